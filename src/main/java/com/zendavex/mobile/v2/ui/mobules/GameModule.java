/*
 * Game-page payment module whose only active behavior is deciding, from the web view's current
 * address, whether the game list page is showing. The constructor resolves a company number, first
 * from the application's mall info and then from a saved mall entity. It also looks up the
 * pull-to-refresh web view in the activity's layout. handle, parseJson and callBack do nothing.
 */
package com.zendavex.mobile.v2.ui.mobules;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.webkit.WebView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.comm.widgets.refreshable.PullToRefreshWebView;
import com.zendavex.mobile.prefs.SharedPrefsHelper;
import com.zendavex.mobile.service.ZendavexApiService;
import com.zendavex.mobile.service.response.entity.MallEntity;
import com.zendavex.mobile.v2.ui.mobules.param.ParkParam;

public class GameModule implements PaymentModule {

    private Activity mContext = null;
    private PullToRefreshWebView mRefreshWebView = null;
    private WebView mWebView = null;
    private ZendavexApiService mService = null;
    private ParkParam mParam = null;
    private Handler mHandler = null;
    private SharedPrefsHelper preferenceManager = null;
    private String mCompanyNo = null;

    public GameModule(Activity ctx){
        mContext = ctx;
        mService = ZendavexApiService.getInstance(mContext);
        preferenceManager = SharedPrefsHelper.getInstance(mContext, "Mall");
        // Reads the mall info held by the application; an empty company number falls through to
        // the saved copy below.
        mCompanyNo = ((GEApplication)mContext.getApplication()).getMallInfo().getCompany_no();
        if(StringUtils.isEmpty(mCompanyNo)){
            MallEntity mall = (MallEntity) preferenceManager
                    .getSerializable("Current_Mall_598", null);
            // With no saved mall, the fixed default code is used.
            mCompanyNo = mall == null ? "0101" : mall.getCompany_no();
        }
        // The activity's layout must already contain this view; otherwise findViewById returns
        // null and the next line fails.
        mRefreshWebView = mContext.findViewById(R.id.pullToRefreshWebView);
        mWebView = mRefreshWebView.getRefreshableView();
    }

    @Override
    public void handle(String memberNo, String token) {
    }

    @Override
    public void parseJson(String json) {
    }

    @Override
    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    @Override
    public void callBack(int requestCode, Intent data) {
    }

    @Override
    public boolean goBack() {
        // True only when the current page address begins with the game list address; any other
        // page returns false.
        if(mWebView.getUrl().startsWith("http://m.mall.example:3636/game/list")){
            return true;
        }
        return false;
    }
}
