/*
 * A dialog fragment that shows a fixed loading layout and cannot be dismissed, because initView
 * turns cancelling off; it holds no resources, so both release hooks are left empty.
 */
package com.zendavex.mobile.home.company.coupon.center;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zendavex.mobile.R;
import com.zalteren.agile.ui.diaglogfragment.BaseDialogFragment;

public class CouponCenterLoadingDialogFragment extends BaseDialogFragment {

    @Override
    protected void initView(@NonNull View view, @Nullable Bundle savedInstanceState) {
        setCancelable(false);
    }

    @Override
    protected void releaseOnDestroyView() {

    }

    @Override
    protected void releaseOnDestroy() {

    }

    @Override
    protected int getInflateLayoutId() {
        return R.layout.dialog_fragment_store_service_coupon_center_loading;
    }
}
