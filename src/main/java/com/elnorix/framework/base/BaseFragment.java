/*
 * Base fragment that inflates its layout once and keeps the view in rootView, then reuses it when
 * the fragment's view is created again. Each onCreateView binds views with ButterKnife and sets a
 * transparent status bar with dark icons on the host activity. onViewCreated then runs initView
 * and initData, and onDestroyView releases the binding.
 */
package com.elnorix.framework.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elnorix.framework.R;
import com.elnorix.framework.util.StatusBarUtils;
import com.elnorix.framework.util.ViewClickUtils;

public abstract class BaseFragment extends Fragment {

    private Unbinder unbinder;

    /**
     * Kept across view destruction, so the same view objects, with their state, are shown again
     * when the fragment's view is recreated.
     */
    public View rootView;

    public abstract int getLayoutId();

    public void initView() {}

    public void initData() {}

    /**
     * Replaces any earlier Unbinder, so onDestroyView releases only the latest binding.
     */
    public void bindViews(View view) {
        this.unbinder = ButterKnife.bind(this, view);
    }

    public void setOnClickListener(View view, View.OnClickListener onClickListener) {
        ViewClickUtils.setClickWithAlpha(view, onClickListener);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            // Binding happens on the first inflate; the cached view is rebound when reused.
            bindViews(rootView);
        } else {
            // A view can have only one parent, so the cached view is removed from its old
            // container before it is returned to be attached again.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
            bindViews(rootView);
        }

        // 初始化状态栏
        StatusBarUtils.setFitsSystemWindows(getActivity(), false);
        StatusBarUtils.setTranslucentStatusBar(getActivity());
        StatusBarUtils.setStatusBarCompat(getActivity(), getActivity().getResources().getColor(R.color.transparent));
        StatusBarUtils.setStatusBarDarkMode(getActivity(), true);
        StatusBarUtils.setStatusBarDefaultAlpha(getActivity());

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after every onCreateView, including reuse of the cached view, so these hooks must
        // cope with being called again on the same views.
        initView();
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this.unbinder != null)
            try {
                this.unbinder.unbind();
            } catch (Exception e) {
                e.printStackTrace();
            }
    }
}
