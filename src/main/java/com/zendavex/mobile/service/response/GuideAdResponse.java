/*
 * Holds an int code, a message and one GuideAdData payload in datas, all read-only at the top
 * level. The payload carries image, size, scale, link, jump type, video url, type, appid and path
 * strings.
 */
package com.zendavex.mobile.service.response;

public class GuideAdResponse{
    /**
     * As an int, code reads 0 if never assigned; msg and datas read null.
     */
    private int code;
    private String msg;
    private GuideAdData datas;

    public int getCode() {
        return code;
    }

    public GuideAdData getDatas() {
        return datas;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * A non-static inner class, so each instance needs an enclosing GuideAdResponse. Only some of
     * its fields have setters; the rest are read-only here.
     */
    public class GuideAdData{
        private String img;
        private String width;
        private String height;
        private String scale;
        private String url;
        private String jump_type;
        private String video_url;
        private String type;
        private String appid;
        private String path;

        public String getAppid() {
            return appid;
        }

        public String getImg() {
            return img;
        }

        public String getJump_type() {
            return jump_type;
        }

        public String getPath() {
            return path;
        }

        public String getScale() {
            return scale;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public String getVideo_url() {
            return video_url;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public void setJump_type(String jump_type) {
            this.jump_type = jump_type;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }
    }
}
