/*
 * Runs the complaint and suggestion form. The presenter builds the form into the RecyclerView
 * adapter, and the activity reads and writes items at fixed adapter positions: 1 is the store, 2
 * is the type list and 4 is the picture. A gallery pick is saved on a pool thread, handed back to
 * the main thread through the handler, compressed, and then stored in picFile and the picture
 * item. Submitting reads the adapter's params, validates them, cancels any unfinished earlier task
 * and posts the form through SubmitTask. The page finishes when the server answers SUCCESS.
 */
package com.zendavex.mobile.xversion.feature.main.module.suggestion;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.comm.widgets.RelativeLayoutEx;
import com.zendavex.mobile.service.ZendavexApiService;
import com.zendavex.mobile.service.response.entity.LoginToken;
import com.zendavex.mobile.xversion.feature.main.module.suggestion.adapter.SuggestionTypeAdapter;
import com.zendavex.mobile.xversion.feature.main.module.suggestion.bean.SuggestionSubmitParamsBean;
import com.zendavex.mobile.xversion.feature.main.module.suggestion.bean.SuggestionSubmitResponse;
import com.zendavex.mobile.xversion.feature.main.module.suggestion.dialogfragment.SelectImageDialogFragment;
import com.zalteren.agile.feature.statusview.function.IStatusViewManager;
import com.zalteren.agile.ui.activity.BaseToolbarPresenterActivity;
import com.zalteren.agile.util.NetworkUtils;
import com.zalteren.agile.util.ThreadPoolUtils;
import com.zalteren.agile.util.ToastUtils;
import com.zalteren.agile.util.ToolbarUtils;
import com.wgd.gdcp.gdcplibrary.GDCompressImageListener;
import com.wgd.gdcp.gdcplibrary.GDImageBean;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 投诉与建议
 */
public class SuggestionActivity extends BaseToolbarPresenterActivity<SuggestionContract.View<SuggestionContract.Presenter<?, ?>>, SuggestionContract.Presenter<?, ?>>
        implements SuggestionContract.View<SuggestionContract.Presenter<?, ?>>, View.OnClickListener, CancelAdapt {

    /**
     * Header image that updateToolbarAlpha fades and slides up while the app bar collapses;
     * deletePic resets its background to the add-picture drawable.
     */
    AppCompatImageView picImageView;
    AppCompatImageView picPreviewView;
    private RecyclerView recyclerView;
    /**
     * Created lazily in onActivityResult before the gallery save starts, because savePicFromIntent
     * posts to it from a pool thread.
     */
    private SuggestionHandler handler;

    /**
     * setFilters replaces the whole filter array, so any filter already on the field is dropped in
     * favour of the single length limit.
     */
    public static void setEditTextLengthLimit(EditText editText, int maxLength) {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    /**
     * Handler() binds to the looper of the thread that builds it, which is the main thread in
     * onActivityResult, so compressPicture runs on the UI thread. The weak reference keeps a
     * pending message from holding a finished activity alive.
     */
    private static class SuggestionHandler extends Handler {

        private WeakReference<SuggestionActivity> activityRef;

        SuggestionHandler(@NonNull SuggestionActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Code 3 is the message savePicFromIntent sends once the picked image is saved; it is
            // ignored if the activity has already been collected.
            if (msg.what == 3) {
                if (activityRef != null && activityRef.get() != null)
                    activityRef.get().compressPicture();
            }
        }
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // The API service must exist before SubmitTask can run, because doInBackground calls it
        // directly.
        apiService = ZendavexApiService.getInstance(this);
        setContentView(R.layout.activity_suggestion);
        setLightStatusBar();
        recyclerView = findViewById(R.id.rv_suggestion_main);
        TextView tvSubmit = findViewById(R.id.tv_suggestion_submit);
        AppCompatImageView backImageView = findViewById(R.id.iv_suggestion_back);
        backImageView.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        Toolbar toolbar = findViewById(R.id.tb_suggestion_bar);
        AppBarLayout appBarLayout = findViewById(R.id.abl_suggestion);
        picImageView = findViewById(R.id.iv_suggestion_img);
        picPreviewView = findViewById(R.id.iv_suggestion_pic);
        ((RelativeLayoutEx) findViewById(R.id.rl_suggestion_top)).bringToFront();
        // Every app bar offset change is forwarded to updateToolbarAlpha, which fades the header
        // image out and the toolbar in.
        appBarLayout.addOnOffsetChangedListener((appBarLayout1, verticalOffset) -> updateToolbarAlpha(toolbar, appBarLayout1, verticalOffset));
        // Without a presenter no adapter is bound, and the submit, shop and picture paths then do
        // nothing because they all check the adapter type first.
        if (mPresenter != null) {
            mPresenter.loadTypeData();
            mPresenter.bindAdapter(recyclerView, this);
        }
        picFile = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The upload message is shown before the request code is checked; each branch either
        // continues into compression, which dismisses it, or dismisses it directly.
        showLoadingStatusView("正在上传图片...", false);
        // 1：拍照，2：从相册选择
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    // The camera path compresses at once, because compressPictureWithListener
                    // reads goods.png straight from the image directory.
                    compressPicture();
                } else {
                    dismissStatusView();
                }
                break;
            case 2:
                // A gallery result also needs a non-null intent, since its data Uri is the picture
                // source.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    if (handler == null) {
                        handler = new SuggestionHandler(this);
                    }
                    // Decoding and writing the bitmap happen off the main thread; the handler
                    // message then brings control back to the main thread for compression.
                    ThreadPoolUtils.executeAction(
                            () -> savePicFromIntent(data));
                } else {
                    dismissStatusView();
                }
                break;
        }
    }

    @Override
    protected int getInflateToolbarResId() {
        return R.id.tb_suggestion_bar;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_suggestion_back:
                finish();
                break;
            case R.id.tv_suggestion_submit:
                // Submit only proceeds when the bound adapter is a SuggestionInfoAdapter; its
                // params bean carries every form field to validateAndSubmit.
                if (recyclerView != null && mPresenter != null) {
                    RecyclerView.Adapter adapter = recyclerView.getAdapter();
                    if (adapter instanceof SuggestionInfoAdapter) {
                        SuggestionInfoAdapter suggestionInfoAdapter = (SuggestionInfoAdapter) adapter;
                        validateAndSubmit(suggestionInfoAdapter.getSubmitParams());
                    }
                }
                break;
        }
    }

    @Override
    protected void release() {
        // Drops the compressed image so a later page instance starts with no attached picture.
        this.picFile = null;
    }

    @Nullable
    @Override
    protected ToolbarUtils.ToolbarConfigure initToolbarConfigure() {
        return new ToolbarUtils.ToolbarConfigure.Builder()
                .setImmerse(true)
                .build();
    }

    /**
     * shopNameText and shopNo receive the last choice made in the shop picker.
     */
    String shopName, shopNo, shopNameText;
    /**
     * The compressed image file. It is set in the compression success callback and cleared by
     * initView, release and setPicFileNull.
     */
    File picFile;

    @Override
    public File getPicFile() {
        return picFile;
    }

    @Override
    public void setPicFileNull() {
        picFile = null;
    }

    @Override
    public void deletePic() {
        // Restores the placeholder drawable only; picFile itself is cleared separately through
        // setPicFileNull.
        picImageView.setBackground(getResources()
                .getDrawable(R.drawable.suggestion_add_pic));
    }

    /**
     * Non-static inner task, so it can call the activity's status view, toast, finish and
     * apiService. The seven-argument constructor fills the form fields it posts.
     */
    private class SubmitTask extends AsyncTask<Void, Void, SuggestionSubmitResponse> {

        String groupType;
        String companyNo;
        String userName;
        String mobile;
        String typeId;
        String contents;
        List<String> imageList;
        private Activity activity;

        public SubmitTask(Activity activity) {
            this.activity = activity;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            SuggestionActivity.this.showLoadingStatusView("正在提交投诉与建议...", true);
        }

        /**
         * Returns null when there is no login token or when anything throws; onPostExecute turns
         * null into the failure toast.
         */
        @Override
        protected SuggestionSubmitResponse doInBackground(Void... voids) {
            try {
                GEApplication mApplication = (GEApplication) getApplication();
                LoginToken token = mApplication.getToken();
                if (null != token) {
                    // 准备api接口参数
                    List<NameValuePair> mNameValuePairs = new ArrayList<NameValuePair>();
                    // Each form field is sent as a string name-value pair; the numeric group and
                    // type ids arrive already converted to strings.
                    mNameValuePairs.add(new BasicNameValuePair("group_type", groupType));
                    mNameValuePairs.add(new BasicNameValuePair("company_no", companyNo));
                    mNameValuePairs.add(new BasicNameValuePair("user_name", userName));
                    mNameValuePairs.add(new BasicNameValuePair("mobile", mobile));
                    mNameValuePairs.add(new BasicNameValuePair("type_id", typeId));
                    mNameValuePairs.add(new BasicNameValuePair("contents", contents));
                    // Image paths are keyed by index, so one path becomes images[0] and two become
                    // images[0] and images[1].
                    ArrayMap<String, String> arrayMap = new ArrayMap<String, String>();
                    if (null != imageList) {
                        for (int i = 0; i < imageList.size(); i++) {
                            arrayMap.put("images[" + i + "]", imageList.get(i));
                        }
                    }
                    // The token type and access token go with every call, and the raw response
                    // text is parsed by Gson into SuggestionSubmitResponse.
                    String responseText = apiService.sendComplaint(token.getToken_type(), token.getAccess_token(), mNameValuePairs, arrayMap);
                    SuggestionSubmitResponse response = new Gson().fromJson(responseText,
                            SuggestionSubmitResponse.class);
                    return response;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(SuggestionSubmitResponse response) {
            // Runs on the main thread. Only a return code of exactly SUCCESS closes the page; any
            // other code shows the server's message and keeps the form open.
            dismissStatusView();
            if (response == null) {
                showToast("提交投诉与建议失败");
            } else if (response.getReturn_code().equals("SUCCESS")) {
                showToast(response.getReturn_msg());
                finish();
            } else {
                showToast(response.getReturn_msg());
            }
        }

        public SubmitTask(String groupType, String companyNo, String userName, String mobile, String typeId,
                          String contents, List<String> imageList) {
            this.groupType = groupType;
            this.companyNo = companyNo;
            this.userName = userName;
            this.mobile = mobile;
            this.typeId = typeId;
            this.contents = contents;
            this.imageList = imageList;
        }
    }

    private ZendavexApiService apiService;
    /**
     * Holds the most recent submission so submitSuggestion can cancel it if it is still running.
     */
    private SubmitTask submitTask;

    @Override
    public void startChoosePic() {
        // The dialog opens the camera or the gallery; their results come back through
        // onActivityResult with request code 1 or 2.
        SelectImageDialogFragment dialog = new SelectImageDialogFragment(null);
        dialog.show(getSupportFragmentManager(), "SelectImageDialogFragment");
    }

    private int interpolateColor(float percent) {
        float a0 = 0;
        float r0 = 0;
        float g0 = 0;
        float b0 = 0;
        float a1 = 255;
        float r1 = 245;
        float g1 = 185;
        float b1 = 42;

        // 将rgb转到线性空间
        a0 /= 255;
        r0 = (float) Math.pow(r0 / 255, 2.2);
        g0 = (float) Math.pow(g0 / 255, 2.2);
        b0 = (float) Math.pow(b0 / 255, 2.2);
        a1 /= 255;
        r1 = (float) Math.pow(r1 / 255, 2.2);
        g1 = (float) Math.pow(g1 / 255, 2.2);
        b1 = (float) Math.pow(b1 / 255, 2.2);

        float a = a0 + (a1 - a0) * percent;
        float r = r0 + (r1 - r0) * percent;
        float g = g0 + (g1 - g0) * percent;
        float b = b0 + (b1 - b0) * percent;
        // 将线性空间转到sRGB
        a *= 255;
        r = (float) Math.pow(r, 1 / 2.2) * 255;
        g = (float) Math.pow(g, 1 / 2.2) * 255;
        b = (float) Math.pow(b, 1 / 2.2) * 255;
        int aInt = Math.round(a);
        int rInt = Math.round(r);
        int gInt = Math.round(g);
        int bInt = Math.round(b);
        return (aInt << 24) | (rInt << 16) | (gInt << 8) | bInt;
    }

    private void updateToolbarAlpha(Toolbar toolbar, AppBarLayout appBarLayout, int verticalOffset) {
        // Posted so the image height is measured before it is used. percent is the collapsed
        // fraction: an offset of -100 with a scroll range of 200 gives 0.5, so the image and the
        // toolbar both get alpha 0.5.
        picImageView.post(() -> {
            float percent = Math.abs(verticalOffset) * 1.0f /
                    appBarLayout.getTotalScrollRange();
            // Slides the image up by its own height scaled by the offset relative to the list's
            // top edge; an offset equal to that top moves it one full height.
            picImageView.setTranslationY(
                    -picImageView.getHeight() * (Math.abs(verticalOffset) * 1.0f / recyclerView.getTop()));
            picImageView.setAlpha(1 - percent);
            toolbar.setAlpha(percent);
        });
    }

    /**
     * Checks connectivity first and stops with a toast if there is none. Otherwise it compresses
     * goods.png into compress.png and keeps the result as picFile.
     */
    private void compressPicture() {
        if (!NetworkUtils.checkNetworkIsConnected()) {
            dismissStatusView();
            Toast.makeText(this, getString(R.string.tips_network_invalid), Toast.LENGTH_SHORT).show();
            return;
        }
        compressPictureWithListener(new GDCompressImageListener() {
            //成功回调
            @Override
            public void OnSuccess(GDImageBean gdImageBean) {
                // The compressed output is looked up by its name, compress, in the image
                // directory.
                File file = ImageUtils.getImageFile(SuggestionActivity.this, "compress");
                if (file == null) {
                    Toast.makeText(SuggestionActivity.this, "图片压缩失败", Toast.LENGTH_SHORT).show();
                } else {
                    dismissStatusView();
                    picFile = file;
                    updatePicItem();
                }
            }

            //失败回调
            @Override
            public void OnError(GDImageBean gdImageBean) {
                dismissStatusView();
                Toast.makeText(SuggestionActivity.this, "图片压缩失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Returns null when the list or a matching adapter is missing; callers must handle that case.
     */
    @Nullable
    private SuggestionInfoAdapter getSuggestionAdapter() {
        if (recyclerView == null) return null;
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof SuggestionInfoAdapter) {
            return (SuggestionInfoAdapter) adapter;
        }
        return null;
    }

    /**
     * The store list comes from the store item at position 1. The picker opens only after a group
     * type other than 0 is chosen, and only when both the company names and the company numbers
     * are non-empty.
     */
    @Override
    public void showCompanyConfigurePicker() {
        SuggestionInfoAdapter.StoreItem storeItem = null;
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof SuggestionInfoAdapter) {
            storeItem = (SuggestionInfoAdapter.StoreItem) ((SuggestionInfoAdapter) adapter).getItem(1);
        }
        SuggestionSubmitParamsBean bean = ((SuggestionInfoAdapter) adapter).getSubmitParams();
        if (bean != null && bean.getGroup_type() == 0) {
            Toast.makeText(this, "请选择业态类型", Toast.LENGTH_SHORT).show();
            return;
        }
        if (storeItem == null) {
            return;
        }
        if (StringUtils.isEmpty(storeItem.getSelectedCompanies())
                || StringUtils.isEmpty(storeItem.getSelectedCompanyNos())) {
            return;
        }
        List<String> companies = storeItem.getSelectedCompanies();
        List<String> companyNos = storeItem.getSelectedCompanyNos();
        // Tapping outside does not dismiss the picker, so the user must confirm or cancel. The
        // chosen index is passed on to onShopSelected.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, (options1, option2, options3, v) ->
                onShopSelected(companies, companyNos, options1, option2, options3, v)).setSubmitText("确定").setCancelText("取消").setSubmitColor
                (R.color.orange)
                .setCancelColor(R.color.gray).setContentTextSize(20).setOutSideCancelable(false).build();
        pvOptions.setPicker(companies);
        pvOptions.show();
    }

    /**
     * options1 indexes both lists, so they must be parallel: index 2 picks companies[2] as the
     * name and companyNos[2] as the number.
     */
    private void onShopSelected(List<String> companies, List<String> companyNos, int options1, int option2, int
            options3, View v) {
        shopNameText = companies.get(options1);
        shopNo = companyNos.get(options1);
        setShopInfo(shopNameText, shopNo);
    }

    /**
     * Runs on a pool thread. It saves the image under the name goods, the same file that
     * compressPictureWithListener reads as goods.png, and then posts code 3 so compression starts
     * on the main thread.
     */
    private void savePicFromIntent(Intent data) {
        ImageUtils.saveBitmap(this, ImageUtils.getBitmapFromUri(this, data.getData()), "goods");
        handler.sendEmptyMessage(3);
    }

    /**
     * Without a network the loading view is dismissed and a toast is shown.
     */
    private void submitSuggestion(String group_type, String company_no, String user_name,
                                  String mobile, String type_id, String contents, List<String> images) {
        if (!com.zendavex.mobile.comm.tools.NetworkUtils.isNetworkAvailable(this)) {
            dismissStatusView();
            Toast.makeText(this, getString(R.string.tips_network_invalid), Toast.LENGTH_SHORT).show();
            return;
        }
        // An unfinished earlier submission is cancelled, so a repeated tap replaces the request
        // instead of adding a second one.
        if (submitTask != null) {
            if (AsyncTask.Status.FINISHED != submitTask.getStatus()) {
                if (!submitTask.isCancelled()) {
                    submitTask.cancel(true);
                }
            }
        }
        submitTask = new SubmitTask(group_type, company_no, user_name, mobile,
                type_id, contents, images);
        // Uses the thread pool executor, so this task does not queue behind other AsyncTasks on
        // the serial default.
        submitTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Fields are checked in order: contents, group type, company, then type; the first failure
     * shows its toast and returns. An id of 0 means not selected. At most one image path is sent.
     * The ids become strings by concatenation, so 3 becomes "3".
     */
    private void validateAndSubmit(SuggestionSubmitParamsBean bean) {
        List<String> images = new ArrayList<>();
        if (bean.getImages() != null) {
            images.add(bean.getImages().getAbsolutePath());
        }
        if (bean.getContents() == null) {
            showToast("请填写意见");
            return;
        }
        if (bean.getGroup_type() == 0) {
            showToast("请选择业态类型");
            return;
        }
        if (bean.getCompany_no() == null) {
            showToast("请选择门店");
            return;
        }
        if (bean.getType_id() == 0) {
            showToast("请选择类型");
            return;
        }
        showLoadingStatusView("正在提交...", false);
        submitSuggestion(bean.getGroup_type() + "", bean.getCompany_no(), bean.getUser_name(),
                bean.getMobile(), bean.getType_id() + "", bean.getContents(), images);
    }

    /**
     * Puts the loaded types into the type item at position 2, then refreshes the whole list even
     * if that item was not found.
     */
    @Override
    public void initTypeAdapter(@NonNull List<SuggestionTypeAdapter.SuggestionTypeItem> typeItems) {
        SuggestionInfoAdapter adapter = getSuggestionAdapter();
        if (adapter == null) return;
        SuggestionInfoAdapter.BaseItem item = adapter.getItem(2);
        if (item != null) {
            if (item instanceof SuggestionInfoAdapter.TypeItem) {
                ((SuggestionInfoAdapter.TypeItem) item).setTypes(typeItems);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Writes the chosen shop into the store item at position 1 and redraws only that row.
     */
    private void setShopInfo(String shopName, String shopNo) {
        if (recyclerView != null && mPresenter != null) {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter instanceof SuggestionInfoAdapter) {
                SuggestionInfoAdapter.StoreItem item = (SuggestionInfoAdapter.StoreItem) ((SuggestionInfoAdapter) adapter).getItem(1);
                if (item != null) {
                    item.setShopName(shopName);
                    item.setCompanyNo(shopNo);
                }
                adapter.notifyItemChanged(1);
            }
        }
    }

    private void sendSubmitParams() {
        if (recyclerView != null && mPresenter != null) {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter instanceof SuggestionInfoAdapter) {
                SuggestionInfoAdapter suggestionInfoAdapter = (SuggestionInfoAdapter) adapter;
                mPresenter.submitParams(suggestionInfoAdapter.getSubmitParams());
            }
        }
    }

    /**
     * Attaches picFile to the picture item at position 4, marks it deletable and redraws that row.
     */
    private void updatePicItem() {
        if (recyclerView != null && mPresenter != null) {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter instanceof SuggestionInfoAdapter) {
                SuggestionInfoAdapter.PicItem item = (SuggestionInfoAdapter.PicItem) ((SuggestionInfoAdapter) adapter).getItem(4);
                if (item != null) {
                    item.setFile(picFile);
                    item.setCanDelete(true);
                }
                adapter.notifyItemChanged(4);
            }
        }
    }

    /**
     * If no image directory is available, it returns without compressing and without calling the
     * listener.
     */
    private void compressPictureWithListener(@NonNull GDCompressImageListener listener) {
        File tempDir = ImageUtils.getImageDir(this);
        if (tempDir == null) return;
        ImageUtils.compressImage(this, tempDir.getAbsolutePath() + File.separator + "goods.png",
                tempDir.getAbsolutePath() + File.separator + "compress.png", listener);
    }

    @Override
    public void showToast(@NonNull ToastUtils.ToastConfig config) {
        super.showToast(config);
    }

    @Override
    public void dismissStatusView() {
        super.dismissStatusView();
    }

    @Override
    public void closePage() {
        // Dismisses any loading view before finishing so it does not outlive the page.
        dismissStatusView();
        finish();
    }

    @NonNull
    @Override
    public IStatusViewManager getStatusViewManager() {
        return super.getStatusViewManager();
    }

    /**
     * 初始化Presenter对象
     *
     * @return 返回具体的{@link P}对象
     */
    @Nullable
    @Override
    public SuggestionContract.Presenter<?, ?> initPresenter() {
        // Supplies the concrete presenter that initView later calls to load types and bind the
        // adapter.
        return new SuggestionPresenter();
    }

    /**
     * 将P设置到activity中
     */
    @Override
    public void setPresenter(@NonNull SuggestionContract.Presenter<?, ?> presenter) {
        mPresenter = presenter;
    }

    /**
     * 获取当前页面上下文
     *
     * @return 返回Context上下文
     */
    @Nullable
    @Override
    public Context getCurrentContext() {
        return this;
    }

}
