/*
 * Shows an invoice error screen with a titled header and a close button that finishes the
 * activity.
 */
package com.zendavex.mobile.v2.ui;

import android.view.View;
import android.widget.Button;

import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendavex.mobile.R;

public class InvoiceErrorActivity extends BaseActivity {
    @BindView(R.id.btn_close)
    Button btnClose;

    @Override
    protected void setContent() {
        super.setContent();
        setContentView(R.layout.activity_invoice_error);
    }

    @Override
    protected void setHeader() {
        super.setHeader();
        mHeaderLeft.setBackgroundDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.icon_header_back_light, null));
        mHeaderView.setText(R.string.invoice_activity_title);
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Closing sets no result, so the caller receives the default cancelled result.
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void findControls() {
        super.findControls();
        // Binding must happen before btnClose is read; without it the field stays null.
        ButterKnife.bind(this);
    }
}
