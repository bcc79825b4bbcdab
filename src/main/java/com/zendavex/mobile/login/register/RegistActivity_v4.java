/*
 * Hosts a paged registration flow and first sends the user to a mall picker, closing the screen if
 * that picker is cancelled. The chosen mall's name and number, and a later result matched against
 * the adapter's register-step request code, are pushed into the pager adapter. Public getters
 * expose the mobile number and fromWeiXin values read from the launching intent, along with the
 * completion dialog data. showNextFragment moves the pager forward up to index 2, and back is
 * ignored on page index 1.
 */
package com.zendavex.mobile.login.register;

import android.content.Intent;
import android.view.KeyEvent;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.widgets.GEViewPager;
import com.zendavex.mobile.login.register.choosemall.ChooseMallActivity;
import com.zendavex.mobile.service.response.entity.MallEntity;
import com.zendavex.mobile.service.response.entity.RegisterDoneDialogEntity;
import com.zendavex.mobile.v2.ui.BaseActivity;

public class RegistActivity_v4 extends BaseActivity {
    String mobile;
    private RegisterPagerAdapter_v4 pagerAdapter;

    private RegisterDoneDialogEntity dialogEntity;
    private boolean fromWeiXin;

    @BindView(R.id.view_pager)
    GEViewPager viewPager;

    @Override
    protected void findControls() {
        super.findControls();
        ButterKnife.bind(this);
        viewPager.setScanScroll(false);
        viewPager.setOffscreenPageLimit(0);
        // pagerAdapter is created in init, so init must already have run by this point or the
        // pager gets no adapter.
        viewPager.setAdapter(pagerAdapter);
    }

    public RegisterDoneDialogEntity getDialogEntity() {
        // Copies the current fromWeiXin value into the entity on every read, and setDialogEntity
        // must have been called first.
        dialogEntity.setFromWeiXin(fromWeiXin);
        return dialogEntity;
    }

    public String getMobile() {
        return mobile;
    }

    @Override
    protected void init() {
        // The picker is launched before the intent extras are read, and its answer arrives later
        // in onActivityResult under request code 99.
        startActivityForResult(new Intent(this, ChooseMallActivity.class), CHOOSE_MALL_REQUEST_CODE);
        mobile = getIntent().getStringExtra("RegisterMobile");
        fromWeiXin = getIntent().getBooleanExtra("RegisterIsWeiXin", false);
        pagerAdapter = new RegisterPagerAdapter_v4((FragmentActivity) mContext);
    }

    public boolean isFromWeiXIn() {
        return fromWeiXin;
    }

    private static final int CHOOSE_MALL_REQUEST_CODE = 99;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == CHOOSE_MALL_REQUEST_CODE) {
            // Backing out of the mall picker ends the whole registration screen.
            if (resultCode == RESULT_CANCELED) {
                finish();
            } else if (resultCode == RESULT_OK) {
                // The picker returns a MallEntity under "ChooseMallEntity", and both its company
                // name and company number are handed to the adapter.
                MallEntity entity = (MallEntity) data.getSerializableExtra("ChooseMallEntity");
                final String mall_name = entity.getCompany_name();
                pagerAdapter.setMallName(mall_name);
                pagerAdapter.setCompanyNo(entity.getCompany_no());
            }
        } else if (requestCode == pagerAdapter.getRegisterStep()) {
            if (resultCode == RESULT_OK) {
                String content = data.getStringExtra("GetScanContent");
                pagerAdapter.setRecommendContent(content);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //如果是第二步，阻止返回上一步
            if (viewPager.getCurrentItem() == 1) {
                return true;
            }
        }
        // Any other key, or back on any page but index 1, takes the default handling.
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void setContent() {
        super.setContent();
        setContentView(R.layout.activity_regist_v4);
    }

    public void setDialogEntity(RegisterDoneDialogEntity entity) {
        dialogEntity = entity;
    }

    public void showNextFragment() {
        // Moves forward one page, never past index 2. From index 1 it goes to 2, and from index 2
        // it stays put.
        if (viewPager.getCurrentItem() < 2)
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
    }
}
