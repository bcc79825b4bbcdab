/*
 * Holds a list of NewsList items under the name newsinfo. The field is typed as the concrete
 * ArrayList, so any value set must be an ArrayList and not just any List.
 */
package com.zendavex.mobile.service.response.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class NewsEntity implements Serializable{

    private ArrayList<NewsList> newsinfo;

    /**
     * 下面是 get， set 方法
     */
    public ArrayList<NewsList> getNewsinfo() {
        return newsinfo;
    }



    public void setNewsinfo(ArrayList<NewsList> newsinfo) {
        this.newsinfo = newsinfo;
    }
}
