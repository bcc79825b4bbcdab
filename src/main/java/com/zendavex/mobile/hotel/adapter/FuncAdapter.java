/*
 * Shows a grid or row of function entries, each with an icon and a name. Tapping an icon opens
 * either a mini program or a web page, depending on that entry's URL. setData replaces the list
 * and redraws it.
 */
package com.zendavex.mobile.hotel.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.MenuUtil;
import com.zendavex.mobile.hotel.bean.FuncBean;
import com.zendavex.mobile.webview.WebViewActivity;
import com.elnorix.framework.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class FuncAdapter extends RecyclerView.Adapter<FuncAdapter.FuncViewHolder> {
    private List<FuncBean> funcs = new ArrayList<>();

    /**
     * Keeps the caller's list itself; a null list makes getItemCount throw.
     */
    public void setData(List<FuncBean> data){
        funcs = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return funcs.size();
    }

    @Override
    public void onBindViewHolder(final FuncViewHolder holder, int position) {
        final FuncBean func = funcs.get(position);

        ImageLoader.loadUrlDefault(holder.picture.getContext(),func.getImage(),holder.picture);
        holder.nameView.setText(func.getName());

        holder.picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The check is a plain substring match, so a URL with "takeout" anywhere in it
                // opens the fixed mini program page and its own URL is ignored. Any other URL goes
                // to WebViewActivity. A null URL throws here.
                if (func.getUrl().contains("takeout")){
                    MenuUtil.openMiniProgram(holder.picture.getContext(),"takeout/pages/index/index");
                }else {
                    WebViewActivity.JumpToWeb(holder.picture.getContext(),func.getUrl());
                }
            }
        });
    }

    @Override
    public FuncViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the item root's layout_ attributes are not resolved
        // against the RecyclerView.
        return new FuncViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_hotel_func, null));
    }

    public class FuncViewHolder extends RecyclerView.ViewHolder {
        ImageView picture;
        TextView nameView;

        /**
         * Both views are found once here and reused on every bind of this holder.
         */
        public FuncViewHolder(View itemView) {
            super(itemView);
            picture = itemView.findViewById(R.id.iv_pic);
            nameView = itemView.findViewById(R.id.tv_name);
        }
    }
}
