/*
 * Supplies the two pages of the login pager, the mobile page at position 0 and the captcha page at
 * any other position, and forwards activity events to them. The fields start as fresh instances
 * and are repointed in instantiateItem, so the forwarding methods reach the fragments the pager
 * actually shows.
 */
package com.zendavex.mobile.login;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zendavex.mobile.service.response.entity.LoginToken;
import com.zendavex.mobile.v2.ui.fragment.BaseFragment;

public class LoginPagerAdapter extends FragmentPagerAdapter {
	LoginMobileFragment mobileFragment;
	LoginCaptchaFragment captchaFragment;

	public LoginPagerAdapter (FragmentManager fm) {
		super(fm);
		mobileFragment = new LoginMobileFragment();
		captchaFragment = new LoginCaptchaFragment();
	}

	public void setLoginToken(LoginToken loginToken) {
		if (captchaFragment != null) {
			captchaFragment.onLoginSuccess(loginToken);
		}
	}

	/**
	 * Loading is shown and hidden on the mobile page only, through BaseFragment's methods.
	 */
	public void hideProgress() {
		BaseFragment fragment = mobileFragment;
		if (fragment != null)
			fragment.hideLoading2();
	}

	public void showProgress() {
		BaseFragment fragment = mobileFragment;
		if (fragment != null)
			fragment.showLoading2();
	}

	/**
	 * Updates both pages so that each displays the WeChat user.
	 */
	public void onWeChatLoginSuccess() {
		mobileFragment.showWeChatInfo();
		captchaFragment.showWxUserInfo();
	}

	@Override
	public Fragment getItem(int position) {
		return position == 0? mobileFragment : captchaFragment;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// After a restore the manager hands back its own pages without getItem, so the fields
		// follow the instances the pager shows.
		Fragment fragment = (Fragment) super.instantiateItem(container, position);
		if (position == 0) {
			mobileFragment = (LoginMobileFragment) fragment;
		} else {
			captchaFragment = (LoginCaptchaFragment) fragment;
		}
		return fragment;
	}

	@Override
	public int getCount() {
		// Fixed at two, matching the two branches of getItem and instantiateItem.
		return 2;
	}
}
