/*
 * Groups the nested Serializable models of the "guess you like" payload; the outer class holds no
 * fields of its own. FootImg and NewUserData reuse ImageLinkBean's fields, and NewUser wraps one
 * NewUserData under datas. Icon adds a label, urlType, needlogin and a white flag. No constructor
 * or setter sets these fields, so they stay null, 0 or false until filled from outside, such as by
 * JSON deserialization.
 */
package com.zendavex.gmall.http.bean;

import java.io.Serializable;

/**
 * Parts of the "guess you like" payload: the footer image, the new-user gift, the pushed messages
 * and the menu icons.
 */
public class LikeDataResponse implements Serializable {

    public static class FootImg extends ImageLinkBean {
    }

    public static class NewUser implements Serializable {
        private NewUserData datas;

        public NewUserData getDatas() {
            return datas;
        }
    }

    public static class NewUserData extends ImageLinkBean {
        /**
         * scale is kept as a string, not a number, so any parsing is left to whoever reads it.
         */
        private String scale;

        public String getScale() {
            return scale;
        }
    }

    public static class PushMsg implements Serializable {
        private String msg;
        private String url;

        public String getMsg() {
            return msg;
        }

        public String getUrl() {
            return url;
        }
    }

    public static class Icon extends ImageLinkBean {
        private String text;
        private int urlType;
        private int needlogin;
        private boolean white;

        public String getText() {
            return text;
        }

        public int getUrlType() {
            return urlType;
        }

        public int getNeedlogin() {
            return needlogin;
        }

        public boolean isWhite() {
            return white;
        }
    }
}
