/*
 * Lets the user pick images from the device, grouped by folder. The bundle supplies the source,
 * any already-selected paths and a pick limit for the page adapter. onLoad checks that external
 * storage is mounted and starts FolderScanTask. The task reads JPEG and PNG entries from
 * MediaStore and builds one EImageFolder per parent directory with its image count. It also
 * remembers the folder holding the most images. When the scan ends, that folder is handed to the
 * photo fragment on page 0, while page 1 lists the albums returned by getAllFolders. Swiping is
 * disabled, and the header buttons and onFolderChecked switch pages and titles, tracking the page
 * in currentPage.
 */
package com.zendavex.mobile.v2.ui;

import android.content.ContentResolver;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.widgets.ViewPagerEx;
import com.zendavex.mobile.callback.FolderCheckedListener;
import com.zendavex.mobile.service.response.entity.EImageFolder;
import com.zendavex.mobile.v2.ui.adapter.PhotoSelectPageAdapter;
import com.zendavex.mobile.v2.ui.fragment.PhotoSelectFragment;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 媒体选择Activity
 */
public class PhotoSelectActivity extends BaseActivity implements FolderCheckedListener {
    private static final String LOG_TAG = "** PhotoSelectActivity **";
    @BindView(R.id.view_pager)
    ViewPagerEx viewPager;

    /**
     * Lets the scan count each directory once; it is set to null when the scan finishes.
     */
    private HashSet<String> seenFolderDirs = new HashSet<>(); //已扫描到的文件夹路径集合

    private List<String> imagePaths; //文件夹中所有图片的绝对路径集合
    FolderScanTask folderTask; //文件夹扫描任务对象

    PhotoSelectPageAdapter pageAdapter; //ViewPager适配器
    private List<EImageFolder> folders = new ArrayList<>(); //所有图片所在的文件夹

    /**
     * Starts at 0 and only rises for a folder with at least one matching file, so selectedDir
     * stays null if every folder counts zero.
     */
    private int maxFolderImageCount; //单个文件夹中最多的图片数量
    private File selectedDir; //当前选中文件夹
    int totalImageCount = 0; //所有图片总数量
    /**
     * 0 is the photo page and 1 is the album page.
     */
    int currentPage = 0; //图片选择的页面
    public int mViewSource = 0; // 窗口来源
    /**
     * Stays null when the intent has no ViewSource extra.
     */
    public List<String> mSelectedImgs = null; //已选图片文件路径文件列表

    private int picLimit = 0; //可选图片数量上限

    /**
     * 初始化变量
     */
    @Override
    protected void init() {
        mContext = this;

        Bundle bundle = getIntent().getExtras();
        // PhotoList and PicLimit are read only when ViewSource is present; otherwise the adapter
        // gets null and 0.
        if (bundle != null && bundle.containsKey("ViewSource")) {
            mViewSource = bundle.getInt("ViewSource");
            mSelectedImgs = bundle.getStringArrayList("PhotoList");
            picLimit = bundle.getInt("PicLimit");
        }
        pageAdapter = new PhotoSelectPageAdapter(this, mSelectedImgs, picLimit);
    }

    /**
     * 在屏幕上找到所有控件
     */
    @Override
    protected void findControls() {
        super.findControls();
        ButterKnife.bind(this);
        // With paging disabled, pages change only through setCurrentItem in the header and folder
        // handlers.
        viewPager.setPagingEnabled(false);
        viewPager.setAdapter(pageAdapter);
        viewPager.setCurrentItem(currentPage);
    }

    /**
     * 设置监听器到所有需设置事件处理 控件
     */
    @Override
    protected void setListener() {
        super.setListener();
    }

    /**
     * 检查外部存储并开始扫描图片文件夹
     */
    @Override
    protected void onLoad() {
        // The scan needs mounted external storage; otherwise only a toast is shown and the list
        // stays empty.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(mContext, "暂无外部存储", Toast.LENGTH_SHORT).show();
            return;
        }
        startFolderScan();
    }

    /**
     * 设置 用户界面内容
     */
    @Override
    protected void setContent() {
        setContentView(R.layout.activity_photo_select);
    }

    /**
     * 设置窗口头部样式
     */
    @Override
    protected void setHeader() {
        super.setHeader();
        mHeaderView.setText(pageAdapter.getPageTitle(0));
        mHeaderLeft.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_header_back_light));
        // 顶部显示相册标识
        mHeaderRight.setVisibility(View.VISIBLE);
        mHeaderRight.setText(getString(R.string.photo_title_album));

        // Makes the right header button a square with the common_space_40 size.
        int nRight = getResources().getDimensionPixelOffset(R.dimen.common_space_40);
        LinearLayout.LayoutParams rightParams = (LinearLayout.LayoutParams) mHeaderRight.getLayoutParams();
        rightParams.width = nRight;
        rightParams.height = nRight;
        mHeaderRight.setLayoutParams(rightParams);

    }

    /**
     * 响应处理头部左边按钮事件
     */
    @Override
    protected void doHeaderLeftClick(View v) {
        // On the photo page Back leaves the activity; on the album page it returns to the photos
        // and restores both header texts.
        if (currentPage == 0)
            onBackPressed();
        else {
            mHeaderView.setText(getString(R.string.photo_title_photo));
            mHeaderRight.setText(getString(R.string.photo_title_album));
            currentPage = 0;
            viewPager.setCurrentItem(0);
        }
    }

    /**
     * 响应处理头部右边按钮事件
     */
    @Override
    protected void doHeaderRightClick(View v) {
        super.doHeaderRightClick(v);
        mHeaderView.setText(getString(R.string.photo_title_album));
        // The right button's text is cleared while the album page is showing.
        mHeaderRight.setText("");
        currentPage = 1;
        viewPager.setCurrentItem(1);
    }

    /**
     * 开始扫描文件夹信息
     */
    private void startFolderScan() {
        folderTask = new FolderScanTask();
        folderTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public class FolderScanTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            ContentResolver contentResolver = mContext.getContentResolver();
            // Rows are sorted by modification time, newest first, so the first row seen for a
            // folder is its newest image and becomes firstImagePath.
            Cursor cursor = contentResolver.query(mImageUri, null,
                MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
                new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_MODIFIED + " desc");
            String firstImage = null;
            while (cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                if (firstImage == null) firstImage = path;
                // get folder
                File parentFile = new File(path).getParentFile();
                if (parentFile == null) continue;
                String dirPath = parentFile.getAbsolutePath();
                // Later images in an already-recorded folder are skipped, so each folder is
                // counted once.
                if (seenFolderDirs.contains(dirPath)) continue;
                seenFolderDirs.add(dirPath);
                EImageFolder folder = new EImageFolder();
                folder.setDir(dirPath);
                folder.setFirstImagePath(path);
                // The count comes from listing the directory by extension, case-insensitively, so
                // "A.JPG" counts; this can differ from the number of MediaStore rows.
                String[] files = parentFile.list(new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String filename) {
                        if (filename.toLowerCase().endsWith(".jpg"))
                            return true;
                        if (filename.toLowerCase().endsWith(".png"))
                            return true;
                        if (filename.toLowerCase().endsWith(".jpeg"))
                            return true;
                        return false;
                    }
                });
                // File.list returns null on an I/O error, which is counted as 0.
                int picSize = files == null ? 0 : files.length;
                totalImageCount += picSize;

                folder.setCount(picSize);
                folders.add(folder);

                // The strict comparison keeps the first folder reached on a tie. With A holding 5
                // images and seen before B holding 5, A remains selected.
                if (picSize > maxFolderImageCount) {
                    maxFolderImageCount = picSize;
                    selectedDir = parentFile;
                }
            }
            cursor.close();
            // Nulling the set releases it once the scan is done.
            seenFolderDirs = null;
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the UI thread and passes the chosen folder, possibly null, to the photo
            // fragment.
            refreshFolderFragment();
        }
    }

    @Override
    public void onFolderChecked(EImageFolder folder) {
        // The folder picked on the album page replaces the scan's choice, and the view returns to
        // the photo page.
        selectedDir = new File(folder.getDir());
        LogUtils.log(LOG_TAG, "selected folder:" + selectedDir.getAbsolutePath());
        refreshFolderFragment();
        mHeaderView.setText(getString(R.string.photo_title_photo));
        mHeaderRight.setText(getString(R.string.photo_title_album));
        currentPage = 0;
        viewPager.setCurrentItem(0);
    }

    /**
     * 更新图片列表
     */
    private void refreshFolderFragment() {
        // Page 0 of the adapter is expected to be a PhotoSelectFragment.
        PhotoSelectFragment selectFragment = (PhotoSelectFragment) pageAdapter.getItem(0);
        selectFragment.setImageDir(selectedDir);
    }

    /**
     * Returns the same list the scan appends to, so it is only complete after the scan has
     * finished.
     */
    public List<EImageFolder> getAllFolders() {
        return folders;
    }

    /**
     * 设备配置变更响应处理，包括横竖屏切换、windows开启或关闭、系统区域设置语言等事件
     * @see android.app.Activity#onConfigurationChanged(android.content.res.Configuration)
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
