/*
 * Binds product review entries to rows of a RecyclerView. Each row shows the reviewer's avatar and
 * name, the review text, the date, a star rating parsed from a string, the chosen spec values, an
 * optional reply line and a three-column grid of attached pictures. The comment list passed to the
 * constructor is held by reference and changed in place by appendData and setData, and each of
 * these then redraws every row. For a row with pictures, a GoodsPicAdapter is built on each bind.
 * Tapping one of its cells opens a full-screen preview of that row's pictures through
 * PictureSelector, starting at the tapped index.
 */
package com.zendavex.mobile.goodsdetail.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beloo.widget.chipslayoutmanager.SpacingItemDecoration;
import com.zendavex.mobile.R;
import com.elnorix.framework.image.DensityUtils;
import com.zendavex.mobile.goodsdetail.model.CommentBean;
import com.kaelli.niceratingbar.NiceRatingBar;
import com.elnorix.framework.image.ImageLoader;
import com.elnorix.framework.widget.ExpandTextView;
import com.elnorix.framework.image.PictureImageEngine;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentViewHolder> {

    /**
     * Held by reference, not copied, so appendData and setData also change the list the caller
     * passed in. It must not be null, because getItemCount reads its size.
     */
    private List<CommentBean> comments;

    /**
     * Serves as the context for each picture grid's layout manager and as the host that
     * PictureSelector opens the preview from.
     */
    private Activity activity;

    public CommentAdapter(Activity mContext, List<CommentBean> list) {
        this.activity = mContext;
        this.comments = list;
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    /**
     * Adds the entries after the current ones and then redraws all rows, not just the new range. A
     * null argument throws from addAll.
     */
    public void appendData(List<CommentBean> list) {
        comments.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull CommentViewHolder holder, int position) {
        // Binding happens only when the list is non-empty and the entry at this position is not
        // null. If the entry is null, the recycled row keeps whatever it showed last.
        if (comments.size() > 0 && position <= comments.size() && comments.get(position) != null) {
            // Any other exception is printed and the remaining steps for this row are skipped.
            try {
                ImageLoader.loadUrl(holder.itemView.getContext(), comments.get(position).getHead_img(), holder.headImage);
                holder.nameText.setText(comments.get(position).getUser_name());
                // TextUtils.isEmpty treats null as empty, so a missing body hides the view. Hiding
                // it also stops a recycled row from showing text left over from an earlier entry.
                if (TextUtils.isEmpty(comments.get(position).getComment())) {
                    holder.contentText.setVisibility(View.GONE);
                } else {
                    holder.contentText.setVisibility(View.VISIBLE);
                    holder.contentText.setText(comments.get(position).getComment());
                }

                holder.dateText.setText(comments.get(position).getComment_date());

                // The reply line appears only when a reply exists, and its text is a fixed label
                // followed by the reply text.
                if (TextUtils.isEmpty(comments.get(position).getReply())) {
                    holder.replyText.setVisibility(View.GONE);
                } else {
                    holder.replyText.setVisibility(View.VISIBLE);
                    holder.replyText.setText("客服回复：" + comments.get(position).getReply());
                }

                float rank;
                // The rating arrives as a string. Anything that cannot be parsed, including null,
                // shows as zero stars: "4.5" gives 4.5 stars, while "" or "abc" gives 0.
                try {
                    rank = Float.parseFloat(comments.get(position).getRank1());
                } catch (Exception e) {
                    rank = 0F;
                }
                holder.ratingBar.setRating(rank);
                // With a second spec value the text reads first【second】, so "Red" and "XL" give
                // Red【XL】. Without a second value only the first is shown.
                if (TextUtils.isEmpty(comments.get(position).getSpec2_value())) {
                    holder.specsText.setText(comments.get(position).getSpec1_value());
                } else {
                    holder.specsText.setText(comments.get(position).getSpec1_value() + "【" + comments.get(position).getSpec2_value() + "】");
                }

                //图片
                if (comments.get(position).getImg() == null || comments.get(position).getImg().size() == 0) {
                    //无数据
                    holder.picList.setVisibility(View.GONE);
                } else {
                    holder.picList.setVisibility(View.VISIBLE);
                    // A new picture adapter and a new layout manager are made on every bind, so no
                    // picture data or tap handler from the entry this holder showed before is
                    // kept.
                    final GoodsPicAdapter adapter = new GoodsPicAdapter();
                    // The grid uses three columns and never scrolls vertically by itself. Seven
                    // pictures, for example, fill three rows of 3, 3 and 1.
                    holder.picList.setLayoutManager(new GridLayoutManager(activity, 3, RecyclerView.VERTICAL, false) {
                        @Override
                        public boolean canScrollVertically() {
                            //禁止竖直方向滚动
                            return false;
                        }
                    });

                    // Each picture URL is used as both the path and the compressed path of a
                    // LocalMedia, which is the form the preview screen takes.
                    final List<LocalMedia> pictures = new ArrayList<>();
                    for (int i = 0; i < comments.get(position).getImg().size(); i++) {
                        LocalMedia media = new LocalMedia();
                        media.setPath(comments.get(position).getImg().get(i).getUrl());
                        media.setCompressPath(comments.get(position).getImg().get(i).getUrl());
                        pictures.add(media);
                    }

                    // This position is the tapped picture's index inside this row's grid, not the
                    // row position it shadows, and it becomes the preview's starting page.
                    adapter.setOnGoodsRecyclerViewClickListener(new GoodsPicAdapter.GoodsPicClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            PictureSelector.create(activity)
                                    .themeStyle(R.style.picture_default_style)
                                    .imageEngine(new PictureImageEngine())
                                    .openExternalPreview(position, pictures);
                        }
                    });
                    // The spacing decoration is added only the first time a holder's grid is
                    // bound. Adding it on every rebind of a recycled row would stack the gaps.
                    if (holder.picList.getItemDecorationCount() == 0) {
                        holder.picList.addItemDecoration(new SpacingItemDecoration(DensityUtils.dip2px(holder.itemView.getContext(), 2.0F), 0));
                    }
                    // The adapter is attached before its data is set, so the notify inside setData
                    // reaches this grid.
                    holder.picList.setAdapter(adapter);
                    adapter.setData(comments.get(position).getImg());
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @NonNull
    @Override
    public CommentAdapter.CommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated with attachToRoot false because RecyclerView adds the view to the
        // parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment, parent, false);
        return new CommentViewHolder((view));
    }

    /**
     * Replaces the contents of the shared list in place and redraws. If clear or addAll throws,
     * the error is printed and no redraw is requested. A failure in addAll therefore leaves the
     * list empty while the rows still show the old data.
     */
    public void setData(List<CommentBean> list) {
        try {
            comments.clear();
            comments.addAll(list);
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up each child view once per inflated row, so that binding reuses these references
     * instead of searching the layout again.
     */
    public static class CommentViewHolder extends RecyclerView.ViewHolder {

        private TextView replyText;
        private ImageView headImage;
        private TextView nameText;
        private TextView specsText;
        private TextView dateText;
        private RecyclerView picList;
        private NiceRatingBar ratingBar;
        private ExpandTextView contentText;


        public CommentViewHolder(@NonNull View itemView) {
            super(itemView);
            headImage = itemView.findViewById(R.id.iv_head);
            nameText = itemView.findViewById(R.id.tv_name);
            specsText = itemView.findViewById(R.id.tv_specs);
            dateText = itemView.findViewById(R.id.tv_date);
            ratingBar = itemView.findViewById(R.id.rating_bar);
            contentText = itemView.findViewById(R.id.tv_content);
            picList = itemView.findViewById(R.id.rv_pic);
            replyText = itemView.findViewById(R.id.tv_reply);
        }
    }

    private CommentImageClickListener imageClickListener;

    public void setLisition(CommentImageClickListener lisition) {
        this.imageClickListener = lisition;
    }

    public interface CommentImageClickListener {
        void onImageClick(int position, List<LocalMedia> images);
    }


}
