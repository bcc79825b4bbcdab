/*
 * Collects a customer's evaluation of the completed transaction passed in through the intent, and
 * posts it with up to three photos. On load it fetches the evaluation categories for the
 * transaction's company. Two rows of emoji faces give the overall and service scores, and a
 * category panel fades in while either score is below four faces. Picked photos are compressed one
 * at a time on a single background thread into cache files. The grid adapter's upload map, from
 * each original path to its compressed path, is shared state: the compress task writes it, the
 * upload task reads it and cleanup deletes the files it names. A successful upload broadcasts an
 * update, then either finishes or shows a coupon dialog that cannot be cancelled.
 */
package com.zendavex.mobile.v2.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.zendavex.mobile.R;
import com.zendavex.mobile.base.AppConstants;
import com.zendavex.mobile.constants.PermissionConstants;
import com.zendavex.mobile.comm.tools.BarcodeUtils;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.tools.NetworkUtils;
import com.elnorix.framework.util.StatusBarUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.comm.widgets.FlowTagLayout;
import com.zendavex.mobile.comm.widgets.GridViewEx;
import com.zendavex.mobile.service.ZendavexApiService;
import com.zendavex.mobile.service.response.EvaluateCouponResponse;
import com.zendavex.mobile.service.response.EvaluateTypeResponse;
import com.zendavex.mobile.service.response.entity.EvaluateCoupon;
import com.zendavex.mobile.service.response.entity.EvaluateType;
import com.zendavex.mobile.service.response.entity.LoginToken;
import com.zendavex.mobile.service.response.entity.TransactionEntity;
import com.zendavex.mobile.v2.ui.adapter.EvaluateGridAdapter;
import com.zendavex.mobile.v2.ui.adapter.EvaluateTypeAdapter;
import com.zendavex.mobile.v2.ui.dialog.EvaluateCouponDialog;
import com.zendavex.mobile.v2.ui.dialog.TypedAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 提交服务评价
 */
public class ServiceEvaluateActivity extends BaseActivity {
    static final String TAG = "** ServiceEvaluateActivity";
    // Compressions run one after another, apart from the app's other tasks.
    static final Executor COMPRESS_EXECUTOR = Executors.newSingleThreadExecutor();

    @BindView(R.id.title_container)
    ConstraintLayout titleContainer;

    @BindView(R.id.back_img)
    ImageView backImg;

    @BindView(R.id.empty_view)
    EmptyView emptyView;

    @BindView(R.id.et_comment)
    EditText etComment;

    @BindView(R.id.tv_input_limit)
    TextView tvInputLimit;

    @BindView(R.id.flow_layout)
    FlowTagLayout flowLayout;

    @BindView(R.id.grid_view)
    GridViewEx gridView;

    @BindView(R.id.btn_commit)
    Button btnCommit;

    @BindView(R.id.lyt_type)
    LinearLayout lytType;

    @BindView(R.id.lyt_emoji_bottom)
    LinearLayout lytEmojiBottom;

    @BindView(R.id.lyt_emoji_top)
    LinearLayout lytEmojiTop;

    @BindView(R.id.tv_comment_tip)
    TextView tvCommentTip;

    @BindView(R.id.tv_comment_tip_bottom)
    TextView tvCommentTipBottom;

    ZendavexApiService apiClient;
    LocalBroadcastManager broadcastManager;
    /**
     * Remembers the category tag the user picked; its id is sent as type_id, or -1 stands for no
     * pick.
     */
    EvaluateTypeAdapter typeAdapter;
    /**
     * Holds the selected photo paths shown in the grid and the upload map from each original path
     * to its compressed copy; an entry whose value equals its key means compression produced no
     * file.
     */
    EvaluateGridAdapter gridAdapter;
    LoadEvaluateTypeTask loadTypeTask;
    /**
     * Only the latest compression is kept here; a new photo selection cancels the running one
     * before replacing it.
     */
    PhotoCompressTask compressTask;
    UploadEvaluateTask uploadTask;

    TypedAlertDialog tipDialog;
    EvaluateCouponDialog couponDialog;
    TransactionEntity transaction;
    /**
     * Filled only by a successful category load; positions reported by the flow layout index into
     * this list.
     */
    List<EvaluateType> typeList;

    @Override
    protected void init() {
        super.init();
        transaction = (TransactionEntity) getIntent().getSerializableExtra("TransactionInfo");
        // Without a transaction or its exchange number the screen closes at once, since the upload
        // needs exchange_no and the category load needs the company number.
        if ((null == transaction) || StringUtils.isEmpty(transaction.getExchangeNo())) {
            finish();
            return;
        }

        apiClient = ZendavexApiService.getInstance(mContext);
        broadcastManager = LocalBroadcastManager.getInstance(mContext);
        typeAdapter = new EvaluateTypeAdapter(mContext);
        gridAdapter = new EvaluateGridAdapter(mContext);

        tipDialog = new TypedAlertDialog(mContext);
        couponDialog = new EvaluateCouponDialog(mContext);
    }

    @Override
    protected void onLoad() {
        super.onLoad();
        startLoadTypeTask();
        updateUI();
    }

    @Override
    protected void doRecyle() {
        super.doRecyle();
        if (null != loadTypeTask) {
            loadTypeTask.cancel(true);
        }
        if (null != uploadTask) {
            // The evaluation the user sent still goes out; only its answer is dropped.
            uploadTask.cancel(false);
        }
        // Removes the compressed cache copies still tracked; original photos survive because
        // deleteTempFiles skips entries whose value equals their key.
        deleteTempFiles(gridAdapter.getUploadPaths());
    }

    @Override
    protected void setContent() {
        super.setContent();
        setContentView(R.layout.activity_service_evaluate);
        ButterKnife.bind(this);
    }

    @Override
    protected void findControls() {
        super.findControls();
        // The category panel starts hidden; updateEmojiRating fades it in once a low score is
        // chosen.
        lytType.setVisibility(View.GONE);
    }

    @Override
    protected void setHeader() {
        super.setHeader();
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(mContext);
        titleContainer.setPadding(0, statusBarHeight, 0, 0);
        StatusBarUtils.setStatusBarStyle(false, this);
    }

    @Override
    protected void setListener() {
        super.setListener();
        backImg.setOnClickListener(v -> onBackClick(v));

        etComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the current length, so 12 typed characters puts 12 into the
                // limit format string.
                int inputLen = StringUtils.isEmpty(s.toString()) ? 0 : s.length();
                String text = String.format(getString(R.string.service_evaluate_input_limit_format), inputLen);
                tvInputLimit.setText(text);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List<String> list = gridAdapter.getImagePaths();
                // Positions past the last photo belong to the add cell (every cell when there are
                // no photos) and lead through the permission check to the picker; other positions
                // preview that photo.
                if (StringUtils.isEmptyList(list) || (position >= list.size())) {
                    requestStoragePermission();
                } else {
                    openImagePreview(position);
                }
            }
        });

        flowLayout.setTagCheckedMode(1);
        flowLayout.setOnTagSelectListener(new FlowTagLayout.OnTagSelectListener() {

            @Override
            public void onTagSelect(FlowTagLayout parent, List<Integer> selectedList) {
                // Only the first selected index is used; an empty selection keeps the previously
                // chosen tag in the adapter.
                if (!StringUtils.isEmptyList(selectedList)) {
                    typeAdapter.setSelectedTag(typeList.get(selectedList.get(0)));
                }
            }
        });

        // Each top face keeps its own index, so a tap scores the overall rating by position, 0 for
        // the first face.
        for (int i = 0; i < lytEmojiTop.getChildCount(); i++) {
            final int index = i;
            ImageView v = (ImageView) lytEmojiTop.getChildAt(i);
            v.setSelected(false);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateEmojiRating(lytEmojiTop, index, tvCommentTip);
                }
            });
        }

        // Same wiring for the bottom row, which gives the service score.
        for (int i = 0; i < lytEmojiBottom.getChildCount(); i++) {
            final int index = i;
            ImageView v = (ImageView) lytEmojiBottom.getChildAt(i);
            v.setSelected(false);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateEmojiRating(lytEmojiBottom, index, tvCommentTipBottom);
                }
            });
        }

        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 marks that no category was picked; the upload then leaves type_id out.
                int typeId = (null == typeAdapter.getSelectedTag()) ? -1 : typeAdapter.getSelectedTag().getId();
                // Counts are face counts starting at 1, so tapping the third face gives 3.
                int topStar = countSelected(lytEmojiTop);
                int bottomStar = countSelected(lytEmojiBottom);
                String content = etComment.getText().toString();
                // Both rows must be rated before anything is sent; the dialog only informs and the
                // click ends here.
                if ((0 == topStar) || (0 == bottomStar)) {
                    tipDialog.setMessageText(getString(R.string.service_evaluate_no_ecaluate_img));
                    tipDialog.setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tipDialog.cancel();
                        }
                    });
                    tipDialog.show();
                    tipDialog.setPositiveButtonColor(R.color.royalblue);
                    return;
                }

                // Comments need at least 10 characters; a 9-character comment stops here with the
                // too-short tip.
                if (StringUtils.isEmpty(content) || (content.length() < 10)) {
                    tipDialog.setMessageText(getString(R.string.service_evaluate_comment_to_short));
                    tipDialog.setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tipDialog.cancel();
                        }
                    });
                    tipDialog.show();
                    tipDialog.setPositiveButtonColor(R.color.royalblue);
                    return;
                }

                // Images are read from the adapter here, but the upload sends the compressed paths
                // from the adapter's upload map.
                submitEvaluate(typeId, topStar, bottomStar, content, gridAdapter.getImagePaths());
            }
        });
    }

    private void onBackClick(View view) {
        finish();
    }

    private void showEmptyView() {
        // The same overlay with a progress indicator covers the screen during both the category
        // load and the upload.
        emptyView.showProgress();
        emptyView.setVisibility(View.VISIBLE);
    }

    private void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
    }

    /**
     * Deletes each compressed copy listed in the map. Entries with an empty key or value, or whose
     * value equals the key, are skipped, so a photo whose compression failed and kept its original
     * path is never removed. A null map does nothing.
     */
    private void deleteTempFiles(final ArrayMap<String, String> map) {
        if (null != map) {
            for (int i = 0; i < map.size(); i++) {
                String key = map.keyAt(i);
                String value = map.get(key);
                if (!(StringUtils.isEmpty(key) || StringUtils.isEmpty(value) || key.equals(value))) {
                    File file = new File(value);
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }
        }
    }

    private void showCouponDialog(List<EvaluateCoupon> couponList) {
        // Closes any copy already showing before refilling it with the new coupons and the
        // transaction's company name.
        if (couponDialog.isShowing()) {
            couponDialog.cancel();
        }
        couponDialog.setData(couponList, transaction.getCompanyName());
        couponDialog.setNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                couponDialog.cancel();
                finish();
            }
        });
        // The dialog can only be left through its negative button, which also finishes the
        // activity, so the screen never returns to editing after a successful upload.
        couponDialog.setCancelable(false);
        couponDialog.setCanceledOnTouchOutside(false);
        couponDialog.show();
    }

    private void openPhotoSelect(List<String> photoList) {
        Bundle bundle = new Bundle();
        // The current selection is passed so the picker starts from it; the cast requires the
        // adapter's list to be an ArrayList.
        bundle.putInt("ViewSource", 0x100);
        if (!StringUtils.isEmptyList(photoList)) {
            bundle.putStringArrayList("PhotoList", (ArrayList<String>) photoList);
        }
        bundle.putInt("PicLimit", 3);    // 最多3张

        Intent intent = new Intent();
        intent.setClass(mContext, PhotoSelectActivity.class);
        intent.putExtras(bundle);
        // Request code 256 is the one onActivityResult handles for photo results.
        startActivityForResult(intent, 256);
    }

    private void openImagePreview(int position) {
        Bundle bundle = new Bundle();
        // Opens the full list at the tapped position so the user can page through every selected
        // photo.
        bundle.putStringArrayList("PreviewImages", (ArrayList<String>) gridAdapter.getImagePaths());
        bundle.putInt("PreviewType", 0);
        bundle.putInt("PreviewIndex", position);

        Intent intent = new Intent();
        intent.setClass(mContext, ImagePreviewActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void startPhotoCompressTask(List<String> photoPaths) {
        // A compression still running is cancelled first. Because the executor has one thread, the
        // new task starts only after the old one has returned and written back its upload map, so
        // the new task reads a current map.
        if ((null != compressTask)
                && !(AsyncTask.Status.FINISHED == compressTask.getStatus())
                && !compressTask.isCancelled()) {
            compressTask.cancel(true);
        }
        compressTask = new PhotoCompressTask(photoPaths);
        compressTask.executeOnExecutor(COMPRESS_EXECUTOR);
    }

    private void startLoadTypeTask() {
        // Without a network the categories are never loaded, so the category panel can appear with
        // no tags.
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            Toast.makeText(mContext, getString(R.string.tips_network_invalid), Toast.LENGTH_SHORT).show();
            return;
        }

        // Any earlier load still in progress is interrupted so only the newest result fills the
        // tags.
        if ((null != loadTypeTask)
                && !(AsyncTask.Status.FINISHED == loadTypeTask.getStatus())
                && !loadTypeTask.isCancelled()) {
            loadTypeTask.cancel(true);
        }
        loadTypeTask = new LoadEvaluateTypeTask();
        loadTypeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void submitEvaluate(int typeId, int topStar, int bottomStar, String content, List<String> imageList) {
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            Toast.makeText(mContext, getString(R.string.tips_network_invalid), Toast.LENGTH_SHORT).show();
            return;
        }

        // A still-running upload is interrupted before a new one starts, so only the latest
        // submission's result is handled.
        if ((null != uploadTask)
                && !(AsyncTask.Status.FINISHED == uploadTask.getStatus())
                && !uploadTask.isCancelled()) {
            uploadTask.cancel(true);
        }
        uploadTask = new UploadEvaluateTask(typeId, topStar, bottomStar, content, imageList);
        uploadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Returns the position of the last selected child plus one, not the number selected;
     * updateEmojiRating always selects a leading run, so both agree. Faces 0, 1 and 2 selected
     * give 3; none selected or a null parent gives 0.
     */
    private int countSelected(LinearLayout parent) {
        int count = 0;
        int childCount = (null == parent) ? 0 : parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (parent.getChildAt(i).isSelected()) {
                count = i + 1;
            }
        }
        return count;
    }

    private void updateEmojiRating(LinearLayout parent, int rating, TextView tvCommentTip) {
        tvCommentTip.setVisibility(View.VISIBLE);
        int resource = -1;
        // rating is the tapped face's index; each of 0 to 4 picks one emoji and tip text, and that
        // emoji is used across the whole row.
        if (0 == rating) {
            resource = R.drawable.emoji_0;
            tvCommentTip.setText(getString(R.string.service_evaluate_star_0));

        } else if (1 == rating) {
            resource = R.drawable.emoji_1;
            tvCommentTip.setText(getString(R.string.service_evaluate_star_1));

        } else if (2 == rating) {
            resource = R.drawable.emoji_2;
            tvCommentTip.setText(getString(R.string.service_evaluate_star_2));

        } else if (3 == rating) {
            resource = R.drawable.emoji_3;
            tvCommentTip.setText(getString(R.string.service_evaluate_star_3));

        } else if (4 == rating) {
            resource = R.drawable.emoji_4;
            tvCommentTip.setText(getString(R.string.service_evaluate_star_4));

        }

        // Any other index hides the tip and leaves the row's selection untouched.
        if (-1 == resource) {
            tvCommentTip.setVisibility(View.INVISIBLE);
            return;
        }

        // Faces up to and including the tapped one show the chosen emoji and are selected; the
        // rest are cleared. Tapping index 2 selects faces 0, 1 and 2.
        for (int i = 0; i < parent.getChildCount(); i++) {
            ImageView img = (ImageView) parent.getChildAt(i);
            if (i <= rating) {
                img.setImageResource(resource);
                img.setSelected(true);

            } else {
                img.setImageDrawable(null);
                img.setSelected(false);

            }
        }

        // count1 becomes the index of the first unselected top face, or stays 4. Tapping index 3
        // selects faces 0 to 3, the first gap is at 4, so count1 is 4; tapping index 2 gives 3; an
        // unrated row gives 0.
        int count1 = 4;
        for (int i = 0; i < lytEmojiTop.getChildCount(); i++) {
            if (!lytEmojiTop.getChildAt(i).isSelected()) {
                count1 = i;
                break;
            }
        }
        int count2 = 4;
        for (int i = 0; i < lytEmojiBottom.getChildCount(); i++) {
            if (!lytEmojiBottom.getChildAt(i).isSelected()) {
                count2 = i;
                break;
            }
        }

        // The panel fades in while either row has three faces or fewer, an unrated row included;
        // this is the same threshold the upload uses before sending type_id.
        if (((count1 < 4) || (count2 < 4)) && (View.GONE == lytType.getVisibility())) {
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.alpha_in);
            lytType.setVisibility(View.VISIBLE);
            lytType.startAnimation(animation);

        } else if (((count1 >= 4) && (count2 >= 4)) && (View.VISIBLE == lytType.getVisibility())) {
            // When both rows have four faces or more the panel fades out, and it is set GONE only
            // at the animation's end so the fade stays visible.
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.alpha_out);
            // 动画监听器
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // 执行消失
                    lytType.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            lytType.startAnimation(animation);
        }
    }

    private void requestStoragePermission() {
        // With storage access the picker opens directly; otherwise the request uses code 48, which
        // onRequestPermissionsResult answers.
        if (EasyPermissions.hasPermissions(mContext, PermissionConstants.STORAGE_PERMISSIONS)) {
            openPhotoSelect(gridAdapter.getImagePaths());
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.tips_storage_permission),
                    48, PermissionConstants.STORAGE_PERMISSIONS);
        }
    }

    private void refreshTypeFlow() {
        // The adapter is attached on each successful load, then its tags are replaced with the
        // loaded list.
        flowLayout.setAdapter(typeAdapter);
        typeAdapter.setTags(typeList);
        typeAdapter.notifyDataSetChanged();
    }

    private void updateUI() {
        gridAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result that is not OK, or a null intent, is ignored and the current photos stay as
        // they are.
        if (Activity.RESULT_OK != resultCode) {
            LogUtils.e(TAG, "not RESULT_OK");
            return;
        }
        if (null == data) {
            LogUtils.e(TAG, "empty intent");
            return;
        }

        if (requestCode == 256) {
            List<String> photoList = gridAdapter.getImagePaths();
            // A PhotoList extra replaces the whole selection with the picker's list; a single
            // PhotoPath is appended to the current photos.
            if (data.hasExtra("PhotoList")) {
                ArrayList<String> list = data.getStringArrayListExtra("PhotoList");
                if (null == photoList) {
                    photoList = new ArrayList<String>();
                } else {
                    photoList.clear();
                }
                photoList.addAll(list);

            } else if (data.hasExtra("PhotoPath")) {
                String photo = data.getStringExtra("PhotoPath");
                if (null == photoList) {
                    photoList = new ArrayList<String>();
                }
                photoList.add(photo);

            }

            // With no photos left the grid is emptied and every tracked compressed copy is
            // deleted; otherwise the grid shows the new list at once while compression runs behind
            // it.
            if (StringUtils.isEmptyList(photoList)) {
                deleteTempFiles(gridAdapter.getUploadPaths());
                gridAdapter.setImagePaths(null);
                gridAdapter.notifyDataSetChanged();
            } else {
                gridAdapter.setImagePaths(photoList);
                startPhotoCompressTask(photoList);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Collects each permission whose result is not PERMISSION_GRANTED, so a single denial
        // counts as failure.
        List<String> list = new ArrayList<>();
        if (grantResults.length > 0) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    list.add(permissions[i]);
                }
            }
        }

        // Only code 48, used by requestStoragePermission, is handled here.
        if (requestCode == 48) {
            //请求结果回调//同意权限成功回调
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
            // The picker opens only when results arrived and none is a denial. Otherwise the user
            // is told that storage access is missing.
            if (grantResults.length > 0 && list.isEmpty()) {
                openPhotoSelect(gridAdapter.getImagePaths());

            } else {
                LogUtils.d(TAG, "permission denied");
                Toast.makeText(mContext, getString(R.string.tips_storage_no_permission), Toast.LENGTH_SHORT).show();

            }
        }
    }

    /**
     * Loads the category list for the transaction's company behind the progress overlay; a missing
     * token, an empty body or any exception yields null.
     */
    private class LoadEvaluateTypeTask extends AsyncTask<Void, Void, EvaluateTypeResponse> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showEmptyView();
        }

        @Override
        protected EvaluateTypeResponse doInBackground(Void... params) {
            try {
                LoginToken logToken = application.getToken();
                if (null == logToken) {
                    return null;
                }

                String response = apiClient.getServiceEvaluateTypes(logToken.getToken_type(),
                        logToken.getAccess_token(), transaction.getCompanyNo());
                if (StringUtils.isEmpty(response)) {
                    return null;
                }
                Gson gson = new Gson();
                return gson.fromJson(response, EvaluateTypeResponse.class);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(EvaluateTypeResponse response) {
            super.onPostExecute(response);
            hideEmptyView();
            // A null body or missing data only logs, and the panel then has no tags.
            if ((null == response) || (null == response.getData())) {
                LogUtils.e(TAG, "empty response");

            } else {
                // SUCCESS in any letter case, or a missing return code, counts as success; any
                // other code shows the server's message as a toast.
                if (("SUCCESS".equalsIgnoreCase(response.getReturn_code())) || (null == response.getReturn_code())) {
                    typeList = response.getData();
                    refreshTypeFlow();

                } else {
                    LogUtils.e(TAG, "empty response");
                    Toast.makeText(mContext, response.getReturn_msg(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Compresses each selected photo into a cache JPEG and rebuilds the adapter's upload map,
     * keeping the commit button disabled meanwhile so an upload cannot read a half-built map.
     */
    private class PhotoCompressTask extends AsyncTask<Void, Void, Void> {
        List<String> photoPaths;

        public PhotoCompressTask(List<String> list) {
            photoPaths = list;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            btnCommit.setEnabled(false);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // result is rebuilt in the order of photoPaths, and matched entries are moved out of
            // preMap, so what stays in preMap belongs to photos no longer selected. Old map
            // {A→a.jpg, B→b.jpg} with new list [B, C]: B keeps b.jpg, C gets a new file, and a.jpg
            // is deleted at the end.
            ArrayMap<String, String> result = new ArrayMap<>();
            ArrayMap<String, String> preMap = gridAdapter.getUploadPaths();
            for (int i = 0; i < photoPaths.size(); i++) {
                // On cancel, the remaining previous entries are merged back so their cache files
                // stay tracked and can still be deleted later.
                if (isCancelled()) {
                    result.putAll((Map<String, String>) preMap);
                    gridAdapter.setUploadPaths(result);
                    return null;
                }
                String path = photoPaths.get(i);
                if (!preMap.containsKey(path)) {
                    // Each photo gets a new file name; any file already there is removed so the
                    // existence check below reflects this compression alone.
                    File file = new File(AppConstants.getCachePath(), StatusBarUtils.newFileName() + ".jpg");
                    if (file.exists()) {
                        file.delete();
                    }
                    BarcodeUtils.compressImage(photoPaths.get(i), file.getAbsolutePath());
                    if (file.exists()) {
                        result.put(path, file.getAbsolutePath());

                    } else {
                        // If compression produced no file, the original path maps to itself, which
                        // deleteTempFiles skips and the upload sends unchanged.
                        result.put(path, path);
                    }

                } else {
                    // 重复图片
                    String newPath = preMap.remove(path);
                    result.put(path, newPath);

                }
                // The map is published after every photo and the grid refreshed, so progress
                // appears one photo at a time.
                gridAdapter.setUploadPaths(result);
                // 更新UI
                publishProgress();
            }

            LogUtils.d(TAG, preMap.toString());
            // The remaining previous entries are photos dropped from the selection, and their
            // compressed copies are removed.
            deleteTempFiles(preMap);
            return null;
        }

        @Override
        protected void onPostExecute(Void response) {
            super.onPostExecute(response);
            // Reached only when the task was not cancelled; a cancelled task leaves the button
            // disabled until the replacement started by startPhotoCompressTask finishes.
            btnCommit.setEnabled(true);
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
            // 更新UI
            gridAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Posts the scores, comment and compressed photos in one request and, on success, announces
     * the change and offers any coupons.
     */
    private class UploadEvaluateTask extends AsyncTask<Void, Void, EvaluateCouponResponse> {
        int typeId;
        int topSum;
        int bottomSum;
        String content;
        List<String> imageList;

        public UploadEvaluateTask(int typeId, int topSum, int bottomSum,
                                  String content, List<String> imgList) {
            this.typeId = typeId;
            this.topSum = topSum;
            this.bottomSum = bottomSum;
            this.content = content;
            this.imageList = imgList;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showEmptyView();
        }

        @Override
        protected EvaluateCouponResponse doInBackground(Void... params) {
            try {
                // Token type and access token come from the current login; without a token the
                // task ends with null before any request.
                LoginToken logToken = application.getToken();
                if (null == logToken) {
                    return null;
                }

                List<NameValuePair> nameValuePairList = new ArrayList<>();
                nameValuePairList.add(new BasicNameValuePair("exchange_no", transaction.getExchangeNo()));
                nameValuePairList.add(new BasicNameValuePair("company_no", transaction.getCompanyNo()));
                // The overall score goes out as total and the service score as service, each a
                // face count from 1 to 5.
                nameValuePairList.add(new BasicNameValuePair("total", "" + topSum));
                nameValuePairList.add(new BasicNameValuePair("service", "" + bottomSum));
                nameValuePairList.add(new BasicNameValuePair("contents", content));
                // The anonymous field is always sent as 0.
                nameValuePairList.add(new BasicNameValuePair("anonymous", "0"));
                // type_id is sent only when a category was picked and at least one score is three
                // faces or fewer; with both scores at four or more, an earlier pick is dropped.
                if ((-1 != typeId) && ((topSum < 4) || (bottomSum < 4))) {
                    nameValuePairList.add(new BasicNameValuePair("type_id", "" + typeId));
                }

                ArrayMap<String, String> fileMap = new ArrayMap<>();
                ArrayMap<String, String> preMap = gridAdapter.getUploadPaths();
                if (preMap != null) {
                    LogUtils.d(TAG, "UploadFiles: " + preMap.toString());
                    for (int i = 0; i < preMap.size(); i++) {
                        String key = preMap.keyAt(i);
                        String value = preMap.get(key);
                        // Files are keyed images[0], images[1] and so on in the map's order, each
                        // pointing at the compressed copy or, if compression failed, the original.
                        fileMap.put("images[" + i + "]", value);
                    }
                }

                String response = apiClient.sendServiceEvaluate(logToken.getToken_type(),
                        logToken.getAccess_token(), nameValuePairList, fileMap);
                LogUtils.d(TAG, "fileUpdate:" + response);
                Gson gson = new Gson();
                // A body Gson cannot parse throws here and, through the catch below, also ends as
                // null.
                return gson.fromJson(response, EvaluateCouponResponse.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(EvaluateCouponResponse response) {
            super.onPostExecute(response);
            hideEmptyView();
            // Null covers a missing token, a failed request and an unparsable body; each shows the
            // generic failure toast and keeps the screen open for another try.
            if (null == response) {
                LogUtils.e(TAG, "UploadTask failed empty response or data");
                Toast.makeText(mContext, getString(R.string.service_evaluate_publish_failed), Toast.LENGTH_SHORT).show();

            } else if (!"SUCCESS".equals(response.getReturn_code())) {
                LogUtils.e(TAG, "UploadTask failed: " + response.getReturn_msg());
                Toast.makeText(mContext, response.getReturn_msg(), Toast.LENGTH_SHORT).show();

            } else {
                // The local broadcast lets other screens in the app refresh this transaction's
                // evaluation state.
                Intent intent = new Intent("com.zendavex.mobile.transaction_evaluate_update");
                broadcastManager.sendBroadcast(intent);
                List<EvaluateCoupon> list = (null == response.getData()) ? null : response.getData().getCouponList();
                // Without coupons the activity closes at once; otherwise the coupon dialog decides
                // when it closes.
                if (StringUtils.isEmptyList(list)) {
                    finish();
                } else {
                    showCouponDialog(list);
                }
            }
        }
    }
}
