/*
 * Gift redemption screen. On load, two background tasks run: one fetches the gift's details and
 * the other fetches the member's cards. The form is then built from the order type and the gift
 * type. The user picks a card, one points balance (this year or last year) and optional e-tickets.
 * Submitting runs either a limited-sale request (order type "33") or a points exchange request.
 * The steps share state through fields filled by init from the launch bundle, and through view
 * tags that submission reads back: the card number, the comma-joined ticket numbers and the
 * balance strings.
 */
package com.zendavex.mobile.v2.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.adapter.BaseEntityAdapter;
import com.zendavex.mobile.comm.tools.Analytics;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.exception.WrappedException;
import com.zendavex.mobile.entity.CECard;
import com.zendavex.mobile.entity.CEcardTicket;
import com.zendavex.mobile.home.company.coupon.center.CouponListActivity;
import com.zendavex.mobile.service.ETicketService;
import com.zendavex.mobile.service.ZendavexApiService;
import com.zendavex.mobile.service.response.ResultInfoResponse;
import com.zendavex.mobile.service.response.entity.ETicket;
import com.zendavex.mobile.service.response.entity.ETicketDetail;
import com.zendavex.mobile.service.response.entity.ETicketInfo;
import com.zendavex.mobile.service.response.entity.GiftInfo;
import com.zendavex.mobile.service.response.entity.UserInfo;
import com.zendavex.mobile.v2.ui.dialog.AreaPickerDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 礼品兑换界面
 *
 */
public class GiftExchangeActivity extends BaseActivity {
	
	private EmptyView emptyView;
	private ZendavexApiService exchangeService;
	private ETicketService serviceFactory;
	
	private ScrollView scrollView;
	
	private String memberId;
	private String token;

	private String commNo; // flash sale only
	private String actionNo; // flash sale only
	
	private String itemNo;
	private String itemSize;
	private String itemAmount;
	private String itemPoint;
	
	private String orderType;
	private String areaNo;
	private String giftType;
	
	private String giftName;
	private String giftImage;
	
	private TextView customerView;
	private TextView areaView;
	private TextView addressView;
	private TextView phoneView;
	private TextView remarkView;
	
	private LinearLayout areaSelectLayout = null;

	private ListView cardListView;
	private ListView ticketListView;
	/**
	 * Created lazily by showCardInfo and kept across rebuilds of the form, so the ticket list
	 * keeps its rows when findControls runs again.
	 */
	private TicketAdapter ticketAdapter = null;
	
	/**
	 * Both dialogs are created anew each time findControls runs; the card and ticket selector
	 * views open them.
	 */
	private AlertDialog cardDialog;
	private AlertDialog ticketDialog;
	
	/**
	 * Its tag holds the current-year balance string and its text shows it; submission parses the
	 * tag, and a null tag counts as 0.
	 */
	private CheckBox integralCheck;
	private CheckBox yearIntegralCheck;
	/**
	 * Text holds the summed integral of the chosen tickets and the tag holds their comma-joined
	 * verify numbers; with no selection the text is the empty-ticket string and the tag is "".
	 */
	private TextView ticketSelectView;
	/**
	 * Its tag holds the card number sent with every request; the tag stays null until a card has
	 * been shown, which blocks limited-sale submission.
	 */
	private TextView cardSelectView;

	// preference
	private SharedPreferences preferences;
	
	private LocalBroadcastManager broadcastManager = null;
	
	/**
	 * Puts a card into the form. The card number tag is the second '|'-separated field of
	 * getCardInfo, so "A|123|B" gives "123"; a value with no '|' would throw. Each balance check
	 * box is shown and checked only when its value is non-null and not "0". When both balances are
	 * non-zero, the second block unchecks this year and checks last year, so last year wins.
	 */
	private void showCardInfo(CECard card) {
		cardSelectView.setText(card.getCardNoNoName());
		cardSelectView.setTag(card.getCardInfo().split("\\|")[1]);
		
		if ((card.getIntegral() != null) && (!card.getIntegral().equals("0"))) {
			integralCheck.setVisibility(View.VISIBLE);
			integralCheck.setText("本年度可兑换积分： " + card.getIntegral());
			integralCheck.setTag(card.getIntegral());
			integralCheck.setChecked(true);
			yearIntegralCheck.setChecked(false);
		} else {
			// The hidden box still gets its tag, so submission later parses this value, for
			// example "0", rather than a stale one from the previous card.
			integralCheck.setText("本年度可兑换积分：" + card.getIntegral());
			integralCheck.setTag(card.getIntegral());
			integralCheck.setVisibility(View.GONE);
			integralCheck.setChecked(false);
		}
		
		if ((card.getYearIntegral() != null) && (!card.getYearIntegral().equals("0"))) {
			yearIntegralCheck.setVisibility(View.VISIBLE);
			yearIntegralCheck.setText("上年度可兑换积分：" + card.getYearIntegral());
			yearIntegralCheck.setTag(card.getYearIntegral());
			integralCheck.setChecked(false);
			yearIntegralCheck.setChecked(true);
		} else {
			yearIntegralCheck.setText("上年度可兑换积分：" + card.getYearIntegral());
			yearIntegralCheck.setTag(card.getYearIntegral());
			yearIntegralCheck.setVisibility(View.GONE);
			yearIntegralCheck.setChecked(false);
		}

		// restore the ticket adapter
		if (ticketAdapter == null) {
			// Lazy creation: the card list can arrive before any card is shown, and findControls
			// reattaches this same adapter when it rebuilds the ticket dialog.
			ticketAdapter = new TicketAdapter(this);
			ticketListView.setAdapter(ticketAdapter);
		}
		ticketAdapter.resetChecks();

		// The cast requires getTickets to return an ArrayList; any other List type throws
		// ClassCastException here.
		ArrayList<CEcardTicket> tickets = 
				(ArrayList<CEcardTicket>) card.getTickets();
		if (tickets!=null && tickets.size()>0) {
			ticketAdapter.setTickets(tickets);
		} else {
			// Sets the adapter's list to null, which getCount reports as zero rows.
			ticketAdapter.clearTickets();
		}
		ticketAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Stored as each row view's tag, so the item click listener can reach the row's check box
	 * without looking it up again.
	 */
	public class TicketViewHolder {
		public TextView ticketNumberView = null;
		public CheckBox ticketCheckBox = null;
	}
	
	class TicketItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Toggles the row's box, then records the new state in the adapter. getView resets the
			// box from the adapter's map each time a row is rebound, so a toggle not recorded
			// there would be lost.
			TicketViewHolder holder = (TicketViewHolder) view.getTag();
			holder.ticketCheckBox.toggle();
			ticketAdapter.setItemChecked(position, holder.ticketCheckBox.isChecked());
		}
		
	}
	
	class CardItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			// Choosing another card clears the ticket selection first, because the selected ticket
			// numbers belong to the previous card's list.
			CECard card = (CECard) parent.getAdapter().getItem(position);
			cardDialog.dismiss();
			ticketSelectView.setText(getString(R.string.exchange_eticket_empty));
			ticketSelectView.setTag("");
			
			showCardInfo(card);
		}
		
	}
	
	private ETicket createSampleTicket() {
		ETicket card = new ETicket();
		card.setCardNo("11111111");
		card.setAccountName("张三");
		card.setAccountMoney("999");
	
		ArrayList<ETicketInfo> tickets = new ArrayList<ETicketInfo>();
		ETicketInfo ticketInfo = new ETicketInfo();
		ticketInfo.setTicketName("爱积分优惠券");
		ticketInfo.setTicketNum("1");
		tickets.add(ticketInfo);
		card.setTickets(tickets);
		
		ArrayList<ETicketDetail> details = new ArrayList<ETicketDetail>();
		ETicketDetail ticketDetail = new ETicketDetail();
		ticketDetail.setTicketNo("1234354678");
		ticketDetail.setTicketStaus("可用");
		ticketDetail.setTicketSum("200");
		ticketDetail.setTicketBeginTime("20131030090000");
		ticketDetail.setTicketEndTime("20131030090000");
		ticketDetail.setTicketRange("所有");
		details.add(ticketDetail);
		
		ETicketDetail ticketDetail2 = new ETicketDetail();
		ticketDetail2.setTicketNo("22222222");
		ticketDetail2.setTicketStaus("可用");
		ticketDetail2.setTicketSum("100");
		ticketDetail2.setTicketBeginTime("20131030090000");
		ticketDetail2.setTicketEndTime("20131030090000");
		ticketDetail2.setTicketRange("所有");
		details.add(ticketDetail2);
		
		ETicketDetail ticketDetail3 = new ETicketDetail();
		ticketDetail3.setTicketNo("98765432");
		ticketDetail3.setTicketStaus("可用");
		ticketDetail3.setTicketSum("150");
		ticketDetail3.setTicketBeginTime("20131030090000");
		ticketDetail3.setTicketEndTime("20131030090000");
		ticketDetail3.setTicketRange("所有");
		details.add(ticketDetail3);
		
		ticketInfo.setTicketDetails(details);

		return card;
	}

	/**
	 * Opens the coupon list; the limited-sale result dialogs call it before closing this screen.
	 */
	private void openCouponList() {
		Intent intent = new Intent();
		intent.setClass(this, CouponListActivity.class);
		startActivity(intent);
	}
	
	/**
	 * Takes params memberId and token. It syncs the cards, then reads the member's card list; the
	 * first card fills the form.
	 */
	private class CardListTask extends AsyncTask<String, Integer, List<CECard>> {

		private BaseEntityAdapter<CECard> cardAdapter;
		
		@Override
		protected List<CECard> doInBackground(String... params) {
			// A sync failure is swallowed, so the card list is still read from whatever findECards
			// returns.
			try {
				// sync
				exchangeService.syncECards(params[0], params[1]);
				
			} catch (WrappedException e) {
			}
			
			try {
				// A failed lookup yields an empty list, which onPostExecute reports with the same
				// toast as a missing list.
				return exchangeService.findECards(params[0]);
			} catch (WrappedException e) {
				return new ArrayList<CECard>();
			}
		}

		@Override
		protected void onPostExecute(List<CECard> result) {
			super.onPostExecute(result);
			
			if (result == null || result.size() == 0) {
				// failed
				Toast.makeText(GiftExchangeActivity.this, 
						"无法获取卡列表信息", Toast.LENGTH_LONG).show();
				
			} else {
				// list
				
				cardAdapter = new BaseEntityAdapter<CECard>(GiftExchangeActivity.this, 
						result, 
						R.layout.item_exchange_ecard, 
						new String[] {"cardNoNoName"},
						new int[] {R.id.text1},
						cardListView);
				// This is the cardListView that findControls keeps across rebuilds, so the adapter
				// stays on the card dialog's list.
				cardListView.setAdapter(cardAdapter);
				
				// The first card is selected by default, which sets the card tag and both balance
				// boxes before the user opens the dialog.
				showCardInfo(result.get(0));
			}
			
			finishLoading();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			startLoading();
		}
		
	}
	
	/**
	 * Loads the gift's type, name and picture from the itemNo and orderType fields, then rebuilds
	 * the form for that gift type.
	 */
	private class GiftInfoTask extends AsyncTask<String, Void, GiftInfo> {
		
		private String cacheKey;

		@Override
		protected GiftInfo doInBackground(String... params) {
			GiftInfo giftInfo = null;
			
			try {
				// Only when both memberId and token are present are they sent; otherwise the
				// request goes with nulls for both.
				if (!StringUtils.isEmpty(memberId) && !StringUtils.isEmpty(token)){
					giftInfo = exchangeService.getGiftInfo(token, memberId, itemNo, orderType);
				} else {
					giftInfo = exchangeService.getGiftInfo(null, null, itemNo, orderType);
				}
			} catch (WrappedException e) {
			}
			
			return giftInfo;
		}

		@Override
		protected void onPostExecute(GiftInfo result) {
			super.onPostExecute(result);
			
			// With order type "33", a missing result is ignored and the layout is left unchanged.
			// Otherwise the empty view is shown.
			if (result == null) {
				if(orderType.equalsIgnoreCase("33")){
					// ignore
				} else {
					// failed
					LogUtils.warn(this, "empty result.");
					emptyView.setVisibility(View.VISIBLE);
				}
			} else {
				// Converted to a string because findControls compares giftType with "0" and "1".
				giftType = String.valueOf(result.getGiftType());
				giftName = result.getGiftName();
				giftImage = result.getPictPath();
				
				// layout
				LogUtils.debug(this, "gift type: " + giftType);
				// Runs findControls again so the layout branches on the gift type now known; the
				// dialogs and listeners are recreated.
				findControls();
			}
			
			finishLoading();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			startLoading();
		}
		
	}
	
	/**
	 * Takes params memberId, token, card number, commNo and actionNo, and turns the server result
	 * code into a dialog or a toast.
	 */
	private class FlashSaleTask extends AsyncTask<String, Integer, ResultInfoResponse> {

		@Override
		protected ResultInfoResponse doInBackground(String... params) {
			
			try {
				// Catches every Exception, not only WrappedException; any failure becomes null and
				// shows the failure toast.
				return exchangeService
						.limitedAction(params[0], 
							params[1], params[2], params[3], params[4]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return null;
		}

		@Override
		protected void onPostExecute(ResultInfoResponse result) {
			super.onPostExecute(result);
			
			if (result == null || StringUtils.isEmpty(result.getCode())) {
				// problem
				LogUtils.debug(this, "FlashSale failed, empty result");
				Toast.makeText(GiftExchangeActivity.this, getString(R.string.tips_flash_sale_failed), Toast.LENGTH_SHORT).show();
			} else {
				// check result code:
				AlertDialog.Builder builder = new AlertDialog.Builder(GiftExchangeActivity.this);
				
				// On "ok", both buttons close the screen; the negative button opens the coupon
				// list first.
				if (result.getCode().equalsIgnoreCase("ok")) {
					// succeed
					
					builder.setNegativeButton(
						getString(R.string.flashsale_button_check), 
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									openCouponList();
									finish();
								}
							}
						).setPositiveButton(
							getString(R.string.flashsale_button_continue), 
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									finish();
								}
							}
						).setTitle(getString(R.string.title_dialog))
						.setMessage(getString(R.string.flashsale_button_check)).create().show();
					
				} else if(result.getCode().equalsIgnoreCase("B1055")) {
					builder.setNegativeButton(
						getString(R.string.flashsale_button_check), 
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									openCouponList();
									finish();
								}
							}
						).setPositiveButton(
							getString(R.string.flashsale_button_return), 
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									finish();
								}
							}
						).setTitle(getString(R.string.title_dialog))
						.setMessage(result.getMsg()).create().show();
					
				} else {
					// Any other non-empty code gets the generic failure toast, not the server
					// message.
					Toast.makeText(GiftExchangeActivity.this, getString(R.string.tips_flash_sale_failed), Toast.LENGTH_SHORT).show();
				}

			}
			
			finishLoading();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			startLoading();
		}
		
	}
	
	/**
	 * Sends an exchange with token and memberId from the fields plus eleven params, in order: item
	 * JSON, card number, name, phone, area plus address, balance flag, order type, remark, area
	 * code, ticket numbers and a confirm flag.
	 */
	private class ExchangeTask extends AsyncTask<String, Integer, ResultInfoResponse> {

		@Override
		protected ResultInfoResponse doInBackground(String... params) {
			
			try {
				return exchangeService
						.submitIntegralExchange(token, memberId,
							params[0], params[1], params[2], params[3], params[4], params[5],
							params[6], params[7], params[8], params[9], params[10]);
			} catch (WrappedException e) {
			}
			
			return null;
		}

		@Override
		protected void onPostExecute(ResultInfoResponse result) {
			super.onPostExecute(result);
			
			if (result == null) {
				// failed
				Toast.makeText(GiftExchangeActivity.this, "服务器异常", 
						Toast.LENGTH_LONG).show();
			} else {
				// Only a code of "ok" counts as accepted; any other code shows the server message
				// as a toast.
				if (result.getCode().equalsIgnoreCase("ok")) {
					// check the result code
					String code = (String) result.getObject();
					// "B1040" inside an "ok" response means the server wants confirmation.
					// Accepting resubmits the same form with a last param of "1" instead of "0".
					if (code != null && code.equalsIgnoreCase("B1040")) {
						new AlertDialog.Builder(GiftExchangeActivity.this)
								.setNegativeButton(
									getString(R.string.quit_confirm), 
										new DialogInterface.OnClickListener() {
											
											@Override
											public void onClick(DialogInterface dialog,
													int which) {
												Analytics.trackEvent(this, "exchange confirm.");
												
												// exchange again
												JSONArray itemArray = new JSONArray();
												JSONObject itemObject = new JSONObject();
												try {
													itemObject.put("giftNo", itemNo);
													itemObject.put("sizeNo", itemSize);
													itemObject.put("amount", itemAmount);
													itemArray.put(itemObject);
												} catch (JSONException e) {
													e.printStackTrace();
												}
												
												// Reads the views again rather than reusing the
												// first request's params, so the values match what
												// the form shows now.
												new ExchangeTask().execute(new String[]{ 
														itemArray.toString(), 
														cardSelectView.getTag().toString(), // card no
														customerView.getText().toString(), // customer name
														phoneView.getText().toString(), // customer phone no
														areaView.getText().toString() + addressView.getText().toString(), // address
														integralCheck.isChecked() ? "0" : "1", // integral
														orderType, // order type
														remarkView.getText().toString(), // remark
														areaNo, // area code,
														ticketSelectView.getTag().toString(), // ticket numbers
														"1" }); // force confirm
											}
											
										})
								.setPositiveButton(
									getString(R.string.quit_cancel), 
									null)
								.setTitle(getString(R.string.title_dialog))
								.setMessage(result.getMsg()).create().show();
					} else {
						// exchange succeed
						// send broadcast
						Intent broadcastIntent = new Intent("com.zendavex.mobile.gift_exchange_successful");
						// Sent through LocalBroadcastManager, so only receivers inside this app
						// process registered for this action hear it.
						broadcastManager.sendBroadcast(broadcastIntent);
						
						// goto result activity
						Intent intent = new Intent(GiftExchangeActivity.this, GiftExchangeResultActivity.class);
						// Passes on the launch extras plus the entered delivery details and the
						// gift's type, name, picture and point price to the result screen, then
						// closes this one.
						Bundle extra = getIntent().getExtras();
						extra.putString("customer", customerView.getText().toString()); // customer name
						extra.putString("addr", areaView.getText().toString() + addressView.getText().toString()); // customer address
						extra.putString("phoneNo", phoneView.getText().toString()); // customer phone no
						extra.putString("remark", remarkView.getText().toString());
						extra.putString("giftType", giftType);
						extra.putString("integral", itemPoint);
						extra.putString("giftName", giftName);
						extra.putString("giftImg", giftImage);
						intent.putExtras(extra);
						startActivity(intent);
						finish();
					}
					
				} else {
					Toast.makeText(GiftExchangeActivity.this, result.getMsg(), 
							Toast.LENGTH_LONG).show();
				}
			}
			
			finishLoading();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			startLoading();
		}
		
	}
	
	/**
	 * 地区选择回调接口实现
	 */
	public class AreaSelectListener implements AreaPickerDialog.AreaSelectCallback {

		@Override
		public void onAreaSelected(String[] area) {
			// Expects {name, code}. Any other length is ignored, and an empty or null part leaves
			// the previous area text or areaNo unchanged.
			if (area != null && area.length == 2) {
				String areaName = area[0];
				String areaCode = area[1];
				
				if (areaName != null && areaName.length() > 0) {
					areaView.setText(areaName);
				}
				
				if (areaCode != null && areaCode.length() > 0) {
					areaNo = areaCode;
				}
			}
		}
		
	}
	
	/**
	 * Backs the ticket dialog. checkedMap holds one check flag per row position, and getView and
	 * the confirm button both read it.
	 */
	private class TicketAdapter extends BaseAdapter {
		
		private Context context = null;
		private LayoutInflater inflater = null;
		private ArrayList<CEcardTicket> tickets = new ArrayList<CEcardTicket>();
		private HashMap<Integer, Boolean> checkedMap = new HashMap<Integer, Boolean>();
		
		public TicketAdapter(Context context) {
			this.context = context;
			this.inflater = (LayoutInflater) context.getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
		}
		
		public HashMap<Integer, Boolean> getCheckedMap() {
			return this.checkedMap;
		}
		
		public ArrayList<CEcardTicket> getTickets() {
			return this.tickets;
		}
		
		/**
		 * Clears every flag but keeps the keys, so each position still has an entry for getView to
		 * unbox.
		 */
		public void resetChecks() {
			for (Map.Entry<Integer, Boolean> item : checkedMap.entrySet()) {
				item.setValue(false);
			}
		}
		
		public void clearTickets() {
			tickets = null;
		}
		
		public void setItemChecked(int index, boolean checked) {
			this.checkedMap.put(index, checked);
		}
		
		/**
		 * Rebuilds the map with a false entry for positions 0 to size-1. getView unboxes
		 * checkedMap.get(position), which needs a key for every row.
		 */
		public void setTickets(ArrayList<CEcardTicket> tickets) {
			this.tickets = tickets;
			
			checkedMap.clear();
			for (int i = 0; i < tickets.size(); i ++) {
				checkedMap.put(i, false);
			}
		}

		@Override
		public int getCount() {
			// A null list (after clearTickets) gives zero rows.
			return tickets == null ? 0 : tickets.size();
		}

		@Override
		public Object getItem(int position) {
			return tickets == null ? null : tickets.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (tickets == null) {
				return null;
			}
			
			CEcardTicket ticket = tickets.get(position);
			
			TicketViewHolder viewHolder = null;
			// ListView recycles row views; only a new view is inflated and given a holder, and a
			// reused one supplies its holder from the tag.
			if (null == convertView) {
				convertView = this.inflater.inflate(R.layout.item_exchange_eticket, null);
				viewHolder = new TicketViewHolder();
				viewHolder.ticketNumberView = convertView.findViewById(R.id.tv_gift_eticket_number);
				viewHolder.ticketCheckBox = convertView.findViewById(R.id.cb_gift_eticket_number);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (TicketViewHolder) convertView.getTag();
			}
			
			// Row text is the verify number followed by its integral in brackets, for example "V1
			// (50)".
			viewHolder.ticketNumberView.setText(ticket.getVerifyNo()
					+ " (" + ticket.getActionIntegral() + ")");
			viewHolder.ticketCheckBox.setChecked(checkedMap.get(position));
			
			return convertView;
		}
		
	}

	/**
	 * Binds the views and builds the form for orderType and giftType. It runs from the base
	 * activity's setup and again after GiftInfoTask, so listeners and dialogs are recreated each
	 * time.
	 */
	@Override
	protected void findControls() {
		super.findControls();
		
		scrollView = findViewById(R.id.sv_body);
		emptyView = findViewById(R.id.emptyView);
		
		customerView = findViewById(R.id.customer);
		addressView = findViewById(R.id.addr);
		phoneView = findViewById(R.id.phone_no);
		remarkView = findViewById(R.id.remark);
		ticketSelectView = findViewById(R.id.exchange_eticket_select);
		// Resets the ticket selection on each rebuild, so the tag is "" and never null when
		// submission reads it.
		ticketSelectView.setText(getString(R.string.exchange_eticket_empty));
		ticketSelectView.setTag("");
		
		areaView = findViewById(R.id.tv_area);
		areaSelectLayout = findViewById(R.id.lyt_area_select);
		
		// Order type "33" takes the limited-sale path: user info, exchange info and the card score
		// container are hidden, whatever the gift type is.
		if (orderType.equalsIgnoreCase("33")) {
			scrollView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			
			findViewById(R.id.userInfo).setVisibility(View.GONE);
			findViewById(R.id.exInfo).setVisibility(View.GONE);
			findViewById(R.id.lyt_card_score_container).setVisibility(View.GONE);
			
		} else if (giftType == null) {
			scrollView.setVisibility(View.GONE);
			
			emptyView.showError(getString(R.string.tips_exchange_empty_gift_info));
			
		} else if (giftType.equals("0")) {
			// real
			
			scrollView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);

			findViewById(R.id.userInfo).setVisibility(View.VISIBLE);
			findViewById(R.id.exInfo).setVisibility(View.GONE);
			
			TextView customerTitle = findViewById(R.id.title_customer);
			// Colours the first character of each of these four titles red; they are the delivery
			// fields that submission requires for gift type "0".
			SpannableString customerName = new SpannableString(getString(R.string.gift_ex_customer));
			customerName.setSpan(
					new ForegroundColorSpan(Color.RED), 0, 1,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  
			customerTitle.setText(customerName);
			
			TextView areaTitle = findViewById(R.id.title_area);
			SpannableString areaName = new SpannableString(getString(R.string.gift_ex_area));
			areaName.setSpan(
					new ForegroundColorSpan(Color.RED), 0, 1,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  
			areaTitle.setText(areaName);
			
			TextView addressTitle = findViewById(R.id.title_addr);
			SpannableString address = new SpannableString(getString(R.string.gift_ex_address));
			address.setSpan(
					new ForegroundColorSpan(Color.RED), 0, 1,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  
			addressTitle.setText(address);
			
			TextView phoneTitle = findViewById(R.id.title_phone_no);
			SpannableString phoneNo = new SpannableString(getString(R.string.gift_ex_mobile));
			phoneNo.setSpan(
					new ForegroundColorSpan(Color.RED), 0, 1,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  
			phoneTitle.setText(phoneNo);
			
			areaSelectLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Analytics.trackEvent(this, "select area.");
					
					AreaPickerDialog dialog = new AreaPickerDialog(GiftExchangeActivity.this);
					dialog.setCallback(new AreaSelectListener());
					dialog.show();
				}
			});
			
			// Pre-fills delivery details from the values saved at the last confirmed exchange. The
			// name and phone fall back to the logged-in user's profile, or "" when there is none.
			UserInfo userInfo = application.getUserInfo();
			areaNo = preferences.getString("gift_area_no", "");
			areaView.setText(preferences.getString("gift_area", ""));
			addressView.setText(preferences.getString("gift_addr", ""));
			customerView.setText(preferences.getString("gift_customer", 
					userInfo == null ? "" : userInfo.getName()));
			phoneView.setText(preferences.getString("gift_phone", 
					userInfo == null ? "" : userInfo.getMobile()));
			
		} else if (giftType.equals("1")) {
			// electrical
			
			scrollView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			
			findViewById(R.id.userInfo).setVisibility(View.GONE);
			findViewById(R.id.exInfo).setVisibility(View.VISIBLE);
		}
		
		// Submit button. Order type "33" goes to FlashSaleTask. Every other type is validated and
		// then confirmed in a dialog before ExchangeTask runs.
		findViewById(R.id.btn_apply).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (orderType.equalsIgnoreCase("33")) {
					LogUtils.debug(this, "in flash sale case.");
					
					if (StringUtils.isEmpty(commNo) || StringUtils.isEmpty(actionNo)) {
						Toast.makeText(GiftExchangeActivity.this, 
								getString(R.string.tips_exchange_param_empty), 
								Toast.LENGTH_LONG)
								.show();
					} else if (cardSelectView.getTag() == null) {
						// no card: the card list failed to load
						Toast.makeText(GiftExchangeActivity.this, "无法获取卡列表信息", Toast.LENGTH_LONG).show();
					} else {
						new FlashSaleTask().execute(new String[] { 
								memberId, 
								token, 
								cardSelectView.getTag().toString(), // card no
								commNo, 
								actionNo });
					}
				} else {
					// normal exchange
					
					if ((giftType != null && giftType.equals("0")) &&
							(areaView.getText().toString().equals("") 
								|| addressView.getText().toString().equals("") 
								|| customerView.getText().toString().equals("")
								|| phoneView.getText().toString().equals("")
								|| cardSelectView.getText().toString().equals(""))) {
						Toast.makeText(GiftExchangeActivity.this, "请输入完整信息", Toast.LENGTH_LONG).show();
					} else {
						// Rejects a submission with neither balance checked and no tickets
						// selected.
						if (!integralCheck.isChecked() 
								&& !yearIntegralCheck.isChecked() 
								&& ticketSelectView.getTag().toString().equals("")) {
							Toast.makeText(GiftExchangeActivity.this, "对不起，您暂无积分可兑换", Toast.LENGTH_SHORT).show();
							return;
						}
						
						// check the integral
						int integral = integralCheck.getTag() == null ? 0 : Integer.parseInt(integralCheck.getTag().toString());
						int yearIntegral = yearIntegralCheck.getTag() == null ? 0 : Integer.parseInt(yearIntegralCheck.getTag().toString());
						// Ticket integral comes from the selector's text, which is a number only
						// after tickets are chosen; the empty-ticket text counts as 0.
						int ticketIntegral = (StringUtils.isNumeric(ticketSelectView.getText().toString())) ?
								Integer.parseInt(ticketSelectView.getText().toString()) : 0;
						// Only the checked balance plus tickets is tested against itemPoint. For
						// example, with itemPoint "500", this-year balance 300 and tickets worth
						// 150, the total of 450 is below 500 and is rejected; tickets worth 200
						// give 500 and pass.
						if ((integralCheck.isChecked() && (integral+ticketIntegral<Integer.parseInt(itemPoint))) 
								|| (yearIntegralCheck.isChecked() && (yearIntegral+ticketIntegral<Integer.parseInt(itemPoint)))) {
							Toast.makeText(GiftExchangeActivity.this, "对不起，您的积分不够，无法进行兑换", Toast.LENGTH_SHORT).show();
							return;
						}
						
						// The OK choice is on the negative button; confirming saves the delivery
						// details for gift type "0" and sends the first exchange request.
						new AlertDialog.Builder(GiftExchangeActivity.this)
							.setNegativeButton(
								android.R.string.ok, 
								new DialogInterface.OnClickListener() {
									
									@Override
									public void onClick(DialogInterface dialog, int which) {
										// save to preference
										if (giftType != null && giftType.equals("0")) {
											// commit writes synchronously, so the next screen
											// opening reads these values when findControls
											// pre-fills the form.
											preferences.edit()
												.putString("gift_area_no", areaNo)
												.putString("gift_area", areaView.getText().toString())
												.putString("gift_addr", addressView.getText().toString())
												.putString("gift_customer", customerView.getText().toString())
												.putString("gift_phone", phoneView.getText().toString())
												.commit();
										}
										
										// exchange for the first time
										JSONArray itemArray = new JSONArray();
										JSONObject itemObject = new JSONObject();
										try {
											itemObject.put("giftNo", itemNo);
											itemObject.put("sizeNo", itemSize);
											itemObject.put("amount", itemAmount);
											itemArray.put(itemObject);
										} catch (JSONException e) {
											e.printStackTrace();
										}
										
										// The balance flag is "0" when this year is checked and
										// "1" otherwise; the last param "0" marks a first,
										// unconfirmed submission.
										new ExchangeTask().execute(new String[]{ 
												itemArray.toString(),
												cardSelectView.getTag().toString(), // card no 
												customerView.getText().toString(), // customer name
												phoneView.getText().toString(), // customer phone no
												areaView.getText().toString() + addressView.getText().toString(), // address
												integralCheck.isChecked() ? "0" : "1", // integral
												orderType, // order type
												remarkView.getText().toString(), // remark
												areaNo, // area code,
												ticketSelectView.getTag().toString(), // ticket numbers
												"0" }); // force confirm
									}
									
								}).setPositiveButton(
									android.R.string.cancel, 
									null).setMessage("确认使用" + itemPoint + "积分兑换吗？").create().show();
					}
				}
			}
		});
		
		findViewById(R.id.card_select).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				cardDialog.show();
			}
		});
		
		findViewById(R.id.exchange_eticket_select).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ticketDialog.show();
			}
		});
		
		cardSelectView = findViewById(R.id.card_select);
		integralCheck = findViewById(R.id.integral);
		yearIntegralCheck = findViewById(R.id.year_integral);
		
		// The two boxes behave like a radio pair: clicking either checks it and unchecks the
		// other, and clicking a checked box leaves it checked.
		integralCheck.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				integralCheck.setChecked(true);
				yearIntegralCheck.setChecked(false);
			}
		});
		
		yearIntegralCheck.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				yearIntegralCheck.setChecked(true);
				integralCheck.setChecked(false);
			}
		});

		// The card list view is kept across rebuilds so the adapter set by CardListTask stays
		// attached when the dialog is recreated.
		if (null == cardListView) {
			cardListView = new ListView(this);
		}
		cardDialog = new AlertDialog.Builder(this)
				.setView(cardListView).setTitle("请选择会员卡").create();

		// init ticket dialog
		View view = getLayoutInflater().inflate(R.layout.view_popup_list, null);
		ticketListView = view.findViewById(R.id.lv_gift_eticket_list);
		ticketListView.setOnItemClickListener(new TicketItemClickListener());
		// When no card has been shown yet the adapter is still null; showCardInfo attaches it
		// later.
		if (ticketAdapter != null) {
			ticketListView.setAdapter(ticketAdapter);
		}
		// Cancel sits on the positive button and confirm on the negative. Confirming sums the
		// checked tickets into the selector's text and tag.
		ticketDialog = new AlertDialog.Builder(this)
				.setView(view).setTitle("请选择兑换码")
				.setPositiveButton(getString(R.string.quit_cancel), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						ticketDialog.dismiss();
					}
				}).setNegativeButton(getString(R.string.quit_confirm), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (ticketAdapter == null) {
							return;
						}
						
						ArrayList<CEcardTicket> tickets = ticketAdapter.getTickets();
						if (tickets == null || tickets.size() == 0) {
							return;
						}
							
						StringBuilder ticketNumber = new StringBuilder();
						int totalIntegral = 0;
						int index = 0;
						// index counts map entries in iteration order and is used as the position
						// in tickets. A ticket whose integral is non-numeric is listed but adds
						// nothing to the total.
						for (Map.Entry<Integer, Boolean> entry : ticketAdapter.getCheckedMap().entrySet()) {
							if (entry.getValue()) {
								ticketNumber.append(tickets.get(index).getVerifyNo());
								ticketNumber.append(",");
								String actionIntegral = tickets.get(index).getActionIntegral();
								if(StringUtils.isNumeric(actionIntegral)) {
									totalIntegral += Integer.valueOf(actionIntegral);
								}
							}
							index++;
						}
						
						// For example, checked tickets "V1" worth 50 and "V2" worth 30 give the
						// text "80" and the tag "V1,V2" once the trailing comma is removed.
						if (ticketNumber.length() > 0) {
							ticketNumber.deleteCharAt(ticketNumber.length() - 1);
							
							Analytics.trackEvent(this, ticketNumber.toString());

							ticketSelectView.setText(String.valueOf(totalIntegral));
							ticketSelectView.setTag(ticketNumber.toString());
						} else {
							ticketSelectView.setText(getString(R.string.exchange_eticket_empty));
							ticketSelectView.setTag("");
						}

					}
				}).create();
	}
	
	/**
	 * Reads the launch bundle into fields. ItemNo falls back to CommNo, so a limited-sale launch
	 * without ItemNo still has a gift number for GiftInfoTask.
	 */
	@Override
	protected void init() {
		setContentView(R.layout.activity_gift_exchange);
		exchangeService = ZendavexApiService.getInstance(this);
		serviceFactory = ETicketService.getInstance(this);
		
		commNo = mBundle.getString("CommNo"); // flash sale
		actionNo = mBundle.getString("ActionNo"); // flash sale
		
		memberId = mBundle.getString("MemberID");
		token = mBundle.getString("Token");
		
		itemNo = mBundle.getString("ItemNo", commNo); // a flash sale's gift is its commodity
		itemSize = mBundle.getString("ItemSize");
		itemAmount = mBundle.getString("ItemAmount");
		itemPoint = mBundle.getString("ItemPoint");
		
		orderType = mBundle.getString("OrderType");
		
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		broadcastManager = LocalBroadcastManager.getInstance(this);
	}
	
	/**
	 * Starts gift and card loading together; each task calls startLoading and finishLoading
	 * itself.
	 */
	@Override
	protected void onLoad() {
		super.onLoad();
		
		new GiftInfoTask().execute(new String[]{""});
		new CardListTask().execute(new String[]{memberId, token});
	}
	
	@Override
	protected void setHeader() {
		super.setHeader();
		
		// The title follows the same order-type test as the limited-sale submit path.
		if (orderType.equalsIgnoreCase("33")) {
			mHeaderView.setText(getString(R.string.flashsale_title));
		} else {
			mHeaderView.setText(getString(R.string.mall_menu_ipoint));
		}
		
		mHeaderLeft.setVisibility(View.VISIBLE);
		mHeaderRight.setVisibility(View.GONE);
		
		mHeaderLeft.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_header_back_light));
		mHeaderRight.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_header_setting_dark));
	}

	/**
	 * Dereferences cardListView and ticketListView, so findControls must have created them before
	 * this runs.
	 */
	@Override
	protected void setListener() {
		super.setListener();
		
		this.cardListView.setOnItemClickListener(new CardItemClickListener());
		this.ticketListView.setOnItemClickListener(new TicketItemClickListener());
	}

}
