/*
 * Shows gift cards in rows built from the large card layout and, when showType is non-zero, lets
 * the user tick cards while reporting the running total of their balances. getView inflates or
 * reuses a row with its CardViewHolder, and bindCardView fills in the texts, the tick icon and the
 * background image. A tap on the select area goes through ClickListener to toggleSelect, which
 * keeps selectedCards and selectedSum in step and sends the formatted total to the SumListener.
 * Card images come from ImageLoader and are blurred and scaled on a worker thread. They are stored
 * in imageCache under their URL and drawn through the handler only while the ImageView still
 * carries that URL as its tag.
 */
package com.zendavex.mobile.v2.ui.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.image.ImageLoader;
import com.zendavex.mobile.comm.tools.BarcodeUtils;
import com.zendavex.mobile.comm.tools.ScreenUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.comm.tools.Logger;
import com.zendavex.mobile.service.response.entity.GiftCard_v2;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * (D)型卡（礼品卡）列表
 */
public class GiftCardAdapter extends BaseAdapter {

	/**
	 * Supplies strings, resources and the layout inflater; cacheBlurredImage also reads resources
	 * through it from its worker thread.
	 */
	private Activity context = null;

	// (D)型卡VO的集合对象
	private List<GiftCard_v2> cards = null; 
	
	// 选择中的卡集合对象
	private List<GiftCard_v2> selectedCards = new ArrayList<GiftCard_v2>();

	// 图片加载器
	private ImageLoader imageLoader = null;

	/**
	 * A single listener shared by every row; it takes the card from the tag that bindCardView puts
	 * on the select layout.
	 */
	private ClickListener clickListener = new ClickListener();
	
	/**
	 * Bound to the thread that builds the adapter, normally the UI thread, so blurred images made
	 * on worker threads are applied there.
	 */
	private Handler handler = new Handler();
	
	// 类型非0时显示选择按钮。
	private int showType = 0;
	
	// 选中卡的总价钱变化时的监听器
	private SumListener sumListener = null;
	
	// 选中卡的总价钱
	private double selectedSum = 0;
	
	/**
	 * Maps an image URL to its blurred, scaled drawable. It is synchronized because worker threads
	 * write it while bindCardView reads it. A key that is present but holds null is treated like a
	 * miss.
	 */
	public Map<String, Drawable> imageCache = Collections.synchronizedMap(new HashMap<String, Drawable>());
	
	public GiftCardAdapter(Activity context) {
		this.context = context;
		imageLoader = new ImageLoader();
	}

	/**
	 * 判断该卡片是否在已选列表，并返回index
	 */
	private int findCardIndex(GiftCard_v2 card) {
		// Scans linearly and compares card numbers, so a different object with the same number
		// counts as selected. For example, with [A1, B2] selected, a card numbered B2 gives 1 and
		// C3 gives -1.
		int size = selectedCards == null ? 0 : selectedCards.size();
		for (int i = 0; i < size; i++) {
			if (selectedCards.get(i).getCardNo().equals(card.getCardNo())) {
				Logger.d(this, "find same card: " + card.getCardNo());
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * Does nothing when cards is null or empty. Otherwise position must be a valid index into
	 * cards.
	 */
	private void bindCardView(int position, CardViewHolder holder) {

		// cards为 null时候怎么显示
		if (cards != null && cards.size() > 0) {
			GiftCard_v2 card = cards.get(position);
			String img = card.getImg();
			String title = card.getCardName();
			String cardNo = card.getCardNo();
			String balance = card.getBalance();
			String used = String.format(context.getString(R.string.gift_card_item_used), card.getUsed());
			String from = String.format(context.getString(R.string.gift_card_item_from), card.getCardFrom(), card.getDateFrom());
			String expire = String.format(context.getString(R.string.gift_card_item_expire), card.getDateExpire());

			// Type 0 only hides the icon. Any other value shows it and attaches the click
			// listener.
			if (showType == 0) {
				holder.selectIcon.setVisibility(View.GONE);
			} else {
				holder.selectLayout.setOnClickListener(clickListener);
				holder.selectIcon.setVisibility(View.VISIBLE);
				// The tick state is worked out again from selectedCards on every bind, so a
				// recycled row shows the current card's state, not the state of the card it showed
				// before.
				if (findCardIndex(card) == -1) {
					Logger.d(this, "set checked: false");
					holder.selectIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.cart_unselected));
				} else {
					Logger.d(this, "set checked: true");
					holder.selectIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.cart_selected));
				}
			}
			
			try {
				// A blank used amount counts as "0" and hides the used line. A non-numeric value
				// is caught here, and the line keeps whatever visibility the row had from its last
				// binding.
				String backupUsed = StringUtils.isEmpty(card.getUsed()) ? "0" : card.getUsed();
				double value = Double.valueOf(backupUsed);
				
				if(value == 0D) {
					holder.usedText.setVisibility(View.GONE);
				} else {
					holder.usedText.setVisibility(View.VISIBLE);
				}
			} catch(Exception ex) {
				ex.printStackTrace();
			}

			// ClickListener reads the card back from this tag when the select area is tapped.
			holder.selectLayout.setTag(card);
			holder.titleText.setText(title);
			holder.cardNoText.setText(cardNo);
			holder.balanceText.setText(String.format(context.getString(R.string.exchange_pay_money), balance));
			holder.usedText.setText(used);
			holder.fromText.setText(from);
			holder.expireText.setText(expire);
			
			// The URL is stored under the iv_card_img key so the async blur result can check that
			// this row still shows the same image before drawing.
			holder.cardImage.setTag(R.id.iv_card_img, img);
			if(imageCache.containsKey(img)) {
				Drawable image = imageCache.get(img);
				
				if(image != null) {
					Logger.d(this, "load image from adapter cache");
					holder.cardImage.setImageDrawable(image);
				} else {
					Logger.d(this, "can not find image from adapter cache");
					loadCardImage(img, holder.cardImage);
				}
			} else {
				Logger.d(this, "image not in adapter cache");
				loadCardImage(img, holder.cardImage);
			}
		}
	}
	
	/**
	 * 选中或解选 卡
	 */
	private void toggleSelect(View view, GiftCard_v2 card) {
		// A non-numeric balance makes Double.valueOf throw before the selection or the sum
		// changes.
		double sum = Double.valueOf(card.getBalance());
		int index = findCardIndex(card);
		ImageView icon = view.findViewById(R.id.iv_card_select);
		
		// A card already selected is removed and its balance subtracted; otherwise it is added.
		// For example, a total of 150 becomes 200 after ticking a card with balance 50, and goes
		// back to 150 after unticking it.
		if (index != -1) {
			Logger.d(this, "find same card: " + card.getCardNo());
			selectedCards.remove(index);
			selectedSum -= sum;
			
			if(view != null) {
				icon.setImageDrawable(context.getResources().getDrawable(R.drawable.cart_unselected));
			}
		} else {
			selectedCards.add(card);
			selectedSum += sum;
			
			if(view != null) {
				icon.setImageDrawable(context.getResources().getDrawable(R.drawable.cart_selected));
			}
		}
		
		Logger.d(this, "current sum: " + selectedSum + " | card sum: " + sum);
			
		// DecimalFormat("0") rounds to a whole number half-even, so 99.5 gives "100" and 100.5
		// also gives "100".
		String pay = new DecimalFormat("0").format(selectedSum);
		String payString = String.format(context.getString(R.string.exchange_pay_money), pay);
		view.invalidate();
		
		if(sumListener != null) {
			sumListener.onSumChanged(payString);
		}
	}
	
	/**
	 * Starts a new thread for each call. It blurs with radius 15, then scales to the screen width
	 * minus padding on both sides by a fixed height; for example, a 1080 px screen with 24 px
	 * padding gives a width of 1032. The result is cached before the post, so later binds find it
	 * in the cache.
	 */
	private void cacheBlurredImage(final String key, final Bitmap bitmap, final ImageView imageView) {
		new Thread(new Runnable(){
			@Override
			public void run() {
				int screenWidth = ScreenUtils.getScreenWidth(context);
				int padding = context.getResources().getDimensionPixelSize(R.dimen.giftcard_space_m);
				int height = context.getResources().getDimensionPixelSize(R.dimen.giftcard_bg_height);
				Bitmap blurBitmap = BarcodeUtils.blur(bitmap, 15.0F);
				Bitmap scaleBitmap = BarcodeUtils.scale(blurBitmap, screenWidth - padding * 2, height);
				final Drawable drawable = new BitmapDrawable(scaleBitmap);
				imageCache.put(key, drawable);
				
				handler.post(new Runnable(){
					@Override
					public void run() {
						// Draws only if the view's tag still equals key; the null-safe comparison
						// also covers a null URL.
						Object current = imageView.getTag(R.id.iv_card_img);
						if (key == current || (key != null && key.equals(current))) {
							imageView.setImageDrawable(drawable);
						}
					}
				});
				
				// Recycles the blurred intermediate only after the drawable has been built from
				// the scaled result.
				blurBitmap.recycle();
				System.gc();
			}
		}).start();
	}
	
	/**
	 * ImageLoader.load returns a drawable at once when it has one, or calls back later; either way
	 * the bitmap goes through cacheBlurredImage. Both paths cast to BitmapDrawable. A null image
	 * in the callback leaves a transparent colour drawable.
	 */
	private void loadCardImage(final String key, final ImageView imageView) {
		Drawable drawable = imageLoader.load(context, imageView, key, new ImageLoader.ImageLoadCallback() {

			@Override
			public void imageLoaded(Drawable image) {
				
				Logger.d(this, "image async load");
				if (image != null) {
					GiftCardAdapter.this.cacheBlurredImage(key, ((BitmapDrawable) image).getBitmap(), imageView);
					System.gc();
				} else {
					Logger.d(this, "can not load image, use default green color");
					imageView.setImageDrawable(new ColorDrawable(GiftCardAdapter.this.context.getResources().getColor(R.color.transparent)));
				}
			}
		});
		
		if(drawable != null) {
			Logger.d(this, "image load from cache");
			cacheBlurredImage(key, ((BitmapDrawable) drawable).getBitmap(), imageView);
			System.gc();
		}
	}
	
	/**
	 * Returns the live list, so changes made through it do not update selectedSum.
	 */
	public List<GiftCard_v2> getSelectedCards() {
		return selectedCards;
	}
	
	public void setShowType(int showType) {
		Logger.d(this, "gift card show type: " + showType);
		
		this.showType = showType;
	}
	
	public void setSumListener(SumListener listener) {
		this.sumListener = listener;
	}
	
	/**
	 * Does not call notifyDataSetChanged and does not touch the current selection.
	 */
	public void setCards(List<GiftCard_v2> cards) {
		this.cards = cards;
	}
	
	/**
	 * Reports a total of "0" in the same format as toggleSelect. The icons of rows already drawn
	 * only change at their next bind.
	 */
	public void clearSelection() {
		selectedCards.clear();
		selectedSum = 0;
		
		String pay = new DecimalFormat("0").format(selectedSum);
		String payString = String.format(context.getString(R.string.exchange_pay_money), pay);
		
		if(sumListener != null) {
			sumListener.onSumChanged(payString);
		}
	}
	
	@Override
	public int getCount() {
		return (cards == null || cards.isEmpty()) ? 0 : cards.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the Integer 0 when there are no cards, not null.
		return (cards == null || cards.isEmpty()) ? 0 : cards.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;

		if (convertView == null) {
			// Builds a new row and holder only when nothing can be recycled; reused rows get their
			// holder back from the view tag.
			view = context.getLayoutInflater().inflate(R.layout.item_gift_card_large, null);
			CardViewHolder holder = new CardViewHolder();
			holder.bodyRow = view.findViewById(R.id.tr_card_body);
			holder.selectLayout = view.findViewById(R.id.lyt_card_select);
			holder.cardImage = view.findViewById(R.id.iv_card_img);
			holder.titleText = view.findViewById(R.id.tv_card_title);
			holder.cardNoText = view.findViewById(R.id.tv_card_no);
			holder.balanceText = view.findViewById(R.id.tv_card_balance);
			holder.usedText = view.findViewById(R.id.tv_card_used);
			holder.fromText = view.findViewById(R.id.tv_card_from);
			holder.expireText = view.findViewById(R.id.tv_card_expire);
			holder.selectIcon = view.findViewById(R.id.iv_card_select);

			view.setTag(holder);
			bindCardView(position, holder);
		} else {
			bindCardView(position, (CardViewHolder)view.getTag());
		}

		return view;
	}

	/**
	 * 礼品卡selectLayout视图控件点击事件监听
	 */
	private class ClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Logger.d(this, "giftcardadapter onClick");
			// Only lyt_card_select changes the selection; the other ids only log.
			switch (v.getId()) {
			case R.id.lyt_card_select:
				Logger.d(this, "imageview onClick");
				GiftCard_v2 imageViewCard = (GiftCard_v2) v.getTag();  
				toggleSelect(v, imageViewCard);
				break;
			case R.id.tr_card_body:
				Logger.d(this, "layout onClick");
				break;
			default:
				Logger.d(this, "unknown view click");
				break;
			}
		}
	}
	
	public class CardViewHolder {
		public TableRow bodyRow;
		public LinearLayout selectLayout;
		public ImageView cardImage;
		public TextView titleText;
		public TextView cardNoText;
		public TextView balanceText;
		public TextView usedText;
		public TextView fromText;
		public TextView expireText;
		public ImageView selectIcon;
	}
	
	/**
	 * 已选卡总费用的监听器
	 */
	public interface SumListener {
		/**
		 * Receives the total already formatted with the pay-money string.
		 */
		public void onSumChanged(String money);
	}
}
