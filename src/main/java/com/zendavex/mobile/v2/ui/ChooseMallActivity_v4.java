/*
 * Loads the store list grouped by city on a background AsyncTask and shows it in a RecyclerView as
 * a city header followed by rows of up to three malls. onLoad starts LoadMallsTask, which converts
 * repository beans into MallGroup and MallEntity objects off the main thread. On completion,
 * showMalls flattens them with buildSections and replaces the adapter contents. At most one task
 * is tracked at a time: starting a new load or recycling the screen cancels an unfinished one. An
 * intent flag read in init chooses the header title.
 */
package com.zendavex.mobile.v2.ui;

import android.os.AsyncTask;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.CheckUtils;
import com.zendavex.mobile.module.store.data.repository.city.impl.StoreCityRepository;
import com.zendavex.mobile.service.ZendavexApiService;
import com.zendavex.mobile.service.response.entity.ChooseMallSection;
import com.zendavex.mobile.service.response.entity.MallEntity;
import com.zendavex.mobile.service.response.entity.MallGroup;
import com.zendavex.mobile.v2.ui.adapter.ChooseMallV4Adapter;
import com.zendavex.mobile.xversion.data.bean.store.HomepageModuleCityStoreBean;
import com.zendavex.mobile.xversion.data.bean.store.HomepageModuleStoreInfoBean;

import java.util.ArrayList;
import java.util.List;

public class ChooseMallActivity_v4 extends BaseActivity {
    final private static String logTag = "*ChooseMallActivity_v4";

    private ChooseMallV4Adapter adapter;
    private RecyclerView recyclerView;

    private ZendavexApiService apiService = null;
    private boolean scanExchange;

    // Groups malls by city: a header section per city, then rows of up to three malls
    private List<ChooseMallSection> buildSections(List<MallGroup> data) {
        List<ChooseMallSection> result = new ArrayList<>();
        for (MallGroup group : data) {
            result.add(new ChooseMallSection(true, group.getCity_name()));
            List<MallEntity> rowMalls = new ArrayList<>();
            for (MallEntity mall : group.getCompany_list()) {
                rowMalls.add(mall);
                if (rowMalls.size() == 3) {
                    result.add(new ChooseMallSection(false, rowMalls));
                    rowMalls = new ArrayList<>();
                }
            }
            // Flushes the last partial row, which would otherwise be dropped. A city with 7 malls
            // yields a header, two rows of three and one row of one. A city with no malls yields
            // only its header.
            if (rowMalls.size() > 0) {
                result.add(new ChooseMallSection(false, rowMalls));
            }
        }
        return result;
    }

    /**
     * The most recent load task; it is null before the first load and after doRecyle.
     */
    private LoadMallsTask loadTask = null;

    private void loadMalls() {
        // An unfinished, uncancelled previous task is cancelled first, so an older result cannot
        // overwrite the newer one. AsyncTask skips onPostExecute for a cancelled task.
        if (loadTask != null
                && AsyncTask.Status.FINISHED != loadTask.getStatus()
                && !loadTask.isCancelled()) {
            loadTask.cancel(true);
        }
        loadTask = new LoadMallsTask();
        loadTask.execute();
    }

    private class LoadMallsTask extends AsyncTask<Void, Void, List<MallGroup>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            startLoading();
        }

        @Override
        protected List<MallGroup> doInBackground(Void... voids) {
            // Runs on a worker thread, so the repository call may block. Each city bean becomes
            // one MallGroup, keeping its store order.
            List<HomepageModuleCityStoreBean> tmp_store_data = StoreCityRepository.INSTANCE.getCityStoreList("1");
            List<MallGroup> data = new ArrayList<>();
            for (HomepageModuleCityStoreBean city_data : tmp_store_data) {
                MallGroup group = new MallGroup();
                group.setCity_name(city_data.getCity_name());
                group.setCity_id(city_data.getCity_id());
                List<MallEntity> rowMalls = new ArrayList<>();
                for (HomepageModuleStoreInfoBean store_info : city_data.getCompany_list()) {
                    MallEntity mall = new MallEntity();
                    mall.setCompany_no(store_info.getCompany_no());
                    mall.setCompany_name(store_info.getCompany_name());
                    mall.setCompany_address(store_info.getCompany_address());
                    // The mall's city is taken from the enclosing city record, not from the store
                    // info bean.
                    mall.setCity(city_data.getCity_name());
                    mall.setTelephone(store_info.getTelephone());
                    mall.setLongitude(store_info.getLongitude());
                    mall.setLatitude(store_info.getLatitude());
                    rowMalls.add(mall);
                }
                group.setCompany_list(rowMalls);
                data.add(group);
            }
            return data;
        }

        @Override
        protected void onPostExecute(List<MallGroup> mallGroups) {
            super.onPostExecute(mallGroups);
            finishLoading();
            // finishLoading runs before the check, so the loading state ends even when there is
            // nothing to show. When CheckUtils reports the list as empty, the adapter keeps
            // whatever it showed before.
            if (!CheckUtils.isEmpty(mallGroups)) {
                showMalls(mallGroups);
            }
        }
    }

    private void showMalls(List<MallGroup> data) {
        List<ChooseMallSection> sectionData = buildSections(data);
        // Clearing and then adding replaces the whole list. notifyDataSetChanged is used because
        // every position may have changed.
        adapter.getData().clear();
        adapter.getData().addAll(sectionData);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void doRecyle() {
        super.doRecyle();
        // Cancels a still-running task so it does not deliver results to a recycled screen, then
        // drops the reference.
        if (loadTask != null) {
            if (AsyncTask.Status.FINISHED != loadTask.getStatus()
                    && !loadTask.isCancelled()) {
                loadTask.cancel(true);
            }
            loadTask = null;
        }
    }

    @Override
    protected void findControls() {
        super.findControls();
        recyclerView = findViewById(R.id.recycler_view);
        // The adapter is created here, so showMalls depends on findControls having run before a
        // load task completes.
        adapter = new ChooseMallV4Adapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void init() {
        super.init();
        apiService = ZendavexApiService.getInstance(this);
        // setHeader reads this flag, so the title reflects it only if init has run first; a
        // missing extra means false.
        scanExchange = getIntent().getBooleanExtra("IsScanExchange", false);
    }

    @Override
    protected void onLoad() {
        super.onLoad();
        loadMalls();
    }

    @Override
    protected void setContent() {
        super.setContent();
        setContentView(R.layout.activity_choose_mall_v4);
    }

    @Override
    protected void setHeader() {
        super.setHeader();

        mHeaderLeft.setVisibility(View.VISIBLE);
        mHeaderLeft.setBackground(getResources().getDrawable(R.drawable.icon_arrow_back_black));
        mHeaderRight.setVisibility(View.GONE);
        if (mHeaderView != null) {
            mHeaderView.setText(R.string.register_select_mall);
            // In the scan-exchange case the change-mall title replaces the default one set just
            // above.
            if (scanExchange) {
                mHeaderView.setText(R.string.change_mall_title);
            }
        }
    }
}
