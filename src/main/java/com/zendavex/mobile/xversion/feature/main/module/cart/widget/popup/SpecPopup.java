/*
 * Popup for picking a product spec in two levels: level-1 tags, each holding level-2 entries whose
 * detail (a SpecBean) carries price and image. setData shows the defaults, builds the level-1
 * adapter and calls selectSpec1, which builds the level-2 adapter. Tag taps update the image,
 * price and "已选" text, and report index pairs through onSpecChanged. OK reports the chosen
 * SpecBean through onSpecConfirmed. A level-1 item whose only child is named "规格" has a single
 * level, and the second row is hidden for it. setData with a non-empty list must run before tags
 * or OK are used, because the lists and adapters are only created there.
 */
package com.zendavex.mobile.xversion.feature.main.module.cart.widget.popup;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zendavex.mobile.R;
import com.zendavex.mobile.base.BasePopupWindow;
import com.zendavex.mobile.xversion.feature.main.module.cart.adapter.SpecLevel1TagAdapter;
import com.zendavex.mobile.xversion.feature.main.module.cart.adapter.SpecLevel2TagAdapter;
import com.zendavex.mobile.xversion.feature.main.module.cart.model.SpecBean;
import com.zendavex.mobile.xversion.feature.main.module.cart.model.SpecLevel1;
import com.zendavex.mobile.xversion.feature.main.module.cart.model.SpecLevel2;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

/**
 * 规格弹框的popupWindow
 */

public class SpecPopup extends BasePopupWindow {

    private View contentView;

    private FrameLayout closeView;
    private TagFlowLayout spec1Flow, spec2Flow;
    private ImageView specImage;
    private TextView priceText, selectedText;
    private OnSpecSelectListener listener;
    private List<SpecLevel1> level1List;
    private List<SpecLevel2> level2List;
    private TextView spec1Label, spec2Label;
    private SpecLevel1TagAdapter spec1Adapter;
    private SpecLevel2TagAdapter spec2Adapter;
    private ScrollView scrollView;
    private TextView okButton;
    private TextView emptyText;

    public SpecPopup(Activity context, OnSpecSelectListener onSpecSelectListener) {
        super(context);
        this.contentView = LayoutInflater.from(context).inflate(R.layout.pop_spec, null);
        this.listener = onSpecSelectListener;
        // initViews must run before bindListeners, which sets listeners on the views that
        // initViews looks up.
        initViews();
        bindListeners();
        setContentView(contentView);

        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.MyPopwindowStyle);
    }

    private void bindListeners() {
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A negative selected position means no level-1 tag is chosen, so a toast is shown
                // and nothing is confirmed.
                if (spec1Adapter.getSelectedPosition() < 0) {
                    Toast.makeText(getContext(), "请选择规格属性", Toast.LENGTH_SHORT).show();
                    return;
                }
                // For a single-level item, the one child's detail is confirmed. Otherwise the
                // level-2 adapter's selected entry is confirmed.
                if (spec1Adapter.getSelectedItem().getList().size() == 1 && "规格".equals(spec1Adapter.getSelectedItem().getList().get(0).getName())) {
                    listener.onSpecConfirmed(spec1Adapter.getSelectedItem().getList().get(0).getDetail());
                } else {
                    listener.onSpecConfirmed(spec2Adapter.getSelectedItem().getDetail());
                }
            }
        });
        spec1Flow.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int i, FlowLayout flowLayout) {
                // onSpec1Selected runs first and rebuilds the level-2 adapter with index 0 as its
                // default. Returning true marks the tap as handled.
                onSpec1Selected(i);
                spec1Adapter.setSelectedPosition(i);
                return true;
            }
        });
        spec2Flow.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int i, FlowLayout flowLayout) {
                // The adapter's selection is updated only after onSpec2Selected, so that method
                // relies on the tapped position rather than the adapter's selected item.
                onSpec2Selected(i);
                spec2Adapter.setSelectedPosition(i);
                return true;
            }
        });
    }

    private void initViews() {
        specImage = (ImageView) contentView.findViewById(R.id.ivPic);
        priceText = (TextView) contentView.findViewById(R.id.tvPrice);
        selectedText = (TextView) contentView.findViewById(R.id.tvSpec);
        closeView = (FrameLayout) contentView.findViewById(R.id.flClose);
        spec1Flow = (TagFlowLayout) contentView.findViewById(R.id.spec1Tag);
        spec2Flow = (TagFlowLayout) contentView.findViewById(R.id.spec2Tag);
        spec1Label = (TextView) contentView.findViewById(R.id.spec1Label);
        spec2Label = (TextView) contentView.findViewById(R.id.spec2Label);
        scrollView = (ScrollView) contentView.findViewById(R.id.specLayout);
        okButton = (TextView) contentView.findViewById(R.id.btOk);
        emptyText = (TextView) contentView.findViewById(R.id.tvNoSpec);
    }

    /**
     * level2List is replaced on every call. In the single-level case, spec2Adapter is not rebuilt
     * and keeps whatever it held before. A negative defSpec2Index uses the adapter constructor
     * without a default index.
     */
    private void selectSpec1(SpecLevel1 spec1, int defSpec2Index) {
        level2List = spec1.getList();
        if (spec1.getList().size() == 1 && "规格".equals(spec1.getList().get(0).getName())) {
            spec2Label.setVisibility(View.GONE);
            spec2Flow.setVisibility(View.GONE);
            spec1Label.setText("规格");
        } else {
            spec1Label.setText("规格一");
            spec2Label.setVisibility(View.VISIBLE);
            spec2Flow.setVisibility(View.VISIBLE);
            if (defSpec2Index < 0) {
                spec2Adapter = new SpecLevel2TagAdapter(spec1.getList());
            } else {
                spec2Adapter = new SpecLevel2TagAdapter(spec1.getList(), defSpec2Index);
            }
            spec2Flow.setAdapter(spec2Adapter);
        }
        // The image always comes from the first level-2 entry, even when defSpec2Index selects
        // another. For example, index 2 preselects the third tag but shows the first entry's
        // picture.
        loadImage(level2List.get(0).getDetail().getSmall_img());
    }

    private void loadImage(String url) {
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.default_square);
        // 设置图片圆角角度
        options = options.transform(new RoundedCorners(30)).error(R.drawable.default_square);
        Glide.with(getContext()).load(url).apply(options).into(specImage);
    }

    private void onSpec1Selected(int position) {
        SpecLevel1 spec1 = level1List.get(position);
        // The first child's name only chooses the label format. The level-2 row resets to index 0,
        // so the price comes from the first child and the listener receives (position, 0).
        String spec2 = spec1.getList().get(0).getName();
        selectSpec1(spec1, 0);
        priceText.setText(String.format("¥ %s", spec1.getList().get(0).getDetail().getPrice()));
        if (!"规格".equals(spec2)) {
            selectedText.setText(String.format("已选：%s、%s", spec1.getName(), spec2));
        } else {
            selectedText.setText(String.format("已选：%s", spec1.getName()));
        }
        listener.onSpecChanged(position, 0);
    }

    private void onSpec2Selected(int position) {
        SpecLevel2 spec2 = level2List.get(position);
        loadImage(spec2.getDetail().getSmall_img());
        priceText.setText(String.format("¥ %s", spec2.getDetail().getPrice()));
        // If no level-1 tag is chosen yet, index 0 is selected so that the label and the index
        // passed to the listener refer to a real item.
        if (spec1Adapter.getSelectedPosition() < 0) {
            spec1Adapter.setSelectedPosition(0);
        }
        selectedText.setText("已选：" + spec1Adapter.getSelectedItem().getName() + "、" + spec2.getName());
        listener.onSpecChanged(spec1Adapter.getSelectedPosition(), position);
    }

    /**
     * A null or empty list only shows the empty text and returns, leaving level1List and the
     * adapters as they were. A negative defSpec1Index falls back to the first item; non-negative
     * indices must be in range for list and for that item's children.
     */
    public void setData(List<SpecLevel1> list, int defSpec1Index, int defSpec2Index) {
        if (list == null || list.size() == 0) {
            emptyText.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
            return;
        }
        level1List = list;
        emptyText.setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);
        SpecLevel1 defSpec1;
        if (defSpec1Index < 0) {
            defSpec1 = list.get(0);
        } else {
            defSpec1 = list.get(defSpec1Index);
        }
        // The label and price use the level-2 entry at defSpec2Index, or the first one when it is
        // negative. For spec1 "A" with that child "B" at price "12.50", this shows "已选：A、B" and
        // "¥ 12.50".
        String defSpec2 = defSpec1.getList().get(0).getName();
        if (!"规格".equals(defSpec2)) {
            selectedText.setText(String.format("已选：%s、%s", defSpec1.getName(), defSpec1.getList().get(defSpec2Index < 0 ? 0 : defSpec2Index).getName()));
        } else {
            selectedText.setText(String.format("已选：%s", defSpec1.getName()));
        }

        priceText.setText(String.format("¥ %s", defSpec1.getList().get(defSpec2Index < 0 ? 0 : defSpec2Index).getDetail().getPrice()));

        // The adapter receives defSpec1Index unchanged, even when it is negative, although
        // defSpec1 above fell back to the first item.
        spec1Adapter = new SpecLevel1TagAdapter(list, defSpec1Index);
        spec1Flow.setAdapter(spec1Adapter);

        selectSpec1(defSpec1, defSpec2Index);
    }

    /**
     * onSpecChanged receives the level-1 and level-2 indices. A level-1 tap always reports 0 for
     * level 2.
     */
    public interface OnSpecSelectListener {
        void onSpecConfirmed(SpecBean spec); // 规格确定

        void onSpecChanged(int spec1Index, int spec2Index); // 切换规格
    }
}
