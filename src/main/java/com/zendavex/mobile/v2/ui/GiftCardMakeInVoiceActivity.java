/*
 * Shows a list screen for choosing gift cards to invoice. It has a status-bar-padded header, a
 * back button and a confirm button. The hooks depend on each other: setContent binds views, init
 * creates the adapter, findControls attaches the adapter to the bound list, and onLoad fills it
 * with eight empty strings. Confirm only shows a short toast.
 */
package com.zendavex.mobile.v2.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendavex.mobile.R;
import com.elnorix.framework.util.StatusBarUtils;
import com.zendavex.mobile.v2.ui.adapter.GiftCardMakeInvoiceAdapter;

import java.util.ArrayList;
import java.util.Arrays;

//我的礼品卡 -》选择要开发票的礼品卡号
public class GiftCardMakeInVoiceActivity extends BaseActivity {

    @BindView(R.id.header)
    ConstraintLayout header;
    @BindView(R.id.back)
    View back;

    @BindView(R.id.tv_total)
    TextView tvTotal;

    @BindView(R.id.tv_amount)
    TextView tvAmount;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.btn_confirm_invoice)
    Button confirmInvoice;

    @BindView(R.id.lyt_loading)
    LinearLayout lytLoading;

    @BindView(R.id.empty_view)
    EmptyView emptyView;
    GiftCardMakeInvoiceAdapter invoiceAdapter;

    @Override
    protected void findControls() {
        // This needs recyclerView bound in setContent and invoiceAdapter created in init; if
        // either hook has not run yet, the adapter set here is null or the view access fails.
        super.findControls();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(invoiceAdapter);
    }

    @Override
    protected void init() {
        super.init();
        invoiceAdapter = new GiftCardMakeInvoiceAdapter(this);
    }

    @Override
    protected void onLoad() {
        super.onLoad();
        // The copy into an ArrayList gives the adapter a resizable list, since Arrays.asList
        // returns one of fixed size.
        invoiceAdapter.setData(new ArrayList<>
                (Arrays.asList("", "", "", "", "", "", "", "")));
        invoiceAdapter.notifyDataSetChanged();
    }

    @Override
    protected void setContent() {
        super.setContent();
        setContentView(R.layout.activity_gift_card_make_in_voice);
        ButterKnife.bind(this);
    }

    @Override
    protected void setHeader() {
        super.setHeader();
        // Top padding equal to the status bar height keeps the header content below the status
        // bar.
        final int statusBarHeight = StatusBarUtils.getStatusBarHeight(mContext);
        header.setPadding(0, statusBarHeight, 0, 0);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onConfirmClick(View view) {
        Toast.makeText(mContext, "等待接口完善", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void setListener() {
        super.setListener();
        // The back view closes this activity without returning any result.
        back.setOnClickListener(view -> {
            onBackClick(view);
        });

        confirmInvoice.setOnClickListener((view -> {
            onConfirmClick(view);
        }));
    }
}
