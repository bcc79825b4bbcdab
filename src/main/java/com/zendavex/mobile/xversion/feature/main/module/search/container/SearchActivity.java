/*
 * Hosts the search screen as two fragments, a start page and a result page, sharing one container
 * view. Switching goes through FragmentUtils.showAndHideFragment, which shows the target fragment
 * and hides the one held in mSelectedFg, with slide animations. Fragments ask for a switch through
 * onCall by passing a Bundle flag. Activity results are passed down to every attached fragment and
 * its nested children. release removes all three fragment references and clears them.
 */
package com.zendavex.mobile.xversion.feature.main.module.search.container;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zendavex.mobile.R;
import com.zendavex.mobile.xversion.feature.main.module.search.module.result.SearchResultFragment;
import com.zendavex.mobile.xversion.feature.main.module.search.module.start.SearchStartFragment;
import com.elnorix.framework.util.StatusBarUtils;
import com.zalteren.agile.feature.statusview.function.IStatusViewManager;
import com.zalteren.agile.ui.activity.BaseDataPresenterActivity;
import com.zalteren.agile.ui.fragment.BaseFragment;
import com.zalteren.agile.util.FragmentUtils;
import com.zalteren.agile.util.ToastUtils;

import me.jessyan.autosize.internal.CancelAdapt;

public class SearchActivity extends BaseDataPresenterActivity<SearchContract.View<SearchContract.Presenter<?, ?>>, SearchContract.Presenter<?, ?>> implements SearchContract.View<SearchContract.Presenter<?, ?>>, CancelAdapt, BaseFragment.Callback {

    private SearchStartFragment mSearchStartFg;
    private SearchResultFragment mSearchResultFg;
    /**
     * Whichever page is currently shown; the next switch passes it in as the fragment to hide.
     */
    private Fragment mSelectedFg;

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.agile_layout_frame);
        StatusBarUtils.setStatusBarDarkMode(this, true);
        // After a restore, the fragments the manager kept are looked up by each class's simple
        // name instead of being created again.
        if (savedInstanceState != null) {
            mSearchStartFg = (SearchStartFragment) getSupportFragmentManager().findFragmentByTag(SearchStartFragment.class.getSimpleName());
            mSearchResultFg = (SearchResultFragment) getSupportFragmentManager().findFragmentByTag(SearchResultFragment.class.getSimpleName());
            // Marking the result page as selected means the start page is shown and the result
            // page, if it was restored, is hidden.
            mSelectedFg = mSearchResultFg;
            // The restored start fragment keeps its earlier arguments; otherwise it gets an empty
            // Bundle.
            showSearchStartPage(mSearchStartFg != null && mSearchStartFg.getArguments() != null
                    ? mSearchStartFg.getArguments() : new Bundle(), false);
        } else {
            showSearchStartPage(new Bundle(), false);
        }
    }

    @Nullable
    @Override
    public SearchContract.Presenter<?, ?> initPresenter() {
        // No presenter is created here, and setPresenter ignores its argument.
        return null;
    }

    @Override
    public void setPresenter(@NonNull SearchContract.Presenter<?, ?> presenter) {
    }

    @Nullable
    @Override
    public Context getCurrentContext() {
        return null;
    }

    @Override
    public void showToast(@NonNull ToastUtils.ToastConfig config) {
        super.showToast(config);
    }

    @Override
    public void dismissStatusView() {
        super.dismissStatusView();
    }

    @NonNull
    @Override
    public IStatusViewManager getStatusViewManager() {
        return super.getStatusViewManager();
    }

    /**
     * isBack only picks the animation direction: forward slides the page in from the right, back
     * slides it in from the left.
     */
    private void showSearchStartPage(Bundle bundle, boolean isBack) {
        if (mSearchStartFg == null)
            mSearchStartFg = new SearchStartFragment();
        mSearchStartFg.setArguments(bundle);
        if (!isBack)
            FragmentUtils.showAndHideFragment(getSupportFragmentManager(), R.id.fl_agile_frame_container, mSelectedFg,
                    mSearchStartFg, R.anim.agile_slide_in_right, R.anim.agile_slide_out_left);
        else
            FragmentUtils.showAndHideFragment(getSupportFragmentManager(), R.id.fl_agile_frame_container, mSelectedFg,
                    mSearchStartFg, R.anim.agile_slide_in_left, R.anim.agile_slide_out_right);
        // Updated only after the switch, because showAndHideFragment needs the previously selected
        // fragment to hide it.
        mSelectedFg = mSearchStartFg;
    }

    private void showSearchResultPage(@Nullable Bundle bundle) {
        if (mSearchResultFg == null)
            mSearchResultFg = new SearchResultFragment();
        // The bundle may be null, in which case the result fragment's arguments are cleared.
        mSearchResultFg.setArguments(bundle);
        FragmentUtils.showAndHideFragment(getSupportFragmentManager(), R.id.fl_agile_frame_container, mSelectedFg,
                mSearchResultFg, R.anim.agile_slide_in_right, R.anim.agile_slide_out_left);
        mSelectedFg = mSearchResultFg;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The loop stops at the first null entry, so any fragments listed after it do not receive
        // the result.
        for (int i = 0; i < fragmentManager.getFragments().size(); i++) {
            Fragment fragment = fragmentManager.getFragments().get(i);
            if (fragment != null) {
                handleResult(fragment, requestCode, resultCode, data);
            } else {
                break;
            }
        }
    }

    /**
     * 递归调用，对所有子Fragement生效
     */
    private void handleResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
        fragment.onActivityResult(requestCode, resultCode, data);//调用每个Fragment的onActivityResult
        // Recursion reaches child fragments at any nesting depth and skips null entries.
        for (Fragment childFragment : fragment.getChildFragmentManager().getFragments()) {
            if (childFragment != null)
                handleResult(childFragment, requestCode, resultCode, data);
        }
    }

    @Override
    public void onCall(@NonNull Fragment fragmentA, @Nullable Bundle data) {
        // The start flag is checked first, so a bundle with both flags set opens the start page
        // with the back animation.
        if (data == null) return;
        if (data.getBoolean("BUNDLE_start_search_start_page")) {
            showSearchStartPage(data, true);
            return;
        }
        if (data.getBoolean("BUNDLE_start_search_result_page")) {
            showSearchResultPage(data);
        }
    }

    @Override
    protected void release() {
        // mSelectedFg always refers to one of the other two, so the same fragment is passed twice.
        FragmentUtils.removeFragments(getSupportFragmentManager(), true, mSelectedFg, mSearchStartFg, mSearchResultFg);
        mSelectedFg = null;
        mSearchStartFg = null;
        mSearchResultFg = null;
    }
}
