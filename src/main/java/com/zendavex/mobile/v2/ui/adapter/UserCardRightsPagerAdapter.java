/*
 * Splits a rights list into pages of eight and shows each page as a grid in a ViewPager. setData
 * computes the page count and creates one grid with its own UserCardRightsAdapter for each page;
 * instantiateItem attaches a page's grid, and bindGridPage gives its adapter that page's slice of
 * up to eight rights plus a click handler that opens the tapped right through MenuUtil. Until
 * setData runs getCount is 0, and because getItemPosition answers POSITION_NONE, a
 * notifyDataSetChanged after new data rebuilds every page.
 */
package com.zendavex.mobile.v2.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.viewpager.widget.PagerAdapter;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.tools.MenuUtil;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.comm.widgets.GridViewEx;
import com.zendavex.mobile.service.ZendavexApiService;
import com.zendavex.mobile.service.response.entity.MenuEntity;

import java.util.ArrayList;
import java.util.List;

public class UserCardRightsPagerAdapter extends PagerAdapter {

    static final String TAG = "*UserCardRights";

    Context context;
    GEApplication app;
    LayoutInflater inflater;
    ZendavexApiService service;
    List<MenuEntity> rights;
    List<GridViewEx> grids;

    /**
     * Number of grid pages; setData keeps it equal to the number of grids it builds.
     */
    int pageCount = 0;
    int screenWidth = 0;
    int halfWidth = 0;

    public UserCardRightsPagerAdapter(Context ctx) {
        this.context = ctx;
        app = (GEApplication) context.getApplicationContext();
        inflater = LayoutInflater.from(context);
        service = ZendavexApiService.getInstance(context);
        screenWidth = this.context.getResources().getDisplayMetrics().widthPixels;
        halfWidth = screenWidth / 2;
    }

    /**
     * 设置列表数据，每页8项
     *
     * @param data
     */
    public void setData(List<MenuEntity> data) {
        rights = data;
        // An empty list only zeroes the count; grids from earlier data stay in the list but cannot
        // be reached through getCount.
        if (StringUtils.isEmpty(data)) {
            pageCount = 0;
        } else {
            if (grids == null) {
                grids = new ArrayList<GridViewEx>();
            } else {
                // The list object is reused but filled with new grids, so grids built for earlier
                // data are dropped.
                grids.clear();
            }
            if (rights.size() % 8 == 0) {
                pageCount = rights.size() / 8;
            } else {
                // Rounds up: 17 rights give (17 + 8) / 8 = 3 pages, while 16 give 16 / 8 = 2
                // through the branch above.
                pageCount = (rights.size() + 8) / 8;
            }
            for (int i = 0; i < pageCount; ++i) {
                UserCardRightsAdapter adapter = new UserCardRightsAdapter(context);
                // Inflated without a parent; instantiateItem attaches it to the pager later.
                GridViewEx grid = (GridViewEx) inflater.inflate(R.layout.view_common_grid, null);
                grid.setAdapter(adapter);
                grids.add(grid);
            }
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page's own grid from the container.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = grids.get(position);
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            // Detaches the grid from its previous parent, because a view with a parent cannot
            // be added again.
            parent.removeView(view);
        }
        container.addView(view);
        bindGridPage(view, position);
        return view;
    }

    /**
     * 绑定每一页
     *
     * @param v    视图
     * @param page 页码
     */
    private void bindGridPage(View v, final int page) {
        List<MenuEntity> pages = new ArrayList<MenuEntity>();
        // Page 1 covers indices 8 to 15; indices past the end are skipped, so the last page may
        // hold fewer than eight entries.
        for (int i = page * 8; i < (page + 1) * 8; ++i) {
            if (i < rights.size()) {
                pages.add(rights.get(i));
            }
        }
        GridView grid = (GridViewEx) v;
        UserCardRightsAdapter adapter = (UserCardRightsAdapter) grid.getAdapter();
        adapter.setRights(pages);
        // The grid's adapter may already have drawn an earlier slice, so it is told to redraw with
        // the new one.
        adapter.notifyDataSetChanged();
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Maps the tapped cell back to the full list: position 3 on page 1 is
                // rights.get(11). The page number is captured when the page is bound.
                MenuEntity right = rights.get(page * 8 + position);
                LogUtils.info(TAG, "rights id:" + right.getId() + ", rights title:" + right.getTitle());
                MenuUtil.openHyqyMenu(context, right);
            }
        });
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

}
