/*
 * Lets the user search the current mall's brands by keyword and shows the matches in a four-column
 * grid. A search only starts from the keyboard's search action with at least two characters;
 * shorter input opens an alert dialog instead. BrandSearchTask shows a progress indicator, fetches
 * and parses the results off the UI thread, stores them in brands, and calls updateUI. Tapping a
 * grid item opens BrandDetailDialog for the brand at that position in brands. The single empty
 * view switches between progress, the empty message and hidden.
 */
package com.zendavex.mobile.v2.ui;

import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.KeyboardUtils;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.tools.NetworkUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.callback.ItemClickListener;
import com.zendavex.mobile.service.ZendavexApiService;
import com.zendavex.mobile.service.response.BrandSearchResponse;
import com.zendavex.mobile.service.response.entity.BrandEntity;
import com.zendavex.mobile.v2.ui.adapter.BrandSearchAdapter;
import com.zendavex.mobile.v2.ui.dialog.BrandDetailDialog;
import com.zendavex.mobile.v2.ui.dialog.TypedAlertDialog;

import java.util.List;

public class BrandSearchActivity extends BaseActivity {
    final static String logTag = "*BrandSearchActivity";

    @BindView(R.id.et_brand_key) EditText etBrandKey;
    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    @BindView(R.id.iv_search_del) ImageView ivSearchDel;
    @BindView(R.id.empty_view) EmptyView emptyView;

    ZendavexApiService mallService;
    BrandSearchTask searchTask;
    BrandSearchAdapter resultAdapter;
    /**
     * Four columns per row.
     */
    GridLayoutManager gridLayoutManager;

    List<BrandEntity> brands;
    TypedAlertDialog alertDialog;
    BrandDetailDialog detailDialog;

    @Override
    protected void findControls() {
        super.findControls();
        ButterKnife.bind(this);

        // Uses the layout manager and adapter created in init, so init must run before this.
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(resultAdapter);
    }

    @Override
    protected void init() {
        super.init();
        mallService = ZendavexApiService.getInstance(mContext);
        resultAdapter = new BrandSearchAdapter(mContext);
        gridLayoutManager = new GridLayoutManager(mContext, 4);
        alertDialog = new TypedAlertDialog(mContext);
        detailDialog = new BrandDetailDialog(mContext);
    }

    @Override
    protected void onLoad() {
        super.onLoad();

        // brands is still null on first load, so this shows the empty message.
        updateUI();
    }

    @Override
    protected void setContent() {
        super.setContent();
        this.setContentView(R.layout.activity_brand_search);
    }

    @Override
    protected void setHeader() {
        super.setHeader();
        this.mHeaderLeft.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_header_back_light));
    }

    @Override
    protected void setListener() {
        super.setListener();
        resultAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View v,int position) {
                // Ignores taps when brands is empty or the position is past its end, for example
                // position 3 when only 3 brands are held.
                if (StringUtils.isListEmpty(brands) || brands.size() <= position) {
                    return;
                }

                BrandEntity brand = brands.get(position);
                // The dialog is recreated if it is missing before the brand is set on it.
                if (null == detailDialog) {
                    detailDialog = new BrandDetailDialog(mContext);
                }
                detailDialog.setBrand(brand);

                detailDialog.show();
            }
        });
        ivSearchDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires the watcher below, which hides this delete icon.
                etBrandKey.setText("");
            }
        });
        etBrandKey.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The delete icon is shown only while the field has text.
                if (s.length() > 0) {
                    ivSearchDel.setVisibility(View.VISIBLE);
                } else {
                    ivSearchDel.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etBrandKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int action, KeyEvent event){
                LogUtils.logFrom(this, "onEditorAction: " + action);
                // Only the search action is consumed by returning true; any other action returns
                // false and gets default handling.
                if(action == EditorInfo.IME_ACTION_SEARCH){

                    // Search button clicked, that is IME_ACTION_SEARCH,
                    // if we got a valid text, then call search, if not, show a hint.
                    if (etBrandKey != null) {
                        String text = etBrandKey.getEditableText().toString();
                        // For example, "ab" starts a search, while "a" or an empty field opens the
                        // too-short alert.
                        if (!StringUtils.isStringEmpty(text) && text.length() >= 2) {
                            // 搜索
                            searchBrands(text);

                            // 取消编辑状态
                            etBrandKey.clearFocus();
                            // 隐藏键盘
                            KeyboardUtils.hideKeyboard(mContext);
                        }
                        else {
                            alertDialog.setMessageText(getString(R.string.brand_search_key_to_short));
                            alertDialog.setPositiveButton(getString(R.string.ok), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    alertDialog.cancel();
                                }
                            });
                            alertDialog.show();
                        }
                    }

                    return true;
                }
                return false;
            }
        });
    }

    private void searchBrands(String key) {
        if(!NetworkUtils.isNetworkAvailable(mContext)){
            Toast.makeText(mContext, getString(R.string.tips_network_invalid), Toast.LENGTH_SHORT).show();
            return;
        }

        // A still-running search is cancelled so that its onPostExecute cannot replace the results
        // of this newer search.
        if (searchTask != null && AsyncTask.Status.FINISHED != searchTask.getStatus()
                && !searchTask.isCancelled()) {
            searchTask.cancel(true);
        }
        searchTask = new BrandSearchTask(key);
        // Runs on the shared thread pool instead of the default serial executor.
        searchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private class BrandSearchTask extends AsyncTask<Void, Void, BrandSearchResponse> {

        /**
         * Keyword fixed for this task when it is constructed.
         */
        String keyword = "";

        public BrandSearchTask(String keyword) {
            super();
            this.keyword = keyword;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Runs on the UI thread before the request, replacing any message with a progress
            // indicator.
            showLoading();
        }

        @Override
        protected BrandSearchResponse doInBackground(Void... voids) {
            BrandSearchResponse response = null;
            try {
                String companyNo = (BaseActivity.application.getMallInfo() == null) ? ""
                        : BaseActivity.application.getMallInfo().getCompany_no();
                // With no mall info, an empty company number is sent along with the keyword.
                String result = mallService.searchBrandActivity(companyNo, keyword);
                LogUtils.log(logTag, "BrandList=" + result);
                // Any exception, from the request or from the JSON, is logged and the task returns
                // null.
                response = new Gson().fromJson(result, BrandSearchResponse.class);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.log(logTag, e.toString());
            }
            return response;
        }

        @Override
        protected void onPostExecute(BrandSearchResponse result) {
            super.onPostExecute(result);

            // The empty message is shown first, so every early return below leaves it visible.
            showEmptyState();

            if (result == null || result.getData() == null) {
                LogUtils.log(logTag, "brand failed empty response or data");
                return;
            }

            if (!result.getReturn_code().equals("SUCCESS")) {
                LogUtils.log(logTag, "brand failed: " + result.getReturn_msg());
                return;
            }

            // brands is assigned before the emptiness check, so an empty result also clears the
            // list the click handler reads. Failures before this line leave the previous brands in
            // place.
            brands = result.getData().getBrands();
            if (StringUtils.isListEmpty(brands)) {
                LogUtils.log(logTag, "brand failed: empty brand list");
                return;
            }

            // 显示品牌
            updateUI();
        }
    }

    /**
     * Shows the empty message when there is nothing to list; otherwise it hides the empty view and
     * hands the full list to the adapter.
     */
    private void updateUI() {
        if (StringUtils.isListEmpty(brands)) {
            showEmptyState();
        } else {
            hideEmptyState();
            // 设置适配器内容
            resultAdapter.setData(brands);
            resultAdapter.notifyDataSetChanged();
        }
    }

    private void showEmptyState() {
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showMessageText(getString(R.string.brand_guide_detail_list_empty));
    }

    private void showLoading() {
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showProgress();
    }

    private void hideEmptyState() {
        emptyView.setVisibility(View.GONE);
    }
}
