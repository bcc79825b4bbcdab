/*
 * Describes one homepage module entry with its group type, id, image, link type and URL, title and
 * weight, all held as strings.
 */
package com.zendavex.mobile.xversion.data.bean;

public class HomepageModuleDataBean {

    private String group_type;
    private String id;
    private String image;
    /**
     * Link type and URL are stored as given, with no check that they agree.
     */
    private String link_type;
    private String link_url;
    private String title;
    /**
     * Weight is text, so sorting by it needs numeric parsing, since string order puts "10" before
     * "9".
     */
    private String weight;

    public String getGroup_type() {
        return group_type;
    }

    public void setGroup_type(String group_type) {
        this.group_type = group_type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLink_type() {
        return link_type;
    }

    public void setLink_type(String link_type) {
        this.link_type = link_type;
    }

    public String getLink_url() {
        return link_url;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}
