/*
 * Asks the user for a six-digit payment password in a dialog-style activity and returns it to the
 * caller. onCreate hides the title bar, keeps the intent extras and wires both buttons and the
 * find-back link to onClick. Touching the password field shows the FocusTipHelper tip. Each path
 * that finishes sets result code 500 with a "pwd" extra, which holds the digits on confirm and an
 * empty string on cancel or Back. The find-back link opens FindBackPwdActivity with the same
 * extras and leaves this screen open.
 */
package com.zendavex.mobile.v2.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.FocusTipHelper;

import java.util.regex.Pattern;

/**
 * 窗口输入用户原密码View类，采用独立Activity窗体方式
 */

public class PwdInputActivity extends Activity implements View.OnClickListener {

	 /**
	  * Replaced by an empty Bundle in onCreate when the intent has none, so it can always be
	  * forwarded.
	  */
	 private  Bundle extras = null;	    //intent传入的扩展数据包引用  
     private  EditText     pwdEditText = null;	        //原密码输入框引用
     private Button cancelButton;       //取消按钮引用
     private Button confirmButton;      //确认按钮引用
     private TextView findBackPwdLink;  //找回密码连接引用
     private FocusTipHelper inputHelper;   //焦点切换提示帮助类

     /** (non-Javadoc)
      * @see android.app.Activity#onBackPressed()
      */
     @Override
     public void onBackPressed() {
         //优先判断是否是点击软键盘返回的
         if(inputHelper.getTipView().getVisibility() == View.VISIBLE)
             inputHelper.hideTip();
         else{
         //自动退出当前窗口
             Intent intent = new Intent();
             // Reached only when the tip is hidden; while the tip is visible, Back just hides it.
             intent.putExtra("pwd", "");
             // Cancel uses the same code as confirm, so the caller tells them apart by whether
             // "pwd" is empty.
             setResult(500, intent); //设定关闭当前窗口后返回windows的值
             finish();
         }
     }

     /** (non-Javadoc)
      * @see android.view.View.OnClickListener#onClick(android.view.View)
      */
     @Override
     public void onClick(View v) {
         switch(v.getId()){
             case R.id.activity_et_inputpwd_findback_pwd:   // 找回密码链接
             {
                 Intent intent = new Intent();
                 // Forwards the extras this screen received to FindBackPwdActivity.
                 intent.putExtras(extras);
                 intent.setClass(this, FindBackPwdActivity.class);
                 startActivity(intent);
             }
             break; 
             case R.id.activity_input_dialog_no:    //用户点击取消按钮
             {
                 Intent intent = new Intent();
                 intent.putExtra("pwd", "");
                 setResult(500, intent); //设定关闭当前窗口后返回windows的值
                 finish();
             }
             break; 
             case R.id.activity_input_dialog_yes:   //用户点击确定按钮
             {
                 String pwd = pwdEditText.getText().toString();
                 
                 // Pattern.matches needs the whole text to match, so only exactly six digits pass;
                 // "12345" or "12a456" show the toast.
                 if(pwd != null && !pwd.equalsIgnoreCase("") && Pattern.matches("\\d{6}", pwd)){

                     Intent intent = new Intent();
                     intent.putExtra("pwd", pwd);
                     setResult(500, intent); //设定关闭当前窗口后返回windows的值
                     finish();
                 }
                 else
                     Toast.makeText(this, "请输入6位数字的支付密码！", Toast.LENGTH_SHORT).show();
             }
             break;
         }
     }

     /** (non-Javadoc)
      * @see android.app.Activity#onCreate(android.os.Bundle)
      */
     @Override
     protected void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         //无标题栏显示
         requestWindowFeature(Window.FEATURE_NO_TITLE);
         //设置Layout View
         setContentView(R.layout.activity_inputpwd);
        
         //获取窗口扩展数据包
         extras = getIntent().getExtras();    
         if(extras == null)
             extras = new Bundle();
        
         //获取窗口部件对象
         cancelButton = (Button)findViewById(R.id.activity_input_dialog_no); //取消按钮
         confirmButton = (Button)findViewById(R.id.activity_input_dialog_yes);  //确定按钮
         pwdEditText = (EditText)findViewById(R.id.activity_et_inputpwd); // 原密码输入框
         findBackPwdLink = (TextView)findViewById(R.id.activity_et_inputpwd_findback_pwd); // 忘记原密码链接
         inputHelper = new FocusTipHelper(this, this, pwdEditText);
         //设置支付密码输入框点击事件
         pwdEditText.setOnTouchListener(new View.OnTouchListener(){
             
             @Override
             public boolean onTouch(View v, MotionEvent event) {
                 inputHelper.showTip();
                 // Returning true consumes the touch, so the EditText's own touch handling does
                 // not run and only the tip is shown.
                 return true;
             }});
         //注册事件
         cancelButton.setOnClickListener(this);
         confirmButton.setOnClickListener(this);
         findBackPwdLink.setOnClickListener(this);
     }

 
}
