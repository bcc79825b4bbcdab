package com.zendavex.mobile.xversion.data.bean;

/**
 * Carries one scanned item's product details as strings: codes, names, several prices and flags,
 * discount and promotion data, and a result code and message. Fields are declared in scattered
 * spots between the accessors, but their position has no effect. Every property has a getter and a
 * setter.
 */
public class QueryScannedGoodsDataBean {
    // 商品编码
    private String CommoNo;
    // 商品名称
    private String CommoName;
    // 促销价格
    private String CXJ;
    /**
     * If filled by a name-based mapper such as Gson with default naming, JSON keys must match
     * these mixed spellings exactly, including case. For example, "commoNo" would not fill
     * CommoNo.
     */
    private String SapSite;
    private String BarCode;
    /**
     * Prices are kept as text, so comparing CurrPric with CXJ needs numeric parsing first, as
     * string order ranks "9.90" above "10.00".
     */
    private String CurrPric;
    private String Amount;
    private String AcceptSum;
    private String VipCardNo;

    public String getAcceptSum() {
        return AcceptSum;
    }

    public void setAcceptSum(String acceptSum) {
        // The parameter differs from the field only in letter case, so the unqualified assignment
        // sets the field.
        AcceptSum = acceptSum;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getCommoNo() {
        return CommoNo;
    }

    public void setCommoNo(String commoNo) {
        CommoNo = commoNo;
    }

    public String getSapSite() {
        return SapSite;
    }

    public void setSapSite(String sapSite) {
        SapSite = sapSite;
    }

    public String getCommoName() {
        return CommoName;
    }

    public void setCommoName(String commoName) {
        CommoName = commoName;
    }

    private String DiscControl;
    private String DiscPassword;
    private String CXActionNo;
    private String CXActionType;

    /**
     * resultCode and resultMessage sit inside the data object and are separate from the wrapper's
     * return_code and return_msg.
     */
    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    private String resultCode;

    public String getCXJ() {
        return CXJ;
    }

    public void setCXJ(String CXJ) {
        // The parameter has the same name as the field, so this. is needed. Without it, the
        // parameter would be assigned to itself and the field would stay unchanged.
        this.CXJ = CXJ;
    }


    public String getBarCode() {
        return BarCode;
    }

    public void setBarCode(String barCode) {
        BarCode = barCode;
    }

    public String getCurrPric() {
        return CurrPric;
    }

    public void setCurrPric(String currPric) {
        CurrPric = currPric;
    }

    public String getECommoFlag() {
        return ECommoFlag;
    }

    public void setECommoFlag(String ECommoFlag) {
        this.ECommoFlag = ECommoFlag;
    }

    /**
     * Declared after its accessors, which Java allows, and the getter above reads this field.
     */
    private String ECommoFlag;
    private String ContractType;
    private String Pric;
    private String PricFlag;
    private String TaxedPric;
    private String TcFlag;

    private String resultMessage;
    private String dept_signer;
    private String inte_flag;

    public String getDiscControl() {
        return DiscControl;
    }

    public void setDiscControl(String discControl) {
        DiscControl = discControl;
    }

    public String getContractType() {
        return ContractType;
    }

    public void setContractType(String contractType) {
        this.ContractType = contractType;
    }

    public String getPricFlag() {
        return PricFlag;
    }

    public void setPricFlag(String pricFlag) {
        this.PricFlag = pricFlag;
    }

    public String getTcFlag() {
        return TcFlag;
    }

    public void setTcFlag(String tcFlag) {
        this.TcFlag = tcFlag;
    }

    public String getDiscPassword() {
        return DiscPassword;
    }

    public void setDiscPassword(String discPassword) {
        DiscPassword = discPassword;
    }

    public String getVipCardNo() {
        return VipCardNo;
    }

    public void setVipCardNo(String vipCardNo) {
        VipCardNo = vipCardNo;
    }

    public String getCXActionType() {
        return CXActionType;
    }

    public void setCXActionType(String CXActionType) {
        this.CXActionType = CXActionType;
    }

    public String getCXActionNo() {
        return CXActionNo;
    }

    public void setCXActionNo(String CXActionNo) {
        this.CXActionNo = CXActionNo;
    }


    public String getResultMessage() {
        return resultMessage;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public String getDept_signer() {
        return dept_signer;
    }

    public void setDept_signer(String dept_signer) {
        this.dept_signer = dept_signer;
    }

    public String getInte_flag() {
        return inte_flag;
    }

    public void setInte_flag(String inte_flag) {
        this.inte_flag = inte_flag;
    }

    public String getPric() {
        return Pric;
    }

    /**
     * Same shadowing as setCXJ: the this. qualifier is what reaches the field.
     */
    public void setPric(String Pric) {
        this.Pric = Pric;
    }

    public String getTaxedPric() {
        return TaxedPric;
    }

    public void setTaxedPric(String TaxedPric) {
        this.TaxedPric = TaxedPric;
    }


}
