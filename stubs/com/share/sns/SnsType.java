// Stand-in for the SNS share library's SnsType: the social networks a share can go to.
package com.share.sns;

public enum SnsType {
    SINA, TENCENT, RENREN
}
