/*
 * Renders one coupon-center list row from a CouponCenterEntity and runs its countdown. bind first
 * resets every view whose state can change, then sizes and loads the cover image and applies a red
 * or orange theme based on the top flag. It then picks a state from the receive window, the amount
 * left, the limit type and the status, and hands it to the update helpers, which switch the use
 * and get buttons and the status icon. A per-holder CountDownTimer, cancelled on each rebind,
 * calls updateCountDown once a second until receiving opens. Both buttons report clicks to the one
 * listener set by setViewClickerListener.
 */
package com.zendavex.mobile.v2.ui.adapter.holder;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.DateUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.comm.widgets.SemicircleProgressView;
import com.zendavex.mobile.service.response.entity.CouponCenterEntity;
import com.elnorix.framework.image.DensityUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;

public class HolderCouponCenterGet extends BaseRecyclerHolder {
    static final String TAG = "*HolderCouponCenterGet";

    /**
     * These views are filled by ButterKnife.bind in the constructor through
     * HolderCouponCenterGet_ViewBinding, and they are null again after that binding's unbind.
     */
    @BindView(R.id.cv_root)
    CardView cvRoot;
    @BindView(R.id.iv_coupon_logo)
    ImageView ivCouponLogo;
    @BindView(R.id.tv_top_label)
    TextView tvTopLabel;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.arc_progress_bar)
    SemicircleProgressView arcProgressBar;
    @BindView(R.id.ryt_progress)
    RelativeLayout rytProgress;
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.iv_status)
    ImageView ivStatus;
    @BindView(R.id.lyt_count_down)
    LinearLayout lytCountDown;
    @BindView(R.id.tv_day_remain)
    TextView tvDayRemain;
    @BindView(R.id.lyt_time_remain)
    LinearLayout lytTimeRemain;
    @BindView(R.id.tv_hour)
    TextView tvHour;
    @BindView(R.id.tv_minute)
    TextView tvMinute;
    @BindView(R.id.tv_second)
    TextView tvSecond;
    @BindView(R.id.btn_use)
    Button btnUse;
    @BindView(R.id.btn_get)
    Button btnGet;
    @BindView(R.id.view_level_limit_line)
    View view_level_limit_line;
    @BindView(R.id.tv_level_limit)
    TextView tv_level_limit;

    /**
     * At most one live timer exists per holder: bind cancels and clears it before choosing the new
     * state, and onFinish clears it when it runs out.
     */
    private CountDownTimer countDownTimer;
    /**
     * Both buttons share this listener. The lambdas set in bind read the field at click time, so
     * it may be set before or after bind, and clicks are dropped while it is null.
     */
    private View.OnClickListener clickListener;

    public HolderCouponCenterGet(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Maps full-width characters to half-width in one pass over a copy of the chars. The
     * full-width space 12288 becomes 32, any char from 65281 to 65374 moves down by 65248 (so
     * 65313 becomes 65), and all other chars pass through. s must not be null, since toCharArray
     * is called on it directly.
     */
    private static String toHalfWidth(String s) {
        char[] c = s.toCharArray();

        //遍历处理
        for (int i = 0; i < c.length; i++) {

            //全角的为空格的情况
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }

            //字符转半角
            if (c[i] > 65280 && c[i] < 65375) {
                //全角字符减去偏移量即为半角
                c[i] = (char) (c[i] - 65248);
            }
        }

        return new String(c);
    }

    /**
     * Takes whole seconds from the timer's onTick and switches between the day view and the
     * hour/minute/second view, so exactly one of tvDayRemain and lytTimeRemain is visible after
     * each call.
     */
    @SuppressLint("DefaultLocale")
    private void updateCountDown(long second) {
        // The day count is truncated: 90061 seconds shows 1, and so does anything up to 47 hours
        // 59 minutes. In the else branch the hour is always below 24.
        if (second >= 24 * 60 * 60) {//剩余时间不少于一天，显示XX天
            tvDayRemain.setVisibility(View.VISIBLE);
            lytTimeRemain.setVisibility(View.GONE);

            int day = (int) (second / 60 / 60 / 24);//计算天数
            String format = context.getString(R.string.coupon_center_count_down_format);
            tvDayRemain.setText(String.format(format, day));
        } else {
            tvDayRemain.setVisibility(View.GONE);
            lytTimeRemain.setVisibility(View.VISIBLE);

            //计算时分秒，然后显示出来
            int hour = (int) (second / 60 / 60);//计算小时
            // This is the remainder within the current hour, split into minutes and seconds: 3725
            // % 3600 = 125, which gives 01, 02, 05.
            long minuteMod60 = second % (60 * 60);
            int minute = (int) (minuteMod60 / 60);
            int surplusSecond = (int) (minuteMod60 % 60);

            tvHour.setText(String.format("%02d", hour));
            tvMinute.setText(String.format("%02d", minute));
            tvSecond.setText(String.format("%02d", surplusSecond));
        }
    }

    /**
     * Both notify methods forward to the same listener, so the receiver must tell the buttons
     * apart by the view passed in; only btnGet carries the bound entity as its tag.
     */
    private void notifyGetClicked(View view) {
        if (clickListener != null) {
            clickListener.onClick(view);
        }
    }

    private void notifyUseClicked(View view) {
        if (clickListener != null) {
            clickListener.onClick(view);
        }
    }

    /**
     * Shows the use button only when isReceive is true and always shows the status icon. Status 1,
     * 2 and 3 pick the get, empty and done images; any other status leaves the icon showing
     * whatever image it already held.
     */
    private void updateUseState(boolean isReceive, int status) {
        if (isReceive) {
            btnUse.setVisibility(View.VISIBLE);
        } else {
            btnUse.setVisibility(View.GONE);
        }
        ivStatus.setVisibility(View.VISIBLE);
        if (1 == status) {
            ivStatus.setImageResource(R.drawable.icon_coupon_center_get);
        } else if (2 == status) {
            ivStatus.setImageResource(R.drawable.icon_coupon_center_empty);
        } else if (3 == status) {
            ivStatus.setImageResource(R.drawable.icon_coupon_center_done);
        }
    }

    /**
     * Status 0 hides the use button and shows the queue icon. Every other status shows the get
     * button with a fixed label, and the icon stays hidden from bind's reset.
     */
    private void updateGetState(int status, int leftNumber, int totalNumber) {
        if (status == 0) {//排队中
            btnUse.setVisibility(View.GONE);
            ivStatus.setImageResource(R.drawable.icon_coupon_center_get_queue_up);
            ivStatus.setVisibility(View.VISIBLE);
        } else {
            btnGet.setVisibility(View.VISIBLE);
            btnGet.setText("立即领取");
        }
    }


    /**
     * Called when nothing is left to receive. Status 2, 1, 0 and -1 or 3 map to the in-process,
     * use, queue and empty looks; any other status changes nothing and leaves the all-hidden state
     * that bind set up.
     */
    private void updateStatusState(int status) {
        if (status == 2) {//进行中
            btnUse.setVisibility(View.GONE);
            ivStatus.setImageResource(R.drawable.icon_coupon_center_in_process);
            ivStatus.setVisibility(View.VISIBLE);
        } else if (status == 1) {//显示去使用
            btnUse.setVisibility(View.VISIBLE);
            btnUse.setText("去使用");
            ivStatus.setImageResource(R.drawable.icon_coupon_center_get);
            ivStatus.setVisibility(View.VISIBLE);
        } else if (status == 0) {//排队中
            btnUse.setVisibility(View.GONE);
            ivStatus.setImageResource(R.drawable.icon_coupon_center_get_queue_up);
            ivStatus.setVisibility(View.VISIBLE);
        } else if (status == -1 || status == 3) { //显示无数量
            btnUse.setVisibility(View.GONE);
            ivStatus.setImageResource(R.drawable.icon_coupon_center_empty);
            ivStatus.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called for limit type 2. Statuses 0 to 3 map as in updateStatusState, except that -1 shows
     * the get button instead of the empty icon; values not listed change nothing.
     */
    private void updateLimitState(int status, int leftNumber, int totalNumber) {

        switch (status) {
            case -1:
                //显示立即领取
                btnGet.setVisibility(View.VISIBLE);
                btnGet.setText("立即领取");
                break;
            case 0:
                btnUse.setVisibility(View.GONE);
                ivStatus.setImageResource(R.drawable.icon_coupon_center_get_queue_up);
                ivStatus.setVisibility(View.VISIBLE);
                break;
            case 1:
                btnUse.setVisibility(View.VISIBLE);
                btnUse.setText("去使用");
                ivStatus.setImageResource(R.drawable.icon_coupon_center_get);
                ivStatus.setVisibility(View.VISIBLE);
                break;
            case 2:
                //正在进行中
                btnUse.setVisibility(View.GONE);
                ivStatus.setImageResource(R.drawable.icon_coupon_center_in_process);
                ivStatus.setVisibility(View.VISIBLE);
                break;
            case 3:
                btnUse.setVisibility(View.GONE);
                ivStatus.setImageResource(R.drawable.icon_coupon_center_empty);
                ivStatus.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Shows the get button and a semicircle showing the claimed share out of 100.
     */
    private void updateProgress(int leftNumber, int totalNumber) {
        btnGet.setVisibility(View.VISIBLE);
        btnGet.setText(context.getString(R.string.coupon_center_button_get));

        rytProgress.setVisibility(View.VISIBLE);
        // A zero total, or nothing claimed yet, shows 0 and returns early, which also keeps the
        // division below from dividing by zero.
        if (totalNumber == 0 || leftNumber >= totalNumber) {
            String progressLabel = String.format(context.getString(R.string.coupon_center_progress_label_get), 0);
            tvProgress.setText(progressLabel);
            arcProgressBar.setProgress(0, 100);
            return;
        }

        BigDecimal bigDecimalIntZero = new BigDecimal(0);
        //除法保留2位小数（多余的位数向下取整）
        BigDecimal bigDecimalInt100 = new BigDecimal(100);
        BigDecimal bigDecimalIntOne = new BigDecimal(1);
        BigDecimal bigDecimalIntTotal = new BigDecimal(totalNumber);
        BigDecimal bigDecimalIntLeft = new BigDecimal(totalNumber - leftNumber);
        // The claimed share is truncated to two decimals and then scaled to a percent. Total 3 and
        // left 2 gives 1/3 = 0.33, then 33.00; total 300 and left 299 gives 0.00, so progress is
        // 0.
        BigDecimal claimedPercent = bigDecimalIntLeft.divide(bigDecimalIntTotal,
                2, BigDecimal.ROUND_DOWN).multiply(bigDecimalInt100);

        int progress = 0;
        // The result is truncated to a whole number for both the label and the bar.
        if (claimedPercent.compareTo(bigDecimalIntOne) >= 0 || claimedPercent.compareTo(bigDecimalIntZero) <= 0) {
            progress = claimedPercent.setScale(0, RoundingMode.DOWN).intValue();
        } else {
            progress = bigDecimalIntOne.intValue();//至少为1
        }

        String progressLabel = String.format(context.getString(R.string.coupon_center_progress_label_get), progress);
        tvProgress.setText(progressLabel);
        arcProgressBar.setProgress(progress, 100);
    }

    @Override
    public void bind(Object data) {
        // Each view a later branch may show is reset first, because a recycled holder still
        // carries the previous row's visibility and enabled flags.
        super.bind(data);
        tvTopLabel.setVisibility(View.GONE);
        rytProgress.setVisibility(View.GONE);
        ivStatus.setVisibility(View.GONE);
        lytCountDown.setVisibility(View.GONE);
        btnUse.setEnabled(true);
        btnUse.setVisibility(View.GONE);
        btnGet.setEnabled(true);
        btnGet.setVisibility(View.GONE);


        // data must be a CouponCenterEntity, or this cast throws ClassCastException.
        CouponCenterEntity obj = (CouponCenterEntity) data;
        //********************以下数据及按钮已领取或者未领取、即将开始都一样
        //设置按钮的点击监听
        btnGet.setTag(data);
        btnGet.setOnClickListener(v -> notifyGetClicked(v));
        btnUse.setOnClickListener(v -> notifyUseClicked(v));

        // The cover is square and as wide as the screen minus twice the 10dp margin in pixels: if
        // dpToPx returns 30 on a 1080-pixel-wide screen, the image is 1020 by 1020.
        final int cover_width = context.getResources().getDisplayMetrics().widthPixels - DensityUtils.dpToPx(context, 10.0f) * 2;
        ViewGroup.LayoutParams layoutParams = ivCouponLogo.getLayoutParams();
        layoutParams.width = cover_width;
        layoutParams.height = cover_width;

        ivCouponLogo.setLayoutParams(layoutParams);


        // An empty thumbnail falls back to a local drawable, so a recycled row never keeps the
        // previous coupon's image.
        if (StringUtils.isEmpty(obj.getThumbnail())) {
            Glide.with(context)
                    .load(R.drawable.bg_activity_bottom)
                    .into(ivCouponLogo);
        } else {
            Glide.with(context)
                    .load(obj.getThumbnail())
                    .into(ivCouponLogo);
        }

        //等级限制
        if (TextUtils.isEmpty(obj.getLevel_limit())) {
            // The divider and the text both follow whether a level limit is set.
            view_level_limit_line.setVisibility(View.GONE);
            tv_level_limit.setVisibility(View.GONE);
        } else {
            view_level_limit_line.setVisibility(View.VISIBLE);
            tv_level_limit.setVisibility(View.VISIBLE);
            tv_level_limit.setText(obj.getLevel_limit());
        }

        //计算是否未开始
        long beginMillis = DateUtils.diffMillis(new Date(), DateUtils.parseSafe(obj.getReceive_begin_at(), "yyyy-MM-dd HH:mm:ss"));
        // The code below treats a negative beginMillis as receiving not yet open and uses its
        // negation as the countdown length. A positive endMillis is treated as the receive window
        // having closed.
        long endMillis = DateUtils.diffMillis(new Date(), DateUtils.parseSafe(obj.getReceive_end_at(), "yyyy-MM-dd HH:mm:ss"));


        // Only a top flag of 1 selects the red theme; any other value gets orange.
        boolean isTopFlag = obj.getTop_flag() == 1;
        boolean isReceived = obj.getReceived_flag() == 1;
        int limitType = obj.getLimit_type();

        // Both branches set every color and drawable, so a recycled card never keeps the other
        // theme.
        if (isTopFlag) {//置顶
            tvTopLabel.setVisibility(View.GONE);

            cvRoot.setCardBackgroundColor(context.getResources().getColor(R.color.white));
            tvTitle.setTextColor(context.getResources().getColor(R.color.text_color_8e8e8e));
            tvContent.setTextColor(context.getResources().getColor(R.color.black));
            tvDate.setTextColor(context.getResources().getColor(R.color.text_color_8e8e8e));

            tvProgress.setTextColor(context.getResources().getColor(R.color.global_red));


            btnUse.setBackground(context.getResources().getDrawable(R.drawable.res_coupon_button_red_grey));
            btnUse.setTextColor(context.getResources().getColor(R.color.white));
            btnGet.setBackground(context.getResources().getDrawable(R.drawable.res_coupon_button_red_grey));
            btnGet.setTextColor(context.getResources().getColor(R.color.white));

            arcProgressBar.setBackgroundLineColor(context.getResources().getColor(R.color.header_menu_border_top_color));
            arcProgressBar.setProgressColors(
                    context.getResources().getColor(R.color.global_red),
                    context.getResources().getColor(R.color.red_B2EA4940)
            );
            arcProgressBar.setBorderSize(0);

        } else {//非置顶
            cvRoot.setCardBackgroundColor(context.getResources().getColor(R.color.white));
            tvTitle.setTextColor(context.getResources().getColor(R.color.text_color_8e8e8e));
            tvContent.setTextColor(context.getResources().getColor(R.color.black));
            tvDate.setTextColor(context.getResources().getColor(R.color.text_color_8e8e8e));
            tvProgress.setTextColor(context.getResources().getColor(R.color.global_orange));


            btnUse.setBackground(context.getResources().getDrawable(R.drawable.res_coupon_button_orange_grey));
            btnUse.setTextColor(context.getResources().getColor(R.color.white));
            btnGet.setBackground(context.getResources().getDrawable(R.drawable.res_coupon_button_orange_grey));
            btnGet.setTextColor(context.getResources().getColor(R.color.white));

            arcProgressBar.setBackgroundLineColor(context.getResources().getColor(R.color.header_menu_border_top_color));
            arcProgressBar.setProgressColors(
                    context.getResources().getColor(R.color.global_orange),
                    context.getResources().getColor(R.color.orange_B2fe9600)
            );
            arcProgressBar.setBorderSize(0);
        }

        // Cancelling first stops an old timer from writing another coupon's countdown into these
        // reused views.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Not started yet: the get button is shown but disabled, with the not-begun label, until
        // the timer finishes.
        if (beginMillis < 0) {//未开始
            //未开始，显示倒计时
            lytCountDown.setVisibility(View.VISIBLE);
            btnGet.setVisibility(View.VISIBLE);
            btnGet.setEnabled(false);
            btnGet.setText(context.getString(R.string.coupon_center_state_not_begin));

            // Ticks every 1000 ms over the time left. onTick's millis are cut to whole seconds, so
            // 5999 ms shows as 5.
            countDownTimer = new CountDownTimer(-beginMillis, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    long second = millisUntilFinished / 1000;
                    updateCountDown(second);
                }

                @Override
                public void onFinish() {
                    // When the timer finishes, the countdown is hidden and the get button is
                    // enabled again.
                    countDownTimer = null;
                    lytCountDown.setVisibility(View.GONE);
                    btnGet.setEnabled(true);
                }
            };
            countDownTimer.start();
        } else {//已开始
            // Past the end, only the done icon shows; both buttons stay hidden from the reset.
            if (endMillis > 0) {//已经过期，直接显示领光了，并且不能操作
                ivStatus.setVisibility(View.VISIBLE);
                ivStatus.setImageResource(R.drawable.icon_coupon_center_done);
            } else {//未过期
                // With nothing left, updateStatusState decides. With some left, limit type 2 uses
                // updateLimitState and any other type uses updateGetState. A negative amount
                // leaves the reset state.
                if (obj.getLeft_amount() == 0) {//已经领完了
                    updateStatusState(obj.getStatus());
                } else if (obj.getLeft_amount() > 0) {
                    if (obj.getLimit_type() == 1)
                        updateGetState(obj.getStatus(), obj.getLeft_amount(), obj.getTotal_amount());
                    else if (obj.getLimit_type() == 2)
                        updateLimitState(obj.getStatus(), obj.getLeft_amount(), obj.getTotal_amount());
                    else
                        updateGetState(obj.getStatus(), obj.getLeft_amount(), obj.getTotal_amount());
                }

            }

        }

        // Cleared first so a row with neither field shows no old date. When both are present, the
        // day count is written last and replaces the formatted expiry.
        tvDate.setText("");
        if (!TextUtils.isEmpty(obj.getValidity_period())) {//过期时间不为空，就显示
            //有效期至yyyy.MM.dd
            String dateText = String.format(context.getString(R.string.gift_card_normal_item_expire), DateUtils.convertDateFormat(obj.getValidity_period(), "yyyy-MM-dd", "yyyy.MM.dd"));
            tvDate.setText(dateText);
        }
        if (!TextUtils.isEmpty(obj.getDays())) {//有效天数不为空，就显示
            tvDate.setText("有效期" + obj.getDays() + "天");
        }

        tvTitle.setText(obj.getCompany_name());
        // The title is shown with full-width characters folded to half-width by toHalfWidth.
        tvContent.setText(toHalfWidth(obj.getTitle()));
    }

    /**
     * Sets the one listener that both buttons report to.
     */
    public void setViewClickerListener(View.OnClickListener mClicker) {
        this.clickListener = mClicker;
    }
}
