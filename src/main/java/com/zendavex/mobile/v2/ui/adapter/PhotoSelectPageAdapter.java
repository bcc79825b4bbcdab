/*
 * Supplies the two pages of a photo picker, a photo grid and an album list. Each fragment is
 * created on first request and the same instance is handed back afterwards. The already chosen
 * images and the maximum count are passed to the photo page only when it is first created. The
 * page count and the page titles both come from the titles array.
 */
package com.zendavex.mobile.v2.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zendavex.mobile.R;
import com.zendavex.mobile.v2.ui.fragment.BaseFragment;
import com.zendavex.mobile.v2.ui.fragment.PhotoFolderFragment;
import com.zendavex.mobile.v2.ui.fragment.PhotoSelectFragment;

import java.util.List;

public class PhotoSelectPageAdapter extends FragmentPagerAdapter {
    private FragmentActivity activity = null;
    // 此处可以定义更多的tab标题分类
    public final int[] titles = {R.string.photo_title_photo,
            R.string.photo_title_album};

    private PhotoSelectFragment photoFragment = null;
    private PhotoFolderFragment folderFragment = null;
    private List<String> images = null;
    private int limit = 0;

    public PhotoSelectPageAdapter(FragmentActivity activity, List<String> images, int limit) {
        super(activity.getSupportFragmentManager());
        this.activity = activity;
        this.images = images;
        this.limit = limit;
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment = null;
        switch (position) {
            case 0:
                if (photoFragment == null) {
                    photoFragment = new PhotoSelectFragment();
                    // Only a newly created fragment receives the images and limit, so values
                    // changed after the first getItem call for position 0 are not passed on.
                    photoFragment.setSelectedPhotos(images);
                    photoFragment.setMaxCount(limit);
                }
                fragment = photoFragment;
                break;
            case 1:
                if (folderFragment == null) {
                    folderFragment = new PhotoFolderFragment();
                }
                fragment = folderFragment;
                break;
            // Any position other than 0 or 1 yields null. getCount returns the titles length of 2,
            // so the pager only asks for these two.
            default:
                break;
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return activity.getString(titles[position]);
    }

    @Override
    public int getCount() {
        return titles.length;
    }
}
