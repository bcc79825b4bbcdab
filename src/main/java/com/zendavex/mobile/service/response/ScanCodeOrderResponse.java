/*
 * Wraps scan-code orders: data holds a code and a map from string keys to lists of
 * ScanCodeOrderInfo. The order entries expose getters for each field, and only the isExpand flag
 * can be changed through a setter.
 */
package com.zendavex.mobile.service.response;

import java.util.ArrayList;
import java.util.Map;

public class ScanCodeOrderResponse {
	/**
	 * Null until assigned; getData returns it unchecked.
	 */
	private ScanCodeOrderData data;
	private String return_code;
	private String return_msg;

	public ScanCodeOrderData getData() {
		return data;
	}

	public String getReturn_code() {
		return return_code;
	}

	public String getReturn_msg() {
		return return_msg;
	}
    //data
    public class ScanCodeOrderData {

        //code
        private String code;
        //desc
        private Map<String,ArrayList<ScanCodeOrderInfo>> desc;

        /**
         * Separate from the outer return_code; this code belongs to the inner data block.
         */
        public String getCode() {
            return code;
        }

        /**
         * Returns the stored map itself, so changes through it affect this object; an absent key
         * yields null from get.
         */
        public Map<String, ArrayList<ScanCodeOrderInfo>> getDesc() {
            return desc;
        }
    }

    //ScanCodeOrder_info
        public class ScanCodeOrderInfo {
			//id
			private String id;
			//order_no
			private String order_no;
			//company_no
			private String company_no;
			//company_name
			private String company_name;
			//amount
			private String amount;
			//order_status
			private String order_status ;
			//confirm_time
			private String confirm_time;
			//cash_pay_method
			private String cash_pay_method;
			//goods_name
			private String goods_name ;
			//qty
			private String qty;
			//final_qty
			private int final_qty;
			//refund_qty
			private String refund_qty;
			//cash_payed
			private String cash_payed ;
			//create_time
			private String create_time;
			//coupon_amount
			private int coupon_amount;
			//randstr
			private  String randstr;
			//payed_amount
			private String payed_amount ;
			//point_get
			private String point_get ;
			//vip_card_no
			private String vip_card_no;
			//时间
			private String  time ;
			/**
			 * Has a getter but no setter, like all fields here except isExpand.
			 */
			private String price;

            /**
             * Starts false and is the only field with a setter, so it can change after the entry
             * is read.
             */
            private boolean isExpand;


            public String getAmount() {
				return amount;
			}

			public String getCash_pay_method() {
				return cash_pay_method;
			}

			public String getCash_payed() {
				return cash_payed;
			}

			public String getCompany_name() {
				return company_name;
			}

			public String getCompany_no() {
				return company_no;
			}

			public String getConfirm_time() {
				return confirm_time;
			}

			/**
			 * One of two int fields among mostly string ones, so an absent value reads as 0.
			 */
			public int getCoupon_amount() {
				return coupon_amount;
			}

			public String getCreate_time() {
				return create_time;
			}

			/**
			 * Stored as int while qty and refund_qty are strings, so comparing them needs parsing.
			 */
			public int getFinal_qty() {
				return final_qty;
			}

			public String getGoods_name() {
				return goods_name;
			}

			public String getId() {
				return id;
			}

            /**
             * Named getIsExpand rather than isExpand, so anything relying on boolean getter naming
             * will not match it.
             */
            public boolean getIsExpand(){
                return isExpand;
            }

			public String getOrder_no() {
				return order_no;
			}

			public String getOrder_status() {
				return order_status;
			}

			public String getPayed_amount() {
				return payed_amount;
			}

			public String getPoint_get() {
				return point_get;
			}

			public String getPrice() {
				return price;
			}

			public String getQty() {
				return qty;
			}

			public String getRandstr() {
				return randstr;
			}

			public String getRefund_qty() {
				return refund_qty;
			}

			public String getTime() {
				return time;
			}

			public String getVip_card_no() {
				return vip_card_no;
			}

			/**
			 * Only mutator in ScanCodeOrderInfo; it changes isExpand alone.
			 */
			public void setIsExpand(boolean isExpand){
				 this.isExpand = isExpand;
			}

            }
}
