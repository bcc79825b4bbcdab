/*
 * Supplies coupon-center entries to a RecyclerView and picks either a "top" row layout or a normal
 * one for each entry, based on its top flag and whether the current time falls inside its display
 * window. Each entry is bound through a HolderCouponCenterGet, which also receives the two click
 * listeners held on the adapter. The list starts empty. setData only swaps the reference and sends
 * no notification, so the caller must trigger the refresh.
 */
package com.zendavex.mobile.v2.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.callback.ItemClickListener;
import com.zendavex.mobile.service.response.entity.CouponCenterEntity;
import com.zendavex.mobile.v2.ui.adapter.holder.HolderCouponCenterGet;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class CouponCenterGetAdapter extends BaseRecyclerAdapter {

    public static final int TYPE_TOP = 1;
    public static final int TYPE_NORMAL = 2;

    Context context;
    LayoutInflater inflater;

    View.OnClickListener onClickListener;
    ItemClickListener onItemClickListener;

    List<CouponCenterEntity> data;

    public CouponCenterGetAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        data = new ArrayList<>();
    }

    @Override
    public int getItemViewType(int position) {
        // The current time is formatted as zero-padded "yyyy-MM-dd HH:mm:ss", so comparing it as a
        // string against show_begin_at and show_end_at follows time order, provided those strings
        // use the same pattern. s >= 0 means now is at or after the start, and e <= 0 means now is
        // at or before the end.
        Calendar c = Calendar.getInstance();
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(c.getTime());
        int s = now.compareTo(data.get(position).getShow_begin_at());
        int e = now.compareTo(data.get(position).getShow_end_at());
        // only items inside their display period get a view type
        if (data != null && data.get(position).getTop_flag() == 1 && s >= 0 && e <= 0) {
            return CouponCenterGetAdapter.TYPE_TOP;
        } else if (data != null && data.get(position).getTop_flag() != 1 && s >= 0 && e <= 0) {
            return CouponCenterGetAdapter.TYPE_NORMAL;
        }
        // Entries outside their window get type 0. onCreateViewHolder sends type 0 to its default
        // branch, so those rows get the same normal layout as TYPE_NORMAL.
        return 0;

    }

    @Override
    protected int getDataCount() {
        // The count is 0 whenever StringUtils.isEmpty reports the list as empty.
        return StringUtils.isEmpty(data) ? 0 : data.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Positions past the end of the list are skipped rather than indexed.
        if (position >= data.size())
            return;

        // Every view type builds a HolderCouponCenterGet, so this cast holds for each row.
        HolderCouponCenterGet holderCoupon = (HolderCouponCenterGet) holder;
        holderCoupon.bind(data.get(position));
        holderCoupon.setOnItemClickListener(onItemClickListener);
        holderCoupon.setViewClickerListener(onClickListener);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_TOP:
                return new HolderCouponCenterGet(inflater.inflate(R.layout.item_coupon_center_get_top, parent, false));
            default:
                return new HolderCouponCenterGet(inflater.inflate(R.layout.item_coupon_center_get, parent, false));

        }
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setOnItemClickListener(ItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Keeps the caller's list object itself, so later changes to that list show up in binding and
     * view-type checks. No notify call is made here.
     */
    public void setData(List<CouponCenterEntity> data) {
        this.data = data;
    }

    public List<CouponCenterEntity> getData() {
        return data;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // A row is fully rebound only when no payloads arrive. A partial update that carries
        // payloads leaves the row as it is.
        if (payloads.isEmpty())
            onBindViewHolder(holder, position);
    }

}
