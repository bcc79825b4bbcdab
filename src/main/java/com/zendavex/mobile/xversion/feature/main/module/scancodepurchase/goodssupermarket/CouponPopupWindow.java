/*
 * Shows a full-width, wrap-height popup that lists coupons horizontally, with a confirm button and
 * a close area. The constructor inflates the layout, wires both clicks to the caller's listener,
 * builds one divider decoration and then calls bindCoupons. refresh reruns bindCoupons with new
 * data on the same views. The click handlers only call the listener, so any dismissing is left to
 * the caller.
 */
package com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.goodssupermarket;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.base.BasePopupWindow;
import com.zendavex.mobile.xversion.feature.main.module.homepage.module.shopping.main.HorizontalColorDividerItemDecoration;
import com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.goodssupermarket.bean.SCPCouponBean;
import com.zalteren.agile.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

class CouponPopupWindow extends BasePopupWindow {
    Context context;
    RecyclerView couponList;
    AppCompatTextView confirmButton;

    List<CouponAdapter.CouponItem> couponItems;

    HorizontalColorDividerItemDecoration dividerDecoration;

    public interface CouponPopupListener {
        void onConfirm();
        void onClose();
    }

    public CouponPopupWindow(Activity context, boolean hasUsed, List<SCPCouponBean> coupons, @NonNull CouponPopupListener listener) {
        super(context);
        this.context = context;

        View rootView = (View) LayoutInflater.from(context).inflate(R.layout.popupwindow_scan_code_purchase_coupon, null);
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        this.setContentView(rootView);

        setInputMethodMode(INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setOutsideTouchable(false);
        setTouchable(true);
        setFocusable(false);
        rootView.setFocusableInTouchMode(true);

        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        this.setAnimationStyle(R.style.MyPopwindowStyle);

        couponList = rootView.findViewById(R.id.rv_available_coupon);
        confirmButton = rootView.findViewById(R.id.tv_scp_coupon_confirm);

        FrameLayout close = rootView.findViewById(R.id.flClose);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onConfirm();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClose();
            }
        });

        // One decoration instance is kept for the popup's whole life so that bindCoupons can
        // remove it before adding it again. The spacing is 22 dp converted to pixels for the
        // current screen density.
        dividerDecoration = new HorizontalColorDividerItemDecoration((int) ScreenUtils.getPxFromDp(this.context.getResources(), 22), 0);

        bindCoupons(hasUsed, coupons);
    }

    /**
     * Wraps each bean in a new CouponItem in list order. An empty list yields an empty list, and a
     * null list throws when iterated.
     */
    private List<CouponAdapter.CouponItem> toCouponItems(List<SCPCouponBean> coupons) {
        List<CouponAdapter.CouponItem> couponItems1 = new ArrayList<>();
        for (SCPCouponBean coupon : coupons) {
            couponItems1.add(new CouponAdapter.CouponItem(coupon));
        }
        return couponItems1;
    }

    /**
     * Rebuilds everything on each call. The button label depends on hasUsed, the coupons are
     * rewrapped into a new couponItems list, and a fresh adapter replaces the old one, so no item
     * diffing happens.
     */
    private void bindCoupons(boolean hasUsed, List<SCPCouponBean> coupons) {

        if (hasUsed) {
            confirmButton.setText("不使用优惠券");
        } else {
            confirmButton.setText("使用优惠券");
        }

        couponItems = toCouponItems(coupons);

        couponList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        couponList.setFocusableInTouchMode(false);
        CouponAdapter couponAdapter;
        // Exactly one coupon uses the single-item layout with no divider. Zero coupons, or two or
        // more, use the multiple-item layout with dividers; for example, three coupons pick
        // item_scp_coupon_multiple and get the 22 dp decoration.
        if (couponItems.size() == 1) {
            couponAdapter = new CouponAdapter(context, R.layout.item_scp_coupon_single, couponItems);
        } else {
            couponAdapter = new CouponAdapter(context, R.layout.item_scp_coupon_multiple, couponItems);
            couponList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

            couponList.invalidateItemDecorations();
            // Removing before adding keeps repeated refresh calls from stacking the same
            // decoration more than once.
            couponList.removeItemDecoration(dividerDecoration);
            couponList.addItemDecoration(dividerDecoration);
        }
        couponList.setAdapter(couponAdapter);
    }

    public static CouponPopupWindow create(@NonNull Activity context, boolean hasUsed, List<SCPCouponBean> coupons, @NonNull CouponPopupListener listener) {
        return new CouponPopupWindow(context, hasUsed, coupons, listener);
    }

    /**
     * Reuses the existing views and listener; only the label, the list contents and the adapter
     * change.
     */
    public void refresh(boolean hasUsed, List<SCPCouponBean> coupons) {
        bindCoupons(hasUsed, coupons);
    }
}
