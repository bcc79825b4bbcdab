/*
 * Shows a popup listing the user's addresses and reports the chosen one back to the caller. The
 * constructor inflates the layout, looks up the views, wires the click handlers and then sets the
 * content and size. Callers supply rows through setAddresses and receive picks through an
 * AddressListener. Tapping add or edit closes the popup and opens a web page instead. A showSpecs
 * flag set by the caller decides whether closing the popup also calls onPopupDismissed.
 */
package com.zendavex.mobile.goodsdetail.popup;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.base.BasePopupWindow;
import com.zendavex.mobile.goodsdetail.adapter.GoodsDetailAddressAdapter;
import com.zendavex.mobile.goodsdetail.model.AddressBean;
import com.zendavex.mobile.goodsdetail.widegt.ConfirmDialog;
import com.zendavex.mobile.webview.WebViewActivity;
import com.elnorix.framework.util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AddressPopup extends BasePopupWindow {

    private View popupView;

    private ImageView closeButton;

    private TextView addAddressView;

    private ListView addressList;

    private GoodsDetailAddressAdapter addressAdapter;

    private AddressListener listener;

    private ConfirmDialog dialog;

    private Context context;

    private AddressBean selectedAddress;

    private boolean showSpecs = false;

    /**
     * initViews must run before bindListeners, because the handlers attach to the views and
     * adapter that initViews creates. The popup fills the screen width, sizes its height to its
     * content and takes focus.
     */
    public AddressPopup(Activity context) {
        super(context);
        this.popupView = LayoutInflater.from(context).inflate(R.layout.pop_goodsdetail_address, null);
        this.context = context;
        initViews();
        bindListeners();
        setContentView(popupView);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.MyPopwindowStyle);
    }

    /**
     * Builds a new SimpleDateFormat on each call, using the default locale and time zone. For
     * example, 0 with pattern yyyy gives 1970 when the zone is UTC.
     */
    public static String formatDate(long milSecond, String pattern) {
        Date date = new Date(milSecond);
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(date);
    }

    private void bindListeners() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        addAddressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each handler dismisses before leaving, so the popup and any dismiss listener
                // finish before the web page opens.
                dismiss();
                WebViewActivity.JumpToWeb(context, "https://mall.example/user/my_address_new?do=create_address");
            }
        });
        addressAdapter.setOnAddressItemListener(new GoodsDetailAddressAdapter.AddressActionListener() {
            @Override
            public void onSelect(boolean isDelivery, AddressBean addressBean) {
                // The popup closes before the listener runs, and the listener is called with no
                // null check, so setListener must come before any row is tapped.
                dismiss();
                listener.onAddressSelected(isDelivery, addressBean);
            }

            @Override
            public void onEdit(String id) {
                dismiss();
                // The id from the adapter is appended as is to the edit page query.
                WebViewActivity.JumpToWeb(context, "https://mall.example/user/my_address_new?do=edit_address&id=" + id);
            }
        });
    }

    /**
     * Must run before bindListeners, which uses closeButton, addAddressView and addressAdapter.
     */
    private void initViews() {
        closeButton = (ImageView) popupView.findViewById(R.id.iv_close);
        addAddressView = (TextView) popupView.findViewById(R.id.tv_add_address);
        addressList = (ListView) popupView.findViewById(R.id.lv_address);
        addressAdapter = new GoodsDetailAddressAdapter(context);
        addressList.setAdapter(addressAdapter);
    }

    /**
     * 开启定位设置页并弹出提示
     */
    private void openLocationSettings(int type) {
        Intent intent = new Intent();
        if (type == 0) {
            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            ToastUtils.showToast("请打开定位服务", 3 * 1000);
        } else {
            ToastUtils.showToast("请打开定位权限", 3 * 1000);
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.parse("package:" + context.getPackageName());
            intent.setData(uri);
        }
        //将FLAG_ACTIVITY_NEW_TASK明确指定你的Activity将在一个新的任务开始。
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            // General settings activity
            intent.setAction(Settings.ACTION_SETTINGS);
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setListener(AddressListener listener) {
        this.listener = listener;
    }

    /**
     * Wraps the caller's listener so that it runs first, followed by onPopupDismissed. A null
     * argument still installs the wrapper, so the showSpecs callback works even without a caller
     * listener.
     */
    @Override
    public void setOnDismissListener(final PopupWindow.OnDismissListener onDismissListener) {
        // onPopupDismissed fires when the popup closes, not when a dismiss listener is registered.
        // With showSpecs true at that close, setListener must have come first.
        super.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (onDismissListener != null) {
                    onDismissListener.onDismiss();
                }
                if (showSpecs) {
                    listener.onPopupDismissed();
                }
            }
        });
    }

    /**
     * A null list is ignored and the adapter keeps its previous rows, while an empty list is
     * passed through.
     */
    public void setAddresses(List<AddressBean> data) {
        if (data != null) {
            addressAdapter.setData(data);
        }
    }

    /**
     * Read only when the popup closes, so a change made while it is shown takes effect at the next
     * close.
     */
    public void setShowSpecs(boolean selectedSpecs) {
        this.showSpecs = selectedSpecs;
    }

    /**
     * onAddressSelected receives the delivery flag and bean from the adapter unchanged.
     */
    public interface AddressListener {

        void onAddressSelected(boolean isDelivery, AddressBean addressBean);

        void onPopupDismissed();
    }
}
