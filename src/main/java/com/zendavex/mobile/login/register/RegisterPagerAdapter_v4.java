/*
 * Supplies the two pages of a ViewPager used for registration: page 0 is a RegisterFragment and
 * page 1 is a RegisterTagFragment. Each fragment is created at most once per adapter and kept in a
 * field. instantiateItem re-reads those fields when the fragment manager hands back a restored
 * fragment, so the forwarding methods reach the page actually shown.
 */
package com.zendavex.mobile.login.register;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;

public class RegisterPagerAdapter_v4 extends FragmentPagerAdapter {

    RegisterFragment registerFragment;
    RegisterTagFragment registerTagFragment;
    FragmentActivity activity;

    /**
     * The activity's support fragment manager hosts the pages. The activity is also kept because
     * RegisterTagFragment takes it in its constructor.
     */
    public RegisterPagerAdapter_v4(FragmentActivity fragmentActivity) {
        super(fragmentActivity.getSupportFragmentManager());
        activity = fragmentActivity;
    }

    /**
     * The methods below reach registerFragment, which is only set when page 0 is instantiated, so
     * calling them before then throws NullPointerException.
     */
    public int getRegisterStep() {
        return this.registerFragment.getScanRequestCode();
    }

    public void setCompanyNo(String company_no) {
        this.registerFragment.setCompanyNo(company_no);
    }

    public void setRecommendContent(String content) {
        this.registerFragment.addExchangeNo(content);
    }

    public void setMallName(String selecteMallName) {
        this.registerFragment.setMallName(selecteMallName);
    }


    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // getCount is 2, so only positions 0 and 1 reach here; any other position would return
        // null.
        switch (position) {
            case 0:
                if (registerFragment == null) {
                    registerFragment = new RegisterFragment();
                }
                fragment = registerFragment;
                break;
            case 1:
                if (registerTagFragment == null) {
                    registerTagFragment = new RegisterTagFragment(activity);
                }
                fragment = registerTagFragment;
                break;
        }
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass either reattaches an existing fragment found by tag or calls getItem, so
        // the cached reference is checked against whatever it returns.
        Object item = super.instantiateItem(container, position);
        // A page the fragment manager restored is handed back here without getItem.
        if (position == 0 && item instanceof RegisterFragment) {
            registerFragment = (RegisterFragment) item;
        } else if (position == 1 && item instanceof RegisterTagFragment) {
            registerTagFragment = (RegisterTagFragment) item;
        }
        return item;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
