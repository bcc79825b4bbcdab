package com.zendavex.mobile.xversion.feature.main.module.orderadv;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.zendavex.mobile.R;
import com.zendavex.mobile.core.data.remote.retrofit.manager.MallRetrofitManager;
import com.zendavex.mobile.service.response.ScanCodeOrderAdvResponse;
import com.zalteren.agile.ui.diaglogfragment.BaseDialogFragment;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

/**
 * <p>Title: OrderAdvDialogFragment</p>
 * <p>Description: </p>扫码点单广告页
 *
 */
public class OrderAdvDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    AppCompatImageView advImage;

    /**
     * 广告页网络地址
     */
    String advUrl;

    /**
     * Set by newInstance on the dialog it makes, so onClick calls the listener of its own caller.
     * A dialog the system re-creates (after a turn) has none.
     */
    private OnAdvClickListener listener;

    public static OrderAdvDialogFragment newInstance(@NonNull OnAdvClickListener advClickListener) {
        OrderAdvDialogFragment fragment = new OrderAdvDialogFragment();
        fragment.listener = advClickListener;
        return fragment;
    }

    @Override
    protected int getInflateLayoutId() {
        return R.layout.dialog_order_adv;
    }

    @Override
    protected void initView(@NonNull View contentView, @Nullable Bundle savedInstanceState) {
        advImage = contentView.findViewById(R.id.iv_order_adv);
        contentView.findViewById(R.id.iv_close_adv).setOnClickListener(this);
        advImage.setOnClickListener(this);
        loadAdvert();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close_adv:
                dismiss();
                break;
            case R.id.iv_order_adv:
                // advUrl holds only what the last successful load set. A failed or rejected load
                // leaves it unchanged; while it is null, or the dialog has no listener, the tap only
                // closes the dialog.
                if (advUrl != null && listener != null) {
                    listener.onAdvClick(advUrl);
                }
                dismiss();
                break;
            default:
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        setDialogWindow(window -> {
            // Example: a 1080×1920 screen gives an 864×1728 window. Multiplying before dividing
            // keeps integer precision.
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            int screenHeight = getResources().getDisplayMetrics().heightPixels;
            window.setWindowAnimations(R.style.Dialog_Loading_Transparent_Animation);

            //设置dialog的显示大小
            window.setLayout(screenWidth * 8 / 10, screenHeight * 9 / 10);
        });
    }

    @Override
    protected void releaseOnDestroy() {
    }

    @Override
    protected void releaseOnDestroyView() {
    }

    public interface OnAdvClickListener {
        void onAdvClick(@NonNull String url);
    }

    /**
     * 加载广告图片
     */
    private void loadAdvert() {
        HashMap<String, String> params = new HashMap<>();
        params.put("do", "index");
        params.put("type", "5");
        MallRetrofitManager.getApiService().getScanCodeOrderAdv(params).enqueue(new retrofit2.Callback<ScanCodeOrderAdvResponse>() {
            @Override
            public void onFailure(@NonNull Call<ScanCodeOrderAdvResponse> call, @NonNull Throwable t) {
                // A failure only shows a toast with the throwable's message, while the dialog is
                // still added. The dialog stays open.
                if (isAdded()) {
                    Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onResponse(@NonNull Call<ScanCodeOrderAdvResponse> call,
                                   @NonNull Response<ScanCodeOrderAdvResponse> response) {
                ScanCodeOrderAdvResponse advResponse = response.body();
                // The image, its size and advUrl change only while the dialog is still added and the
                // body has code 1000 and a non-null result. Otherwise the view keeps its layout defaults.
                if (isAdded() && advResponse != null && advResponse.getCode() == 1000 && advResponse.getResult() != null) {
                    //加载图片
                    Glide.with(getActivity())
                            .load(advResponse.getResult().getImg())
                            .into(advImage);

                    //调整imageView大小，根据宽度调整高度。
                    ViewGroup.LayoutParams imageParams = advImage.getLayoutParams();
                    // The width is 80% of the screen, matching the window width. The height is
                    // width divided by scale. Example: 1080 px → 864 wide; with scale 1.2 → 720
                    // high.
                    int screenWidth = getResources().getDisplayMetrics().widthPixels;
                    imageParams.width = (int) (screenWidth * 0.8);
                    imageParams.height = (int) (imageParams.width / advResponse.getResult().getScale());
                    advImage.setLayoutParams(imageParams);
                    advUrl = advResponse.getResult().getUrl();
                }
            }
        });
    }
}
