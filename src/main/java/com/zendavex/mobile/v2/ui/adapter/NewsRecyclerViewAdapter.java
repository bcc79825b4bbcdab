/*
 * Shows news items in three layouts chosen by each item's template. getItemViewType turns the
 * template into a view type, and onCreateViewHolder inflates news_item1, news_item2 or news_item3
 * with its holder. onBindViewHolder picks its branch by holder class, sets title, time and source,
 * and loads the images with Glide. Tapping any row starts WebViewActivity with the item's info
 * URL. The list is kept by reference from the constructor and getItemCount reads it directly, so
 * it must not be null.
 */
package com.zendavex.mobile.v2.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.service.response.entity.NewsList;
import com.zendavex.mobile.webview.WebViewActivity;
import com.elnorix.framework.image.DensityUtils;

import java.util.List;

public class NewsRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    //1-单图 2-三图，3图片拉伸
    private static final int VIEW_TYPE_IMAGE = 1;
    private static final int VIEW_TYPE_MULTI_IMAGE = 2;
    private static final int VIEW_TYPE_WIDE_IMAGE = 3;

    /**
     * Used for inflating, for Glide requests, for reading the display width and for starting the
     * web activity.
     */
    private Context context;

    private List<NewsList> newsList;
    private OnItemClickListener itemClickListener;

    public NewsRecyclerViewAdapter(Context context, List<NewsList> newsList) {
        this.context = context;
        this.newsList = newsList;
    }

    @Override
    public int getItemCount() {
        return newsList.size();
    }

    /**
     * Templates 1, 2 and 3 map one-to-one onto the view types below; any other template gets a
     * type that onCreateViewHolder maps to the single-image layout.
     */
    @Override
    public int getItemViewType(int position) {
        switch (newsList.get(position).getTemplate()) {
            case 1:
                return VIEW_TYPE_IMAGE;
            case 2:
                return VIEW_TYPE_MULTI_IMAGE;
            case 3:
                return VIEW_TYPE_WIDE_IMAGE;
            default:
                return 666;

        }

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // All four fields are read once per bind from the item currently at this position.
        String title = newsList.get(position).getTitle();
        String time = newsList.get(position).getPublishTime();
        String source = newsList.get(position).getSource();
        String image = newsList.get(position).getImage();

        // The click looks up newsList at the bound position only when tapped, so the URL is that
        // of whichever item sits at that index at that moment.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                String url = newsList.get(position).getInfoUrl();
                openUrl(url);
            }
        });

        // Exactly one branch matches, since onCreateViewHolder only creates these three holder
        // classes.
        if (holder instanceof ImageNewsHolder) {
            ImageNewsHolder viewHolder = (ImageNewsHolder) holder;
            viewHolder.title.setText(title);
            viewHolder.time.setText(time);
            viewHolder.source.setText(source);
            // The placeholder and the error image are the same drawable, so a failed load looks
            // the same as one still loading; centerCrop fills the view, and the cross-fade runs
            // when the image arrives.
            RequestOptions options = new RequestOptions().placeholder(R.drawable.news_loadback)
                .error(R.drawable.news_loadback).centerCrop();
            Glide.with(context).load(image).apply(options).transition(DrawableTransitionOptions.withCrossFade()).into(viewHolder.image);
        } else if (holder instanceof WideImageNewsHolder) {
            WideImageNewsHolder viewHolder = (WideImageNewsHolder) holder;

            viewHolder.title.setText(title);
            viewHolder.time.setText(time);
            viewHolder.source.setText(source);
            //控制图片宽高比为16:9
            int deviceWidth = context.getResources().getDisplayMetrics().widthPixels
                - DensityUtils.dp2px(context, 10.0F) * 2;
            // Width is the screen width less a 10 dp margin on each side, and height is width × 9
            // / 16 in integer math. On a 1080 px screen where 10 dp is 30 px, width is 1020 and
            // height is 9180 / 16 = 573.
            int newheight = deviceWidth * 9 / 16;
            // The size is set again on every bind, so a recycled holder always gets the current
            // screen width.
            ViewGroup.LayoutParams params = viewHolder.image.getLayoutParams();
            params.width = deviceWidth;
            params.height = newheight;
            viewHolder.image.setLayoutParams(params);

            RequestOptions options = new RequestOptions().placeholder(R.drawable.news_loadback)
                .error(R.drawable.news_loadback).centerCrop();
            Glide.with(context)
                .load(image)
                .apply(options).transition(DrawableTransitionOptions.withCrossFade()).into(viewHolder.image);
        } else if (holder instanceof MultiImageNewsHolder) {
            MultiImageNewsHolder viewHolder = (MultiImageNewsHolder) holder;
            viewHolder.title.setText(title);
            viewHolder.time.setText(time);
            viewHolder.source.setText(source);
            // A three-image item carries up to three comma-separated URLs in its image field. A
            // missing entry loads nothing and shows the placeholder, and anything past the third is
            // ignored.
            String[] urls = image.split(",");

            // split returns at least one element, so urls[0] is always present, and the length
            // decides the other two. For example, "a,b" gives length 2, so url3 is null and photo3
            // gets no image.
            String url1 = urls[0];
            String url2 = urls.length > 1 ? urls[1] : null;
            String url3 = urls.length > 2 ? urls[2] : null;

            // Each photo gets its own RequestOptions, with the same placeholder, error image and
            // crop as the other layouts.
            Glide.with(context).load(url1).apply(new RequestOptions().placeholder(R.drawable.news_loadback)
                .error(R.drawable.news_loadback).centerCrop()).transition(DrawableTransitionOptions.withCrossFade()).into(viewHolder.photo1);
            Glide.with(context).load(url2).apply(new RequestOptions().placeholder(R.drawable.news_loadback)
                .error(R.drawable.news_loadback).centerCrop()).transition(DrawableTransitionOptions.withCrossFade()).into(viewHolder.photo2);
            Glide.with(context).load(url3).apply(new RequestOptions().placeholder(R.drawable.news_loadback)
                .error(R.drawable.news_loadback).centerCrop()).transition(DrawableTransitionOptions.withCrossFade()).into(viewHolder.photo3);

        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@org.jetbrains.annotations.NotNull ViewGroup parent, int viewType) {
        // A view type outside the three constants falls back to the single-image layout.
        LayoutInflater inflater = LayoutInflater.from(context);

        switch (viewType) {
            case VIEW_TYPE_IMAGE:
                return new ImageNewsHolder(
                    inflater.inflate(R.layout.news_item1, parent, false));
            case VIEW_TYPE_MULTI_IMAGE:
                return new MultiImageNewsHolder(
                    inflater.inflate(R.layout.news_item2, parent, false));
            case VIEW_TYPE_WIDE_IMAGE:
                return new WideImageNewsHolder(
                    inflater.inflate(R.layout.news_item3, parent, false));
        }
        return new ImageNewsHolder(
            inflater.inflate(R.layout.news_item1, parent, false));
    }

    public interface OnItemClickListener {

        void onItemClick(View view, int position);

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        itemClickListener = onItemClickListener;
    }

    /**
     * Caches the title, image, time and source views of news_item1, which is also the layout used
     * for unknown view types.
     */
    class ImageNewsHolder extends RecyclerView.ViewHolder {

        private TextView title;

        private ImageView image;

        private TextView time;

        private TextView source;

        ImageNewsHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tx_news_title);
            image = itemView.findViewById(R.id.img_news_image);
            time = itemView.findViewById(R.id.tx_news_time);
            source = itemView.findViewById(R.id.tx_news_source);
        }
    }

    /**
     * Looks up the same ids as ImageNewsHolder; the separate class is what lets the instanceof
     * checks in onBindViewHolder give wide rows their 16:9 sizing.
     */
    class WideImageNewsHolder extends RecyclerView.ViewHolder {

        private TextView title;

        private ImageView image;

        private TextView time;

        private TextView source;

        WideImageNewsHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tx_news_title);
            image = itemView.findViewById(R.id.img_news_image);
            time = itemView.findViewById(R.id.tx_news_time);
            source = itemView.findViewById(R.id.tx_news_source);
        }
    }

    /**
     * Caches the three photo views of news_item2 along with the title, time and source.
     */
    static class MultiImageNewsHolder extends RecyclerView.ViewHolder {

        private TextView title;

        private ImageView photo1;

        private ImageView photo2;

        private ImageView photo3;

        private TextView time;

        private TextView source;

        MultiImageNewsHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tx_news_title);
            photo1 = itemView.findViewById(R.id.img_news_mul_photos_01);
            photo2 = itemView.findViewById(R.id.img_news_mul_photos_02);
            photo3 = itemView.findViewById(R.id.img_news_mul_photos_03);
            time = itemView.findViewById(R.id.tx_news_time);
            source = itemView.findViewById(R.id.tx_news_source);
        }
    }

    /**
     * WebViewActivity is started even when url is empty; in that case the "url" extra is left out
     * rather than set to an empty value.
     */
    private void openUrl(String url) {
        Intent intent = new Intent();
        if (!StringUtils.isEmpty(url)) {
            intent.putExtra("url", url);
        }
        intent.setClass(context, WebViewActivity.class);
        // The constructor's context starts the activity and no new-task flag is set, so it needs
        // to be an Activity context.
        context.startActivity(intent);

    }

}
