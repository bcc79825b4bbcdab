package com.webank.mbank.web;

/**
 * How the H5 page's back is handled: BACK goes back in the page history, CLOSE closes the browser,
 * BY_H5 hands the back press to the page, HIDDEN hides the back button and ignores the press.
 */
public enum BackType {
    BACK, CLOSE, BY_H5, HIDDEN
}
