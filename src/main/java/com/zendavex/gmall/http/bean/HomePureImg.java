/*
 * Extends the image and link pair with an int type, an int jump_type, the strings appid, path,
 * stime and etime, and a text. Nothing here is parsed or checked.
 */
package com.zendavex.gmall.http.bean;

public class HomePureImg extends ImageLinkBean {
    /**
     * HomeZhuanTiAdapter divides 12 by this value to get the tile's span count; the default 0
     * falls outside 1 to 12 and gives a full row.
     */
    private int type;
    private int jump_type;
    private String appid;
    private String path;
    private String stime;
    private String etime;
    private String text;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getJump_type() {
        return jump_type;
    }

    public void setJump_type(int jump_type) {
        this.jump_type = jump_type;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getStime() {
        return stime;
    }

    public void setStime(String stime) {
        this.stime = stime;
    }

    public String getEtime() {
        return etime;
    }

    public void setEtime(String etime) {
        this.etime = etime;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

}
