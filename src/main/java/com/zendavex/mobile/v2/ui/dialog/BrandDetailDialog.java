/*
 * Shows a brand's name, location, phone, opening hours, type and description with its logo in a
 * cancelable dialog. A brand may be handed over through setBrand before or after the views are
 * bound. The bound flag, set in initViews, keeps bindBrandData from touching unbound views, and
 * onAfterInit binds any brand stored earlier. Tapping a listed phone number opens the dialer and
 * closes the dialog.
 */
package com.zendavex.mobile.v2.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.comm.widgets.ShadowImageView;
import com.zendavex.mobile.service.response.entity.BrandEntity;

public class BrandDetailDialog extends BaseDialog2 {
    Context context = null;
    /**
     * False until initViews has bound the views; bindBrandData does nothing while it is false.
     */
    boolean bound = false;

    BrandEntity brand;

    @BindView(R.id.iv_brand_logo)
    ShadowImageView ivBrandLogo;
    @BindView(R.id.tv_brand_name)
    TextView tvBrandName;
    @BindView(R.id.tv_brand_location)
    TextView tvBrandLocation;
    @BindView(R.id.tv_brand_phone)
    TextView tvBrandPhone;
    @BindView(R.id.tv_brand_clock)
    TextView tvBrandClock;
    @BindView(R.id.tv_brand_activity)
    TextView tvBrandActivity;
    @BindView(R.id.tv_brand_description)
    TextView tvBrandDescription;

    @BindView(R.id.lyt_brand_activity)
    LinearLayout lytBrandActivity;
    @BindView(R.id.lyt_empty_activity)
    LinearLayout lytEmptyActivity;

    public BrandDetailDialog(Context context) {
        super(context, R.style.dialog);
        this.context = context;
    }

    private void dial(String phoneNo) {
        // ACTION_DIAL only opens the dialer with the number filled in and does not place the call;
        // the dialog is dismissed after the dialer is started.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNo));
        context.startActivity(intent);
        dismiss();
    }

    private void bindBrandData() {
        // Returning early means a brand set before binding is only stored; onAfterInit shows it
        // once the views exist.
        if (!bound) return;

        tvBrandName.setText(brand.getBrand_name());
        // Empty location, phone and hours fall back to this shared placeholder text rather than
        // leaving the view blank.
        String emptyContent = context.getResources().getString(R.string.brand_detail_empty_item);
        if (!StringUtils.isEmpty(brand.getFloor_name())){
            tvBrandLocation.setText(brand.getFloor_name());
        }else {
            tvBrandLocation.setText(emptyContent);
        }
        if (!StringUtils.isEmpty(brand.getTelephone())){
            tvBrandPhone.setText(brand.getTelephone());
            // The listener reads brand at tap time, so it dials the number of whichever brand is
            // current when tapped.
            tvBrandPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dial(brand.getTelephone());
                }
            });
        }else {
            tvBrandPhone.setText(emptyContent);
            // Clearing the listener stops a reused dialog from dialling a previous brand's number
            // when the new brand has none.
            tvBrandPhone.setOnClickListener(null);
        }

        if (!StringUtils.isEmpty(brand.getBusiness_time())){
            tvBrandClock.setText(brand.getBusiness_time());
        }else {
            tvBrandClock.setText(emptyContent);
        }

        lytEmptyActivity.setVisibility(View.GONE);
        // Reset first so a previous brand's description does not remain when the new one has none;
        // an empty but non-null description is shown as is.
        tvBrandDescription.setText("");
        if (brand.getDescription() != null){
            tvBrandDescription.setText(brand.getDescription());
        }

        // Hidden first and shown only for a non-empty type name, so repeated binds never leave a
        // stale label.
        tvBrandActivity.setVisibility(View.GONE);

        if (!StringUtils.isEmpty(brand.getType_name())){
            tvBrandActivity.setVisibility(View.VISIBLE);
            tvBrandActivity.setText(brand.getType_name());
        }

        // Loads the logo as a bitmap into the target supplied by ivBrandLogo instead of into the
        // view directly.
        Glide
                .with(context)
                .asBitmap()
                .load(brand.getLogo())
                .into(ivBrandLogo.getTarget());


    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        // Set only after bind succeeds, so bindBrandData never runs against null views.
        bound = true;
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.view_brand_detail);
        setCancelable(true);
        // Unlike the other dialogs here, a touch outside the window also closes this one.
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onAfterInit() {
        super.onAfterInit();
        // Covers the case where setBrand was called before initViews; if initViews has not run by
        // now, bindBrandData still returns early.
        if (brand != null){
            bindBrandData();
        }
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
    }

    public void setBrand (BrandEntity brand){
        this.brand = brand;
        // A null brand is stored, but nothing is rebound, so the views keep the previous brand's
        // data.
        if (brand != null){
            bindBrandData();
        }
    }
}
