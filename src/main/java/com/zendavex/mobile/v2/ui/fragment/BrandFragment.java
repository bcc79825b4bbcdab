/*
 * Shows the brands of one floor as two linked lists: categories on the left and the brands of each
 * category on the right. When the view is ready, a background task fetches the floor's brand data.
 * It builds one shared category list from the response, putting any activity brands first as an
 * extra category, and gives that same list to both adapters. Scrolling the right list moves the
 * left selection to the category in view. Tapping a left category jumps the right list to that
 * category's header, and two flags stop the two directions from undoing each other. Tapping a
 * brand opens a detail dialog.
 */
package com.zendavex.mobile.v2.ui.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.tools.NetworkUtils;
import com.elnorix.framework.util.StatusBarUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.callback.ItemLongClickListener;
import com.zendavex.mobile.service.ZendavexApiService;
import com.zendavex.mobile.service.response.BrandListResponse;
import com.zendavex.mobile.service.response.entity.BrandCategoryEntity;
import com.zendavex.mobile.service.response.entity.BrandEntity;
import com.zendavex.mobile.service.response.entity.BrandFloorEntity;
import com.zendavex.mobile.v2.ui.EmptyView;
import com.zendavex.mobile.v2.ui.adapter.BrandLeftAdapter;
import com.zendavex.mobile.v2.ui.adapter.BrandRightAdapter;
import com.zendavex.mobile.v2.ui.dialog.BrandDetailDialog;

import java.util.ArrayList;
import java.util.List;

public class BrandFragment extends BaseFragment {
    static final String LOG_TAG = "** BrandFragment";
    /**
     * Category number given to the extra category built from the response's activity brands; that
     * category is always inserted at index 0 of categories.
     */
    public static final String ACTIVITY_CATEGORY_NO = "-1";

    @BindView(R.id.rv_brand_category)
    RecyclerView rvBrandLeft;
    @BindView(R.id.rv_brand)
    RecyclerView rvBrandRight;

    @BindView(R.id.empty_view)
    EmptyView emptyView;

    Unbinder unbinder;

    BrandFloorEntity floor;
    /**
     * Shared by both adapters and the scroll handlers; category index i maps to right-list
     * position i * 2, so its order must match what the adapters were given.
     */
    List<BrandCategoryEntity> categories = new ArrayList<>();

    ZendavexApiService apiService;
    BrandDetailDialog detailDialog;

    BrandLoadTask loadTask;

    LinearLayoutManager leftLayoutManager;
    BrandLeftAdapter leftAdapter;

    LinearLayoutManager rightLayoutManager;
    BrandRightAdapter rightAdapter;
    /**
     * Set when a jump target lay below the visible rows; the next right-list scroll callback then
     * aligns that row to the top and clears this flag.
     */
    boolean pendingScroll = false;
    /**
     * True while a left-list tap drives the right list, so onScrolled leaves the left selection
     * alone; cleared on the first scroll callback that is not a pending alignment.
     */
    boolean suppressSync = false;

    private void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
    }
    private void showLoadingState() {
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showProgress();
    }

    private void showEmptyMessage() {
        emptyView.setVisibility(View.VISIBLE);
        // getString needs the fragment attached, so the message text is only set while it is
        // added; the view becomes visible either way.
        if (isAdded()) {
            emptyView.showError(getString(R.string.brand_guide_detail_list_empty));
        }
    }

    private void loadBrandList() {
        // Without a connection only a toast is shown; the lists and the empty view keep their
        // current state.
        if (!NetworkUtils.isNetworkConnected(activity)) {
            Toast.makeText(activity, getString(R.string.tips_network_invalid), Toast.LENGTH_SHORT).show();
            return;
        }
        // An earlier load still pending or running is cancelled first so its result cannot
        // overwrite the new one; a cancelled AsyncTask does not reach onPostExecute.
        if (loadTask != null && AsyncTask.Status.FINISHED != loadTask.getStatus()) {
            if (!loadTask.isCancelled()) {
                loadTask.cancel(true);
            }
        }
        loadTask = new BrandLoadTask();
        // The shared thread pool lets this load run alongside other AsyncTasks instead of queuing
        // behind them on the default serial executor.
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected void initViews(View contentView) {
        unbinder = ButterKnife.bind(this, contentView);
        // Attaches layout managers and adapters right after binding, since the RecyclerView fields
        // are only filled once ButterKnife has bound them.
        onResume2();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requires the "floor" argument that newInstance stores.
        floor = (BrandFloorEntity) getArguments().getSerializable("floor");
        LogUtils.debug(LOG_TAG, "init:" + floor.getFloor_id() + ", " + floor.getFloor_name());
        apiService = ZendavexApiService.getInstance(activity);
        leftLayoutManager = new LinearLayoutManager(activity);
        rightLayoutManager = new LinearLayoutManager(activity);
        leftAdapter = new BrandLeftAdapter(activity);
        // onResume2 attaches the adapters and layout managers made here, so they must exist before
        // it runs.
        rightAdapter = new BrandRightAdapter(activity);

        // bind fixed floor data
        rightAdapter.setFloorEntity(floor);
        // init dialog
        detailDialog = new BrandDetailDialog(activity);

        return inflater.inflate(R.layout.view_brand_list, container, false);
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
        // Starts the first load once the view is ready; the task's onPreExecute switches the empty
        // view to its progress state.
        loadBrandList();
    }

    @Override
    protected void bindViews(View parentView) {
        super.bindViews(parentView);
        StatusBarUtils.setStatusBarLightMode(false, getActivity());
    }

    @Override
    protected void setListeners(View parentView) {
        super.setListeners(parentView);
        rvBrandRight.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Each category takes two rows of the right list, so halving the first visible
                // position gives the category index; for example, first visible position 5 gives
                // category 2.
                int position = rightLayoutManager.findFirstVisibleItemPosition() / 2;
                LogUtils.debug(LOG_TAG, "First=" + position + ", " + suppressSync);
                // after a category click, skip syncing the left list once
                if (!suppressSync) {
                    BrandCategoryEntity category = categories.get(position);
                    leftAdapter.selectCategory(category.getCategory_no());
                    leftAdapter.notifyDataSetChanged();
                    scrollLeftToCategory(category.getCategory_no());
                }

                // Second half of the out-of-view case in scrollRightTo: the target is now treated
                // as the last visible row, and scrolling by its top moves it to the top edge.
                // suppressSync stays set because this extra scroll calls onScrolled again.
                if (pendingScroll) {
                    pendingScroll = false;
                    int lastPos = rightLayoutManager.findLastVisibleItemPosition();
                    View toView = rvBrandRight.getChildAt(lastPos - rightLayoutManager.findFirstVisibleItemPosition());
                    int top = toView.getTop();
                    rvBrandRight.scrollBy(0, top);
                } else {
                    // Ends the suppression started by a left-list tap, so later user scrolls sync
                    // the left list again.
                    suppressSync = false;
                }
            }
        });
        leftAdapter.setOnItemClickListener(new ItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {
                leftAdapter.notifyDataSetChanged();
                // The tapped row's category comes from its view tag and is matched to categories
                // by number, ignoring case, to find its index.
                BrandCategoryEntity category = (BrandCategoryEntity) view.getTag();
                for (int i = 0; i < categories.size(); i++) {
                    if (categories.get(i).getCategory_no().equalsIgnoreCase(category.getCategory_no())) {
                        // The category header row on the right is at index times 2. For example,
                        // category 2 goes to position 4.
                        // Set before the jump so that the scroll it causes does not move the left
                        // selection back.
                        suppressSync = true;
                        scrollRightTo(i * 2);
                        break;
                    }
                }
            }
        });
        rightAdapter.setOnItemClickListener((view, pos) -> onBrandItemClick(view, pos));
    }


    /**
     * Scrolls the left list so the row for categoryNo sits about mid-height. Only rows currently
     * laid out have a child view, so for an off-screen row getChildAt gives null and nothing
     * scrolls.
     */
    private void scrollLeftToCategory(String categoryNo) {
        if (StringUtils.isEmpty(categoryNo) || StringUtils.isEmptyList(categories)) {
            return;
        }
        for (int i = 0; i < categories.size(); i++) {
            BrandCategoryEntity category = categories.get(i);
            if (categoryNo.equals(category.getCategory_no())) {
                int firstPos = leftLayoutManager.findFirstVisibleItemPosition();
                int toChidId = i - firstPos;
                View toView = rvBrandLeft.getChildAt(toChidId);
                if (toView != null) {
                    // The distance is the row's top minus half the list height; for example, top
                    // 800 in a 1000-high list scrolls by 300, leaving the row's top at 500.
                    int top = toView.getTop() - rvBrandLeft.getHeight() / 2;
                    rvBrandLeft.smoothScrollBy(0, top);
                }
                break;
            }
        }
    }

    /**
     * Brings right-list position rightPos to the top edge, picking one of three ways by where it
     * lies relative to the visible rows.
     */
    private void scrollRightTo(int rightPos) {
        int firstPos = rightLayoutManager.findFirstVisibleItemPosition();
        int lastPos = rightLayoutManager.findLastVisibleItemPosition();
        if (rightPos <= firstPos) {
            // destination is above the first visible position, scroll up to the position at the very first
            rvBrandRight.scrollToPosition(rightPos);
        } else if (rightPos <= lastPos) {
            // destination is between the first and the last visible position, scroll down to the specified position with top space
            View toView = rvBrandRight.getChildAt(rightPos - firstPos);
            // For example, with rows 4 to 9 visible and rightPos 6, child 2 is the target, and
            // scrolling by its top puts it at the top edge.
            int top = toView.getTop();
            rvBrandRight.scrollBy(0, top);
        } else {
            // destination is out of the last visible position, scroll to it and align it on the next scroll callback
            rvBrandRight.scrollToPosition(rightPos);
            pendingScroll = true;
        }
    }

    private void showBrandDetail(View v, int position) {
        BrandEntity brand = (BrandEntity) v.getTag();
        if (detailDialog == null) {
            detailDialog = new BrandDetailDialog(activity);
        }
        detailDialog.setBrand(brand);
        detailDialog.show();
    }

    private void onBrandItemClick(View v, int pos) {
        showBrandDetail(v, pos);
    }

    /**
     * Fetches and parses the floor's brand list off the UI thread; any exception yields null,
     * which onPostExecute treats as no data.
     */
    private class BrandLoadTask extends AsyncTask<Void, Void, BrandListResponse> {

        @Override
        protected BrandListResponse doInBackground(Void... voids) {
            try {
                // Without mall info an empty company number is sent.
                String companyName = BaseFragment.app.getMallInfo() == null? "" : BaseFragment.app.getMallInfo().getCompany_no();
                LogUtils.info(LOG_TAG, "floorId=" + floor.getFloor_id() + ", floorName=" + floor.getFloor_name());
                String str = apiService.getBrandFloor(companyName, floor.getFloor_id());
                LogUtils.info(LOG_TAG, "BrandList=" + str);
                Gson gson = new Gson();
                return gson.fromJson(str, BrandListResponse.class);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.info(LOG_TAG, e.toString());
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoadingState();
        }

        @Override
        protected void onPostExecute(BrandListResponse response) {
            super.onPostExecute(response);
            // A result arriving after the fragment has left its activity is dropped, since
            // getString and getResources below need it attached.
            if (!isAdded()) {
                return;
            }
            // The empty message is set first so every early return below leaves it showing; only
            // the success path hides it again.
            showEmptyMessage();
            if (response != null && response.getData() != null) {
                // Only a return code of exactly SUCCESS is accepted; otherwise the data is
                // ignored.
                if (!response.getReturn_code().equals("SUCCESS")) {
                    LogUtils.info(LOG_TAG, "brand failed: " + response.getReturn_msg());
                    return;
                }

                List<BrandCategoryEntity> loadedCategories = response.getData().getCategory_brands();
                List<BrandEntity> activityBrands = response.getData().getActivity_brands();

                // A response with neither categories nor activity brands counts as empty; either
                // one is enough to go on.
                if (StringUtils.isEmptyList(loadedCategories) && StringUtils.isEmptyList(activityBrands)) {
                    LogUtils.info(LOG_TAG, "brand failed: empty brand list");
                    return;
                }
                categories = loadedCategories;

                if (categories == null) {
                    categories = new ArrayList<>();
                }

                if (!StringUtils.isEmptyList(activityBrands)) {
                    BrandCategoryEntity category = new BrandCategoryEntity();
                    category.setCategory_no(ACTIVITY_CATEGORY_NO);
                    category.setCategory_name(getResources().getString(R.string.brand_category_activity_label));
                    category.setBrand_lists(activityBrands);
                    // Inserting at 0 shifts every loaded category down by one, so with activity
                    // brands present the first loaded category sits at index 1 and right-list
                    // position 2.
                    categories.add(0, category);
                }

                // Both adapters get the same list, so the index-times-two mapping used by the
                // scroll handlers holds.
                leftAdapter.setData(categories);
                rightAdapter.setData(categories);
                leftAdapter.notifyDataSetChanged();
                rightAdapter.notifyDataSetChanged();
                hideEmptyView();
            } else {
                LogUtils.info(LOG_TAG, "brand failed empty response or data");
            }
        }
    }

    @Override
    public void onResume2() {
        LogUtils.debug(LOG_TAG, "isAttach=" + isAdded() + ", visible=" + isVisible());
        leftAdapter.setData(categories);
        rvBrandLeft.setLayoutManager(leftLayoutManager);
        rvBrandLeft.setAdapter(leftAdapter);

        rightAdapter.setData(categories);
        rvBrandRight.setLayoutManager(rightLayoutManager);
        rvBrandRight.setAdapter(rightAdapter);
    }

    /**
     * Builds the fragment with the floor stored under the "floor" key, which createView reads
     * back.
     */
    public static BrandFragment newInstance(BrandFloorEntity floor) {
        Bundle args = new Bundle();
        args.putSerializable("floor", floor);
        LogUtils.debug(LOG_TAG, "instance:" + floor.getFloor_id() + ", " + floor.getFloor_name());
        BrandFragment fragment = new BrandFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
