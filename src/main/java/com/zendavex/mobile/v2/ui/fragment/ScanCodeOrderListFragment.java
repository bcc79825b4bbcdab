/*
 * Shows the signed-in user's scan-code orders of one type, with a button that starts scan-code
 * purchasing after a camera permission check. newInstance stores the type in the arguments, and
 * initViews reads it back. onViewReady shows the loading view and requests the orders. When the
 * static fromScanCodePay flag is set, it also shows an advertisement dialog that cannot be
 * cancelled and whose clicks open a web page. The response fills the adapter or falls back to the
 * empty view.
 */
package com.zendavex.mobile.v2.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.constants.PermissionConstants;
import com.zendavex.mobile.core.data.remote.retrofit.manager.MallRetrofitManager;
import com.zendavex.mobile.service.response.ScanCodeOrderResponse;
import com.zendavex.mobile.v2.ui.EmptyView;
import com.zendavex.mobile.v2.ui.adapter.ScanCodeOrderListAdapter;
import com.zendavex.mobile.webview.WebViewActivity;
import com.zendavex.mobile.xversion.feature.main.module.orderadv.OrderAdvDialogFragment;
import com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.container.ScanCodePurchaseContainerActivity;
import com.elnorix.framework.image.DensityUtils;
import com.zalteren.agile.util.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 扫码订单列表
 */
public class ScanCodeOrderListFragment extends BaseFragment {

    /**
     * Each type carries the code sent as the "type" request parameter.
     */
    public enum OrderType {
        MARKET("4"),
        SEVEN11("5");
        private String code;

        OrderType(String code) {
            this.code = code;
        }
    }

    private EmptyView emptyView;

    RecyclerView recyclerView;
    Button button;

    ScanCodeOrderListAdapter adapter;

    private View loadingContainer;

    /**
     * Starts as MARKET, is set by the one-argument constructor, and is replaced from the arguments
     * in initViews.
     */
    OrderType orderType = OrderType.MARKET;

    public ScanCodeOrderListFragment(OrderType type) {
        orderType = type;
    }

    /**
     * For the system re-creating the fragment; the type comes back from the arguments.
     */
    public ScanCodeOrderListFragment() {
    }

    /**
     * Starts purchasing at once when access is granted; otherwise asks through the host activity
     * with request code 0x20, and does nothing when the context is not an Activity, which includes
     * null.
     */
    private void checkScanPermission(Context context) {
        String[] perms = PermissionConstants.CAMERA_PERMISSIONS;
        if (EasyPermissions.hasPermissions(context, perms)) {
            startScanCodePurchase(context);
        } else {
            if (context instanceof Activity) {
                EasyPermissions.requestPermissions((Activity) context, context.getString(R.string.tips_camera_permission), 0x20, perms);
            }
        }
    }

    private void onScanButtonClick(View view) {
        checkScanPermission(getActivity());
    }

    /**
     * Static, so every instance shares it; each newInstance call overwrites it for all of them.
     */
    static boolean fromScanCodePay = false;

    public static ScanCodeOrderListFragment newInstance(OrderType type, boolean fromScanCodePay) {

        Bundle args = new Bundle();
        // The type goes into the arguments so a fragment re-created through the no-argument
        // constructor can get it back in initViews.
        args.putSerializable("orderType", type);

        ScanCodeOrderListFragment fragment = new ScanCodeOrderListFragment(type);
        ScanCodeOrderListFragment.fromScanCodePay = fromScanCodePay;
        fragment.setArguments(args);
        return fragment;
    }

    private void loadOrders() {
        HashMap<String, String> paramMap = new HashMap<>();
        // Sends an empty mobile number when no user info is available.
        paramMap.put("mobile", app.getUserInfo() == null ? "" : app.getUserInfo().getMobile());
        paramMap.put("type", orderType.code);

        MallRetrofitManager.getApiService().getScanCodeOrders(paramMap).enqueue(new Callback<ScanCodeOrderResponse>() {
            @Override
            public void onFailure(Call<ScanCodeOrderResponse> call, Throwable t) {
                loadingContainer.setVisibility(View.GONE);
                Toast.makeText(activity, "获取订单信息失败，请稍后重试", Toast.LENGTH_SHORT).show();
                showEmptyView();
            }

            @Override
            public void onResponse(Call<ScanCodeOrderResponse> call, Response<ScanCodeOrderResponse> response) {
                loadingContainer.setVisibility(View.GONE);
                ScanCodeOrderResponse res = response.body();
                // A null body, as Retrofit gives for a non-2xx status, only shows a toast and does
                // not show the empty view.
                if (res == null) {
                    Toast.makeText(activity,
                            "获取订单失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Orders show only for return code SUCCESS with a non-empty desc map; every other
                // path below reaches showEmptyView, after a toast when the server sent a message.
                if (TextUtils.equals(res.getReturn_code(), "SUCCESS")) {
                    ScanCodeOrderResponse.ScanCodeOrderData data = res.getData();
                    if (data != null) {
                        Map<String, ArrayList<ScanCodeOrderResponse.ScanCodeOrderInfo>> desc = data.getDesc();
                        if (desc != null && desc.size() > 0) {
                            adapter.setOrders(desc);
                            adapter.notifyDataSetChanged();
                            return;
                        }
                    }
                } else {
                    if (res.getReturn_msg() != null) {
                        Toast.makeText(activity,
                                res.getReturn_msg(), Toast.LENGTH_SHORT).show();
                    }
                }
                showEmptyView();
            }
        });
    }


    private void showOrderAdv() {
        DialogFragment fragment = OrderAdvDialogFragment.newInstance(new OrderAdvDialogFragment.OnAdvClickListener() {
            @Override
            public void onAdvClick(@NonNull String advUrl) {
                WebViewActivity.JumpToWeb(activity, advUrl);
            }
        });
        // Because it cannot be cancelled, a back press or an outside tap does not dismiss it.
        fragment.setCancelable(false);
        fragment.show(getParentFragmentManager(), "OrderAdvDialogFragment");
    }

    @Override
    protected void initViews(View container) {
        // Overwrites the constructor's type with the one in mBundle under "orderType", which
        // newInstance put there.
        orderType = (OrderType) mBundle.getSerializable("orderType");

        recyclerView = container.findViewById(R.id.recy);
        button = container.findViewById(R.id.btn);
        loadingContainer = container.findViewById(R.id.ll_homepage_shopping_loading_container);
        emptyView = container.findViewById(R.id.empty_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        adapter = new ScanCodeOrderListAdapter(getActivity(), orderType);

        recyclerView.setAdapter(adapter);
        // SEVEN11 gets one background resource; every other type gets the other.
        button.setBackgroundResource(orderType == OrderType.SEVEN11 ? R.drawable.shape_round_corners_50_green_6cd6a1_to_25a666 : R.drawable.shape_round_corners_50_orange_fdda51_to_fca741);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_scan_code_order_list, container, false);
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
        // The loading view stays until one of loadOrders' callbacks hides it.
        loadingContainer.setVisibility(View.VISIBLE);
        loadOrders();
        if (fromScanCodePay) {
            showOrderAdv();
        }
    }

    @Override
    protected void setListeners(View contentView) {
        super.setListeners(contentView);
        button.setOnClickListener(this::onScanButtonClick);
    }

    private void startScanCodePurchase(Context context) {
        if (context == null) {
            return;
        }

        // The request goes through the activity, so result code 17 arrives in the activity's
        // onActivityResult, not this fragment's; the cast needs context to be an Activity.
        Intent intent = new Intent(context, ScanCodePurchaseContainerActivity.class);
        intent.putExtra("BUNDLE_start_scan_code_purchase_page", true);
        ((Activity) context).startActivityForResult(intent, 17);
    }

    private void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
        // Visibility is set even when the fragment is detached, but the margin and message need
        // getActivity's resources, so they wait until it is added. The view is lifted 100 dp and
        // the image sized 250 by 170 dp.
        if (isAdded()) {
            emptyView.setViewTopMargin((int) -ScreenUtils.getPxFromDp(getActivity().getResources(), 100));
            emptyView.showMessageSized("您还没有相关订单哦", R.drawable.icon_empty_no_data, DensityUtils.dip2px(activity, 250), DensityUtils.dip2px(activity, 170));
        }
    }
}
