/*
 * Shows a screen with two buttons, each of which starts an RPVerify identity check with the same
 * token string and receives the outcome through an RPEventListener.
 */
package com.zendavex.mobile.faceauth;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.alibaba.security.realidentity.RPEventListener;
import com.alibaba.security.realidentity.RPResult;
import com.alibaba.security.realidentity.RPVerify;
import com.zendavex.mobile.R;

public class FaceAuthActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they return null and
        // setting the click listeners throws.
        setContentView(R.layout.activity_face_auth);

        findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes this activity and the token to RPVerify.start; the outcome reaches
                // onFinish as an RPResult plus a code and message string.
                RPVerify.start(FaceAuthActivity.this, "YOUR_VERIFY_TOKEN", new RPEventListener() {
                    @Override
                    public void onFinish(RPResult rpResult, String code, String message) {

                    }
                });
            }
        });

        findViewById(R.id.btn_start_verify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same token and listener shape as the first button, but the check is started
                // through startByNative instead of start.
                RPVerify.startByNative(FaceAuthActivity.this, "YOUR_VERIFY_TOKEN", new RPEventListener() {
                    @Override
                    public void onFinish(RPResult rpResult, String code, String message) {

                    }
                });
            }
        });
    }


}
