/*
 * Shows a card's rights as a paged view in one list row, with the page count worked out at eight
 * entries per page and a dot indicator from eight entries up. The constructor sizes the pager to
 * the full screen width and half that height. bind hands the list to the adapter, hides the row
 * when the list is empty and resets to the first page.
 */
package com.zendavex.mobile.v2.ui.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.comm.widgets.CircleIndicator;
import com.zendavex.mobile.comm.widgets.ViewPagerEx;
import com.zendavex.mobile.v2.ui.adapter.UserCardRightsPagerAdapter;

import java.util.List;

public class HolderUserCardRights extends BaseRecyclerHolder {
    final String logTag = "* HolderUserCardRights";

    @BindView(R.id.view_pager)
    ViewPagerEx viewPager;
    @BindView(R.id.indicator)
    CircleIndicator indicator;

    int pagerHeight;
    int screenWidth;
    UserCardRightsPagerAdapter pagerAdapter;

    public HolderUserCardRights(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Example: a 1080 px wide screen gives a 1080 by 540 px pager.
        pagerHeight = screenWidth / 2;

        ViewGroup.LayoutParams params = viewPager.getLayoutParams();
        if (params == null)
            params = new LinearLayout.LayoutParams(screenWidth, pagerHeight);
        else {
            params.width = screenWidth;
            params.height = pagerHeight;
        }
        viewPager.setLayoutParams(params);

        pagerAdapter = new UserCardRightsPagerAdapter(context);
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    public void bind(Object data) {
        super.bind(data);

        // An empty or missing list clears the adapter and hides the whole row; a later non-empty
        // bind makes the row visible again.
        List values = (List) data;
        if (StringUtils.isEmpty(values)) {
            LogUtils.log(logTag, "empty data set");
            pagerAdapter.setData(null);
            pagerAdapter.notifyDataSetChanged();
            itemView.setVisibility(View.GONE);
            return;
        }
        itemView.setVisibility(View.VISIBLE);

        if (values.size() < 8) { // 不要指示器
            indicator.setVisibility(View.GONE);
        } else { // 显示指示器
            indicator.setVisibility(View.VISIBLE);
            // Rounds up to whole pages of eight. For 12 entries, 12 % 8 = 4, so (12 + 8) / 8 = 2
            // pages; 16 entries give 16 / 8 = 2. Exactly eight entries give one page, with the
            // indicator still shown.
            int pages = values.size() % 8 == 0 ? (values.size() / 8) : ((values.size() + 8) / 8);
            indicator.setPageCount(pages);
            // Keeps as many pages on each side as there are pages, so all of them stay built while
            // swiping.
            viewPager.setOffscreenPageLimit(pages);
        }

        // Every bind restarts at the first page. The pager and indicator are reset before the new
        // data reaches the adapter.
        viewPager.setCurrentItem(0);
        indicator.setCurrentPage(0);
        // 设置数据
        pagerAdapter.setData(values);
        pagerAdapter.notifyDataSetChanged();

        // Replaced on each bind; it only keeps the indicator in step with the pager.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                indicator.setCurrentPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
