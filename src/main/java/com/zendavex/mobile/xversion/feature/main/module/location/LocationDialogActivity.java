/*
 * Shows the location dialog fragment in a window sized to 85 percent of the screen height and
 * pinned to the bottom, with the back key disabled. For example, a 2000-pixel-high display gives a
 * 1700-pixel window.
 */
package com.zendavex.mobile.xversion.feature.main.module.location;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.zendavex.mobile.R;

public class LocationDialogActivity extends AppCompatActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_dialog);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);//获取当前屏幕的宽高像素等信息
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = (int)(dm.heightPixels * 0.85);
        getWindow().setAttributes(params);
        getWindow().setGravity(Gravity.BOTTOM);
        // Adds the fragment only on first creation; after recreation the fragment manager restores
        // the existing one, so adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.frag, LocationDialogFragment.newInstance("","1")).commit();
        }
    }

    /**
     * This empty override means the back key does not close this activity.
     */
    @Override
    public void onBackPressed() {
    }

}
