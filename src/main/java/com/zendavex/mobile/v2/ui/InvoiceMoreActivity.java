/*
 * Lets the user add a remark, address and bank detail to an invoice, pre-filling address and bank
 * from the launching Intent. init reads those extras into fields, initControls binds the views and
 * copies the values into the boxes, and submitAndFinish builds the result. If every box is blank
 * after trimming, it finishes without setting a result; otherwise each non-empty box goes back
 * under its own extra with RESULT_OK.
 */
package com.zendavex.mobile.v2.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.StringUtils;

public class InvoiceMoreActivity extends BaseActivity {

    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.et_bank)
    EditText etBank;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    /**
     * Start as empty strings so initControls can test them even when the Intent has no such
     * extras.
     */
    String address = "";
    String bank = "";

    @Override
    protected void setContent() {
        super.setContent();
        setContentView(R.layout.activity_invoice_more);
    }

    @Override
    protected void setHeader() {
        super.setHeader();
        mHeaderView.setText(getResources().getString(R.string.invoice_activity_title));
        mHeaderLeft.setBackgroundDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.icon_header_back_light, null));
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Passing the activity itself compiles only because BaseActivity is a
        // View.OnClickListener.
        btnSubmit.setOnClickListener(this);
    }

    @Override
    protected void doViewClick(View v) {
        super.doViewClick(v);

        switch (v.getId()) {
            case R.id.btn_submit:
                submitAndFinish();
                break;
        }
    }

    @Override
    protected void init() {
        super.init();
        if (getIntent().hasExtra("InvoiceAddress")) {
            address = getIntent().getStringExtra("InvoiceAddress");
        }
        if (getIntent().hasExtra("InvoiceBank")) {
            bank = getIntent().getStringExtra("InvoiceBank");
        }
    }

    @Override
    protected void initControls() {
        super.initControls();
        // Views are bound before the pre-fill below writes into them.
        ButterKnife.bind(this);

        if (!StringUtils.isEmpty(address)) {
            etAddress.setText(address);
            // Puts the cursor after the pre-filled text.
            etAddress.setSelection(address.length());
        }
        if (!StringUtils.isEmpty(bank)) {
            etBank.setText(bank);
            etBank.setSelection(bank.length());
        }
    }

    private void submitAndFinish() {
        String remark = etRemark.getText().toString();
        // These locals shadow the fields, so the result reflects the edited boxes, not the values
        // passed in.
        String address = etAddress.getText().toString();
        String bank = etBank.getText().toString();

        // The blank test trims but the checks below do not: with remark "x" and an address of two
        // spaces, both are returned, the address still as two spaces.
        if (remark.trim().isEmpty() && address.trim().isEmpty() && bank.trim().isEmpty()) {
            finish();
        } else {
            Intent data = new Intent();
            if (!remark.isEmpty()) {
                data.putExtra("InvoiceRemark", remark);
            }
            if (!address.isEmpty()) {
                data.putExtra("InvoiceAddress", address);
            }
            if (!bank.isEmpty()) {
                data.putExtra("InvoiceBank", bank);
            }
            setResult(Activity.RESULT_OK, data);
            finish();
        }

    }
}
