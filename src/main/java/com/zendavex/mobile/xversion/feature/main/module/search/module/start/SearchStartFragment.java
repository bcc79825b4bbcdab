/*
 * Runs the search start screen. initView binds the search bar, pushes the tab bar below the status
 * bar, loads the saved history into a chip list, creates the suggestion popup, and asks the
 * presenter to set up the module list and load start-page data. Typing sends suggestion requests
 * to the presenter, and the results return through showSearchAssociate into the popup. Picking a
 * suggestion, tapping a history chip, or searching with text ends in startSearchResultPage, which
 * hands a bundle to the host activity. The history is rebuilt when the fragment is shown again or
 * when the presenter reports an update.
 */
package com.zendavex.mobile.xversion.feature.main.module.search.module.start;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.beloo.widget.chipslayoutmanager.SpacingItemDecoration;
import com.beloo.widget.chipslayoutmanager.layouter.breaker.IRowBreaker;
import com.beloo.widget.chipslayoutmanager.gravity.IChildGravityResolver;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.core.GEApplication;
import com.elnorix.framework.image.DensityUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.webview.WebViewActivity;
import com.zendavex.mobile.xversion.feature.main.module.search.module.associate.SearchPopupWindow;
import com.zendavex.mobile.xversion.feature.main.module.search.module.associate.Suggestion;
import com.zendavex.mobile.xversion.feature.main.module.search.module.start.adapter.SearchStartRankListAdapter;
import com.zendavex.mobile.xversion.feature.main.module.search.module.start.adapter.SearchStartRecordAdapter;
import com.zendavex.mobile.xversion.feature.main.module.search.module.start.bean.HintBean;
import com.zendavex.mobile.xversion.feature.main.module.search.module.start.bean.HotSearchBean;
import com.elnorix.framework.util.StatusBarUtils;
import com.zalteren.agile.feature.json.JsonManagerProvider;
import com.zalteren.agile.feature.statusview.function.IStatusViewManager;
import com.zalteren.agile.ui.diaglogfragment.BaseDialogFragment;
import com.zalteren.agile.ui.fragment.BaseToolbarPresenterFragment;
import com.zalteren.agile.util.ToastUtils;
import com.zalteren.agile.util.ToolbarUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * 类的介绍：搜索开始页
 */

public class SearchStartFragment extends BaseToolbarPresenterFragment<SearchStartContract.View<SearchStartContract.Presenter<?, ?>>, SearchStartContract.Presenter<?, ?>>
        implements SearchStartContract.View<SearchStartContract.Presenter<?, ?>>, View.OnClickListener, BaseDialogFragment.Callback, CancelAdapt {
    public static final String BUNDLE_START_SEARCH_START_PAGE = "BUNDLE_start_search_start_page";//进入搜索开始页的bundle标识

    AppCompatEditText etSearch;
    RecyclerView rvSearch;
    AppCompatTextView tvSearch;
    AppCompatImageView ivCancel;
    AppCompatImageView ivClear;
    AppCompatImageView ivDelete;
    MaxHeightRecyclerView rvHistory;
    AppCompatImageView ivUnfold;
    /**
     * Holds the hint text and URL. Searching with an empty box opens this URL, and
     * updateSearchHint replaces the bean only while its text is empty.
     */
    HintBean mHintBean;
    private SearchPopupWindow mSearchPop = null;
    /**
     * Suggestion texts shown by the popup. Popup clicks index into this list, so it must be
     * refilled before the popup is shown.
     */
    private List<String> mSearchList = new ArrayList<>();
    /**
     * One-shot flag. Code that is about to change the text itself clears it so the next
     * afterTextChanged skips the suggestion request, and every afterTextChanged sets it back to
     * true.
     */
    boolean canRequest = true;

    @Override
    protected void releaseOnDestroyView() {

    }

    @Override
    protected void releaseOnDestroy() {

    }

    /**
     * 搜索开始页模块列表的适配器
     */
    @Nullable
    private SearchStartModuleAdapter getSearchStartAdapter() {
        // Returns null before initView binds rvSearch, or when the list holds some other adapter
        // type.
        if (rvSearch == null) {
            return null;
        }
        RecyclerView.Adapter adapter = rvSearch.getAdapter();
        return adapter instanceof SearchStartModuleAdapter ? (SearchStartModuleAdapter) adapter : null;
    }

    /**
     * 初始化历史记录
     */
    private void initHistoryModule(@NonNull RecyclerView rvHistory) {
        // History is kept as a JSON list of strings under "history" in the private "SearchHistory"
        // preferences. A missing key yields an empty string, which leads to an empty list.
        SharedPreferences sp = getCurrentContext().getSharedPreferences("SearchHistory", Activity.MODE_PRIVATE);
        String historyString = sp.getString("history", "");
        List<String> searchRecordList;
        if (StringUtils.isEmpty(historyString)) {
            searchRecordList = new ArrayList<>();
        } else {
            searchRecordList = JsonManagerProvider.getInstance().getListFromJson(historyString, String.class);
        }
        List<HotSearchBean> hotSearchBeans = new ArrayList<>();
        // If the stored JSON yields no list, the method returns before any adapter or click
        // listener is set.
        if (searchRecordList == null) {
            return;
        }
        // Walks the stored list backwards so the last stored entry comes first. For example,
        // stored ["a","b","c"] is shown as c, b, a.
        for (int i = searchRecordList.size() - 1; i >= 0; i--) {
            HotSearchBean hotSearchBean = new HotSearchBean();
            hotSearchBean.setText(searchRecordList.get(i));
            hotSearchBeans.add(hotSearchBean);
        }
        //历史记录适配器
        List<SearchStartRecordAdapter.AdapterItem> recordAdapterList = new ArrayList<>();
        for (HotSearchBean searchRecordListBean : hotSearchBeans) {
            recordAdapterList.add(new SearchStartRecordAdapter.AdapterItem(searchRecordListBean));
        }

        rvHistory.setNestedScrollingEnabled(false);
        //流式布局
        ChipsLayoutManager mChipsLayoutManager = ChipsLayoutManager.newBuilder(getCurrentContext())
                .setChildGravity(48)
                .setScrollingEnabled(false)
                .setMaxViewsInRow(5)
                //设置子 View 在 RecyclerView 中的对齐方式
                .setGravityResolver(new IChildGravityResolver() {
                    @Override
                    public int getItemGravity(int position) {
                        return Gravity.CENTER;
                    }
                })
                //指定系列中断点
                .setRowBreaker(new IRowBreaker() {
                    @Override
                    public boolean isItemBreakRow(@IntRange(from = 0) int position) {
                        // Marks positions 2, 6 and 11 as row breaks, on top of the
                        // five-views-per-row limit.
                        return position == 6 || position == 11 || position == 2;
                    }
                })
                .setOrientation(1)
                .setRowStrategy(1)
                .withLastRow(true)
                .build();
        //方向为从左到右
        ViewCompat.setLayoutDirection(rvHistory, ViewCompat.LAYOUT_DIRECTION_LTR);
        // This method runs again on every re-show and after deletion, so the check stops spacing
        // decorations from stacking up.
        if (rvHistory.getItemDecorationCount() <= 0) {
            rvHistory.addItemDecoration(new SpacingItemDecoration(DensityUtils.dp2px(getCurrentContext(), 2), DensityUtils.dp2px(getCurrentContext(), 2)));
        }
        rvHistory.setLayoutManager(mChipsLayoutManager);
        BaseQuickAdapter recordAdapter = new SearchStartRecordAdapter
                (R.layout.item_search_start_record, recordAdapterList);
        // The listener captures this call's recordAdapterList, so a position always maps to the
        // list built here.
        recordAdapter.setOnItemClickListener((adapter, view, position) -> {
            startSearchResultPage(recordAdapterList.get(position).getEntity().getText());
            Map<String, Object> map = new HashMap<>();
            map.put("name", recordAdapterList.get(position).getEntity().getText());
            MobclickAgent.onEventObject(getCurrentContext(), "0117", map);
        });
        rvHistory.setAdapter(recordAdapter);
        // Deferred until after the pending layout. It reads the layout params height: a value
        // above 64dp is clamped to 64dp and the unfold icon is shown, and any other value hides
        // the icon in both remaining branches.
        rvHistory.post(new Runnable() {
            @Override
            public void run() {
                //用于设置是折叠Recyclerview
                int recordItemHeight = rvHistory.getLayoutParams().height;
                if (recordItemHeight > DensityUtils.dp2px(getCurrentContext(), 64)) {
                    rvHistory.getLayoutParams().height = DensityUtils.dp2px(getCurrentContext(), 64);
                    rvHistory.requestLayout();
                    ivUnfold.setVisibility(View.VISIBLE);
                } else if (recordItemHeight < DensityUtils.dp2px(getCurrentContext(), 32)) {
                    ivUnfold.setVisibility(View.INVISIBLE);
                } else {
                    ivUnfold.setVisibility(View.INVISIBLE);
                }
            }
        });
        //展开图标的点击事件
        ivUnfold.setOnClickListener(v -> {
            // Unfolding sets a fixed 95dp height rather than wrapping all items, then hides the
            // icon.
            rvHistory.getLayoutParams().height = DensityUtils.dp2px(getCurrentContext(), 95);
            rvHistory.requestLayout();
            ivUnfold.setVisibility(View.INVISIBLE);
        });
        // Clears the list captured by this call and saves its JSON back. updateSearchHistory then
        // reloads from preferences and rebinds the list, the unfold icon and this listener.
        ivDelete.setOnClickListener(view -> {
            searchRecordList.clear();
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("history", JsonManagerProvider.getInstance().getJsonString(searchRecordList));
            editor.apply();
            updateSearchHistory();
            Map<String, Object> map = new HashMap<>();
            map.put("historydelet", "historydelet");
            MobclickAgent.onEventObject(getActivity(), "0118", map);
        });

    }

    /**
     * 搜索的联想词
     */
    private void initSearchPop() {
        // Created once and kept across calls, because initView may run more than once.
        if (mSearchPop == null) {
            mSearchPop = new SearchPopupWindow(mSearchList, getActivity(), searchCategory);
        }
    }

    /**
     * 联想词的条目点击事件
     */
    private SearchPopupWindow.SelectAssociate searchCategory = position -> {
        etSearch.clearFocus();
        InputMethodManager imm = (InputMethodManager) GEApplication.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard before leaving for the results page.
        imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
        mSearchPop.dismiss();
        canRequest = false;
        // The popup position indexes mSearchList, which showSearchAssociate filled in the same
        // order.
        startSearchResultPage(mSearchList.get(position));
    };

    /**
     * 搜索这件事
     */
    private void searchDone() {
        // The empty check uses the untrimmed text, but the keyword sent is trimmed.
        if (!StringUtils.isEmpty(etSearch.getText().toString())) {
            startSearchResultPage(etSearch.getText().toString().trim());
        } else {
            // With no text typed, searching opens the hint's URL read from preferences or from
            // updateSearchHint.
            WebViewActivity.JumpToWeb(getCurrentContext(), mHintBean.getUrl());
        }
        // The analytics event fires in both branches; after a hint jump it records an empty name.
        Map<String, Object> map = new HashMap<>();
        map.put("name", etSearch.getText().toString().trim());
        MobclickAgent.onEventObject(getActivity(), "0115", map);
    }

    @Override
    public void dismissStatusView() {
        super.dismissStatusView();
    }

    @Nullable
    @Override
    public Context getCurrentContext() {
        return getContext();
    }

    @NonNull
    @Override
    public IStatusViewManager getStatusViewManager() {
        return super.getStatusViewManager();
    }

    @Override
    public void initSearchStartData(List<SearchStartRecordAdapter.AdapterItem> recordItem,
                                    List<SearchStartRankListAdapter.AdapterItem> sheetItem) {
        SearchStartModuleAdapter adapter = getSearchStartAdapter();
        if (adapter == null) {
            return;
        }
        // Expects the hot-search module at position 0 and the rank list at position 1. The type
        // checks skip any slot that holds a different item.
        SearchStartModuleAdapter.AdapterItem hotAdapter = adapter.getItem(0);
        SearchStartModuleAdapter.AdapterItem rankListAdapter = adapter.getItem(1);
        if (hotAdapter instanceof SearchStartModuleAdapter.SearchHotAdapterItem) {
            ((SearchStartModuleAdapter.SearchHotAdapterItem) hotAdapter).setMenuList(recordItem);
            adapter.notifyItemChanged(0);
        }
        if (rankListAdapter instanceof SearchStartModuleAdapter.RankListAdapterItem) {
            ((SearchStartModuleAdapter.RankListAdapterItem) rankListAdapter).setMenuList(sheetItem);
            adapter.notifyItemChanged(1);
        }
    }

    @Override
    protected void initView(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        StatusBarUtils.setStatusBarDarkMode(getActivity(), true);
        rvSearch = rootView.findViewById(R.id.rv_search_start);
        tvSearch = rootView.findViewById(R.id.tv_search);
        ivCancel = rootView.findViewById(R.id.iv_cancel);
        etSearch = rootView.findViewById(R.id.et_search);
        ivUnfold = rootView.findViewById(R.id.iv_search_history_unfold);
        ivDelete = rootView.findViewById(R.id.iv_search_start_history_delete);
        ivClear = rootView.findViewById(R.id.iv_clear_search_content);
        ivCancel.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        ivClear.setOnClickListener(this);
        mHintBean = new HintBean();

        ConstraintLayout tab_layout = rootView.findViewById(R.id.tab_layout);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tab_layout.getLayoutParams();
        // The top margin equals the status bar height, so the tab layout sits below the status
        // bar.
        layoutParams.topMargin = StatusBarUtils.getStatusBarHeight(getContext());
        tab_layout.setLayoutParams(layoutParams);

        rvHistory = rootView.findViewById(R.id.rv_search_start_history_item_list);
        // ivUnfold and ivDelete must be bound above this call, because initHistoryModule sets
        // their listeners.
        initHistoryModule(rvHistory);
        // The popup must exist before the text watcher or presenter callbacks touch mSearchPop.
        initSearchPop();
        if (mPresenter != null) {
            // The presenter first installs the module adapter on rvSearch. The data it then
            // requests comes back through initSearchStartData, which needs that adapter.
            mPresenter.initModuleList(rvSearch);
            mPresenter.requestSearchStartPageData();
        }
        //键盘完成按钮的点击事件
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                searchDone();
            }
            // Returning false leaves the event to the editor's default handling after searchDone
            // runs.
            return false;
        });
        // The cached hint text and URL default to empty strings. An empty cached text lets the
        // presenter's hint win in updateSearchHint.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("hotSearch", Activity.MODE_PRIVATE);
        mHintBean.setText(sharedPreferences.getString("hotSearch", ""));
        mHintBean.setUrl(sharedPreferences.getString("hotSearchUrl", ""));
        etSearch.setHint(mHintBean.getText());
        etSearch.addTextChangedListener(new TextWatcher() {
            //在编辑框内容发送变化之后，会调用此方法
            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().trim().isEmpty()) {
                    ivClear.setVisibility(View.INVISIBLE);
                    // Blank or whitespace-only text hides the clear icon and the popup and sends
                    // no request.
                    mSearchPop.dismiss();
                } else {
                    ivClear.setVisibility(View.VISIBLE);
                    if (mPresenter != null && canRequest) {
                        mPresenter.requestSearchAssociate(editable.toString().trim());
                    }
                }
                // Reset here so only the single change right after a clearing call is skipped.
                canRequest = true;
            }

            //在编辑框内容改变之后，会调用此方法
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            //在编辑框内容改变之前，会调用此方法
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        switch (viewId) {
            case R.id.iv_clear_search_content:
                // Clearing the text triggers afterTextChanged with empty input, which also
                // dismisses the popup.
                etSearch.setText("");
                break;
            case R.id.iv_cancel:
                finishActivity();
                break;
            case R.id.tv_search:
                searchDone();
                break;
            default:
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When shown again, the argument keyword is put back in the box. startSearchResultPage
        // left canRequest false, so this setText sends no suggestion request.
        if (!hidden) {
            Bundle bundle = getArguments();
            if (mPresenter != null && bundle != null) {
                String searchKeyWord = bundle.getString("BUNDLE_search_key_word");
                etSearch.setText(searchKeyWord);
                // Reloads the history, which may have changed while the fragment was hidden.
                initHistoryModule(rvHistory);
            }
        }
    }

    @Override
    public void showSearchAssociate(@NonNull List<Suggestion> suggestions) {
        mSearchList.clear();
        for (Suggestion data : suggestions) {
            mSearchList.add(data.getSuggestion());
        }
        // The popup gets the refreshed list and is anchored directly under the edit box.
        mSearchPop.updateData(mSearchList);
        mSearchPop.showAsDropDown(etSearch, 0, 0);
    }

    @Override
    public void showToast(@NonNull ToastUtils.ToastConfig toastConfig) {
        super.showToast(toastConfig);
    }

    @Override
    public void startSearchResultPage(@NonNull String keyWord) {
        // Clears the flag and closes the popup so the text change when the fragment is shown again
        // is not treated as typing.
        canRequest = false;
        mSearchPop.dismiss();
        // Hands the host activity a bundle that asks for the results page with this keyword.
        callActivity(() -> {
            Bundle bundle = new Bundle();
            bundle.putBoolean("BUNDLE_start_search_result_page", true);
            bundle.putString("BUNDLE_search_key_word", keyWord);
            return bundle;
        });
    }

    @Override
    public void updateSearchHint(@NonNull HintBean hintBean) {
        // A presenter-supplied hint applies only when no cached hint text was loaded in initView.
        if (StringUtils.isEmpty(mHintBean.getText())) {
            mHintBean = hintBean;
            etSearch.setHint(hintBean.getText());
        }
    }

    @Override
    public void updateSearchHistory() {
        // Rebuilds the whole history list from preferences rather than patching the adapter.
        initHistoryModule(rvHistory);
    }

    @Nullable
    @Override
    public SearchStartContract.Presenter<?, ?> initPresenter() {
        return new SearchStartPresenter();
    }

    @Override
    public void setPresenter(@NonNull SearchStartContract.Presenter<?, ?> presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void onCall(@NonNull DialogFragment dialog, @Nullable Bundle extra) {
    }

    @Override
    protected int getInflateLayoutId() {
        return R.layout.fragment_search_start;
    }

    @Override
    protected int getInflateToolbarResId() {
        return 0;
    }

    @Nullable
    @Override
    protected ToolbarUtils.ToolbarConfigure initToolbarConfigure() {
        return null;
    }
}
