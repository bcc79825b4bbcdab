/*
 * Screen that lists a product's comments, with pull-to-refresh and load-more on scroll. The code
 * needs initView to run before initData, because the first request uses goodsId and the listeners
 * use adapter and layoutManager. Each request goes through the presenter, and its answer comes
 * back in onSuccess or onError tagged "TYPE_GOODS_DETAIL_COMMENT". loadingEnabled is cleared when
 * a request starts and set again when its answer arrives, so repeated scroll events cannot stack
 * requests. Pages are appended to commentList, the same list the adapter was built with.
 */
package com.zendavex.mobile.goodsdetail;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.goodsdetail.adapter.CommentAdapter;
import com.zendavex.mobile.goodsdetail.model.CommentBean;
import com.zendavex.mobile.goodsdetail.model.TopCommentResult;
import com.elnorix.framework.base.BaseMvpActivity;
import com.elnorix.framework.base.MvpView;
import com.elnorix.framework.net.HttpErrorBean;
import com.elnorix.framework.util.StatusBarUtils;
import com.elnorix.framework.widget.CustomToolBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailCommentActivity extends BaseMvpActivity<MvpView,GoodsDetailPresenterImpl> {

    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.toolbar)
    CustomToolBar toolbar;
    @BindView(R.id.rv_info)
    RecyclerView rv_info;
    @BindView(R.id.ll_no_record)
    LinearLayout llNoRecord;
    private LinearLayoutManager layoutManager;
    /**
     * True while no comment request is outstanding; only the bottom-scroll trigger checks it.
     */
    private boolean loadingEnabled = true;
    private List<CommentBean> commentList = new ArrayList<>();
    /**
     * 1-based page number sent with each request; refresh resets it to 1 and reaching the bottom
     * adds 1.
     */
    private int pageNum = 1;
    private String goodsId;
    private CommentAdapter adapter;

    /**
     * 【开启 下拉刷新】,完成 监听逻辑
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initRefreshAndScroll() {

        if (smartRefreshLayout != null) {
            smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    // The page is reset, the list cleared and the adapter told before the request,
                    // so old rows disappear and the fresh page 1 is appended in onSuccess rather
                    // than added after stale data.
                    pageNum = 1;
                    commentList.clear();
                    adapter.notifyDataSetChanged();
                    loadComments();
                }
            });
        }

        rv_info.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // 如果滑动到RecyclerView的底部，加载更多；上一页的结果未到时不再请求
                if (loadingEnabled && layoutManager.findLastVisibleItemPosition() == layoutManager.getItemCount() - 1) {
                        pageNum = pageNum + 1;
                        loadComments();
                }
            }
        });
    }

    /**
     * The "goodsId" extra key must match the one initView reads.
     */
    public static void startMe(Context context, String goodsId) {
        Intent mIntent = new Intent(context, GoodsDetailCommentActivity.class);
        mIntent.putExtra("goodsId", goodsId);
        context.startActivity(mIntent);
    }

    @Override
    public GoodsDetailPresenterImpl createPresenter() {
        return new GoodsDetailPresenterImpl();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_goods_detail_comment;
    }

    private void loadComments() {
        // Clears the flag before the call so scroll events that arrive during the request do not
        // trigger another page.
        loadingEnabled = false;
        getPresenter().loadComments(goodsId, pageNum, "all");
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void initData() {
        // 开启 下拉刷新功能
        initRefreshAndScroll();
        // Loads page 1 once the listeners are in place.
        loadComments();
    }

    @Override
    public void initView() {
        StatusBarUtils.fitStatusBarLayout(GoodsDetailCommentActivity.this, toolbar);
        layoutManager = new LinearLayoutManager(this);
        rv_info.setLayoutManager(layoutManager);
        adapter = new CommentAdapter(this, commentList);
        rv_info.setAdapter(adapter);
        goodsId = getIntent().getStringExtra("goodsId");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSuccess(String type, Object object) {
        super.onSuccess(type, object);
        switch (type){
            case "TYPE_GOODS_DETAIL_COMMENT":
                // The flag is set again before parsing, so an exception in the try block does not
                // block later loads.
                loadingEnabled = true;
                try{
                    //评论
                    smartRefreshLayout.finishRefresh();
                    TopCommentResult commentResult = (TopCommentResult) object;

                    // A null result or an empty page leaves commentList unchanged, so earlier
                    // pages stay on screen.
                    if(commentResult != null && commentResult.getList() != null && commentResult.getList().size() > 0){
                        commentList.addAll(commentResult.getList());
                        adapter.notifyDataSetChanged();
                    }

                    // The empty view depends on the total list, not the last page; for example,
                    // page 1 returning 0 items shows it, while an empty page 3 after 20 rows keeps
                    // it hidden.
                    if(commentList.size() == 0){
                        adapter.setData(commentList);
                        llNoRecord.setVisibility(View.VISIBLE);
                    } else {
                        llNoRecord.setVisibility(View.GONE);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }

    }

    @Override
    public void onError(String type, HttpErrorBean errorBean) {
        super.onError(type, errorBean);
        // Only the flag is restored, so the next scroll to the bottom can request again.
        if ("TYPE_GOODS_DETAIL_COMMENT".equals(type)) {
            loadingEnabled = true;
        }
    }
}
