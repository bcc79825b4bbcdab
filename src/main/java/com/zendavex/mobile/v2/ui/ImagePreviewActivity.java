/*
 * Shows a swipeable, full-screen set of images whose paths arrive in the launching Intent, in one
 * of two modes picked by the PreviewType extra. init reads the paths, the start index and the
 * mode. findControls inflates one page per path into pageViews, kept index-aligned with
 * imagePaths, and onLoad wires up the pager, the indicator and the first image. Pages load their
 * image only when they are selected. currentIndex is the shared cursor that the pager listener,
 * header title, indicator and delete handler all update. In mode 0 a handler on the header's right
 * view removes the current image, and leaving returns the remaining paths; other modes lead
 * through a storage-permission check to a download confirmation.
 */
package com.zendavex.mobile.v2.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zendavex.mobile.R;
import com.zendavex.mobile.constants.PermissionConstants;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.tools.NetworkUtils;
import com.elnorix.framework.util.StatusBarUtils;
import com.zendavex.mobile.comm.widgets.CircleIndicator;
import com.zendavex.mobile.comm.widgets.ViewPagerEx;
import com.zendavex.mobile.v2.ui.adapter.ImagePreviewAdapter;
import com.zendavex.mobile.v2.ui.dialog.TypedAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * @description 预览图片   / 保存相册
 */
public class ImagePreviewActivity extends BaseActivity {
    static final String TAG = "** ImagePreviewActivity";
    private ProgressDialog downloadProgress;
    private DownloadTask downloadTask;
    @BindView(R.id.viewpager)
    ViewPagerEx viewpager;
    @BindView(R.id.v_indicator)
    CircleIndicator vIndicator;
    @BindView(R.id.container)
    LinearLayout container;
    /**
     * One inflated page per entry of imagePaths, at the same index, so any removal must hit both
     * lists at the same position.
     */
    private List<ViewGroup> pageViews = null;
    ImagePreviewAdapter adapter = null;
    private List<String> imagePaths = null;
    // 当前选中的图片索引
    private int currentIndex = 0;
    /**
     * 预览模式 0：删除模式，  1：下载模式
     */
    private int previewType = 0;
    /**
     * Reused for every download confirmation; showDownloadConfirmDialog resets its text and
     * buttons before each show.
     */
    private TypedAlertDialog confirmDialog;

    /**
     * Shows the confirmation at once if the storage permissions are already held; otherwise
     * requests them with code 48, and onRequestPermissionsResult resumes the same flow when that
     * code comes back.
     */
    private void requestStoragePermission() {
        String[] storagePermission = PermissionConstants.STORAGE_PERMISSIONS;
        if (EasyPermissions.hasPermissions(mContext, storagePermission)) {
            showDownloadConfirmDialog();
        } else
            EasyPermissions.requestPermissions(
                    this,
                    mContext.getString(R.string.tips_storage_permission),
                    48,
                    storagePermission);
    }

    @Override
    protected void setContent() {
        setContentView(R.layout.activity_image_preview);
    }

    @Override
    protected void setHeader() {
        super.setHeader();
        StatusBarUtils.setDarkStatusBarIcons(false, this);
        mHeaderContainer.setBackgroundColor(getResources().getColor(R.color.black));
        // Assumes init has already set imagePaths; the title is 1-based, so currentIndex 0 of 3
        // images reads "1/3".
        mHeaderView.setText((currentIndex + 1) + "/" + imagePaths.size());
        mHeaderView.setTextColor(getResources().getColor(R.color.white));
        mHeaderLeft.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_header_back_light));
        mHeaderRight.setVisibility(View.GONE);
        // Mode 0, which is also the default when no PreviewType extra is given, gets the delete
        // handler; any other value gets the download handler.
        if (previewType == 0) {
            // 删除
            mHeaderRight.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_trash));
            mHeaderRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 删除当前页图片
                    imagePaths.remove(currentIndex);
                    // Removing the same index from pageViews keeps the two lists aligned for
                    // loadCurrentImage.
                    pageViews.remove(currentIndex);
                    // The cursor steps back one unless it is already 0: deleting index 2 of 3
                    // leaves 2 images with index 1 shown, while deleting index 0 keeps index 0,
                    // which now holds what was the second image.
                    if (currentIndex > 0) {
                        currentIndex--;
                    } else
                        currentIndex = 0;
                    // Deleting the last image goes straight to onBackPressed, which in mode 0
                    // returns the now-empty list to the caller.
                    if (imagePaths.isEmpty()) {
                        onBackPressed();
                    } else {
                        // 当前页向前移动一位
                        adapter.notifyDataSetChanged();
                        // The page now at this index may never have been loaded, so its image is
                        // requested explicitly before the indicator and title are refreshed with
                        // the smaller count.
                        viewpager.setCurrentItem(currentIndex);
                        loadCurrentImage();
                        vIndicator.setPageCount(pageViews.size());
                        vIndicator.setCurrentPage(currentIndex);
                        updateHeaderTitle();
                    }
                }
            });
        } else {
            // 下载
            mHeaderRight.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_download));
            mHeaderRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestStoragePermission();
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void findControls() {
        super.findControls();
        ButterKnife.bind(this);
        // Needs pageViews created and imagePaths read by init; with no paths it adds no pages.
        initPageViews();
    }

    @Override
    protected void init() {
        // All three extras are optional: without them imagePaths stays null, currentIndex 0 and
        // previewType 0.
        Bundle extras = getIntent().getExtras();
        if (null != extras) {
            if (extras.containsKey("PreviewImages"))
                imagePaths = extras.getStringArrayList("PreviewImages");
            if (extras.containsKey("PreviewIndex"))
                currentIndex = extras.getInt("PreviewIndex");
            if (extras.containsKey("PreviewType"))
                previewType = extras.getInt("PreviewType");
        }
        confirmDialog = new TypedAlertDialog(mContext);
        // The back key cannot cancel it, and outside touches are turned off when it is shown, so
        // only its buttons close it.
        confirmDialog.setCancelable(false);
        pageViews = new ArrayList<>();
        adapter = new ImagePreviewAdapter();
    }

    @Override
    protected void setListener() {
        super.setListener();
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Each swipe moves the shared cursor and loads that page's image, which is how
                // pages other than the first get their content.
                currentIndex = position;
                loadCurrentImage();
                updateHeaderTitle();
                vIndicator.setCurrentPage(currentIndex);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void onLoad() {
        super.onLoad();
        // Only the starting page is loaded here; an empty page list skips this because
        // loadCurrentImage would index into it.
        if (!pageViews.isEmpty())
            loadCurrentImage();
        adapter.setViews(pageViews);
        viewpager.setAdapter(adapter);
        // Selects the start page from the PreviewIndex extra once the adapter is in place.
        viewpager.setCurrentItem(currentIndex);
        adapter.notifyDataSetChanged();

        // The indicator is sized to the page count. A later deletion sets the count again.
        vIndicator.setPageCount(pageViews.size());
        vIndicator.setUpLimit(pageViews.size());
        vIndicator.setCurrentPage(currentIndex);
        vIndicator.setVisibility(View.VISIBLE);
    }

    private boolean saveImage(byte[] buffer, String path) {
        final Bitmap bitmap = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
        LogUtils.debug(TAG, "saveImage==========" + path);
        File file = new File(path);
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        try {
            if (file.createNewFile()) {
                OutputStream os = new FileOutputStream(file);
                bitmap.compress(format, 100, os);
                os.close();
                return true;
            }
        } catch (IOException e) {
            LogUtils.error(TAG, "saveImage" + e.toString());
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Hands the remaining paths back under PhotoList with RESULT_OK and closes, so the caller sees
     * which images survived deletion.
     */
    private void finishWithResult(ArrayList<String> imagePaths) {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("PhotoList", imagePaths);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Only mode 0 reports a result; other modes leave the normal way with no data.
        if (previewType == 0) {
            finishWithResult((ArrayList<String>) imagePaths);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 在指定模式下加载当前选中图片
     */
    private void loadCurrentImage() {
        // Each page's first child is taken as its ImageView. Mode 0 treats the path as a local
        // file; other modes pass the string to Glide as is, such as a URL.
        if (previewType == 0) {
            //local image
            Glide.with(mContext)
                    .load(new File(imagePaths.get(currentIndex)))
                    .into((ImageView) pageViews.get(currentIndex).getChildAt(0));
        } else {
            // network image
            Glide.with(mContext)
                    .load(imagePaths.get(currentIndex))
                    .into(((ImageView) pageViews.get(currentIndex).getChildAt(0)));
        }

    }

    /**
     * Inflates the page layout once per path with no parent, so pageViews index i pairs with
     * imagePaths index i; a null or empty path list only logs and leaves pageViews empty.
     */
    private void initPageViews() {
        if (imagePaths == null || imagePaths.isEmpty()) {
            LogUtils.error(TAG, "empty selected images");
            return;
        }
        for (int i = 0; i < imagePaths.size(); i++) {
            ViewGroup pageView = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.item_photo_preview, null);
            pageViews.add(pageView);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Collects every permission whose result is not granted.
        List<String> perms = new ArrayList<>();
        if (grantResults.length > 0) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    perms.add(permissions[i]);
                }
            }
        }
        if (requestCode == 48) {
            // feedback result for further process
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
            // Goes on only when at least one result came back and none was denied; an empty result
            // array, as when the request is interrupted, falls through to the toast.
            if (grantResults.length > 0 && perms.isEmpty()) {
                // continue to operate
                showDownloadConfirmDialog();
            } else {
                //没有全局权限   后面用户可能点击了  ”不再允许“  进行权限申请
                LogUtils.warn(TAG, "permission denied");
                Toast.makeText(mContext, getString(R.string.tips_storage_no_permission), Toast.LENGTH_SHORT).show();

            }
        }
    }

    private void showDownloadConfirmDialog() {
        confirmDialog.setMessageText(getString(R.string.picture_download_confirm));
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.setPositiveButton(mContext.getString(R.string.quit_confirm), dialogClickListener);
        confirmDialog.setNegativeButton(mContext.getString(R.string.quit_cancel), dialogClickListener);
        confirmDialog.show();
    }

    /**
     * Shared by both dialog buttons and told apart by view id; confirming swaps the dialog for an
     * indeterminate progress dialog and then starts the download.
     */
    private View.OnClickListener dialogClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_dialog_positive:
                    confirmDialog.dismiss();
                    downloadProgress = ProgressDialog.show(ImagePreviewActivity.this, getString(R.string.picture_download_title), getString(R.string.picture_download), true);
                    startDownload();
                    break;
                case R.id.btn_dialog_negative:
                    confirmDialog.dismiss();
                    break;
            }
        }
    };


    private void startDownload() {
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            Toast.makeText(mContext, getString(R.string.tips_network_invalid), Toast.LENGTH_SHORT).show();
            // The progress dialog opened on confirm is closed here, because no task will run to
            // close it.
            downloadProgress.dismiss();
            return;
        }
        // A previous task that is still pending or running and not already cancelled is cancelled
        // first, so only the newest one stays active.
        if (downloadTask != null && (AsyncTask.Status.FINISHED != downloadTask.getStatus())
                && !downloadTask.isCancelled()) {
            downloadTask.cancel(true);
        }
        downloadTask = new DownloadTask();
        // Runs on the shared thread pool rather than AsyncTask's default serial executor.
        downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * Same 1-based format as setHeader, e.g. currentIndex 1 of 4 shows "2/4".
     */
    private void updateHeaderTitle() {
        mHeaderView.setText((currentIndex + 1) + "/" + imagePaths.size());
    }


    private class DownloadTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }
    }

}
