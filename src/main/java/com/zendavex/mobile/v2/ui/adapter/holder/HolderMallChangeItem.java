/*
 * Shows one city group in the mall-picking list, with the city name as its title and the group's
 * malls in a grid. Each bind builds a fresh adapter from the group's company list and sets a click
 * listener. The listener swaps the current mall only when the tapped mall's company_no differs
 * from the current one. On a swap, it resets the scan time, stores the mall in app and through
 * ZendavexApiService, and sends a local "mall_changed" broadcast. It then finishes the hosting
 * Activity.
 */
package com.zendavex.mobile.v2.ui.adapter.holder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.comm.widgets.GridViewEx;
import com.zendavex.mobile.service.ZendavexApiService;
import com.zendavex.mobile.service.response.entity.MallEntity;
import com.zendavex.mobile.service.response.entity.MallGroup;
import com.zendavex.mobile.v2.ui.adapter.MallListChildAdapter;

import java.util.List;

/**
 * 分店选择界面-商城元素Holder
 */
public class HolderMallChangeItem extends BaseRecyclerHolder {
    @BindView(R.id.grid_view)
    GridViewEx gridView;
    @BindView(R.id.tv_title_label_left)
    TextView tvTitleLabelLeft;
    @BindView(R.id.tv_title_label_middle)
    TextView tvTitleLabelMiddle;
    @BindView(R.id.tv_title_label_right)
    TextView tvTitleLabelRight;

    /**
     * Unlike the header, this adapter is replaced on every bind instead of reused.
     */
    MallListChildAdapter mallAdapter;
    LocalBroadcastManager broadcastManager = null;
    ZendavexApiService mallSelectionStore;

    public HolderMallChangeItem(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mallSelectionStore = ZendavexApiService.getInstance(context);
        broadcastManager = LocalBroadcastManager.getInstance(context);
    }

    @Override
    public void bind(Object data) {
        super.bind(data);

        // The middle and right title labels are hidden on every bind, since this row uses only the
        // left city label.
        tvTitleLabelMiddle.setVisibility(View.GONE);
        tvTitleLabelRight.setVisibility(View.GONE);

        // data must be a MallGroup, or the cast throws ClassCastException.
        final MallGroup group = (MallGroup) data;

        tvTitleLabelLeft.setVisibility(View.VISIBLE);
        tvTitleLabelLeft.setText(group.getCity_name());

        mallAdapter = new MallListChildAdapter(context);
        mallAdapter.setMalls(group.getCompany_list());
        gridView.setAdapter(mallAdapter);
        mallAdapter.notifyDataSetChanged();

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list is read again from the group at click time, and the tap is ignored when
                // the list is empty or the position is past its end. For example, with 3 malls a
                // tap at position 3 does nothing and does not close the screen.
                List<MallEntity> mallList = group.getCompany_list();
                if (!StringUtils.isListEmpty(mallList)) {
                    if (position < mallList.size()) {
                        MallEntity selectedMall = mallList.get(position);
                        MallEntity mallEntity = app.getMallInfo();

                        if (mallEntity != null && selectedMall != null) {
                            // A tapped mall with the same company_no as the current mall causes no
                            // state change and no broadcast.
                            if (!mallEntity.getCompany_no().equals(selectedMall.getCompany_no())) {
                                //清除扫描时间 之前的商城
                                app.setScanTime(0);
                                app.setMallInfo(selectedMall);
                                mallSelectionStore.saveCurrentMall(selectedMall);

                                //发送更换分店的广播消息
                                Intent intent = new Intent("com.zendavex.mobile.mall_changed");
                                intent.putExtra("MallCity", selectedMall.getCity());
                                intent.putExtra("MallName", selectedMall.getCompany_name());
                                intent.putExtra("MallCompany", selectedMall.getCompany_no());
                                broadcastManager.sendBroadcast(intent);
                            }
                        }
                        ((Activity)context).finish();
                    }
                }
            }
        });
    }
}
