/*
 * Lists registration tags in a RecyclerView and lets the user pick up to three, keeping the picks
 * in a list the caller can read, replace or clear. Each bound holder gets a click handler that
 * toggles the tag in that list and at once updates the check icon and card colour on the clicked
 * view. The handler then forwards the click to an optional outside listener.
 */
package com.zendavex.mobile.v2.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.callback.ItemClickListener;
import com.zendavex.mobile.service.response.entity.RegisterTag;
import com.zendavex.mobile.ui.capture.PullToRefreshUtils;
import com.zendavex.mobile.v2.ui.adapter.holder.HolderRegisterTag;

import java.util.ArrayList;
import java.util.List;

public class RegisterTagAdapter extends BaseRecyclerAdapter {

    ItemClickListener itemClicker;
    /**
     * In the click handler, chosen tags are matched against the tag list by id rather than by
     * object identity.
     */
    List<RegisterTag> selectedTags = new ArrayList<>();
    List<RegisterTag> tags = new ArrayList<>();
    Context context;

    public RegisterTagAdapter(Context context){
        this.context = context;
    }

    @Override
    protected int getDataCount() {
        return StringUtils.isEmpty(tags) ? 0 : tags.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(!StringUtils.isEmpty(tags) && position < tags.size()){
            HolderRegisterTag holderRegisterTag = (HolderRegisterTag) holder;
            holderRegisterTag.bindTag(tags.get(position),selectedTags);
            holderRegisterTag.setOnItemClickListener(new ItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    // The tag is looked up with the position passed to the click, which shadows
                    // the position given to this bind.
                    RegisterTag tag = tags.get(position);

                    ImageView img = (ImageView) v.findViewById(R.id.img_check);
                    CardView cardView = (CardView) v.findViewById(R.id.card_bg);
                    boolean find = false;
                    for (int i = 0; i < selectedTags.size(); i++) {
                        // A match means the tag is already chosen, so it is removed, its check
                        // icon hidden and the card reset to the theme's background colour.
                        if (selectedTags.get(i).getId().equals(tag.getId())) {
                            selectedTags.remove(i);
                            img.setVisibility(View.GONE);
                            cardView.setCardBackgroundColor(PullToRefreshUtils.getThemeColor(context, new int[]{android.R.attr.colorBackground}));
                            find = true;
                        }
                    }
                    if(!find){
                        // With three tags already chosen the size is 3 > 2, so a fourth pick shows
                        // a toast and returns before adding the tag or calling the outer listener.
                        if(!StringUtils.isEmpty(selectedTags) && selectedTags.size() > 2){
                            Toast.makeText(context, context.getString(R.string.register_tag_limit), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        selectedTags.add(tag);
                        img.setVisibility(View.VISIBLE);
                        cardView.setCardBackgroundColor(context.getResources().getColor(R.color.global_orange));
                    }

                    // The outer listener hears only clicks that changed the selection, because a
                    // refused pick returns earlier.
                    if(itemClicker != null){
                        itemClicker.onItemClick(v, position);
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_register_tag, parent, false);
        return new HolderRegisterTag(view);
    }

    public void setData(List<RegisterTag> dataList){
        // Replaces the list reference only. The selection is kept, and no notify call is made
        // here, so refreshing the view is left to the caller.
        this.tags = dataList;
    }

    public void setItemClicker(ItemClickListener onItemClickListener) {
        itemClicker = onItemClickListener;
    }

    public void clearSelected(){
        if(selectedTags != null && selectedTags.size() > 0){
            selectedTags.clear();
        }
    }

    public List<RegisterTag> getSelectedTags() {
        return selectedTags;
    }

    public void setSelectedTags(List<RegisterTag> selectedTags) {
        if(selectedTags != null) {
            // A null argument leaves the current list in place. Otherwise the adapter works on the
            // caller's list directly, just as getSelectedTags hands out the internal one.
            this.selectedTags = selectedTags;
        }
    }
}
