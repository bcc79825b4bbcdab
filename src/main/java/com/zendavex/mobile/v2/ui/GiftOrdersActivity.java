/*
 * Shows the current member's gift orders page by page in a pull-to-refresh expandable list, with
 * one group per order and one child row per item. From the list the user can open item details,
 * follow logistics, pay for an unpaid order or delete it. OrdersLoadTask fetches a page off the UI
 * thread through MemberService and appends it to the adapter's live order list, which the activity
 * also edits directly. Local broadcasts link the steps: after a successful delete, DeleteOrderTask
 * broadcasts the order number and the receiver registered in init removes that order from the
 * list. Other broadcasts reload the list or close the screen.
 */
package com.zendavex.mobile.v2.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zendavex.mobile.R;
import com.zendavex.mobile.exception.NetworkException;
import com.zendavex.mobile.comm.network.http.HttpClientUtil;
import com.zendavex.mobile.image.ImageLoader;
import com.zendavex.mobile.image.ImageLoader.ImageLoadCallback;
import com.zendavex.mobile.comm.task.BaseAsyncTask;
import com.zendavex.mobile.comm.task.BaseAsyncTask.TaskStatus;
import com.zendavex.mobile.comm.tools.DigestUtil;
import com.zendavex.mobile.comm.tools.Logger;
import com.zendavex.mobile.comm.tools.NetworkUtil;
import com.zendavex.mobile.comm.tools.StringUtil;
import com.zendavex.mobile.comm.tools.UrlBuilder;
import com.zendavex.mobile.comm.tools.UrlBuilder.ParamBuilder;
import com.zendavex.mobile.comm.widgets.ActionListener;
import com.zendavex.mobile.comm.widgets.ExpandableListViewEx;
import com.zendavex.mobile.comm.widgets.LoadingDialog;
import com.zendavex.mobile.comm.widgets.refreshable.PullToRefreshBase;
import com.zendavex.mobile.comm.widgets.refreshable.PullToRefreshBase.OnRefreshListener;
import com.zendavex.mobile.comm.widgets.refreshable.PullToRefreshExpandableListView;
import com.zendavex.mobile.entity.CMember;
import com.zendavex.mobile.service.MemberService;
import com.zendavex.mobile.service.response.entity.GiftOrder;
import com.zendavex.mobile.service.response.entity.GiftOrderItem;
import com.zendavex.mobile.callback.ReceiverCallback;
import com.zendavex.mobile.v2.ui.receiver.UIBroadcaseReceiver;

import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GiftOrdersActivity extends BaseActivity implements
		OnGroupClickListener, ActionListener, ReceiverCallback {

	private PullToRefreshExpandableListView refreshView;

	protected ExpandableListView listView;

	protected OrderAdapter orderAdapter;

	private EmptyView emptyView;

	private ImageLoader imageLoader;

	/**
	 * Created and shown by onCreateDialog each time the delete dialog id is requested.
	 */
	private LoadingDialog loadingDialog = null;

	/**
	 * At most one page load is left running: onLoad and loadPage cancel any unfinished task before
	 * they start a new one.
	 */
	private OrdersLoadTask loadTask = null;

	/**
	 * Uses the default locale and formats only the "last updated" label after each load.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");

	private MemberService orderService;

	/**
	 * Set when a page after the first returns fewer than 20 orders, which makes showOrders turn
	 * off pull-up loading. It goes back to false only when page 1 returns orders.
	 */
	private boolean noMoreData = false;

	private LocalBroadcastManager broadcastManager = null;

	/**
	 * Built with this activity, so registered broadcasts come back through onReceiverCallback.
	 */
	private UIBroadcaseReceiver receiver = new UIBroadcaseReceiver(this);

	/**
	 * Refreshed by fetchOrders on every page load; openDetail and deleteOrder read it, so they
	 * rely on a load having run first.
	 */
	private CMember member = null;

	private String mallId = null;

	private static final int DELETE_DIALOG = 1;

	private DeleteOrderTask deleteTask = null;

	/**
	 * Set by an unpaid order's delete button just before the dialog is shown, and read by
	 * onConfirmDelete.
	 */
	private String pendingOrderNo = null;

	@Override
	protected void doRecyle() {
		super.doRecyle();
		// Pairs with the registration in init; without it the manager keeps a receiver that points
		// back to this activity.
		broadcastManager.unregisterReceiver(receiver);
	}

	@Override
	protected void findControls() {
		super.findControls();

		refreshView = findViewById(R.id.list);
		refreshView.setPullRefreshEnabled(true);// 设置可以下拉刷新
		listView = refreshView.getRefreshableView();
		// Hides the expand arrow, because every group is expanded after each load and group clicks
		// open the order instead of toggling it.
		listView.setGroupIndicator(null);
		// The adapter starts with an empty list; OrdersLoadTask and the delete broadcast fill and
		// trim it.
		orderAdapter = new OrderAdapter(this);
		listView.setAdapter(orderAdapter);

		emptyView = findViewById(R.id.emptyView);
		listView.setEmptyView(emptyView);

	}

	@Override
	protected void init() {
		super.init();

		orderService = MemberService.getInstance(this);
		imageLoader = new ImageLoader();

		broadcastManager = LocalBroadcastManager.getInstance(this);
		// The mall id is passed to LogisticsActivity as "MallId" and goes into detail URLs as both
		// companyNo and mallId.
		mallId = mBundle.getString("MallCompany");
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("gift_order_status_change_chakan");
		intentFilter.addAction("gift_order_status_change_jx_shopping");
		intentFilter.addAction("gift_order_delete");
		// These three actions are the only ones onReceiverCallback handles.
		broadcastManager.registerReceiver(receiver, intentFilter);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		// Only DELETE_DIALOG is handled: a LoadingDialog with the delete tip is built and shown
		// here, and the superclass result is still returned.
		case DELETE_DIALOG:
			loadingDialog = new LoadingDialog(this, getResources().getString(
					R.string.order_delete_tip));
			loadingDialog.show();
			break;
		default:
			break;
		}
		return super.onCreateDialog(id);
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		// The holder and the order-number tag come from getGroupView. The tag holds the bare
		// number, while the view's text carries a label prefix.
		OrderAdapter.GroupHolder holder = (OrderAdapter.GroupHolder) v.getTag();
		if (holder.orderNoView != null) {
			String orderNo = (String) holder.orderNoView.getTag();
			// mBundle is changed in place, so later intents built from it also carry this OrderNo.
			mBundle.putString("OrderNo", orderNo);
			Intent intent = new Intent();
			intent.setClass(this, GiftOrderInfoActivity.class);
			intent.putExtras(mBundle);
			startActivity(intent);
		} else {
			Toast.makeText(this, "获取订单号失败", Toast.LENGTH_LONG).show();
		}
		// Returning true consumes the click, so the group never collapses and stays expanded as
		// showOrders left it.
		return true;
	}

	@Override
	protected void onLoad() {
		super.onLoad();
		// A fresh first page turns pull-up loading back on after showOrders disabled it at the end
		// of the data.
		refreshView.setPullLoadEnabled(true); // 开启加载更多
		if (loadTask != null && TaskStatus.FINISHED != loadTask.getStatus()
				&& !loadTask.isCancelled()) {
			loadTask.cancel(true);
		}
		loadTask = new OrdersLoadTask();
		// Page numbers start at 1; page 1 makes showOrders clear the list before adding.
		loadTask.execute(new String[] { "1" });
	}

	@Override
	public void onReceiverCallback(Intent intent) {
		String action = intent.getAction();
		// jx_shopping closes the screen, chakan reloads from page 1, and a delete removes the
		// order locally without a new request.
		if (action.equalsIgnoreCase("gift_order_status_change_jx_shopping")) {
			finish();
		} else if (action.equalsIgnoreCase("gift_order_status_change_chakan")) {
			onLoad();
		} else if (action.equalsIgnoreCase("gift_order_delete")) {
			// DeleteOrderTask stores the number as a String, which is a CharSequence, so this cast
			// holds.
			String orderNo = (String) intent.getCharSequenceExtra("orderNo");
			int count = orderAdapter.getOrders().size();
			// Only the first match is removed. The break right after remove stops the loop before
			// it indexes past the shortened list.
			for (int i = 0; i < count; i++) {
				if (orderAdapter.getOrders().get(i).getOrderNo()
						.equalsIgnoreCase(orderNo)) {
					orderAdapter.getOrders().remove(i);
					break;
				}
			}

			// Deleting the last order shows the same empty view as an empty first page. Its button
			// sets result 22 and closes the screen.
			if (orderAdapter.getOrders().size() == 0) {
				emptyView.setImg(getResources().getDrawable(
						R.drawable.bg_no_order));
				emptyView.showMessageText(getString(R.string.order_null));
				emptyView.getBtn().setBackgroundResource(
						R.drawable.cart_cash_btn);
				emptyView.setRetryButton(getString(R.string.cart_go_on_shopping), getResources()
						.getColor(R.color.white));

				emptyView.getBtn().setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Logger.debug(this, "gift order empty view clicked.");
						setResult(22);
						finish();
					}

				});

				finishLoading();
			}
			orderAdapter.notifyDataSetChanged();
			return;
		}

	}

	private void loadPage(int pageNum) {
		// Logged at error level as a page trace.
		Log.e("page", "page" + pageNum);
		// The same cancel-then-start steps as onLoad, but for any page number.
		if (loadTask != null && TaskStatus.FINISHED != loadTask.getStatus()
				&& !loadTask.isCancelled()) {
			loadTask.cancel(true);
		}
		loadTask = new OrdersLoadTask();
		loadTask.execute(new String[] { String.valueOf(pageNum) });
	}

	@Override
	protected void setContent() {
		super.setContent();
		setContentView(R.layout.activity_gift_order);
	}

	@Override
	protected void setHeader() {
		super.setHeader();
		// setHeader fills the title and back icon and hides the right header button.
		mHeaderView.setText(getString(R.string.gift_order_activity_title));
		mHeaderLeft.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.icon_header_back_light));
		mHeaderRight.setVisibility(View.GONE);
	}

	@Override
	protected void setListener() {
		super.setListener();
		// Needs refreshView and listView from findControls to be set already.
		refreshView
				.setOnRefreshListener(new OnRefreshListener<ExpandableListViewEx>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ExpandableListViewEx> refreshView) {
						Logger.debug(this, "onPullDownToRefresh");
						// 下拉刷新操作
						onLoad();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ExpandableListViewEx> refreshView) {
						Logger.debug(this, "onPullUpToRefresh");
						// 加载更多操作
						int pageNum = orderAdapter.getGroupCount()
								/ 20 + 1;
						loadPage(pageNum);
					}

				});

		listView.setOnGroupClickListener(this);
	}

	/**
	 * Groups are orders and children are their items. getOrders returns the list itself, so
	 * changes made by the activity appear after notifyDataSetChanged.
	 */
	class OrderAdapter extends BaseExpandableListAdapter {
		private Activity context;
		List<GiftOrder> orders;

		public List<GiftOrder> getOrders() {
			return orders;
		}

		public OrderAdapter(Activity context) {
			this.context = context;
			orders = new ArrayList<GiftOrder>();
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return orders.get(groupPosition).getOrderItems().get(childPosition);
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			// Child ids are plain positions, which is why hasStableIds returns false.
			return childPosition;
		}

		// 0: item row, 1: last row of an order, 2: last row of an unpaid order,
		// 3: last row of a shipped order with a delivery number
		@Override
		public int getChildType(int groupPosition, int childPosition) {
			// Only an order's last item gets a footer type, and the unpaid check comes first. For
			// example, a three-item order with status "7" and a non-empty delivery number gives
			// types 0, 0, 3; with status "0" it gives 0, 0, 2; any other status ends in 1.
			return (childPosition == (orders.get(groupPosition).getOrderItems()
					.size() - 1)) ? (orders.get(groupPosition).getOrderStaus()
					.equalsIgnoreCase("0")) ? 2 : (orders.get(groupPosition)
					.getOrderStaus().equalsIgnoreCase("7") && !orders
					.get(groupPosition).getDeliverNo().equals("")) ? 3
					: 1 : 0;
		}

		@Override
		public int getChildTypeCount() {
			// Must match the four values getChildType can return, or recycled rows could be handed
			// to the wrong layout.
			return 4;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			final GiftOrder order = orders.get(groupPosition);
			// Returning null from here leaves the row with no view.
			if (order == null) {
				return null;
			}

			final GiftOrderItem item = orders.get(groupPosition)
					.getOrderItems().get(childPosition);
			if (item == null) {
				return null;
			}

			int type = getChildType(groupPosition, childPosition);
			ChildHolder holder;
			// Rows are recycled per child type, so a reused convertView came from the same type
			// and its holder has the matching fields. Only new rows inflate a layout: types 1 to 3
			// add total views, type 2 adds delete and pay buttons, and type 3 adds the logistics
			// button.
			if (convertView == null) {
				holder = new ChildHolder();
				switch (type) {
				case 1:
					convertView = context.getLayoutInflater().inflate(
							R.layout.item_gift_order_parent_nor, null);
					holder.imageView = (ImageView) convertView
							.findViewById(R.id.iv_gift_image);
					holder.titleView = (TextView) convertView
							.findViewById(R.id.tv_gift_title);
					holder.specView = (TextView) convertView
							.findViewById(R.id.tv_gift_spec);
					holder.integralView = (TextView) convertView
							.findViewById(R.id.tv_gift_integral);
					holder.cashLabelView = (TextView) convertView
							.findViewById(R.id.tv_gift_cash_label);
					holder.cashView = (TextView) convertView
							.findViewById(R.id.tv_gift_cash);
					holder.amountView = (TextView) convertView
							.findViewById(R.id.tv_gift_amount);

					holder.totalIntegralView = (TextView) convertView
							.findViewById(R.id.tv_total_integral);
					holder.totalCashLabelView = (TextView) convertView
							.findViewById(R.id.tv_total_cash_label);
					holder.totalCashView = (TextView) convertView
							.findViewById(R.id.tv_total_cash);
					holder.totalAmountView = (TextView) convertView
							.findViewById(R.id.tv_total_amount);
					break;
				case 2:
					convertView = context.getLayoutInflater().inflate(
							R.layout.item_gift_order_parent_notpay, null);
					holder.imageView = (ImageView) convertView
							.findViewById(R.id.iv_gift_image);
					holder.titleView = (TextView) convertView
							.findViewById(R.id.tv_gift_title);
					holder.specView = (TextView) convertView
							.findViewById(R.id.tv_gift_spec);
					holder.integralView = (TextView) convertView
							.findViewById(R.id.tv_gift_integral);
					holder.cashLabelView = (TextView) convertView
							.findViewById(R.id.tv_gift_cash_label);
					holder.cashView = (TextView) convertView
							.findViewById(R.id.tv_gift_cash);
					holder.amountView = (TextView) convertView
							.findViewById(R.id.tv_gift_amount);

					holder.totalIntegralView = (TextView) convertView
							.findViewById(R.id.tv_total_integral);
					holder.totalCashLabelView = (TextView) convertView
							.findViewById(R.id.tv_total_cash_label);
					holder.totalCashView = (TextView) convertView
							.findViewById(R.id.tv_total_cash);
					holder.totalAmountView = (TextView) convertView
							.findViewById(R.id.tv_total_amount);

					holder.deleteButton = (Button) convertView
							.findViewById(R.id.tv_delete_order_btn);
					holder.payButton = (Button) convertView
							.findViewById(R.id.tv_pay_order_btn);
					break;
				case 3:
					convertView = context.getLayoutInflater().inflate(
							R.layout.item_gift_order_parent_logistics, null);
					holder.imageView = (ImageView) convertView
							.findViewById(R.id.iv_gift_image);
					holder.titleView = (TextView) convertView
							.findViewById(R.id.tv_gift_title);
					holder.specView = (TextView) convertView
							.findViewById(R.id.tv_gift_spec);
					holder.integralView = (TextView) convertView
							.findViewById(R.id.tv_gift_integral);
					holder.cashLabelView = (TextView) convertView
							.findViewById(R.id.tv_gift_cash_label);
					holder.cashView = (TextView) convertView
							.findViewById(R.id.tv_gift_cash);
					holder.amountView = (TextView) convertView
							.findViewById(R.id.tv_gift_amount);

					holder.totalIntegralView = (TextView) convertView
							.findViewById(R.id.tv_total_integral);
					holder.totalCashLabelView = (TextView) convertView
							.findViewById(R.id.tv_total_cash_label);
					holder.totalCashView = (TextView) convertView
							.findViewById(R.id.tv_total_cash);
					holder.totalAmountView = (TextView) convertView
							.findViewById(R.id.tv_total_amount);

					holder.logisticsButton = (Button) convertView
							.findViewById(R.id.btn_gift_order_logistics);
					break;
				case 0:
					convertView = context.getLayoutInflater().inflate(
							R.layout.item_gift_order, null);
					holder.imageView = (ImageView) convertView
							.findViewById(R.id.iv_gift_image);
					holder.titleView = (TextView) convertView
							.findViewById(R.id.tv_gift_title);
					holder.specView = (TextView) convertView
							.findViewById(R.id.tv_gift_spec);
					holder.integralView = (TextView) convertView
							.findViewById(R.id.tv_gift_integral);
					holder.cashLabelView = (TextView) convertView
							.findViewById(R.id.tv_gift_cash_label);
					holder.cashView = (TextView) convertView
							.findViewById(R.id.tv_gift_cash);
					holder.amountView = (TextView) convertView
							.findViewById(R.id.tv_gift_amount);
					break;
				default:
					break;
				}

				convertView.setTag(holder);
			} else {
				holder = (ChildHolder) convertView.getTag();
			}

			// Listeners are set on every bind, because a recycled row would otherwise keep the
			// previous item's handlers.
			holder.imageView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					openDetail(item.getItemUrl());
				}
			});

			holder.titleView.setText(item.getItemName());
			holder.titleView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					openDetail(item.getItemUrl());
				}
			});

			holder.specView.setText(item.getItemUnit());

			// An empty or unparsable price leaves 0 and hides the points text. With pattern "0",
			// "150" shows as 150 and "150.6" rounds to 151.
			double itemIntegral = 0.0;
			if (!StringUtil.isEmpty(item.getItemPrice())) {
				try {
					itemIntegral = Double.valueOf(item.getItemPrice());
				} catch (Exception e) {
					Logger.warn(this, "init item integral failed.");
					e.printStackTrace();
				}
			}
			if (itemIntegral > 0) {
				DecimalFormat df = new DecimalFormat("0");
				String integral = String.format(
						getString(R.string.exchange_gift_integral),
						df.format(itemIntegral));
				holder.integralView.setText(integral);
				holder.integralView.setVisibility(View.VISIBLE);
			} else {
				holder.integralView.setText("");
				holder.integralView.setVisibility(View.GONE);
			}

			holder.amountView.setText("x " + item.getAmount());

			double itemCash = 0.0;
			if (!StringUtil.isEmpty(item.getCash())) {
				try {
					itemCash = Double.valueOf(item.getCash());
				} catch (Exception e) {
					Logger.warn(this, "init item cash failed.");
					e.printStackTrace();
				}
			}
			// For a price of "100" and cash of "5", the row shows the points text, then " + ",
			// then the money string with "5.00". When both are 0, the points view shows "0积分"
			// instead.
			if (itemCash > 0) {
				DecimalFormat df = new DecimalFormat("0.00");
				String cash = String.format(
						getString(R.string.exchange_pay_money),
						df.format(itemCash));
				if (itemIntegral > 0) {
					holder.cashLabelView.setText(" + ");
				} else {
					holder.cashLabelView.setText("");
				}
				holder.cashView.setText(cash);
			} else {
				holder.cashLabelView.setText("");
				holder.cashView.setText("");

				if (itemIntegral <= 0) {
					holder.integralView.setText("0积分");
					holder.integralView.setVisibility(View.VISIBLE);
				}
			}

			// Totals exist only on the footer row types, whose holders have the total views.
			if (1 == type || 2 == type || 3 == type) {
				holder.totalAmountView.setText("数量： " + order.getTotalAmount());

				double totalCash = 0.0;
				if (!StringUtil.isEmpty(order.getTotalCash())) {
					try {
						totalCash = Double.valueOf(order.getTotalCash());
					} catch (Exception e) {
						Logger.warn(this, "init item cash failed.");
						e.printStackTrace();
					}
				}
				
				// totalSum is compared as text with "0". For example, totalSum "200" and totalCash
				// "12.5" show "200积分", " + " and "12.50"; totalSum "0" and cash "8" show only the
				// money; when both are zero, "0积分" is shown.
				if (!order.getTotalSum().equalsIgnoreCase("0")) {
					holder.totalIntegralView.setText(order.getTotalSum() + "积分");
					holder.totalIntegralView.setVisibility(View.VISIBLE);
					if (totalCash > 0) {
						DecimalFormat df = new DecimalFormat("0.00");
						String totalCashString = String.format(
								getString(R.string.exchange_pay_money),
								df.format(totalCash));
						holder.totalCashLabelView.setText(" + ");
						holder.totalCashView.setText(totalCashString);
						holder.totalCashLabelView.setVisibility(View.VISIBLE);
						holder.totalCashView.setVisibility(View.VISIBLE);
					} else {
						holder.totalCashLabelView.setVisibility(View.GONE);
						holder.totalCashView.setVisibility(View.GONE);
					}
				} else {
					holder.totalCashLabelView.setVisibility(View.GONE);
					
					if (totalCash > 0) {
						holder.totalIntegralView.setVisibility(View.GONE);
						DecimalFormat df = new DecimalFormat("0.00");
						String totalCashString = String.format(
								getString(R.string.exchange_pay_money),
								df.format(totalCash));
						holder.totalCashView.setText(totalCashString);
						holder.totalCashView.setVisibility(View.VISIBLE);
					} else {
						holder.totalIntegralView.setText("0积分");
						holder.totalIntegralView.setVisibility(View.VISIBLE);
						holder.totalCashView.setVisibility(View.GONE);
					}
				}
			}

			// The tag joins the order's string form, item id and unit. The callback looks the view
			// up by the same tag, so if the ImageView was recycled for another item, the late
			// image finds no view and is dropped.
			holder.imageView.setTag(order + item.getItemId() + item.getItemUnit());
			Drawable image = imageLoader.load(context, holder.imageView,
					item.getItemImg(), new ImageLoadCallback() {

						@Override
						public void imageLoaded(Drawable image) {
							ImageView iv = (ImageView) listView
									.findViewWithTag(order
											+ item.getItemId() + item.getItemUnit());
							if (iv != null) {
								iv.setImageDrawable(image);
							}
						}
					});
			// Whatever load returns right away is shown now; the callback replaces it when the
			// image arrives.
			holder.imageView.setImageDrawable(image);

			if (3 == type) {
				holder.logisticsButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// The delivery number is checked again on click; a null or empty number
						// shows a toast instead of opening logistics.
						if (order.getDeliverNo() != null
								&& !order.getDeliverNo().equalsIgnoreCase("")) {
							Intent logisticsIntent = new Intent();
							logisticsIntent.setClass(GiftOrdersActivity.this,
									LogisticsActivity.class);
							logisticsIntent.putExtra("ExpressNo",
									order.getDeliverNo());
							logisticsIntent.putExtra("MallId", mallId);
							startActivity(logisticsIntent);
						} else {
							Toast.makeText(GiftOrdersActivity.this, "获取配送单号有误！",
									Toast.LENGTH_SHORT).show();
						}
					}
				});
			}

			if (2 == type) {
				holder.deleteButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Only the number is stored here. The request itself is built in
						// onConfirmDelete.
						pendingOrderNo = order.getOrderNo();
						showDialog(DELETE_DIALOG);
					}
				});

				holder.payButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent buyAgainIntent = new Intent();
						buyAgainIntent.setClass(GiftOrdersActivity.this,
								GiftExchangePayActivity_v2.class);
						// The pay screen gets the order number, its gift type and both totals as
						// doubles, with an empty cash total sent as 0.0.
						buyAgainIntent.putExtra("OrderNo", order.getOrderNo());
						buyAgainIntent.putExtra("pay_from", "orders");
						buyAgainIntent.putExtra("OrderGiftType",
								order.getGiftType());
						buyAgainIntent.putExtra("GiftTotalIntegral",
								Double.valueOf(order.getTotalSum()));
						buyAgainIntent.putExtra("GiftTotalMoney",
								StringUtil.isEmpty(order.getTotalCash()) ? 0.0
										: Double.valueOf(order.getTotalCash()));
						buyAgainIntent.putExtras(mBundle);
						startActivity(buyAgainIntent);
					}
				});
			}

			return convertView;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return orders.get(groupPosition).getOrderItems().size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return orders.get(groupPosition);
		}

		@Override
		public int getGroupCount() {
			return orders.size();
		}

		@Override
		public long getGroupId(int groupPosition) {
			// Group ids are positions, which shift when an order is removed.
			return groupPosition;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			GiftOrder order = orders.get(groupPosition);
			if (order == null) {
				return null;
			}

			GroupHolder holder;
			if (convertView == null) {
				holder = new GroupHolder();
				convertView = context.getLayoutInflater().inflate(
						R.layout.item_gift_order_group, null);
				// No holder is tagged when inflation gives nothing, and null is returned.
				if (convertView == null) {
					return null;
				}
				holder.orderNoView = (TextView) convertView
						.findViewById(R.id.tv_order_no);
				holder.statusView = (TextView) convertView
						.findViewById(R.id.tv_order_status);
				convertView.setTag(holder);
			} else {
				holder = (GroupHolder) convertView.getTag();
			}
			if (holder.orderNoView != null) {
				holder.orderNoView.setText("订单号: " + order.getOrderNo());
				// onGroupClick reads this bare order number back from the tag.
				holder.orderNoView.setTag(order.getOrderNo());
			}
			showStatus(holder.statusView, order.getOrderStaus());
			return convertView;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return false;
		}

		public class GroupHolder {
			TextView orderNoView;
			TextView statusView;
		}

		public class ChildHolder {

			TextView specView;

			TextView amountView;

			ImageView imageView;

			TextView titleView;

			TextView integralView;

			TextView cashLabelView;

			TextView cashView;

			TextView totalIntegralView;

			TextView totalCashLabelView;

			TextView totalCashView;

			TextView totalAmountView;

			Button deleteButton;

			Button payButton;

			Button logisticsButton;
		}
	}

	private String buildDetailUrl(String url, String memberNo, String companyNo,
			String tel) {
		// Member and mall values are put into the parsed parameter map before the URL is rebuilt,
		// with companyNo supplying both companyNo and mallId.
		ParamBuilder urlBuilder = UrlBuilder.parse(url);
		Map<String, String> params = urlBuilder.getParams();
		params.put("memberId", memberNo);
		params.put("companyNo", companyNo);
		params.put("mallId", companyNo);
		params.put("mobile", tel);
		params.put("version", String.valueOf("4.7"));
		return urlBuilder.build();
	}

	public void openDetail(String url) {
		// The one-argument URLDecoder.decode uses the platform default charset. The URL is decoded
		// before parsing, so encoded query parameters are read as plain text.
		url = URLDecoder.decode(url);
		System.out.println("订单页面解码之后的url:" + url);
		// Needs member from a finished load.
		url = buildDetailUrl(url, member.getNo(), mallId, member.getMobile());
		System.out.println("GIftOrdersActivity请求商品详情信息：" + url);
		mBundle.putString("DetailUrl", url);
		mBundle.putString("DetailType", GiftDetailActivity.DetailType.detail.name());
		Intent intent = new Intent();
		intent.setClass(this, GiftDetailActivity.class);
		// mBundle is changed in place, so DetailUrl and DetailType also stay in this activity's
		// bundle.
		intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		intent.putExtras(mBundle);
		startActivity(intent);
	}

	private void showStatus(TextView textView, String status) {
		if (textView != null) {
			Drawable startDrawable = null;
			// Codes "0" to "5" and "7" set a text and an icon; any other code leaves both as they
			// were.
			if (status.equals("0")) { // unpaid
				textView.setText("未支付");
				startDrawable = getResources().getDrawable(
						R.drawable.icon_order_no_pay);
			} else if (status.equals("1")) { // paying
				textView.setText("支付受理中");
				startDrawable = getResources().getDrawable(
						R.drawable.icon_order_confirm);
			} else if (status.equals("2")) { // paid
				textView.setText("已支付");
				startDrawable = getResources().getDrawable(
						R.drawable.icon_order_pay);
			} else if (status.equals("3")) { // refund
				textView.setText("退款");
				startDrawable = getResources().getDrawable(
						R.drawable.icon_order_refund);
			} else if (status.equals("4")) { // refunding
				textView.setText("退款中");
				startDrawable = getResources().getDrawable(
						R.drawable.icon_order_confirm);
			} else if (status.equals("5")) { // refunded
				textView.setText("已退款");
				startDrawable = getResources().getDrawable(
						R.drawable.icon_order_refund);
			} else if (status.equals("7")) { // shipped
				textView.setText("已发货");
				startDrawable = getResources().getDrawable(
						R.drawable.icon_order_dispatch);
			}

			if (startDrawable != null) {
				// setCompoundDrawables draws using the drawable's own bounds, so a square of
				// compoundDrawableBounds pixels is set first.
				final int offset = getResources().getDimensionPixelSize(
						R.dimen.compoundDrawableBounds);
				startDrawable.setBounds(0, 0, offset, offset);
				textView.setCompoundDrawablePadding(getResources()
						.getDimensionPixelSize(R.dimen.compoundDrawablePadding));
				textView.setCompoundDrawables(startDrawable, null, null, null);
			}
		}
	}

	private class OrdersLoadTask extends BaseAsyncTask {

		/**
		 * Set in the background by fetchOrders and read in showOrders; it stays null when no
		 * member is found.
		 */
		private Integer pageNum;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Pairs with finishLoading at the end of showOrders.
			startLoading();
		}

		private String formatTime(long timestamp) {
			String text = "";
			// A zero timestamp gives an empty label.
			if (0 == timestamp) {
				return text;
			}

			Date date = new Date(timestamp);
			text = dateFormat.format(date);
			return text;
		}

		private void refreshLabel() {
			String timeLabel = formatTime(System.currentTimeMillis());
			refreshView.setLastUpdatedLabel(timeLabel);
		}

		@Override
		protected Object doInBackground(Object[] params) {
			return fetchOrders((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			// Safe to cast because fetchOrders returns only a list or null.
			showOrders((List<GiftOrder>) result);
		}

		protected List<GiftOrder> fetchOrders(String... params) {
			try {
				// A failed lookup is logged, and member keeps its previous value.
				member = application.getMember();
			} catch (Exception e) {
				e.printStackTrace();
				Logger.error(this, "get member failed: " + e.toString());
			}

			List<GiftOrder> orders = null;
			// Without a member, no request is made and null is returned. showOrders then takes its
			// null branch, so pageNum == 1 never unboxes a null.
			if (member != null) {
				pageNum = Integer.parseInt(params[0]);
				orders = orderService.fetchGiftOrders(member.getNo(),
						member.getToken(), pageNum);
			}
			return orders;
		}

		protected void showOrders(List<GiftOrder> orders) {
			super.onPostExecute(orders);

			if (orders != null) {
				// Page 1 replaces the list, while later pages only append.
				if (pageNum == 1) {
					orderAdapter.getOrders().clear();
					if (orders.isEmpty()) {
						emptyView.setImg(getResources().getDrawable(
								R.drawable.bg_no_order));
						emptyView.showMessageText(getString(R.string.order_null));
						emptyView.getBtn().setBackgroundResource(
								R.drawable.cart_cash_btn);
						emptyView.setRetryButton(getString(R.string.cart_go_on_shopping),
								getResources().getColor(R.color.white));

						emptyView.getBtn().setOnClickListener(
								new OnClickListener() {

									@Override
									public void onClick(View v) {
										Logger.debug(this,
												"gift order empty view clicked.");
										setResult(22);
										finish();
									}

								});
					} else {
						noMoreData = false;
					}
				} else if (orders.size() < 20) {
					Logger.debug(this, "no more orders");
					noMoreData = true;
				}
				// 删除订单后再取的页含有已列出的订单，不重复加入
				for (GiftOrder order : orders) {
					// Each incoming order is checked against every listed order by exact
					// order-number match.
					boolean shown = false;
					for (GiftOrder old : orderAdapter.getOrders()) {
						shown = shown || old.getOrderNo().equals(order.getOrderNo());
					}
					if (!shown) {
						orderAdapter.getOrders().add(order);
					}
				}
				orderAdapter.notifyDataSetChanged();
			} else {
				// A null result shows the error empty view whether or not the network is
				// available, with a retry button that reloads from page 1.
				if (!NetworkUtil.isNetworkAvailable(GiftOrdersActivity.this)) {
					emptyView.setImg(getResources().getDrawable(
							R.drawable.error));
					emptyView.showMessageText(getString(R.string.cart_service));
					emptyView.getBtn().setBackgroundResource(
							R.drawable.cart_all_delete_btn);
					emptyView.setRetryButton(getString(R.string.cart_retry),
							getResources().getColor(
									R.color.text_color_no_record_dark_gray));

					emptyView.getBtn().setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							onLoad();
						}

					});
				} else {
					emptyView.setImg(getResources().getDrawable(
							R.drawable.error));
					emptyView.showMessageText(getString(R.string.cart_service));
					emptyView.getBtn().setBackgroundResource(
							R.drawable.cart_all_delete_btn);
					emptyView.setRetryButton(getString(R.string.cart_retry),
							getResources().getColor(
									R.color.text_color_no_record_dark_gray));

					emptyView.getBtn().setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							onLoad();
						}

					});
				}
			}
			// Every group is expanded so that item rows are always visible.
			int count = orderAdapter.getGroupCount();
			for (int group = 0; group < count; group++) {
				listView.expandGroup(group);
			}
			// Both pull states are ended on every result, including errors.
			refreshView.onPullDownRefreshComplete(); // 请求数据完成后，结束下拉刷新。
			refreshView.onPullUpRefreshComplete(); // 请求数据完成后，结束上拉加载。
			// Once set, pull-up loading stays off until onLoad turns it back on.
			if (noMoreData) {
				Logger.debug(this, "set more orders");
				refreshView.setPullLoadEnabled(false); // 关闭上拉加载更多
				refreshView.setHasMoreData(false);
			}

			refreshLabel();
			finishLoading();
		}
	}

	@Override
	public void onConfirmDelete(String content) {
		try {
			JSONObject order = null;
			JSONArray orders = new JSONArray();
			order = new JSONObject();
			// The request body is a one-element array, for example [{"orderNo":"..."}], built from
			// pendingOrderNo.
			order.put("orderNo", pendingOrderNo);
			orders.put(order);
			if (deleteTask != null
					&& TaskStatus.FINISHED != deleteTask.getStatus()
					&& !deleteTask.isCancelled()) {
				deleteTask.cancel(true);
			}
			// The number is passed to the task here, so a later change to pendingOrderNo does not
			// change which order the success broadcast removes.
			deleteTask = new DeleteOrderTask(pendingOrderNo);
			deleteTask.execute(new JSONArray[] { orders });
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private class DeleteOrderTask extends BaseAsyncTask {
		private String orderNo;

		private DeleteOrderTask(String orderNo) {
			this.orderNo = orderNo;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Pairs with dismissDialog at the end of onDeleteResult.
			showDialog();
		}

		protected String deleteOrder(JSONArray... orders) {
			String result = null;
			try {
				// clientTime is 14 digits, year to seconds, in a fixed locale. The signature is
				// taken over that time plus "|GEAPP", and both are sent so they match each other.
				SimpleDateFormat simpleFormat = new SimpleDateFormat(
						"yyyyMMddHHmmss", Locale.US);
				String clientTime = simpleFormat.format(new Date());
				String unSign = clientTime + "|GEAPP";
				String verifyCode = DigestUtil.sign(unSign);
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("clientSign",
						"YOUR_CLIENT_SIGN"));
				// Uses the member loaded by the last page fetch.
				params.add(new BasicNameValuePair("token", member.getToken()));
				params.add(new BasicNameValuePair("memberId", member.getNo()));
				params.add(new BasicNameValuePair("verifyCode", verifyCode));
				params.add(new BasicNameValuePair("clientTime", clientTime));
				String jsonOrderContent = orders[0].toString();
				params.add(new BasicNameValuePair("jsonOrder", jsonOrderContent));
				result = HttpClientUtil
						.post("https://app.mall.example:3635/mserver/m/shop/deleteOrder.do",
								params);
				System.out.println("删除订单发送的参数：" + jsonOrderContent);
				System.out.println("删除订单返回的消息：" + result);
			} catch (NetworkException e) {
				e.printStackTrace();
				result = null;
				return result;
			}
			return result;
		}

		@Override
		protected Object doInBackground(Object[] params) {
			// execute is given a JSONArray[], so this cast holds.
			return deleteOrder((JSONArray[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			onDeleteResult((String) result);
		}

		protected void onDeleteResult(String result) {
			super.onPostExecute(result);
			if (!StringUtil.isEmpty(result)) {
				try {
					JSONObject json = new JSONObject(result);
					// Only code "OK", in any letter case, counts as success. The broadcast then
					// reaches this activity's receiver, which removes the order from the list.
					if (json.getString("code").equalsIgnoreCase("OK")) {
						Toast.makeText(GiftOrdersActivity.this, "订单删除成功！",
								Toast.LENGTH_SHORT).show();
						Intent intent = new Intent("gift_order_delete");
						intent.putExtra("orderNo", orderNo);
						broadcastManager.sendBroadcast(intent);
					} else {
						// Any other code shows the server's msg. A missing field raises
						// JSONException and the generic error toast.
						String msg = json.getString("msg");
						Toast.makeText(GiftOrdersActivity.this, msg,
								Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(GiftOrdersActivity.this, "服务异常！",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(GiftOrdersActivity.this, "服务异常！",
						Toast.LENGTH_SHORT).show();
			}
			// Runs on every path, so the dialog opened in onPreExecute is always closed.
			dismissDialog();
		}
	}

	/**
	 * The other ActionListener callbacks do nothing on this screen.
	 */
	@Override
	public void onMessage(String message) {
	}

	@Override
	public void onConfirm() {
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onDismiss() {
	}

	@Override
	public void onRetry() {
	}
}
