/*
 * Shows the signed-in member's electronic cards as swipeable pages, with a row of indicator
 * buttons and the details of the card in view. A CardLoadTask started from onLoad reads cached
 * cards into the application, may refresh them from the network, reads the cache again, and then
 * rebuilds the indicator and pages through refreshCards. Selecting a page, by swipe or by
 * indicator, goes through showCardView, which points the shared view fields at that page and fills
 * them from the card at the same index. That card becomes currentCard, which the click handlers
 * read to open ticket, transaction, parking or large-barcode screens.
 */
package com.zendavex.mobile.v2.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import androidx.viewpager.widget.ViewPager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.WriterException;
import com.zendavex.mobile.R;
import com.zendavex.mobile.image.ImageLoader;
import com.zendavex.mobile.comm.tools.BarcodeUtils;
import com.zendavex.mobile.comm.tools.EmptyUtil;
import com.zendavex.mobile.comm.tools.Logger;
import com.zendavex.mobile.comm.tools.NetworkUtil;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.comm.widgets.ViewPagerEx;
import com.zendavex.mobile.entity.CECard;
import com.zendavex.mobile.entity.CMember;
import com.zendavex.mobile.service.DataService;
import com.zendavex.mobile.v2.ui.adapter.ImagePreviewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 电子卡包页面
 */
public class ECardsActivity_v2 extends BaseActivity {

    private Activity activity = this;
    /**
     * Reads and refreshes the card list; it is created in init, so init must run before onLoad
     * starts a load.
     */
    private DataService cardService = null;
    /**
     * Held so that loadCards can cancel a task that is still running before starting another.
     */
    private CardLoadTask loadTask = null;

    private LayoutInflater inflater = null;
    private ImageLoader imageLoader = null;

    private ViewPagerEx ecardsViewPager = null;
    private RadioGroup indicatorGroup = null;
    private EmptyView emptyView = null;

    /**
     * The fields from here to parkTimeLayout refer to widgets inside one inflated page;
     * bindCardViews repoints them at the selected page, so they only describe the page in view.
     */
    private ImageView cardBgView = null;
    private ImageView barcodeView = null;
    private TextView userNameView = null;
    private TextView cardNameView = null;
    private TextView cardNoView = null;
    private TextView couponView = null;
    private TextView parkTimeView = null;
    private TextView pointView = null;
    private TextView marqueeView = null;
    private LinearLayout couponLayout = null;
    private TextView couponDescView = null;
    private LinearLayout transactionLayout = null;
    private LinearLayout parkTimeLayout = null;

    private ImagePreviewAdapter cardAdapter = null;
    /**
     * One inflated page per card, in the same order as application.getECards(), so an index into
     * this list is also an index into the card list.
     */
    private ArrayList<ViewGroup> cardViews = null;
    /**
     * Card info passed in by the starting screen under the extra "SelectedECard"; refreshCards
     * uses it to choose the first page to show.
     */
    private String selectedECard = null;

    /**
     * Card whose details are on screen; the open* methods read it and treat null as having no
     * card.
     */
    private CECard currentCard = null;

    /**
     * 选项卡选择监听器
     */
    private RadioGroup.OnCheckedChangeListener indicatorCheckListener = new RadioGroup.OnCheckedChangeListener() {
        // Moves the pager to the page at the position of the checked button. The resulting
        // onPageSelected calls setChecked on a button that is already checked, so no second change
        // event follows.
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            RadioButton checkedButton = group.findViewById(checkedId);
            // Yields -1 when the checked view is not a child of the group, in which case the pager
            // is not moved.
            int posIndex = indicatorGroup.indexOfChild(checkedButton);
            if(-1 != posIndex) {
            	ecardsViewPager.setCurrentItem(posIndex);
            }
        }
    };

    /**
     * ViewPager 改变监听器
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int index) {
        	// Assumes cardViews holds a page for every adapter position, which initViewPager keeps
        	// true by filling both from the same list.
        	showCardView(cardViews.get(index), index);
        }

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
    };

    @Override
    protected void findControls() {
    	ecardsViewPager = findViewById(R.id.vp_ecards);
    	indicatorGroup = findViewById(R.id.rg_ecards);
    	emptyView = findViewById(R.id.emptyView);
    }

    @Override
    protected void init() {
        cardService = DataService.getInstance(activity);
        inflater = LayoutInflater.from(application);
        imageLoader = new ImageLoader();
        cardAdapter = new ImagePreviewAdapter();
        // Only reads the preselected card here; it is applied later, after the cards have loaded.
        if(getIntent() != null) {
            selectedECard = getIntent().getStringExtra("SelectedECard");
        }
    }

    @Override
    protected void onLoad() {
        super.onLoad();
        // Each call to onLoad starts a new load.
        loadCards();
    }

    @Override
    protected void setContent() {
        setContentView(R.layout.activity_ecards_v2);
    }

    @Override
    protected void setHeader() {
        super.setHeader();
        mHeaderView.setText(R.string.ecard_activity_title);
        mHeaderLeft.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_header_back_light));
        mHeaderRight.setVisibility(View.GONE);
    }

    @Override
    protected void setListener() {
        super.setListener();
        // The null checks leave the screen usable when the layout lacks either widget.
        if(indicatorGroup != null) {
            indicatorGroup.setOnCheckedChangeListener(indicatorCheckListener);
        }
        if(ecardsViewPager != null) {
        	ecardsViewPager.setOnPageChangeListener(pageChangeListener);
        }
    }

    /**
     * 卡包加载
     */
    private class CardLoadTask extends AsyncTask<Void, Integer, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            startLoading();
        }

        /**
         * Reads the cache, updates from the network when it is available, and reads the cache
         * again, so the final list reflects any successful update. A missing member or an empty
         * member number leaves the application's card list unchanged. An exception in any step is
         * logged and the remaining steps still run.
         */
        @Override
        protected Void doInBackground(Void... params) {
            CMember member = application.getMember();
            if(member == null) {
                Logger.debug(this, "ecard member is null");
            } else {
                try {
                    if(!EmptyUtil.isEmpty(member.getNo())) {
                        application.setECards(cardService.getCachedECards(member.getNo()));
                    }
                } catch(Exception e) {
                    e.printStackTrace();
                    Logger.warn(this, "get cache ecard failed: " + e.toString());
                } finally {
                	// Sent from finally so that the early display in onProgressUpdate is offered
                	// even when the first cache read fails.
                	publishProgress(50);
                }
                
                // Without a network the second cache read below returns the same cards as the
                // first.
                if(NetworkUtil.isNetworkAvailable(activity)) {
                	try {
                    	if(!EmptyUtil.isEmpty(member.getNo())) {
                    		cardService.updateECards(member.getNo(), member.getToken());
                    	}
                    } catch(Exception e) {
                        e.printStackTrace();
                        Logger.warn(this, "update card failed: " + e.toString());
                    }
                }
                
                try {
                	if(!EmptyUtil.isEmpty(member.getNo())) {
                		application.setECards(cardService.getCachedECards(member.getNo()));
                	}
                } catch(Exception e) {
                	e.printStackTrace();
                	Logger.warn(this, "get cache ecard failed: " + e.toString());
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Rebuilds the pages even when an early rebuild happened at progress 50, so cards
            // changed by the network update replace the cached ones.
            finishLoading();
            refreshCards();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            int progress = values[0];
            Logger.debug(this, "profile progress: " + progress);
            // Cached cards are shown before the network update finishes, but only when the cache
            // held at least one card; an empty cache keeps the loading state until onPostExecute.
            if(50 == progress) {
            	if(!EmptyUtil.isEmpty(application.getECards())) {
            		finishLoading();
                    refreshCards();
            	}
            	
            }
        }
    }

    /**
     * 重新加载卡片数据
     */
    private void loadCards() {
        // Cancels only a task that is neither finished nor already cancelled; a cancelled
        // AsyncTask does not get onPostExecute, so its results do not rebuild the pages.
        if(loadTask != null && AsyncTask.Status.FINISHED != loadTask.getStatus() && !loadTask.isCancelled()) {
            loadTask.cancel(true);
        }
        loadTask = new CardLoadTask();
        loadTask.execute();
    }

    /**
     * 显示电子卡包
     */
    private void showCard(int index) {
    	CMember member = application.getMember();
    	String memberName = member == null ? "" : member.getNickName();
    	
    	List<CECard> cards = application.getECards();
    	// An index past the end of the list leaves currentCard as it was, so the details of the
    	// previous card stay on screen.
    	if(cards != null && cards.size() > index) {
    		currentCard = cards.get(index);
    	}
    	// With no card, the texts fall back to "" for names and numbers and to "0" for counts, and
    	// the barcode is built from an empty string.
    	String cardNo = currentCard == null ? "" : currentCard.getCardInfo();
    	String cardName = currentCard == null ? "" : currentCard.getCardType();
    	String cardImageUrl = currentCard == null ? "" : currentCard.getCardTypeImg();
    	String cardNoNoName = currentCard == null ? "" : currentCard.getCardNoNoName();
    	String couponCount = currentCard == null ? "0" : currentCard.getTicketSum();
    	String parkTime = currentCard == null ? "0" : currentCard.getParkingTimeSum();;
    	String pointCount = currentCard == null ? "0" : currentCard.getIntegral();;
    	String couponTag = currentCard == null ? "0" : currentCard.getExtTicket();;
    	
        // 卡片背景
        if(cardBgView != null) {
        	// 初始化卡片背景图
        	cardBgView.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));
        	ImageLoader.loadImage(activity, cardBgView, cardImageUrl, imageLoader, ImageView.ScaleType.CENTER_CROP);
        }

        // 卡片条码
        if(barcodeView != null) {
            int size = getResources().getDimensionPixelSize(R.dimen.ecard_barcode_size_s);
            try {
            	// The barcode encodes the full card info, not the number shown in cardNoView; a
            	// WriterException is logged and the previous bitmap stays.
            	Bitmap bitmap = BarcodeUtils.createBarcode(cardNo, size, size);
            	barcodeView.setImageBitmap(bitmap);
            } catch(WriterException e) {
            	e.printStackTrace();
            	Logger.info(this, "set ecard barcode error: " + e.toString());
            }
            
        }
        
        // 用户名称
        if(userNameView != null) {
        	userNameView.setText(memberName);
        }
        
        // 等级名称
        if(cardNameView != null) {
        	cardNameView.setText(cardName);
        }
        
        // 卡号
        if(cardNoView != null) {
        	cardNoView.setText(cardNoNoName);
        }
        
        // 优惠券
        if(couponView != null) {
        	couponView.setText(couponCount);
        }
        
        // 停车时间
        if(parkTimeView != null) {
        	parkTimeView.setText(parkTime);
        }
        
        // 积分
        if(pointView != null) {
        	pointView.setText(pointCount);
        }
        
        // 优惠券说明
        if(couponDescView != null) {
        	couponDescView.setText(couponTag);
        }
        
        // 滚动字幕
        if(marqueeView != null) {
            // The marquee text scrolls only while the view has focus, so focus is requested each
            // time a card is shown.
            marqueeView.requestFocus();
        }
    }

    /**
     * 绑定并设置不同卡类型的试图
     */
    private void bindCardViews(View root) {
    	// Replaces every shared widget field with the one from this page, so updates made after
    	// this call only touch the selected page.
    	cardBgView = root.findViewById(R.id.iv_card_bg);
        barcodeView = root.findViewById(R.id.iv_barcode);
        userNameView = root.findViewById(R.id.tv_user_name);
        cardNameView = root.findViewById(R.id.tv_card_name);
        cardNoView = root.findViewById(R.id.tv_card_no);
        couponView = root.findViewById(R.id.tv_card_coupon);
        parkTimeView = root.findViewById(R.id.tv_card_park_time);
        pointView = root.findViewById(R.id.tv_card_point);
        marqueeView = root.findViewById(R.id.tv_card_marqueue);
        couponLayout = root.findViewById(R.id.lyt_card_coupon);
        transactionLayout = root.findViewById(R.id.lyt_card_trancaction);
        parkTimeLayout = root.findViewById(R.id.lyt_card_park_time);
        couponDescView = root.findViewById(R.id.tv_coupon_desc);

        // Click handling reaches doViewClick through the activity, which dispatches by view id.
        if(couponLayout != null) {
        	couponLayout.setOnClickListener(this);
        }
        if(transactionLayout != null) {
        	transactionLayout.setOnClickListener(this);
        }
        if(parkTimeLayout != null) {
        	parkTimeLayout.setOnClickListener(this);
        }
    }

    /**
     * 切换卡片视图
     * 
     * @param rootView
     */
    private void showCardView(View rootView, int index) {
        // A null page logs the problem and leaves both the indicator and the details unchanged.
        if(rootView == null) {
            Logger.info(this, "changeToSelectedView failed, root view is empty");
        } else {
        	// With fewer than two cards the indicator group is empty, so this check skips the
        	// selection instead of failing.
        	if(indicatorGroup != null && indicatorGroup.getChildCount() > index) {
        		// 选中对应的指示器
        		RadioButton button = (RadioButton) indicatorGroup.getChildAt(index);
        		button.setChecked(true);
        	}
        	
        	bindCardViews(rootView);
            
            // 绑定卡片上的内容数据
            showCard(index);
        }
    }

    /**
     * 刷新卡片数据
     */
    private void refreshCards() {
        // The indicator is rebuilt before the pages so that showCardView below can check the
        // button that matches each page.
        initRadioGroup();
        initViewPager();
        
        if(cardViews != null && !cardViews.isEmpty()) {
        	boolean isIndexGot = false;
        	List<CECard> cards = application.getECards();
        	// Looks for the card whose info matches the preselected value, ignoring case. The loop
        	// does not stop at a match, so every matching card calls showCardView and the last one
        	// stays on screen.
        	if(cards != null && cards.size() > 0 && !StringUtils.isEmpty(selectedECard)) {
        		for(int i = 0; i < cards.size(); i++) {
        			CECard card = cards.get(i);
        			if(card != null) {
        				if(selectedECard.equalsIgnoreCase(card.getCardInfo()) && cardViews.size() > i) {
        					isIndexGot = true;
        					showCardView(cardViews.get(i), i);
        				}
        			} 
        		}
        	}

        	// Setting an adapter does not report a page selection, so the first page is shown here
        	// explicitly when no match was found.
        	if(!isIndexGot) {
        		showCardView(cardViews.get(0), 0);
        	}
        }
    }

    /**
     * 初始化RadioGroup
     */
    private void initRadioGroup() {
        Logger.debug(this, "initRadioGroup in");
        
        List<CECard> cards = application.getECards();
        int count = EmptyUtil.isEmpty(cards) ? 0 : cards.size();
        // A single card gets no indicator; for example 1 card gives 0 buttons and 3 cards give 3.
        count = count >= 2 ? count : 0;

        indicatorGroup.removeAllViews();
        
        int width = getResources().getDimensionPixelSize(R.dimen.profile_radio_size);
        int margin = getResources().getDimensionPixelSize(R.dimen.common_space_s);
        for(int i = 0; i < count; i++) {
        	RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(width, width);
            params.setMargins(margin, 0, margin, 0);
        	
            RadioButton button = new RadioButton(activity);
            button.setLayoutParams(params);
            button.setBackgroundResource(R.drawable.res_radio_viewpager_cursor);
            // A transparent button drawable hides the radio circle, so only the background
            // drawable shows the checked state.
            button.setButtonDrawable(getResources().getDrawable(R.color.transparent));
            button.setText("");
            indicatorGroup.addView(button);
        }
    }

    /**
     * 刷新ViewPage的数据内容，同时设置卡片点击监听器
     */
    private void initViewPager() {
        Logger.debug(this, "initViewPager in");

        List<CECard> cards = application.getECards();
        int size = cards == null ? 0 : cards.size();
        // 初始化 ViewPager
        ecardsViewPager.removeAllViews();
        
        // An empty list clears the pages, when any exist, and currentCard, so the click handlers
        // show their toast instead of opening a screen.
        if(size == 0) {
        	if(cardViews != null) {
        		cardViews.clear();
        		cardAdapter.setViews(cardViews);
        		ecardsViewPager.setAdapter(cardAdapter);
        	}
        	currentCard = null;
        	showEmptyView();
        } else {
        	// 加载卡片试图配置
            if(cardViews == null) {
                cardViews = new ArrayList<ViewGroup>();
            }
            // Reused across loads and cleared so that pages from a previous load are not kept.
            cardViews.clear();
            // 根据卡片数目展示卡片
            for(int i = 0; i < size; i++) {
            	// Each card gets its own page inflated from the same layout; its content is filled
            	// only when the page is selected.
            	ScrollView view = (ScrollView) inflater.inflate(R.layout.view_ecards_v2, null);
            	
            	// 底层背景图
            	
            	cardBgView = view.findViewById(R.id.iv_card_bg);
                Display display = activity.getWindowManager().getDefaultDisplay();
                int width = display.getWidth();
                int margin = activity.getResources().getDimensionPixelSize(R.dimen.common_space_m);
                // The card image spans the screen width minus a margin on each side, with a height
                // of 0.63 times that width; for example a 1080-pixel screen with a 32-pixel margin
                // gives 1016 by 640.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width - margin * 2, (int) ((width - margin * 2) * 0.63F));
                params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                
                cardBgView.setLayoutParams(params);
                // Tapping the card image opens the large barcode.
                cardBgView.setOnClickListener(this);
                
            	cardViews.add(view);
            }
            
            cardAdapter.setViews(cardViews);
            ecardsViewPager.setAdapter(cardAdapter);
        }
    }
    
    /**
     * 显示空视图
     */
    private void showEmptyView() {
    	if(emptyView != null) {
    		emptyView.setVisibility(View.VISIBLE);
    		emptyView.showMessageText(getString(R.string.ecard_empty_card));
    	}
    }

    /**
     * 跳转到电券列表
     */
    private void openETicket() {
    	// Each open* method shows the same toast and does nothing else when no card is shown.
    	if(currentCard == null) {
    		Logger.info(this, "empty current card");
    		Toast.makeText(activity, getString(R.string.login_btn_regist_to), Toast.LENGTH_SHORT).show();
    	} else {
    		Intent displayETicket = new Intent();
            // CardNo is the second part of the card info when it is split on "|".
            mBundle.putString("CardNo", currentCard.getCardInfo().split("\\|")[1]);
            mBundle.putString("CardName", currentCard.getCardNoNoName());
            mBundle.putString("CardInfo", currentCard.getCardInfo());
            mBundle.putString("CardImage", currentCard.getCardTypeImg());
            displayETicket.setClass(activity, ETicketActivity_v3.class);
            displayETicket.putExtras(mBundle);
            startActivity(displayETicket);
    	}
    }

    /**
     * 跳转到流水记录
     */
    private void openTransaction() {
    	if(currentCard == null) {
    		Logger.info(this, "empty current card");
    		Toast.makeText(activity, getString(R.string.login_btn_regist_to), Toast.LENGTH_SHORT).show();
    	} else {
            Intent trans = new Intent();
            mBundle.putString("CardNo", currentCard.getCardInfo().split("\\|")[1]);
            mBundle.putString("CardType", currentCard.getCardType());
            trans.setClass(this, TransactionActivity_v2.class);
            trans.putExtras(mBundle);
            startActivity(trans);
    	}
    }

    /**
     * 跳转到停车记录
     */
    private void openParking() {
    	if(currentCard == null) {
    		Logger.info(this, "empty current card");
    		Toast.makeText(activity, getString(R.string.login_btn_regist_to), Toast.LENGTH_SHORT).show();
    	} else {
    		Intent parking = new Intent();
            mBundle.putString("CardNo", currentCard.getCardInfo().split("\\|")[1]);
            mBundle.putString("CardType", currentCard.getCardType());
            parking.setClass(this, ParkingActivity.class);
            parking.putExtras(mBundle);
            startActivity(parking);
    	}
    }
    
    /**
     * 跳转到条码大图
     */
    private void openBarcodeLarge() {
    	// A missing card and an empty card info are handled alike: only a log line is written.
    	String barcodeContent = currentCard == null ? "" : currentCard.getCardInfo();
    	if(StringUtils.isEmpty(barcodeContent)) {
    		Logger.info(this, "empty current card info");
    	} else {
    		Intent intent = new Intent(activity, BarcodeLargeActivity.class);
            // With FLAG_ACTIVITY_SINGLE_TOP, a barcode screen already at the top of the task is
            // reused instead of stacked again.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // The extra named "bitmap" carries the card info text; the barcode image is not
            // passed.
            intent.putExtra("bitmap", barcodeContent);
            startActivityForResult(intent, 36);
    	}
    }
    
    @Override
    protected void doViewClick(View v) {
    	super.doViewClick(v);
    	
    	// The ids map to listeners set in bindCardViews and initViewPager; every other id only
    	// gets the handling of the base class.
    	switch(v.getId()) {
    	case R.id.lyt_card_coupon:
    		openETicket();
    		break;
    	case R.id.iv_card_bg:
    		openBarcodeLarge();
    		break;
    	case R.id.lyt_card_trancaction:
    		openTransaction();
    		break;
    	case R.id.lyt_card_park_time:
    		openParking();
    		break;
    	default:
    		break;
    	}
    }
    
}
