/*
 * Builds a spec chooser for a goods detail page, with level-1 tags, optional level-2 tags, a
 * price, stock-dependent buttons and a quantity picker. setData loads the spec tree and the
 * initial selection. Tag clicks then run selectSpec1 or selectSpec2, which refresh the image,
 * price and summary text, report the (level-1, level-2, quantity) triple through SpecListener and
 * recompute the buttons from stock. A level-1 entry whose first child is named "规格" is treated as
 * having no second level, and selectSpec1 and the quantity listener report level 2 as 0 for it.
 * setActionType should run before setData, since both write the button bars and updateButtons
 * reads actionType.
 */
package com.zendavex.mobile.goodsdetail.popup;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.zendavex.mobile.R;
import com.zendavex.mobile.base.BasePopupWindow;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.goodsdetail.adapter.SpecLevel1TagAdapter;
import com.zendavex.mobile.goodsdetail.adapter.SpecLevel2TagAdapter;
import com.zendavex.mobile.goodsdetail.model.SpecBean;
import com.zendavex.mobile.goodsdetail.model.SpecLevel1;
import com.zendavex.mobile.goodsdetail.model.SpecLevel2;
import com.zendavex.mobile.service.response.MarketUserAddressResponse;
import com.zendavex.mobile.xversion.feature.main.module.cart.widget.NumberView;
import com.zendavex.mobile.xversion.feature.main.module.cart.widget.StateButton;
import com.elnorix.framework.image.ImageLoader;
import com.elnorix.framework.util.ChineseNumberUtils;
import com.elnorix.framework.util.ToastUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class SpecPopup extends BasePopupWindow {
    private View rootView;
    private ImageView picImage;
    private TextView priceText;
    private TextView specText;
    private ImageView closeImage;

    private TagFlowLayout spec1Tags;
    private TagFlowLayout spec2Tags;
    private TextView spec1Label;
    private TextView spec2Label;
    private TextView noSpecText;
    private ScrollView specScrollView;
    private TextView limitNumText;
    private StateButton buyNowButton;
    private StateButton addCartButton;
    private NumberView numberView;

    /**
     * The full spec tree from setData. It stays null if setData received an empty list, so
     * selection and button updates need a non-empty setData call first.
     */
    private List<SpecLevel1> spec1List;
    /**
     * Children of the level-1 entry last passed to setupSpec2. Level-2 tag positions index into
     * it, and the quantity listener reads its first name.
     */
    private List<SpecLevel2> spec2List;
    /**
     * Assigned only in setData. Later tag clicks keep the selection in spec1Adapter instead, so
     * this field can lag behind the visible choice.
     */
    SpecLevel1 selectedLevel1;
    private SpecListener listener;
    /**
     * The last value reported by numberView, starting at 1. It is passed along with every
     * selection report.
     */
    private int quantity = 1;

    private LinearLayout confirmLayout;
    private LinearLayout buyLayout;
    private StateButton confirmButton;
    private TextView noQtyText;
    private TextView addressText;
    private LinearLayout addressLayout;
    private RelativeLayout vipPriceLayout;
    private TextView vipPriceText;
    private TextView normalPriceText;

    private int actionType; //1:显示购买按钮 2:确定后加入购物车 3:确定后立即购买
    /**
     * Rebuilt by setupSpec2 only when the level-1 entry has a real second level. For a single "规格"
     * child the previous adapter is kept, which is why callers test the name as well as null.
     */
    private SpecLevel2TagAdapter spec2Adapter;
    private SpecLevel1TagAdapter spec1Adapter;
    /**
     * The index into each SpecBean's pay list that showPrice uses. It is set by setData and
     * defaults to 0.
     */
    private int payWay;

    private int isVipUser; //现在是否是vip

    /**
     * findViews must run before bindListeners, because every listener is attached to a view that
     * findViews looks up. Unlike the share popups, this window spans the full width.
     */
    public SpecPopup(Activity context, SpecListener listener, int isVip) {
        super(context);
        rootView = LayoutInflater.from(context).inflate(R.layout.pop_spec_goods_detail, null);
        this.listener = listener;
        isVipUser = isVip;
        findViews();
        bindListeners();

        setContentView(rootView);

        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.MyPopwindowStyle);

    }

    /**
     * Switches to level-1 entry index and resets level 2 to its first child. setupSpec2 builds an
     * adapter preselecting position 0, and the price and image come from that first child.
     * Example: picking index 2, whose children are named A and B, shows "已选：<level-1 name>/A" and
     * reports (2, spec2Adapter's position, quantity).
     */
    private void selectSpec1(int index) {
        SpecLevel1 level1 = spec1List.get(index);
        String spec2Name = level1.getList().get(0).getName();

        setupSpec2(level1, 0);
        showPrice(spec1List.get(index).getList().get(0).getDetail());

        if (!"规格".equals(spec2Name)) {
            specText.setText("已选：" + level1.getName() + "/" + spec2Name);
        } else {
            specText.setText("已选：" + level1.getName());
        }
        // For a "规格" level-1 the adapter may be left over from another entry, so its position is
        // ignored and 0 is reported.
        int index2 = spec2Adapter==null||"规格".equals(spec2Name)?0:spec2Adapter.getSelectedPosition();
        listener.onSepcSelected(index, index2, quantity);

        updateButtons(index, index2);
    }


    /**
     * Handles a level-2 tag. The image and price come from the tapped child of spec2List, and the
     * summary joins it with the selected level-1, which falls back to entry 0 if none is chosen
     * yet.
     */
    private void selectSpec2(int index) {
        SpecLevel2 level2 = spec2List.get(index);
        loadImage(level2.getDetail().getSmall_img());
        showPrice(level2.getDetail());

        int spec1Index = spec1Adapter.getSelectedPosition();
        if (spec1Index < 0) {
            //尚未选择一级规格，默认选择第一个
            spec1Adapter.setSelectedPosition(0);
        }

        specText.setText("已选："
                + spec1Adapter.getSelectedItem().getName()
                + "/" + level2.getName());

        listener.onSepcSelected(spec1Adapter.getSelectedPosition(), index, quantity);
        updateButtons(spec1Adapter.getSelectedPosition(), index);

    }

    /**
     * Builds the price text from the pay option at payWay, so payWay must be a valid index into
     * getPay() for every spec. Only pure_cash switches between priceText and the VIP layout. The
     * point and mix branches only set priceText's text and keep whatever visibility an earlier
     * call left, and an unrecognised type changes nothing.
     */
    private void showPrice(SpecBean level2detail) {
        SpecBean.PayBean payBean = level2detail.getPay().get(payWay);
        String type = payBean.getType();

        if("pure_cash".equals(type)) {
            // The VIP layout needs two flags, each equal to 1: the spec allows a VIP price and the
            // user is VIP. The layout then shows the VIP price next to the normal cash price.
            if(level2detail.getIs_use_vip_price() == 1 && isVipUser == 1) {
                // 已经是VIP用户，显示VIP价格
                priceText.setVisibility(View.GONE);
                vipPriceLayout.setVisibility(View.VISIBLE);

                String vipPrice = level2detail.getVip_price();
                if("discount".equals(level2detail.getVip_price_type())) {
                    // For a "discount" VIP type, the price shown is computed from price and
                    // vip_discount with multiplyDecimal instead of using vip_price. Concatenating
                    // the double makes a whole result print with a trailing ".0", for example
                    // ¥88.0, and a non-numeric price throws NumberFormatException out of
                    // showPrice.
                    vipPrice = "" + ChineseNumberUtils.multiplyDecimal(Double.parseDouble(level2detail.getPrice()), level2detail.getVip_discount()).doubleValue();
                }
                vipPriceText.setText("¥" + vipPrice);
                normalPriceText.setText("¥" + payBean.getCash());
            } else {
                // 普通用户，显示现价格
                priceText.setText("¥" + payBean.getCash());
                priceText.setVisibility(View.VISIBLE);
                vipPriceLayout.setVisibility(View.GONE);
            }

        } else if("pure_point".equals(type)) {
            priceText.setText("积分" + payBean.getPoint());
        } else if("mix".equals(type)) {
            priceText.setText("¥" + payBean.getCash() + "+" + "积分" + payBean.getPoint());
        }
    }

    /**
     * Picks the bottom bar from the stock of spec (pos1, pos2). Only a stock of exactly 0 counts
     * as sold out: that shows the confirm bar with the no-stock text in place of the confirm
     * button, whatever actionType is. Any other stock value takes the other branch, where
     * actionType 1 shows the buy and cart bar and every other value shows the confirm button.
     */
    private void updateButtons(int pos1, int pos2) {
        SpecBean detail = spec1List.get(pos1).getList().get(pos2).getDetail();
        int qty = detail.getQty();
        if (qty == 0) {
            confirmLayout.setVisibility(View.VISIBLE);
            confirmButton.setVisibility(View.GONE);
            noQtyText.setVisibility(View.VISIBLE);
            buyLayout.setVisibility(View.GONE);
        } else {
            if (actionType == 1) {
                confirmLayout.setVisibility(View.GONE);
                buyLayout.setVisibility(View.VISIBLE);
            } else {
                confirmLayout.setVisibility(View.VISIBLE);
                confirmButton.setVisibility(View.VISIBLE);
                noQtyText.setVisibility(View.GONE);
                buyLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Attaches every click and change handler. Each button checks the selection again rather than
     * assuming a tag was clicked.
     */
    private void bindListeners() {

        addressText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this popup before asking the listener to show the address popup.
                dismiss();
                listener.onShowAddressPop();
            }
        });

        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The buy check, repeated for the cart button: a level-1 entry must be selected. A "规格"
        // level-1 passes without a level-2 choice; otherwise spec2Adapter must also hold a
        // selection. A failed check shows a toast and calls nothing.
        buyNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (spec1Adapter.getSelectedPosition() < 0) {
                    Toast.makeText(getContext(), "请选择规格属性", Toast.LENGTH_SHORT).show();
                    return;
                }

                SpecLevel1 level1 = spec1Adapter.getSelectedItem();
                String spec2Name = level1.getList().get(0).getName();

                if ("规格".equals(spec2Name)) {
                    listener.onSpecBuyBtnClick();
                    return;
                }

                if (spec2Adapter.getSelectedPosition() < 0) {
                    Toast.makeText(getContext(), "请选择规格属性", Toast.LENGTH_SHORT).show();
                    return;
                }

                listener.onSpecBuyBtnClick();
            }
        });

        // Applies the same selection check as buy-now, and a passing check calls
        // onSpecCartBtnClick.
        addCartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (spec1Adapter.getSelectedPosition() < 0) {
                    Toast.makeText(getContext(), "请选择规格属性", Toast.LENGTH_SHORT).show();
                    return;
                }

                SpecLevel1 level1 = spec1Adapter.getSelectedItem();
                String spec2Name = level1.getList().get(0).getName();

                if ("规格".equals(spec2Name)) {
                    listener.onSpecCartBtnClick();
                    return;
                }

                if (spec2Adapter.getSelectedPosition() < 0) {
                    Toast.makeText(getContext(), "请选择规格属性", Toast.LENGTH_SHORT).show();
                    return;
                }

                listener.onSpecCartBtnClick();

            }
        });

        // Applies the same selection check, then routes by actionType: 2 adds to the cart and 3
        // buys now. Any other value does nothing, including 1, whose layout hides this button.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (spec1Adapter.getSelectedPosition() < 0) {
                    Toast.makeText(getContext(), "请选择规格属性", Toast.LENGTH_SHORT).show();
                    return;
                }

                SpecLevel1 level1 = spec1Adapter.getSelectedItem();
                String spec2Name = level1.getList().get(0).getName();

                if ("规格".equals(spec2Name)) {
                    if (actionType == 2) {
                        listener.onSpecCartBtnClick();
                    } else if (actionType == 3) {
                        listener.onSpecBuyBtnClick();
                    }
                    return;
                }

                if (spec2Adapter.getSelectedPosition() < 0) {
                    Toast.makeText(getContext(), "请选择规格属性", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (actionType == 2) {
                    listener.onSpecCartBtnClick();
                } else if (actionType == 3) {
                    listener.onSpecBuyBtnClick();
                }
            }
        });

        // The adapter stores the new position only after selectSpec1 returns, so inside
        // selectSpec1 getSelectedPosition still gives the previous level-1, and it must work from
        // the position argument.
        spec1Tags.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                selectSpec1(position);
                spec1Adapter.setSelectedPosition(position);
                return true;
            }
        });

        spec2Tags.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                selectSpec2(position);
                spec2Adapter.setSelectedPosition(position);
                return true;
            }
        });

        numberView.setOnNumberChangeListener(new NumberView.OnNumberChangeListener() {
            @Override
            public void onNumberChanged(String s, int i) {
                // A quantity change reports the current selection again, so the listener holds the
                // latest triple. No price or stock check is redone here.
                quantity = i;

                // When no level-2 adapter exists, or the chosen level-1 has no second level, level
                // 2 is reported as index 0.
                if(spec2Adapter == null || "规格".equals(spec2List.get(0).getName())) {
                    listener.onSepcSelected(spec1Adapter.getSelectedPosition(),
                            0, quantity);
                } else {
                    listener.onSepcSelected(spec1Adapter.getSelectedPosition(),
                            spec2Adapter.getSelectedPosition(), quantity);
                }
            }

            @Override
            public void onMinReached() {
                // Reaching the minimum only shows a centred toast and leaves quantity unchanged.
                ToastUtils.showCenterToast("不能再减咯~");
            }
        });

    }

    /**
     * Looks up every view in the inflated layout. It must run before bindListeners and before any
     * method that uses these fields.
     */
    private void findViews() {

        picImage = rootView.findViewById(R.id.iv_pic);
        priceText = rootView.findViewById(R.id.tv_price);
        specText = rootView.findViewById(R.id.tv_spec);
        closeImage = rootView.findViewById(R.id.iv_close);
        spec1Tags = rootView.findViewById(R.id.spec1Tag);
        spec2Tags = rootView.findViewById(R.id.spec2Tag);
        spec1Label = rootView.findViewById(R.id.spec1Label);
        spec2Label = rootView.findViewById(R.id.spec2Label);
        specScrollView = rootView.findViewById(R.id.specLayout);
        limitNumText = rootView.findViewById(R.id.tv_limit_num);
        buyNowButton = rootView.findViewById(R.id.bt_buy_now);
        addCartButton = rootView.findViewById(R.id.bt_add_cart);
        noSpecText = rootView.findViewById(R.id.tvNoSpec);
        numberView = rootView.findViewById(R.id.number_view);
        confirmLayout = rootView.findViewById(R.id.ll_confirm);
        buyLayout = rootView.findViewById(R.id.ll_buy);
        confirmButton = rootView.findViewById(R.id.bt_confirm);
        noQtyText = rootView.findViewById(R.id.bt_no_qty);
        addressText = rootView.findViewById(R.id.tv_address);
        addressLayout = rootView.findViewById(R.id.ll_address);

        vipPriceLayout = rootView.findViewById(R.id.ll_vip_price);
        vipPriceText = rootView.findViewById(R.id.tv_vip_price);
        normalPriceText = rootView.findViewById(R.id.tv_normal_price);

    }

    /**
     * Shows or hides the level-2 row for level1. The row is hidden, and level 1 is labelled plain
     * "规格", only when the list has exactly one child with that name. Otherwise a new adapter is
     * built, preselecting index2 when it is 0 or more. The picture is loaded from the first child
     * regardless of index2.
     */
    private void setupSpec2(SpecLevel1 level1, int index2) {
        spec2List = level1.getList();

        if ((level1.getList().size() == 1)
                && "规格".equals(level1.getList().get(0).getName())) {
            spec2Label.setVisibility(View.GONE);
            spec2Tags.setVisibility(View.GONE);
            spec1Label.setText("规格");

        } else {
            spec1Label.setText("规格一");
            spec2Label.setVisibility(View.VISIBLE);
            spec2Tags.setVisibility(View.VISIBLE);

            if (index2 < 0) {
                spec2Adapter = new SpecLevel2TagAdapter(level1.getList());
            } else {
                spec2Adapter = new SpecLevel2TagAdapter(
                        level1.getList(), index2);
            }

            spec2Tags.setAdapter(spec2Adapter);
        }

        loadImage(spec2List.get(0).getDetail().getSmall_img());

    }

    private void loadImage(String url) {
        ImageLoader.loadUrlDefault(getContext(), url, picImage);
    }


    /**
     * Loads the spec tree and the initial selection. An index1 or index2 below 0 means no choice
     * yet and falls back to entry 0 for text, price and stock. Example: (list, -1, -1, 1, 0) shows
     * list[0] and its first child with pay option 0 and quantity 1, and checks stock at (0, 0).
     * spec1Adapter receives -1 as given, and the level-2 adapter is built without a preselection.
     */
    public void setData(List<SpecLevel1> spec1List,
                        int index1, int index2, int num, int payWay1) {

        // An empty or null tree shows the no-spec text and the no-stock confirm bar, then returns
        // before payWay and spec1List are set.
        if (spec1List == null || spec1List.size() == 0) {
            noSpecText.setVisibility(View.VISIBLE);
            specScrollView.setVisibility(View.GONE);
            confirmLayout.setVisibility(View.VISIBLE);
            confirmButton.setVisibility(View.GONE);
            noQtyText.setVisibility(View.VISIBLE);
            return;

        }

        payWay = payWay1;

        this.spec1List = spec1List;

        noSpecText.setVisibility(View.GONE);
        specScrollView.setVisibility(View.VISIBLE);


        if (index1 < 0) {
            //尚未选择一级规格，默认选择第一个
            this.selectedLevel1 = spec1List.get(0);
        } else {
            this.selectedLevel1 = spec1List.get(index1);
        }

        String spec2Name = selectedLevel1.getList().get(0).getName();

        if (!"规格".equals(spec2Name)) {
            specText.setText("已选：" + selectedLevel1.getName()
                    + "/" + selectedLevel1.getList().get(index2 < 0 ? 0 : index2).getName());
        } else {
            specText.setText("已选：" + selectedLevel1.getName());
        }

        spec1Adapter = new SpecLevel1TagAdapter(spec1List, index1);
        spec1Tags.setAdapter(spec1Adapter);

        setupSpec2(selectedLevel1, index2);


        // num goes straight to numberView; the quantity field changes only when numberView reports
        // a change.
        numberView.setNumber(num);

        // The price shown and the stock check below both use index2, falling back to the first
        // entry.
        showPrice(selectedLevel1.getList().get(index2 < 0 ? 0 : index2).getDetail());
        // 未选择时按第一项判断库存
        updateButtons(index1 < 0 ? 0 : index1, index2 < 0 ? 0 : index2);

    }

    /**
     * Stores the mode for updateButtons and the confirm button, and sets the bars directly without
     * looking at stock. When called after setData it replaces the stock-based layout, for example
     * showing the confirm button for a zero-stock spec. noQtyText is not touched here.
     */
    public void setActionType(int actionType) {
        this.actionType = actionType;
        if (actionType == 1) {
            confirmLayout.setVisibility(View.GONE);
            buyLayout.setVisibility(View.VISIBLE);
        } else {
            confirmLayout.setVisibility(View.VISIBLE);
            confirmButton.setVisibility(View.VISIBLE);
            buyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the app-wide user address each time the row is shown. An absent or empty address
     * leaves addressText with its previous text.
     */
    public void setAddressVisible(boolean isVisible) {
        if (isVisible) {
            addressLayout.setVisibility(View.VISIBLE);
            MarketUserAddressResponse.UserAddress userAddress = GEApplication.getInstance().getUserAddress();
            if (userAddress != null && !TextUtils.isEmpty(userAddress.getAddress())) {
                addressText.setText(userAddress.getAddress());
            }
        } else {
            addressLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Callbacks to the hosting page. onSepcSelected gets the level-1 and level-2 positions plus
     * the quantity, with level 2 reported as 0 where selectSpec1 or the quantity listener find no
     * second level. The buy and cart callbacks take no arguments, so the selection reaches the
     * host only through onSepcSelected.
     */
    public interface SpecListener {
        void onSepcSelected(int pos1, int pos2, int qty);
        void onSpecBuyBtnClick();
        void onSpecCartBtnClick();

        void onShowAddressPop();
    }

}
