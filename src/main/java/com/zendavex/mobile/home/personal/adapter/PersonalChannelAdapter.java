/*
 * Shows channel cards, each with a title, a description, a background bitmap and a nested vertical
 * list of at most two of the channel's menus. convert fills the texts, swaps the background load,
 * then calls bindFunctionList, which wraps the menus as PersonalChannelFunctionAdapter items and
 * installs a fresh nested adapter. A tap in that nested list reaches onFunctionClick, which copies
 * the tapped menu's title and link fields into a MenuEntity and passes it to
 * MenuUtil.handleMenuEntity. Each card's background view keeps the Glide target of its latest load
 * in its tag, so later binds of the same view can find and clear it.
 */
package com.zendavex.mobile.home.personal.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.MenuUtil;
import com.zendavex.mobile.service.response.entity.ChannelEntity;
import com.zendavex.mobile.service.response.entity.MenuEntity;
import com.zalteren.agile.ui.adapter.ColorDividerItemDecoration;
import com.zalteren.agile.util.ScreenUtils;

import java.util.LinkedList;
import java.util.List;

public class PersonalChannelAdapter extends BaseQuickAdapter<PersonalChannelAdapter.ChannelItem, BaseViewHolder> {

    public PersonalChannelAdapter(int layoutResId,
                                  @Nullable List<ChannelItem> data) {
        super(layoutResId, data);
    }

    /**
     * Wraps each ChannelEntity in its own ChannelFunctionItem in list order; an empty menu list
     * gives an empty item list.
     */
    private List<PersonalChannelFunctionAdapter.ChannelFunctionItem> toFunctionItems(List<ChannelEntity> channelList) {
        List<PersonalChannelFunctionAdapter.ChannelFunctionItem> functionItemList = new LinkedList<>();
        for (ChannelEntity channelEntity : channelList) {
            PersonalChannelFunctionAdapter.ChannelFunctionItem item = new PersonalChannelFunctionAdapter.ChannelFunctionItem();
            item.setChannel(channelEntity);
            functionItemList.add(item);
        }
        return functionItemList;
    }

    private void bindFunctionList(@NonNull BaseViewHolder helper, @NonNull ChannelItem channelItem) {
        // Without a context no layout manager or divider can be built, so the nested list is left
        // unbound.
        if (mContext == null) {
            return;
        }

        RecyclerView rv = helper.getView(R.id.rv_personal_channel_list_item_function);
        // A view that already has an adapter keeps its layout manager and divider. Without this
        // check, every rebind would add one more divider decoration to the same RecyclerView.
        if (rv.getAdapter() == null) {
            rv.setLayoutManager(new LinearLayoutManager(mContext));
            rv.addItemDecoration(new ColorDividerItemDecoration((int) ScreenUtils.getPxFromDp(mContext.getResources(), 8f), 0, 0, 0));
        }

        // show at most the first two menus
        List<ChannelEntity> channelList = channelItem.getChannel().getMenus();
        // For example, five menus are cut to the entries at index 0 and 1, while a list of one or
        // two is used as it is.
        if (channelList.size() > 2) {
            channelList = channelList.subList(0, 2);
        }

        // A new nested adapter is built on every bind, so the nested list always matches the
        // current channel even when this RecyclerView last showed another one.
        BaseQuickAdapter adapter = new PersonalChannelFunctionAdapter(R.layout.item_personal_channel_list_function, toFunctionItems(channelList));
        // The lambda captures this bind's channelItem, so a tap is resolved against the channel
        // now on screen rather than one the view held before.
        adapter.setOnItemClickListener((clickedAdapter,view, position) -> {
            onFunctionClick(channelItem, clickedAdapter, view, position);
        });
        rv.setAdapter(adapter);
    }

    private void onFunctionClick(ChannelItem channelItem, BaseQuickAdapter adapter, View view, int position) {
        MenuEntity menu = new MenuEntity();
        // position indexes the channel's full menu list; because the nested list holds its first
        // two entries in the same order, positions 0 and 1 name the menus the user saw.
        ChannelEntity menuChannel = channelItem.getChannel().getMenus().get(position);
        menu.setTitle(menuChannel.getTitle());
        menu.setLink_type(menuChannel.getLink_type());
        menu.setLink_url(menuChannel.getLink_url());
        // Only title, link_type and link_url are copied; handling of the link is left to MenuUtil
        // with the adapter's context.
        MenuUtil.handleMenuEntity(mContext, menu);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ChannelItem item) {
        if (item == null) {
            return;
        }
        helper.setText(R.id.tv_personal_channel_list_item_name, item.getChannel().getTitle())
                .setText(R.id.tv_personal_channel_list_item_description, item.getChannel().getDesc());

        ConstraintLayout background = helper.getView(R.id.channel_background);

        // The tag holds the target of this view's previous background load; clearing it cancels a
        // load still running for an earlier channel, so that bitmap cannot arrive late and
        // overwrite this card's background.
        Object previousTarget = background.getTag();
        if (previousTarget instanceof SimpleTarget) {
            Glide.with(mContext).clear((SimpleTarget<?>) previousTarget);
        }
        // The new target is stored as the tag so the next bind of this view can clear it; when the
        // bitmap is ready it is wrapped in a BitmapDrawable and set as the layout's background.
        background.setTag(Glide.with(mContext).asBitmap().load(item.getChannel().getImage()).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                BitmapDrawable bd = new BitmapDrawable(resource);
                background.setBackground(bd);
            }

        }));

        // Runs after the texts and background, so a missing context skips only the nested list.
        bindFunctionList(helper, item);
    }


    /**
     * 频道项
     */
    public static class ChannelItem {

        /**
         * Supplies title, desc, image and menus for one card; convert and onFunctionClick read it
         * without a null check.
         */
        private ChannelEntity channel;

        public ChannelEntity getChannel() {
            return channel;
        }

        public void setChannel(ChannelEntity channel) {
            this.channel = channel;
        }
    }

}
