/*
 * Holds nine numeric values grouped by name into gold and platinum sets. These are a requirement
 * type for each level, transaction counts and sums for each level, and gold_to_platinum,
 * point_to_gold and point_to_platinum. There are plain getters and setters only; nothing checks
 * ranges or relates one field to another.
 */
package com.zendavex.mobile.vipright.bean;

public class VipCardLevelBean {

    /**
     * Int fields default to 0 and double fields to 0.0 when never set. A zero read back can
     * therefore mean either that it was set to zero or that it was never set.
     */
    private int gold_requirement_type;

    private int gold_to_platinum;

    private int gold_transactions_num;

    /**
     * A double, so a value such as 0.1 is held only approximately. Compare with a tolerance or
     * round before display.
     */
    private double gold_transactions_sum;

    private int platinum_requirement_type;

    private int platinum_transactions_num;

    private double platinum_transactions_sum;

    /**
     * The conversion fields are ints, so any fractional value cannot be held here.
     */
    private int point_to_gold;

    private int point_to_platinum;

    public int getGold_requirement_type() {
        return gold_requirement_type;
    }

    public int getGold_to_platinum() {
        return gold_to_platinum;
    }

    public int getGold_transactions_num() {
        return gold_transactions_num;
    }

    public double getGold_transactions_sum() {
        return gold_transactions_sum;
    }

    public int getPlatinum_requirement_type() {
        return platinum_requirement_type;
    }

    public int getPlatinum_transactions_num() {
        return platinum_transactions_num;
    }

    public double getPlatinum_transactions_sum() {
        return platinum_transactions_sum;
    }

    public int getPoint_to_gold() {
        return point_to_gold;
    }

    public int getPoint_to_platinum() {
        return point_to_platinum;
    }

    public void setGold_requirement_type(int gold_requirement_type) {
        this.gold_requirement_type = gold_requirement_type;
    }

    public void setGold_to_platinum(int gold_to_platinum) {
        this.gold_to_platinum = gold_to_platinum;
    }

    public void setGold_transactions_num(int gold_transactions_num) {
        this.gold_transactions_num = gold_transactions_num;
    }

    public void setGold_transactions_sum(double gold_transactions_sum) {
        this.gold_transactions_sum = gold_transactions_sum;
    }

    public void setPlatinum_requirement_type(int platinum_requirement_type) {
        this.platinum_requirement_type = platinum_requirement_type;
    }

    public void setPlatinum_transactions_num(int platinum_transactions_num) {
        this.platinum_transactions_num = platinum_transactions_num;
    }

    public void setPlatinum_transactions_sum(double platinum_transactions_sum) {
        this.platinum_transactions_sum = platinum_transactions_sum;
    }

    public void setPoint_to_gold(int point_to_gold) {
        this.point_to_gold = point_to_gold;
    }

    public void setPoint_to_platinum(int point_to_platinum) {
        this.point_to_platinum = point_to_platinum;
    }
}
