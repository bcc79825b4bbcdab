package com.webank.mbank.web;

import java.util.HashMap;
import java.util.Map;

/**
 * What the browser shows and how it handles back: title, theme, back type and steps, and the
 * native facts handed to the page.
 */
public class BrowserState {

    public String title = "";
    public ThemeUtil.Theme theme;
    public boolean translucentStatus = true;
    public boolean translucentNavigation;
    public boolean progressVisible = true;
    public boolean titleInTitleBar = true;
    public boolean backTextVisible = true;
    public boolean closed;
    public BackType backType = BackType.BACK;
    public String backTypeName = BackType.BACK.name();
    public int backSteps = -1;
    public final Map<String, Object> nativeInfo = new HashMap<>();

    public void setProgressVisible(ThemeUtil.Theme theme) {
        progressVisible = theme == null || theme.progressVisible;
    }
}
