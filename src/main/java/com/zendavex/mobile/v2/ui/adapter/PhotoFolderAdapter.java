/*
 * Backs a list of image folders. setFolders replaces the list, and getView builds or reuses a row
 * whose FolderViewHolder is kept in the view's tag. bindFolderView then fills in the name, the
 * formatted image count and a Glide thumbnail of the folder's first image. A null list counts as
 * empty.
 */
package com.zendavex.mobile.v2.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zendavex.mobile.R;
import com.zendavex.mobile.service.response.entity.EImageFolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoFolderAdapter extends BaseAdapter {

	private Context context = null;
	private LayoutInflater inflater = null;
    /**
     * Starts as an empty list, but setFolders may put null here; getCount, getItem and getView all
     * check for that.
     */
    private List<EImageFolder> folders = new ArrayList<EImageFolder>();
	
	public PhotoFolderAdapter(Context context){
	    this.context = context;
	    this.inflater = LayoutInflater.from(context);
	}
	
	public void setFolders(List<EImageFolder> folders){
	    this.folders = folders;
	}
	
    @Override
    public int getCount() {
        return folders == null ? 0 : folders.size();
    }

    @Override
    public Object getItem(int position) {
        // For a non-null list, a position outside it makes List.get throw.
        return folders == null ? null : folders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (folders != null && position < folders.size()) {
            FolderViewHolder holder = null;
            if(convertView == null){
                convertView = LayoutInflater.from(context).inflate(R.layout.item_photo_folder, parent,false);
                holder = new FolderViewHolder();
                holder.thumb = (ImageView) convertView.findViewById(R.id.id_dir_item_image);
                holder.nameView = (TextView) convertView.findViewById(R.id.id_dir_item_name);
                holder.countView = (TextView) convertView.findViewById(R.id.id_dir_item_count);
                convertView.setTag(holder);
            }else{
                holder = (FolderViewHolder) convertView.getTag();
            }
            bindFolderView(holder,position);
        }
        return convertView;
    }

    private void bindFolderView(FolderViewHolder holder, int position){
        EImageFolder folder = folders.get(position);
        // The first character of the folder name is dropped, so getName must return at least one
        // character.
        holder.nameView.setText(folder.getName().substring(1));
        // getCount is passed as the single format argument to the photo_folder_size string.
        holder.countView.setText(String.format(context.getString(R.string.photo_folder_size),
            folder.getCount()));

        int size = context.getResources().getDimensionPixelSize(R.dimen.photo_folder_thumb_size);
        String pathForThumb = folder.getFirstImagePath();

        // Loads the thumbnail straight from its file path, so getFirstImagePath must not be null.
        // For folders built by PhotoSelectActivity, this path is the folder's newest image.
        Glide.with(context)
            .load(new File(pathForThumb))
            .into(holder.thumb);

    }
    
    /**
     * Holds the three row views so that a reused row skips the findViewById lookups.
     */
    private class FolderViewHolder {
        ImageView thumb;
        TextView nameView;
        TextView countView;
    }
}
