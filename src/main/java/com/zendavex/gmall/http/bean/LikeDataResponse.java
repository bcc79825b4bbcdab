package com.zendavex.gmall.http.bean;

import java.io.Serializable;

/**
 * Parts of the "guess you like" payload: the footer image, the new-user gift, the pushed messages
 * and the menu icons.
 */
public class LikeDataResponse implements Serializable {

    public static class FootImg implements Serializable {
        private String img;
        private String url;

        public String getImg() {
            return img;
        }

        public String getUrl() {
            return url;
        }
    }

    public static class NewUser implements Serializable {
        private NewUserData datas;

        public NewUserData getDatas() {
            return datas;
        }
    }

    public static class NewUserData implements Serializable {
        private String img;
        private String url;
        private String scale;

        public String getImg() {
            return img;
        }

        public String getUrl() {
            return url;
        }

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

    public static class Icon implements Serializable {
        private String img;
        private String text;
        private String url;
        private int urlType;
        private int needlogin;
        private boolean white;

        public String getImg() {
            return img;
        }

        public String getText() {
            return text;
        }

        public String getUrl() {
            return url;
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
