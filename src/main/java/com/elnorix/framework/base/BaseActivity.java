/*
 * Base activity that sets up every screen in one fixed order: it inflates the layout from
 * getLayout and binds views with ButterKnife. It then makes the status bar transparent with dark
 * icons, registers with BaseApplication, and runs initView, initData and initEvent in that order.
 * onDestroy releases the binding and the registration. Subclasses can take the back key through
 * onBack and open other activities with a fade through launchActivity.
 */
package com.elnorix.framework.base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elnorix.framework.R;
import com.elnorix.framework.util.StatusBarUtils;
import com.elnorix.framework.util.ViewClickUtils;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Held from onCreate so onDestroy can release the bindings; it stays null if setup threw
     * before binding.
     */
    private Unbinder unBinder;

    public abstract int getLayout();

    public void initView() {
    }

    public void initData() {
    }

    @Override
    public Resources getResources() {
        return super.getResources();
    }

    public void initEvent() {
    }

    public void launchActivity(Class<? extends Activity> class1) {
        launchActivity(class1, null);
    }

    /**
     * Extras are attached only when a bundle is given, and the fade animation is set right after
     * startActivity so that it covers this transition.
     */
    public void launchActivity(Class<? extends Activity> class1, Bundle bundle) {
        Intent intent = new Intent(this, class1);
        if (bundle != null)
            intent.putExtras(bundle);
        startActivity(intent);
        overridePendingTransition(R.anim.ac_transition_fade_in, R.anim.ac_transition_fade_out);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layout = getLayout();
        try {
            // A layout id of 0 skips setContentView, leaving the subclass to set its own content.
            if (layout != 0) {
                setContentView(layout);
            }
            unBinder = ButterKnife.bind(this);
            // 初始化状态栏
            StatusBarUtils.setFitsSystemWindows(this, false);
            StatusBarUtils.setTranslucentStatusBar(this);
            StatusBarUtils.setStatusBarCompat(this, getResources().getColor(R.color.transparent));
            StatusBarUtils.setStatusBarDarkMode(this, true);
            StatusBarUtils.setStatusBarDefaultAlpha(this);

            BaseApplication.addActivity(this);
            initView();
            initData();
            initEvent();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOnClickListener(View view, View.OnClickListener onClickListener) {
        ViewClickUtils.setClickWithAlpha(view, onClickListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.unBinder != null)
            try {
                this.unBinder.unbind();
            } catch (Exception e) {
                e.printStackTrace();
            }
        BaseApplication.baseRemoveActivity(this);
    }

    public Boolean onBack() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Only a true from onBack consumes the back key; otherwise the normal handling, such
            // as finishing the activity, continues.
            if (onBack()) return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
