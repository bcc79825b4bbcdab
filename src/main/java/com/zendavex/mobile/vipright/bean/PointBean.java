/*
 * Holds one card's point data as plain values: a card number, a VIP number, two point totals and a
 * list of PointDetail records. Each PointDetail holds company, time, group description, point
 * amount, rn and source strings. Every value, point amounts included, is a String, so any
 * arithmetic must parse it first. Nothing is computed or checked; fields start null and change
 * only through the setters.
 */
package com.zendavex.mobile.vipright.bean;

import java.util.List;

public class PointBean {

    private String cardNo;

    private String currIntegral;

    /**
     * Null until setIntegrals is called. The getter returns the stored list reference directly, so
     * changes made through it show up here.
     */
    private List<PointDetail> integrals;

    private String lastIntegral;

    private String vipNo;

    public String getCardNo() {
        return cardNo;
    }

    public String getCurrIntegral() {
        return currIntegral;
    }

    public List<PointDetail> getIntegrals() {
        return integrals;
    }

    public String getLastIntegral() {
        return lastIntegral;
    }

    public String getVipNo() {
        return vipNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setCurrIntegral(String currIntegral) {
        this.currIntegral = currIntegral;
    }

    public void setIntegrals(List<PointDetail> integrals) {
        this.integrals = integrals;
    }

    public void setLastIntegral(String lastIntegral) {
        this.lastIntegral = lastIntegral;
    }

    public void setVipNo(String vipNo) {
        this.vipNo = vipNo;
    }

    /**
     * A non-static inner class, so each PointDetail instance needs an enclosing PointBean and is
     * created in plain Java as outer.new PointDetail().
     */
    public class PointDetail {

        private String company_no;

        private String cons_time;

        private String group_desc;

        /**
         * A String like the other fields, so totals over several records need each value parsed
         * first.
         */
        private String integral;

        private String rn;

        private String source;

        public String getCompany_no() {
            return company_no;
        }

        public String getCons_time() {
            return cons_time;
        }

        public String getGroup_desc() {
            return group_desc;
        }

        public String getIntegral() {
            return integral;
        }

        public String getRn() {
            return rn;
        }

        public String getSource() {
            return source;
        }

        public void setCompany_no(String company_no) {
            this.company_no = company_no;
        }

        public void setCons_time(String cons_time) {
            this.cons_time = cons_time;
        }

        public void setGroup_desc(String group_desc) {
            this.group_desc = group_desc;
        }

        public void setIntegral(String integral) {
            this.integral = integral;
        }

        public void setRn(String rn) {
            this.rn = rn;
        }

        public void setSource(String source) {
            this.source = source;
        }
    }
}
