/*
 * Shows a list of hotels in a popup and reports the one the user taps. Each showHotels call puts a
 * new adapter over the given list. Tapping a hotel dismisses the popup and then passes its
 * HotelBean to the OnHotelSelectListener set through setListener, while the close icon only
 * dismisses.
 */
package com.zendavex.mobile.popup;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.base.BasePopupWindow;
import com.zendavex.mobile.hotel.adapter.ContractHotelAdapter;
import com.zendavex.mobile.hotel.bean.HotelBean;

import java.util.List;

public class SelectHotelPopup extends BasePopupWindow {
    private ImageView closeButton;  //关闭
    private RecyclerView hotelList;
    private OnHotelSelectListener listener;
    private int roomCount = 1;
    private int peopleCount = 1;
    private View contentView;
    private Context context;

    public interface OnHotelSelectListener {
        void onHotelSelected(HotelBean hotelBean);
    }

    /**
     * Views are looked up in initViews before bindListeners attaches the close handler to one of
     * them.
     */
    public SelectHotelPopup(Activity context) {
        super(context);
        contentView = LayoutInflater.from(context).inflate(R.layout.pop_select_resvation_hotel, null);
        this.context = context;
        initViews();
        bindListeners();
        setContentView(contentView);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.MyPopwindowStyle);
    }

    private void bindListeners() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    private void initViews() {
        closeButton = contentView.findViewById(R.id.iv_close);
        hotelList = contentView.findViewById(R.id.rcv_hotel);
    }

    public void showHotels(List<HotelBean> hotellList) {
        // A null or empty list only hides the RecyclerView and returns; any adapter set by an
        // earlier call stays attached.
        if (hotellList == null || hotellList.size() == 0) {
            hotelList.setVisibility(View.GONE);
            return;
        }

        hotelList.setVisibility(View.VISIBLE);
        // Every call builds a fresh adapter and layout manager, so repeated calls replace the
        // shown list instead of adding to it.
        ContractHotelAdapter adapter = new ContractHotelAdapter();
        adapter.setData(hotellList);
        hotelList.setAdapter(adapter);
        hotelList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter.setItemClickedListener(new ContractHotelAdapter.OnHotelClickListener() {
            @Override
            public void onHotelClick(HotelBean hotel) {
                // The popup is dismissed first, and then the listener is told which hotel was
                // tapped.
                dismiss();
                listener.onHotelSelected(hotel);
            }
        });
    }

    public void setListener(OnHotelSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        super.setOnDismissListener(onDismissListener);
    }

}
