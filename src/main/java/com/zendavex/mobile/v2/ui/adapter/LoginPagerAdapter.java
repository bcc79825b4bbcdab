/*
 * Serves two fixed login pages to a pager: page 0 is the mobile-number fragment and page 1 the
 * captcha fragment, both built once in the constructor. The forwarding methods act on whatever
 * instances the fields hold at the time. instantiateItem rewrites those fields, so after the
 * manager restores fragments, calls still reach the pages on screen.
 */
package com.zendavex.mobile.v2.ui.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zendavex.mobile.service.response.entity.LoginToken;
import com.zendavex.mobile.v2.ui.fragment.LoginCaptchaFragment;
import com.zendavex.mobile.v2.ui.fragment.LoginMobileFragment;

/**
 * 登录页面的翻页适配器
 */
public class LoginPagerAdapter extends FragmentPagerAdapter {
    /**
     * Both pages are created once here and handed back by getItem; instantiateItem keeps these
     * fields pointing at the instances the pager shows, including ones restored by the manager.
     */
    LoginMobileFragment mobileFragment;
    LoginCaptchaFragment captchaFragment;

    public LoginPagerAdapter(FragmentManager fm) {
        super(fm);
        mobileFragment = new LoginMobileFragment();
        captchaFragment = new LoginCaptchaFragment();
    }

    /**
     * Does nothing if the captcha page is null; otherwise that page saves the token and closes the
     * login screen through onLoginSuccess.
     */
    public void dispatchLoginToken(LoginToken token) {
        if (captchaFragment != null) {
            captchaFragment.onLoginSuccess(token);
        }
    }

    public void finishMobileLoading() {
        if (null != mobileFragment) {
            mobileFragment.finishLoading();
        }
    }

    public void startMobileLoading() {
        if (null != mobileFragment) {
            mobileFragment.startLoading();
        }
    }

    /**
     * Switches both pages to their WeChat variant; unlike the loading helpers there is no null
     * check, so both fields must be set.
     */
    public void switchToWeChatLogin() {
        mobileFragment.showWeChatLogin();
        captchaFragment.showWeChatInfo();
    }

    /**
     * Any position other than 0 gets the captcha page, so this mapping relies on getCount staying
     * at 2.
     */
    @Override
    public Fragment getItem(int position) {
        if (0 == position) {
            return mobileFragment;
        }

        return captchaFragment;
    }

    /**
     * The superclass may return a fragment the manager already holds rather than the one from
     * getItem; storing it keeps the forwarding methods pointed at the visible page. The casts
     * assume page 0 is always the mobile fragment.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        if (0 == position) {
            mobileFragment = (LoginMobileFragment) fragment;
        } else {
            captchaFragment = (LoginCaptchaFragment) fragment;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
