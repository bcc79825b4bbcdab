/*
 * Shows a paged news list with pull-to-refresh and load-more. A background task fetches the JSON
 * for the current page number and parses it into mNews. For page 1 it also keeps the result in
 * mFirstPageNews and starts a refresh. Refresh and load-more each start a task, then poll once a
 * second on the main thread until that task is finished. They then copy its entries into newsList
 * and notify the header/footer adapter. The page counter, mNews and newsTask are shared by these
 * callbacks, so each poll reads whatever the most recent task left there.
 */
package com.zendavex.mobile.v2.ui;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF;
import com.google.gson.Gson;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.comm.widgets.refreshable.GeLoadingLayout;
import com.zendavex.mobile.exception.ParseException2;
import com.zendavex.mobile.image.HttpUtil;
import com.zendavex.mobile.service.response.entity.NewsList;
import com.zendavex.mobile.service.response.entity.NewsResponse;
import com.zendavex.mobile.v2.ui.adapter.NewsRecyclerViewAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("Registered")
public class ActivityNewsMore extends BaseActivity {

    private SmartRefreshLayout refreshLayout;
    private NewsRecyclerViewAdapter adapter;
    /**
     * Wraps adapter so the list can carry header and footer views; changes to newsList are
     * announced through this wrapper.
     */
    private RecyclerAdapterWithHF hfAdapter;
    private Handler handler = new Handler();
    private RecyclerView recyclerView;
    private List<NewsList> newsList = new ArrayList<>();
    public NewsResponse mNews = null;  //记录当前新闻记录信息
    public  NewsResponse mFirstPageNews = null;   //记录首页新闻记录信息
    private NewsLoadTask newsTask = null;
    /**
     * Counts completed load-more rounds; it is reset to zero on refresh and is only logged.
     */
    private int loadedPages = 0;  //记录刷新页数


    private void initView() {
        refreshLayout = (SmartRefreshLayout)findViewById(R.id.srl_news_refresh);
        // Sets a custom loading header for pull-to-refresh and a classic footer for load-more.
        refreshLayout.setRefreshHeader(new GeLoadingLayout(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        recyclerView = (RecyclerView) findViewById(R.id.news_recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    private void requestNewsPage() {
        // Each call replaces newsTask with a fresh task, so the pollers check the latest request;
        // the thread pool executor lets tasks run side by side instead of one after another.
        newsTask = new NewsLoadTask();
        newsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private class NewsLoadTask extends AsyncTask<String, Object, Void> {
        @Override
        protected Void doInBackground(String... params) {
            try {
                // page is read when the task runs, not when it was started, so the value at that
                // moment decides which page is fetched.
                String newsJson = getJhdNewsmore(page);
                Gson gson = new Gson();
                mNews = gson.fromJson(newsJson, NewsResponse.class);
            } catch (Exception e) {
                // Any failure, including a malformed response, leaves mNews null; the load-more
                // poller then hits the null and rolls page back.
                mNews = null;
                e.printStackTrace();
                LogUtils.error(this, "update member menu: " + e.toString());
            }

            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Only a page-1 result is kept as the first page; autoRefresh then drives onRefresh,
            // which rebuilds the list from it.
            if (1 == page) {
                mFirstPageNews = mNews;
                refreshLayout.autoRefresh();
            }
        }

    }

    public String getJhdNewsmore(int newspage) {
        String result = null;
        try {
            // The page number is appended to the path, so page 3 ends the path in /3; a
            // ParseException2 yields null.
            result = HttpUtil.postForm("http://news-api.example/app/news/homeList/" + newspage, null);
            LogUtils.debug(this, "getNews: " + result);
        } catch (ParseException2 e) {
            LogUtils.error(this, "getNews: " + e.toString());
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Current page number, starting at 1; load-more increments it before fetching and refresh
     * resets it to 1.
     */
    int page = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
        adapter = new NewsRecyclerViewAdapter(this,newsList);
        hfAdapter = new RecyclerAdapterWithHF(adapter);
        recyclerView.setAdapter(hfAdapter);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                // Advances before requesting so the task fetches the next page, e.g. from 2 to 3.
                page++;
                requestNewsPage();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // AsyncTask reports FINISHED only after onPostExecute has run, so once
                        // this passes, mNews holds the finished result; until then the runnable
                        // reposts itself one second later.
                        if (newsTask.getStatus() != AsyncTask.Status.FINISHED) {
                            handler.postDelayed(this, 1000);
                            return;
                        }
                        //加载更多
                        try {
                            // A null mNews or list throws here and is caught below; entries
                            // appended before a failure stay in newsList.
                            List<NewsList> mMoreNewsList = mNews.getList();
                            for (int i = 0; i < mMoreNewsList.size(); i++) {
                                // Each entry is copied field by field into a new NewsList, so only
                                // these seven fields reach the displayed list.
                                NewsList bean = new NewsList();
                                bean.setTemplate(mMoreNewsList.get(i).getTemplate());
                                bean.setTitle(mMoreNewsList.get(i).getTitle());
                                bean.setPublishTime(mMoreNewsList.get(i).getPublishTime());
                                bean.setSource(mMoreNewsList.get(i).getSource());
                                bean.setImage(mMoreNewsList.get(i).getImage());
                                bean.setInfoUrl(mMoreNewsList.get(i).getInfoUrl());
                                bean.setId(mMoreNewsList.get(i).getId());
                                newsList.add(bean);
                            }
                        } catch (Exception e) {
                            // Steps page back so the next load-more asks for the same page again,
                            // e.g. a failed page 3 returns page to 2.
                            page--;
                            e.printStackTrace();
                        }

                        hfAdapter.notifyDataSetChanged();
                        // Ends the footer animation whether or not the page loaded.
                        refreshLayout.finishLoadMore();
                        loadedPages++;
                        Log.e("TAG",loadedPages + "页");
                    }
                }, 1000);
            }

            @Override
            public void onRefresh(RefreshLayout layout) {
                // Resetting to 1 makes the task fetch the first page and, in onPostExecute, store
                // it in mFirstPageNews.
                page = 1;
                requestNewsPage();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (newsTask.getStatus() != AsyncTask.Status.FINISHED) {
                            handler.postDelayed(this, 1000);
                            return;
                        }
                        //下拉刷新
                        loadedPages = 0;
                        // The list is emptied before the copy, so a missing first page leaves it
                        // empty.
                        newsList.clear();
                        try {
                            List<NewsList> mNewsList = new ArrayList<>();
                            // With no first page yet, the empty list skips the copy loop below.
                            if (mFirstPageNews != null){
                                mNewsList = mFirstPageNews.getList();
                            }
                                if(!StringUtils.isEmptyList(mNewsList)) {
                                    for (int i = 0; i < mNewsList.size(); i++) {
                                        NewsList bean = new NewsList();
                                        bean.setTemplate(mNewsList.get(i).getTemplate());
                                        bean.setTitle(mNewsList.get(i).getTitle());
                                        bean.setPublishTime(mNewsList.get(i).getPublishTime());
                                        bean.setSource(mNewsList.get(i).getSource());
                                        bean.setImage(mNewsList.get(i).getImage());
                                        bean.setInfoUrl(mNewsList.get(i).getInfoUrl());
                                        bean.setId(mNewsList.get(i).getId());
                                        newsList.add(bean);
                                    }
                                }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        hfAdapter.notifyDataSetChanged();
                        refreshLayout.finishRefresh();
                    }
                }, 1000);
            }
        });

        // Starts the initial page-1 fetch; its onPostExecute triggers autoRefresh, which fills the
        // list.
        requestNewsPage();//访问服务器新闻首页列表

        // page already starts at 1; this keeps it at 1 while the task reads it in the background.
        page = 1;  //首页页码为 1

    }

    @Override
    protected void setContent() {

        setContentView(R.layout.news_acitivity);

    }

    @Override
    protected void setHeader() {
        super.setHeader();
        // Shows only the back button on the left and hides the right header button.
        mHeaderLeft.setVisibility(View.VISIBLE);
        mHeaderRight.setVisibility(View.GONE);
        mHeaderLeft.setBackground(getResources().getDrawable(R.drawable.icon_header_back_light));
        // The title is set only when a header view exists.
        if (mHeaderView != null) {
            mHeaderView.setText(R.string.mall_news_label);
        }
    }

}
