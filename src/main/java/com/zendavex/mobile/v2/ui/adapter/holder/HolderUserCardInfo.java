/*
 * Shows a user's membership cards as swipeable pages inside one list row. Each page has a card
 * image, the holder's and card's details, three tap areas and a barcode that is redrawn every
 * minute. The constructor sizes the row from the screen width, bind inflates one page per card,
 * and bindCardItem fills each page, draws its barcode and starts its refresh chain. Each chain
 * alternates between a delayed runnable from scheduleBarcodeRefresh and a message handled by the
 * shared handler, which redraws through loadBarcode and schedules the next round. An attach-state
 * listener cancels all chains when the row leaves the window and restarts them from the stored
 * pages and cards when it returns.
 */
package com.zendavex.mobile.v2.ui.adapter.holder;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.zxing.WriterException;
import com.zendavex.mobile.R;
import com.zendavex.mobile.callback.RoundedCornersTransformation;
import com.zendavex.mobile.comm.tools.BarcodeUtils;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.comm.widgets.CircleIndicator;
import com.zendavex.mobile.home.company.coupon.center.CouponListActivity;
import com.zendavex.mobile.service.response.entity.UserCard;
import com.zendavex.mobile.v2.ui.ParkingActivity;
import com.zendavex.mobile.v2.ui.UserCardActivity;
import com.zendavex.mobile.v2.ui.UserCardDetailActivity;
import com.zendavex.mobile.v2.ui.adapter.UserCardPagerAdapter;
import com.zendavex.mobile.webview.WebViewActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class HolderUserCardInfo extends BaseRecyclerHolder {
    /**
     * Holds one inflated page per card; each bind replaces all of its pages through pagerAdapter.
     */
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    /**
     * Visible only when there are two or more cards; its page count and position follow the pager.
     */
    @BindView(R.id.indicator)
    CircleIndicator indicator;

    UserCardPagerAdapter pagerAdapter;
    UserCardActivity.CardChangeListener changeListener;

    /**
     * Card image width is the screen width minus twice common_space_xl, and the height is 0.64 of
     * that. Both are fixed in the constructor and reused by bindCardItem for every page.
     */
    int imageWidth = 0;
    int imageHeight = 0;

    /**
     * Page shown at the next bind. Page selection and setCurrentPage both update it, so a rebind
     * keeps the user's position.
     */
    int currentPage = 0;

    /**
     * The pages and cards of the last bind, so that their barcode refresh can start again when the
     * row is attached again; refreshStopped is set while the row is detached.
     */
    List<View> cardViews;
    List<UserCard> cardList;
    boolean refreshStopped = false;

    /**
     * The handler uses the looper of the thread that creates the holder. Message 1 carries the
     * barcode ImageView in obj and the UserCard under the "data" key, as built in
     * scheduleBarcodeRefresh.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                ImageView iv = (ImageView) msg.obj;
                UserCard card = (UserCard) msg.getData().getSerializable("data");
                // 生成条形码
                loadBarcode(iv, card);
                // 重置定时刷新
                handler.removeMessages(1, iv);
                // The removeMessages call above clears any other queued message 1 for this same
                // ImageView. This call then starts the next 60-second wait, so the page's chain
                // continues.
                scheduleBarcodeRefresh(iv, (UserCard) msg.getData().getSerializable("data"));
            }
            // Returning true marks every message as handled, including ones with other codes.
            return true;
        }
    });

    public HolderUserCardInfo(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        int spaceXl = context.getResources().getDimensionPixelSize(R.dimen.common_space_xl);
        int infoHeight = context.getResources().getDimensionPixelSize(R.dimen.card_info_height);
        int ivhHeight = context.getResources().getDimensionPixelSize(R.dimen.card_indicator_container_height);
        // Example: a 1080 px screen with a common_space_xl of 40 px gives imageWidth 1000 and
        // imageHeight 640.
        imageWidth = context.getResources().getDisplayMetrics().widthPixels - spaceXl * 2;
        imageHeight = (int) (imageWidth * 0.64f);

        // The row spans the full screen width. Its height is the card image plus one margin, the
        // info area and the indicator area. A row without layout params gets new LinearLayout
        // params.
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        if (layoutParams == null)
            layoutParams = new LinearLayout.LayoutParams(context.getResources().getDisplayMetrics().widthPixels,
                    imageHeight + spaceXl + infoHeight + ivhHeight);
        else {
            layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
            layoutParams.height = imageHeight + spaceXl + infoHeight + ivhHeight;
        }
        itemView.setLayoutParams(layoutParams);

        pagerAdapter = new UserCardPagerAdapter(context);
        // 设置预渲染为1个item
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(pagerAdapter);

        // The barcode refresh runs while the row is attached: a closed screen or a row scrolled
        // away keeps no refresh chain, and the row attached again starts them anew.
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Restarts only after a detach has stopped the chains and a bind has stored pages.
                // The loop stops at the shorter of the two lists.
                if (refreshStopped && cardViews != null) {
                    refreshStopped = false;
                    for (int i = 0; i < cardViews.size() && i < cardList.size(); i++) {
                        // Each page redraws its barcode at once, so the code is fresh when the row
                        // reappears, then starts a new 60-second chain.
                        ImageView iv = cardViews.get(i).findViewById(R.id.iv_barcode);
                        loadBarcode(iv, cardList.get(i));
                        scheduleBarcodeRefresh(iv, cardList.get(i));
                    }
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Clears every pending runnable and message of this handler, which ends all
                // barcode chains for this row together.
                handler.removeCallbacksAndMessages(null);
                refreshStopped = true;
            }
        });
    }

    /**
     * 加载二维码
     * @param barcode 图片控件
     * @param card 卡片信息
     */
    private void loadBarcode(ImageView barcode, final UserCard card) {
        // 生成条形码
        int barcodeSize = context.getResources().getDimensionPixelSize(R.dimen.card_item_barcode_size);
        try {
            // Picks a number from 10 to 99 and puts "NN|" before every '#' in the card info. For
            // example, randomInt 32 turns "X#Y" into "X42|#Y", so successive redraws can encode
            // different content.
            int randomInt = new Random().nextInt(90);
            String randomStr = (randomInt + 10) + "|";
            randomStr += "#";

            String content = card.getCardInfo().replace("#", randomStr);
            // The barcode bitmap is square, with both sides equal to the card_item_barcode_size
            // dimension.
            Bitmap tempBitmap = BarcodeUtils.createBarcode(content,
                    barcodeSize, barcodeSize);
            barcode.setImageBitmap(tempBitmap);
        } catch (WriterException e) {
            // On an encoding error the ImageView keeps whatever bitmap it had, and only a log
            // entry is written.
            e.printStackTrace();
            LogUtils.log(this, "set card barcode error: " + e.toString());
        }
        // The listener is set even when encoding failed, so tapping the barcode area still opens
        // the card details.
        barcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCardDetail(card);
            }
        });
    }

    /**
     * Fills one inflated page with a card's data, sizes its image area, starts its barcode chain
     * and wires its three tap areas. bind calls it once per card.
     */
    private void bindCardItem(View view, final UserCard card) {
        int spaceXl = context.getResources().getDimensionPixelSize(R.dimen.common_space_xl);

        RelativeLayout rytCardInfo = view.findViewById(R.id.ryt_card_info);
        ImageView imgCardLogo = view.findViewById(R.id.iv_card_logo);
        ImageView ivBarcode = view.findViewById(R.id.iv_barcode);
        TextView tvUserName = view.findViewById(R.id.tv_user_name);
        TextView tvCardType = view.findViewById(R.id.tv_card_type);
        TextView tvCardNo = view.findViewById(R.id.tv_card_no);
        TextView tvPoint = view.findViewById(R.id.tv_point);
        TextView tvCar = view.findViewById(R.id.tv_car);
        TextView tvCoupon = view.findViewById(R.id.tv_coupon);

        // The info area spans the screen width and is one margin taller than the card image. The
        // cast requires ryt_card_info to sit inside a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rytCardInfo.getLayoutParams();
        if (layoutParams == null)
            layoutParams = new LinearLayout.LayoutParams(context.getResources().getDisplayMetrics().widthPixels,
                    imageHeight + spaceXl);
        else {
            layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
            layoutParams.height = imageHeight + spaceXl;
        }
        rytCardInfo.setLayoutParams(layoutParams);

        // The logo view takes the card image size computed in the constructor. A missing sample
        // image falls back to a plain white drawable with the same rounding.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imgCardLogo.getLayoutParams();
        if (lp == null)
            lp = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
        else {
            lp.width = imageWidth;
            lp.height = imageHeight;
        }
        imgCardLogo.setLayoutParams(lp);

        // 设置卡片logo
        if (!StringUtils.isEmpty(card.getCardSampleImage()))
            Glide.with(context)
                    .load(card.getCardSampleImage())
                    .apply(new RequestOptions().transform(new RoundedCornersTransformation(context, 12))
                            .centerCrop())
                    .into(imgCardLogo);
        else
            Glide.with(context)
                    .load(R.drawable.bg_white)
                    .apply(new RequestOptions().transform(new RoundedCornersTransformation(context, 12))
                            .centerCrop())
                    .into(imgCardLogo);
        // Each text view is null-checked, so the page layout may leave any of them out. The name
        // shown comes from the logged-in user, not from the card.
        if (tvUserName != null) {
            tvUserName.setText(app.getUserInfo().getName());
        }
        if (tvCardType != null) {
            tvCardType.setText(card.getCardType());
        }
        if (tvCardNo != null) {
            tvCardNo.setText(card.getCardNo());
        }
        String carSum = "0";
        String couponSum = card == null ? "0" : String.format(card.getTicketSum());
        if (card != null) {
            carSum = String.format(card.getParkingCoin());
        }
        if (tvPoint != null)
            tvPoint.setText(card.getIntegral());
        if (tvCar != null)
            tvCar.setText(carSum);
        if (tvCoupon != null)
            tvCoupon.setText(couponSum);

        // Draws this page's barcode now and starts its own 60-second chain. bind has already
        // cleared older chains before it calls this method.
        loadBarcode(ivBarcode, card);
        scheduleBarcodeRefresh(ivBarcode, card);

        LinearLayout lytPoint = view.findViewById(R.id.lyt_point);
        LinearLayout lytCar = view.findViewById(R.id.lyt_car);
        LinearLayout lytCoupon = view.findViewById(R.id.lyt_coupon);

        // The points area opens the exchange page. The car and coupon areas open the parking and
        // coupon screens for this page's card.
        lytPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPointExchange(v);
            }
        });
        lytCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openParking(card);
            }
        });
        lytCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCouponList(card);
            }
        });
    }

    /**
     * 打开卡片详情页
     */
    private void openCardDetail(UserCard card) {
        // Passes the whole card to the detail screen under the "SelectedECard" extra.
        Intent intent = new Intent();
        intent.setClass(context, UserCardDetailActivity.class);
        intent.putExtra("SelectedECard", card);
        context.startActivity(intent);
    }

    /**
     * 打开优惠券列表
     */
    private void openCouponList(UserCard card) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent();
        // The card number is the second '|'-separated field of the card info. The full card info
        // is passed along with it.
        String[] temp = card.getCardInfo().split("\\|");
        bundle.putString("CardNo", temp[1]);
        bundle.putString("CardInfo", card.getCardInfo());
        intent.putExtras(bundle);
        intent.setClass(context, CouponListActivity.class);
        context.startActivity(intent);
    }

    /**
     * 打开停车页面
     */
    private void openParking(UserCard card) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent();
        // Uses the same card-number rule as openCouponList and sends the number with the card type
        // to the parking screen.
        String[] temp = card.getCardInfo().split("\\|");
        bundle.putString("CardNo", temp[1]);
        bundle.putString("CardType", card.getCardType());
        intent.setClass(context, ParkingActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 打开积分兑换页面
     */
    private void openPointExchange(View v) {
        if (v == null) {
            return;
        }
        Intent intent = new Intent();
        // The address is fixed, so every card opens the same exchange page, passed under the "url"
        // extra.
        String url = "http://go.mall.example/activity/ji_fen_dui_huan2";
        if (!StringUtils.isEmpty(url)) {
            intent.putExtra("url", url);
        }
        intent.setClass(context, WebViewActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void bind(Object data) {
        super.bind(data);

        // data must be a List of UserCard. An empty list returns early and leaves the previous
        // pages and chains in place.
        List<UserCard> datas = (List<UserCard>) data;
        if (StringUtils.isEmpty(datas)) // 卡片列表为空
            return;

        // 绑定数据
        handler.removeCallbacksAndMessages(null);
        // Clearing all chains first stops the ImageViews of the replaced pages from refreshing
        // before the new pages start their own. Resetting the flag keeps the next attach from
        // starting a second, duplicate set.
        refreshStopped = false;
        List<View> views = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.view_card_info_item, null);
            bindCardItem(view, datas.get(i));
            views.add(view);
        }
        // Stored for the attach listener, which restarts chains from these lists.
        cardViews = views;
        cardList = datas;
        pagerAdapter.setViews(views);
        pagerAdapter.notifyDataSetChanged();

        // With one card the indicator is hidden and the pager goes to page 0. With two or more it
        // shows one dot per card and restores currentPage; for example, 3 cards with currentPage 2
        // show the third card.
        if (!StringUtils.isEmpty(datas) && datas.size() >= 2) {
            // 设置指示器
            indicator.setVisibility(View.VISIBLE);
            indicator.setPageCount(datas.size());
            // 恢复现场
            indicator.setCurrentPage(currentPage);
            indicator.setVisibility(View.VISIBLE);
            viewPager.setCurrentItem(currentPage);
        } else {
            indicator.setVisibility(View.GONE);
            viewPager.setCurrentItem(0);
        }

        // Each bind replaces the previous listener. A selection records currentPage for later
        // binds and forwards the position to changeListener when one is set.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;

                indicator.setCurrentPage(position);
                if (changeListener != null) {
                    changeListener.onCardChanged(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 二维码1分钟后自动刷新
     *
     * @param iv   图像控件
     * @param card 卡片信息
     */
    public void scheduleBarcodeRefresh(final ImageView iv, final UserCard card) {
        // After 60000 ms the runnable sends message 1 to the handler instead of redrawing itself.
        // The handler's callback then redraws and reschedules, so the chain runs until the handler
        // is cleared.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", card);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = iv;
                msg.setData(bundle);
                handler.sendMessage(msg);
            }
        }, 60000);
    }

    /**
     * Only stores the value; it takes effect at the next bind.
     */
    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    /**
     * The listener receives the position of each page the user selects.
     */
    public void setChangeListener(UserCardActivity.CardChangeListener mChangeListener) {
        changeListener = mChangeListener;
    }
}
