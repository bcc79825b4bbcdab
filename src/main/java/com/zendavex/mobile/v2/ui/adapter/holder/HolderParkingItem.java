/*
 * Fills one row of the parking-order list from a ParkTimeInfo: the available hours, the company
 * name and, when present, an expiry date. The views are bound once by the inner ViewHolder in the
 * constructor and rewritten on every bind.
 */
package com.zendavex.mobile.v2.ui.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.DateUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.service.response.entity.ParkTimeInfo;

/**
 * 停车订单列表
 */
public class HolderParkingItem extends BaseRecyclerHolder {

    ViewHolder viewHolder;

    public HolderParkingItem(View itemView) {
        super(itemView);
        viewHolder = new ViewHolder(itemView);
    }

    @Override
    public void bind(Object data) {
        super.bind(data);
        ParkTimeInfo entity = (ParkTimeInfo) data;

        //单位为小时，这里取整即可
        viewHolder.tvParkingTime.setText(String.valueOf(entity.getHour().intValue()));

        viewHolder.tvParkingMall.setText(entity.getCompanyName());// 商场

        // Both label and value are hidden when there is no expiry and set visible otherwise, so a
        // recycled row that hid them shows them again.
        if (StringUtils.isEmpty(entity.getExpertime())) {
            viewHolder.tvParkingExpire.setVisibility(View.GONE);
            viewHolder.tvParkingExpireLabel.setVisibility(View.GONE);
        } else {
            viewHolder.tvParkingExpire.setVisibility(View.VISIBLE);
            viewHolder.tvParkingExpireLabel.setVisibility(View.VISIBLE);
            // Parses the full timestamp with the pattern yyyy-MM-dd HH:mm:ss and reformats it as
            // yyyy-MM-dd, dropping the time of day.
            String text = DateUtils.format3(DateUtils.parseDate(entity.getExpertime(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd");

            viewHolder.tvParkingExpire.setText(text);// 有效期
        }
    }

    public class ViewHolder {
        @BindView(R.id.tv_parking_time)// 可用时长
        TextView tvParkingTime;
        @BindView(R.id.tv_parking_expire)// 有效期
        TextView tvParkingExpire;
        @BindView(R.id.tv_parking_expire_label)// 有效期
        TextView tvParkingExpireLabel;
        @BindView(R.id.tv_parking_mall)// 商圈
        TextView tvParkingMall;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
