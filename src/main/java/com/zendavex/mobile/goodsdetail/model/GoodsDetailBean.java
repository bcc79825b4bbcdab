/*
 * Holds the data for one goods detail page as a plain mutable bean. Each private field has its own
 * getter and setter, and no method reads any field other than its own. Prices, flags and URLs are
 * mostly kept as strings, while flags such as goods_valid, teye_flag and is_super_vip are ints
 * that read 0 until set. Only getShip_type and getShip_way change what they return, turning an
 * empty stored value into an empty string at read time. Lists and nested beans are returned as the
 * stored references, so a caller that mutates a returned list changes the bean.
 */
package com.zendavex.mobile.goodsdetail.model;

import com.google.gson.internal.LinkedTreeMap;
import com.zendavex.mobile.comm.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 新的商品详情
 */
public class GoodsDetailBean {

    /**
     * Field names carry no serialization annotations, so a mapper that binds by field name, such
     * as Gson, fills each field only from a key spelled exactly like it; renaming a field changes
     * which key fills it.
     */
    private String goods_detail_target;

    private String top_url;

    private String top_text;

    private String qjd_url;

    private String vip_url;

    /**
     * Kept as an int, so a bean that never had this set reads 0 rather than null.
     */
    private int gemart_can_buy;

    private String gemart_local_url;

    /**
     * Declared as ArrayList rather than List, so setPromo accepts only an ArrayList and callers
     * may use ArrayList methods on what getPromo returns.
     */
    private ArrayList<PromoBean> promo;//商品相关的优惠展示

    /**
     * Each element holds an image path, a goods id and a float scale; here it is a List, while
     * GoodsInfoBean keeps the same name as an ArrayList.
     */
    private List<GoodsProductionBean> good_detail;//商品详情的图片

    private String title;//商品title

    /**
     * Stored as the string "1" or "0", so callers must compare with equals; a null value matches
     * neither state.
     */
    private String is_pre_sale;//是否 预售，1预售，0不预售

    /**
     * Both pre-sale fields are strings read back as stored, so pre_sale_price must be parsed
     * before any arithmetic.
     */
    private String pre_sale_url;
    private String pre_sale_price;

    /**
     * Because the field is an int, a bean that never had it set reads 0, which under the scheme
     * beside it means not such a product.
     */
    private int teye_flag;      //是否为特爷商品；1是，0否

    private List<TeYeBean> teye_list;   //特爷的推荐信息

    private String phone;

    private String goods_name;

    private String pack_memo;//配送说明

    /**
     * An int that starts at 0, so a bean that never had this set reads as 下架 under the scheme
     * beside it; GoodsInfoBean keeps a field of the same name as a String.
     */
    private int goods_valid;//0表示下架，1表示有效

    /**
     * sheng_money, show_price and price are all strings, so the bean does no rounding or
     * arithmetic, and comparing the shown price with the tag price needs parsing first.
     */
    private String sheng_money;//省

    private String show_price;//商品 吊牌价格

    private String share_path;//分享

    private String price;//商品显示的价格

    private String spec_content;//商品规格

    private BannerBean banner;//轮播图图片

    /**
     * A String here, while GoodsInfoBean keeps show_phone as an int, so moving the value between
     * the two beans needs a conversion.
     */
    private String show_phone;

    private String introduce_url; //货源品鉴页

    /**
     * Elements are untyped Objects, so readers must check or cast each one before use.
     */
    private List<Object> jijiangkaishou;

    /**
     * extra_title is a nested bean, while extra, extra_need and extra_memo are plain strings
     * returned unchanged.
     */
    private ExtraTitleBean extra_title;
    private String extra;
    private String extra_need;
    private String extra_memo;

    /**
     * Two separate spec fields: newSpec is a typed list of SpecLevel1, while new_spec is a raw
     * LinkedTreeMap whose keys and values are untyped and keep insertion order; setting one never
     * touches the other.
     */
    private List<SpecLevel1> newSpec;
    private LinkedTreeMap new_spec;

    private List<String> service; //就住说明
    /**
     * Int flag, 0 or 1 per the comment beside it, reading 0 until set.
     */
    private int is_super_vip;  //0-非超级vip 1-超级vip
    private int is_kt_wallet;

    /**
     * match, brand_info_goods and tuijian_goods all hold GoodsRecommendBean lists, and brand_info
     * and shop_info share the BrandBean type, so only the field name tells these sections apart.
     */
    private List<PreUseCommentBean> pre_use;//你可能需要

    private List<GoodsRecommendBean> match;//看了又看

    private BrandBean brand_info;//品牌商品推荐

    private List<GoodsRecommendBean> brand_info_goods;//品牌商品推荐

    private List<GoodsRecommendBean> tuijian_goods;//商品推荐

    /**
     * ArrayList-typed like promo, so setCoupon takes only an ArrayList, whereas GoodsInfoBean
     * declares coupon as a List.
     */
    private ArrayList<CouponBean> coupon;

    private TopCommentResult comment;

    private String fimg;//商品海报

    private String tag;//tag标签

    private String tag_color;//标签颜色

    private BrandBean shop_info;//店铺商品推荐

    private String fwxy;

    private String fwxy_url;

    /**
     * Read through getShip_type, which normalises an empty value; the field itself keeps whatever
     * setShip_type stored, null included.
     */
    private String ship_type;//0:快递，1:上门自提

    private String company_name;

    /**
     * No comment gives its values; like ship_type it is normalised only in its getter.
     */
    private String ship_way;

    private AdBean ad;

    public AdBean getAd() {
        return ad;
    }

    // 为空时返回空串
    public String getShip_type() {
        // The check runs on every read rather than in the setter, so when isEmpty reports the
        // stored value empty the caller gets "" back, and a test such as
        // getShip_type().equals("1") yields false without touching the raw field.
        return StringUtils.isEmpty(ship_type) ? "" : ship_type;
    }


    public String getShip_way() {
        // Same rule as getShip_type: an empty stored value comes back as "", and any other value
        // is returned unchanged.
        return StringUtils.isEmpty(ship_way) ? "" : ship_way;
    }

    public void setShip_way(String ship_way) {
        this.ship_way = ship_way;
    }

    public void setAd(AdBean ad) {
        this.ad = ad;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    /**
     * Stores the raw value as given, an empty string or null included; only the getter normalises
     * it.
     */
    public void setShip_type(String ship_type) {
        this.ship_type = ship_type;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {

        return phone;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getGoods_detail_target() {
        return goods_detail_target;
    }

    public void setGoods_detail_target(String goods_detail_target) {
        this.goods_detail_target = goods_detail_target;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to it changes this bean.
     */
    public ArrayList<CouponBean> getCoupon() {
        return coupon;
    }

    public void setCoupon(ArrayList<CouponBean> coupon) {
        this.coupon = coupon;
    }

    public int getIs_kt_wallet() {
        return is_kt_wallet;
    }

    public void setIs_kt_wallet(int is_kt_wallet) {
        this.is_kt_wallet = is_kt_wallet;
    }

    public int getIs_super_vip() {
        return is_super_vip;
    }

    public void setIs_super_vip(int is_super_vip) {
        this.is_super_vip = is_super_vip;
    }

    public String getTop_text() {
        return top_text;
    }

    public void setTop_text(String top_text) {
        this.top_text = top_text;
    }

    public String getTop_url() {
        return top_url;
    }

    public void setTop_url(String top_url) {
        this.top_url = top_url;
    }

    public String getQjd_url() {
        return qjd_url;
    }

    public void setQjd_url(String qjd_url) {
        this.qjd_url = qjd_url;
    }

    public String getVip_url() {
        return vip_url;
    }

    public void setVip_url(String vip_url) {
        this.vip_url = vip_url;
    }

    public int getGemart_can_buy() {
        return gemart_can_buy;
    }

    public void setGemart_can_buy(int gemart_can_buy) {
        this.gemart_can_buy = gemart_can_buy;
    }

    public String getGemart_local_url() {
        return gemart_local_url;
    }

    public void setGemart_local_url(String gemart_local_url) {
        this.gemart_local_url = gemart_local_url;
    }

    public ExtraTitleBean getExtra_title() {
        return extra_title;
    }

    public void setExtra_title(ExtraTitleBean extra_title) {
        this.extra_title = extra_title;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getExtra_need() {
        return extra_need;
    }

    public void setExtra_need(String extra_need) {
        this.extra_need = extra_need;
    }

    public String getExtra_memo() {
        return extra_memo;
    }

    public void setExtra_memo(String extra_memo) {
        this.extra_memo = extra_memo;
    }

    public List<SpecLevel1> getNewSpec() {
        return newSpec;
    }

    public void setNewSpec(List<SpecLevel1> newSpec) {
        this.newSpec = newSpec;
    }

    public LinkedTreeMap getNew_spec() {
        // The map has no type parameters, so callers must cast both keys and values they read from
        // it.
        return new_spec;
    }

    public void setNew_spec(LinkedTreeMap new_spec) {
        this.new_spec = new_spec;
    }

    public List<Object> getJijiangkaishou() {
        return jijiangkaishou;
    }

    public void setJijiangkaishou(List<Object> jijiangkaishou) {
        this.jijiangkaishou = jijiangkaishou;
    }

    public String getIntroduce_url() {
        return introduce_url;
    }

    public void setIntroduce_url(String introduce_url) {
        this.introduce_url = introduce_url;
    }

    public String getPre_sale_price() {
        return pre_sale_price;
    }

    public void setPre_sale_price(String pre_sale_price) {
        this.pre_sale_price = pre_sale_price;
    }

    public String getShow_phone() {
        return show_phone;
    }

    public void setShow_phone(String show_phone) {
        this.show_phone = show_phone;
    }

    public String getPre_sale_url() {
        return pre_sale_url;
    }

    public void setPre_sale_url(String pre_sale_url) {
        this.pre_sale_url = pre_sale_url;
    }

    public String getFwxy_url() {
        return fwxy_url;
    }

    public void setFwxy_url(String fwxy_url) {
        this.fwxy_url = fwxy_url;
    }

    public int getQjd() {
        return qjd;
    }

    public void setQjd(int qjd) {
        this.qjd = qjd;
    }

    /**
     * Declared after its accessors, which Java allows; it is separate from qjd_url and reads 0
     * until set.
     */
    private int qjd;

    public List<GoodsRecommendBean> getBrand_info_goods() {
        return brand_info_goods;
    }

    public void setBrand_info_goods(List<GoodsRecommendBean> brand_info_goods) {
        this.brand_info_goods = brand_info_goods;
    }

    public String getTag_color() {
        return tag_color;
    }

    public void setTag_color(String tag_color) {
        this.tag_color = tag_color;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getFimg() {
        return fimg;
    }

    public void setFimg(String fimg) {
        this.fimg = fimg;
    }

    public TopCommentResult getComment() {
        return comment;
    }

    public void setComment(TopCommentResult comment) {
        this.comment = comment;
    }

    public BannerBean getBanner() {
        return banner;
    }

    public void setBanner(BannerBean banner) {
        this.banner = banner;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getPack_memo() {
        return pack_memo;
    }

    public void setPack_memo(String pack_memo) {
        this.pack_memo = pack_memo;
    }

    public int getGoods_valid() {
        return goods_valid;
    }

    public void setGoods_valid(int goods_valid) {
        this.goods_valid = goods_valid;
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

    public String getShare_path() {
        return share_path;
    }

    public void setShare_path(String share_path) {
        this.share_path = share_path;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSpec_content() {
        return spec_content;
    }

    public void setSpec_content(String spec_content) {
        this.spec_content = spec_content;
    }

    public String getFwxy() {
        return fwxy;
    }

    public void setFwxy(String fwxy) {
        this.fwxy = fwxy;
    }

    public List<String> getService() {
        return service;
    }

    public void setService(List<String> service) {
        this.service = service;
    }

    public BrandBean getBrand_info() {
        return brand_info;
    }

    public void setBrand_info(BrandBean brand_info) {
        this.brand_info = brand_info;
    }

    public BrandBean getShop_info() {
        return shop_info;
    }

    public void setShop_info(BrandBean shop_info) {
        this.shop_info = shop_info;
    }

    public List<PreUseCommentBean> getPre_use() {
        return pre_use;
    }

    public void setPre_use(List<PreUseCommentBean> pre_use) {
        this.pre_use = pre_use;
    }

    public String getIs_pre_sale() {
        return is_pre_sale;
    }

    public void setIs_pre_sale(String is_pre_sale) {
        this.is_pre_sale = is_pre_sale;
    }

    public List<GoodsRecommendBean> getMatch() {
        return match;
    }

    public void setMatch(List<GoodsRecommendBean> match) {
        this.match = match;
    }

    public List<GoodsRecommendBean> getTuijian_goods() {
        return tuijian_goods;
    }

    public void setTuijian_goods(List<GoodsRecommendBean> tuijian_goods) {
        this.tuijian_goods = tuijian_goods;
    }

    public List<GoodsProductionBean> getGood_detail() {
        return good_detail;
    }

    public void setGood_detail(List<GoodsProductionBean> good_detail) {
        this.good_detail = good_detail;
    }

    /**
     * Returns the stored ArrayList reference, so callers that sort or filter it in place change
     * what later reads of this bean see.
     */
    public ArrayList<PromoBean> getPromo() {
        return promo;
    }

    public void setPromo(ArrayList<PromoBean> promo) {
        this.promo = promo;
    }

    public int getTeye_flag() {
        return teye_flag;
    }

    public void setTeye_flag(int teye_flag) {
        this.teye_flag = teye_flag;
    }

    public List<TeYeBean> getTeye_list() {
        return teye_list;
    }

    public void setTeye_list(List<TeYeBean> teye_list) {
        this.teye_list = teye_list;
    }

}
