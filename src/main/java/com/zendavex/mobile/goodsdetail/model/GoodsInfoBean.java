/*
 * Holds another shape of goods information as a plain bean whose accessors store and return each
 * field unchanged. Many names match GoodsDetailBean, but several types differ: goods_valid is a
 * String here and an int there, show_phone is an int here and a String there, good_detail is an
 * ArrayList here, and promo and coupon are Lists here where GoodsDetailBean uses ArrayLists. Code
 * copying values between the two beans has to convert those fields, and nothing in this class does
 * that conversion.
 */
package com.zendavex.mobile.goodsdetail.model;

import java.util.ArrayList;
import java.util.List;

/**
 * GoodsInfoBean
 */

public class GoodsInfoBean {
    /**
     * Typed spec list under a different name than GoodsDetailBean's newSpec, so a mapper binding
     * by field name fills it only from a key spelled specBeen.
     */
    private List<SpecLevel1> specBeen;

    private String goods_memo;

    private String sheng_money;

    private String show_price;

    /**
     * A String here, so state checks use equals, and a never-set value is null rather than the 0
     * that GoodsDetailBean's int field reads.
     */
    private String goods_valid;

    /**
     * Int as in GoodsDetailBean, reading 0, the not-such-goods value, until set.
     */
    private int teye_flag;      //是否为特爷商品；1是，0否

    private String share_path;

    /**
     * goodsName and goodsTitle are camelCase, unlike goods_name and title in GoodsDetailBean, so a
     * mapper binding by field name will not fill them from those keys.
     */
    private String goodsName;

    private String goodsTitle;

    private String pack_memo;

    private String spec_content;

    private String price;

    private String is_pre_sale;

    private String pre_sale_url;

    private String introduce_url;
    private String phone;
    private String vip_url;
    private String tag;

    private String pre_sale_price;

    /**
     * Declared as List, so setPromo accepts any List implementation, whereas
     * GoodsDetailBean.setPromo needs an ArrayList.
     */
    private List<PromoBean> promo;

    private ExtraTitleBean extra_title;

    private List<TeYeBean> teye_list;

    private List<PreUseCommentBean> pre_use;

    /**
     * ArrayList-typed, so setGood_detail rejects other List implementations at compile time.
     */
    private ArrayList<GoodsProductionBean> good_detail;

    private BrandBean brand;

    private List<CouponBean> coupon;

    /**
     * An int here, so a bean that never had it set reads 0 rather than null.
     */
    private int show_phone;

    private String extra;

    private TopCommentResult comment;

    /**
     * Stored as a string with no parsing, and kept separate from the coupon list; neither field is
     * derived from the other.
     */
    private String get_coupon;

    /**
     * Wildcard element type, so nothing but null can be added through the returned list without a
     * cast; GoodsDetailBean uses List<Object> for the same name.
     */
    private List<?> jijiangkaishou;

    private String goods_detail_target;

    public String getGoods_detail_target() {
        return goods_detail_target;
    }

    public void setGoods_detail_target(String goods_detail_target) {
        this.goods_detail_target = goods_detail_target;
    }

    public ExtraTitleBean getExtra_title() {
        return extra_title;
    }

    public void setExtra_title(ExtraTitleBean extra_title) {
        this.extra_title = extra_title;
    }

    public TopCommentResult getComment() {
        return comment;
    }

    public void setComment(TopCommentResult comment) {
        this.comment = comment;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getVip_url() {
        return vip_url;
    }

    public void setVip_url(String vip_url) {
        this.vip_url = vip_url;
    }

    public String getPre_sale_url() {
        return pre_sale_url;
    }

    public void setPre_sale_url(String pre_sale_url) {
        this.pre_sale_url = pre_sale_url;
    }

    public String getPre_sale_price() {
        return pre_sale_price;
    }

    public void setPre_sale_price(String pre_sale_price) {
        this.pre_sale_price = pre_sale_price;
    }

    public List<?> getJijiangkaishou() {
        return jijiangkaishou;
    }

    public void setJijiangkaishou(List<?> jijiangkaishou) {
        this.jijiangkaishou = jijiangkaishou;
    }

    public String getIntroduce_url() {
        return introduce_url;
    }

    public void setIntroduce_url(String introduce_url) {
        this.introduce_url = introduce_url;
    }

    public String getIs_pre_sale() {
        return is_pre_sale;
    }

    public void setIs_pre_sale(String is_pre_sale) {
        this.is_pre_sale = is_pre_sale;
    }

    public int getShow_phone() {
        return show_phone;
    }

    public void setShow_phone(int show_phone) {
        this.show_phone = show_phone;
    }

    public String getGet_coupon() {
        return get_coupon;
    }

    public void setGet_coupon(String get_coupon) {
        this.get_coupon = get_coupon;
    }

    public List<CouponBean> getCoupon() {
        // Returns the stored list itself, not a copy, so changes made through it show up in this
        // bean.
        return coupon;
    }

    public void setCoupon(List<CouponBean> coupon) {
        this.coupon = coupon;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public BrandBean getBrand() {
        return brand;
    }

    public void setBrand(BrandBean brand) {
        this.brand = brand;
    }

    public String getGoods_memo() {
        return goods_memo;
    }

    public void setGoods_memo(String goods_memo) {
        this.goods_memo = goods_memo;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public ArrayList<GoodsProductionBean> getGood_detail() {
        return good_detail;
    }

    public void setGood_detail(ArrayList<GoodsProductionBean> good_detail) {
        this.good_detail = good_detail;
    }

    public List<PreUseCommentBean> getPre_use() {
        return pre_use;
    }

    public void setPre_use(List<PreUseCommentBean> pre_use) {
        this.pre_use = pre_use;
    }

    public List<TeYeBean> getTeye_list() {
        return teye_list;
    }

    public void setTeye_list(List<TeYeBean> teye_list) {
        this.teye_list = teye_list;
    }

    public List<PromoBean> getPromo() {
        return promo;
    }

    public void setPromo(List<PromoBean> promo) {
        this.promo = promo;
    }

    public List<SpecLevel1> getSpecBeen() {
        return specBeen;
    }

    public void setSpecBeen(List<SpecLevel1> specBeen) {
        this.specBeen = specBeen;
    }

    public String getSheng_money() {
        return sheng_money;
    }

    public void setSheng_money(String sheng_money) {
        this.sheng_money = sheng_money;
    }

    public String getShow_price() {
        return show_price;
    }

    public void setShow_price(String show_price) {
        this.show_price = show_price;
    }


    public String getGoods_valid() {
        return goods_valid;
    }

    public void setGoods_valid(String goods_valid) {
        this.goods_valid = goods_valid;
    }


    public String getShare_path() {
        return share_path;
    }

    public void setShare_path(String share_path) {
        this.share_path = share_path;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getPack_memo() {
        return pack_memo;
    }

    public void setPack_memo(String pack_memo) {
        this.pack_memo = pack_memo;
    }

    public String getSpec_content() {
        return spec_content;
    }

    public void setSpec_content(String spec_content) {
        this.spec_content = spec_content;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }


    public void setGoodsTitle(String goodsTitle) {
        this.goodsTitle = goodsTitle;
    }

    public String getGoodsTitle() {
        return goodsTitle;
    }

    public int getTeye_flag() {
        return teye_flag;
    }

    public void setTeye_flag(int teye_flag) {
        this.teye_flag = teye_flag;
    }
}
