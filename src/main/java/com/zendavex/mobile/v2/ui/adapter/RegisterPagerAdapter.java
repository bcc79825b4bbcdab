/*
 * Provides the four registration pages to a FragmentPagerAdapter backed by the activity's support
 * fragment manager: sex at position 0, mall at 1, tag at 2 and done at 3. Each fragment is created
 * on its first request and cached in a field, so later getItem calls for the same position return
 * the same instance. RegistActivity_v3 relies on that when it calls getItem(2) to reach the live
 * tag fragment. Only the tag fragment is constructed with the activity.
 */
package com.zendavex.mobile.v2.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zendavex.mobile.v2.ui.fragment.BaseFragment;
import com.zendavex.mobile.v2.ui.fragment.RegisterDoneFragment;
import com.zendavex.mobile.v2.ui.fragment.RegisterMallFragment;
import com.zendavex.mobile.v2.ui.fragment.RegisterSexFragment;
import com.zendavex.mobile.login.register.RegisterTagFragment;

public class RegisterPagerAdapter extends FragmentPagerAdapter {

    /**
     * Kept so it can be passed to the tag fragment's constructor.
     */
    FragmentActivity activity;

    RegisterSexFragment sexFragment;
    RegisterMallFragment mallFragment;
    RegisterTagFragment tagFragment;
    RegisterDoneFragment doneFragment;
    public RegisterPagerAdapter(FragmentActivity activity){
        super(activity.getSupportFragmentManager());
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment = null;
        // Positions outside 0 to 3 match no case and return null. getCount limits the pager to
        // those four positions.
        switch (position) {
            case 0:
                if(null == sexFragment)
                    sexFragment = new RegisterSexFragment();
                fragment = sexFragment;
                break;
            case 1:
                if (null == mallFragment)
                    mallFragment = new RegisterMallFragment();
                fragment = mallFragment;
                break;
            case 2:
                if (null == tagFragment)
                    tagFragment = new RegisterTagFragment(activity);
                fragment = tagFragment;
                break;
            case 3:
                if (null == doneFragment)
                    doneFragment = new RegisterDoneFragment();
                fragment = doneFragment;
                break;
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return 4;
    }
}
