/*
 * Runs registration as four fragment pages in a GEViewPager whose adapter supplies the sex, mall,
 * tag and done pages. The phone number and a 1-based starting step come from intent extras, and
 * fragments advance the flow by calling showNextFragment. On page index 2 the header's right
 * button shows a skip label. Both that button and the back key call onSkip and then proceed on the
 * tag fragment. On the other pages, back falls through to the base handling.
 */
package com.zendavex.mobile.v2.ui;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.comm.widgets.GEViewPager;
import com.zendavex.mobile.v2.ui.adapter.RegisterPagerAdapter;
import com.zendavex.mobile.login.register.RegisterTagFragment;

public class RegistActivity_v3 extends BaseActivity implements View.OnClickListener {

    static final String logTag = "** RegistActivity_v3";

    String mobile;
    int step;
    LocalBroadcastManager broadcastManager = null;
    GEApplication app = null;
    RegisterPagerAdapter pagerAdapter;

    @BindView(R.id.view_pager)
    GEViewPager viewPager;


    @Override
    protected void doBackPressed() {
        // On the tag page, back does not leave the screen; it skips the step exactly like the
        // header button.
        if (viewPager.getCurrentItem() == 2) {
            RegisterTagFragment tagFragment = (RegisterTagFragment) pagerAdapter.getItem(2);
            tagFragment.onSkip();
            tagFragment.proceed();
        } else
            super.doBackPressed();
    }

    @Override
    protected void findControls() {
        super.findControls();

        ButterKnife.bind(this);

        viewPager.setScanScroll(false);
        viewPager.setOffscreenPageLimit(0);
    }

    /**
     * Returns the number passed as the RegisterMobile extra, or null when the extra was absent.
     */
    public String getMobile() {
        return mobile;
    }

    @Override
    protected void init() {
        mobile = getIntent().getStringExtra("RegisterMobile");
        // Defaults to 0 when the extra is absent, which setListener treats as "start at the first
        // page".
        step = getIntent().getIntExtra("RegisterStep", 0);
        app = (GEApplication) getApplication();
        // The adapter is built here but attached only in setListener, so init must run before
        // setListener.
        pagerAdapter = new RegisterPagerAdapter((FragmentActivity) mContext);
    }

    @Override
    protected void onLoad() {
        super.onLoad();
    }

    @Override
    protected void setContent() {
        setContentView(R.layout.activity_regist_v3);
    }

    @Override
    protected void setHeader() {
        super.setHeader();
        mHeaderLeft.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_header_back_light));
        mHeaderRight.setVisibility(View.GONE);
    }

    @Override
    protected void setListener() {
        super.setListener();

        viewPager.setAdapter(pagerAdapter);

        // step is 1-based: 1, 2 and 3 open page index 0, 1 and 2, and any other value opens the
        // first page. For example, step 3 selects index 2, which also shows the skip button.
        if (step <= 0 || step >= 4) {
            viewPager.setCurrentItem(0);
        } else {
            viewPager.setCurrentItem(step - 1);
            if (2 == viewPager.getCurrentItem()) {
                mHeaderRight.setVisibility(View.VISIBLE);
                mHeaderRight.setText(getString(R.string.skip_adv));
                mHeaderRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RegisterTagFragment tagFragment = (RegisterTagFragment) pagerAdapter.getItem(2);
                        tagFragment.onSkip();
                        tagFragment.proceed();
                    }
                });
            } else {
                mHeaderRight.setVisibility(View.GONE);
            }
        }
    }

    public void showNextFragment() {
        // Moves one page forward. ViewPager keeps the index inside the adapter's four pages, so on
        // the last page the current item stays at 3.
        if (viewPager.getCurrentItem() < 4)
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);

        // The header button is updated after every move, so it is visible only while the tag page
        // is current.
        if (2 == viewPager.getCurrentItem()) {
            mHeaderRight.setVisibility(View.VISIBLE);
            mHeaderRight.setText(getString(R.string.skip_adv));
            // Like the back press, this handler marks the step as skipped and then calls proceed().
            mHeaderRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RegisterTagFragment tagFragment = (RegisterTagFragment) pagerAdapter.getItem(2);
                    tagFragment.onSkip();
                    tagFragment.proceed();
                }
            });
        } else {
            mHeaderRight.setVisibility(View.GONE);
        }
    }

}
