/*
 * Shows a two-level category browser: a left list of level-1 categories loaded through the
 * presenter, and a right side with level-2 entries, matching tabs, an optional banner and pull
 * gestures that step to the neighbouring level-1 category. onSuccess takes the loaded list, makes
 * index 0 current and calls refreshLevel2, which updates the banner, the level-2 adapter and the
 * tabs in that order. A level-1 click or a pull gesture sets selectedPosition and calls
 * selectLevel1, which resets scroll positions and updates the pull titles. Tabs and the level-2
 * list follow each other both ways, and tabClickScrolling keeps a tab-driven scroll from moving
 * the tab indicator. A sticky EventBus message fills the hot-search flipper; initView registers
 * for it and onDestroyView unregisters.
 */
package com.zendavex.mobile.category;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.zendavex.gmall.http.bean.IndexHomeResult;
import com.zendavex.mobile.R;
import com.zendavex.mobile.category.bean.CategoryBannerBean;
import com.zendavex.mobile.category.bean.CategoryLevel1Bean;
import com.zendavex.mobile.category.bean.CategoryLevel2Bean;
import com.zendavex.mobile.webview.WebViewActivity;
import com.zendavex.mobile.xversion.feature.main.module.search.container.SearchActivity;
import com.elnorix.framework.base.BaseMvpFragment;
import com.elnorix.framework.base.MvpView;
import com.elnorix.framework.event.EventBusMessage;
import com.elnorix.framework.image.ImageLoader;
import com.elnorix.framework.image.DensityUtils;
import com.elnorix.framework.util.StatusBarUtils;
import com.elnorix.framework.widget.headerScrollView.HeaderScrollView;
import com.elnorix.framework.widget.headerScrollView.ScrollableHelper;
import com.elnorix.framework.widget.refresh.CategoryRefreshFooter;
import com.elnorix.framework.widget.refresh.CategoryRefreshHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.stx.xhb.androidx.XBanner;

import java.util.List;

import me.jessyan.autosize.utils.ScreenUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CategoryFragment extends BaseMvpFragment<MvpView, CategoryPresenter>
        implements ScrollableHelper.ScrollableContainer {
    private static final String fromGoodsFragmentKey = "fromGoodsFragment";

    /**
     * Bundle key under which newInstance stores the goods parameter string.
     */
    private static final String goodsParamsKey = "goodsParams";
    @BindView(R.id.cardview)
    CardView cardview;
    @BindView(R.id.et_search)
    EditText etSearch;
    private CategoryLevel1Adapter categoryLevel1Adapter;
    @BindView(R.id.flipper)
    ViewFlipper flipper;
    /**
     * Level-1 categories from the last non-empty TYPE_GOODS_CATEGORY result; null until then, and
     * selectLevel1 and updateRefreshTitles index into it.
     */
    private List<CategoryLevel1Bean> level1Beans;
    /**
     * Category whose banners, level-2 list and tabs are on screen; refreshLevel2 and rebuildTabs
     * need it non-null.
     */
    private CategoryLevel1Bean selectedLevel1;
    private CategoryLevel2Adapter categoryLevel2Adapter;
    @BindView(R.id.iv_clear_search_content)
    ImageView ivClearSearchContent;
    @BindView(R.id.iv_sacn)
    ImageView ivSacn;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    private CategoryRefreshHeader refreshHeader;
    private CategoryRefreshFooter refreshFooter;
    @BindView(R.id.rcv_category)
    RecyclerView rcvCategory;
    @BindView(R.id.rcv_category2)
    RecyclerView rcvCategory2;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.rl_main)
    RelativeLayout rlMain;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.scrollview)
    HeaderScrollView scrollView;
    @BindView(R.id.tablayout)
    TabLayout tabLayout;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.xbanner)
    XBanner xbanner;
    // true while the list is scrolling because a tab was selected
    private boolean tabClickScrolling = false;
    /**
     * Index into level1Beans of the current category; the pull listeners step it by one before
     * calling selectLevel1, so it must match the adapter's selection.
     */
    private int selectedPosition = 0;

    /**
     * Creates the fragment with goodsParams stored in its arguments under goodsParamsKey.
     */
    public static CategoryFragment newInstance(String goodsParams) {
        CategoryFragment fragment = new CategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString(goodsParamsKey, goodsParams);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * With at least one banner the card is 75dp tall with a 15dp top and 5dp bottom margin and
     * gets the new banner data; with null or empty banners the height and margins go to zero so
     * the card takes no space.
     */
    private void updateBanner() {
        if (selectedLevel1 != null && selectedLevel1.getBanners() != null && selectedLevel1.getBanners().size() != 0) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cardview.getLayoutParams();
            params.height = DensityUtils.dip2px(getContext(), 75);
            cardview.setLayoutParams(params);
            params.topMargin = DensityUtils.dip2px(getContext(), 15);
            params.bottomMargin = DensityUtils.dip2px(getContext(), 5);
            xbanner.setBannerData(selectedLevel1.getBanners());
        } else {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cardview.getLayoutParams();
            params.height = 0;
            params.topMargin = 0;
            params.bottomMargin = 0;
            cardview.setLayoutParams(params);
        }
    }

    /**
     * Order matters only in that all three steps read selectedLevel1, which the caller must set
     * first.
     */
    private void refreshLevel2() {
        updateBanner();
        categoryLevel2Adapter.setData(selectedLevel1.getList());
        rebuildTabs();
    }

    /**
     * Pull-down is enabled only when a previous category exists and pull-up only when a next one
     * exists, each titled with that neighbour's name. Example: with 3 categories at position 1 the
     * header names index 0 and the footer index 2; at position 2 load-more is turned off. With one
     * category both are off.
     */
    private void updateRefreshTitles(int position) {
        if (position == 0) {
            refresh.setEnableRefresh(false);
        } else {
            refresh.setEnableRefresh(true);
            refreshHeader.setTitleText("下拉继续浏览 " + level1Beans.get(position - 1).getName());
        }
        if (position == level1Beans.size() - 1) {
            refresh.setEnableLoadMore(false);
        } else {
            refresh.setEnableLoadMore(true);
            refreshFooter.setTitleText("上拉继续浏览 " + level1Beans.get(position + 1).getName());
        }
    }

    /**
     * position must be a valid index into level1Beans. Highlights the item, scrolls it into view
     * 600 px below the list top, puts the level-2 list and the header scroll view back at the top,
     * then rebuilds the right side and the pull titles.
     */
    private void selectLevel1(int position) {
        selectedLevel1 = level1Beans.get(position);
        categoryLevel1Adapter.setSelectedPosition(position);
        LinearLayoutManager layoutManager = (LinearLayoutManager) rcvCategory.getLayoutManager();
        layoutManager.scrollToPositionWithOffset(position, 600);
        layoutManager = (LinearLayoutManager) rcvCategory2.getLayoutManager();
        layoutManager.scrollToPositionWithOffset(0, 0);
        scrollView.scrollTo(0, 0);
        refreshLevel2();
        updateRefreshTitles(position);
    }

    /**
     * Clears tabClickScrolling and replaces the tabs with one per level-2 entry, in list order,
     * added without selecting them. Any exception, such as a null list, is printed and leaves the
     * tabs added up to that point.
     */
    private void rebuildTabs() {
        try {
            tabClickScrolling = false;
            tabLayout.removeAllTabs();
            for (int i = 0; i < selectedLevel1.getList().size(); i++) {
                TabLayout.Tab tab = tabLayout.newTab();
                tab.setText(((CategoryLevel2Bean) selectedLevel1.getList().get(i)).getName());
                tabLayout.addTab(tab, false);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Being sticky, a flipper message posted before register in initView is still delivered when
     * registering. Only EVENT_BUS_SET_FLIPPER is handled; its data must be a list of
     * HotSearchFlipper for the cast.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void Event(EventBusMessage eventBusMessage) {
        switch (eventBusMessage.getType()) {
            case "EVENT_BUS_SET_FLIPPER":

                setHotSearchFlipper((List<IndexHomeResult.HotSearchFlipper>) eventBusMessage.getData());

                break;
        }
    }

    /**
     * The category list is handled in onSuccess under the bus TYPE_GOODS_CATEGORY.
     */
    @Override
    public void initData() {
        super.initData();
        getPresenter().loadCategories();
    }

    /**
     * Wires the lists, banner, tabs and pull layout; callbacks registered here all run against the
     * fields set below, so none may fire before this returns.
     */
    @Override
    @SuppressLint("Range")
    public void initView() {
        super.initView();
        StatusBarUtils.fitStatusBarLayout(getContext(), rlTop);
        EventBus.getDefault().register(this);
        // The header scroll view asks this fragment, via getScrollableView, which inner view to
        // hand scrolling to.
        scrollView.setCurrentScrollableContainer(this);
        rcvCategory.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        categoryLevel1Adapter = new CategoryLevel1Adapter(getContext());
        rcvCategory.setAdapter(categoryLevel1Adapter);
        categoryLevel1Adapter.setLisition(new CategoryLevel1Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Store the index first so later pull gestures step from the clicked category.
                selectedPosition = position;
                selectLevel1(position);

            }
        });
        categoryLevel2Adapter = new CategoryLevel2Adapter(getActivity());
        rcvCategory2.setAdapter(categoryLevel2Adapter);
        rcvCategory2.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Fixes the level-2 list height to screen height minus status bar minus 152dp; e.g. a 2000
        // px screen, 60 px status bar and 152dp at 3x density (456 px) give 1484 px.
        rcvCategory2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.getScreenHeight(getActivity()) - ScreenUtils.getStatusBarHeight() - DensityUtils.dip2px(getActivity(), 152)));
        rcvCategory2.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When a tab-driven smooth scroll comes to rest the flag clears, so user scrolling
                // moves the tab indicator again.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    tabClickScrolling = false;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // While a tab-driven scroll runs, the indicator is left alone so it does not pass
                // through every tab on the way.
                if (tabClickScrolling) {
                } else {
                    //LinearLayoutManager实例
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView
                            .getLayoutManager();
                    //第一个可见的item position
                    int firstPos = layoutManager
                            .findFirstVisibleItemPosition();
                    //最后一个可见的item position
                    int lastPos = layoutManager
                            .findLastVisibleItemPosition();
                    //item总数
                    int itemCount = layoutManager.getItemCount();

                    // Points the indicator at the tab whose index equals the first visible level-2
                    // item, which relies on rebuildTabs making tab i for item i; setScrollPosition
                    // only moves the indicator and does not fire onTabSelected.
                    tabLayout.setScrollPosition(firstPos, 0, true);
                }

            }
        });
        xbanner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                // model is one of the CategoryBannerBean items passed to setBannerData in
                // updateBanner.
                ImageLoader.loadUrlDefault(getActivity(), ((CategoryBannerBean) model).getImg(), ((ImageView) view));
            }
        });
        xbanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                // Looks the URL up by position in selectedLevel1's banners, the same list given to
                // setBannerData.
                WebViewActivity.JumpToWeb(getActivity(), ((CategoryBannerBean) selectedLevel1.getBanners().get(position)).getUrl());
            }
        });
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Set before scrolling so onScrolled ignores this scroll until it goes idle.
                tabClickScrolling = true;
                int position = tab.getPosition();
                //LinearLayoutManager实例
                LinearLayoutManager layoutManager = (LinearLayoutManager) rcvCategory2.getLayoutManager();
                //第一个可见的item position
                int firstPos = layoutManager.findFirstVisibleItemPosition();
                //最后一个可见的item position
                int lastPos = layoutManager.findLastVisibleItemPosition();
                // A target outside the visible range is brought into view with
                // smoothScrollToPosition.
                if (position > lastPos) {
                    rcvCategory2.smoothScrollToPosition(position);
                } else if (position < firstPos) {
                    rcvCategory2.smoothScrollToPosition(position);
                } else {
                    // Visible target: child index is relative to the first visible item, and
                    // scrolling by its top moves it to the list top. Example: firstPos 3, position
                    // 5 gives child 2; with top 420 the list scrolls 420 px.
                    View child = rcvCategory2.getChildAt(position - firstPos);
                    int childRight = child.getTop();
                    rcvCategory2.smoothScrollBy(0, childRight);
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Both pull directions stay off until updateRefreshTitles knows the neighbours.
        refresh.setEnableRefresh(false);
        refresh.setEnableLoadMore(false);
        refreshHeader = new CategoryRefreshHeader(getContext());
        refreshFooter = new CategoryRefreshFooter(getContext());
        refresh.setRefreshHeader(refreshHeader);
        refresh.setRefreshFooter(refreshFooter);
        refresh.setHeaderHeight(100);
        refresh.setHeaderMaxDragRate(1.5f);
        refresh.setFooterMaxDragRate(1.5f);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Nothing is loaded, so the refresh ends at once and the pull just moves to the
                // previous category; it is enabled only above position 0, so the index stays at
                // least 0.
                refresh.finishRefresh();
                selectedPosition--;
                selectLevel1(selectedPosition);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Enabled only below the last index, so the incremented index stays within
                // level1Beans.
                refresh.finishLoadMore();
                selectedPosition++;
                selectLevel1(selectedPosition);
            }
        });
    }

    @Override
    public CategoryPresenter createPresenter() {
        return new CategoryPresenter();
    }

    /**
     * Rebuilds the flipper with one single-line, end-ellipsized label per hot keyword. A click
     * writes the keyword and its URL to the "hotSearch" preferences before opening SearchActivity,
     * so they travel through preferences rather than the intent.
     */
    public void setHotSearchFlipper(List<IndexHomeResult.HotSearchFlipper> search_hot_new) {
        flipper.removeAllViews();
        for (IndexHomeResult.HotSearchFlipper i : search_hot_new) {
            TextView textView = new TextView(getContext());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setTextColor(getResources().getColor(R.color.grey_cccccc));
            textView.setMaxLines(1);
            textView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            textView.setSingleLine();
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setText(i.getKeyword());
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferences.Editor edit = getContext().getSharedPreferences("hotSearch", Context.MODE_PRIVATE).edit();
                    edit.putString("hotSearch", i.getKeyword());
                    edit.putString("hotSearchUrl", i.getUrl());
                    edit.apply();
                    startActivity(new Intent(getContext(), SearchActivity.class));
                }
            });
            flipper.addView(textView);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_category;
    }

    /**
     * HeaderScrollView uses this view to decide when scrolling passes between header and list.
     */
    @Override
    public View getScrollableView() {
        return rcvCategory2;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Guards against unregistering a subscriber that is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @OnClick(R.id.iv_sacn)
    public void onSacnClicked() {
        // The scan button closes the host activity.
        getActivity().finish();
    }

    @OnClick({R.id.tv_search, R.id.et_search})
    public void onSearchClicked() {
        // Clears the stored keyword and URL to empty so a keyword left by a flipper click is not
        // carried into a plain search.
        SharedPreferences.Editor edit = getContext().getSharedPreferences("hotSearch", Context.MODE_PRIVATE).edit();
        edit.putString("hotSearch", "");
        edit.putString("hotSearchUrl", "");
        edit.apply();
        startActivity(new Intent(getContext(), SearchActivity.class));
    }

    /**
     * Only TYPE_GOODS_CATEGORY is handled; a null or empty list leaves the screen unchanged. On
     * data, index 0 becomes current directly, without the scroll resets of selectLevel1.
     */
    @Override
    public void onSuccess(String bus, Object data) {
        switch (bus) {
            case "TYPE_GOODS_CATEGORY":
                level1Beans = (List<CategoryLevel1Bean>) data;
                if (level1Beans != null && level1Beans.size() > 0) {
                    selectedLevel1 = level1Beans.get(0);
                    categoryLevel1Adapter.setData(level1Beans);
                    updateRefreshTitles(0);
                    refreshLevel2();
                }
                break;
        }
    }
}
