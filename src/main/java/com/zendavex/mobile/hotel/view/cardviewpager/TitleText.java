/*
 * Holds two int values, title and text, set in the constructor and read back through getters.
 */
package com.zendavex.mobile.hotel.view.cardviewpager;

public class TitleText {
    private int title;
    private int text;

    public TitleText(int title, int text) {
        this.title = title;
        this.text = text;
    }

    public int getText() {
        return text;
    }

    public int getTitle() {
        return title;
    }

}
