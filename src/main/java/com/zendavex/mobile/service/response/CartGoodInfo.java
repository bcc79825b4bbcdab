/*
 * Describes one cart line, mostly as strings: price-detail and action identifiers, an item's
 * number, name, image and link, cash and point prices, quantities, an enough flag, gift and order
 * type, and size details, plus an int limit flag. Several values exist twice under names that
 * differ only in letter case, such as itemno and itemNo or sizename and sizeName. Each such pair
 * is two separate fields with its own getter and setter, so a value written through one is never
 * seen through the other. Nothing is validated or derived; every accessor reads or writes a single
 * field.
 */
package com.zendavex.mobile.service.response;

import com.zendavex.mobile.result.ApiStatus;

import java.io.Serializable;

public class CartGoodInfo implements ApiStatus, Serializable
{
	/**
	 * Fixed version id for Java serialization. Changing it makes previously serialized instances
	 * fail to deserialize with an InvalidClassException.
	 */
	private static final long serialVersionUID = 848593901524723967L;
	private String pricedetailid;
	private String actionno;
	private String commno;
	private String itemno;
	private String itemname;
	/**
	 * Cash and point prices are text; for example "12.50" stays a string until a caller parses it.
	 */
	private String cash;
	private String point;
	/**
	 * Separate from itemno above. setItemNo writes only this field, so an object filled through
	 * setItemno still returns null here.
	 */
	private String itemNo;
	private String itemCash;
	private String itemPoint;
	private String itemImg;
	private String itemName;
	private String itemUrl;
	private String imgurl;
	/**
	 * The only non-string field. It is an int that defaults to 0 when never set, so getLimitflag
	 * cannot tell an unset value from an explicit zero.
	 */
	private int limitflag;
	private String itemNum;
	private String num;
	private String amount;
	/**
	 * Shared by getIsenough/getEnough and by setIsenough/setEnough, so whichever setter ran last
	 * decides what both getters return.
	 */
	private String isenough;
	private String giftType;
	/**
	 * A separate field from giftType, even though the names differ only in the case of one letter.
	 */
	private String gifttype;
	private String sizeAmount;
	
	private String imagename;
	
	private String ordertype;
	
	private String sizename;
	private String sizeno;
	private String sizepoint;
	/**
	 * sizeName and sizeNo are separate from sizename and sizeno above, and no accessor copies
	 * values between them.
	 */
	private String sizeName;
	private String sizeNo;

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

	// Alias of getIsenough()
	public String getEnough() {
		return isenough;
	}

	public String getGiftType() {
		return giftType;
	}

	public String getGifttype() {
		return gifttype;
	}

	public String getImagename() {
		return imagename;
	}

	public String getImgurl() {
		return imgurl;
	}

	public String getIsenough() {
		return isenough;
	}

	public String getItemCash() {
		return itemCash;
	}

	public String getItemImg() {
		return itemImg;
	}

	public String getItemName() {
		return itemName;
	}

	public String getItemNo() {
		return itemNo;
	}

	public String getItemNum() {
		return itemNum;
	}

	public String getItemPoint() {
		return itemPoint;
	}

	public String getItemUrl() {
		return itemUrl;
	}

	public String getItemname() {
		return itemname;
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

	public String getPricedetailid() {
		return pricedetailid;
	}

	public String getSizeAmount() {
		return sizeAmount;
	}

	public String getSizeName() {
		return sizeName;
	}

	public String getSizeNo() {
		return sizeNo;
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

	// Alias of setIsenough()
	public void setEnough(String enough) {
		this.isenough = enough;
	}

	public void setGiftType(String giftType) {
		this.giftType = giftType;
	}

	public void setGifttype(String gifttype) {
		this.gifttype = gifttype;
	}

	public void setImagename(String imagename) {
		this.imagename = imagename;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public void setIsenough(String isenough) {
		this.isenough = isenough;
	}

	public void setItemCash(String itemCash) {
		this.itemCash = itemCash;
	}

	public void setItemImg(String itemImg) {
		this.itemImg = itemImg;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public void setItemNo(String itemNo) {
		this.itemNo = itemNo;
	}

	public void setItemNum(String itemNum) {
		this.itemNum = itemNum;
	}

	public void setItemPoint(String itemPoint) {
		this.itemPoint = itemPoint;
	}

	public void setItemUrl(String itemUrl) {
		this.itemUrl = itemUrl;
	}

	public void setItemname(String itemname) {
		this.itemname = itemname;
	}

	public void setItemno(String itemno) {
		this.itemno = itemno;
	}

	public void setLimitflag(int limitflag) {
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

	public void setPricedetailid(String pricedetailid) {
		this.pricedetailid = pricedetailid;
	}

	public void setSizeAmount(String sizeAmount) {
		this.sizeAmount = sizeAmount;
	}

	public void setSizeName(String sizeName) {
		this.sizeName = sizeName;
	}

	public void setSizeNo(String sizeNo) {
		this.sizeNo = sizeNo;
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
