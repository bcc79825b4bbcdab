/*
 * Represents a gift card with its number, name, images, balance, dates, price, QR string, owner
 * name, remark and greeting messages, and lets it travel between Android components as a
 * Parcelable. writeToParcel and the private Parcel constructor must handle the same fields in the
 * same order: sixteen strings, then the greeting list. imgUrl, qrCodeStr, chineseName and
 * userRemark have getters but no setters, so the parcel constructor is the only shown code that
 * assigns them.
 */
package com.zendavex.mobile.service.response.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zendavex.mobile.result.ApiStatus;

import java.util.ArrayList;
import java.util.List;

public class GiftCard implements ApiStatus,Parcelable {
    String cardNo;
    String cardName;
    String img;
    String remainSum;
    String canGive;
    String cardFrom;
    String expireDate;
    String hasUsed;
    String message;
    String purchaseDate;
    String makeSum;
    String price;

    String imgUrl;

    String qrCodeStr;

    String chineseName;

    public String getCanGive() {
        return canGive;
    }

    public String getCardFrom() {
        return cardFrom;
    }

    public String getCardName() {
        return cardName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public String getHasUsed() {
        return hasUsed;
    }

    public String getImg() {
        return img;
    }

    public String getMakeSum() {
        return makeSum;
    }

    public String getMessage() {
        return message;
    }

    public String getPrice() {
        return price;
    }

    public String getPurchaseDate() {
        return purchaseDate;
    }

    public String getRemainSum() {
        return remainSum;
    }

    @Override
    public int describeContents() {
        // Returns 0 to signal that the parcel holds no file descriptors, since only strings and
        // ints are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cardNo);
        dest.writeString(this.cardName);
        dest.writeString(this.img);
        dest.writeString(this.remainSum);
        dest.writeString(this.canGive);
        dest.writeString(this.cardFrom);
        dest.writeString(this.expireDate);
        dest.writeString(this.hasUsed);
        dest.writeString(this.message);
        dest.writeString(this.purchaseDate);
        dest.writeString(this.makeSum);
        // greeting_text is written last, as a count (-1 for null) followed by each entry's msg
        // and select.
        dest.writeString(this.price);
        dest.writeString(this.imgUrl);
        dest.writeString(this.qrCodeStr);
        dest.writeString(this.chineseName);
        dest.writeString(this.userRemark);
        // Example: two greetings write 2, then the first msg and select, then the second. An empty
        // list writes 0 and reads back as an empty list, so null and empty stay distinct.
        dest.writeInt(this.greeting_text == null ? -1 : this.greeting_text.size());
        if (this.greeting_text != null) {
            for (GreetingText text : this.greeting_text) {
                dest.writeString(text.msg);
                dest.writeInt(text.select ? 1 : 0);
            }
        }
    }


    /**
     * Android finds this public static field by the name CREATOR to rebuild a GiftCard from a
     * parcel, so renaming it breaks unparceling.
     */
    public static final Parcelable.Creator<GiftCard> CREATOR = new Parcelable.Creator<GiftCard>() {
        @Override
        public GiftCard createFromParcel(Parcel source) {
            return new GiftCard(source);
        }

        @Override
        public GiftCard[] newArray(int size) {
            return new GiftCard[size];
        }
    };

    /**
     * Leaves every field null; the parcel constructor below is the other way to build one.
     */
    public GiftCard() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them, so adding, removing or
     * reordering a field on only one side shifts every later read.
     */
    private GiftCard(Parcel in) {
        this.cardNo = in.readString();
        this.cardName = in.readString();
        this.img = in.readString();
        this.remainSum = in.readString();
        this.canGive = in.readString();
        this.cardFrom = in.readString();
        this.expireDate = in.readString();
        this.hasUsed = in.readString();
        this.message = in.readString();
        this.purchaseDate = in.readString();
        this.makeSum = in.readString();
        this.price = in.readString();
        this.imgUrl = in.readString();
        this.qrCodeStr = in.readString();
        this.chineseName = in.readString();
        this.userRemark = in.readString();
        int greetingCount = in.readInt();
        // A count of -1 leaves greeting_text null, while a count of 0 or more builds a list with
        // that capacity.
        if (greetingCount >= 0) {
            this.greeting_text = new ArrayList<GreetingText>(greetingCount);
            for (int i = 0; i < greetingCount; i++) {
                // GreetingText is a non-static inner class, so this instance takes the GiftCard
                // being built as its enclosing object. msg is assigned directly because
                // GreetingText has no setter for it.
                GreetingText text = new GreetingText();
                text.msg = in.readString();
                // Any non-zero int reads as true, matching the 1 or 0 that writeToParcel stores.
                text.select = in.readInt() != 0;
                this.greeting_text.add(text);
            }
        }
    }


    public String getImgUrl() {
        return imgUrl;
    }


    public void setCanGive(String canGive) {
        this.canGive = canGive;
    }

    public void setCardFrom(String cardFrom) {
        this.cardFrom = cardFrom;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getChineseName() {
        return chineseName;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public void setHasUsed(String hasUsed) {
        this.hasUsed = hasUsed;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setMakeSum(String makeSum) {
        this.makeSum = makeSum;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPurchaseDate(String purchaseDate) {
        this.purchaseDate = purchaseDate;
    }

    public String getQrCodeStr() {
        return qrCodeStr;
    }

    public void setRemainSum(String remainSum) {
        this.remainSum = remainSum;
    }

    /**
     * Declared after the methods but still part of the parcel layout: userRemark is the sixteenth
     * string and greeting_text is the trailing list.
     */
    String userRemark;
    List<GreetingText> greeting_text;

    public List<GreetingText> getGreeting_text() {
        return greeting_text;
    }

    public void setGreeting_text(List<GreetingText> greeting_text) {
        this.greeting_text = greeting_text;
    }

    public String getUserRemark() {
        return userRemark;
    }


    /**
     * Holds one greeting message and whether it is selected; as an inner class, each instance
     * belongs to a GiftCard.
     */
    public class GreetingText{
        private String msg;
        private boolean select;

        public String getMsg() {
            return msg;
        }


        public boolean isSelect() {
            return select;
        }

        /**
         * Only select can be changed through a setter; msg has none.
         */
        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
