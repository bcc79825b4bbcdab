/*
 * An activity's image and link plus an optional list of sub activities. Only the sub list has a
 * setter, so it is the one part other code can attach or replace.
 */
package com.zendavex.gmall.http.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A selected activity of the home list; the first one also carries the sub activities.
 */
public class HomeSelectedAct implements Serializable {
    private String img;
    private String url;
    /**
     * Null or empty hides the nested row in HomeSelectedActsAdapter.
     */
    private List<SelectedActSub> selectedActSubs;

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }

    public List<SelectedActSub> getSelectedActSubs() {
        return selectedActSubs;
    }

    public void setSelectedActSubs(List<SelectedActSub> selectedActSubs) {
        this.selectedActSubs = selectedActSubs;
    }

    /**
     * Each sub entry carries an image, a link and two texts, all read-only from outside.
     */
    public static class SelectedActSub implements Serializable {
        private String img;
        private String url;
        private String text;
        private String text3;

        public String getImg() {
            return img;
        }

        public String getUrl() {
            return url;
        }

        public String getText() {
            return text;
        }

        public String getText3() {
            return text3;
        }
    }
}
