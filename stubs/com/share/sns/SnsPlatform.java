// Stand-in for the SNS share library's SnsPlatform: the social networks a user can sign in with.
package com.share.sns;

public enum SnsPlatform {
    SINA, TENCENT
}
