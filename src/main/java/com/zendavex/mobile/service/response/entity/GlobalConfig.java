/*
 * Holds the back end's global settings for the app as plain fields. Each field is read and written
 * only through its own getter and setter, with no logic between them. Under Gson's default naming,
 * a field's spelling is also its JSON key; the invoice-rules URL is the one exception, remapped by
 * @SerializedName. Most values arrive as strings, including ones that hold numbers, flags or HTML,
 * so callers parse or interpret them. Only the domain-switching flag and the QR refresh time are
 * ints.
 */
package com.zendavex.mobile.service.response.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 后台全局参数
 */

public class GlobalConfig implements Serializable {
    //Android app是否处于测试中
    private String android_test;
    /**
     * Held as one raw string, so any splitting into separate subdomains happens wherever the value
     * is read.
     */
    private String cookieWhite;//cookie自动更新二级域名白名单
    private String dzfp_url;//电子发票网页...
    /**
     * Stored as an int, so an unset value reads as 0, which the existing comment treats as
     * switched off.
     */
    private int isOpenWhiteBlackModel;//是否开启域名自动切换；1:开启，0：关闭；
    private String fapiao_quandian;
    /**
     * Kept as a string although it holds a millisecond count, so callers parse it. An absent value
     * leaves it null, which any parsing has to allow for.
     */
    private String getCoupon_timer_waitingtime;//定时获取优惠券接口调用次数的间隔时长，单位毫秒....
    private String iOS_JYGurl_kf;//iOS门店客服电话
    private String jygkf_ts;//概念卡客服提示
    private String mdkf_ts;//门店提示
    private String qddjs;
    private String recharge_ecard_help;//电子储值卡充值帮助wap类
    private String xtxx_ts;//系统信息提示
    private String tzxx_ts;//通知消息提示
    private String ysxy_url;//隐私协议网址
    private String hyqy_url;//会员权益网址
    private String jfzc_url;//积分公告网址
    private String hyff_ts;//会员分级页面提示
    private String hyxz_url;//会员须知网址
    private String app_my_top_BG;//app我的页面顶部背景网址
    private String hdtj_ts;//活动调价说明...
    @SerializedName("Notes_on_Invoice_url")
    private String invoiceRulesUrl = null;//个人开发票说明url
    /**
     * An int in seconds, unlike the millisecond string above. An unset value reads as 0, so a
     * caller using it as a delay gets a zero-second interval unless it checks.
     */
    private int getQRcode;//二维码刷新时间：秒...
    /**
     * These two fields have package access, not private, so classes in this package can read and
     * write them directly as well as through the accessors.
     */
    String marketAddress; // 商场地址
    String marketCompany_no;// 商场公司编号
    private String parkingUpdateAlert;//停车场正在更新的公告
    private String scanShopping_bagType;//扫码购物小票购物袋信息
    /**
     * Starts with a capital S, unlike its neighbours. Under Gson's default naming, the JSON key
     * must carry that capital too.
     */
    private String ScanShopping_alert;//扫码购物前提示领取“健康优惠券”
    private String scanShopping_711_bagType;//711购物袋信息
    private String scanShopping_super_bagType;//是否超市购物袋信息
    /**
     * Carries raw HTML source rather than a link, so it can be far longer than the other values.
     */
    private String hdxqyhtml;//活动详情页加载的html源码
    private String update_companiesInfo;//门店地址和图片地址需不需要更新
    private String hxzc_url;//好享赚URL
    private String threeXi;

    public String getAndroid_test() {
        return android_test;
    }

    public String getApp_my_top_BG() {
        return app_my_top_BG;
    }

    public String getCookieWhite() {
        return cookieWhite;
    }

    public String getDzfp_url() {
        return dzfp_url;
    }

    public String getFapiao_quandian() {
        return fapiao_quandian;
    }

    /**
     * The doubled prefix arises because the field name itself begins with get, and the accessor
     * name is built from the field name.
     */
    public String getGetCoupon_timer_waitingtime() {
        return getCoupon_timer_waitingtime;
    }

    public int getGetQRcode() {
        return getQRcode;
    }

    public String getHdtj_ts() {
        return hdtj_ts;
    }

    public String getHdxqyhtml() {
        return hdxqyhtml;
    }

    public String getHxzc_url() {
        return hxzc_url;
    }

    public String getHyff_ts() {
        return hyff_ts;
    }

    public String getHyfl_url() {
        return hyfl_url;
    }

    public String getHyqy_url() {
        return hyqy_url;
    }

    public String getHyxz_url() {
        return hyxz_url;
    }

    public String getInvoiceRulesUrl() {
        return invoiceRulesUrl;
    }

    public int getIsOpenWhiteBlackModel() {
        return isOpenWhiteBlackModel;
    }

    public String getJfzc_url() {
        return jfzc_url;
    }

    public String getJygkf_ts() {
        return jygkf_ts;
    }

    public String getMarketAddress() {
        return marketAddress;
    }

    public String getMarketCompany_no() {
        return marketCompany_no;
    }

    public String getMdkf_ts() {
        return mdkf_ts;
    }

    public String getParkingUpdateAlert() {
        return parkingUpdateAlert;
    }

    public String getQddjs() {
        return qddjs;
    }

    public String getRecharge_ecard_help() {
        return recharge_ecard_help;
    }

    public String getScanShopping_711_bagType() {
        return scanShopping_711_bagType;
    }

    public String getScanShopping_alert() {
        return ScanShopping_alert;
    }

    public String getScanShopping_bagType() {
        return scanShopping_bagType;
    }

    public String getScanShopping_super_bagType() {
        return scanShopping_super_bagType;
    }

    public String getThreeXi() {
        return threeXi;
    }

    public String getTzxx_ts() {
        return tzxx_ts;
    }

    public String getUpdate_companiesInfo() {
        return update_companiesInfo;
    }

    public String getXtxx_ts() {
        return xtxx_ts;
    }

    public String getYsxy_url() {
        return ysxy_url;
    }

    /**
     * The lowercase i after get keeps the field's own spelling, which starts with a lowercase i.
     */
    public String getiOS_JYGurl_kf() {
        return iOS_JYGurl_kf;
    }

    public void setAndroid_test(String android_test) {
        this.android_test = android_test;
    }

    public void setCookieWhite(String cookieWhite) {
        this.cookieWhite = cookieWhite;
    }

    public void setDzfp_url(String dzfp_url) {
        this.dzfp_url = dzfp_url;
    }

    public void setFapiao_quandian(String fapiao_quandian) {
        this.fapiao_quandian = fapiao_quandian;
    }

    public void setGetCoupon_timer_waitingtime(String getCoupon_timer_waitingtime) {
        this.getCoupon_timer_waitingtime = getCoupon_timer_waitingtime;
    }

    public void setGetQRcode(int getQRcode) {
        this.getQRcode = getQRcode;
    }

    public void setHdtj_ts(String hdtj_ts) {
        this.hdtj_ts = hdtj_ts;
    }

    public void setHdxqyhtml(String hdxqyhtml) {
        this.hdxqyhtml = hdxqyhtml;
    }

    public void setHxzc_url(String hxzc_url) {
        this.hxzc_url = hxzc_url;
    }

    public void setHyff_ts(String hyff_ts) {
        this.hyff_ts = hyff_ts;
    }

    public void setHyfl_url(String hyfl_url) {
        this.hyfl_url = hyfl_url;
    }

    public void setHyqy_url(String hyqy_url) {
        this.hyqy_url = hyqy_url;
    }

    public void setHyxz_url(String hyxz_url) {
        this.hyxz_url = hyxz_url;
    }

    public void setInvoiceRulesUrl(String invoiceRulesUrl) {
        this.invoiceRulesUrl = invoiceRulesUrl;
    }

    public void setIsOpenWhiteBlackModel(int isOpenWhiteBlackModel) {
        this.isOpenWhiteBlackModel = isOpenWhiteBlackModel;
    }

    public void setJygkf_ts(String jygkf_ts) {
        this.jygkf_ts = jygkf_ts;
    }

    public void setMarketAddress(String marketAddress) {
        this.marketAddress = marketAddress;
    }

    public void setMarketCompany_no(String marketCompany_no) {
        this.marketCompany_no = marketCompany_no;
    }

    public void setMdkf_ts(String mdkf_ts) {
        this.mdkf_ts = mdkf_ts;
    }

    public void setParkingUpdateAlert(String parkingUpdateAlert) {
        this.parkingUpdateAlert = parkingUpdateAlert;
    }

    public void setQddjs(String qddjs) {
        this.qddjs = qddjs;
    }

    public void setRecharge_ecard_help(String recharge_ecard_help) {
        this.recharge_ecard_help = recharge_ecard_help;
    }

    /**
     * The parameter differs from the field only in the case of its first letter, so the assignment
     * needs no this. to tell them apart.
     */
    public void setScanShopping_alert(String scanShopping_alert) {
        ScanShopping_alert = scanShopping_alert;
    }

    public void setScanShopping_bagType(String scanShopping_bagType) {
        this.scanShopping_bagType = scanShopping_bagType;
    }

    public void setThreeXi(String threeXi) {
        this.threeXi = threeXi;
    }

    public void setTzxx_ts(String tzxx_ts) {
        this.tzxx_ts = tzxx_ts;
    }

    public void setUpdate_companiesInfo(String update_companiesInfo) {
        this.update_companiesInfo = update_companiesInfo;
    }

    public void setXtxx_ts(String xtxx_ts) {
        this.xtxx_ts = xtxx_ts;
    }

    public void setYsxy_url(String ysxy_url) {
        this.ysxy_url = ysxy_url;
    }

    public void setiOS_JYGurl_kf(String iOS_JYGurl_kf) {
        this.iOS_JYGurl_kf = iOS_JYGurl_kf;
    }
    /**
     * Declared after the accessors that use it. Java allows methods to refer to fields declared
     * later, and Gson maps by name, so the placement changes nothing.
     */
    private String hyfl_url;//会员费率网址...
}
