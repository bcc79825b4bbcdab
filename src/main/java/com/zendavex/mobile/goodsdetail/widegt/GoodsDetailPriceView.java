/*
 * Renders the price block of a product detail page by switching between a VIP price layout and a
 * normal price layout, and sets the open-VIP layout to GONE on each path. initViews must run after
 * construction, because every other method uses the views it binds. setSpecPrice shows one chosen
 * spec, and setSpecListPrice scans every spec for price ranges and VIP data. setPayText formats
 * cash, point or mixed payment text for a spec. Range bounds, the VIP back point and selectedSpec
 * stay in fields between calls, so values from one call are kept for the next.
 */
package com.zendavex.mobile.goodsdetail.widegt;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.goodsdetail.model.SpecBean;
import com.zendavex.mobile.goodsdetail.model.SpecLevel1;
import com.zendavex.mobile.goodsdetail.model.SpecLevel2;
import com.zendavex.mobile.webview.WebViewActivity;
import com.elnorix.framework.util.ChineseNumberUtils;

import java.util.List;

public class GoodsDetailPriceView extends LinearLayout {

    public static final int VIEW_MODE_0 = 0;
    public static final int VIEW_MODE_1 = 1;
    public static final int VIEW_MODE_2 = 2;
    public static final int VIEW_MODE_3 = 3;

    private View rootView;
    private LayoutInflater inflater;
    private Context context;
    private RelativeLayout vipPriceLayout;
    private RelativeLayout normalPriceLayout;
    private RelativeLayout openVipLayout;
    private TextView vipPriceText;
    private TextView normalPriceText;
    private TextView openVipText;
    private TextView marketPriceText;
    private TextView priceLabel3Text;
    private TextView vipPriceAltText;
    private TextView vipTipsText;
    private String priceText;
    private TextView vipMarketPriceText;
    private TextView priceText2;
    private TextView priceLabel2Text;
    private SpecBean selectedSpec;
    private SpecBean currentSpec;
    /**
     * After setSpecListPrice, maxPrice holds the price that compareDecimal places lowest and
     * minPrice the one it places highest, so "maxPrice-minPrice" reads from low to high.
     * maxVipPrice and minVipPrice follow the same pattern.
     */
    private String maxPrice;
    private String minPrice;
    private String maxVipPrice;
    private String minVipPrice;
    private String vipBackPointStr;
    /**
     * Starts true and is set false by setSpecListPrice when a spec has is_use_vip_price 0. No code
     * in this class sets it back to true.
     */
    private boolean isVipAvaliable = true;

    public GoodsDetailPriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The pay type string chooses the format. A type other than the three handled here leaves the
     * price text and labels as they were. The pure_cash branch leaves the market price visible,
     * and the other two branches hide it.
     */
    private void setPayText(SpecBean.PayBean payBean, SpecBean specs) {
        if ("pure_cash".equals(payBean.getType())) {
            //纯现金
            normalPriceText.setText(payBean.getCash());
            priceLabel3Text.setVisibility(VISIBLE);
        } else if ("pure_point".equals(payBean.getType())) {
            //纯积分
            priceLabel3Text.setVisibility(GONE);
            normalPriceText.setText("积分" + payBean.getPoint());
            marketPriceText.setVisibility(GONE);
        } else if ("mix".equals(payBean.getType())) {
            //混合
            priceLabel3Text.setVisibility(VISIBLE);
            normalPriceText.setText(payBean.getCash() + "+积分" + payBean.getPoint());
            marketPriceText.setVisibility(GONE);
        }
    }

    /**
     * Inflates layout_price_view with attachToRoot true, so findViewById on this layout finds its
     * children. Every field used by the other methods is bound here.
     */
    public void initViews(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.layout_price_view, this, true);
        vipPriceLayout = (RelativeLayout) findViewById(R.id.rl_price_vip);
        normalPriceLayout = (RelativeLayout) findViewById(R.id.rl_price_normal);
        openVipLayout = (RelativeLayout) findViewById(R.id.rl_goto_openvip);
        vipPriceText = (TextView) findViewById(R.id.tv_vip_price);
        priceText2 = (TextView) findViewById(R.id.tv_price);
        normalPriceText = (TextView) findViewById(R.id.tv_price_normal);
        priceLabel3Text = (TextView) findViewById(R.id.tv_pricelabe3);
        vipPriceAltText = (TextView) findViewById(R.id.tv_vip_price1);
        vipTipsText = (TextView) findViewById(R.id.tv_vip_tips);
        openVipText = (TextView) findViewById(R.id.tv_goto_openvip);
        priceLabel2Text = (TextView) findViewById(R.id.tv_price_label2);
        marketPriceText = (TextView) findViewById(R.id.tv_price_market);
        // OR-ing STRIKE_THRU_TEXT_FLAG into the existing paint flags draws both market prices
        // struck through without clearing their other flags.
        marketPriceText.getPaint().setAntiAlias(true);//抗锯齿
        marketPriceText.getPaint().setFlags(marketPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        vipMarketPriceText = (TextView) findViewById(R.id.tv_vip_price_market);
        vipMarketPriceText.getPaint().setAntiAlias(true);//抗锯齿
        vipMarketPriceText.getPaint().setFlags(vipMarketPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * A null spec shows the passed price string in the normal layout with no market price.
     * Otherwise, the spec's is_use_vip_price and the caller's isVipUser choose between the normal
     * layout and the VIP layout.
     */
    public void setSpecPrice(SpecBean spec, SpecBean.PayBean payBean, String shengMoney, String openVipUrl,
            String price, int isVipUser) {
        if (spec == null) {
            vipPriceLayout.setVisibility(GONE);
            normalPriceLayout.setVisibility(VISIBLE);
            openVipLayout.setVisibility(GONE);
            normalPriceText.setText(price);
            marketPriceText.setText("");
            //判断市场价是否显示
            marketPriceText.setVisibility(GONE);
            return;
        }
        priceText2.setVisibility(VISIBLE);
        priceLabel2Text.setVisibility(VISIBLE);
        // Stores the spec so that showSpecPrice can read it later.
        this.selectedSpec = spec;
        double vipPrice = 0;
        // The market price shows show_price with a ¥ prefix, and some branches below hide it
        // again.
        marketPriceText.setText("¥" + selectedSpec.getShow_price());
        //判断市场价是否显示
        marketPriceText.setVisibility(VISIBLE);
        if (selectedSpec.getIs_use_vip_price() == 0) {
            //非VIP商品
            vipPriceLayout.setVisibility(GONE);
            normalPriceLayout.setVisibility(VISIBLE);
            openVipLayout.setVisibility(GONE);
            // A non-VIP spec with an empty price shows placeholder text instead of calling
            // setPayText, and its market price is hidden.
            if (TextUtils.isEmpty(selectedSpec.getPrice())) {
                normalPriceText.setText("暂无报价");
                marketPriceText.setVisibility(GONE);
            } else {
                setPayText(payBean, selectedSpec);
            }
        } else {
            priceText = selectedSpec.getVip_price();
            // A "discount" spec gets its VIP price from price times vip_discount through
            // multiplyDecimal. Assuming multiplyDecimal multiplies, a price of "100" with a
            // discount of 0.8 gives 80.0, and string concatenation turns it into "80.0".
            if ("discount".equals(selectedSpec.getVip_price_type())) {
                //折扣价格
                vipPrice = ChineseNumberUtils.multiplyDecimal(Double.parseDouble(selectedSpec.getPrice()),
                        selectedSpec.getVip_discount()).doubleValue();
                priceText = vipPrice + "";
            }
            // A non-VIP user sees the regular price in the normal layout, the VIP price in the
            // alternate text, and a tips string built from the spec's vip_back_point and
            // shengMoney. Clicking openVipText opens openVipUrl through WebViewActivity.
            if (isVipUser == 0) {
                vipPriceLayout.setVisibility(GONE);
                normalPriceLayout.setVisibility(VISIBLE);
                openVipLayout.setVisibility(GONE);
                normalPriceText.setText(selectedSpec.getPrice());
                vipPriceAltText.setText(priceText);
                vipTipsText.setText(context.getResources()
                        .getString(R.string.goodsdetail_vip_tips, selectedSpec.getVip_back_point(), shengMoney));
                openVipText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳入开通VIP页面
                        WebViewActivity.JumpToWeb(context, openVipUrl);
                    }
                });
            } else {
                // A VIP user sees the VIP price in the VIP layout and the regular price, prefixed
                // with ¥, in priceText2.
                vipPriceLayout.setVisibility(VISIBLE);
                normalPriceLayout.setVisibility(GONE);
                openVipLayout.setVisibility(GONE);
                vipPriceText.setText(priceText);
                priceText2.setText("¥" + selectedSpec.getPrice());
            }
        }
    }

    /**
     * Builds price and VIP price ranges over all specs in all groups, then chooses the display
     * from isVipAvaliable and isVipUser.
     */
    public void setSpecListPrice(List<SpecLevel1> specList, String shengMoney, String openVipUrl, String price,
            int isVipUser) {
        // Only the first group and its first entry are checked. In those fallback cases, the
        // passed price string is shown as is.
        if (specList == null || specList.size() == 0 || specList.get(0) == null || specList.get(0).getList() == null
                || specList.get(0).getList().size() == 0 || specList.get(0).getList().get(0).getDetail() == null) {
            vipPriceLayout.setVisibility(GONE);
            normalPriceLayout.setVisibility(VISIBLE);
            openVipLayout.setVisibility(GONE);
            normalPriceText.setText(price);
            return;
        }
        priceText2.setVisibility(GONE);
        priceLabel2Text.setVisibility(GONE);
        // Seeds both price bounds from the first spec so that the loop has values to compare
        // against.
        currentSpec = specList.get(0).getList().get(0).getDetail();
        maxPrice = currentSpec.getPrice();
        minPrice = currentSpec.getPrice();
        // The nested loops call getList() and getDetail() on every group and entry, so every group
        // list and every detail must be non-null.
        for (int i = 0; i < specList.size(); i++) {
            for (int j = 0; j < specList.get(i)
                    .getList()
                    .size(); j++) {
                currentSpec = specList.get(i)
                        .getList()
                        .get(j)
                        .getDetail();
                // The price replaces maxPrice when compareDecimal(price, maxPrice) is negative and
                // replaces minPrice when it is positive. If compareDecimal orders like compareTo,
                // prices 30, 10 and 20 leave maxPrice at 10 and minPrice at 30.
                if (ChineseNumberUtils.compareDecimal(currentSpec.getPrice(), maxPrice) < 0) {
                    maxPrice = currentSpec.getPrice();
                }
                if (ChineseNumberUtils.compareDecimal(currentSpec.getPrice(), minPrice) > 0) {
                    minPrice = currentSpec.getPrice();
                }
                if (currentSpec.getIs_use_vip_price() == 0) {
                    isVipAvaliable = false;
                } else {
                    // The VIP range is seeded from the first VIP-priced spec, but only while
                    // minVipPrice is empty. A value left from an earlier call is therefore kept as
                    // the seed.
                    if (TextUtils.isEmpty(minVipPrice)) {
                        if ("discount".equals(currentSpec.getVip_price_type())) {
                            //折扣价格
                            minVipPrice = ChineseNumberUtils.multiplyDecimal(Double.parseDouble(currentSpec.getPrice()),
                                    currentSpec.getVip_discount()).doubleValue() + "";
                            maxVipPrice = ChineseNumberUtils.multiplyDecimal(Double.parseDouble(currentSpec.getPrice()),
                                    currentSpec.getVip_discount()).doubleValue() + "";
                        } else {
                            minVipPrice = currentSpec.getVip_price();
                            maxVipPrice = currentSpec.getVip_price();
                        }
                    }
                    // vipBackPointStr is seeded from the first VIP-priced spec and then replaced
                    // whenever compareDecimal ranks a spec's back point above it. It keeps its
                    // value between calls.
                    if (TextUtils.isEmpty(vipBackPointStr)) {
                        vipBackPointStr = currentSpec.getVip_back_point();
                    }
                    if (ChineseNumberUtils.compareDecimal(currentSpec.getVip_back_point(), vipBackPointStr) > 0) {
                        vipBackPointStr = currentSpec.getVip_back_point();
                    }
                    // For discount specs, minV and maxV are the same product of price and
                    // vip_discount. minV drives both comparisons, which follow the same low-end
                    // and high-end pattern as the regular prices.
                    if ("discount".equals(currentSpec.getVip_price_type())) {
                        //折扣价格
                        String minV = ChineseNumberUtils.multiplyDecimal(Double.parseDouble(currentSpec.getPrice()),
                                currentSpec.getVip_discount()).doubleValue() + "";
                        String maxV = ChineseNumberUtils.multiplyDecimal(Double.parseDouble(currentSpec.getPrice()),
                                currentSpec.getVip_discount()).doubleValue() + "";
                        if (ChineseNumberUtils.compareDecimal(minV, maxVipPrice) < 0) {
                            maxVipPrice = maxV;
                        }
                        if (ChineseNumberUtils.compareDecimal(minV, minVipPrice) > 0) {
                            minVipPrice = minV;
                        }
                    } else {
                        if (ChineseNumberUtils.compareDecimal(currentSpec.getVip_price(), maxVipPrice) < 0) {
                            maxVipPrice = currentSpec.getVip_price();
                        }
                        if (ChineseNumberUtils.compareDecimal(currentSpec.getVip_price(), minVipPrice) > 0) {
                            minVipPrice = currentSpec.getVip_price();
                        }
                    }
                }
            }
        }
        // After the loop, currentSpec is the last spec visited, so the market price comes from
        // that spec.
        marketPriceText.setText("¥" + currentSpec.getShow_price());
        //判断市场价是否显示
        marketPriceText.setVisibility(VISIBLE);
        // The VIP display is used only while isVipAvaliable is still true, which requires every
        // spec scanned to use a VIP price.
        if (isVipAvaliable) {
            if (isVipUser == 0) {
                vipPriceLayout.setVisibility(GONE);
                normalPriceLayout.setVisibility(VISIBLE);
                openVipLayout.setVisibility(GONE);
                // Equal bounds show a single price. Otherwise the text shows "low-high" and the
                // market price is hidden.
                if (ChineseNumberUtils.compareDecimal(maxPrice, minPrice) == 0) {
                    normalPriceText.setText(maxPrice);
                } else {
                    normalPriceText.setText(maxPrice + "-" + minPrice);
                    marketPriceText.setVisibility(GONE);
                }
                // Non-VIP users see only maxVipPrice, the low end of the VIP range, together with
                // the highest back point found.
                vipPriceAltText.setText(maxVipPrice);
                vipTipsText.setText(
                        context.getResources().getString(R.string.goodsdetail_vip_tips, vipBackPointStr, shengMoney));
                openVipText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳入开通VIP页面
                        WebViewActivity.JumpToWeb(context, openVipUrl);
                    }
                });
            } else {
                vipPriceLayout.setVisibility(VISIBLE);
                normalPriceLayout.setVisibility(GONE);
                openVipLayout.setVisibility(GONE);
                // VIP users see the VIP price as one value or as a "¥low-high" range.
                if (ChineseNumberUtils.compareDecimal(maxVipPrice, minVipPrice) == 0) {
                    vipPriceText.setText("¥" + maxVipPrice);
                } else {
                    vipPriceText.setText("¥" + maxVipPrice + "-" + minVipPrice);
                    marketPriceText.setVisibility(GONE);
                }
                if (ChineseNumberUtils.compareDecimal(maxPrice, minPrice) == 0) {
                    priceText2.setText("¥" + maxPrice);
                } else {
                    priceText2.setText("¥" + maxPrice + "-" + minPrice);
                }
            }
        } else {
            vipPriceLayout.setVisibility(GONE);
            normalPriceLayout.setVisibility(VISIBLE);
            openVipLayout.setVisibility(GONE);
            // maxVipPrice is null when no scanned spec used a VIP price, so the null check keeps
            // compareDecimal from receiving null. A VIP user whose lowest VIP price ranks below
            // the lowest regular price sees a range from that VIP price up to minPrice.
            if (isVipUser == 1 && maxVipPrice != null && ChineseNumberUtils.compareDecimal(maxVipPrice, maxPrice) < 0) {
                // When maxVipPrice equals minPrice, the range collapses to a single price, so
                // minPrice is shown alone.
                if (ChineseNumberUtils.compareDecimal(maxVipPrice, minPrice) == 0) {
                    normalPriceText.setText(minPrice);
                } else {
                    normalPriceText.setText(maxVipPrice + "-" + minPrice);
                    marketPriceText.setVisibility(GONE);
                }
            } else {
                if (ChineseNumberUtils.compareDecimal(maxPrice, minPrice) == 0) {
                    normalPriceText.setText(minPrice);
                } else {
                    normalPriceText.setText(maxPrice + "-" + minPrice);
                    marketPriceText.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * Reads selectedSpec, so a setSpecPrice call with a non-null spec must come first. Otherwise
     * selectedSpec is null here.
     */
    public void showSpecPrice(SpecBean spec) {
        vipPriceLayout.setVisibility(GONE);
        normalPriceLayout.setVisibility(VISIBLE);
        normalPriceText.setText(selectedSpec.getPrice());
    }
}
