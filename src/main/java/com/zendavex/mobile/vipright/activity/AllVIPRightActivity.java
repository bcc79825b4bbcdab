/*
 * Shows every right of one card in a vertical list, and startMe opens it only when a token exists.
 * initView reads cardId and cardName from the intent and takes the current card from the
 * application. initData then asks PointHistoryPresenter for the rights, using that card's grade
 * name and cardId. The answer comes back through onSuccess under the tag "TYPE_ALL_VIP_RIGHT", and
 * its icons are handed to AllVipRightAdapter.
 */
package com.zendavex.mobile.vipright.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.login.LoginActivity_v3;
import com.zendavex.mobile.service.response.entity.UserCard;
import com.zendavex.mobile.vipright.PointHistoryPresenter;
import com.zendavex.mobile.vipright.adapter.AllVipRightAdapter;
import com.zendavex.mobile.vipright.bean.VIPRightBean;
import com.elnorix.framework.base.BaseMvpActivity;
import com.elnorix.framework.base.MvpView;
import com.elnorix.framework.net.HttpErrorBean;
import com.elnorix.framework.util.StatusBarUtils;

/**
 * Lists every right of one card vertically. cardId and cardName come from the launching intent,
 * and the card itself is the app-wide current card.
 */
public class AllVIPRightActivity extends BaseMvpActivity<MvpView, PointHistoryPresenter> {

    @BindView(R.id.rcv_all_right)
    RecyclerView rcvAllVipRight;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    /**
     * Set from each rights response, even a null one; in that case the adapter keeps the icons it
     * already shows.
     */
    private VIPRightBean vipRightBean;
    private String cardId;
    private String cardName;
    private AllVipRightAdapter rightAdapter;
    private UserCard userCard;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    public AllVIPRightActivity() {
    }

    public static void startMe(Context context, String cardId,  String cardName) {
        // With no token the login screen opens instead, and cardId and cardName are not passed
        // along, so this call never reaches the rights page.
        if (GEApplication.getInstance().getToken() == null){
            Intent intent = new Intent();
            intent.setClass(context, LoginActivity_v3.class);
            context.startActivity(intent);
        }else {
            Intent intent = new Intent(context, AllVIPRightActivity.class);
            intent.putExtra("cardId", cardId);
            intent.putExtra("cardName", cardName);
            context.startActivity(intent);
        }
    }

    @Override
    public void initData() {
        // Needs initView to have run first, because userCard and cardId are assigned only there.
        getPresenter().getAllVipRight("allqy", userCard.getCardGradeName(), cardId);
    }

    @Override
    public void initView() {
        StatusBarUtils.fitStatusBar(this, rlTitle);
        rightAdapter = new AllVipRightAdapter(this);
        rcvAllVipRight.setAdapter(rightAdapter);
        rcvAllVipRight.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        cardId = getIntent().getStringExtra("cardId");
        cardName = getIntent().getStringExtra("cardName");
        // The grade name sent with the rights request is that of the current card, the one the
        // benefits page shows, not of whichever card is first in the list.
        userCard = GEApplication.getInstance().getCurrentCard();
        // A missing cardName extra shows as the text "null" before the suffix, because Java string
        // concatenation turns null into "null".
        tvTitle.setText(cardName+"尊享权益");
    }

    @OnClick(R.id.iv_back)
    public void onBackClicked() {
        finish();
    }

    @Override
    public void onError(String tag, HttpErrorBean errorBean) {
        super.onError(tag, errorBean);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onSuccess(String tag, Object data) {
        super.onSuccess(tag, data);

        // Only the rights tag is handled here; responses under any other tag go only to the base
        // class.
        switch (tag) {
            case "TYPE_ALL_VIP_RIGHT":
                vipRightBean = (VIPRightBean) data;

                // A null result returns before touching the list, so the adapter keeps showing its
                // earlier data.
                if (vipRightBean == null) {
                    return;
                }

                // Null icons also leave the adapter's current items in place instead of clearing
                // them.
                if (vipRightBean.getIcons() != null){
                    rightAdapter.setData(vipRightBean.getIcons());
                }

                break;

            default:
        }
    }

    @Override
    public PointHistoryPresenter createPresenter() {
        return new PointHistoryPresenter();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_vip_right_all_home;
    }
}
