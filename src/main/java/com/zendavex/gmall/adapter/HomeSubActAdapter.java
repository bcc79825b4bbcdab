/*
 * Lays out sub-activity cards three to a row, each card sized from the screen width and a fixed
 * aspect ratio, then fills in the title, subtitle and image. Screen width and margin are read once
 * in the constructor, and every bind reuses them.
 */
package com.zendavex.gmall.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendavex.gmall.http.bean.HomeSelectedAct;
import com.zendavex.mobile.R;
import com.elnorix.framework.util.StatusBarUtils;

/**
 * @description 首页二级子活动
 */
public class HomeSubActAdapter extends BaseQuickAdapter <HomeSelectedAct.SelectedActSub, BaseViewHolder>{

    /**
     * Width-to-height ratio of a card; dividing a width by it gives the taller height.
     */
    double ratio = 210/270d;
    int screenWidth;
    int margin;
    public HomeSubActAdapter(Context mContext) {
        super(R.layout.item_selected_act_sub);
        screenWidth = StatusBarUtils.getScreenWidth(mContext);
        margin = mContext.getResources().getDimensionPixelOffset(R.dimen.common_space_m);
    }
    @Override
    protected void convert(BaseViewHolder helper, HomeSelectedAct.SelectedActSub item) {
        LinearLayout llActSub = helper.getView(R.id.llActSub);
        ViewGroup.LayoutParams lp = llActSub.getLayoutParams();
        // Leaves six margins of space across the row; with a 1080px screen and a 30px margin this
        // is (1080-180)/3 = 300.
        lp.width = (screenWidth - margin * 6) / 3;
        // 300 / (210/270) is about 385.7, cast to 385px.
        lp.height = (int) (lp.width / ratio);
        llActSub.setLayoutParams(lp);
        // The subtitle comes from the item's third text field, not the second.
        helper.setText(R.id.tvTitle, item.getText()).setText(R.id.tvSubTitle, item.getText3());
        Glide.with(mContext).load(item.getImg()).into((ImageView) helper.getView(R.id.ivSubAct));
    }
}
