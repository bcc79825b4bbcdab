/*
 * Represents one row of a mall chooser list, either a header that carries a title or a body that
 * carries a list of malls; which one depends on the constructor used.
 */
package com.zendavex.mobile.service.response.entity;

import java.util.List;

/**
 * 城市和开通城市单元
 */

public class ChooseMallSection {
    private boolean isHead;  // 是否时头部
    private String headTitle;    // 头标题
    private List<MallEntity> mallList;   // 数据列表

    public ChooseMallSection(boolean isHead, String headTitle) {
        this.isHead = isHead;
        this.headTitle = headTitle;
    }

    public String getHeadTitle() {
        return headTitle;
    }

    public List<MallEntity> getMallList() {
        return mallList;
    }

    public boolean isHead() {
        return isHead;
    }

    public void setHead(boolean head) {
        isHead = head;
    }

    public void setHeadTitle(String headTitle) {
        this.headTitle = headTitle;
    }

    public void setMallList(List<MallEntity> mallList) {
        this.mallList = mallList;
    }

    /**
     * Body constructor: headTitle stays null here, just as the header constructor leaves mallList
     * null.
     */
    public ChooseMallSection(boolean isHead, List<MallEntity> mallList) {
        this.isHead = isHead;
        this.mallList = mallList;
    }

}
