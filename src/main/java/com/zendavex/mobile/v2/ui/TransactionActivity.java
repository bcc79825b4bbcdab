/*
 * Shows a member's transaction records for one card in a pull-to-refresh list, 20 rows per page.
 * The card number and type come from the launch bundle. LoadOrdersTask reads the member from the
 * application object and fetches a page from the server when a network is available, or from local
 * storage otherwise. Pulling down reloads page 1 and replaces the rows; pulling up asks for the
 * next page, worked out from the rows already shown, until a page returns fewer than 20 rows.
 * Tapping a row opens TransactionDetailActivity for that order.
 */
package com.zendavex.mobile.v2.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.task.BaseAsyncTask;
import com.zendavex.mobile.comm.tools.NetworkUtil;
import com.zendavex.mobile.comm.tools.Logger;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.comm.widgets.ListViewEx;
import com.zendavex.mobile.comm.widgets.refreshable.PullToRefreshBase;
import com.zendavex.mobile.comm.widgets.refreshable.PullToRefreshListView;
import com.zendavex.mobile.entity.CMember;
import com.zendavex.mobile.service.MemberService;
import com.zendavex.mobile.service.response.entity.MemberOrder;
import com.zendavex.mobile.service.response.entity.MemberOrderInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易记录
 */
public class TransactionActivity extends BaseActivity {
	private CMember member = null; // 用户
	private MemberService memberService = null; // 会员服务
	private LoadOrdersTask ordersTask = null; // 加载订单任务
	private OrderAdapter adapter = null; // 订单适配器
	private PullToRefreshListView pullListView;
	private ListViewEx listView = null; // 带刷新的List
	/**
	 * The same list instance is given to the adapter, so the click listener reads the same rows
	 * the adapter shows.
	 */
	private List<MemberOrderInfo> orders = null; // 订单集合
	private EmptyView emptyView = null; // 空视图
	private TextView updateTimeView = null; // 更新时间
	private TextView cardTypeView = null; // 卡种类
	private TextView cardNoView = null; // 卡号
	/**
	 * Set when a page returns fewer than 20 orders, and cleared again only when page 1 arrives.
	 */
	private boolean noMoreData = false; // 没有更多的订单
	private String cardNo = null; // 卡号
	private String cardType = null; // 卡种类
	/**
	 * Only the first load calls startLoading; showOrders clears this flag after any load
	 * completes.
	 */
	private boolean firstLoad = true; // 首次加载

	private void loadPage(int pageNumber) {
		// A running task that is not yet cancelled is cancelled before the new one starts, so an
		// older request does not keep running alongside the newer one.
		if (ordersTask != null && BaseAsyncTask.TaskStatus.FINISHED != ordersTask.getStatus()
				&& !ordersTask.isCancelled()) {
			ordersTask.cancel(true);
		}
		ordersTask = new LoadOrdersTask();
		ordersTask.execute(new String[] { String.valueOf(pageNumber) });
	}

	@Override
	protected void findControls() {
		pullListView = findViewById(R.id.list);
		// Pull-up loading starts disabled; onLoad enables it when page 1 is requested.
		pullListView.setPullLoadEnabled(false);
		pullListView.setPullRefreshEnabled(true);
		listView = pullListView.getRefreshableView();
		listView.setVerticalScrollBarEnabled(false);
		listView.setCacheColorHint(getResources().getColor(R.color.transparent));
		listView.setSelector(R.drawable.list_selector);

		orders = new ArrayList<MemberOrderInfo>();
		adapter = new OrderAdapter(TransactionActivity.this);
		adapter.setOrders(orders);
		listView.setAdapter(adapter);

		emptyView = findViewById(R.id.emptyView);
		listView.setEmptyView(emptyView);

		cardTypeView = findViewById(R.id.tv_transaction_card_type);
		cardTypeView.setText(cardType);
		cardNoView = findViewById(R.id.tv_transaction_card_no);
		cardNoView.setText(cardNo);
		updateTimeView = findViewById(R.id.tv_transaction_last_update);
	}

	@Override
	protected void init() {
		super.init();

		cardNo = mBundle.getString("CardNo");
		cardType = mBundle.getString("CardType");
		memberService = MemberService.getInstance(this);
	}

	@Override
	protected void onLoad() {
		super.onLoad();

		// Resets paging before reloading. Pull-up is re-enabled and the list is marked as having
		// more data, and showOrders clears the old rows when page 1 comes back.
		pullListView.setPullLoadEnabled(true);
		pullListView.setHasMoreData(true);
		if (ordersTask != null && BaseAsyncTask.TaskStatus.FINISHED != ordersTask.getStatus()
				&& !ordersTask.isCancelled()) {
			ordersTask.cancel(true);
		}
		ordersTask = new LoadOrdersTask();
		ordersTask.execute(new String[] { "1" });
	}

	@Override
	protected void setContent() {
		super.setContent();
		setContentView(R.layout.activity_transaction);
	}

	@Override
	protected void setHeader() {
		super.setHeader();
		mHeaderView.setText(R.string.ecard_orders);
		mHeaderRight.setVisibility(View.GONE);
		mHeaderLeft.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.icon_header_back_light));
	}

	@Override
	protected void setListener() {
		super.setListener();
		pullListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListViewEx>() {
					public void onPullDownToRefresh(
							PullToRefreshBase<ListViewEx> refreshView) {
						Logger.debug(this, "onPullDownToRefresh");
						onLoad();
					}

					public void onPullUpToRefresh(
							PullToRefreshBase<ListViewEx> refreshView) {
						Logger.debug(this, "onPullUpToRefresh");
						// The next page number comes from the rows shown at 20 per page: 40 rows
						// gives page 3 and 20 gives page 2. A partial last page such as 45 rows
						// would also give page 3, but by then noMoreData has turned pull-up off.
						loadPage((adapter.getCount() / 20) + 1);
					}
				});
		listView.setOnItemClickListener(new OrderClickListener());
	}

	/**
	 * 加载会员交易记录
	 */
	private class LoadOrdersTask extends BaseAsyncTask {
		private Integer page = null;

		@Override
		protected Object doInBackground(Object[] params) {
			return fetchOrders((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			showOrders((MemberOrder) result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (firstLoad) {
				startLoading();
			}
		}

		protected MemberOrder fetchOrders(final String... params) {
			MemberOrder memOrders = null;

			// The member is re-read on each load. Without a member number or token no request is
			// made and null is returned, which leaves the list unchanged.
			member = application.getMember();
			if (member == null || StringUtils.isEmpty(member.getNo())
					|| StringUtils.isEmpty(member.getToken())) {
				Logger.error(this, "empty memberid or token.");
			} else {
				// Stored on the task so showOrders knows whether this result replaces the list
				// (page 1) or is appended to it.
				this.page = Integer.parseInt(params[0]);

				if (NetworkUtil.isNetworkAvailable(TransactionActivity.this)) {
					memOrders = memberService.getOrders(member.getNo(),
							member.getToken(), cardNo, page);
				} else {
					// Offline, orders come from local storage for the same card and page.
					memOrders = memberService.getLocalOrders(cardNo, page.intValue());
				}
			}

			return memOrders;
		}

		protected void showOrders(MemberOrder memOrders) {
			super.onPostExecute(memOrders);

			// The time is first reset to an empty value, so a null result or one without an update
			// time shows a blank time.
			updateTimeView.setText(String.format(
					getString(R.string.record_update_time), ""));

			if (memOrders != null) {
				if (!StringUtils.isEmpty(memOrders.getUpdateTime())) {
					updateTimeView.setText(String.format(
							getString(R.string.record_update_time),
							memOrders.getUpdateTime()));
				}

				if (page == 1) {
					TransactionActivity.this.adapter.getOrders().clear();
					noMoreData = false;
				}
				// A short page marks the end: 20 rows keeps pull-up enabled, while 7 rows disables
				// it below.
				if (memOrders.getOrders().size() < 20) {
					noMoreData = true;
				}

				TransactionActivity.this.adapter.getOrders().addAll(
						memOrders.getOrders());
				TransactionActivity.this.adapter.notifyDataSetChanged();

				if (noMoreData) {
					Logger.debug(this, "set more orders");
					TransactionActivity.this.pullListView.setPullLoadEnabled(false);
					TransactionActivity.this.pullListView.setHasMoreData(false);
				}
			}
			// Both refresh states are completed for every result that reaches here, null included,
			// whichever gesture started the task.
			TransactionActivity.this.pullListView.onPullDownRefreshComplete();
			TransactionActivity.this.pullListView.onPullUpRefreshComplete();

			emptyView.showMessageText("");
			firstLoad = false;
			finishLoading();
		}
	}

	/**
	 * 交易记录适配器
	 */
	class OrderAdapter extends BaseAdapter {
		private Activity activity;
		/**
		 * setOrders replaces this with the activity's list, so both refer to the same instance.
		 */
		List<MemberOrderInfo> orders;

		public OrderAdapter(Activity a) {
			activity = a;
			orders = new ArrayList<MemberOrderInfo>();
		}

		public List<MemberOrderInfo> getOrders() {
			return this.orders;
		}

		public void setOrders(List<MemberOrderInfo> ordersTemp) {
			orders = ordersTemp;
			notifyDataSetChanged();
		}

		public int getCount() {
			return orders.size();
		}

		public Object getItem(int position) {
			return orders.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			OrderViewHolder holder;
			MemberOrderInfo order = orders.get(position);

			// Row views are inflated once and reused; the holder stored in the tag caches the five
			// child views.
			if (view == null) {
				view = activity.getLayoutInflater().inflate(
						R.layout.item_transaction_record, null);
				holder = new OrderViewHolder();
				holder.icon = view.findViewById(R.id.image1);
				holder.timeView = view.findViewById(R.id.text1);
				holder.scoreView = view.findViewById(R.id.text2);
				holder.totalView = view.findViewById(R.id.text3);
				holder.mallNameView = view.findViewById(R.id.text4);
				view.setTag(holder);
			} else {
				holder = (OrderViewHolder) view.getTag();
			}

			// Flag "1" shows the phone icon; any other value clears the icon so a reused row does
			// not keep an old one.
			if (order.getFlag().equals("1")) {
				holder.icon
						.setImageResource(R.drawable.icon_transaction_phone);
			} else {
				holder.icon.setImageDrawable(null);
			}
			holder.timeView.setText(order.getTimeAt());
			holder.scoreView
					.setText(String.valueOf(order.getScoreSum().intValue()));
			holder.totalView.setText(String.valueOf(order.getTotalSum()));
			holder.mallNameView.setText(order.getMallName());
			return view;
		}

		class OrderViewHolder {
			private ImageView icon;
			private TextView timeView;
			private TextView scoreView;
			private TextView totalView;
			private TextView mallNameView;
		}
	}

	/**
	 * 交易记录单击监听
	 */
	private class OrderClickListener implements AdapterView.OnItemClickListener {
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Logger.debug(this, "transaction list click: " + position);
			final MemberOrderInfo order = TransactionActivity.this.orders
					.get(position);

			Intent intent = new Intent(TransactionActivity.this,
					TransactionDetailActivity.class);
			// member is the one read by the last LoadOrdersTask; its number and token go to the
			// detail screen with the order's merchant id and exchange number.
			intent.putExtra("member_no", member.getNo());
			intent.putExtra("token", member.getToken());
			intent.putExtra("mallId", order.getMallId());
			intent.putExtra("exchangeNo", order.getExchangeNo());
			TransactionActivity.this.startActivity(intent);
		}
	}
}
