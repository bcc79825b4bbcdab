/*
 * Lets the user pick one mall, grouped by city, and returns it to the calling activity as a
 * result. initData builds two fixed grids: four columns of city groups and three columns for the
 * malls of the chosen group. Tapping a group loads its malls and clears the current choice. The
 * screen first preselects the first mall of the first group, then asks for fine location
 * permission; if permission is granted and the application holds mall groups, it reselects the
 * mall nearest the last known location. The confirm button returns the chosen MallEntity with
 * RESULT_OK, or keeps the screen open if nothing is chosen.
 */
package com.zendavex.mobile.login.register.choosemall;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.home.homepage.DistanceCalculator;
import com.zendavex.mobile.service.response.entity.MallEntity;
import com.zendavex.mobile.service.response.entity.MallGroup;
import com.zendavex.mobile.v2.ui.decoration.GridItemDecoration;
import com.elnorix.framework.base.BaseMvpActivity;
import com.elnorix.framework.base.MvpView;
import com.elnorix.framework.util.StatusBarUtils;
import com.elnorix.framework.util.ToastUtils;
import com.elnorix.framework.util.LocationUtil;
import com.elnorix.framework.widget.CustomToolBar;
import com.luck.picture.lib.permissions.RxPermissions;

import io.reactivex.Observer;

import java.util.List;

public class ChooseMallActivity extends BaseMvpActivity<MvpView, GoodsDetailPresenter> {

    @BindView(R.id.toolbar)
    CustomToolBar toolbar;
    @BindView(R.id.tv_current_mall)
    TextView tv_current_mall;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    @BindView(R.id.tv_gps)
    TextView tv_gps;
    @BindView(R.id.rv_city)
    RecyclerView rv_city;
    @BindView(R.id.rv_mall)
    RecyclerView rv_mall;

    private List<MallGroup> mallGroups;
    private ChooseMall1Adapter cityAdapter;
    private ChooseMall2Adapter mallAdapter;
    /**
     * Mall returned on confirm. It is set by a mall tap, by a selection made in code in the mall
     * adapter, or by locateNearestMall, and it is cleared when a new city is tapped.
     */
    private MallEntity selectedMall;
    private RxPermissions permissions;

    public static void startMe(Context context) {
        Intent intent = new Intent(context, ChooseMallActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_choose_mall;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void initData() {
        mallGroups = GEApplication.getInstance().getMallGroup();

        // Vertical scrolling is turned off for this grid, so it never scrolls vertically by
        // itself.
        rv_city.setLayoutManager(new GridLayoutManager(this, 4, RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        rv_city.addItemDecoration(new GridItemDecoration(this,
                R.drawable.common_divider_12_15, 4));

        cityAdapter = new ChooseMall1Adapter(mallGroups);
        cityAdapter.setOnItemClickListener(new ChooseMall1Adapter.ItemClickListener() {
            @Override
            public void onItemClick(View v, MallGroup group) {
                // Showing another group's malls resets the mall highlight, and selectedMall is
                // nulled so confirm cannot return a mall from the previous group.
                mallAdapter.setMallEntities(group.getCompany_list());
                selectedMall = null;
            }
        });
        rv_city.setAdapter(cityAdapter);

        rv_mall.setLayoutManager(new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rv_mall.addItemDecoration(new GridItemDecoration(this,
                R.drawable.common_divider_12_15, 3));
        mallAdapter = new ChooseMall2Adapter();
        mallAdapter.setOnItemClickListener(new ChooseMall2Adapter.ItemClickListener() {
            @Override
            public void onItemClick(View v, MallEntity mallEntity) {
                selectedMall = mallEntity;
            }
        });
        rv_mall.setAdapter(mallAdapter);

        permissions = new RxPermissions(this);
        // The first mall of the first group is chosen at once, so confirm has a value even if
        // permission is denied or no location is known. The permission result may later replace
        // it.
        locateNearestMall(null);
        requestLocationPermission();

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a chosen mall the screen stays open and only a toast is shown.
                if (selectedMall == null) {
                    ToastUtils.showGravityToast("请选择一家门店", Gravity.CENTER, 0, 200);
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("ChooseMallEntity", selectedMall);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void initView() {
        StatusBarUtils.fitStatusBarLayout(this, toolbar);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 当前位置最近的门店
     */

    private void locateNearestMall(Location location) {
        // Starting at the largest double means the first mall with usable coordinates always
        // becomes the minimum, even when the very first mall is skipped.
        double minDistance = Double.MAX_VALUE;

        // Indexing or parsing failures, such as an empty group list or a coordinate that is not a
        // number, land in the catch below and are only printed.
        try {
            if (location == null) {
                selectedMall = mallGroups.get(0).getCompany_list().get(0);
                tv_gps.setText("GPS定位");
                tv_gps.setTextColor(getResources().getColor(R.color.text_99));
                tv_current_mall.setText(selectedMall.getCompany_name());
                // Order matters: both pending positions are set before setMallEntities refreshes
                // the mall grid, so that refresh applies position 0 and reports it to the mall
                // listener.
                cityAdapter.setSelectedPosition(0);
                mallAdapter.setSelectedPosition(0);
                mallAdapter.setMallEntities(mallGroups.get(0).getCompany_list());
                return;
            } else {
                double myLatitude = location.getLatitude();
                double myLongDouble = location.getLongitude();
                int cityIndex = 0;
                int mallIndex = 0;
                for (int i = 0; i < mallGroups.size(); i++) {
                    MallGroup group = mallGroups.get(i);
                    List<MallEntity> entities = group.getCompany_list();
                    for (int j = 0; j < entities.size(); j++) {
                        MallEntity entity = entities.get(j);
                        String loc = entity.getCenter_coordinates();
                        // Coordinates are read as latitude then longitude, separated by a comma.
                        // Text without a comma splits into one part, and that mall is skipped.
                        String[] coordinates = loc.split(",");
                        if (coordinates == null || coordinates.length == 1) {
                            continue;
                        }
                        double mallLatitude = Double.valueOf(coordinates[0].trim());
                        double mallLongitude = Double.valueOf(coordinates[1].trim());
                        double dDistance = DistanceCalculator.LocationNotifier.getDistance(mallLatitude, mallLongitude,
                                myLatitude, myLongDouble);
                        // The first mall seeds the minimum without changing the indices, which
                        // already point at it. Example: distances 5 at (0,0), 3 at (0,1) and 4 at
                        // (1,0) keep (0,1). Only strictly smaller distances win, so a tie keeps
                        // the earlier mall.
                        if (i == 0 && j == 0) {
                            minDistance = dDistance;
                        } else {
                            if (dDistance < minDistance) {
                                minDistance = dDistance;
                                cityIndex = i;
                                mallIndex = j;
                            }
                        }
                    }
                }
                // Same order as the no-location branch: pending positions first, then the refresh
                // of the mall grid to the winning group.
                selectedMall = mallGroups.get(cityIndex).getCompany_list().get(mallIndex);
                tv_gps.setText("GPS定位");
                tv_gps.setTextColor(getResources().getColor(R.color.text_99));
                tv_current_mall.setText(selectedMall.getCompany_name());
                cityAdapter.setSelectedPosition(cityIndex);
                mallAdapter.setSelectedPosition(mallIndex);
                mallAdapter.setMallEntities(mallGroups.get(cityIndex).getCompany_list());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * RxPermissions emits a Boolean that is true when fine location is granted.
     */
    private void requestLocationPermission() {
        permissions.request(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable c) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            // Only the last known location is used. It may be null, in which case
                            // locateNearestMall falls back to the first mall again.
                            Location location1_ = LocationUtil.getLastLocation(ChooseMallActivity.this);
                            // No search runs when StringUtils.isEmpty reports the application's
                            // mall groups.
                            if (StringUtils.isEmpty(GEApplication.getInstance().getMallGroup())) {
                                return;
                            }
                            locateNearestMall(location1_);
                        } else {
                            // On refusal, the earlier preselection stays in selectedMall while the
                            // labels report that no location was obtained.
                            tv_gps.setText("去开启定位权限");
                            tv_gps.setTextColor(getResources().getColor(R.color.color_f07e79));
                            tv_current_mall.setText("未获取定位信息");
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Every type, including COMMENT, ends at break, so only the superclass handling runs.
     */
    @Override
    public void onSuccess(String type, Object data) {
        super.onSuccess(type, data);
        switch (type) {
            case GoodsDetailContract.COMMENT:
            default:
                break;
        }
    }

    @Override
    public GoodsDetailPresenter createPresenter() {
        return new GoodsDetailPresenter();
    }
}
