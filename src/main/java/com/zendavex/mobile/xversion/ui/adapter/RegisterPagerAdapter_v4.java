/*
 * Backs a two-page pager: page 0 is a RegisterFragment and page 1 a RegisterTagFragment, each
 * cached in a field once created. instantiateItem refreshes those fields with whatever fragment
 * the fragment manager hands back, including one it restored instead of asking getItem, so the
 * forwarding setters reach the fragment actually attached.
 */
package com.zendavex.mobile.xversion.ui.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zendavex.mobile.v2.ui.fragment.BaseFragment;
import com.zendavex.mobile.login.register.RegisterTagFragment;
import com.zendavex.mobile.xversion.ui.fragment.RegisterFragment;

public class RegisterPagerAdapter_v4 extends FragmentPagerAdapter {
	FragmentActivity activity;
	RegisterFragment registerFragment;
	RegisterTagFragment tagFragment;

	public RegisterPagerAdapter_v4(FragmentActivity activity) {
		super(activity.getSupportFragmentManager());
		this.activity = activity;
	}

	/**
	 * These methods delegate to registerFragment, which is set only when page 0 is instantiated; calling any
	 * of them before then throws a NullPointerException.
	 */
	public int getStepIndex() {
		return registerFragment.getRequestCode();
	}

	public void setCompanyNo(String company_no) {
		registerFragment.setCompanyNo(company_no);
	}

	public void setContent(String content) {
		registerFragment.addExchangeCode(content);
	}

	public void setSelectedMallName(String selecteMallName) {
		registerFragment.setMallName(selecteMallName);
	}

	@Override
	public Fragment getItem(int position) {
		// Positions other than 0 and 1 match no case and return null.
		BaseFragment base = null;
		switch (position) {
			case 0:
				// Reuses the cached instance when one exists instead of building a second
				// fragment.
				if (registerFragment == null) {
					registerFragment = new RegisterFragment();
				}
				base = registerFragment;
				break;
			case 1:
				if (tagFragment == null) {
					tagFragment = new RegisterTagFragment(activity);
				}
				base = tagFragment;
				break;
		}
		return base;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Object item = super.instantiateItem(container, position);
		// The instanceof check guards the cast, so a fragment of another type leaves the cached
		// field unchanged.
		if (position == 0 && item instanceof RegisterFragment) {
			registerFragment = (RegisterFragment) item;
		} else if (position == 1 && item instanceof RegisterTagFragment) {
			tagFragment = (RegisterTagFragment) item;
		}
		return item;
	}

	@Override
	public int getCount() {
		// Must match the positions handled in getItem; a larger count would make getItem return
		// null.
		return 2;
	}
}
