/*
 * Shows a coupon card sized to nearly fill the screen and anchored to its bottom, with a WeChat
 * mini-program code, and shares the card view to WeChat friends or moments. Each BaseActivity hook
 * does one step: setContent inflates the layout, findControls binds the views, setListener wires
 * the three buttons, init sizes the window and reads the coupon from the intent, and onLoad fills
 * the card and fetches the code image. Views must be bound before setListener or onLoad touch
 * them. The code image comes from two chained enqueued calls, an access token and then the image
 * itself. Both calls are kept in fields so doRecyle can cancel whichever is pending.
 */
package com.zendavex.mobile.home.company.coupon.center;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.comm.tools.DateUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.core.data.remote.retrofit.manager.MallRetrofitManager;
import com.zendavex.mobile.service.response.WXAccesstokenResponse;
import com.zendavex.mobile.service.response.entity.CouponCenterEntity;
import com.zendavex.mobile.v2.ui.BaseActivity;
import com.zendavex.mobile.wxapi.WXShareFunction;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CouponShareActivity extends BaseActivity {

    /**
     * Tag for the debug log of the code-image response.
     */
    protected static final String TAG = "CouponShareActivity";

    /**
     * The eight view fields below are assigned by ButterKnife.bind in findControls, so they stay
     * non-private.
     */
    @BindView(R.id.img_share_to_friends)
    ImageView shareToFriends;

    @BindView(R.id.img_share_to_circle)
    ImageView shareToCicle;

    /**
     * Card whose view is handed to the share helper; its corner radius is zeroed just before
     * sharing.
     */
    @BindView(R.id.card_bg)
    CardView cardBg;

    @BindView(R.id.coupon_logo)
    ImageView couponLogo;

    @BindView(R.id.img_barcode)
    ImageView barCode;

    @BindView(R.id.coupon_desc)
    TextView coupnDesc;

    @BindView(R.id.coupon_name)
    TextView coupnName;

    @BindView(R.id.text_cancle)
    TextView cancle;

    /**
     * Stays null when the intent lacks the extra, and fillCouponInfo then leaves the card text
     * unset.
     */
    private CouponCenterEntity couponEntity;

    /**
     * Only assigned once the token call has succeeded, so it can still be null when the token call
     * is cancelled.
     */
    private Call<ResponseBody> barCodeCall;
    private Call<WXAccesstokenResponse> accessTokenCall;

    @Override
    protected void doRecyle() {
        super.doRecyle();
        // Cancels any pending call so its callback does not load images into views of a finished
        // activity.
        if(accessTokenCall != null && !accessTokenCall.isCanceled()) {
            accessTokenCall.cancel();
            accessTokenCall = null;
        }
        if(barCodeCall != null && !barCodeCall.isCanceled()) {
            barCodeCall.cancel();
            barCodeCall = null;
        }
    }

    @Override
    protected void setContent() {
        super.setContent();
        setContentView(R.layout.activity_coupon_share);
    }

    @Override
    protected void findControls() {
        super.findControls();
        ButterKnife.bind(this);
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Each share handler finishes the activity right after handing off the card.
        shareToFriends.setOnClickListener(v -> {
            shareToWx(v);
        });
        shareToCicle.setOnClickListener(v -> {
            shareToCircle(v);
        });
        cancle.setOnClickListener(v -> {
            onCancel(v);
        });
    }

    @Override
    protected void init() {
        super.init();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // Leaves a 92dp gap: a 1920px-tall screen at density 3 gives 1920 - 276 = 1644px of
        // height.
        attributes.height = dm.heightPixels - (int) (dm.density * 92);
        getWindow().setAttributes(attributes);
        // Bottom gravity puts the 92dp gap at the top of the screen.
        getWindow().setGravity(Gravity.BOTTOM);
        Intent intent = getIntent();
        if(intent != null) {
            // The coupon arrives as a Serializable extra under the key "CouponDetailEntity".
            couponEntity = (CouponCenterEntity) intent.getSerializableExtra("CouponDetailEntity");
        }
    }

    @Override
    protected void onLoad() {
        super.onLoad();
        // The image fetch is asynchronous, so the card text is normally shown before the code
        // image arrives.
        loadBarCode();
        fillCouponInfo();
    }

    private void fillCouponInfo() {
        if(couponEntity == null) {
            return;
        }
        Glide.with(mContext).load(couponEntity.getThumbnail()).into(couponLogo);
        coupnName.setText(couponEntity.getTitle());
        // An empty validity period stays empty, which skips the date conversion and leaves the
        // expiry placeholder blank.
        String endTime = StringUtils.isEmpty(couponEntity.getValidity_period()) ? "" : couponEntity.getValidity_period();
        if (!StringUtils.isEmpty(endTime)){
            //有效截止日期,如2017-07-07转化2017.07.07格式
            endTime = DateUtils.convertDateFormat(endTime, "yyyy-MM-dd", "yyyy.MM.dd");
        }
        // Company name and formatted expiry text are joined with " | " into one line.
        coupnDesc.setText(couponEntity.getCompany_name() + " | " + String.format(mContext.getString(R.string.gift_card_item_expire),endTime));
    }

    private void loadBarCode() {
        // Step one: fetch an access token, whose data value is then passed to the code request.
        accessTokenCall = MallRetrofitManager.getApiService().getWxAccessToken();
        accessTokenCall.enqueue(new Callback<WXAccesstokenResponse>() {
            @Override
            public void onResponse(Call<WXAccesstokenResponse> call, Response<WXAccesstokenResponse> response) {
                WXAccesstokenResponse wxAccesstokenResponse = response.body();
                // A missing body or any err other than "0" ends the chain silently, so no code
                // image appears.
                if(wxAccesstokenResponse == null || !TextUtils.equals(wxAccesstokenResponse.getErr(), "0")) {
                    return;
                }
                Map<String, String> params = new HashMap<>();
                // The code is requested for the current mall's company number as scene and a fixed
                // page path.
                params.put("scene", GEApplication.getInstance().getMallInfo().getCompany_no());
                params.put("page", "pages/index/coupon/coupon");
                barCodeCall = MallRetrofitManager.getApiService().getMiniProgramCode(wxAccesstokenResponse.getData(), params);
                barCodeCall.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        LogUtils.debug(TAG, "response=" + response);
                        ResponseBody body = response.body();
                        if (body == null) {
                            return;
                        }
                        // The body carries raw image bytes, which are decoded straight into a
                        // bitmap.
                        InputStream is = body.byteStream();
                        Bitmap bitmap = BitmapFactory.decodeStream(is);
                        // The stream is closed after decoding; a close failure is only printed.
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // The decoded bitmap is shown circle-cropped in the barCode view.
                        Glide.with(mContext).load(bitmap).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(barCode);
                    }

                    // Failures of either call are ignored and the code view stays empty.
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
            }

            @Override
            public void onFailure(Call<WXAccesstokenResponse> call, Throwable t) {

            }
        });
    }

    private void shareToWx(View v) {
        // The card's corner radius is removed before sharing; it is not restored because the
        // activity then finishes.
        cardBg.setRadius(0);
        WXShareFunction.shareImage(cardBg, "", WXShareFunction.WXShareType.SHARE_TO_WX);
        finish();
    }

    private void shareToCircle(View v) {
        cardBg.setRadius(0);
        // SHARE_TO_SCENE here, against SHARE_TO_WX above, is the only difference between the two
        // share targets.
        WXShareFunction.shareImage(cardBg, "", WXShareFunction.WXShareType.SHARE_TO_SCENE);
        finish();
    }

    private void onCancel(View v) {
        finish();
    }
}
