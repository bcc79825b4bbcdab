/*
 * Changes the browser's title bar views directly: init receives every view the class touches, and
 * each later method sets colours, backgrounds, texts or visibility on them. It shares a
 * BrowserState with its caller, writing the resolved title into it and reading the theme from it
 * for the default title colour.
 */
package com.webank.mbank.web;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.webank.mbank.web.webview.WeBridgeWebView;

/**
 * Drives the browser's title bar: theme colours, back and more buttons, titles, backgrounds and the
 * progress bar.
 */
public class ToolbarController {

    private final BrowserActivity activity;
    private final BrowserState state;

    /**
     * All of these views stay null until init runs, so init must come before any other method.
     */
    private RelativeLayout rootLayout;
    private ImageView bgFullImage;
    private View statusBarHolder;
    private RelativeLayout titleBarLayout;
    private TextView pageTitleView;
    private RelativeLayout backLayout;
    private ImageView upIcon;
    private TextView titleText;
    private LinearLayout moreLayout;
    private ImageView rightButton;
    private ProgressBar progressBar;
    private WeBridgeWebView webView;

    public ToolbarController(BrowserActivity activity, BrowserState state) {
        this.activity = activity;
        this.state = state;
    }

    public void init(RelativeLayout rootLayout, ImageView bgFullImage, View statusBarHolder, RelativeLayout titleBarLayout,
                     TextView pageTitleView, RelativeLayout backLayout, ImageView upIcon, TextView titleText,
                     LinearLayout moreLayout, ImageView rightButton, ProgressBar progressBar, WeBridgeWebView webView) {
        this.rootLayout = rootLayout;
        this.bgFullImage = bgFullImage;
        this.statusBarHolder = statusBarHolder;
        this.titleBarLayout = titleBarLayout;
        this.pageTitleView = pageTitleView;
        this.backLayout = backLayout;
        this.upIcon = upIcon;
        this.titleText = titleText;
        this.moreLayout = moreLayout;
        this.rightButton = rightButton;
        this.progressBar = progressBar;
        this.webView = webView;
        // The status bar placeholder takes space only when the status bar is translucent, as set
        // in the state at init time.
        statusBarHolder.setVisibility(state.translucentStatus ? View.VISIBLE : View.GONE);
    }

    public void applyTheme(ThemeUtil.Theme theme) {
        titleBarLayout.setBackgroundColor(theme.titleBarColor);
        titleText.setTextColor(theme.titleTextColor);
        // Both title views take the theme colour, so the bar title and the page title line match.
        pageTitleView.setTextColor(theme.titleTextColor);
        progressBar.setVisibility(theme.progressVisible ? View.VISIBLE : View.GONE);
    }

    public void hideBack() {
        backLayout.setVisibility(View.GONE);
    }

    public void showBack() {
        backLayout.setVisibility(View.VISIBLE);
    }

    public void setRightButton(boolean show, Drawable drawable) {
        // The drawable is set even when the button is hidden, and a null drawable clears the
        // image.
        rightButton.setImageDrawable(drawable);
        moreLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** The title from a resource, shown in the title bar's own text. */
    public void setTitleRes(int title, int titleColor) {
        titleText.setText(title);
        titleText.setTextColor(titleColor);
        // The text is read back from the view so the state stores the resolved string, not the
        // resource id.
        state.title = titleText.getText().toString();
    }

    /** The title from a resource, shown in the page title line. */
    public void setTitle(int title, int titleColor) {
        // The page title line is made visible here, while setTitleRes leaves visibility alone.
        pageTitleView.setVisibility(View.VISIBLE);
        pageTitleView.setText(title);
        pageTitleView.setTextColor(titleColor);
        state.title = pageTitleView.getText().toString();
    }

    public void setTitleBarBg(int startColor, int endColor) {
        // Horizontal gradient from startColor at the left to endColor at the right, replacing any
        // earlier background.
        titleBarLayout.setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{startColor, endColor}));
    }

    /**
     * A drawable fills the title bar, or the whole page top when immersed (status bar included);
     * without one the bar takes bgColor. white turns the title text white.
     */
    public void setTitleBarBackground(Drawable drawable, int bgColor, boolean immerse, boolean white) {
        // Three cases: a drawable with immerse fills the full background image and leaves the bar
        // transparent so the image shows through; a drawable alone becomes the bar's background;
        // with no drawable the bar gets bgColor.
        if (drawable != null && immerse) {
            bgFullImage.setImageDrawable(drawable);
            bgFullImage.setVisibility(View.VISIBLE);
            titleBarLayout.setBackgroundColor(Color.TRANSPARENT);
        } else {
            bgFullImage.setVisibility(View.GONE);
            if (drawable != null) {
                titleBarLayout.setBackground(drawable);
            } else {
                titleBarLayout.setBackgroundColor(bgColor);
            }
        }
        // When white is false the colour comes from state.theme, which must be set by then.
        int textColor = white ? Color.WHITE : state.theme.titleTextColor;
        titleText.setTextColor(textColor);
        pageTitleView.setTextColor(textColor);
    }

    public void setWebViewBg(int color) {
        webView.setBackgroundColor(color);
        // The root gets the same colour so that areas the web view does not cover match it.
        rootLayout.setBackgroundColor(color);
    }

    public void setBarVisible(boolean show, boolean back, boolean more) {
        titleBarLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        backLayout.setVisibility(back ? View.VISIBLE : View.GONE);
        moreLayout.setVisibility(more ? View.VISIBLE : View.GONE);
    }

    public void setBackIcon(boolean show, Drawable drawable) {
        // A null drawable keeps the current icon and changes only its visibility.
        if (drawable != null) {
            upIcon.setImageDrawable(drawable);
        }
        upIcon.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
