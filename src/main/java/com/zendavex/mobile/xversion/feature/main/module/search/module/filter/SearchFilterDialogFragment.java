/*
 * Side sheet in which the user picks or types price and point ranges and then confirms them to a
 * listener. A SearchFilterPresenter fills the two preset grids and keeps its own bean of preset
 * bounds, while text watchers copy typed values into mInfo. On confirm, each field takes the typed
 * text if there is any, otherwise the preset value, otherwise "0". Reset blanks the presenter's
 * bean, points mInfo at it, clears the inputs and highlights, and tells the listener to cancel.
 * The address row opens either login or the address page, and onResume refreshes that label.
 */
package com.zendavex.mobile.xversion.feature.main.module.search.module.filter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.login.LoginActivity_v3;
import com.zendavex.mobile.webview.WebViewActivity;
import com.zalteren.agile.feature.statusview.function.IStatusViewManager;
import com.zalteren.agile.ui.diaglogfragment.BaseDataPresenterDialogFragment;
import com.zalteren.agile.ui.diaglogfragment.BaseDialogFragment;
import com.zalteren.agile.util.ToastUtils;

import me.jessyan.autosize.internal.CancelAdapt;

@SuppressWarnings({"rawtypes", "unchecked"})
public class SearchFilterDialogFragment extends BaseDataPresenterDialogFragment<SearchFilterContract.View<SearchFilterContract.Presenter<?, ?>>, SearchFilterContract.Presenter<?, ?>> implements SearchFilterContract.View<SearchFilterContract.Presenter<?, ?>>, View.OnClickListener, BaseDialogFragment.Callback, CancelAdapt {

    // newInstance hands this bean in and the dialog fills it in place, so the caller's own object
    // comes back in onClickConfirm; after a reset it is the presenter's bean instead.
    private SearchFilterBean mInfo;
    RecyclerView rvPrice, rvPoint;
    AppCompatTextView tvAddress, tvChangeAddress;
    LinearLayoutCompat llAddress;
    AppCompatEditText etMinPrice, etMaxPrice, etMinPoint, etMaxPoint;

    // Set only by newInstance.
    private SearchFilterDialogFragment.OnSearchFilterListener mListener;

    public interface OnSearchFilterListener{
        void onClickConfirm(@NonNull SearchFilterBean info);
        void onClickCancel();
    }

    @Nullable
    @Override
    public Context getCurrentContext() {
        // Null while the fragment is detached; the presenter checks for this and then builds
        // nothing.
        return super.getContext();
    }

    @Override
    public void setPresenter(@NonNull SearchFilterContract.Presenter<?, ?> presenter) {
        this.mPresenter = presenter;
    }

    @Nullable
    @Override
    public SearchFilterContract.Presenter<?, ?> initPresenter() {
        // The presenter owns the preset grids and their bounds; this fragment reads them back
        // through getSearchFilterBean.
        return new SearchFilterPresenter();
    }

    @NonNull
    @Override
    public IStatusViewManager getStatusViewManager() {
        return super.getStatusViewManager();
    }

    @Override
    public void dismissStatusView() {

    }

    @Override
    protected int getInflateLayoutId() {
        return R.layout.fragment_search_filter;
    }

    @Override
    protected void initView(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        AppCompatTextView tvReset = rootView.findViewById(R.id.tv_filter_reset);
        AppCompatTextView tvOk = rootView.findViewById(R.id.tv_filter_ok);
        rvPrice = rootView.findViewById(R.id.rv_price);
        rvPoint = rootView.findViewById(R.id.rv_point);
        tvAddress = rootView.findViewById(R.id.tv_receive_address);
        tvChangeAddress = rootView.findViewById(R.id.tv_change_address);
        llAddress = rootView.findViewById(R.id.ll_receive_address);
        etMinPrice = rootView.findViewById(R.id.et_filter_min_price);
        etMaxPrice = rootView.findViewById(R.id.et_filter_max_price);
        etMinPoint = rootView.findViewById(R.id.et_filter_min_point);
        etMaxPoint = rootView.findViewById(R.id.et_filter_max_point);
        llAddress.setOnClickListener(this);

        // Shows the stored address without a prefix; onResume rewrites this label, adding the
        // prefix and also treating an empty address as missing.
        if (GEApplication.getInstance().getUserAddress() != null) {
            tvAddress.setText(GEApplication.getInstance().getUserAddress().getAddress());
        } else {
            tvAddress.setText("小金不知道您要送到哪里，请填写收货地址");
        }

        // Watchers also fire on setText, so clearPageData passes through them as well as user
        // typing.
        etMinPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text is trimmed, so spaces alone count as empty. Typing the minimum unhighlights
                // the price preset but leaves the presenter's preset bounds as they were, which is
                // why confirm can mix a typed minimum with a preset maximum.
                mInfo.setMinPrice(s.toString().trim());
                clearPriceSelect();
            }
        });

        // Unlike the minimum watcher, this one leaves the preset highlight in place.
        etMaxPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mInfo.setMaxPrice(s.toString().trim());
            }
        });

        etMinPoint.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same pattern for points: the minimum clears the point preset highlight and the
                // maximum does not.
                mInfo.setMinPoint(s.toString().trim());
                clearPointSelect();
            }
        });

        etMaxPoint.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mInfo.setMaxPoint(s.toString().trim());
            }
        });
        tvReset.setOnClickListener(this);
        tvOk.setOnClickListener(this);
        // initSection creates the presenter's bean and the two SectionAdapters that
        // clearPriceSelect and clearPointSelect read, so both must exist before any watcher fires.
        if (mPresenter != null) {
            mPresenter.initSection(rvPrice, rvPoint);
            // A null bean from newInstance is replaced by a blank one here, but only when a
            // presenter exists.
            if (mInfo == null) {
                mInfo = new SearchFilterBean("", "", "", "");
            }
        }
    }

    private void startAddressManagementPage() {
        // No token means not logged in, so the login screen opens instead. It starts from the
        // application context, which Android allows only with FLAG_ACTIVITY_NEW_TASK.
        if (GEApplication.getInstance().getToken() == null){
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClass(GEApplication.getInstance().getApplicationContext(), LoginActivity_v3.class);
            GEApplication.getInstance().getApplicationContext().startActivity(intent);
        }else {
            // Opens the address management page in the app's web view; when the user comes back,
            // onResume refreshes the address label.
            WebViewActivity.JumpToWeb(getCurrentContext(), "https://go.shop.example/user/my_address");
        }

    }

    @Override
    protected void releaseOnDestroy() {

    }

    @Override
    protected void releaseOnDestroyView() {

    }

    @Override
    public void onCall(@NonNull DialogFragment dialogFragment, @Nullable Bundle data) {

    }

    @Override
    public void showToast(@NonNull ToastUtils.ToastConfig config) {
        super.showToast(config);
    }

    // info may be null, in which case initView supplies a blank bean. Both values are set directly
    // as fields rather than passed in a Bundle.
    public static SearchFilterDialogFragment newInstance(@Nullable SearchFilterBean info, @NonNull OnSearchFilterListener listener){
        SearchFilterDialogFragment fragment = new SearchFilterDialogFragment();
        fragment.mInfo = info;
        fragment.mListener = listener;
        return fragment;
    }

    @Override
    public void onClick(View v) {
        // Without a presenter no button responds, including the address row.
        if (mPresenter == null) return;
        switch (v.getId()) {
            case R.id.tv_filter_reset:
                // The presenter's bean is blanked in place and then shared as mInfo, so later
                // preset taps and typing all write to one object. clearPageData then empties the
                // fields and highlights. This branch tells the listener to cancel but does not
                // dismiss the dialog itself.
                mPresenter.resetSearchFilterBean();
                mInfo = mPresenter.getSearchFilterBean();
                clearPageData();
                mListener.onClickCancel();
                break;
            case R.id.tv_filter_ok:
                // These are the preset bounds from the presenter; an empty bound is read as 0.
                SearchFilterBean temp = mPresenter.getSearchFilterBean();
                int minPrice = Integer.parseInt(TextUtils.isEmpty(temp.getMinPrice()) ? "0" : temp.getMinPrice());
                int maxPrice = Integer.parseInt(TextUtils.isEmpty(temp.getMaxPrice()) ? "0" : temp.getMaxPrice());
                int minPoint = Integer.parseInt(TextUtils.isEmpty(temp.getMinPoint()) ? "0" : temp.getMinPoint());
                int maxPoint = Integer.parseInt(TextUtils.isEmpty(temp.getMaxPoint()) ? "0" : temp.getMaxPoint());
                // Typed text wins for each field, otherwise the preset bound is used, and typed
                // text is passed on unparsed. For example, picking the 1–500 preset and typing 200
                // as the minimum gives min "200" and max "500". With nothing chosen all four
                // bounds become "0", and the open-ended top preset's "" maximum also becomes "0".
                mInfo.setMinPrice(TextUtils.isEmpty(etMinPrice.getText().toString().trim()) ? String.valueOf(minPrice) : etMinPrice.getText().toString().trim());
                mInfo.setMaxPrice(TextUtils.isEmpty(etMaxPrice.getText().toString().trim()) ? String.valueOf(maxPrice) : etMaxPrice.getText().toString().trim());
                mInfo.setMinPoint(TextUtils.isEmpty(etMinPoint.getText().toString().trim()) ? String.valueOf(minPoint) : etMinPoint.getText().toString().trim());
                mInfo.setMaxPoint(TextUtils.isEmpty(etMaxPoint.getText().toString().trim()) ? String.valueOf(maxPoint) : etMaxPoint.getText().toString().trim());
                mListener.onClickConfirm(mInfo);
                // Closes even if the host has already saved its state.
                dismissAllowingStateLoss();
                break;
            case R.id.ll_receive_address:
                startAddressManagementPage();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs again each time the dialog resumes, for example after the address page closes, so a
        // newly saved address shows here with its prefix.
        if (GEApplication.getInstance().getUserAddress() != null && !StringUtils.isEmpty(GEApplication.getInstance().getUserAddress().getAddress())) {
            tvAddress.setText(String.format("送至:%s", GEApplication.getInstance().getUserAddress().getAddress()));
        }else {
            tvAddress.setText("小金不知道您要送到哪里，请填写收货地址");
        }
    }

    // Each setText fires that field's watcher, which also writes "" into mInfo; highlights in both
    // grids are then cleared.
    private void clearPageData(){
        etMinPrice.setText("");
        etMaxPrice.setText("");
        etMinPoint.setText("");
        etMaxPoint.setText("");
        mInfo.setMinPrice("");
        mInfo.setMaxPrice("");
        mInfo.setMinPoint("");
        mInfo.setMaxPoint("");
        clearPointSelect();
        clearPriceSelect();
    }

    // Unselects every item in the point grid and redraws it; this relies on initSection having
    // installed a SectionAdapter.
    private void clearPointSelect(){
        SectionAdapter adapter = getPointAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ((SectionAdapter.AdapterItem)adapter.getData().get(i)).setSelected(false);
        }
        adapter.notifyDataSetChanged();
    }

    private void clearPriceSelect(){
        SectionAdapter adapter = getPriceAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ((SectionAdapter.AdapterItem)adapter.getData().get(i)).setSelected(false);
        }
        adapter.notifyDataSetChanged();
    }

    // Returns null when the grid is not bound yet or holds another adapter type.
    @Nullable
    private SectionAdapter getPriceAdapter() {
        if (rvPrice == null) return null;
        RecyclerView.Adapter adapter = rvPrice.getAdapter();
        if (adapter instanceof SectionAdapter) {
            return (SectionAdapter) adapter;
        }
        return null;
    }

    @Nullable
    private SectionAdapter getPointAdapter() {
        if (rvPoint == null) return null;
        RecyclerView.Adapter adapter = rvPoint.getAdapter();
        if (adapter instanceof SectionAdapter) {
            return (SectionAdapter) adapter;
        }
        return null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applied on every start: the window sits at the end edge at full height and 88% of the
        // screen width, so 1080 px gives (int) 950.4 = 950 px.
        setDialogWindow(window -> {
            window.setWindowAnimations(R.style.RightFragmentDialog);
            window.getAttributes().gravity = Gravity.END;
            window.setLayout((int) ( (getResources().getDisplayMetrics().widthPixels) * 0.88), ViewGroup.LayoutParams.MATCH_PARENT);
        });
    }
}
