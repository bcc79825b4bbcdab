/*
 * Holds one goods entry of a search result as plain mutable String fields, each with one getter
 * and one setter and no logic, validation or defaults. Numbers, prices and flags are all kept as
 * text, so readers compare strings such as "1" and "0" or parse them where needed.
 * SearchResultResponse holds a list of these, and SearchResultGoodsLinearAdapter reads ten of the
 * fields to fill a row.
 */
package com.zendavex.mobile.xversion.feature.main.module.search.module.result.bean;

public class SearchResultGoodsBean {

    /**
     * Every field starts as null, and nothing here turns null into an empty string, so the adapter
     * treats null and "" alike only where it uses TextUtils.isEmpty.
     */
    private String comment_count;
    /**
     * The adapter hides the company line when this is null or empty and otherwise shows it
     * verbatim.
     */
    private String company_name;
    private String company_no;
    private String description;
    private String enable_mix;
    private String enable_pure_cash;
    private String enable_pure_point;
    private String fimg;
    private String fxz_k;
    /**
     * Matched by exact equality against four string resources to pick a tag icon before the name;
     * null or empty shows the plain name, and an unmatched value shows the name after two blank
     * spaces with no icon.
     */
    private String goods_tag;
    private String id;
    /**
     * Passed unchanged to Glide as the load source for the row image.
     */
    private String img;
    private String index_name;
    private String is_fxz;
    private String is_hot;
    private String is_low;
    private String is_new;
    private String is_presale;
    private String is_saleout;
    private String is_search_able;
    private String is_tail;
    /**
     * Only the exact text "1" shows the VIP block; any other value, null included, hides it.
     */
    private String is_vip_good;
    private String isvalid;
    private String mark_photo;
    private String mix_cash;
    private String mix_point;
    /**
     * Shown as the row title, prefixed with two spaces when goods_tag is set.
     */
    private String name;
    /**
     * The adapter's price line uses s_price, not this field.
     */
    private String price;
    private String pure_point;
    /**
     * Only the exact text "0" hides the sales count; otherwise the text is shown with a fixed
     * suffix, so "12" is shown as 12 followed by that suffix.
     */
    private String qty_sell;
    /**
     * Shown after a currency sign exactly as stored, with no rounding or formatting.
     */
    private String s_price;
    private String sap_contract_no;
    private String show_price;
    private String tag;
    private String top_photo;
    private String url;
    /**
     * Parsed with BigDecimal and scaled by 100 when vip_price_type is "discount", so "0.9" shows
     * 90.
     */
    private String vip_discount;
    /**
     * Shown after a currency sign when vip_price_type is "cash".
     */
    private String vip_price;
    /**
     * The adapter handles the texts "discount" and "cash"; for any other value the VIP block, if
     * shown, gets no new text.
     */
    private String vip_price_type;

    /**
     * Getters return the stored value as it is, null included.
     */
    public String getComment_count() {
        return comment_count;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getCompany_no() {
        return company_no;
    }

    public String getDescription() {
        return description;
    }

    public String getEnable_mix() {
        return enable_mix;
    }

    public String getEnable_pure_cash() {
        return enable_pure_cash;
    }

    public String getEnable_pure_point() {
        return enable_pure_point;
    }

    public String getFimg() {
        return fimg;
    }

    public String getFxz_k() {
        return fxz_k;
    }

    public String getGoods_tag() {
        return goods_tag;
    }

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getIndex_name() {
        return index_name;
    }

    public String getIs_fxz() {
        return is_fxz;
    }

    public String getIs_hot() {
        return is_hot;
    }

    public String getIs_low() {
        return is_low;
    }

    public String getIs_new() {
        return is_new;
    }

    public String getIs_presale() {
        return is_presale;
    }

    public String getIs_saleout() {
        return is_saleout;
    }

    public String getIs_search_able() {
        return is_search_able;
    }

    public String getIs_tail() {
        return is_tail;
    }

    public String getIs_vip_good() {
        return is_vip_good;
    }

    public String getIsvalid() {
        return isvalid;
    }

    public String getMark_photo() {
        return mark_photo;
    }

    public String getMix_cash() {
        return mix_cash;
    }

    public String getMix_point() {
        return mix_point;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getPure_point() {
        return pure_point;
    }

    public String getQty_sell() {
        return qty_sell;
    }

    public String getS_price() {
        return s_price;
    }

    public String getSap_contract_no() {
        return sap_contract_no;
    }

    public String getShow_price() {
        return show_price;
    }

    public String getTag() {
        return tag;
    }

    public String getTop_photo() {
        return top_photo;
    }

    public String getUrl() {
        return url;
    }

    public String getVip_discount() {
        return vip_discount;
    }

    public String getVip_price() {
        return vip_price;
    }

    public String getVip_price_type() {
        return vip_price_type;
    }

    /**
     * Setters store the given reference with no trimming or checking.
     */
    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public void setCompany_no(String company_no) {
        this.company_no = company_no;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEnable_mix(String enable_mix) {
        this.enable_mix = enable_mix;
    }

    public void setEnable_pure_cash(String enable_pure_cash) {
        this.enable_pure_cash = enable_pure_cash;
    }

    public void setEnable_pure_point(String enable_pure_point) {
        this.enable_pure_point = enable_pure_point;
    }

    public void setFimg(String fimg) {
        this.fimg = fimg;
    }

    public void setFxz_k(String fxz_k) {
        this.fxz_k = fxz_k;
    }

    public void setGoods_tag(String goods_tag) {
        this.goods_tag = goods_tag;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setIndex_name(String index_name) {
        this.index_name = index_name;
    }

    public void setIs_fxz(String is_fxz) {
        this.is_fxz = is_fxz;
    }

    public void setIs_hot(String is_hot) {
        this.is_hot = is_hot;
    }

    public void setIs_low(String is_low) {
        this.is_low = is_low;
    }

    public void setIs_new(String is_new) {
        this.is_new = is_new;
    }

    public void setIs_presale(String is_presale) {
        this.is_presale = is_presale;
    }

    public void setIs_saleout(String is_saleout) {
        this.is_saleout = is_saleout;
    }

    public void setIs_search_able(String is_search_able) {
        this.is_search_able = is_search_able;
    }

    public void setIs_tail(String is_tail) {
        this.is_tail = is_tail;
    }

    public void setIs_vip_good(String is_vip_good) {
        this.is_vip_good = is_vip_good;
    }

    public void setIsvalid(String isvalid) {
        this.isvalid = isvalid;
    }

    public void setMark_photo(String mark_photo) {
        this.mark_photo = mark_photo;
    }

    public void setMix_cash(String mix_cash) {
        this.mix_cash = mix_cash;
    }

    public void setMix_point(String mix_point) {
        this.mix_point = mix_point;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPure_point(String pure_point) {
        this.pure_point = pure_point;
    }

    public void setQty_sell(String qty_sell) {
        this.qty_sell = qty_sell;
    }

    public void setS_price(String s_price) {
        this.s_price = s_price;
    }

    public void setSap_contract_no(String sap_contract_no) {
        this.sap_contract_no = sap_contract_no;
    }

    public void setShow_price(String show_price) {
        this.show_price = show_price;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTop_photo(String top_photo) {
        this.top_photo = top_photo;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVip_discount(String vip_discount) {
        this.vip_discount = vip_discount;
    }

    public void setVip_price(String vip_price) {
        this.vip_price = vip_price;
    }

    public void setVip_price_type(String vip_price_type) {
        this.vip_price_type = vip_price_type;
    }
}
