/*
 * Fragment base that inflates getInflateLayoutId and passes the view to initView after
 * super.onViewCreated. Subclass release hooks run before the framework teardown. callActivity and
 * finishActivity act only when there is a host activity, so they do nothing while the fragment is
 * detached.
 */
package com.zalteren.agile.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Fragment基类：加载getInflateLayoutId布局后调用initView；可通过{@link Callback}把数据交给所在的activity。
 */
public abstract class BaseFragment extends Fragment {

    /**
     * 由宿主activity实现，接收fragment交来的数据
     */
    public interface Callback {
        void onCall(@NonNull Fragment fragment, @Nullable Bundle data);
    }

    /**
     * 生成交给activity的数据
     */
    public interface CallbackDataProvider {
        @Nullable
        Bundle provide();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Not attached to the container, because the fragment manager inserts the returned view
        // itself.
        return inflater.inflate(getInflateLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Runs before super, so the view still exists while subclasses clean up.
        releaseOnDestroyView();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        releaseOnDestroy();
        super.onDestroy();
    }

    @LayoutRes
    protected abstract int getInflateLayoutId();

    protected abstract void initView(@NonNull View view, @Nullable Bundle savedInstanceState);

    protected abstract void releaseOnDestroyView();

    protected abstract void releaseOnDestroy();

    /**
     * 宿主activity实现了{@link Callback}时，把provider生成的数据交给它
     */
    protected void callActivity(@NonNull CallbackDataProvider provider) {
        FragmentActivity activity = getActivity();
        // instanceof is also false for a null activity. A detached fragment, or a host that does
        // not implement Callback, therefore does nothing, and the provider is never called.
        if (activity instanceof Callback) {
            ((Callback) activity).onCall(this, provider.provide());
        }
    }

    protected void finishActivity() {
        FragmentActivity activity = getActivity();
        // getActivity returns null once the fragment is detached, so nothing is finished then.
        if (activity != null) {
            activity.finish();
        }
    }
}
