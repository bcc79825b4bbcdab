/*
 * Shows an invoice record list with a button that opens GiftCardMakeInVoiceActivity. createView
 * builds the adapter, initViews binds the views and attaches the adapter, and onViewReady fills
 * the list. The rows come from a fixed list of eight empty strings rather than from a request, so
 * the list always shows eight rows and the empty view stays hidden.
 */
package com.zendavex.mobile.v2.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zendavex.mobile.R;
import com.elnorix.framework.image.DensityUtils;
import com.zendavex.mobile.v2.ui.EmptyView;
import com.zendavex.mobile.v2.ui.GiftCardMakeInVoiceActivity;
import com.zendavex.mobile.v2.ui.adapter.InvoiceRecordAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 开票记录列表
 */
public class InvoiceRecordFragment extends BaseFragment {

    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(R.id.recy)
    RecyclerView recy;
    @BindView(R.id.btn_card_bg)
    CardView btnCardBg;
    @BindView(R.id.btn_invoice)
    Button btnInvoice;
    /**
     * ButterKnife binding released in onRecycle.
     */
    private Unbinder unbinder;
    /**
     * Created in createView so it exists when initViews attaches it to recy.
     */
    InvoiceRecordAdapter adapter;

    @Override
    protected void onRecycle() {
        super.onRecycle();
        unbinder.unbind();
    }

    @Override
    protected void initViews(View view) {
        unbinder = ButterKnife.bind(this, view);
        recy.setLayoutManager(new LinearLayoutManager(activity));
        recy.setAdapter(adapter);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invoice_record, container, false);
        adapter = new InvoiceRecordAdapter(activity);
        return view;
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();

        // Hidden because the list filled below is never empty.
        emptyView.setVisibility(View.GONE);
        // Eight empty strings give eight rows; the adapter decides what each row shows.
        ArrayList<String> list = new ArrayList<>(Arrays.asList("", "", "", "", "", "", "", ""));
        adapter.setData(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void setListeners(View view) {
        super.setListeners(view);
        // The click only forwards to openInvoiceForm.
        btnInvoice.setOnClickListener(view1 -> openInvoiceForm(view1));
    }

    private void openInvoiceForm(View view) {
        // 进入开发票页面
        Intent intent = new Intent(activity, GiftCardMakeInVoiceActivity.class);
        // Opens the invoice form with no extras, so the form gets no record data from this list.
        activity.startActivity(intent);
    }

    private void showEmptyView() {
        emptyView.setImageResSized(R.drawable.gift_card_empty, DensityUtils.dp2px(activity, 285.0F), DensityUtils.dp2px(activity, 330.0F));
        emptyView.setVisibility(View.VISIBLE);
    }
}
