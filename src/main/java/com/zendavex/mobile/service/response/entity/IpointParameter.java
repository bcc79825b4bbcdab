/*
 * Holds the parameters of one item, laid out like the sample JSON object in the comment below:
 * action, commodity and item codes, amounts, cash, points, gift and order types, and size details.
 * All fields are strings except limitflag, which is an int, so numeric values such as point and
 * cash arrive as text that callers must parse. The class implements ApiStatus and Serializable. It
 * has only plain accessors, with no logic.
 */
package com.zendavex.mobile.service.response.entity;

import com.zendavex.mobile.result.ApiStatus;

import java.io.Serializable;

public class IpointParameter implements ApiStatus, Serializable {

    /**
     * Fixing the serialVersionUID keeps previously serialized instances readable after compatible
     * changes to the class. Changing it makes older streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = -8753125056053345499L;


    /*
    {
    "actionno": "AC0025",
    "amount": "1",
    "cash": "0",
    "commno": "10111",
    "gifttype": "B",
	"limitflag":"1",
    "itemno": "C01",
    "num": "1",
    "ordertype": "00",
    "point": "100",
	"sizename":"",
	"sizeno":"",
    "sizepoint": "0"
  }
     */

    String actionno, amount, cash, commno, gifttype, itemno, num, ordertype, point, sizename, sizeno, sizepoint;

    /**
     * An int here, though the sample shows it quoted as "1". An unset value reads as 0.
     */
    int limitflag;

    public String getActionno() {

        return actionno;
    }

    public String getAmount() {

        return amount;
    }

    public String getCash() {

        return cash;
    }

    public String getCommno() {
        return commno;
    }

    public String getGifttype() {
        return gifttype;
    }

    public String getItemno() {
        return itemno;
    }

    public int getLimitflag() {
        return limitflag;
    }

    public String getNum() {
        return num;
    }

    public String getOrdertype() {
        return ordertype;
    }

    public String getPoint() {
        return point;
    }

    public String getSizename() {
        return sizename;
    }

    public String getSizeno() {
        return sizeno;
    }

    public String getSizepoint() {
        return sizepoint;
    }

    public void setActionno(String actionno) {


        this.actionno = actionno;
    }

    public void setAmount(String amount) {

        this.amount = amount;
    }

    public void setCash(String cash) {

        this.cash = cash;
    }

    public void setCommno(String commno) {

        this.commno = commno;
    }

    public void setGifttype(String gifttype) {

        this.gifttype = gifttype;
    }

    public void setItemno(String itemno) {

        this.itemno = itemno;
    }

    /**
     * The Integer parameter is unboxed on assignment, so passing null throws NullPointerException;
     * the getter returns the primitive int.
     */
    public void setLimitflag(Integer limitflag) {

        this.limitflag = limitflag;
    }

    public void setNum(String num) {

        this.num = num;
    }

    public void setOrdertype(String ordertype) {

        this.ordertype = ordertype;
    }

    public void setPoint(String point) {

        this.point = point;
    }

    public void setSizename(String sizename) {

        this.sizename = sizename;
    }

    public void setSizeno(String sizeno) {

        this.sizeno = sizeno;
    }

    public void setSizepoint(String sizepoint) {

        this.sizepoint = sizepoint;
    }
}
