/*
 * Read-only holder of label items, each an id and a name; nothing here sets them, and both the
 * outer and the nested class implement Serializable.
 */
package com.zendavex.mobile.xversion.feature.main.module.search.module.associate;

import java.io.Serializable;
import java.util.List;

/**
 * The search page's label words.
 */
public class LabelResponse implements Serializable {
    private List<LabelItem> result;

    public List<LabelItem> getResult() {
        return result;
    }

    public static class LabelItem implements Serializable {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
