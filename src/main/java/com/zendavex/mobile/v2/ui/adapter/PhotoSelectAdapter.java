/*
 * Feeds a grid of local image files, where each cell shows a square thumbnail loaded from disk and
 * a check marker set from whether its path is in the selection list. The caller supplies the paths
 * with setPaths and may replace or clear the selection. getView reads both each time a cell is
 * bound, so changes show once the grid redraws. The selection list is static, so every instance of
 * this adapter reads and writes the same list.
 */
package com.zendavex.mobile.v2.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoSelectAdapter extends BaseAdapter {
    private static final String TAG = "** PhotoSelectAdapter";
    /**
     * 文件夹路径
     */
    private String dir;
    /**
     * 已选中的图片路径
     */
    public static List<String> selectedPaths = new ArrayList<>();
    /**
     * 所有的图片
     */
    private List<String> paths;

    private Activity activity = null;

    // 每张图片的预览大小
    private int imageSize = 0;


    public PhotoSelectAdapter(Activity activity) {
        this.activity = activity;

        // Four thumbnails fit across the screen width. On a 1080-pixel-wide display each cell is
        // 270 pixels square, and integer division drops any remainder.
        this.imageSize = this.activity.getResources().getDisplayMetrics().widthPixels
                / 4;
    }


    /**
     * 内部类，缓存条目中的视图
     */
    private class PhotoViewHolder {

        /**
         * 缩略图
         */
        ImageView thumbnail;

        /**
         * 选择状态
         */
        TextView checkBox;
    }

    /**
     * 清空选中的图片
     */
    public void clearSelection(){
        // Because the selection list is static, this clears it for every adapter instance, not
        // only this one.
        selectedPaths.clear();
    }

    /**
     * 设置所有的图片
     */
    public void setPaths(List<String> paths) {
        this.paths = paths;
    }

    /**
     * 设置文件夹路径
     */
    public void setDir(String dir) {
        this.dir = dir;
    }

    /**
     * 设置选中的图片
     */
    public void setSelectedPaths(List<String> paths) {
        if(paths != null) {
            // A null argument is ignored and the previous list kept. Otherwise the static field
            // now refers to the caller's list, so later changes made on either side are shared.
            selectedPaths = paths;
        }
    }

    /**
     * 根据路径判断当前文件是否在已选的列表中
     */
    private boolean isSelected(String path) {
        // A null or empty path is never treated as selected, even if the list holds such an entry.
        return selectedPaths != null
                && !selectedPaths.isEmpty()
                && (!StringUtils.isEmpty(path))
                && selectedPaths.contains(path);
    }

    /**
     * 绑定选中状态和缩略图
     */
    private void bindItem(final PhotoViewHolder viewHolder, final String path) {

        // The marker's selected state is reset on every bind because recycled cells still carry
        // the state of the item they showed before.
        viewHolder.checkBox.setSelected(isSelected(path));
        Glide.with(this.activity).load(new File(path)).into(viewHolder.thumbnail);
    }

    @Override
    public int getCount() {
        int count = paths == null ? 0 : paths.size();
        return (count > 0 ? count : 0);
    }

    @Override
    public Object getItem(int position) {
        int count = paths == null ? 0 : paths.size();
        return (count > 0 ? paths.get(position) : null);
    }

    @SuppressWarnings({"ConstantConditions", "SuspiciousNameCombination"})
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Positions past the end of the list return the recycled view unchanged, which may be
        // null.
        if (position >= paths.size()) {
            return convertView;
        }

        PhotoViewHolder viewHolder;

        if (convertView == null) {

            convertView = LayoutInflater.from(this.activity).inflate(R.layout.item_photo, parent, false);
            viewHolder = new PhotoViewHolder();

            // 缩略图
            viewHolder.thumbnail = (ImageView) convertView.findViewById(R.id.image);
            // 选择状态
            viewHolder.checkBox = (TextView) convertView.findViewById(R.id.checkbox);
            convertView.setTag(viewHolder);

            // 设置imageView的宽高
            RelativeLayout.LayoutParams imgParams = (RelativeLayout.LayoutParams) viewHolder.thumbnail.getLayoutParams();
            // Width and height are set only when a cell is first inflated. Recycled cells keep
            // these layout params, so they stay square.
            imgParams.height = imgParams.width = imageSize;
            viewHolder.thumbnail.setLayoutParams(imgParams);
        } else {
            viewHolder = (PhotoViewHolder) convertView.getTag();
        }

        // 绑定数据
        bindItem(viewHolder, paths.get(position));

        return convertView;
    }


    @Override
    public long getItemId(int position) {
        return position;
    }


}
