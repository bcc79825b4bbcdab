/*
 * Holds the search start page's data: a HintBean kept under gjc, a list of hot search entries, and
 * a list of rank sheets, each reached through a plain getter and setter.
 */
package com.zendavex.mobile.xversion.feature.main.module.search.module.start.bean;

import java.util.List;

public class SearchStartBean {

    private HintBean gjc;
    private List<HotSearchBean> hot_search;
    /**
     * Stays null until it is set, so callers must check it before iterating.
     */
    private List<RankSheetBean> ranks;

    public HintBean getGjc() {
        return gjc;
    }

    public List<HotSearchBean> getHot_search() {
        return hot_search;
    }

    public List<RankSheetBean> getRanks() {
        return ranks;
    }

    public void setGjc(HintBean gjc) {
        this.gjc = gjc;
    }

    public void setHot_search(List<HotSearchBean> hot_search) {
        this.hot_search = hot_search;
    }

    public void setRanks(List<RankSheetBean> ranks) {
        this.ranks = ranks;
    }
}
