/*
 * Adds two int sizes, a float scale and a text with its colour string to the inherited image and
 * link. Everything is stored as given, and the numbers default to 0.
 */
package com.zendavex.gmall.http.bean;

public class HomeFloatCate extends ImageLinkBean {
    private int height;
    private int width;
    private float scale;
    private String text;
    private String text_color;

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText_color() {
        return text_color;
    }

    public void setText_color(String text_color) {
        this.text_color = text_color;
    }

}
