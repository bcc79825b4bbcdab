/*
 * Shows a bottom sheet that previews up to three coupons with the user's avatar, name and a
 * mini-program code, and shares that preview as an image. init sizes and docks the window and
 * trims the coupon list taken from the intent. findControls binds the views and moves the capture
 * area below the screen. onLoad requests the code through two chained network calls and fills the
 * preview. A share click draws the preview into a bitmap and passes the capture area to the share
 * helper, and doRecyle cancels any request still pending.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.comm.tools.BarcodeUtils;
import com.elnorix.framework.util.StatusBarUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.core.data.remote.retrofit.manager.MallRetrofitManager;
import com.zendavex.mobile.service.response.WXAccesstokenResponse;
import com.zendavex.mobile.service.response.entity.CouponCenterEntity;
import com.zendavex.mobile.service.response.entity.UserInfo;
import com.zendavex.mobile.v2.ui.BaseActivity;
import com.zendavex.mobile.v2.ui.adapter.ShareCouponsAdapter;
import com.zendavex.mobile.wxapi.WXShareFunction;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CouponListShareActivity extends BaseActivity {


    @BindView(R.id.img)
    ImageView avatar;//用户头像


    @BindView(R.id.text1)
    TextView userName;//用户昵称

    @BindView(R.id.img_barcode)
    ImageView barCode;


    @BindView(R.id.text_cancle)
    TextView cancle;


    /**
     * Built in bindShareData from the trimmed coupon list.
     */
    ShareCouponsAdapter adapter;

    @BindView(R.id.share_recy)
    RecyclerView mRecyclerView;

    /**
     * Holds up to three entries from the intent; when the extra is absent it stays null and the
     * preview is left unfilled.
     */
    private List<CouponCenterEntity> coupons;

    @BindView(R.id.share_content)
    ConstraintLayout shareContent;
    @BindView(R.id.share_content_root)
    LinearLayout mLinearLayout;
    @BindView(R.id.share_content_llayout)
    LinearLayout share_content_llayout;

    @BindView(R.id.root)
    ConstraintLayout root;

    @BindView(R.id.img_share_to_circle)
    ImageView shareToCicle;

    @BindView(R.id.img_share_to_friends)
    ImageView shareToFriends;

    /**
     * Both calls are kept so doRecyle can cancel whichever of the two chained requests is still
     * pending.
     */
    private Call<WXAccesstokenResponse> tokenCall;
    private Call<ResponseBody> qrCodeCall;


    private void shareImage(WXShareFunction.WXShareType type) {
        try {
            // Gives the capture area screen-sized bounds directly, without requesting a layout
            // pass.
            mLinearLayout.setLeft(0);
            mLinearLayout.setRight(StatusBarUtils.getScreenWidth(this));
            mLinearLayout.setTop(0);
            mLinearLayout.setBottom(StatusBarUtils.getScreenHeight(this));

            ImageView imageView = mLinearLayout.findViewById(R.id.share_content_img);
            // The preview is drawn into a bitmap and placed inside the capture area, so the shared
            // image shows the current coupons, avatar and code.
            Bitmap bitmap = BarcodeUtils.createViewBitmap(shareContent);
            imageView.setImageBitmap(bitmap);

            WXShareFunction.shareImage(mLinearLayout,"",type);
        } catch (Exception e) {
            // Any failure while drawing or sharing is only printed; no message reaches the user.
            e.printStackTrace();
        }


    }


    private void bindShareData() {
        // With no coupons the method returns before the avatar, the name or the list is bound.
        if (StringUtils.isListEmpty(coupons)) {
            return;
        }
        UserInfo userInfo = application.getUserInfo();

        if (userInfo != null) {
            if (!TextUtils.isEmpty(userInfo.getAvatar())){
                // Glide loads the avatar URL asynchronously and crops it to a circle.
                com.bumptech.glide.Glide.with(mContext)
                        .load(userInfo.getAvatar())
                        .apply(new RequestOptions().circleCrop())
                        .into(avatar);
            }

            if (!TextUtils.isEmpty(userInfo.getName())){
                // A fixed suffix is added to the name; an empty name leaves the text view as the
                // layout set it.
                userName.setText(userInfo.getName() + "向您推荐");
            }

        }


        adapter = new ShareCouponsAdapter(coupons, this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);

    }

    private void fetchQrCode() {
        // The first call fetches an access token; the second runs only when that reply has a body
        // whose err field equals "0".
        tokenCall = MallRetrofitManager.getApiService().getWxAccessToken();
        tokenCall.enqueue(new Callback<WXAccesstokenResponse>() {
            @Override
            public void onResponse(Call<WXAccesstokenResponse> call, Response<WXAccesstokenResponse> response) {
                WXAccesstokenResponse accesstokenResponse = response.body();
                if (accesstokenResponse != null && TextUtils.equals(accesstokenResponse.getErr(), "0")) {
                    Map<String, String> bundle = new HashMap<>();
                    // scene carries the mall's company number, and page is the mini-program path
                    // the code leads to.
                    bundle.put("scene",GEApplication.getInstance().getMallInfo().getCompany_no());
                    bundle.put("page", "pages/index/coupon/coupon");
                    qrCodeCall = MallRetrofitManager.getApiService().getMiniProgramCode(accesstokenResponse.getData(), bundle);
                    qrCodeCall.enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            ResponseBody body = response.body();
                            if (body == null) {
                                return;
                            }
                            InputStream inputStream = body.byteStream();
                            // The whole body is decoded before the stream is closed below.
                            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);

                            try {
                                inputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            // Retrofit delivers enqueued callbacks on the Android main thread, so
                            // Glide can set the image from here.
                            com.bumptech.glide.Glide.with(mContext)
                                    .load(bitmap)
                                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                    .into(barCode);
                        }

                        // A failure of either request leaves the code image empty, with no retry.
                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {

                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<WXAccesstokenResponse> call, Throwable t) {

            }
        });
    }


    private void shareToWechat(View view) {
        // Both share buttons go through shareImage and differ only in the share target they pass.
        shareImage(WXShareFunction.WXShareType.SHARE_TO_WX);
    }

    private void shareToCircle(View view) {
        shareImage(WXShareFunction.WXShareType.SHARE_TO_SCENE);
    }


    private void closeShare(View view) {
        finish();
    }


    @Override
    protected void doRecyle() {
        super.doRecyle();
        // Each pending request is cancelled and its reference dropped, so a late reply does not
        // reach a finished activity.
        if (tokenCall != null && !tokenCall.isCanceled()) {
            tokenCall.cancel();
            tokenCall = null;
        }

        if (qrCodeCall != null && !qrCodeCall.isCanceled()) {
            qrCodeCall.cancel();
            qrCodeCall = null;
        }

    }


    @Override
    protected void findControls() {
        super.findControls();

        // Binding here requires setContent to have set the layout already.
        ButterKnife.bind(this);

        //初始化截屏展示区的y位置
        mLinearLayout.setY(StatusBarUtils.getScreenHeight(this));

    }

    @Override
    protected void init() {
        super.init();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // Worked example: a 2000 px screen at density 3 loses 142 × 3 = 426 px, leaving a window
        // 1574 px tall.
        attributes.height = displayMetrics.heightPixels - (int) (142 * displayMetrics.density);
        getWindow().setAttributes(attributes);
        getWindow().setGravity(Gravity.BOTTOM);

        Intent intent = getIntent();
        if (intent != null) {
            // The extra must hold a serializable List of CouponCenterEntity; getSerializableExtra
            // returns null when it is absent.
            coupons = (List<CouponCenterEntity>) intent.getSerializableExtra("CouponListEntity");
        }
        if (!StringUtils.isListEmpty(coupons) && coupons.size() > 3) {
            // subList is a view over the intent's list; with five coupons, indices 0 to 2 are
            // kept.
            coupons = coupons.subList(0, 3);
        }
    }

    @Override
    protected void onLoad() {
        super.onLoad();

        // The code request is only started here; the preview is bound right away and the code
        // image fills in when the calls complete.
        fetchQrCode();


        bindShareData();
    }

    @Override
    protected void setContent() {
        super.setContent();
        setContentView(R.layout.activity_coupon_list_share);
    }


    @Override
    protected void setListener() {
        super.setListener();

        // Each listener forwards to a private method that ignores the view it receives.
        shareToFriends.setOnClickListener(view -> shareToWechat(view));

        shareToCicle.setOnClickListener(view -> shareToCircle(view));

        cancle.setOnClickListener(view -> closeShare(view));

    }
}
