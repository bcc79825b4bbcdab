/*
 * Shows one home-page channel block built from a single HomeChannelInfo. setData stores the info
 * and refreshes, and the adapter always reports exactly one item, so one ChannelModuleHolder is
 * bound with the whole object. The holder fills four fixed tiles from the first four advertisement
 * entries: each tile gets a tinted gradient background, either a running countdown or a coloured
 * tab label, and up to two goods images. Any entries past the fourth go to a nested two-column
 * grid. One click listener serves every goods image and the gift image; it reads the holder's
 * stored data when clicked, opens the mini program shop for live entries or a web page for the
 * goods URL, and logs an analytics event.
 */
package com.zendavex.gmall.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendavex.gmall.base.widget.HomeTimerView;
import com.zendavex.gmall.http.bean.Advertisement;
import com.zendavex.gmall.http.bean.HomeChannelInfo;
import com.zendavex.gmall.http.bean.NewUserBean;
import com.zendavex.ipoint.util.SPUtil;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.tools.MenuUtil;
import com.zendavex.mobile.webview.WebViewActivity;
import com.elnorix.framework.image.DensityUtils;
import com.zalteren.agile.feature.json.JsonManagerProvider;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeChannelAdapter extends RecyclerView.Adapter<HomeChannelAdapter.BaseChannelHolder> {
    String TAG = "HomeChannelAdapter";

    /**
     * The one info object behind the single item. It is handed whole to the holder on every bind,
     * so it must be set before the list lays out, since bindData reads it without a null check.
     */
    private HomeChannelInfo data;
    /**
     * The only view type getItemViewType ever returns, so onCreateViewHolder always takes this
     * case.
     */
    private static final int TYPE_QIANGGOU = 0;


    /**
     * The context argument is not kept; view holders take their context from the parent view or
     * the item view instead.
     */
    public HomeChannelAdapter(Context context) {

    }

    /**
     * Stores the new info and redraws the whole adapter, which rebinds the single holder with the
     * replacement object.
     */
    public void setData(HomeChannelInfo data) {
        this.data = data;
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(@NonNull BaseChannelHolder holder, int position) {
        // The position is ignored, because the only item always shows the same info object.
        holder.bindData(data);
    }

    @NonNull
    @Override
    public BaseChannelHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both branches inflate the same module layout into the same holder type, so the view type
        // does not change what is built.
        switch (viewType) {
            case TYPE_QIANGGOU:
                return new ChannelModuleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_channel_module, parent, false));
            default:
                return new ChannelModuleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_channel_module, parent, false));

        }
    }


    @Override
    public int getItemCount() {
        // Fixed at one: the whole channel block is one row, and the extra entries scroll inside
        // its own nested grid instead of becoming rows here.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Matches the single case handled in onCreateViewHolder.
        return TYPE_QIANGGOU;
    }




    /** A module's tab colour: empty falls back to white, and a value without '#' gets one. */
    static int parseTabColour(String color) {
        if (StringUtils.isEmpty(color)) {
            return Color.parseColor("#FFFFFF");
        }
        // For example "FF6600" becomes "#FF6600", while "#FF6600" is used as it is. A string that
        // parseColor cannot read throws IllegalArgumentException, which setModuleData's catch
        // absorbs.
        return Color.parseColor(color.startsWith("#") ? color : "#" + color);
    }

    /**
     * Base type so the adapter can bind any holder with the same call; each subclass decides how
     * the info object fills its views.
     */
    abstract static class BaseChannelHolder extends RecyclerView.ViewHolder {
        public BaseChannelHolder(View itemView) {
            super(itemView);
        }

        public abstract void bindData(HomeChannelInfo data);
    }



    /**
     * Holds every view of the module layout. On bind it fills the four tiles and the extra grid,
     * and it keeps the bound info for the click listener.
     */
    static class ChannelModuleHolder extends BaseChannelHolder {
        /**
         * The info from the latest bindData call. The click listener reads its advertisement list
         * at click time, so clicks always act on the most recent bind.
         */
        HomeChannelInfo data;
        /**
         * A single listener instance serves all nine clickable images and tells them apart by view
         * id. The field initializer runs before the constructor body, so the listener already
         * exists when it is attached.
         */
        OnChannelGoodsClickListener mChannelClickListener = new OnChannelGoodsClickListener();
        /**
         * Nested grid for advertisement entries past the fourth. It is cleared when there are four
         * or fewer.
         */
        RecyclerView rvChanelExpand;

        AppCompatImageView ivNewUser;
        View vNewUser;

        ConstraintLayout clItem1;
        ConstraintLayout clItem2;
        ConstraintLayout clItem3;
        ConstraintLayout clItem4;

        ImageView ivGoods11;
        ImageView ivGoods12;
        ImageView ivGoods21;
        ImageView ivGoods22;
        ImageView ivGoods31;
        ImageView ivGoods32;
        ImageView ivGoods41;
        ImageView ivGoods42;

        TextView tvItem1Title;
        TextView tvItem2Title;
        TextView tvItem3Title;
        TextView tvItem4Title;
        TextView tvItem1Label;
        TextView tvItem2Label;
        TextView tvItem3Label;
        TextView tvItem4Label;

        HomeTimerView htvItem1timer;
        HomeTimerView htvItem2timer;
        HomeTimerView htvItem3timer;
        HomeTimerView htvItem4timer;
        ImageView ivQianggou1;
        ImageView ivQianggou2;
        ImageView ivQianggou3;
        ImageView ivQianggou4;

        public ChannelModuleHolder(View itemView) {
            super(itemView);
            // All views are looked up once here and reused on each bind; the ids must exist in
            // layout_home_channel_module, or the calls to setOnClickListener below throw.
            rvChanelExpand = itemView.findViewById(R.id.rv_chanel_expand);

            ivNewUser = itemView.findViewById(R.id.iv_new_user_pic);
            vNewUser = itemView.findViewById(R.id.v_new_user);


            clItem1 = itemView.findViewById(R.id.cl_item_1);
            clItem2 = itemView.findViewById(R.id.cl_item_2);
            clItem3 = itemView.findViewById(R.id.cl_item_3);
            clItem4 = itemView.findViewById(R.id.cl_item_4);

            ivGoods11 = itemView.findViewById(R.id.ivGoods1_1);
            ivGoods12 = itemView.findViewById(R.id.ivGoods1_2);
            ivGoods21 = itemView.findViewById(R.id.ivGoods2_1);
            ivGoods22 = itemView.findViewById(R.id.ivGoods2_2);
            ivGoods31 = itemView.findViewById(R.id.ivGoods3_1);
            ivGoods32 = itemView.findViewById(R.id.ivGoods3_2);
            ivGoods41 = itemView.findViewById(R.id.ivGoods4_1);
            ivGoods42 = itemView.findViewById(R.id.ivGoods4_2);

            tvItem1Title = itemView.findViewById(R.id.tv_item1_name);
            tvItem2Title = itemView.findViewById(R.id.tv_item2_name);
            tvItem3Title = itemView.findViewById(R.id.tv_item3_name);
            tvItem4Title = itemView.findViewById(R.id.tv_item4_name);

            tvItem1Label = itemView.findViewById(R.id.tv_item1_label);
            tvItem2Label = itemView.findViewById(R.id.tv_item2_label);
            tvItem3Label = itemView.findViewById(R.id.tv_item3_label);
            tvItem4Label = itemView.findViewById(R.id.tv_item4_label);

            htvItem1timer = itemView.findViewById(R.id.htv_item1_time_view);
            htvItem2timer = itemView.findViewById(R.id.htv_item2_time_view);
            htvItem3timer = itemView.findViewById(R.id.htv_item3_time_view);
            htvItem4timer = itemView.findViewById(R.id.htv_item4_time_view);


            ivQianggou1 = itemView.findViewById(R.id.iv_xianshiqianggou1);
            ivQianggou2 = itemView.findViewById(R.id.iv_xianshiqianggou2);
            ivQianggou3 = itemView.findViewById(R.id.iv_xianshiqianggou3);
            ivQianggou4 = itemView.findViewById(R.id.iv_xianshiqianggou4);
            // The eight goods images and the gift image all share one listener. Its switch on view
            // id picks the tile and the goods index.
            ivGoods11.setOnClickListener(mChannelClickListener);
            ivGoods12.setOnClickListener(mChannelClickListener);
            ivGoods21.setOnClickListener(mChannelClickListener);
            ivGoods22.setOnClickListener(mChannelClickListener);
            ivGoods31.setOnClickListener(mChannelClickListener);
            ivGoods32.setOnClickListener(mChannelClickListener);
            ivGoods41.setOnClickListener(mChannelClickListener);
            ivGoods42.setOnClickListener(mChannelClickListener);
            ivNewUser.setOnClickListener(mChannelClickListener);
        }

        /**
         * Only the exact string "1" counts as live. Null, "0", or any other value, such as "true",
         * takes the non-live path.
         */
        private boolean checkIsLive(String is_live) {
            //判断是否直播
            if ("1".equals(is_live)) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * Styles a tab label as a rectangle with a 1dp border and 2dp corners in the given colour,
         * and uses the same colour for its text. The cast needs the label's background to be a
         * GradientDrawable; any other drawable throws ClassCastException, which setModuleData
         * catches.
         */
        private void setDrawableBgColor(TextView tvItemLabel, int color) {
            // 获取背景对象
            GradientDrawable labelBackgrond = (GradientDrawable) tvItemLabel.getBackground();
            //设置为矩形背景
            labelBackgrond.setShape(GradientDrawable.RECTANGLE);
            // 设置边框的粗细，颜色
            labelBackgrond.setStroke(DensityUtils.dp2px(GEApplication.getInstance().getApplicationContext(), 1f), color);
            // 设置圆角弧度
            labelBackgrond.setCornerRadius(DensityUtils.dp2px(GEApplication.getInstance().getApplicationContext(), 2));
            //设置文字颜色
            tvItemLabel.setTextColor(color);
        }
        /**
         * 设置展开数据
         *
         * @param advertisement
         */
        private void setExpandModuleData(final List<Advertisement> advertisement) {
            // Wraps each extra advertisement in an item for the grid adapter, keeping the order of
            // the sublist it is given.
            List<ChanelModuleExpandAdapter.AdapterItem> dataList = new ArrayList<>();
            for (Advertisement advertisement1 : advertisement) {
                dataList.add(new ChanelModuleExpandAdapter.AdapterItem(advertisement1));
            }
            // A new two-column layout manager and a new adapter are set on every bind, so no state
            // from the previous bind is carried into the grid.
            rvChanelExpand.setLayoutManager(new GridLayoutManager(itemView.getContext(), 2));

            // Stops the nested grid from taking focus in touch mode.
            rvChanelExpand.setFocusableInTouchMode(false);
            BaseQuickAdapter<ChanelModuleExpandAdapter.AdapterItem, BaseViewHolder> viewHolderBaseQuickAdapter = new ChanelModuleExpandAdapter(R.layout.item_chanel_expand_module, dataList);
            // A grid click looks up its entry by position in dataList, which matches the adapter's
            // list. A live entry opens the mini program shop; otherwise the first goods URL opens
            // in the web view, and an entry with no goods does nothing. Unlike the tile clicks, no
            // analytics event is logged here.
            viewHolderBaseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    //判断是否直播
                    if (checkIsLive(dataList.get(position).getEntity().getIs_live())) {
                        MenuUtil.openMiniProgramShop(itemView.getContext());
                    } else if (dataList.get(position).getEntity().getGoods_info() != null && dataList.get(position).getEntity().getGoods_info().size() > 0) {
                        // A grid item that is not live opens the first goods URL, if it has one.
                        WebViewActivity.JumpToWeb(itemView.getContext(), dataList.get(position).getEntity().getGoods_info().get(0).getUrl());
                    }
                }
            });
            rvChanelExpand.setAdapter(viewHolderBaseQuickAdapter);

        }

        /**
         * Background for tiles 1 and 3. The tile colour at the top fades to white, which fills the
         * lower half, and the corners are rounded by 8dp.
         */
        private void setModuleBgColor(ConstraintLayout textView, int color) {
            // Three colours are spread evenly from top to bottom, so the tile colour sits at the
            // top edge and reaches white at the middle.
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{color, Color.WHITE, Color.WHITE});
            int dp = DensityUtils.dp2px(GEApplication.getInstance().getApplicationContext(), 8);
            // setCornerRadii takes x and y pairs in the order top-left, top-right, bottom-right,
            // bottom-left, so only the two left corners are rounded here.
            float[] radii = {
                    dp, dp,
                    0, 0,
                    0, 0,
                    dp, dp,
            };
            gradientDrawable.setCornerRadii(radii);
            textView.setBackground(gradientDrawable);
        }

        /**
         * Same gradient as setModuleBgColor, used for tiles 2 and 4, but with the rounding on the
         * other side.
         */
        private void setModuleBgColor1(ConstraintLayout textView, int color) {
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{color, Color.WHITE, Color.WHITE});
            int dp = DensityUtils.dp2px(GEApplication.getInstance().getApplicationContext(), 8);
            // With the same pair order, only the top-right and bottom-right corners get the 8dp
            // radius.
            float[] radii = {
                    0, 0,
                    dp, dp,
                    dp, dp,
                    0, 0
            };
            gradientDrawable.setCornerRadii(radii);
            textView.setBackground(gradientDrawable);
        }

        /**
         * 设置模块数据
         *
         * @param advertisement
         */
        private void setModuleData(final List<Advertisement> advertisement) {

            // Every failure below lands in the catch at the end, including a null list, fewer than
            // four entries, a bad colour string or a label background that is not a
            // GradientDrawable. Work done before the failure stays on screen, and later views keep
            // their old content.
            try {
                // Logs the whole list as JSON before any check, so a null list is passed to the
                // JSON call before size() throws.
                LogUtils.debug("getTab_colour", JsonManagerProvider.getInstance().getJsonString(advertisement));
                // An empty list returns here without touching any view, so the tiles and grid keep
                // whatever the previous bind showed.
                if (advertisement.size() == 0) {
                    return;
                }
                // Entries from index 4 onward go to the grid: with 7 entries, indices 4 to 6 give
                // three grid items. The grid is set before the tiles, so it stays updated even if
                // tile binding fails later.
                if (advertisement.size() > 4) {
                    setExpandModuleData(advertisement.subList(4, advertisement.size()));
                } else {
                    // With four or fewer entries the grid adapter is removed, so grid items from
                    // an earlier bind disappear.
                    rvChanelExpand.setAdapter(null);
                }

                // Each tile background uses its entry's tab colour at low opacity, as computed in
                // setColorTransparency. Entries 0 to 3 must all exist; with only two entries,
                // get(2) throws after tiles 1 and 2 are styled.
                setModuleBgColor(clItem1, setColorTransparency(advertisement.get(0).getTab_colour()));
                setModuleBgColor1(clItem2, setColorTransparency(advertisement.get(1).getTab_colour()));
                setModuleBgColor(clItem3, setColorTransparency(advertisement.get(2).getTab_colour()));
                setModuleBgColor1(clItem4, setColorTransparency(advertisement.get(3).getTab_colour()));

                // The title is set even when the timer branch then hides it. INVISIBLE keeps its
                // space, so the tile layout does not shift.
                tvItem1Title.setText(advertisement.get(0).getTitle());
                // A non-zero les switches the tile into countdown mode with the timer and badge
                // image. Zero shows the title and a coloured tab label instead. Tiles 2 to 4
                // repeat this same pattern.
                if (advertisement.get(0).getLes() != 0) {
                    // Cancelling first stops a countdown left running from an earlier bind, so two
                    // timers never drive the same view.
                    htvItem1timer.cancelTimer();
                    // The les value is scaled by 1000 before it reaches the timer, so a les of 90
                    // gives 90000.
                    htvItem1timer.setDownTime(advertisement.get(0).getLes() * 1000);
                    htvItem1timer.start();
                    htvItem1timer.setVisibility(View.VISIBLE);
                    ivQianggou1.setVisibility(View.VISIBLE);
                    // In countdown mode the label is GONE and the title is INVISIBLE, so the
                    // title's space stays reserved while the label's is freed.
                    tvItem1Title.setVisibility(View.INVISIBLE);
                    tvItem1Label.setVisibility(View.GONE);
                } else {
                    htvItem1timer.setVisibility(View.GONE);
                    ivQianggou1.setVisibility(View.GONE);
                    tvItem1Title.setVisibility(View.VISIBLE);
                    tvItem1Label.setVisibility(View.VISIBLE);
                    // The label text is the tab text plus " >", for example a tab "Hot" shows "Hot
                    // >". Its border and text colour come from parseTabColour, which uses the full
                    // colour rather than the faded tile tint.
                    tvItem1Label.setText(advertisement.get(0).getTab() + " >");
                    setDrawableBgColor(tvItem1Label, parseTabColour(advertisement.get(0).getTab_colour()));
                }

                // Tiles 2, 3 and 4 follow the same timer-or-label rule as tile 1, using entries 1,
                // 2 and 3.
                tvItem2Title.setText(advertisement.get(1).getTitle());

                if (advertisement.get(1).getLes() != 0) {
                    htvItem2timer.cancelTimer();
                    htvItem2timer.setDownTime(advertisement.get(1).getLes() * 1000);
                    htvItem2timer.start();
                    htvItem2timer.setVisibility(View.VISIBLE);
                    tvItem2Label.setVisibility(View.GONE);
                    ivQianggou2.setVisibility(View.VISIBLE);
                    tvItem2Title.setVisibility(View.INVISIBLE);
                } else {
                    tvItem2Title.setVisibility(View.VISIBLE);
                    htvItem2timer.setVisibility(View.GONE);
                    ivQianggou2.setVisibility(View.GONE);
                    tvItem2Label.setVisibility(View.VISIBLE);
                    tvItem2Label.setText(advertisement.get(1).getTab() + " >");
                    setDrawableBgColor(tvItem2Label, parseTabColour(advertisement.get(1).getTab_colour()));
                }

                tvItem3Title.setText(advertisement.get(2).getTitle());
                if (advertisement.get(2).getLes() != 0) {
                    htvItem3timer.cancelTimer();
                    htvItem3timer.setDownTime(advertisement.get(2).getLes() * 1000);
                    htvItem3timer.start();
                    htvItem3timer.setVisibility(View.VISIBLE);
                    tvItem3Label.setVisibility(View.GONE);
                    ivQianggou3.setVisibility(View.VISIBLE);
                    tvItem3Title.setVisibility(View.INVISIBLE);
                } else {
                    tvItem3Title.setVisibility(View.VISIBLE);
                    htvItem3timer.setVisibility(View.GONE);
                    ivQianggou3.setVisibility(View.GONE);
                    tvItem3Label.setVisibility(View.VISIBLE);
                    tvItem3Label.setText(advertisement.get(2).getTab() + " >");
                    setDrawableBgColor(tvItem3Label, parseTabColour(advertisement.get(2).getTab_colour()));
                }

                tvItem4Title.setText(advertisement.get(3).getTitle());
                if (advertisement.get(3).getLes() != 0) {
                    htvItem4timer.cancelTimer();
                    htvItem4timer.setDownTime(advertisement.get(3).getLes() * 1000);
                    htvItem4timer.start();
                    htvItem4timer.setVisibility(View.VISIBLE);
                    tvItem4Label.setVisibility(View.GONE);
                    ivQianggou4.setVisibility(View.VISIBLE);
                    tvItem4Title.setVisibility(View.INVISIBLE);
                } else {
                    tvItem4Title.setVisibility(View.VISIBLE);
                    htvItem4timer.setVisibility(View.GONE);
                    ivQianggou4.setVisibility(View.GONE);
                    tvItem4Label.setVisibility(View.VISIBLE);
                    tvItem4Label.setText(advertisement.get(3).getTab() + " >");
                    setDrawableBgColor(tvItem4Label, parseTabColour(advertisement.get(3).getTab_colour()));
                }

                // The first image of each tile loads only when that entry has at least one goods
                // item with a non-empty image URL. Otherwise the ImageView keeps whatever image it
                // had before.
                if (advertisement.get(0).getGoods_info() != null && advertisement.get(0).getGoods_info().size() > 0 && !StringUtils.isEmpty(advertisement.get(0).getGoods_info().get(0).getImg())) {
                    Glide.with(itemView.getContext()).load(advertisement.get(0).getGoods_info().get(0).getImg()).into(ivGoods11);
                }
                // The second image needs at least two goods items. This pairs with the click
                // handler, which checks size() > 1 before opening goods index 1.
                if (advertisement.get(0).getGoods_info() != null && advertisement.get(0).getGoods_info().size() > 1 && !StringUtils.isEmpty(advertisement.get(0).getGoods_info().get(1).getImg())) {
                    Glide.with(itemView.getContext()).load(advertisement.get(0).getGoods_info().get(1).getImg()).into(ivGoods12);
                }

                if (advertisement.get(1).getGoods_info() != null && advertisement.get(1).getGoods_info().size() > 0 && !StringUtils.isEmpty(advertisement.get(1).getGoods_info().get(0).getImg())) {
                    Glide.with(itemView.getContext()).load(advertisement.get(1).getGoods_info().get(0).getImg()).into(ivGoods21);
                }
                if (advertisement.get(1).getGoods_info() != null && advertisement.get(1).getGoods_info().size() > 1 && !StringUtils.isEmpty(advertisement.get(1).getGoods_info().get(1).getImg())) {
                    Glide.with(itemView.getContext()).load(advertisement.get(1).getGoods_info().get(1).getImg()).into(ivGoods22);
                }

                if (advertisement.get(2).getGoods_info() != null && advertisement.get(2).getGoods_info().size() > 0 && !StringUtils.isEmpty(advertisement.get(2).getGoods_info().get(0).getImg())) {
                    Glide.with(itemView.getContext()).load(advertisement.get(2).getGoods_info().get(0).getImg()).into(ivGoods31);
                }
                if (advertisement.get(2).getGoods_info() != null && advertisement.get(2).getGoods_info().size() > 1 && !StringUtils.isEmpty(advertisement.get(2).getGoods_info().get(1).getImg())) {
                    Glide.with(itemView.getContext()).load(advertisement.get(2).getGoods_info().get(1).getImg()).into(ivGoods32);
                }

                if (advertisement.get(3).getGoods_info() != null && advertisement.get(3).getGoods_info().size() > 0 && !StringUtils.isEmpty(advertisement.get(3).getGoods_info().get(0).getImg())) {
                    Glide.with(itemView.getContext()).load(advertisement.get(3).getGoods_info().get(0).getImg()).into(ivGoods41);
                }
                if (advertisement.get(3).getGoods_info() != null && advertisement.get(3).getGoods_info().size() > 1 && !StringUtils.isEmpty(advertisement.get(3).getGoods_info().get(1).getImg())) {
                    Glide.with(itemView.getContext()).load(advertisement.get(3).getGoods_info().get(1).getImg()).into(ivGoods42);
                }
            } catch (Exception e) {
                // The exception is only printed; nothing is reset, so a partly bound module stays
                // as far as it got.
                e.printStackTrace();
            }
        }


        /**
         * 设置新用户礼包数据
         *
         * @param newUser
         */
        private void setNewUserData(final List<NewUserBean> newUser) {
            // Reads the stored flag under the key spelled exactly as written, space included. Any
            // other code that sets the flag must use the same key.
            boolean isNeUser=false;
            isNeUser= SPUtil.getBooleanContextPreference(itemView.getContext(),"is_new _user");

            // Counts as logged in whenever the application holds a non-null token, whatever its
            // content.
            boolean isLogin= GEApplication.getInstance().getToken()!=null?true:false;

            //newUser 为空获取newUser.get(0).getImg为空,都不显示新用户礼包，
            if(newUser==null||newUser.size()==0||newUser.get(0)==null||newUser.get(0).getImg()==null){
                // Hidden when there is no usable first entry or it has no image: a null list, an
                // empty list, a null first item or a null image URL.
                ivNewUser.setVisibility(View.GONE);
                vNewUser.setVisibility(View.GONE);
            }
            // 展示   1.检验新用户成功，2.未登录
            else if(isNeUser|| !isLogin){
                // Shown when the stored flag says new user or there is no token. Only the first
                // entry's image is loaded, and a click on it later opens that same first entry's
                // URL.
                ivNewUser.setVisibility(View.VISIBLE);
                vNewUser.setVisibility(View.VISIBLE);
                //显示新用户礼包，有了图片数据
                NewUserBean advertisement = newUser.get(0);
                Glide.with(itemView.getContext()).load(advertisement.getImg()).into(ivNewUser);
            }
            //不显示   1.检验新用户失败，2.登陆
            else{
                // A logged-in user without the new-user flag does not see the gift image.
                ivNewUser.setVisibility(View.GONE);
                vNewUser.setVisibility(View.GONE);
            }
        }

        /**
         * Keeps the info for the click listener before binding views, so clicks after this bind
         * use the new advertisement list.
         */
        @Override
        public void bindData(HomeChannelInfo data) {
            this.data = data;
            String extra_act=  data.getExtra_act();

            //设置模块数据
            setModuleData(data.getAdvertisement());
        }

        /**
         * An inner, non-static class, so it can reach the holder's data, itemView and checkIsLive.
         */
        private class OnChannelGoodsClickListener implements View.OnClickListener {

            @Override
            public void onClick(View v) {
                // Fetched at click time rather than bind time, so it always matches the latest
                // bind. A click on a tile whose entry is missing throws here, because this handler
                // has no catch.
                List<Advertisement> advertisement = data.getAdvertisement();
                // For each goods image, the first digit in its id picks the advertisement entry (0
                // to 3) and the second digit picks the goods index (0 or 1).
                switch (v.getId()) {
                    case R.id.ivGoods1_1: {
                        //判断是否直播
                        Map<String, Object> map = new HashMap();
                        // The live check comes first, so a live entry opens the mini program shop
                        // even when it also has goods URLs. The event then records a fixed marker
                        // string in place of a URL.
                        if (checkIsLive(advertisement.get(0).getIs_live())) {
                            MenuUtil.openMiniProgramShop(itemView.getContext());
                            map.put("url", "Is_live:startToLiveMiniProgrameWithOutCompanyNo");
                        } else if (advertisement.get(0).getGoods_info() != null && advertisement.get(0).getGoods_info().size() > 0) {
                            WebViewActivity.JumpToWeb(itemView.getContext(), advertisement.get(0).getGoods_info().get(0).getUrl());
                            map.put("url", advertisement.get(0).getGoods_info().get(0).getUrl());
                        }
                        // The event is logged after either branch, and also when neither ran. In
                        // that case the map is empty.
                        MobclickAgent.onEventObject(itemView.getContext(), "0110", map);
                    }
                    break;
                    // The second image of a tile uses goods index 1, so it needs at least two
                    // goods items, the same rule used when its image is loaded.
                    case R.id.ivGoods1_2: {
                        //判断是否直播
                        Map<String, Object> map = new HashMap();
                        if (checkIsLive(advertisement.get(0).getIs_live())) {
                            MenuUtil.openMiniProgramShop(itemView.getContext());
                            map.put("url", "Is_live:startToLiveMiniProgrameWithOutCompanyNo");
                        } else if (advertisement.get(0).getGoods_info() != null && advertisement.get(0).getGoods_info().size() > 1) {
                            WebViewActivity.JumpToWeb(itemView.getContext(), advertisement.get(0).getGoods_info().get(1).getUrl());
                            map.put("url", advertisement.get(0).getGoods_info().get(1).getUrl());
                        }
                        MobclickAgent.onEventObject(itemView.getContext(), "0110", map);
                    }
                    break;
                    case R.id.ivGoods2_1: {
                        //判断是否直播
                        Map<String, Object> map = new HashMap();
                        if (checkIsLive(advertisement.get(1).getIs_live())) {
                            MenuUtil.openMiniProgramShop(itemView.getContext());
                            map.put("url", "Is_live:startToLiveMiniProgrameWithOutCompanyNo");
                        } else if (advertisement.get(1).getGoods_info() != null && advertisement.get(1).getGoods_info().size() > 0) {
                            WebViewActivity.JumpToWeb(itemView.getContext(), advertisement.get(1).getGoods_info().get(0).getUrl());
                            map.put("url", advertisement.get(1).getGoods_info().get(0).getUrl());
                        }
                        MobclickAgent.onEventObject(itemView.getContext(), "0110", map);
                    }
                    break;
                    case R.id.ivGoods2_2: {
                        //判断是否直播
                        Map<String, Object> map = new HashMap();
                        if (checkIsLive(advertisement.get(1).getIs_live())) {
                            MenuUtil.openMiniProgramShop(itemView.getContext());
                            map.put("url", "Is_live:startToLiveMiniProgrameWithOutCompanyNo");
                        } else if (advertisement.get(1).getGoods_info() != null && advertisement.get(1).getGoods_info().size() > 1) {
                            WebViewActivity.JumpToWeb(itemView.getContext(), advertisement.get(1).getGoods_info().get(1).getUrl());
                            map.put("url", advertisement.get(1).getGoods_info().get(1).getUrl());
                        }
                        MobclickAgent.onEventObject(itemView.getContext(), "0110", map);
                    }
                    break;
                    case R.id.ivGoods3_1: {
                        //判断是否直播
                        Map<String, Object> map = new HashMap();
                        if (checkIsLive(advertisement.get(2).getIs_live())) {
                            MenuUtil.openMiniProgramShop(itemView.getContext());
                            map.put("url", "Is_live:startToLiveMiniProgrameWithOutCompanyNo");
                        } else if (advertisement.get(2).getGoods_info() != null && advertisement.get(2).getGoods_info().size() > 0) {
                            WebViewActivity.JumpToWeb(itemView.getContext(), advertisement.get(2).getGoods_info().get(0).getUrl());
                            map.put("url", advertisement.get(2).getGoods_info().get(0).getUrl());
                        }
                        MobclickAgent.onEventObject(itemView.getContext(), "0110", map);
                    }
                    break;
                    case R.id.ivGoods3_2: {
                        //判断是否直播
                        Map<String, Object> map = new HashMap();
                        if (checkIsLive(advertisement.get(2).getIs_live())) {
                            MenuUtil.openMiniProgramShop(itemView.getContext());
                            map.put("url", "Is_live:startToLiveMiniProgrameWithOutCompanyNo");
                        } else if (advertisement.get(2).getGoods_info() != null && advertisement.get(2).getGoods_info().size() > 1) {
                            WebViewActivity.JumpToWeb(itemView.getContext(), advertisement.get(2).getGoods_info().get(1).getUrl());
                            map.put("url", advertisement.get(2).getGoods_info().get(1).getUrl());
                        }
                        MobclickAgent.onEventObject(itemView.getContext(), "0110", map);
                    }
                    break;
                    case R.id.ivGoods4_1: {
                        //判断是否直播
                        Map<String, Object> map = new HashMap();
                        if (checkIsLive(advertisement.get(3).getIs_live())) {
                            MenuUtil.openMiniProgramShop(itemView.getContext());
                            map.put("url", "Is_live:startToLiveMiniProgrameWithOutCompanyNo");
                        } else if (advertisement.get(3).getGoods_info() != null && advertisement.get(3).getGoods_info().size() > 0) {
                            WebViewActivity.JumpToWeb(itemView.getContext(), advertisement.get(3).getGoods_info().get(0).getUrl());
                            map.put("url", advertisement.get(3).getGoods_info().get(0).getUrl());
                        }
                        MobclickAgent.onEventObject(itemView.getContext(), "0110", map);
                    }
                    break;
                    case R.id.ivGoods4_2: {
                        //判断是否直播

                        Map<String, Object> map = new HashMap();
                        if (checkIsLive(advertisement.get(3).getIs_live())) {
                            MenuUtil.openMiniProgramShop(itemView.getContext());
                            map.put("url", "Is_live:startToLiveMiniProgrameWithOutCompanyNo");
                        } else if (advertisement.get(3).getGoods_info() != null && advertisement.get(3).getGoods_info().size() > 1) {
                            WebViewActivity.JumpToWeb(itemView.getContext(), advertisement.get(3).getGoods_info().get(1).getUrl());
                            map.put("url", advertisement.get(3).getGoods_info().get(1).getUrl());
                        }
                        MobclickAgent.onEventObject(itemView.getContext(), "0110", map);
                    }
                    break;
                    // The gift image opens the URL of the first new_user entry. The list must hold
                    // at least one entry; no analytics event is logged for this click.
                    case R.id.iv_new_user_pic:
                        WebViewActivity.JumpToWeb(itemView.getContext(),data.getNew_user().get(0).getUrl());
                        break;
                    // Any other view id is ignored. Only the nine images in the constructor are
                    // wired to this listener.
                    default:
                        break;
                }
            }

        }

        /**
         * Builds a faded colour by putting "19" in front of the six colour digits, which
         * parseColor reads as hex alpha. For example "#FF0000" becomes "#19FF0000", with alpha
         * 0x19 = 25 of 255, about ten percent. An empty colour gives opaque white.
         */
        public int setColorTransparency(String color) {
            if (StringUtils.isEmpty(color)) {
                return Color.parseColor("#FFFFFF");
            } else {
                if (color.contains("#")) {
                    // When a '#' is present, substring(1) drops the first character, so the '#'
                    // must be the first character for the colour digits to survive unchanged.
                    int colorA = 19;
                    color = "#" + colorA + color.substring(1);
                } else {
                    int colorA = 19;
                    color = "#" + colorA + color;
                }
            }
            // A colour string that parseColor cannot read throws IllegalArgumentException, which
            // is caught in setModuleData.
            return Color.parseColor(color);
        }
    }


}
