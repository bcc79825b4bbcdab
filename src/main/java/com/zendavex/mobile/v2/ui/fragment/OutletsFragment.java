/*
 * Shows a mall's brand-discount activities in a pull-to-refresh list, with a keyword search box
 * and a slide-down category picker. A load runs in two stages: InitialLoadTask fetches up to 50
 * activities, packs them into rows and then starts ActivityRefreshTask, which syncs the mall's
 * activities once per dataFetched cycle, reloads the list and ends the loading state. Both stages
 * share the rows list and read the current mall, keyword and category fields. Each new run cancels
 * an unfinished task of the same kind. Search edits, category picks, pull-down and the local
 * mall-changed broadcast all restart this path.
 */
package com.zendavex.mobile.v2.ui.fragment;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.adapter.BaseEntityAdapter;
import com.zendavex.mobile.comm.errors.ServiceException;
import com.zendavex.mobile.comm.task.BaseAsyncTask;
import com.zendavex.mobile.comm.task.BaseAsyncTask.TaskStatus;
import com.zendavex.mobile.comm.tools.Logger;
import com.zendavex.mobile.comm.tools.NetworkUtil;
import com.zendavex.mobile.comm.widgets.ListViewEx;
import com.zendavex.mobile.comm.widgets.refreshable.PullToRefreshBase;
import com.zendavex.mobile.comm.widgets.refreshable.PullToRefreshListView;
import com.zendavex.mobile.constants.ServiceConstants.ActivityType;
import com.zendavex.mobile.entity.CActivity;
import com.zendavex.mobile.entity.CCatelog;
import com.zendavex.mobile.service.DataService;
import com.zendavex.mobile.callback.FragmentCallback;
import com.zendavex.mobile.callback.ReceiverCallback;
import com.zendavex.mobile.v2.ui.ActivityInfoActivity;
import com.zendavex.mobile.v2.ui.adapter.ListOutletsAdapter;
import com.zendavex.mobile.v2.ui.receiver.UIBroadcaseReceiver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OutletsFragment extends BaseFragment implements ReceiverCallback {

    /**
     * Formats refresh times as month-day hour:minute for the pull-to-refresh label.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");

    private PullToRefreshListView pullRefreshList;
    private ListView categoryListView;

    private LinearLayout categoryContainer;
    private Button categoryButton;
    private EditText searchInput;
    private LinearLayout loadingHeader;

    private ListOutletsAdapter outletsAdapter;
    private BaseEntityAdapter<CCatelog> categoryAdapter;

    private ListViewEx listView;
    protected TextView emptyText;

    /**
     * Display rows: the first holds up to two activities and each later one up to three, with
     * unused slots left null. Both load tasks clear and refill it, and it is handed to the adapter
     * in setListener.
     */
    private List<CActivity[]> rows = new ArrayList<CActivity[]>();

    /**
     * Query context: mallNo and mallCompany come from the bundle and are replaced on a
     * mall-changed broadcast, keyword comes from the search box and categoryKey from the category
     * list.
     */
    private String mallNo;
    private String mallName;
    private String mallCompany;
    private String categoryKey;
    private String categoryName;
    private String keyword;

    private int layoutId;
    /**
     * False until ActivityRefreshTask has tried a sync. Pull-down and mall changes reset it, so
     * the next refresh syncs again. It becomes true even when the sync throws.
     */
    private boolean dataFetched;
    private DataService outletService;
    private LocalBroadcastManager broadcastManager;
    private UIBroadcaseReceiver mallChangedReceiver = new UIBroadcaseReceiver(this);
    /**
     * Kept so that loadActivities, refreshActivities and doRecyle can cancel unfinished runs.
     */
    private InitialLoadTask initialLoadTask;
    private ActivityRefreshTask activityRefreshTask;


    public OutletsFragment() {
        super();
    }


    /**
     * Zero gives an empty label instead of the epoch date.
     */
    private String formatDate(long date) {
        return (0 == date) ? "" : dateFormat.format(new Date(date));
    }


    /**
     * First load stage. An earlier InitialLoadTask that has not finished and isn't already
     * cancelled is cancelled before a new one starts with the current mall, keyword and category.
     */
    private void loadActivities() {

        if (initialLoadTask != null && TaskStatus.FINISHED != initialLoadTask.getStatus())
            if (!initialLoadTask.isCancelled())
                initialLoadTask.cancel(true);

        initialLoadTask = new InitialLoadTask();
        initialLoadTask.execute(mallNo, keyword, categoryKey);
    }


    /**
     * Reads the CActivity stored in the clicked view's tag, and a view without one does nothing.
     * The extras carry the activity number, the mall number and company, and the mall name as
     * title. Member id and token are added only when the fragment's bundle holds them.
     */
    private void openActivityInfo(View anchor) {
        CActivity activity = (CActivity)anchor.getTag();

        if (activity != null) {
            Logger.debug(this, activity.getBusinessType());

            String member = mBundle.getString("MemberID");
            String key = mBundle.getString("Token");

            Intent intent = new Intent();
            intent.putExtra("WebviewType", 2);
            intent.putExtra("no", activity.getNo());
            intent.putExtra("MallNo", mallNo);
            intent.putExtra("MallCompany", mallCompany);
            intent.putExtra("title", mallName);

            if (member != null)
                intent.putExtra("MemberID", member);

            if (key != null)
                intent.putExtra("Token", key);

            intent.setClass(mContext, ActivityInfoActivity.class);

            startActivity(intent);
        }
    }


    /**
     * Second load stage. Online, it replaces any unfinished refresh task with a new one. Offline,
     * no task will run, so this method ends the loading state itself: it shows a toast, hides the
     * loading header, re-enables pull-down and completes the pull animation.
     */
    private void refreshActivities() {
        if (NetworkUtil.isNetworkAvailable(mContext)) {

            if (activityRefreshTask != null && TaskStatus.FINISHED != activityRefreshTask.getStatus())
                if (!activityRefreshTask.isCancelled())
                    activityRefreshTask.cancel(true);

            activityRefreshTask = new ActivityRefreshTask();
            activityRefreshTask.execute(mallNo, keyword, categoryKey);
        }
        else {
            Toast.makeText(getActivity(), getString(R.string.tips_network_invalid), Toast.LENGTH_SHORT).show();

            if (loadingHeader.getVisibility() != View.GONE)
                loadingHeader.setVisibility(View.GONE);

            updatePullEnabled();
            pullRefreshList.onPullDownRefreshComplete();
        }
    }


    private void showCategoryPanel() {
        if (!categoryContainer.isShown()) {
            categoryContainer.setVisibility(View.VISIBLE);
            categoryContainer.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.push_top_down));

            // Categories load on first use, and again after a failed load; after that the adapter is reused.
            if (categoryAdapter == null)
                new CategoryLoadTask().execute();
        }
    }


    /**
     * Hides the panel unconditionally. If the last attempt to load categories failed, it also
     * tries again.
     */
    private void hideCategoryPanel() {
        categoryContainer.setVisibility(View.GONE);
        categoryContainer.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.push_down_top));

        if (categoryAdapter == null)
            new CategoryLoadTask().execute();
    }


    //Shows the current time as the last refresh time
    private void updateRefreshTime() {
        String label = formatDate(System.currentTimeMillis());
        pullRefreshList.setLastUpdatedLabel(label);
    }


    /**
     * Picks the header text from the mall company code: "0101" gets the brand-guide title and any
     * other code gets the sales title.
     */
    private void updateHeaderTitle() {
        if (mallCompany.equals("0101"))
            mHeaderView.setText(getString(R.string.mall_brand_guide));
        else
            mHeaderView.setText(getString(R.string.mall_brand_sales));
    }


    /**
     * Pull-down is allowed only while the loading header is hidden, and pull-up loading is always
     * switched off.
     */
    private void updatePullEnabled() {
        if (loadingHeader.getVisibility() == View.VISIBLE)
            pullRefreshList.setPullRefreshEnabled(false);
        else
            pullRefreshList.setPullRefreshEnabled(true);

        pullRefreshList.setPullLoadEnabled(false);
    }


    @Override
    protected View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_outlets, container, false);

        // A host activity that doesn't implement FragmentCallback is logged instead of failing,
        // and the header click handlers then rely on their mCallback null checks.
        try {
            mCallback = (FragmentCallback)getActivity();
        }
        catch (ClassCastException e) {
            Logger.warn(this, "not IFragmentCallback activity: " + getActivity().toString());
        }

        // Identifies this fragment to the host in onFragmentAction calls.
        layoutId = R.layout.view_outlets;
        mallNo = mBundle.getString("MallNo");
        mallName = mBundle.getString("MallName");
        mallCompany = mBundle.getString("MallCompany");
        outletService = DataService.getInstance(getActivity());
        broadcastManager = LocalBroadcastManager.getInstance(mContext);

        return view;
    }


    @Override
    protected void findControls(View parent) {
        // Pull-down starts enabled and pull-up disabled. listView is the list inside the refresh
        // wrapper, and the closing updatePullEnabled call applies the loading header's current
        // state.
        pullRefreshList = (PullToRefreshListView)parent.findViewById(R.id.lv_mall_outlets);
        loadingHeader = (LinearLayout)parent.findViewById(R.id.lyt_header_loading);

        pullRefreshList.setPullLoadEnabled(false);
        pullRefreshList.setPullRefreshEnabled(true);

        listView = pullRefreshList.getRefreshableView();
        categoryListView = (ListView)parent.findViewById(R.id.lv_mall_outlets_category);

        categoryContainer = (LinearLayout)parent.findViewById(R.id.lv_mall_outlets_category_container);
        categoryButton = (Button)parent.findViewById(R.id.btn_mall_outlets_category);
        searchInput = (EditText)parent.findViewById(R.id.et_mall_outlets_input);
        emptyText = (TextView) parent.findViewById(R.id.message);

        updatePullEnabled();
    }


    @Override
    protected void setHeader(View parent) {
        super.setHeader(parent);

        updateHeaderTitle();

        mHeaderLeft.setVisibility(View.GONE);
        mHeaderRight.setVisibility(View.GONE);
    }


    /**
     * Also used as the full reload after a category pick or a mall change. The loading header is
     * shown only online, because only then does ActivityRefreshTask run and hide it again.
     * Offline, refreshActivities hides it.
     */
    @Override
    protected void onLoad() {
        super.onLoad();

        if (NetworkUtil.isNetworkAvailable(mContext))
            loadingHeader.setVisibility(View.VISIBLE);
        else
            loadingHeader.setVisibility(View.GONE);

        loadActivities();
    }


    @Override
    protected void setListener(View parent) {
        // Relies on broadcastManager from init and on the views found in findControls. The
        // receiver registered here is unregistered in doRecyle.
        super.setListener(parent);

        broadcastManager.registerReceiver(
                mallChangedReceiver,
                new IntentFilter("com.zendavex.mobile.mall_changed"));

        searchInput.addTextChangedListener(new SearchTextWatcher());
        categoryButton.setOnClickListener(this);

        // The adapter receives this fragment as its click listener, and doViewClick handles the
        // item view ids.
        outletsAdapter = new ListOutletsAdapter(getActivity(), listView);
        outletsAdapter.setOutlets(rows);
        outletsAdapter.setClickListener(this);

        listView.setCacheColorHint(getResources().getColor(R.drawable.list_selector));
        listView.setSelector(R.drawable.list_selector);
        listView.setVerticalScrollBarEnabled(false);
        listView.setAdapter(outletsAdapter);

        categoryListView.setOnItemClickListener(new CategoryClickListener());
        categoryListView.setVerticalScrollBarEnabled(false);

        pullRefreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListViewEx>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListViewEx> refreshView) {
                Logger.debug(this, "onPullDownToRefresh");

                // Clearing the flag makes the refresh task sync with the service again before it
                // reloads.
                dataFetched = false;
                refreshActivities();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListViewEx> refreshView) {
                Logger.debug(this, "onPullUpToRefresh");

                // Pull-up loads nothing; it only ends the gesture.
                pullRefreshList.onPullUpRefreshComplete();
            }
        });
    }


    @Override
    protected void doRecyle() {
        super.doRecyle();

        // Stops mall-change broadcasts and any unfinished load or refresh once the fragment is recycled.
        broadcastManager.unregisterReceiver(mallChangedReceiver);

        if (initialLoadTask != null && TaskStatus.FINISHED != initialLoadTask.getStatus())
            if (!initialLoadTask.isCancelled())
                initialLoadTask.cancel(true);

        if (activityRefreshTask != null && TaskStatus.FINISHED != activityRefreshTask.getStatus())
            if (!activityRefreshTask.isCancelled())
                activityRefreshTask.cancel(true);
    }


    /**
     * Forwards the click to the host with layoutId, action code 18 and the fragment's bundle, and
     * does nothing when there is no callback host. Both header buttons are hidden in setHeader.
     */
    @Override
    protected void doHeaderLeftClick(View v) {
        if (mCallback != null)
            mCallback.onFragmentAction(layoutId, 18, mBundle);
    }


    /**
     * Same as the left button, but with action code 17.
     */
    @Override
    protected void doHeaderRightClick(View v) {
        if (mCallback != null)
            mCallback.onFragmentAction(layoutId, 17, mBundle);
    }


    @Override
    protected void doViewClick(View v) {
        super.doViewClick(v);

        // The category button toggles the panel. The item 1 and item 2 cases have no break, so
        // they fall through to openActivityInfo just as item 3 does.
        switch (v.getId()) {
            case R.id.btn_mall_outlets_category:
                Logger.debug(this, "category clicked.");

                if (!categoryContainer.isShown())
                    showCategoryPanel();
                else
                    hideCategoryPanel();
                break;

            case R.id.iv_mall_outlets_1:
                Logger.debug(this, "item 1 clicked.");

            case R.id.iv_mall_outlets_2:
                Logger.debug(this, "item 2 clicked.");

            case R.id.iv_mall_outlets_3:
                Logger.debug(this, "item 3 clicked.");

                openActivityInfo(v);
                break;

            default:
                break;
        }
    }


    @Override
    public boolean doBackPressed() {
        // Returns true, consuming the back press, only when an open category panel was closed.
        boolean result = false;

        if (categoryContainer.isShown()) {
            hideCategoryPanel();
            result = true;
        }

        return result;
    }

    private class CategoryLoadTask extends BaseAsyncTask<Void, List<CCatelog>> {
        @Override
        protected List<CCatelog> doInBackground(Void... params) {
            // A service error leaves the list null instead of propagating.
            List<CCatelog> list = null;

            try {
                list = outletService.getCategories();
            }
            catch (ServiceException e) { /*empty*/ }

            return list;
        }

        @Override
        protected void onPostExecute(List<CCatelog> categories) {
            super.onPostExecute(categories);

            // Records whether the service answered before a null result is replaced with an empty
            // list.
            boolean loaded = categories != null;

            if (categories == null)
                categories = new ArrayList<CCatelog>();

            // A fixed entry with id 0 is inserted at the top in every case, so even a failed load
            // offers one choice. For example, 3 categories from the service become a list of 4
            // with the fixed entry first.
            CCatelog category = new CCatelog();

            category.setId(0);
            category.setName("\u5168\u90e8");
            categories.add(0, category);

            categoryAdapter = new BaseEntityAdapter<CCatelog>(getActivity(), categories, R.layout.item_mall_outlets_category,
                    new String[]{"name"},
                    new int[]{R.id.tv_mall_outlets_category},
                    categoryListView);

            categoryListView.setAdapter(categoryAdapter);

            // After a failed load the adapter field stays empty, so the next panel use loads again.
            if (!loaded)
                categoryAdapter = null;
        }
    }

    private class InitialLoadTask extends BaseAsyncTask<String, List<CActivity>> {
        @Override
        protected List<CActivity> doInBackground(String... params) {

            // Uses a count of 50. A service error yields null, which is then shown as the empty
            // message.
            List<CActivity> result;

            try {
                result = outletService.getActivities(
                        params[0],  //MallNo
                        params[1],  //keyword
                        params[2],  //category
                        ActivityType.BRAND_DISCOUNT.toString(),
                        50);
            }
            catch (ServiceException e) {
                e.printStackTrace();
                result = null;
            }

            return result;
        }

        @Override
        protected void onPostExecute(List<CActivity> result) {
            super.onPostExecute(result);

            // Packing example: 7 activities become [a,b], [c,d,e], [f,g,null], and a single
            // activity becomes [a,null]. Items are removed from the returned list as they are
            // packed.
            rows.clear();

            if ((result != null) && !result.isEmpty()) {
                emptyText.setVisibility(View.GONE);

                int total = result.size();

                //first row
                CActivity[] cols = new CActivity[2];

                for (int i = 0; total > 0 && i < 2; total--, i++)
                    cols[i] = result.remove(0);

                rows.add(cols);

                //following rows
                while (total > 0) {
                    cols = new CActivity[3];

                    for (int j = 0; total > 0 && j < 3; total--, j++)
                        cols[j] = result.remove(0);

                    rows.add(cols);
                }
            }
            else {
                emptyText.setVisibility(View.VISIBLE);
                emptyText.setText(getString(R.string.tips_outlets_empty_data));
            }

            outletsAdapter.notifyDataSetChanged();

            // Chains to the second stage whatever the result, so every initial load is followed by
            // a refresh.
            refreshActivities();
            updateRefreshTime();
        }
    }


    private class ActivityRefreshTask extends BaseAsyncTask<String, List<CActivity>> {
        @Override
        protected List<CActivity> doInBackground(String... params) {
            List<CActivity> result;

            // The sync runs at most once per dataFetched cycle, and its errors are ignored so the
            // local query below still runs.
            if (!dataFetched) {
                try {
                    outletService.syncActivities(params[0], ActivityType.BRAND_DISCOUNT, "");    //fetch brand activities once
                }
                catch (ServiceException e) { /*empty*/ }

                dataFetched = true;
            }

            try {
                // Passes -1 as the count instead of the first stage's 50.
                result = outletService.getActivities(
                        params[0],  //MallNo
                        params[1],  //keyword
                        params[2],  //category
                        ActivityType.BRAND_DISCOUNT.toString(),
                        (-1));
            }
            catch (ServiceException e) {
                // A failed query becomes an empty list, so the empty message is shown instead of
                // stale rows.
                result = new ArrayList<CActivity>();
            }

            return result;
        }

        @Override
        protected void onPostExecute(List<CActivity> result) {
            super.onPostExecute(result);

            // Packs rows exactly as InitialLoadTask does, replacing that stage's rows.
            rows.clear();   //clear previous rows

            if ((result != null) && !result.isEmpty()) {
                emptyText.setVisibility(View.GONE);

                int total = result.size();

                //first row
                CActivity[] cols = new CActivity[2];

                for (int i = 0; total > 0 && i < 2; total--, i++)
                    cols[i] = result.remove(0);

                rows.add(cols);

                //following rows
                while (total > 0) {
                    cols = new CActivity[3];

                    for (int j = 0; total > 0 && j < 3; total--, j++)
                        cols[j] = result.remove(0);

                    rows.add(cols);
                }
            }
            else {
                emptyText.setVisibility(View.VISIBLE);
                emptyText.setText(getString(R.string.tips_outlets_empty_data));
            }

            outletsAdapter.notifyDataSetChanged();
            // This task ends the loading state: it completes the pull animation, hides the loading
            // header and re-enables pull-down.
            pullRefreshList.onPullDownRefreshComplete();
            updateRefreshTime();

            if (loadingHeader.getVisibility() != View.GONE)
                loadingHeader.setVisibility(View.GONE);

            updatePullEnabled();
        }
    }


    class CategoryClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The item comes from the adapter, so a position maps to the category shown, including
            // the fixed top entry.
            CCatelog category = (CCatelog)parent.getAdapter().getItem(position);
            categoryKey = category.getCkey();
            categoryName = null;

            // A null or empty key leaves categoryName null. Otherwise the name is cut at its first
            // space, so "Shoes Bags" gives "Shoes" and a name without a space is kept whole.
            if (categoryKey != null && !categoryKey.equals("")) {
                String name = category.getName();
                int space = name.indexOf(" ");
                categoryName = (space >= 0) ? name.substring(0, space) : name;
            }

            // Closes the panel, then onLoad reloads with the new category key.
            hideCategoryPanel();
            onLoad();
        }
    }


    protected class SearchTextWatcher implements TextWatcher {

        @Override
        public void afterTextChanged(Editable s) { /*empty*/ }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { /*empty*/ }

        /**
         * Every text change stores the whole text as the keyword and restarts the first load
         * stage, so each keystroke cancels any unfinished initial load.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            keyword = s.toString();
            loadActivities();
        }
    }

    @Override
    public void onReceiverCallback(Intent data) {
        // The action string matches the filter registered in setListener.
        String action = data.getAction();

        if ("com.zendavex.mobile.mall_changed".equals(action)) {
            // Takes the new mall number and company from the broadcast, updates the title, and
            // clears dataFetched so the reload syncs the new mall.
            mallNo = data.getStringExtra("MallNo");
            mallCompany = data.getStringExtra("MallCompany");

            updateHeaderTitle();

            dataFetched = false;
            onLoad();
            // Runs after onLoad has made the loading header visible when online, so pull-down
            // stays disabled until the refresh task finishes.
            updatePullEnabled();
        }
    }

}
