/*
 * Plain mutable holder for one locally kept scanned goods or shopping bag row. Every field starts
 * at its Java default (null, 0 or false) until its setter is called, and no setter checks or
 * converts its argument.
 */
package com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.bean;

/**
 * <pre>
 *   desc  : 本地保存的已扫商品（含购物袋）信息，存放在容器界面的ViewModel中。
 * </pre>
 */
public class LocalScannedGoodsInfo {

    /**
     * 商品编号（购物袋在查询前为配置中的袋子编码）
     */
    private String id;

    private String barCode;

    private String name;

    /**
     * The price is kept as text, exactly as set; nothing here parses or validates it.
     */
    private String currPrice;

    private String companyNumber;

    /**
     * Quantity starts at 0 and has no bounds, so a negative value is stored as given.
     */
    private int count;

    /**
     * 购物袋在配置列表中的位置
     */
    private int shoppingBagType;

    private boolean shoppingBag;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCurrPrice() {
        return currPrice;
    }

    public void setCurrPrice(String currPrice) {
        this.currPrice = currPrice;
    }

    public String getCompanyNumber() {
        return companyNumber;
    }

    public void setCompanyNumber(String companyNumber) {
        this.companyNumber = companyNumber;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getShoppingBagType() {
        return shoppingBagType;
    }

    public void setShoppingBagType(int shoppingBagType) {
        this.shoppingBagType = shoppingBagType;
    }

    /**
     * This boolean getter uses the get prefix, not is.
     */
    public boolean getShoppingBag() {
        return shoppingBag;
    }

    public void setShoppingBag(boolean shoppingBag) {
        this.shoppingBag = shoppingBag;
    }
}
