/*
 * Holds a type string and a list of Item entries, each of which pairs a group_id with an
 * exchange_no.
 */
package com.zendavex.mobile.service.response.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 抽奖请求参数
 */
public class TransactionChoujiangRequest implements Serializable {

    String type;
    /**
     * The list is stored as given. getList returns it itself, so edits made by callers change this
     * object.
     */
    List<Item> list;

    public List<Item> getList() {
        return list;
    }

    public String getType() {
        return type;
    }

    public void setList(List<Item> list) {
        this.list = list;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Item is static nested, so it can be created without an enclosing instance. Its fields are
     * package-private and are otherwise reached through the accessors.
     */
    public static class Item implements Serializable {
        String group_id;
        String exchange_no;

        public String getExchange_no() {
            return exchange_no;
        }

        public String getGroup_id() {
            return group_id;
        }

        public void setExchange_no(String exchange_no) {
            this.exchange_no = exchange_no;
        }

        public void setGroup_id(String group_id) {
            this.group_id = group_id;
        }
    }
}
