package com.zendavex.mobile.goodsdetail.model;

import java.io.Serializable;
import java.util.List;

/**
 * The comments of a goods: the total count, the good-rate text and one page of comments.
 */
public class TopCommentResult implements Serializable {

    private String all_count;
    private String good_rate;
    private List<CommentBean> list;

    public String getAll_count() {
        return all_count;
    }

    public String getGood_rate() {
        return good_rate;
    }

    public List<CommentBean> getList() {
        return list;
    }
}
