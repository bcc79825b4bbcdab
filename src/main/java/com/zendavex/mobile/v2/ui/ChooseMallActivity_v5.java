/*
 * Shows stores in two linked lists: cities on the left and the selected city's stores on the
 * right. onLoad() calls initData(), which reads the city store lists for groups "4" and "5" and
 * tags every store with its group. It then folds each group-5 city into the group-4 city with the
 * same city_id, marking each part with a title item. The first city starts out selected with its
 * stores on the right, and a click on a left row replaces the right list with that row's stores.
 * setContent() inflates and binds the layout, whose views findControls() then uses to set up both
 * adapters.
 */
package com.zendavex.mobile.v2.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.home.homepage.DistanceCalculator;
import com.zendavex.mobile.v2.ui.adapter.ChooseMallV5LeftAdapter;
import com.zendavex.mobile.v2.ui.adapter.ChooseMallV5RightAdapter;
import com.zendavex.mobile.xversion.data.bean.store.HomepageModuleCityStoreBean;
import com.zendavex.mobile.xversion.data.bean.store.HomepageModuleStoreInfoBean;

import java.util.ArrayList;
import java.util.List;

public class ChooseMallActivity_v5 extends BaseActivity {

    @BindView(R.id.recy_left)
    RecyclerView recyLeft;
    @BindView(R.id.recy_right)
    RecyclerView recyRight;
    @BindView(R.id.view_header)
    LinearLayout headerLayout;

    ChooseMallV5LeftAdapter leftAdapter;
    ChooseMallV5RightAdapter rightAdapter;

    /**
     * The click position indexes the left adapter's data, so it must lie within that list; the
     * right list is replaced as a whole and fully redrawn.
     */
    private void showCompanyList(int position) {
        HomepageModuleCityStoreBean cityStoreBean = leftAdapter.getData().get(position);
        rightAdapter.setData(cityStoreBean.getCompany_list());
        rightAdapter.notifyDataSetChanged();
    }

    @Override
    protected void findControls() {
        super.findControls();

        rightAdapter = new ChooseMallV5RightAdapter(this);
        recyRight.setLayoutManager(new LinearLayoutManager(this));
        recyRight.setAdapter(rightAdapter);

        leftAdapter = new ChooseMallV5LeftAdapter(this);
        leftAdapter.setOnItemClickListener(this::showCompanyList);
        recyLeft.setLayoutManager(new LinearLayoutManager(this));
        recyLeft.setAdapter(leftAdapter);

    }

    private void initData() {
        // Each store is stamped with the group it came from before merging, so store rows keep
        // their group even after group-5 stores sit inside a group-4 city.
        List<HomepageModuleCityStoreBean> list4 = DistanceCalculator.locationNotifier.getCityStoreList("4");
        if (list4 != null) {
            for (HomepageModuleCityStoreBean cityStoreBean : list4) {
                if (cityStoreBean.getCompany_list() != null) {
                    for (HomepageModuleStoreInfoBean beans : cityStoreBean.getCompany_list()) {
                        beans.setGroupType("4");
                    }
                }
            }
        }
        List<HomepageModuleCityStoreBean> list5 = DistanceCalculator.locationNotifier.getCityStoreList("5");
        if (list5 != null) {
            for (HomepageModuleCityStoreBean cityStoreBean : list5) {
                if (cityStoreBean.getCompany_list() != null) {
                    for (HomepageModuleStoreInfoBean beans : cityStoreBean.getCompany_list()) {
                        beans.setGroupType("5");
                    }
                }
            }
        }

        //倒序查找分组5的列表，把同一个city_id的商场添加到分组4对应city_id下
        if (list4 != null)
        for (HomepageModuleCityStoreBean lists4 : list4) {
            //分组4先添加标题项
            if (!StringUtils.isEmpty(lists4.getCompany_list())) {
                // A group-4 title is added only to a city that already has stores, so a city with
                // no stores that later takes in group-5 stores shows only the group-5 title.
                HomepageModuleStoreInfoBean titleBean = new HomepageModuleStoreInfoBean();
                titleBean.setTitle(true);
                titleBean.setGroupType("4");
                lists4.getCompany_list().add(0, titleBean);
            }
            // The scan runs backwards so that remove(index5) shifts only entries that have already
            // been visited.
            if (!StringUtils.isEmpty(list5))
            for (int index5 = list5.size() - 1; index5 >= 0; index5--) {
                HomepageModuleCityStoreBean lists5 = list5.get(index5);
                if (TextUtils.equals(lists5.getCity_id(), lists4.getCity_id())) {
                    // An empty group-5 match ends the scan for this city, and that entry stays in
                    // list5 unmerged.
                    if (StringUtils.isEmpty(lists5.getCompany_list())) break;

                    HomepageModuleStoreInfoBean titleBean = new HomepageModuleStoreInfoBean();
                    titleBean.setTitle(true);
                    titleBean.setGroupType("5");

                    if (lists4.getCompany_list() == null) {
                        lists4.setCompany_list(new ArrayList<>());
                    }
                    lists4.getCompany_list().add(titleBean);

                    // Removing the matched entry means each group-5 city joins at most one group-4
                    // city, the first one in list4 with that city_id; group-5 cities with no match
                    // stay in list5 and reach neither adapter.
                    HomepageModuleCityStoreBean companyListBean = list5.remove(index5);

                    // Example: group-4 city A holds [s1, s2] and list5 is [B, A holding [t1]]; A
                    // ends as [title4, s1, s2, title5, t1], and list5 becomes [B].
                    lists4.getCompany_list().addAll(companyListBean.getCompany_list());
                }
            }
        }

        if (!StringUtils.isEmpty(list4)) {
            // Only the first city is marked selected here, and its merged list, titles included,
            // fills the right side.
            list4.get(0).setSelected(true);
            //给右侧recycler view赋值
            rightAdapter.setData(list4.get(0).getCompany_list());
            rightAdapter.notifyDataSetChanged();
        }
        // The left adapter receives list4 even when it is null or empty, in which case the right
        // side keeps whatever it held before.
        leftAdapter.setData(list4);
        leftAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onLoad() {
        super.onLoad();
        initData();
    }

    @Override
    protected void setContent() {
        super.setContent();

        setContentView(R.layout.activity_choose_mall_v5);

        // Binding must follow setContentView(), because the views it looks up exist only once the
        // layout is inflated.
        ButterKnife.bind(this);

    }

    @Override
    protected void setHeader() {
        super.setHeader();
        mHeaderLeft.setVisibility(View.VISIBLE);
        // The left header button becomes a back arrow and the right one is hidden.
        mHeaderLeft.setBackground(getResources().getDrawable(R.drawable.icon_arrow_back_black));

        mHeaderRight.setVisibility(View.GONE);

        if (mHeaderView != null) {
            mHeaderView.setText(R.string.scan_mall_confirm_no);
        }
    }

}
