/*
 * Shows one of four price panels for a goods detail page, picked by a StateFlag. setData fills a
 * panel from one SpecBean. setRangeData scans every SpecLevel2 detail in a list of SpecLevel1 and
 * shows min-max ranges. Each show method clears the children, inflates or reuses the layout kept
 * in viewCache under its state constant, fills it and adds it back. The range scans share the
 * minPrice, maxPrice and rate fields, and the cache is emptied when the view leaves the window.
 */
package com.zendavex.mobile.goodsdetail.widegt;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;

import com.zendavex.mobile.R;
import com.zendavex.mobile.goodsdetail.model.SpecBean;
import com.zendavex.mobile.goodsdetail.model.SpecLevel1;
import com.zendavex.mobile.goodsdetail.model.SpecLevel2;
import com.elnorix.framework.util.ChineseNumberUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.math.BigDecimal;
import java.util.List;

public class QianggouView extends LinearLayout {

    /*一下属性为控件所需要的*/
    private SpecBean spec;
    /**
     * Used only to format the start-time string resource; inflation uses getContext() instead.
     */
    private Context context;
    private ShareClickListener listener;
    /**
     * Every entry of each inner list is cast to SpecLevel2, so the list must hold only that type.
     */
    private List<SpecLevel1> levels; //stock规格数据(>1)才需要
    /**
     * Holds the detail currently being examined and is overwritten on each scan step.
     */
    private SpecBean detail;
    /**
     * minPrice, maxPrice, minShowPrice, maxShowPrice, minRate and maxRate are only seeded while
     * minPrice is empty. minPrice is cleared at the start of each range scan, so every scan is
     * reseeded from its own first detail.
     */
    String minPrice;//最低价格
    String maxPrice;//最高价格
    private String minShowPrice;//最低市场价格
    private String maxShowPrice;//最高市场价格
    String minRate; //最低佣金比例
    String maxRate; //最高佣金比例

    /**
     * One inflated view per state constant, reused on later calls, so a state switched away from
     * and back to is refilled rather than inflated again.
     */
    private SparseArray<View> viewCache;

    public QianggouView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewCache = new SparseArray<>();
    }

    public QianggouView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewCache = new SparseArray<>();
    }

    /**
     * The spec, context and listener are stored before dispatch because the show methods read
     * them. A state outside the four constants leaves the current children in place.
     */
    public void setData(@StateFlag int state, SpecBean spec, Context context, ShareClickListener listener) {
        this.spec = spec;
        this.context = context;
        this.listener = listener;
        switch (state) {
            case TYPE_SHARE_EARN:
                showShareEarn();
                break;
            case TYPE_QIANGGOU_PRE:
                showQianggouPre();
                break;
            case TYPE_QIANGGOU_ON:
                showQianggouOn();
                break;
            case TYPE_BUTIE_WILL:
                showButieWill();
                break;
            default:
                break;
        }
    }

    //选择规格 规格数量大于1
    public void setRangeData(@StateFlag int state, List<SpecLevel1> speclist, Context context, ShareClickListener listener) {
        // levels is stored before dispatch because every range method reads it. spec is left as it
        // was, since the range methods do not use it.
        this.context = context;
        this.listener = listener;
        this.levels = speclist;
        switch (state) {
            case TYPE_SHARE_EARN:
                showShareEarnRange();
                break;
            case TYPE_QIANGGOU_PRE:
                showQianggouPreRange();
                break;
            case TYPE_QIANGGOU_ON:
                showQianggouOnRange();
                break;
            case TYPE_BUTIE_WILL:
                showButieWillRange();
                break;
            default:
                break;
        }
    }

    public void showShareEarn() {
        // Detaching the cached view first matters: addView throws IllegalStateException for a
        // child that already has a parent.
        removeAllViews();
        View view = viewCache.get(TYPE_SHARE_EARN);
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.layout_goodsdetail_share_earn, this, false);
            viewCache.put(TYPE_SHARE_EARN, view);
        }
        TextView tvPrice = view.findViewById(R.id.tv_price);
        TextView tvEarn = view.findViewById(R.id.tv_earn);
        ImageView ivShare = view.findViewById(R.id.iv_share);
        tvPrice.setText(spec.getCommission());
        // The rate is a fraction, so "0.05" becomes 5 and is shown as "佣金5%".
        tvEarn.setText("佣金" + toPercentText(spec.getFxz_k()) + "%");
        addView(view);
        // A new listener is attached on every call and replaces the previous one. The field is
        // read at click time, so the latest listener set through setData or setRangeData receives
        // the click.
        ivShare.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onShareClick(view);
            }
        });
    }

    public void showShareEarnRange() {
        removeAllViews();
        View view = viewCache.get(TYPE_SHARE_EARN);
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.layout_goodsdetail_share_earn, this, false);
            viewCache.put(TYPE_SHARE_EARN, view);
        }
        TextView tvPrice = view.findViewById(R.id.tv_price);
        TextView tvEarn = view.findViewById(R.id.tv_earn);
        ImageView ivShare = view.findViewById(R.id.iv_share);
        ivShare.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onShareClick(view);
            }
        });
        minPrice = null;
        for (int i = 0; i < levels.size(); i++) {
            for (int j = 0; j < levels.get(i).getList().size(); j++) {
                // The detail fields are compared as strings through compareDecimal: a negative
                // result replaces a minimum and a positive one replaces a maximum.
                detail = ((SpecLevel2) levels.get(i).getList().get(j)).getDetail();
                if (TextUtils.isEmpty(minPrice)) {
                    minPrice = detail.getCommission();
                    maxPrice = detail.getCommission();
                    minRate = detail.getFxz_k();
                    maxRate = detail.getFxz_k();
                }

                if (ChineseNumberUtils.compareDecimal(detail.getCommission(), minPrice) < 0) {
                    minPrice = detail.getCommission();
                }

                if (ChineseNumberUtils.compareDecimal(detail.getCommission(), maxPrice) > 0) {
                    maxPrice = detail.getCommission();
                }

                //找佣金比例最小值与最大值
                if (ChineseNumberUtils.compareDecimal(detail.getFxz_k(), minRate) < 0) {
                    minRate = detail.getFxz_k();
                }

                if (ChineseNumberUtils.compareDecimal(detail.getFxz_k(), maxRate) > 0) {
                    maxRate = detail.getFxz_k();
                }

            }
        }
        // This check runs after the loop, which does no work for an empty list. The panel has
        // already been removed and is not added back, so the layout stays empty.
        if (levels.isEmpty()) {
            return;
        }

        //显示佣金
        if (ChineseNumberUtils.compareDecimal(minPrice, maxPrice) == 0) {
            tvPrice.setText(minPrice);
        } else {
            tvPrice.setText(minPrice + "-" + maxPrice);
        }

        //显示佣金比例
        if (ChineseNumberUtils.compareDecimal(minRate, maxRate) == 0) {
            tvEarn.setText("佣金" + toPercentText(minRate) + "%");
        } else {
            // Rates "0.05" and "0.1" display as "佣金5-10%".
            tvEarn.setText("佣金" + toPercentText(minRate) + "-" + toPercentText(maxRate) + "%");
        }
        addView(view);
    }

    public void showQianggouPre() {
        removeAllViews();
        View view = viewCache.get(TYPE_QIANGGOU_PRE);
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.layout_goodsdetail_qianggou_pre, this, false);
            viewCache.put(TYPE_QIANGGOU_PRE, view);
        }
        TextView tvTime = view.findViewById(R.id.tv_time);
        // R.string.qianggou_time_start takes the start time as its format argument.
        tvTime.setText(context.getResources().getString(R.string.qianggou_time_start, spec.getQianggou_s_time()));
        setUpOnContent(view);
        addView(view);
    }

    public void showQianggouPreRange() {
        removeAllViews();
        View view = viewCache.get(TYPE_QIANGGOU_PRE);
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.layout_goodsdetail_qianggou_pre, this, false);
            viewCache.put(TYPE_QIANGGOU_PRE, view);
        }
        TextView tvTime = view.findViewById(R.id.tv_time);
        // The start time comes only from the first detail of the first level and is not scanned.
        // This requires both levels and its first inner list to be non-empty.
        tvTime.setText(context.getResources().getString(R.string.qianggou_time_start, ((SpecLevel2) levels.get(0).getList().get(0)).getDetail().getQianggou_s_time()));
        setUpOnContentRange(view);
        addView(view);
    }

    private void showQianggouOn() {
        removeAllViews();
        View view = viewCache.get(TYPE_QIANGGOU_ON);
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.layout_goodsdetail_qianggou_on, this, false);
            viewCache.put(TYPE_QIANGGOU_ON, view);
        }
        setUpOnContent(view);
        GoodsDetailTimerView timerView = view.findViewById(R.id.timer_view);
        // The same cached timer view is reused across calls, so it is cancelled before the new
        // duration is set and started.
        timerView.cancelTimer();
        // The L suffix makes the product a long, so a value such as 3000000 becomes 3000000000
        // instead of wrapping as an int product would. The value 3600 becomes 3600000.
        timerView.setDownTime(spec.getQinggou_e_time() * 1000L);
        timerView.start();
        addView(view);
    }

    private void showQianggouOnRange() {
        removeAllViews();
        View view = viewCache.get(TYPE_QIANGGOU_ON);
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.layout_goodsdetail_qianggou_on, this, false);
            viewCache.put(TYPE_QIANGGOU_ON, view);
        }
        setUpOnContentRange(view);
        // Any exception from the first-detail lookup or the timer is printed and dropped. The
        // price block is already filled, so the panel is still added.
        try {
            GoodsDetailTimerView timerView = view.findViewById(R.id.timer_view);
            timerView.cancelTimer();
            timerView.setDownTime(((SpecLevel2) levels.get(0).getList().get(0)).getDetail().getQinggou_e_time() * 1000L);
            timerView.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        addView(view);
    }

    private void showButieWill() {
        removeAllViews();
        View view = viewCache.get(TYPE_BUTIE_WILL);
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.layout_goodsdetail_butie_will, this, false);
            viewCache.put(TYPE_BUTIE_WILL, view);
        }
        setUpOnContent(view);
        addView(view);
    }

    private void showButieWillRange() {
        removeAllViews();
        View view = viewCache.get(TYPE_BUTIE_WILL);
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.layout_goodsdetail_butie_will, this, false);
            viewCache.put(TYPE_BUTIE_WILL, view);
        }
        setUpOnContentRange(view);
        addView(view);
    }

    /**
     * Fills the current price and the struck-through original price from the single spec,
     * prefixing the original with ¥.
     */
    private void setUpOnContent(View view) {
        TextView tvPrice = view.findViewById(R.id.tv_price);
        TextView tvPriceRaw = view.findViewById(R.id.tv_show_price);
        tvPrice.setText(spec.getPrice());
        tvPriceRaw.getPaint().setAntiAlias(true);
        // The strike-through flag is OR'd into the existing paint flags, so other flags stay
        // intact and repeated calls on the cached view change nothing further.
        tvPriceRaw.getPaint().setFlags(tvPriceRaw.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//中划线
        tvPriceRaw.setText("¥" + spec.getShow_price());
    }

    private void setUpOnContentRange(View view) {
        // Reseeds the scan; these fields are shared with showShareEarnRange.
        minPrice = null;
        for (int i = 0; i < levels.size(); i++) {
            for (int j = 0; j < levels.get(i).getList().size(); j++) {
                detail = ((SpecLevel2) levels.get(i).getList().get(j)).getDetail();
                if (TextUtils.isEmpty(minPrice)) {
                    minPrice = detail.getPrice();
                    maxPrice = detail.getPrice();
                    minShowPrice = detail.getShow_price();
                    maxShowPrice = detail.getShow_price();
                }
                // Price and show price are tracked separately, so their minima can come from
                // different details.
                if (ChineseNumberUtils.compareDecimal(detail.getPrice(), minPrice) < 0) {
                    minPrice = detail.getPrice();
                }

                if (ChineseNumberUtils.compareDecimal(detail.getPrice(), maxPrice) > 0) {
                    maxPrice = detail.getPrice();
                }

                if (ChineseNumberUtils.compareDecimal(detail.getShow_price(), minShowPrice) < 0) {
                    minShowPrice = detail.getShow_price();
                }


                if (ChineseNumberUtils.compareDecimal(detail.getShow_price(), maxShowPrice) > 0) {
                    maxShowPrice = detail.getShow_price();
                }
            }
        }

        TextView tvPrice = view.findViewById(R.id.tv_price);
        TextView tvPriceRaw = view.findViewById(R.id.tv_show_price);
        if (ChineseNumberUtils.compareDecimal(minPrice, maxPrice) == 0) {
            tvPrice.setText(minPrice);
        } else {
            tvPrice.setText(minPrice + "-" + maxPrice);
        }
        tvPriceRaw.getPaint().setAntiAlias(true);
        tvPriceRaw.getPaint().setFlags(tvPriceRaw.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//中划线
        // A single ¥ precedes the range, so show prices "129" and "199" read "¥129-199".
        if (ChineseNumberUtils.compareDecimal(minShowPrice, maxShowPrice) == 0) {
            tvPriceRaw.setText("¥" + minShowPrice);
        } else {
            tvPriceRaw.setText("¥" + minShowPrice + "-" + maxShowPrice);
        }
    }

    /** A commission rate fraction as a percentage without trailing zeros: "0.05" gives "5". */
    public static String toPercentText(String rate) {
        // Parses the rate and multiplies it by 100 exactly. "0.1" becomes 10, stripTrailingZeros
        // turns it into 1E+1, and toPlainString prints "10" rather than "1E+1"; "0.125" gives
        // "12.5". A null rate or a non-numeric one makes the BigDecimal constructor throw.
        return new BigDecimal(rate).movePointRight(2).stripTrailingZeros().toPlainString();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only the cache is dropped; the panel currently added stays a child. The next show call
        // inflates a new view, and its removeAllViews removes the old one.
        viewCache.clear();
    }

    /**
     * Receives the clicked share ImageView.
     */
    public interface ShareClickListener {
        void onShareClick(View view);
    }

    /**
     * These values also serve as viewCache keys, so each must stay distinct.
     */
    public static final int TYPE_SHARE_EARN = 0;
    public static final int TYPE_QIANGGOU_ON = 1;
    public static final int TYPE_QIANGGOU_PRE = 2;
    public static final int TYPE_BUTIE_WILL = 3;

    /**
     * SOURCE retention limits StateFlag to compile-time and lint checks on the int parameters; it
     * is discarded from the compiled classes.
     */
    @IntDef({TYPE_SHARE_EARN, TYPE_QIANGGOU_ON, TYPE_QIANGGOU_PRE, TYPE_BUTIE_WILL})
    @Retention(RetentionPolicy.SOURCE)
    public @interface StateFlag {

    }
}
