/*
 * A scan-failure dialog that back and outside taps cannot dismiss, whose text and controls depend
 * on a FailReasonType chosen at construction. show() first calls the base show, then stretches the
 * window to the display size and fills the message. The caller supplies both button listeners
 * through the setters; these need ButterKnife binding to have run, or the button fields are still
 * null.
 */
package com.zendavex.mobile.v2.ui.dialog;

import android.app.Activity;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendavex.mobile.R;

public class ScanCodeFailDialog extends BaseDialog2 {
    
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.text_main)
    TextView textMain;
    @BindView(R.id.btn_left)
    Button btnLeft;
    @BindView(R.id.btn_right)
    Button btnRight;
    @BindView(R.id.reason_layout)
    LinearLayout reasonLayout;
    
    /**
     * Fixed at construction and switched on in updateMessage; a null value would throw there.
     */
    FailReasonType failType;
    
    Activity activity;
    
    public ScanCodeFailDialog(Activity context, FailReasonType type) {
        super(context, R.style.dialog);
        activity = context;
        failType = type;
    }
    
    @Override
    protected void initViews() {
        ButterKnife.bind(this);
    }
    
    @Override
    protected void setLayout() {
        setContentView(R.layout.dialog_scan_code_fail);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
    
    public void setLeftBtnListener(View.OnClickListener listener) {
        btnLeft.setOnClickListener(listener);
    }
    
    public void setRightBtnListener(View.OnClickListener listener) {
        btnRight.setOnClickListener(listener);
    }
    
    public void fitWindowToScreen() {
        Window window = this.getWindow();
        window.setWindowAnimations(R.style.dialog);
        Display display = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = display.getHeight();
        lp.width = display.getWidth();
        window.setAttributes(lp);
    }
    
    
    @Override
    public void show() {
        super.show();
        // Runs after super.show(), so every show re-applies the full-screen size and the text for
        // failType.
        fitWindowToScreen();
        updateMessage();
    }
    
    private void updateMessage() {
        
        switch (failType) {
            // For a single location, only the first tip shows, and the reason list and left button
            // are hidden. OTHER shows both, so the caller's left-button listener matters only in
            // that case.
            case LOCATION_ONLY_ONE:
                textMain.setText(activity.getString(R.string.scan_code_fail_dialog_tip1));
                reasonLayout.setVisibility(View.GONE);
                btnLeft.setVisibility(View.GONE);
                break;
            case OTHER:
                textMain.setText(activity.getString(R.string.scan_code_fail_dialog_tip2));
                reasonLayout.setVisibility(View.VISIBLE);
                btnLeft.setVisibility(View.VISIBLE);
                break;
        }
    }
    
    
    public enum FailReasonType {
        LOCATION_ONLY_ONE,
        OTHER;
    }
}
