/*
 * A registration-complete dialog that shows the user's name, card type and card image from a
 * RegisterDoneDialogEntity. Tapping the content or the background leads to MainHomeActivity_v2.
 * When the entity is marked as coming from WeiXin, an extra image appears; tapping it returns
 * RESULT_OK with a RegisterIsWeiXin extra and finishes the Activity. Views are bound by
 * ButterKnife in initViews, so setRegisterEntity has to come after binding or the fields are still
 * null.
 */
package com.zendavex.mobile.v2.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zendavex.mobile.R;
import com.zendavex.mobile.home.MainHomeActivity_v2;
import com.zendavex.mobile.service.response.entity.RegisterDoneDialogEntity;

public class RegisterDoneDialog extends BaseDialog2 {
    @BindView(R.id.text_register_name)
    TextView textRegisterName;
    @BindView(R.id.img_register_card)
    ImageView imgRegisterCard;
    @BindView(R.id.text_register_card)
    TextView textRegisterCard;
    @BindView(R.id.cl_dialog_bg)
    ConstraintLayout clDialogBg;
    @BindView(R.id.img_register_bg)
    ImageView imgRegisterBg;
    @BindView(R.id.img_wx_login)
    ImageView imgWxLogin;
    @BindView(R.id.text_wx_login)
    TextView textWxLogin;
    
    /**
     * Used for Glide, for broadcasts and for starting activities. The casts in onWeiXinLoginClick
     * and fitWindowToScreen require that an Activity was passed.
     */
    Context context = null;
    
    /**
     * Kept so that fillRegisterInfo can read it; while it is null, nothing is filled.
     */
    private RegisterDoneDialogEntity registerEntity;
    
    public RegisterDoneDialog(Context context) {
        super(context, R.style.dialog);
        this.context = context;
        
    }
    
    @Override
    protected void initViews() {
        // Assigns the @BindView fields. bindListeners and fillRegisterInfo dereference them, so
        // binding has to happen before either one runs.
        ButterKnife.bind(this);
    }
    
    @Override
    protected void setLayout() {
        setContentView(R.layout.dialog_register_done);
        // Back and outside taps close the dialog without the broadcast or the move to the home
        // screen.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }
    
    @Override
    protected void bindListeners() {
        super.bindListeners();
        // Both areas give the same result, since the two handlers have identical bodies.
        clDialogBg.setOnClickListener(view -> goHomeFromContent(view));
        imgRegisterBg.setOnClickListener(view -> goHomeFromBackground(view));
    }
    
    private void goHomeFromContent(View view) {
        //发送广播，关闭所有关注注册授权的页面
        Intent intent = new Intent();
        intent.setAction("Destroyregistrationinterface");
        context.sendBroadcast(intent);
        // The dialog itself is not dismissed here; only the new Activity is started.
        Intent intent2 = new Intent(context, MainHomeActivity_v2.class);
        context.startActivity(intent2);
    }
    
    private void goHomeFromBackground(View view) {
        //发送广播，关闭所有关注注册授权的页面
        Intent intent = new Intent();
        intent.setAction("Destroyregistrationinterface");
        context.sendBroadcast(intent);
        Intent intent2 = new Intent(context, MainHomeActivity_v2.class);
        context.startActivity(intent2);
    }
    
    private void onWeiXinLoginClick(View view) {
        Intent intent = new Intent();
        // The caller reads the "RegisterIsWeiXin" extra to tell this exit apart.
        intent.putExtra("RegisterIsWeiXin", true);
        ((Activity) context).setResult(Activity.RESULT_OK, intent);
        ((Activity) context).finish();
    }
    
    public void setRegisterEntity(RegisterDoneDialogEntity registerEntity) {
        this.registerEntity = registerEntity;
        if (registerEntity != null)
            fillRegisterInfo();
    }
    
    private void fillRegisterInfo() {
        if (this.registerEntity != null) {
            textRegisterCard.setText(registerEntity.getCardTypeName());
            // The name is wrapped in dashes with a fixed prefix; for example, a user name abc is
            // shown as —— 用户abc ——.
            textRegisterName.setText("—— 用户" + registerEntity.getUserName() + " ——");
            
            Glide.with(context)
                .load(registerEntity.getCardImgUrl())
                .into(imgRegisterCard);
            
            // These views are only ever made visible here, never hidden. A later call with a
            // non-WeiXin entity therefore leaves them as an earlier call set them.
            if (registerEntity.isFromWeiXin()) {
                imgWxLogin.setVisibility(View.VISIBLE);
                textWxLogin.setVisibility(View.VISIBLE);
                imgWxLogin.setOnClickListener(view -> onWeiXinLoginClick(view));
            }
        }
    }
    
    
    /**
     * Stretches the window to the pixel width and height of the default display, for example 1080
     * by 2340, and reuses the dialog style as the window animation resource.
     */
    public void fitWindowToScreen() {
        Window window = this.getWindow();
        window.setWindowAnimations(R.style.dialog);
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = display.getHeight();
        lp.width = display.getWidth();
        window.setAttributes(lp);
    }
}
