/*
 * Shows a finished service evaluation for one transaction: two emoji score rows, the written
 * comment and any photos. init takes the "TransactionInfo" extra and the API client, and onLoad
 * calls loadEvaluateResult, which checks the network, cancels any unfinished task and runs a fresh
 * EvaluateTask on the thread pool. The task shows the loading state, fetches and parses the
 * evaluation in the background, keeps the first data item in evaluateResult and calls updateUI,
 * which renders it or falls back to the no-data message. onDestroy cancels a task that is still
 * running.
 */
package com.zendavex.mobile.v2.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.tools.NetworkUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.exception.ParseException2;
import com.zendavex.mobile.service.ZendavexApiService;
import com.zendavex.mobile.service.response.EvaluateResultResponse;
import com.zendavex.mobile.service.response.entity.EvaluateResult;
import com.zendavex.mobile.service.response.entity.LoginToken;
import com.zendavex.mobile.service.response.entity.TransactionEntity;

public class ServiceEvaluateResultActivity extends BaseActivity {
    static final String TAG = "** ServiceEvaluateResultActivity";

    ZendavexApiService serviceClient;
    /**
     * Only the latest task is kept; a reload cancels the previous one and onDestroy cancels
     * whatever is left.
     */
    EvaluateTask evaluateTask;

    TransactionEntity transaction;
    /**
     * Stays null until a successful response with at least one item arrives; while it is null,
     * updateUI shows the no-data message.
     */
    EvaluateResult evaluateResult;

    @BindView(R.id.empty_view)
    EmptyView emptyView;

    //---- 评论
    @BindView(R.id.lyt_emoji_top)
    LinearLayout lytEmojiTop;
    @BindView(R.id.lyt_emoji_bottom)
    LinearLayout lytEmojiBottom;
    @BindView(R.id.tv_evaluate_content)
    TextView tvEvaluateContent;
    @BindView(R.id.lyt_root)
    LinearLayout lytRoot;

    @Override
    protected void findControls() {
        super.findControls();

        // Fills the @BindView fields below from the current content view, so setContentView must
        // already have run; before this call those fields are null.
        ButterKnife.bind(this);
    }

    @Override
    protected void init() {
        super.init();
        transaction = (TransactionEntity) getIntent().getSerializableExtra("TransactionInfo");
        serviceClient = ZendavexApiService.getInstance(mContext);
    }

    @Override
    protected void onLoad() {
        super.onLoad();
        loadEvaluateResult();
    }

    @Override
    protected void setContent() {
        setContentView(R.layout.activity_service_evaluate_result);
    }

    @Override
    protected void setHeader() {
        super.setHeader();
        mHeaderView.setText(getResources().getString(R.string.service_evaluate_done_title));
        mHeaderLeft.setBackgroundDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.icon_header_back_light, null));
    }

    @Override
    protected void onDestroy() {
        if (null != evaluateTask) {
            // A task cancelled with cancel(true) never reaches onPostExecute, so no UI is touched
            // after the screen is gone.
            evaluateTask.cancel(true);
        }
        super.onDestroy();
    }


    //============================================逻辑方法
    private void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
    }

    private void showNoData() {
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showMessageText(getString(R.string.tips_response_no_data));
    }

    private void showLoading() {
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showProgress();
    }

    private void loadEvaluateResult() {
        // Without a network only a toast is shown, and the empty view keeps whatever state it had.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.tips_network_invalid), Toast.LENGTH_SHORT).show();
            return;
        }
        // Cancels only a task that is still pending or running and not already cancelled.
        if (null != evaluateTask && AsyncTask.Status.FINISHED != evaluateTask.getStatus() && !evaluateTask.isCancelled()) {
            evaluateTask.cancel(true);
        }
        evaluateTask = new EvaluateTask();
        // The pool executor runs the task alongside other AsyncTasks instead of queuing it behind
        // them on the serial default executor.
        evaluateTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    //-------- 数据更新 ---------
    private void updateUI() {
        if (null == evaluateResult) {
            showNoData();
            return;
        }

        //设置文字
        showEmojiScore(lytEmojiTop, evaluateResult.getTotal());
        showEmojiScore(lytEmojiBottom, evaluateResult.getService());
        // An empty comment hides the text view instead of leaving a blank block.
        if (StringUtils.isEmpty(evaluateResult.getContents())) {
            tvEvaluateContent.setVisibility(View.GONE);
        } else {
            tvEvaluateContent.setVisibility(View.VISIBLE);
            tvEvaluateContent.setText(evaluateResult.getContents());
        }
        //加载照片
        if (!StringUtils.isEmptyList(evaluateResult.getImages())) {
            // Each image URL gets a new ImageView, appended in list order after whatever lytRoot
            // already holds.
            for (int i = 0; i < evaluateResult.getImages().size(); i++) {
                final ImageView imageView = new ImageView(mContext);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                lytRoot.addView(imageView);

                // The target width is the screen width minus twice common_space_l, so every photo
                // is shown at the same width.
                final int padding = mContext.getResources().getDimensionPixelOffset(R.dimen.common_space_l) * 2;
                final int imageWidth = mContext.getResources().getDisplayMetrics().widthPixels - padding;
                Glide.with(mContext)
                        .asBitmap()
                        .load(evaluateResult.getImages().get(i))
                        .apply(new RequestOptions().placeholder(R.drawable.bg_activity_bottom))
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                                int w = bitmap.getWidth();
                                int h = bitmap.getHeight();
                                LogUtils.debug(TAG, "width " + w + "--------height " + h);
                                // Keeps the bitmap's aspect ratio at that width: an 800×600 bitmap
                                // with imageWidth 1000 gives 600 × 1000 / 800 = 750 px.
                                // Multiplying as a float first avoids integer truncation before
                                // the division.
                                int heightPx = (int) ((1.0f * h * imageWidth) / w);
                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                                // addView has already given the view LinearLayout params, so
                                // normally the existing params are updated in place and the null
                                // branch is only a fallback.
                                if (null == layoutParams) {
                                    layoutParams = new LinearLayout.LayoutParams(imageWidth, heightPx);
                                } else {
                                    layoutParams.width = imageWidth;
                                    layoutParams.height = heightPx;
                                }
                                imageView.setLayoutParams(layoutParams);
                                imageView.setImageBitmap(bitmap);
                            }

                            @Override
                            public void onLoadStarted(@Nullable Drawable placeholder) {
                                super.onLoadStarted(placeholder);
                                LogUtils.debug(TAG, "onLoadStarted");
                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                                if (null == layoutParams) {
                                    // While loading, the placeholder is shown as a square
                                    // imageWidth on each side.
                                    layoutParams = new LinearLayout.LayoutParams(imageWidth, imageWidth);
                                } else {
                                    layoutParams.height = imageWidth;
                                    layoutParams.width = imageWidth;
                                }
                                imageView.setLayoutParams(layoutParams);
                                imageView.setImageDrawable(placeholder);
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                // A failure is only logged, so the view keeps the square
                                // placeholder set in onLoadStarted.
                                super.onLoadFailed(errorDrawable);
                                LogUtils.debug(TAG, "onLoadFailed");
                            }
                        });
            }
        }
    }

    /**
     * 根据评分点亮相应表情
     *
     * @param emojiLyt 表情容器
     * @param score    评分
     */
    private void showEmojiScore(LinearLayout emojiLyt, final int score) {
        // -1 means no emoji, so a score outside 1 to 5 leaves the row untouched.
        int emojiImage = -1;
        // A score s maps to drawable emoji_(s−1); for a score of 3, emoji_2 is used.
        if (score - 1 == 0) {
            emojiImage = R.drawable.emoji_0;
        } else if (1 == score - 1) {
            emojiImage = R.drawable.emoji_1;
        } else if (2 == score - 1) {
            emojiImage = R.drawable.emoji_2;
        } else if (3 == score - 1) {
            emojiImage = R.drawable.emoji_3;
        } else if (4 == score - 1) {
            emojiImage = R.drawable.emoji_4;
        }
        if (emojiImage > 0) {
            // The first score children get the emoji and are marked selected, and the rest are
            // cleared; for a score of 3, children 0 to 2 are lit. Every child must be an
            // ImageView.
            for (int i = 0; i < emojiLyt.getChildCount(); i++) {
                ImageView iv = (ImageView) emojiLyt.getChildAt(i);
                if (i <= score - 1) {
                    iv.setImageResource(emojiImage);
                    iv.setSelected(true);
                } else {
                    iv.setImageDrawable(null);
                    iv.setSelected(false);
                }
            }
        }
    }

    //=============================================线程方法
    private class EvaluateTask extends AsyncTask<Void, Void, EvaluateResultResponse> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before the background work and switches the empty view to its
            // progress state.
            showLoading();
        }

        @Override
        protected EvaluateResultResponse doInBackground(Void... params) {
            String result = null;
            EvaluateResultResponse mResponse = null;

            try {
                LoginToken loginToken = BaseActivity.application.getToken();
                // Without a login token the task ends with null, which onPostExecute shows as no
                // data.
                if (null == loginToken) {
                    return null;
                }
                // transaction must be non-null, because its company number and exchange number
                // identify the evaluation.
                result = serviceClient.getServiceEvaluateDetail(loginToken.getToken_type(), loginToken.getAccess_token(), transaction.getCompanyNo(), transaction.getExchangeNo());
                LogUtils.info(TAG, "result:" + result);
                // An empty body returns null instead of being handed to Gson.
                if (StringUtils.isEmpty(result)) {
                    return null;
                }
                mResponse = new Gson().fromJson(result, EvaluateResultResponse.class);

            } catch (ParseException2 e) {
                // A ParseException2 from the request is printed, and mResponse stays null.
                e.printStackTrace();
            }
            return mResponse;
        }

        @Override
        protected void onPostExecute(EvaluateResultResponse mResponse) {
            super.onPostExecute(mResponse);
            // The loading state is hidden first; showNoData makes the empty view visible again
            // when there is nothing to show.
            hideEmptyView();

            if (null == mResponse || null == mResponse.getData()) {
                showNoData();
                return;
            }
            // Only a return code equal to SUCCESS, ignoring case, gets rendered; any other code
            // shows no data.
            if (!StringUtils.isEmpty(mResponse.getReturn_code()) && "SUCCESS".equalsIgnoreCase(mResponse.getReturn_code())) {
                // An empty data list leaves evaluateResult as it was, so on the first load
                // updateUI then shows no data.
                if (!StringUtils.isEmptyList(mResponse.getData())) {
                    // Only the first item of the data list is used.
                    evaluateResult = (EvaluateResult) mResponse.getData().get(0);
                }
                updateUI();
            } else {
                showNoData();
            }
        }
    }
}
