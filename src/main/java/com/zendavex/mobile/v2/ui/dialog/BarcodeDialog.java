/*
 * Dialog showing a QR code built from content, with a title chosen by mall type. The constructor
 * or setters set both fields, onCreate sets the layout once, and show() refreshes the title and
 * image on every call. A setter therefore takes effect on the next show().
 */
package com.zendavex.mobile.v2.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.BarcodeUtils;

/**
 * Shows the QR code of a paid scan-code order, for the exit check of the supermarket or the 7-11.
 */
public class BarcodeDialog extends Dialog {

    public enum MallType {
        MARKET, SEVEN11
    }

    private MallType mallType;
    private String content;

    public BarcodeDialog(Context context, MallType mallType, String content) {
        super(context, R.style.gmall_base_module_dialog_style);
        this.mallType = mallType;
        this.content = content;
    }

    public void setMallType(MallType mallType) {
        this.mallType = mallType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_order_barcode);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void show() {
        // super.show() must come first because it runs onCreate on the first call, and the views
        // below exist only after setContentView.
        super.show();
        ((TextView) findViewById(R.id.tvBarcodeTitle)).setText(mallType == MallType.SEVEN11 ? "7-11出店核验码" : "超市出口核验码");
        ImageView image = findViewById(R.id.ivBarcode);
        try {
            image.setImageBitmap(BarcodeUtils.createQrCode(content, 480, 480));
        } catch (WriterException e) {
            image.setImageDrawable(null);
        }
    }
}
