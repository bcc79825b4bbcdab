/*
 * Pages through brand floors, one BrandFragment per floor, building all of them anew on every
 * setData. Before building, setData removes each fragment it recorded by tag from the activity's
 * fragment manager and runs that removal at once. instantiateItem records each page's tag and
 * shows the page. getItemPosition returns POSITION_NONE, which makes the pager drop and re-create
 * every page after a data change, so the new fragments replace the old ones.
 */
package com.zendavex.mobile.v2.ui.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.service.response.entity.BrandFloorEntity;
import com.zendavex.mobile.v2.ui.fragment.BrandFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌页adapter
 */
public class BrandPagerAdapter extends FragmentPagerAdapter {

	FragmentActivity activity;
	List<BrandFloorEntity>	floors;
    /**
     * Same order and size as floors; getItem reads from it by position.
     */
    List<Fragment> fragments;
    /**
     * Tags of fragments attached through instantiateItem, used by setData to find and remove them.
     * A tag is added each time a page is instantiated.
     */
    List<String> fragmentTags;
    static final String TAG = "** BrandPagerAdapter";

	public BrandPagerAdapter(FragmentActivity context) {
		super(context.getSupportFragmentManager());
		this.activity = context;
        fragments = new ArrayList<>();
        fragmentTags = new ArrayList<>();
	}

	@Override
	public int getCount() {
		return StringUtils.isEmpty(floors) ? 0 : floors.size();
	}

	@Override
	public Fragment getItem(int pos) {
        LogUtils.debug(TAG, "getItem:" + pos);
	    return fragments.get(pos);
	}

    private static String makeFragmentName(int viewId, long position) {
        // Same tag form FragmentPagerAdapter gives its own fragments, so findFragmentByTag returns
        // the fragment it attached. Example: container id 7 and position 2 give
        // android:switcher:7:2.
        return "android:switcher:" + viewId + ":" + position;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LogUtils.debug(TAG, "instantiateItem:" + position);
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        String tag = makeFragmentName(container.getId(), getItemId(position));
        fragmentTags.add(tag);

        Fragment fragment = (Fragment)super.instantiateItem(container, position);
        // The show runs in its own committed transaction, separate from the one the pager uses to
        // attach the fragment.
        fragmentManager.beginTransaction().show(fragment).commit();
        return fragment;
    }

	public void setData(List<BrandFloorEntity> dataList) {
        if (fragmentTags != null) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            for (int i = 0; i < fragmentTags.size(); i++) {
                LogUtils.debug(TAG, "removeTag:" + fragmentTags.get(i));
                ft.remove(fragmentManager.findFragmentByTag(fragmentTags.get(i)));
            }
            ft.commitAllowingStateLoss();
            // Runs the removals at once, so the old fragments are gone before new ones with the
            // same tags are attached.
            fragmentManager.executePendingTransactions();
            fragmentTags.clear();
        }
		this.floors = dataList;
        fragments.clear();
		// Builds one fragment per floor, in floor order, keeping getCount and getItem aligned.
		for(int i = 0; i < floors.size(); i++) {
		    BrandFragment fragment = BrandFragment.newInstance(floors.get(i));
            LogUtils.debug(TAG, "add:" + floors.get(i).getFloor_id());
            fragments.add(fragment);
        }
	}

    @Override
    public int getItemPosition(Object object) {
        // Tells the pager that no existing page keeps its place, so after notifyDataSetChanged
        // every page is rebuilt from the new fragments.
        return POSITION_NONE;
    }
}
