// Stand-in for the SNS share library's SnsUser: the signed-in network user.
package com.share.sns.model;

import java.io.Serializable;

public class SnsUser implements Serializable {

    private String id;
    private String name;

    @Override
    public String toString() {
        return "SnsUser{id=" + id + ", name=" + name + "}";
    }
}
