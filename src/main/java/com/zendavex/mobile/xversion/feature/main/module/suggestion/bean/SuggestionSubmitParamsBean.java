/*
 * Holds the fields of a suggestion submission as plain getter and setter pairs on top of
 * BaseParamsInfo; nothing here checks or changes a value, so whatever a caller sets is exactly
 * what a reader of the bean gets back.
 */
package com.zendavex.mobile.xversion.feature.main.module.suggestion.bean;

import com.zalteren.agile.data.bean.BaseParamsInfo;

import java.io.File;

/**
 * 使用说明：意见建议提交bean
 */
public class SuggestionSubmitParamsBean extends BaseParamsInfo {
    private String company_no;
    private String contents;
    /**
     * Both int fields default to 0 until set, so an unset group or type cannot be told apart from
     * an explicit 0.
     */
    private int group_type;
    /**
     * A single File, null until setImages is called.
     */
    private File images;
    private String mobile;
    private int type_id;
    private String user_name;

    public String getCompany_no() {
        return company_no;
    }

    public String getContents() {
        return contents;
    }

    public int getGroup_type() {
        return group_type;
    }

    public File getImages() {
        return images;
    }

    public String getMobile() {
        return mobile;
    }

    public int getType_id() {
        return type_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setCompany_no(String company_no) {
        this.company_no = company_no;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public void setGroup_type(int group_type) {
        this.group_type = group_type;
    }

    public void setImages(File images) {
        this.images = images;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
