/*
 * Lets the user pick photos from one image directory, or take one with the crop camera, and
 * returns the choice to the host activity as its result. setImageDir starts a background scan that
 * lists the directory's images newest first. When the scan ends, onResume2 puts the first four
 * into header slots that share the header with a camera tile, and the rest into the grid adapter.
 * Taps on header slots and grid cells toggle paths in the shared selectedPhotos list, capped at
 * maxCount, and the done button returns that list. The camera route checks permission first and
 * returns the single captured path instead.
 */
package com.zendavex.mobile.v2.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.zendavex.mobile.R;
import com.zendavex.mobile.constants.PermissionConstants;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.comm.widgets.HeaderGridView;
import com.zendavex.mobile.ui.capture.CropMainActivity;
import com.zendavex.mobile.v2.ui.adapter.PhotoSelectAdapter;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class PhotoSelectFragment extends BaseFragment {
    private static final String TAG6 = "** PhotoSelectFragment";

    /**
     * Directory whose images are listed; it is null until setImageDir is called, and while it is
     * null onResume2 only logs an error.
     */
    private File imageDir = null;
    /**
     * Paths the user has picked, handed to the adapter after every change; it must be an ArrayList
     * for the cast in returnSelectedPhotos.
     */
    private List<String> selectedPhotos = null;
    /**
     * Scan result in newest-first order; indexes 0 to 3 feed the header slots, whose tags are
     * those same indexes.
     */
    private List<String> imagePaths = null;
    /**
     * Selection cap; a tap that would add past it shows a toast instead, and at the default of 0
     * no photo can be selected.
     */
    private int maxCount = 0;

    @BindView(R.id.grid_view)
    HeaderGridView gridView;

    /**
     * Inflated in createView and wired in initHeaderViews; it holds the camera tile and the four
     * header slots.
     */
    View headerView;

    @BindView(R.id.select_counter)
    TextView selectCounter;

    @BindView(R.id.select_done)
    TextView selectDone;
    Unbinder unbinder;
    @BindView(R.id.photo_footer)
    LinearLayout photoFooter;

    RelativeLayout cameraRoot;

    LinearLayout itemRoot;

    RelativeLayout headerPhoto1;
    RelativeLayout headerPhoto3;
    RelativeLayout headerPhoto4;
    RelativeLayout headerPhoto2;

    private PhotoSelectAdapter adapter;

    /**
     * Both click handlers call this after each toggle so the counter follows the list size.
     */
    private void updateSelectCount() {
        selectCounter.setText(String.format(getString(R.string.photo_select_count), selectedPhotos.size()));
    }

    /**
     * Opens the camera at once when access is granted; otherwise asks with request code 32, which
     * onRequestPermissionsResult matches as 0x20 before opening the camera.
     */
    private void checkCameraPermission() {
        String[] perms = PermissionConstants.CAMERA_PERMISSIONS;
        if (EasyPermissions.hasPermissions(activity, perms)) {
            openCropCamera();
        } else {
            EasyPermissions.requestPermissions(this, activity.getString(R.string.tips_camera_permission), 32, perms);
        }
    }

    private void initHeaderViews() {
        cameraRoot = headerView.findViewById(R.id.camera_root);
        itemRoot = headerView.findViewById(R.id.item_root);
        headerPhoto1 = headerView.findViewById(R.id.header_photo_1);
        headerPhoto2 = headerView.findViewById(R.id.header_photo_2);
        headerPhoto3 = headerView.findViewById(R.id.header_photo_3);
        headerPhoto4 = headerView.findViewById(R.id.header_photo_4);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int spacing = getResources().getDimensionPixelOffset(R.dimen.common_space_s);
        // Four columns with five gaps: with a 1080 px screen and 8 px spacing, itemWidth is (1080
        // - 40) / 4 = 260.
        int itemWidth = ((screenWidth - spacing * 5) / 4);
        // Both casts assume cameraRoot and itemRoot sit in LinearLayout parents; any other parent
        // throws ClassCastException.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) cameraRoot.getLayoutParams();
        // The camera tile spans two columns plus the gap between them, so it is 8 + 2 * 260 = 528
        // px square in the example.
        int size = spacing + itemWidth * 2;
        lp.width = lp.height = size;
        cameraRoot.setLayoutParams(lp);

        lp = (LinearLayout.LayoutParams) itemRoot.getLayoutParams();
        // itemRoot adds one more gap, which gives 536 px in the example.
        lp.width = lp.height = size + spacing;
        itemRoot.setLayoutParams(lp);

        // One listener serves the camera tile and all four slots; it tells them apart by view id
        // and by tag.
        cameraRoot.setOnClickListener(itemClickListener);
        headerPhoto1.setOnClickListener(itemClickListener);
        headerPhoto2.setOnClickListener(itemClickListener);
        headerPhoto3.setOnClickListener(itemClickListener);
        headerPhoto4.setOnClickListener(itemClickListener);
    }

    /**
     * Returns false for a null or empty selection and for a path StringUtils.isEmpty rejects, so
     * callers need no null checks.
     */
    private boolean isSelected(String path) {
        return (selectedPhotos != null && !selectedPhotos.isEmpty()
                && !StringUtils.isEmpty(path)
                && selectedPhotos.contains(path));
    }

    /**
     * Ends the host activity with RESULT_OK and one path under "PhotoPath"; only the camera result
     * uses it.
     */
    private void returnPhotoPath(String path) {
        Intent intent = new Intent();
        intent.putExtra("PhotoPath", path);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    private void returnSelectedPhotos() {
        Intent intent = new Intent();
        // The cast needs an ArrayList; createView's default list is one, but a list given through
        // setSelectedPhotos must be one too.
        intent.putStringArrayListExtra("PhotoList", (ArrayList<String>) selectedPhotos);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    private void openCropCamera() {
        Intent intent = new Intent();
        intent.setClass(activity, CropMainActivity.class);
        intent.putExtra("ViewSource", (short) 0x100);
        // Request code 112 routes the captured shot to onActivityResult.
        startActivityForResult(intent, 112);
    }

    private void loadImageList() {
        // Runs on the shared pool, so scans can overlap; each onPostExecute overwrites imagePaths,
        // and the last scan to finish wins.
        new ImageScanTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected void onRecycle() {
        super.onRecycle();
        // A second unbind throws, because the binding clears its target on the first call.
        unbinder.unbind();
        adapter.setPaths(null);
        adapter.clearSelection();
    }

    @Override
    protected void initViews(View contentView) {
        // Binding comes first because everything below reads bound views; initHeaderViews also
        // needs the headerView made in createView.
        unbinder = ButterKnife.bind(this, contentView);
        initHeaderViews();
        if (headerView != null) {
            gridView.addHeaderView(headerView);
        }
        gridView.setAdapter(adapter);
        // Shows 0 when no selection list exists yet.
        if (selectedPhotos == null) {
            selectCounter.setText(String.format(getString(R.string.photo_select_count), 0));
        } else {
            selectCounter.setText(String.format(getString(R.string.photo_select_count), selectedPhotos.size()));
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_photo_select, container, false);
        // Inflated without a parent; initViews adds it to the grid as a header.
        headerView = inflater.inflate(R.layout.item_photo_header, null);
        // Keeps a list handed in through setSelectedPhotos before the view was made; otherwise the
        // selection starts empty.
        if (selectedPhotos == null) {
            selectedPhotos = new ArrayList<>();
        }
        adapter = new PhotoSelectAdapter(activity);
        return contentView;
    }

    @Override
    protected void onViewReady() {
        LogUtils.debug(TAG6, "** onLoad");
        // A scan that finished before the views existed is shown now.
        onResume2();
    }

    @Override
    protected void setListeners(View container) {
        super.setListeners(container);
        selectDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnSelectedPhotos();
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // The grid adapter holds only images from imagePaths index 4 on; the first four
                // live in the header.
                String path = (String) adapter.getItem(position);
                // A selected path is removed; an unselected one is added unless the list already
                // holds maxCount paths, in which case a toast shows and nothing changes.
                if (isSelected(path)) {
                    ((TextView) view.findViewById(R.id.checkbox)).setSelected(false);
                    selectedPhotos.remove(path);
                } else {
                    if (selectedPhotos.size() == maxCount) {
                        Toast.makeText(activity, String.format(getString(R.string.publish_photo_count_limit), maxCount), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    ((TextView) view.findViewById(R.id.checkbox)).setSelected(true);
                    selectedPhotos.add(path);
                }
                // The adapter gets the updated list, then the counter is refreshed.
                adapter.setSelectedPaths(selectedPhotos);
                updateSelectCount();
            }
        });
    }

    @Override
    public void onResume2() {
        // Returns early until a directory is set and the views exist; onPostExecute and
        // onViewReady each call this, so whichever runs last fills the views.
        if (imageDir == null) {
            LogUtils.error(TAG6, "empty image dir");
            return;
        }
        if (adapter == null || headerPhoto1 == null) {
            return;
        }
        // Split, e.g. with 6 paths: indexes 0 to 3 go to the header and 4 and 5 to the grid; with
        // 3 paths the grid gets nothing.
        List<String> gridData = new ArrayList<>();
        if (imagePaths != null && !imagePaths.isEmpty()) {
            List<String> headerImgs = new ArrayList<>();
            for (int i = 0; i < imagePaths.size(); i++) {
                if (i < 4) {
                    headerImgs.add(imagePaths.get(i));
                } else {
                    gridData.add(imagePaths.get(i));
                }
            }
            showHeaderImages(headerImgs);
        } else {
            showHeaderImages(null);
        }
        // When there are no images the grid gets an empty list, and the header slots are hidden.
        adapter.setPaths(gridData);
        adapter.setSelectedPaths(selectedPhotos);
        adapter.setDir(imageDir.getAbsolutePath());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful capture with data returns a path; a cancelled camera leaves the picker
        // open.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 112:
                    if (data != null) {
                        returnPhotoPath(data.getStringExtra("CameraShot"));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Collects the permissions that were not granted; an empty results array means the request
        // was interrupted and leaves this list empty.
        List<String> perms = new ArrayList<>();
        if (grantResults.length > 0) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    perms.add(permissions[i]);
                }
            }
        }
        switch (requestCode) {
            // 0x20 is the 32 used by checkCameraPermission; the camera opens only when results
            // came back and none was denied, otherwise a toast shows.
            case 0x20:
                EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
                if (grantResults.length > 0 && perms.isEmpty()) {
                    openCropCamera();
                } else {
                    LogUtils.debug(TAG6, "permission denied");
                    Toast.makeText(activity, getString(R.string.tips_camera_no_permission), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    public void showHeaderImages(List<String> photos) {
        // All four slots are hidden first so slots from a longer earlier list do not stay on
        // screen.
        headerPhoto1.setVisibility(View.INVISIBLE);
        headerPhoto2.setVisibility(View.INVISIBLE);
        headerPhoto3.setVisibility(View.INVISIBLE);
        headerPhoto4.setVisibility(View.INVISIBLE);
        if (photos == null || photos.isEmpty()) {
            return;
        }
        // The cases have no break until case 1: size 4 fills slot 4, then 3, 2 and 1, while size 2
        // fills only slots 2 and 1. Sizes above four reach default and show nothing, but onResume2
        // passes at most four.
        switch (photos.size()) {
            case 4:
                String path = photos.get(3);
                final ImageView image4 = headerPhoto4.findViewById(R.id.image);
                final TextView checkBox4 = headerPhoto4.findViewById(R.id.checkbox);
                Glide.with(activity).load(new File(path)).into(image4);
                checkBox4.setSelected(isSelected(path));
                headerPhoto4.setVisibility(View.VISIBLE);
                // Each slot's tag is its index in photos, which equals its index in imagePaths
                // because the header takes the first four.
                headerPhoto4.setTag(3);
            case 3:
                path = photos.get(2);
                final ImageView image3 = headerPhoto3.findViewById(R.id.image);
                final TextView checkBox3 = headerPhoto3.findViewById(R.id.checkbox);
                Glide.with(activity).load(new File(path)).into(image3);
                checkBox3.setSelected(isSelected(path));
                headerPhoto3.setTag(2);
                headerPhoto3.setVisibility(View.VISIBLE);
            case 2:
                path = photos.get(1);
                final ImageView image2 = headerPhoto2.findViewById(R.id.image);
                final TextView checkBox2 = headerPhoto2.findViewById(R.id.checkbox);
                Glide.with(activity).load(new File(path)).into(image2);
                checkBox2.setSelected(isSelected(path));
                headerPhoto2.setTag(1);
                headerPhoto2.setVisibility(View.VISIBLE);
            case 1:
                path = photos.get(0);
                final ImageView image1 = headerPhoto1.findViewById(R.id.image);
                final TextView checkBox = headerPhoto1.findViewById(R.id.checkbox);
                Glide.with(activity).load(new File(path)).into(image1);
                checkBox.setSelected(isSelected(path));
                headerPhoto1.setTag(0);
                headerPhoto1.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Compares by reference, so a new File for the same path still rescans, while passing the same
     * object again does not.
     */
    public void setImageDir(File imageDir) {
        if (this.imageDir != imageDir) {
            this.imageDir = imageDir;
            loadImageList();
        }
    }

    /**
     * Stores the caller's list itself, so selection changes show up in it; createView keeps it
     * when it is set before the view is made.
     */
    public void setSelectedPhotos(List<String> selectedPhotos) {
        this.selectedPhotos = selectedPhotos;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /**
     * Lists imageDir off the main thread and hands the paths to onPostExecute.
     */
    private class ImageScanTask extends AsyncTask<Void, Void, List<String>> {

        @Override
        protected List<String> doInBackground(Void... params) {
            List<String> paths = new ArrayList<String>();
            if (imageDir == null) {
                LogUtils.error(TAG6, "imgdir is null");
                return paths;
            }
            File[] files = imageDir.listFiles(new FilenameFilter() {

                @Override
                public boolean accept(File dir, String filename) {
                    // Matches lowercase extensions only, so a name ending in .JPG is left out.
                    if (filename.endsWith(".jpg")
                            || filename.endsWith(".png")
                            || filename.endsWith(".jpeg"))
                        return true;
                    return false;
                }
            });
            // listFiles gives null when the path is not a readable directory, which leaves the
            // result empty.
            if (files != null) {
                // newest first
                Arrays.sort(files, new Comparator<File>() {
                    @Override
                    public int compare(File file1, File file2) {
                        // If file1 was modified at 2000 ms and file2 at 1000 ms, time is 1000 and
                        // -1 puts file1 first. Taking the sign avoids casting the long difference
                        // to int.
                        long time = file1.lastModified() - file2.lastModified();
                        if (time < 0) {
                            return 1;
                        } else if (time == 0) {
                            return 0;
                        }
                        return -1;
                    }
                });
                for (File file : files) {
                    paths.add(file.getAbsolutePath());
                }
            }
            return paths;
        }

        @Override
        protected void onPostExecute(List<String> result) {
            super.onPostExecute(result);
            // Runs on the main thread and stores the paths before onResume2 reads them.
            imagePaths = result;
            onResume2();
        }
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The camera tile is found by its id; any other view is a header slot whose tag, set
            // in showHeaderImages, is its imagePaths index.
            if (R.id.camera_root == v.getId()) {
                checkCameraPermission();
            } else {
                int position = (int) v.getTag();
                String path = imagePaths.get(position);
                if (isSelected(path)) {
                    ((TextView) v.findViewById(R.id.checkbox)).setSelected(false);
                    selectedPhotos.remove(path);
                } else {
                    if (selectedPhotos.size() == maxCount) {
                        Toast.makeText(activity, String.format(getString(R.string.publish_photo_count_limit), maxCount), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    ((TextView) v.findViewById(R.id.checkbox)).setSelected(true);
                    selectedPhotos.add(path);
                }
                adapter.setSelectedPaths(selectedPhotos);
                updateSelectCount();
            }
        }
    };

}
