/*
 * Backs a grid of square photo cells for an evaluation form. Each picked image path gets an
 * UploadView cell, and while fewer than three images are held one trailing empty cell is added.
 * imagePaths holds the picked paths in display order, while uploadPaths maps each of them to the
 * path of a processed copy. A cell shows that copy once an entry exists, and a placeholder with a
 * loading state until then. A cell's delete listener removes its path from both structures,
 * deletes the copy when it is a separate file and refreshes the grid, and setImagePaths drops map
 * entries whose path is no longer listed.
 */
package com.zendavex.mobile.v2.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import androidx.collection.ArrayMap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.comm.widgets.UploadView;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import java.io.File;
import java.util.List;

public class EvaluateGridAdapter extends BaseAdapter {
    static final String TAG = "** EvaluateGridAdapter";

    Context context;
    LayoutInflater inflater;
    /**
     * The value may equal the key, and in that case removing the entry deletes no file.
     */
    ArrayMap<String, String> uploadPaths;  // key -> oldpath, value -> new path
    List<String> imagePaths;
    int itemHeight;
    int itemWidth;

    public EvaluateGridAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        Resources resources = context.getResources();

        int screenWidth = resources.getDisplayMetrics().widthPixels;
        int itemSpace = resources.getDimensionPixelOffset(R.dimen.common_space_l) * 2;

        // Four square cells fit across the width left after two common_space_l margins. A 1080 px
        // screen with a 30 px margin gives (1080 - 60) / 4 = 255 px per side, and integer division
        // drops any remainder.
        itemWidth = (screenWidth - itemSpace) / 4;
        itemHeight = itemWidth;

        uploadPaths = new ArrayMap<>();
    }

    private void bindItem(UploadView view, final String path) {
        // The row is found by searching for path when the click happens rather than by a stored
        // position, since deleting one cell shifts the indices of the cells after it.
        view.setOnDeleteListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.log(TAG, "need del: " + path);
                // Matching ignores case, but uploadPaths is read and cleared using this cell's own
                // path as the key. Only the first matching entry is removed, then the loop stops.
                for (int i = 0; i < imagePaths.size(); i++) {
                    //保存的路径就使用传入的路径，不拼接
                    if (path.equalsIgnoreCase(imagePaths.get(i))) {
                        //删除本地上传缓存
                        String cachePath = uploadPaths.get(path);
                        uploadPaths.remove(path);
                        //删除压缩过的图片
                        if (!(StringUtils.isEmptyString(cachePath)
                                || path.equals(cachePath))) {
                            File deleteFile = new File(cachePath);
                            if (deleteFile.exists()) {
                                deleteFile.delete();
                            }
                        }
                        // This removes from the very list handed to setImagePaths, so a caller
                        // still holding that list, or one fetched through getImagePaths, sees the
                        // deletion too.
                        imagePaths.remove(i);
                        notifyDataSetChanged();
                        break;
                    }
                }
            }
        });
        // An entry in uploadPaths selects its copy for display, center-cropped with common_space_m
        // rounded corners. Without one, the cell shows a placeholder drawable and its loading
        // indicator until the map gains an entry and the grid is redrawn.
        if (uploadPaths.containsKey(path)) {
            String cachePath = uploadPaths.get(path);
            Glide.with(context)
                    .load(cachePath)
                    .apply(new RequestOptions()
                            .transform(new RoundedCornersTransformation(context
                                    .getResources()
                                    .getDimensionPixelOffset(R.dimen.common_space_m), 0, RoundedCornersTransformation.CornerType.ALL))
                            .centerCrop())
                    .into(view.photoView);
        } else {
            Glide.with(context)
                    .load(R.drawable.bg_activity_bottom)
                    .apply(new RequestOptions()
                            .transform(new RoundedCornersTransformation(context
                                    .getResources()
                                    .getDimensionPixelOffset(R.dimen.common_space_m), 0, RoundedCornersTransformation.CornerType.ALL))
                            .centerCrop())
                    .into(view.photoView);
            view.showLoading();
        }
    }

    /**
     * This recreates the map when setUploadPaths stored null, so callers get a live map they can
     * add entries to. Entries put into it appear on the next redraw.
     */
    public ArrayMap<String, String> getUploadPaths() {
        if (uploadPaths == null) {
            uploadPaths = new ArrayMap<>();
        }
        return this.uploadPaths;
    }

    public List<String> getImagePaths() {
        return imagePaths;
    }

    public void setUploadPaths(ArrayMap<String, String> uploadPaths) {
        this.uploadPaths = uploadPaths;
    }

    /**
     * Stores the caller's list by reference and rebuilds uploadPaths to keep only keys still
     * present: with entries for a, b and c and a new list [a, c], the result keeps a and c. The
     * old map is cleared before being replaced, so a map fetched earlier through getUploadPaths
     * ends up empty. An empty or null list just clears the current map, and no refresh is
     * triggered here.
     */
    public void setImagePaths(List<String> imagePaths) {
        this.imagePaths = imagePaths;
        if (!StringUtils.isEmpty(imagePaths)) {
            ArrayMap<String, String> newUploads = new ArrayMap<>();
            for (int i = 0; i < this.imagePaths.size(); i++) {
                //保存的路径就使用传入的路径，不拼接
                String path = this.imagePaths.get(i);
                if (uploadPaths!=null && uploadPaths.containsKey(path)) {
                    newUploads.put(path, uploadPaths.get(path));
                }
            }
            uploadPaths.clear();
            uploadPaths = newUploads;
        } else {
            uploadPaths.clear();
        }

    }

    /**
     * 最多三张图片，不足三张时末尾保留一个空位
     */
    @Override
    public int getCount() {
        if (StringUtils.isEmpty(imagePaths)) {
            return 1;
        } else {
            // No images gives 1 (the empty slot), two images give 3, and three images give 3 with
            // no empty slot.
            return imagePaths.size() == 3 ? 3 : 1 + imagePaths.size();
        }
    }

    @Override
    public Object getItem(int i) {
        return StringUtils.isEmpty(imagePaths) ? null : imagePaths.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // Positions past the last image, or every position when the list is empty, get the
        // empty-slot layout. A new view is built on each call and the passed-in view is never
        // reused.
        if (StringUtils.isEmpty(imagePaths) || position >= imagePaths.size()) {
            view = inflater.inflate(R.layout.item_evaluate_grid_pic_empty_v2, null);
        } else {
            view = new UploadView(context);
            String path = imagePaths.get(position);
            bindItem((UploadView) view, path);
        }

        // Whatever params the new view carries are replaced or overwritten with the square cell
        // size, so image cells and the empty cell line up in the same grid spacing.
        AbsListView.LayoutParams lp = (AbsListView.LayoutParams) view.getLayoutParams();
        if (lp == null) {
            lp = new AbsListView.LayoutParams(itemWidth, itemHeight);
        } else {
            lp.width = itemWidth;
            lp.height = itemHeight;
        }

        view.setLayoutParams(lp);

        return view;
    }
}
