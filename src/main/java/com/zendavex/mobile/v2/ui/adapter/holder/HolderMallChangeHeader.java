/*
 * Builds the header of the mall-picking list. It has two parts. The first is a location title that
 * either offers to turn on GPS or shows the mall matched by location. The second is a grid of the
 * user's frequent malls, with a link to edit them or to log in. Tapping either kind of mall
 * compares its company_no with the current mall in app. If they differ, it resets the scan time,
 * stores the mall in app and through ZendavexApiService, and sends a local "mall_changed"
 * broadcast. The hosting Activity is then finished in every case. context is cast to Activity for
 * finishing and for opening settings.
 */
package com.zendavex.mobile.v2.ui.adapter.holder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.comm.widgets.GridViewEx;
import com.zendavex.mobile.login.LoginActivity_v3;
import com.zendavex.mobile.service.ZendavexApiService;
import com.zendavex.mobile.service.response.entity.LoginToken;
import com.zendavex.mobile.service.response.entity.MallEntity;
import com.zendavex.mobile.v2.ui.ConcernMallChangeActivity;
import com.zendavex.mobile.v2.ui.adapter.MallListChildAdapter;

import java.util.List;

/**
 * 分店选择界面-头部Holder（定位商城与常去商城）
 */
public class HolderMallChangeHeader extends BaseRecyclerHolder {
    @BindView(R.id.grid_view)
    GridViewEx gridView;
    @BindView(R.id.holder_choose_mall_header_title)
    LinearLayout lytHeaderTitle;
    @BindView(R.id.holder_choose_mall_header_item)
    LinearLayout lytHeaderItem;

    /**
     * One adapter is created per holder and reused on every bind; setMalls swaps in the new list.
     */
    MallListChildAdapter mallAdapter;
    /**
     * Used here only to save the newly chosen mall.
     */
    ZendavexApiService mallSelectionStore;
    LocalBroadcastManager broadcastManager;

    public HolderMallChangeHeader(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mallAdapter = new MallListChildAdapter(context);
        mallSelectionStore = ZendavexApiService.getInstance(context);
        broadcastManager = LocalBroadcastManager.getInstance(context);
    }

    /**
     * 定位标题：GPS未开启时提示打开，否则显示定位到的商城
     */
    private void bindLocationTitle() {
        // These labels sit inside the included title layout and are not bound fields, so they are
        // looked up on each bind.
        TextView tvTxt = lytHeaderTitle.findViewById(R.id.tv_title_label_middle);
        TextView tvBtn = lytHeaderTitle.findViewById(R.id.tv_title_label_right);


        //如果定位功能没有打开
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked, so a device that has network location but no GPS still
        // gets the "turn on location" prompt.
        boolean gpsOpen = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!gpsOpen) {
            // The typeface and click listener are reset explicitly because a recycled header may
            // still carry the bold style and mall listener from the GPS-on state.
            tvTxt.setTypeface(Typeface.DEFAULT);
            tvTxt.setText(context.getString(R.string.choose_mall_gps_label_middle));
            tvTxt.setOnClickListener(null);
            tvBtn.setVisibility(View.VISIBLE);
            tvBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openLocationSettings();
                }
            });

        } else {

            //如果GPS匹配到了商城
            if (app.getLocationMall() != null) {
                tvTxt.setText(app.getLocationMall().getCompany_name());
                tvTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MallEntity locationMall = app.getLocationMall();
                        MallEntity mallEntity = app.getMallInfo();
                        if (mallEntity != null && locationMall != null) {
                            // Malls count as the same when their company_no values are equal;
                            // re-picking the current mall only closes the screen and sends no
                            // broadcast.
                            if (!mallEntity.getCompany_no().equals(locationMall.getCompany_no())) {
                                //清除扫描时间 之前的商城
                                app.setScanTime(0);
                                app.setMallInfo(locationMall);
                                mallSelectionStore.saveCurrentMall(locationMall);

                                //发送更换分店的广播消息
                                Intent intent = new Intent("com.zendavex.mobile.mall_changed");
                                // Receivers of the mall-changed action read the new mall's city,
                                // name and company number from these three extras.
                                intent.putExtra("MallCity", locationMall.getCity());
                                intent.putExtra("MallName", locationMall.getCompany_name());
                                intent.putExtra("MallCompany", locationMall.getCompany_no());
                                broadcastManager.sendBroadcast(intent);
                            }
                        }
                        ((Activity)context).finish();
                    }
                });
            } else {
                // With GPS on but no matching mall, the label is plain information and not
                // clickable.
                tvTxt.setText(context.getString(R.string.gps_not_match));
                tvTxt.setOnClickListener(null);
            }

            // Bold text and a hidden settings button apply to both GPS-on cases, whether or not a
            // mall matched.
            tvTxt.setTypeface(Typeface.DEFAULT_BOLD);
            tvBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the system location settings with request code 9000, so the hosting Activity can
     * handle the return in onActivityResult.
     */
    private void openLocationSettings() {
        final Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        ((Activity) context).startActivityForResult(intent, 9000);
    }

    /**
     * 打开常去商城或登录页面
     */
    private void openConcernMallsOrLogin() {
        // A null token means no one is logged in, so the user is sent to the login screen instead
        // of the frequent-mall editor.
        LoginToken token = app.getToken();
        Intent intent = new Intent();
        if (token != null) {
            intent.setClass(context, ConcernMallChangeActivity.class);
        } else {
            intent.setClass(context, LoginActivity_v3.class);
        }
        context.startActivity(intent);
    }

    @Override
    public void bind(Object data) {
        // The passed data is not read beyond the base bind; the header builds everything from app
        // state.
        super.bind(data);

        //标题
        bindLocationTitle();

        //常去商城
        final List<MallEntity> concernMalls = app.getConcernMalls();
        // When StringUtils.isListEmpty reports the list as empty, the whole frequent-mall section
        // is hidden, including its edit link.
        if (StringUtils.isListEmpty(concernMalls)) {
            lytHeaderItem.setVisibility(View.GONE);
        } else {
            lytHeaderItem.setVisibility(View.VISIBLE);
            LinearLayout titleLayout = lytHeaderItem.findViewById(R.id.holder_choose_mall_item_title);
            // Children are taken by position, so the title layout must keep exactly these three
            // TextViews in this order, or the casts fail or the wrong label changes.
            TextView tvLeftTitle = (TextView) titleLayout.getChildAt(0);
            TextView tvMidLabel = (TextView) titleLayout.getChildAt(1);
            TextView tvRightBtn = (TextView) titleLayout.getChildAt(2);
            tvLeftTitle.setText(context.getString(R.string.choose_mall_concern_left_label));
            tvMidLabel.setVisibility(View.GONE);
            tvRightBtn.setText(context.getString(R.string.choose_mall_concern_modify));
            tvRightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openConcernMallsOrLogin();
                }
            });

            // Setting the adapter again after setMalls makes the grid rebuild from the new list on
            // a recycled header.
            mallAdapter.setMalls(concernMalls);
            gridView.setAdapter(mallAdapter);
            mallAdapter.notifyDataSetChanged();

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position indexes the list captured at this bind, which is the same list
                    // given to the adapter above.
                    MallEntity selectedMall = concernMalls.get(position);
                    MallEntity mallEntity = app.getMallInfo();

                    if (mallEntity != null && selectedMall != null) {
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
            });
        }
    }
}
