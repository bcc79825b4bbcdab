/*
 * Lets the user pick photos through a two-page pager: page 0 shows the images of currentDir, and
 * page 1 is the album page. onLoad checks external storage, then runs LoadFoldersTask, which
 * queries MediaStore for JPEG and PNG images and builds one EImageFolder per parent directory. The
 * task also picks the directory with the most image files as currentDir and hands it to the page-0
 * fragment when done. The header buttons and onFolderChecked switch pages and keep the header
 * texts and currentPage in step.
 */
package com.zendavex.mobile.v2.ui.adapter;

import android.content.ContentResolver;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendavex.mobile.R;
import com.zendavex.mobile.callback.FolderCheckedListener;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.widgets.ViewPagerEx;
import com.zendavex.mobile.service.response.entity.EImageFolder;
import com.zendavex.mobile.v2.ui.BaseActivity;
import com.zendavex.mobile.v2.ui.fragment.PhotoSelectFragment;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class PhotoSelectActivity extends BaseActivity implements FolderCheckedListener {
    private static final String TAG = "** PhotoSelectActivity **";
    /**
     * Created in init and used by findControls, setHeader and refreshFragment, so init must run
     * before all three.
     */
    PhotoSelectPageAdapter pageAdapter;

    LoadFoldersTask loadFoldersTask;

    @BindView(R.id.view_pager)
    ViewPagerEx viewPager;

    // 照片目录相关
    private File currentDir;
    /**
     * Largest per-folder image count seen during the scan; because it starts at 0, a folder with
     * no matching files never becomes currentDir.
     */
    private int maxImageCount;
    private List<String> imagePaths;
    /**
     * Directories already turned into a folder entry, so each parent directory yields only one
     * EImageFolder.
     */
    private HashSet<String> seenDirs = new HashSet<>();
    private List<EImageFolder> folders = new ArrayList<>();
    int totalImageCount = 0;
    /**
     * 0 for the photo page and 1 for the album page; the header handlers and onFolderChecked keep
     * it in step with the pager.
     */
    int currentPage = 0;

    /**
     * These three stay at 0, null and 0 unless the intent extras contain "ViewSource", in which
     * case init reads all three from the extras.
     */
    public int mViewSource = 0;   //view来源
    public List<String> mSelectedImgs = null;           //已选的照片
    private int picLimit = 0;

    private void refreshFragment() {
        // Page 0 of the pager is expected to be a PhotoSelectFragment. When the scan found no
        // image, currentDir is still null, and null is what the fragment receives.
        PhotoSelectFragment listFrg = (PhotoSelectFragment) pageAdapter.getItem(0);
        listFrg.setImageDir(currentDir);
    }

    private void loadFolders() {
        // 再加载相册数据
        loadFoldersTask = new LoadFoldersTask();
        // The thread-pool executor lets this task run alongside other AsyncTasks instead of
        // queuing behind them on the default serial executor.
        loadFoldersTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public class LoadFoldersTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            ContentResolver mContentResolver = mContext.getContentResolver();

            // 只查询jpeg和png的图片，按修改时间倒序
            Cursor mCursor = mContentResolver.query(mImageUri, null,
                MediaStore.Images.Media.MIME_TYPE + "=? or "
                    + MediaStore.Images.Media.MIME_TYPE + "=?",
                new String[] { "image/jpeg", "image/png" }, MediaStore.Images.Media.DATE_MODIFIED + " desc");

            String firstImage = null;

            while (mCursor.moveToNext()) {
                // 获取图片的路径
                String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));
                // 拿到第一张图片的路径
                if (firstImage == null) {
                    firstImage = path;
                }

                // 获取该图片的父路径名
                File parentFile = new File(path).getParentFile();
                if (parentFile == null) {
                    continue;
                }
                String dirPath = parentFile.getAbsolutePath();
                // Rows arrive newest first, so the first row seen for a directory is its newest
                // image, and that path becomes the folder's thumbnail. Later rows from the same
                // directory are skipped.
                if (seenDirs.contains(dirPath)) {
                    continue;
                }
                EImageFolder imageFolder = null;
                seenDirs.add(dirPath);
                // 初始化imageFolder
                imageFolder = new EImageFolder();
                imageFolder.setDir(dirPath);
                imageFolder.setFirstImagePath(path);

                // The count comes from listing the directory on disk with a case-insensitive .jpg,
                // .png or .jpeg suffix check, so it can differ from the number of MediaStore rows
                // for that directory.
                String[] imageNames = parentFile.list(new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String filename) {
                        if (filename.toLowerCase().endsWith(".jpg")
                            || filename.toLowerCase().endsWith(".png")
                            || filename.toLowerCase().endsWith(".jpeg"))
                            return true;
                        return false;
                    }
                });
                // File.list returns null when the path is not a readable directory, which counts
                // as zero images.
                int picSize = imageNames == null ? 0 : imageNames.length;
                totalImageCount += picSize;

                imageFolder.setCount(picSize);
                folders.add(imageFolder);

                // The strict comparison keeps the folder reached first on a tie. Counts of 12 then
                // 12 leave the first folder as currentDir, while 12 then 20 switch to the second.
                if (picSize > maxImageCount) {
                    maxImageCount = picSize;
                    currentDir = parentFile;
                }
            }
            mCursor.close();

            // 扫描完成，辅助的HashSet也就可以释放内存了
            seenDirs = null;
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the main thread after the scan, so the fragment is given the chosen
            // directory there.
            refreshFragment();
        }
    }

    /**
     * Returns the live list that the background scan adds to, so it may be empty or partial before
     * the scan ends.
     */
    public List<EImageFolder> getAllFolders() {
        return folders;
    }

    @Override protected void doHeaderLeftClick(View v) {
        super.doHeaderLeftClick(v);
        // On the photo page the left button acts as back; on the album page it returns to the
        // photo page and restores both header texts.
        if (currentPage == 0) {
            onBackPressed();
        }else {
            mHeaderView.setText(getString(R.string.photo_title_photo));
            mHeaderRight.setText(getString(R.string.photo_title_album));
            currentPage = 0;
            viewPager.setCurrentItem(0);
        }
    }

    @Override protected void doHeaderRightClick(View v) {
        super.doHeaderRightClick(v);
        mHeaderView.setText(getString(R.string.photo_title_album));
        mHeaderRight.setText("");
        currentPage = 1;
        viewPager.setCurrentItem(1);
    }

    @Override protected void findControls() {
        super.findControls();
        ButterKnife.bind(this);

        viewPager.setPagingEnabled(false);
        viewPager.setAdapter(pageAdapter);
        viewPager.setCurrentItem(currentPage);
    }

    @Override protected void init() {
        mContext = this;
        Bundle bundle = this.getIntent().getExtras();
        if(bundle != null && bundle.containsKey("ViewSource")) {
            mViewSource = bundle.getInt("ViewSource");
            mSelectedImgs = bundle.getStringArrayList("PhotoList");
            picLimit = bundle.getInt("PicLimit");
        }

        pageAdapter = new PhotoSelectPageAdapter(this, mSelectedImgs, picLimit);
    }

    @Override
    public void onClick(View v) {

    }

    @Override public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    // 给它传一个currentDir
    @Override public void onFolderChecked(EImageFolder folder) {
        currentDir = new File(folder.getDir());
        LogUtils.debug(TAG,"selected folder:" + currentDir.getAbsolutePath());

        refreshFragment();

        mHeaderView.setText(getString(R.string.photo_title_photo));
        mHeaderRight.setText(getString(R.string.photo_title_album));
        currentPage = 0;
        viewPager.setCurrentItem(0);
    }

    @Override protected void onLoad() {
        String state = Environment.getExternalStorageState();
        // Without mounted external storage, a toast is shown and no scan runs, so folders stays
        // empty and currentDir stays null.
        if (!state.equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(mContext, "暂无外部存储", Toast.LENGTH_SHORT).show();
            return;
        }
        loadFolders();
    }

    @Override protected void setContent() {
        setContentView(R.layout.activity_photo_select);
    }

    @Override protected void setHeader() {
        super.setHeader();
        mHeaderView.setText(pageAdapter.getPageTitle(0));
        mHeaderLeft.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_header_back_light));

        mHeaderRight.setVisibility(View.VISIBLE);
        mHeaderRight.setText(getString(R.string.photo_title_album));

    }

    @Override protected void setListener() {
        super.setListener();

    }
}
