/*
 * Shows a RecyclerView of mixed rows, each a LikeData with a DataType code and a payload object.
 * getItemViewType returns the item's type code, onCreateViewHolder maps that code back through
 * DataType.getMatchType to an inner holder, and onBindViewHolder passes the item to that holder's
 * fillData, which casts the payload to the type its row expects. Codes that match no DataType get
 * the footer layout. setData replaces the whole list, and the header holder reads the callback set
 * by setCallBackListener only at click time. Several holders keep per-bind state (payloads,
 * listeners, inner adapters) that a rebind refreshes.
 */
package com.zendavex.gmall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zendavex.gmall.http.bean.LikeData;
import com.zendavex.gmall.http.bean.LikeDataResponse;
import com.zendavex.gmall.http.bean.LikeHeadData;
import com.zendavex.gmall.http.bean.LikeJingXuanData;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.DateUtils;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.comm.tools.MenuUtil;
import com.zendavex.mobile.service.response.entity.MenuEntity;
import com.zendavex.mobile.service.response.entity.UserCard;
import com.zendavex.mobile.service.response.entity.UserInfo;
import com.zendavex.mobile.webview.WebViewActivity;
import com.zendavex.mobile.xversion.widget.StripShapeIndicatorView;
import com.jude.rollviewpager.RollPagerView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class LikeAdapter extends RecyclerView.Adapter {
    /**
     * Used only when logging a failed greeting lookup in the header holder.
     */
    private static String TAG = "LikeAdapter";

    /**
     * Shared by all inner holders for inflating, Glide loads, color lookups and opening web pages.
     */
    private Context mContext;
    private final LayoutInflater inflater;
    /**
     * Starts empty, but setData can later store any list reference, including null.
     */
    private List<LikeData> mData = new ArrayList<>();

    public LikeAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        // The null guard matters because setData can store null, which gives an empty list rather
        // than a crash.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the numeric DataType value, so onCreateViewHolder can reverse it; for
        // example, a TypeMsg item returns 4.
        return mData.get(position).getType().getValue();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every holder made by onCreateViewHolder extends BaseViewHolder, so this check just
        // routes the item to that row's fillData.
        if(holder instanceof BaseViewHolder){
            ((BaseViewHolder) holder).fillData(mData.get(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getMatchType returns null for a code no constant carries; that case skips the switch and
        // reaches the footer fallback below.
        DataType dataType = DataType.getMatchType(viewType);
        if(dataType != null){
            switch (dataType){
                case TypeHead:
                    return new HeaderViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_like_head,parent,false));
                case TypeMenu:
                    return new MenuViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_like_menu,parent,false));
                case TypeJingXuan:
                    return new JingXuanViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_like_jingxuan,parent,false));
                case TypeMsg:
                    return new MsgViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_like_msg,parent,false));
                case TypeNewUser:
                    return new NewUserViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_like_new_user,parent,false));
                case TypeOftenBuy:
                    return new OftenBuyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_like_often_buy,parent,false));
                case TypeTuijian:
                    return new TuiJianViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_like_tuijian,parent,false));
                case TypeFooter:
                    return new FooterViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_like_footer,parent,false));
            }
        }
        // Fallback for unknown codes: such rows get the footer layout, and
        // FooterViewHolder.fillData draws nothing unless the payload is a FootImg.
        return new FooterViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_like_footer,parent,false));
    }

    /**
     * Row kinds with integer codes 1 to 8. The codes double as RecyclerView view types, so each
     * one must stay distinct.
     */
    public enum DataType{
        TypeHead(1),TypeMenu(2),TypeJingXuan(3),TypeMsg(4),
        TypeNewUser(5),TypeOftenBuy(6),TypeTuijian(7),TypeFooter(8);

        private final int value;

        DataType(int value) {
            this.value = value;
        }

        /**
         * Linear scan over all constants. For example, getMatchType(3) gives TypeJingXuan and
         * getMatchType(9) gives null.
         */
        public static DataType getMatchType(int code) {
            for (DataType type : DataType.values()) {
                if (type.getValue() == code) {
                    return type;
                }
            }
            return null;
        }

        public int getValue() {
            return this.value;
        }
    }

    /**
     * Common base that lets onBindViewHolder bind any row without knowing its kind; each subclass
     * casts LikeData.getData() to its own payload type.
     */
    abstract class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public abstract void fillData(LikeData data);
    }
    /**
     * Footer row: one image from a FootImg payload, and a tap opens that payload's url.
     */
    class FooterViewHolder extends BaseViewHolder {
        ImageView image_footer;
        public FooterViewHolder(@NonNull View itemView) {
            super(itemView);
            image_footer = itemView.findViewById(R.id.image_footer);
            image_footer.setOnClickListener(v -> {
                // While the row is being removed or is not yet laid out, getAdapterPosition is
                // NO_POSITION; returning here avoids indexing mData with it.
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // The payload is read from mData at tap time, so the url comes from whatever item
                // now sits at this position.
                LikeData likeData = mData.get(position);
                Object obj = likeData.getData();
                if(obj instanceof LikeDataResponse.FootImg){
                    WebViewActivity.JumpToWeb(mContext, ((LikeDataResponse.FootImg) obj).getUrl());
                }
            });
        }

        @Override
        public void fillData(LikeData data) {
            Object obj = data.getData();
            if(obj instanceof LikeDataResponse.FootImg){
                Glide.with(mContext).load(((LikeDataResponse.FootImg) obj).getImg()).into(image_footer);
            }
        }
    }
    /**
     * Recommended goods row: up to four items in a two-column grid.
     */
    class TuiJianViewHolder extends BaseViewHolder {
        RecyclerView recy_tuijian_goods;
        LikeTuiJianAdapter mTuiJianAdapter;
        public TuiJianViewHolder(@NonNull View itemView) {
            super(itemView);
            recy_tuijian_goods = itemView.findViewById(R.id.recy_tuijian_goods);
            // One inner adapter per holder, reused across rebinds; fillData only swaps its data.
            mTuiJianAdapter = new LikeTuiJianAdapter(mContext);
        }

        @Override
        public void fillData(LikeData data) {
            List obj = (List) data.getData();
            // On a null or empty list the method returns early, without touching the inner grid.
            if(StringUtils.isEmpty(obj)){
                return;
            }
            List adapterdata = null;
            // Caps the grid at four items: a payload of 6 gives subList(0,4), which is a view over
            // the payload list, laid out as a 2x2 grid.
            if(obj.size() > 4){
                adapterdata = obj.subList(0,4);
            }else{
                adapterdata = obj;
            }

            // The layout manager and adapter are reassigned on each bind, and the adapter is set
            // after setData so the grid shows the new list.
            recy_tuijian_goods.setLayoutManager(new GridLayoutManager(mContext,2));
            mTuiJianAdapter.setData(adapterdata);
            recy_tuijian_goods.setAdapter(mTuiJianAdapter);
        }
    }
    /**
     * Frequently bought row: a horizontal strip that takes the whole payload list.
     */
    class OftenBuyViewHolder extends BaseViewHolder {
        RecyclerView recy_often_goods;
        LikeOftenBuyAdapter mOftenBuyAdapter;

        public OftenBuyViewHolder(@NonNull View itemView) {
            super(itemView);
            recy_often_goods = itemView.findViewById(R.id.recy_often_goods);
            mOftenBuyAdapter = new LikeOftenBuyAdapter(mContext);
        }

        @Override
        public void fillData(LikeData data) {
            // Unlike the recommended row, the list is handed over with no emptiness check and no
            // size cap.
            List obj = (List) data.getData();
            mOftenBuyAdapter.setData(obj);
            recy_often_goods.setLayoutManager(new LinearLayoutManager(mContext,RecyclerView.HORIZONTAL,false));
            recy_often_goods.setAdapter(mOftenBuyAdapter);
        }
    }
    /**
     * New-user banner: its aspect ratio and image come from a NewUser payload.
     */
    class NewUserViewHolder extends BaseViewHolder {
        ImageView image_new_user;
        CardView new_user_bg;
        public NewUserViewHolder(@NonNull View itemView) {
            super(itemView);
            image_new_user = itemView.findViewById(R.id.image_new_user);
            new_user_bg = itemView.findViewById(R.id.new_user_bg);
        }

        @Override
        public void fillData(LikeData data) {
            Object obj = data.getData();
            if(obj instanceof LikeDataResponse.NewUser){
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) new_user_bg.getLayoutParams();
                // ConstraintLayout's "h,W:1" ratio makes the height follow the width. For example,
                // a scale of 3 gives "h,3:1", so a 900px-wide card is 300px tall.
                layoutParams.dimensionRatio =  "h,"+((LikeDataResponse.NewUser) obj).getDatas().getScale()+":1";
                // Setting the params again makes the new ratio take effect on the next layout.
                new_user_bg.setLayoutParams(layoutParams);

                Glide.with(mContext).load(((LikeDataResponse.NewUser) obj).getDatas().getImg()).into(image_new_user);

                // The listener is replaced on each bind and captures that bind's payload, so a
                // recycled holder opens the current url.
                image_new_user.setOnClickListener(v -> {
                    WebViewActivity.JumpToWeb(mContext, ((LikeDataResponse.NewUser) obj).getDatas().getUrl());
                });
            }
        }
    }
    /**
     * Two stacked push-message lines, and each line opens its message's url when tapped.
     */
    class MsgViewHolder extends BaseViewHolder {
        TextView top_msg,bottom_msg;

        LinearLayout top_msg_llayout,bottom_msg_llayout;
        /**
         * The list from the last bind, which the two click listeners read later.
         */
        private List<LikeDataResponse.PushMsg> msgContent;

        public MsgViewHolder(@NonNull View itemView) {
            super(itemView);

            top_msg = itemView.findViewById(R.id.top_msg);
            bottom_msg = itemView.findViewById(R.id.bottom_msg);
            top_msg_llayout = itemView.findViewById(R.id.top_msg_llayout);
            bottom_msg_llayout = itemView.findViewById(R.id.bottom_msg_llayout);

            top_msg_llayout.setOnClickListener(v -> {
                if (msgContent == null) return;
                WebViewActivity.JumpToWeb(mContext, msgContent.get(0).getUrl());
            });
            bottom_msg_llayout.setOnClickListener(v -> {
                // The bottom line needs a second message; with only one message it shows blank
                // text and ignores taps.
                if (msgContent == null || msgContent.size() < 2) return;
                WebViewActivity.JumpToWeb(mContext, msgContent.get(1).getUrl());
            });
        }

        @Override
        public void fillData(LikeData data) {
            // The list is stored before the emptiness check, so the click listeners always read
            // this bind's list.
            msgContent = (List<LikeDataResponse.PushMsg>) data.getData();
            if(StringUtils.isEmpty(msgContent)){
                return;
            }

            top_msg.setText(msgContent.get(0).getMsg());
            // With a single message the bottom text is cleared, so a recycled row shows no stale
            // second line.
            bottom_msg.setText(msgContent.size() > 1 ? msgContent.get(1).getMsg() : "");
        }
    }
    /**
     * A looping pager of menu entries laid out as three consecutive segments (company, market,
     * then jingxuan), with three tabs kept in sync in both directions. Tapping a tab highlights it
     * and scrolls the pager to the start of that tab's segment. A page change highlights the tab
     * whose segment holds the page.
     */
    class JingXuanViewHolder extends BaseViewHolder {
        RollPagerView roll_page_goods;
        LinearLayout company_llayout,market_llayout,gmall_llayout;
        ImageView company_icon,market_icon;
        TextView company_name,market_name,gmall_name;


        /**
         * Kept across binds: if a later payload is not a LikeJingXuanData, fillData rebuilds the
         * row from the previous data.
         */
        private LikeJingXuanData mJingXuanData;

        JingXuanLoopPageAdapter mLoopPageAdapter;
        /**
         * Company, market and jingxuan lists joined in that order. Its indices are the pager's
         * real positions.
         */
        private ArrayList<MenuEntity> allData;
        /**
         * Set in fillData. The tab click handlers step this pager, so they depend on fillData
         * having run first.
         */
        private ViewPager viewPager;
        /**
         * Segment lengths within allData: company takes [0, companyMenuSize), market takes the
         * next marketMenuSize positions, and jingxuan takes the rest.
         */
        private int companyMenuSize,marketMenuSize,gmallMenuSize;
        /**
         * Kept so a rebind can remove the old listener before adding a new one; otherwise
         * listeners would pile up on the recycled pager.
         */
        private ViewPager.OnPageChangeListener mPageChangeListener;

        public JingXuanViewHolder(@NonNull View itemView) {
            super(itemView);
            roll_page_goods = itemView.findViewById(R.id.roll_page_goods);

            company_llayout = itemView.findViewById(R.id.company_llayout);
            company_icon = itemView.findViewById(R.id.company_icon);
            company_name = itemView.findViewById(R.id.company_name);

            market_llayout = itemView.findViewById(R.id.market_llayout);
            market_icon = itemView.findViewById(R.id.market_icon);
            market_name = itemView.findViewById(R.id.market_name);

            gmall_llayout = itemView.findViewById(R.id.gmall_llayout);
            gmall_name = itemView.findViewById(R.id.gmall_name);

            // Highlights the tab first, then scrolls. Each step of the scroll fires
            // onPageSelected, which sets the tab again from the page it lands on.
            company_llayout.setOnClickListener(v -> {
                chooseCompany();
                jump2Company();
            });

            market_llayout.setOnClickListener(v -> {
                chooseMarket();
                jump2Market();
            });

            gmall_llayout.setOnClickListener(v -> {
                chooseGmall();
                jump2Gmall();
            });

            // Built once per holder; fillData gives it a new list on each bind.
            mLoopPageAdapter = new JingXuanLoopPageAdapter(mContext, roll_page_goods);
        }

        /**
         * Each choose method sets all three tabs, so exactly one looks selected: dark background
         * and white text for the chosen tab, light background and black text for the others. The
         * gmall tab has no icon to switch.
         */
        private void chooseCompany(){
            company_llayout.setBackgroundResource(R.drawable.background_444444_radius_10);
            market_llayout.setBackgroundResource(R.drawable.background_f6f6f6_radius_10);
            gmall_llayout.setBackgroundResource(R.drawable.background_f6f6f6_radius_10);

            company_icon.setImageResource(R.drawable.like_location_icon_checked);
            market_icon.setImageResource(R.drawable.like_location_icon);

            company_name.setTextColor(mContext.getResources().getColor(R.color.white));
            market_name.setTextColor(mContext.getResources().getColor(R.color.black));
            gmall_name.setTextColor(mContext.getResources().getColor(R.color.black));
        }
        private void chooseMarket(){
            company_llayout.setBackgroundResource(R.drawable.background_f6f6f6_radius_10);
            market_llayout.setBackgroundResource(R.drawable.background_444444_radius_10);
            gmall_llayout.setBackgroundResource(R.drawable.background_f6f6f6_radius_10);

            company_icon.setImageResource(R.drawable.like_location_icon);
            market_icon.setImageResource(R.drawable.like_location_icon_checked);

            company_name.setTextColor(mContext.getResources().getColor(R.color.black));
            market_name.setTextColor(mContext.getResources().getColor(R.color.white));
            gmall_name.setTextColor(mContext.getResources().getColor(R.color.black));
        }
        private void chooseGmall(){
            company_llayout.setBackgroundResource(R.drawable.background_f6f6f6_radius_10);
            market_llayout.setBackgroundResource(R.drawable.background_f6f6f6_radius_10);
            gmall_llayout.setBackgroundResource(R.drawable.background_444444_radius_10);

            company_icon.setImageResource(R.drawable.like_location_icon);
            market_icon.setImageResource(R.drawable.like_location_icon);

            company_name.setTextColor(mContext.getResources().getColor(R.color.black));
            market_name.setTextColor(mContext.getResources().getColor(R.color.black));
            gmall_name.setTextColor(mContext.getResources().getColor(R.color.white));
        }
        /**
         * Segment starts: company at 0, market at companyMenuSize, jingxuan at
         * companyMenuSize+marketMenuSize. For example, sizes 3 and 2 give starts 0, 3 and 5.
         */
        private void jump2Company(){
            jumpAction(0);
        }
        private void jump2Market(){
            jumpAction(companyMenuSize);
        }
        private void jump2Gmall(){
            jumpAction(companyMenuSize+marketMenuSize);
        }


        // Steps the looping pager forward until it shows the given real position
        private void jumpAction(int position) {
            int currentItem = viewPager.getCurrentItem();
            // A start at or past the real count is ignored. For example, company 3, market 2 and
            // an empty jingxuan list give a real count of 5, so jump2Gmall's target of 5 returns
            // here without moving.
            if (position >= mLoopPageAdapter.getRealCount()) {
                return;
            }
            // The pager index is virtual, and taking it modulo the real count gives the real
            // position. The pager only ever steps forward one page at a time. For example, at item
            // 12 with 5 real pages (real position 2), a target of 0 steps through 13, 14 and 15.
            while (position != (currentItem % mLoopPageAdapter.getRealCount())) {
                viewPager.setCurrentItem(++currentItem);
                currentItem = viewPager.getCurrentItem();
            }
        }

        @Override
        public void fillData(LikeData data) {
            Object obj = data.getData();
            if(obj instanceof LikeJingXuanData){
                mJingXuanData = ((LikeJingXuanData) obj);
            }

            if(mJingXuanData == null){
                return;
            }
            // A null list counts as size 0, so the segment arithmetic still works when a group is
            // missing.
            companyMenuSize = mJingXuanData.getCompanyMenuList() == null ? 0 : mJingXuanData.getCompanyMenuList().size();
            marketMenuSize = mJingXuanData.getMarketMenuList() == null ? 0 : mJingXuanData.getMarketMenuList().size();
            gmallMenuSize = mJingXuanData.getJingxuanList() == null ? 0 : mJingXuanData.getJingxuanList().size();

            // A missing name hides that tab; the gmall tab is never hidden.
            if(TextUtils.isEmpty(mJingXuanData.getCompanyName())){
                company_llayout.setVisibility(View.GONE);
            }else {
                company_llayout.setVisibility(View.VISIBLE);
                company_name.setText(mJingXuanData.getCompanyName());
            }

            if(TextUtils.isEmpty(mJingXuanData.getMarketName())){
                market_llayout.setVisibility(View.GONE);
            }else {
                market_llayout.setVisibility(View.VISIBLE);
                market_name.setText(mJingXuanData.getMarketName());
            }

            // A fresh list on each bind. Its order must match the size-based boundaries that the
            // jump methods and onPageSelected use.
            allData = new ArrayList<>();
            if(mJingXuanData.getCompanyMenuList() != null){
                allData.addAll(mJingXuanData.getCompanyMenuList());
            }
            if(mJingXuanData.getMarketMenuList() != null){
                allData.addAll(mJingXuanData.getMarketMenuList());
            }
            if(mJingXuanData.getJingxuanList() != null){
                allData.addAll(mJingXuanData.getJingxuanList());
            }

            // Resets the highlight to the company tab on each bind, before the pager gets the new
            // list.
            chooseCompany();
            mLoopPageAdapter.setList(allData);

            roll_page_goods.setHintView(null);
            roll_page_goods.setAdapter(mLoopPageAdapter);
            // The click position indexes allData directly. A null entry is skipped, and any other
            // entry goes to MenuUtil.handleMenuEntity.
            roll_page_goods.setOnItemClickListener(position -> {
                MenuEntity menuEntity = allData.get(position);
                if(menuEntity == null){
                    return;
                }
                MenuUtil.handleMenuEntity(mContext, menuEntity);
            });

            // Fetched after setAdapter so that the tab handlers step the pager now holding this
            // bind's list.
            viewPager = roll_page_goods.getViewPager();
            if(mPageChangeListener != null){
                viewPager.removeOnPageChangeListener(mPageChangeListener);
            }
            viewPager.addOnPageChangeListener(mPageChangeListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                    LogUtils.print("Test","position:"+position);
                    LogUtils.print("Test","looperPosition:"+position%mLoopPageAdapter.getRealCount());
                    // Maps the page to its tab. With company 3 and market 2, page 7 over 5 real
                    // pages is real position 2 and highlights company, 3 to 4 highlight market,
                    // and 5 or more highlight gmall.
                    int looperPosition = position%mLoopPageAdapter.getRealCount();
                    if(looperPosition >= (companyMenuSize + marketMenuSize)){
                        chooseGmall();
                    }else if(looperPosition>=companyMenuSize){
                        chooseMarket();
                    }else if(looperPosition>=0){
                        chooseCompany();
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    /**
     * Menu row: a horizontal list of menu pages with an indicator strip that follows the scroll
     * position.
     */
    class MenuViewHolder extends BaseViewHolder {
        RecyclerView recy;
        LikeMenuAdapter mLikeMenuAdapter;
        StripShapeIndicatorView ssiv_menu;
        private RecyclerView.OnScrollListener mScrollListener;
        public MenuViewHolder(@NonNull View itemView) {
            super(itemView);
            recy = itemView.findViewById(R.id.recy);
            ssiv_menu = itemView.findViewById(R.id.ssiv_menu);
            mLikeMenuAdapter = new LikeMenuAdapter(mContext);
        }

        @Override
        public void fillData(LikeData data) {
            List obj = (List) data.getData();

            // Nested scrolling is off, so this list's scrolls are not passed to a nested-scrolling
            // parent.
            recy.setNestedScrollingEnabled(false);
            recy.setLayoutManager(new LinearLayoutManager(mContext,RecyclerView.HORIZONTAL,false));
            mLikeMenuAdapter.setData(obj);
            recy.setAdapter(mLikeMenuAdapter);

            // Removes the listener from the previous bind so that only one listener drives the
            // indicator.
            if(mScrollListener != null){
                recy.removeOnScrollListener(mScrollListener);
            }
            recy.addOnScrollListener(mScrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    // 0 is the idle scroll state. The indicator moves only once scrolling stops,
                    // to the first fully visible item. If no item is fully visible (-1), the
                    // indicator stays where it is.
                    if(newState == 0){
                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        if(layoutManager instanceof LinearLayoutManager){
                            int firstCompletelyVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
                            if(firstCompletelyVisibleItemPosition == -1){
                                return;
                            }
                            ssiv_menu.setSelectedIndex(firstCompletelyVisibleItemPosition);
                        }
                    }
                }
            });
            // A single page hides the indicator, but the count is still set to the list size.
            ssiv_menu.setVisibility(obj.size() == 1 ? View.GONE : View.VISIBLE);
            ssiv_menu.setCount(obj.size());

        }
    }
    /**
     * Header row: avatar, greeting with the user's name, a tip line and a card badge. Tapping the
     * avatar or the name calls headClick.
     */
    class HeaderViewHolder extends BaseViewHolder {
        ImageView login_image,card_type;
        TextView login_name,login_tip;
        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            login_image = itemView.findViewById(R.id.login_image);
            card_type = itemView.findViewById(R.id.card_type);
            login_name = itemView.findViewById(R.id.login_name);
            login_tip = itemView.findViewById(R.id.login_tip);
            login_image.setOnClickListener(v -> {
                // The listener is read at click time, so it can be set after the holders already
                // exist.
                if(mCallBackListener!=null){
                    mCallBackListener.headClick();
                }
            });
            login_name.setOnClickListener(v -> {
                if(mCallBackListener!=null){
                    mCallBackListener.headClick();
                }
            });
        }

        @Override
        public void fillData(LikeData data) {
            Object obj = data.getData();
            if(obj instanceof LikeHeadData){
                LikeHeadData likeHeadData = (LikeHeadData) obj;
                List<UserCard> cardList = likeHeadData.getCardList();
                UserInfo userInfo = likeHeadData.getUserInfo();
                // Null user info means logged out: default image, login prompt, gray tip, and no
                // badge.
                if(userInfo == null){
                    login_image.setImageResource(R.drawable.like_unlogin);

                    login_name.setText(R.string.login_or_register);
                    login_name.setTextColor(mContext.getResources().getColor(R.color.black));

                    login_tip.setText(R.string.like_unlogin_tip);
                    login_tip.setTextColor(mContext.getResources().getColor(R.color.gray_999999));

                    // Cleared so a recycled header does not keep the previous user's badge.
                    card_type.setImageDrawable(null);
                }else{
                    // If the avatar fails to load, Glide's error drawable falls back to the
                    // logged-out image.
                    Glide.with(mContext).load(userInfo.getAvatar()).apply(new RequestOptions().error(R.drawable.like_unlogin)).into(login_image);

                    login_tip.setText(R.string.like_login_tip);

                    // Only the first card picks the badge. The checks run in order: an exact match
                    // first, then two substring tests. The longer substring is tested before the
                    // shorter one it contains, because the shorter test would also match it.
                    if(cardList != null && !cardList.isEmpty()){
                        UserCard userCard = cardList.get(0);
                        if(userCard != null){
                            if(TextUtils.equals(userCard.getCardType(),"积点卡")){
                                card_type.setImageResource(R.drawable.like_card_jidianka);
                            }else if(userCard.getCardType().contains("白金") ){
                                card_type.setImageResource(R.drawable.like_card_baijinka);
                            }else if(userCard.getCardType().contains("金")) {
                                card_type.setImageResource(R.drawable.like_card_jinka);
                            }else{
                                card_type.setImageResource(R.drawable.like_card_lianminka);
                            }
                        }
                    }

                    // A ParseException from DateUtils.getGreeting is logged, and the greeting
                    // stays empty. The name is then shown alone; otherwise a greeting G and a name
                    // N show as "G,N".
                    String timeName = "";
                    try {
                        timeName = DateUtils.getGreeting();
                    } catch (ParseException e) {
                        Log.i(TAG,e.getMessage());
                    }

                    if(TextUtils.isEmpty(timeName)){
                        login_name.setText(userInfo.getName());
                    }else{
                        login_name.setText(timeName+","+userInfo.getName());
                    }

                    // isWhite switches both the name and the tip to white text; otherwise both are
                    // black.
                    if (likeHeadData.isWhite()) {
                        login_name.setTextColor(mContext.getResources().getColor(R.color.white));
                        login_tip.setTextColor(mContext.getResources().getColor(R.color.white));
                    } else {
                        login_name.setTextColor(mContext.getResources().getColor(R.color.black));
                        login_tip.setTextColor(mContext.getResources().getColor(R.color.black));
                    }
                }
            }
        }
    }

    /**
     * Lets the hosting screen react to taps on the header avatar or name.
     */
    public interface CallBackListener{
        void headClick();
    }
    CallBackListener mCallBackListener;
    public void setCallBackListener(CallBackListener mCallBackListener) {
        this.mCallBackListener = mCallBackListener;
    }

    /**
     * Stores the caller's list itself, not a copy. No notify call is made here, so the caller
     * triggers the refresh.
     */
    public void setData(ArrayList<LikeData> likeDataList) {
        this.mData = likeDataList;
    }
}
