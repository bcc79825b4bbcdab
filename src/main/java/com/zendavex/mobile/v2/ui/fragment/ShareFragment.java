/*
 * Shows the signed-in member's shares as a paged pull-to-refresh list and opens a detail screen
 * when a row is tapped. onLoad and loadPage each cancel an unfinished LoadSharesTask and start a
 * new one with the current page number. The task fetches ten rows per page on a background thread,
 * and showShares either replaces the adapter's list (page 1) or appends to it. The page counter,
 * the lastPage flag and the adapter's list are shared between the refresh listener and the task.
 * Row clicks build an intent from the tapped item and the application's member.
 */
package com.zendavex.mobile.v2.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.comm.errors.ServiceException;
import com.zendavex.mobile.image.ImageLoader;
import com.zendavex.mobile.comm.task.BaseAsyncTask;
import com.zendavex.mobile.comm.tools.Logger;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.comm.widgets.ListViewEx;
import com.zendavex.mobile.comm.widgets.refreshable.PullToRefreshBase;
import com.zendavex.mobile.comm.widgets.refreshable.PullToRefreshListView;
import com.zendavex.mobile.entity.CMemberShare;
import com.zendavex.mobile.service.DataService;
import com.zendavex.mobile.service.MemberService;
import com.zendavex.mobile.callback.FragmentCallback;
import com.zendavex.mobile.v2.ui.ActivityInfoActivity;
import com.zendavex.mobile.v2.ui.EmptyView;

import java.util.List;

public class ShareFragment extends BaseFragment {

	private boolean loadingStarted;

	protected ItemAdapter adapter;
	private ListViewEx listView;
	private PullToRefreshListView refreshList;
	private GEApplication app;
	private EmptyView emptyView;
	/**
	 * Page number sent to the service. Pull-down resets it to 1 and pull-up increments it before
	 * loading. It starts at 1 for the very first onLoad.
	 */
	private int page = 1;
	/**
	 * Written by the background task when a page comes back shorter than ten rows, and read on the
	 * main thread in showShares to turn pull-up loading off.
	 */
	private boolean lastPage;

	private DataService shareService;
	private MemberService memberService;

	/**
	 * The most recent load, kept so that a new load or recycling can cancel a run that has not
	 * finished, so two overlapping requests do not both write into the adapter.
	 */
	private LoadSharesTask task;

	/**
	 * Used by pull-up with an already advanced page. A new task is created each time because an
	 * AsyncTask instance can execute only once. The page travels as a one-element string array and
	 * is read back as orderIds[0] in loadShares.
	 */
	private void loadPage(int page) {
		if (task != null && BaseAsyncTask.TaskStatus.FINISHED != task.getStatus() && !task.isCancelled()) {
			task.cancel(true);
		}
		task = new LoadSharesTask();
		task.execute(new String[] { String.valueOf(page) });
	}

	@Override
	protected void findControls(View view) {

		this.refreshList = (PullToRefreshListView) view.findViewById(R.id.list);
		// Only pull-down refresh until the first load has finished
		this.refreshList.setPullLoadEnabled(false);
		this.refreshList.setPullRefreshEnabled(true);
		this.listView = (ListViewEx) this.refreshList.getRefreshableView();
		this.listView.setVerticalScrollBarEnabled(false);
		this.listView.setCacheColorHint(this.getResources().getColor(R.color.transparent));
		this.listView.setSelector(R.drawable.list_selector);
		this.listView.setDivider(new ColorDrawable(this.getResources().getColor(R.color.border_common_gray)));
		this.listView.setDividerHeight((int) getResources().getDimension(R.dimen.dimen_none));

		// The adapter starts with a null list, so getCount is 0 and the empty view shows until the
		// first result arrives.
		this.adapter = new ItemAdapter(this.mContext, this.listView);
		this.listView.setAdapter(this.adapter);

		this.emptyView = (EmptyView) view.findViewById(R.id.emptyView);
		// The ListView shows this view whenever the adapter count is zero, including after
		// showShares sets the list to null.
		this.listView.setEmptyView(this.emptyView);
	}

	@Override
	protected View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.app = (GEApplication) this.getActivity().getApplication();

		this.mCanPopup = true;

		View view = inflater.inflate(R.layout.view_member_shares, container, false);
		// If the activity does not implement FragmentCallback, the cast failure is only logged and
		// mCallback is left as it was.
		try {
			this.mCallback = (FragmentCallback) this.getActivity();
		} catch (ClassCastException e) {
			Logger.e(this, "not IFragmentCallback activity: " + this.getActivity().toString());
		}

		this.shareService = DataService.getInstance(this.mContext);
		this.memberService = MemberService.getInstance(this.mContext);

		return view;
	}

	@Override
	protected void onLoad() {
		super.onLoad();

		// Pull-up is enabled only once a load is requested, so page 2 cannot be asked for first.
		// This also re-enables pull-up after a previous last page turned it off.
		this.refreshList.setPullLoadEnabled(true);

		// 启动线程
		if (task != null && BaseAsyncTask.TaskStatus.FINISHED != task.getStatus() && !task.isCancelled()) {
			task.cancel(true);
		}

		// onLoad does not reset page, so it loads whatever page is current; the pull-down handler
		// sets page to 1 before calling it.
		task = new LoadSharesTask();
		task.execute(new String[] { String.valueOf(page) });
	}

	@Override
	protected void setHeader(View view) {
		super.setHeader(view);
		this.mHeaderView.setText(getString(R.string.share_view_title));
		this.mHeaderRight.setVisibility(View.GONE);
		this.mHeaderLeft.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.icon_header_back_light));
	}

	@Override
	protected void setListener(View view) {
		super.setListener(view);
		this.refreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListViewEx>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListViewEx> refreshView) {
				Logger.d(this, "onPullDownToRefresh");
				// Resetting to 1 makes showShares take the replace branch instead of appending to
				// the rows already shown.
				page = 1;
				onLoad();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListViewEx> refreshView) {
				Logger.d(this, "onPullUpToRefresh");
				// The counter advances before the request, for example from 1 to 2 on the first
				// pull-up. If that page returns nothing, page stays at the advanced value.
				loadPage(++page);
			}
		});

		this.listView.setOnItemClickListener(new ItemClickListener());
	}

	@Override
	protected void viewStart() {
		super.viewStart();
	}

	@Override
	protected void doRecyle() {
		super.doRecyle();
		// A load still running when the fragment is recycled is cancelled, so showShares never runs on a detached fragment.
		if (task != null && BaseAsyncTask.TaskStatus.FINISHED != task.getStatus() && !task.isCancelled()) {
			task.cancel(true);
		}
	}

	public ShareFragment() {
		super();
	}

	/**
	 * Adapter for share list view
	 * 
	 */
	public class ItemAdapter extends BaseAdapter {

		private Context context = null;

		private List<CMemberShare> shares = null;

		private ListView listView = null;

		private LayoutInflater inflater = null;

		private ImageLoader imageLoader;

		/**
		 * Holds the list view so image callbacks can find the row currently showing an item, and
		 * one ImageLoader is shared by all rows.
		 */
		public ItemAdapter(Context context, ListView listView) {
			super();

			this.context = context;
			this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.listView = listView;

			this.imageLoader = new ImageLoader();
		}

		/**
		 * Shows the drawable that ImageLoader.load returns at once, or the default icon when it
		 * returns null; the callback may later supply the loaded drawable. Because rows are
		 * recycled, the callback looks up whichever ImageView currently carries this item as its
		 * tag instead of writing into the captured view.
		 */
		private void bindImage(final ImageView imageView, final int position, final Object item) {
			// Tag the view with its item so the async callback can find it.
			imageView.setTag(item);
			final String url = ((CMemberShare) item).getSmallImageUrl();
			final ImageLoader.ImageLoadCallback callback = new ImageLoader.ImageLoadCallback() {
				@Override
				public void imageLoaded(final Drawable bitmap) {
					ImageView imageView0 = null;
					// The captured view is used only when the adapter was built without a list
					// view.
					if (ItemAdapter.this.listView != null) {
						imageView0 = (ImageView) ItemAdapter.this.listView.findViewWithTag(item);
					} else {
						imageView0 = imageView;
					}

					// When no view carries the item's tag any more (the row was reused for another
					// share), the callback changes nothing.
					if (imageView0 != null) {
						if (bitmap == null) {
							// Set the default image.
							imageView0.setImageResource(R.drawable.icon_none_default);
						} else {
							// Set the ImageView bitmap.
							imageView0.setImageDrawable(bitmap);
						}
					}
				}
			};

			Drawable bitmap = this.imageLoader.load(this.context, imageView, url, callback);

			if (bitmap == null) {
				imageView.setImageResource(R.drawable.icon_none_default);
			} else {
				// Set the ImageView bitmap.
				imageView.setImageDrawable(bitmap);
			}
		}

		public List<CMemberShare> getShares() {
			return this.shares;
		}

		public void setShares(List<CMemberShare> shares) {
			this.shares = shares;
		}

		@Override
		public int getCount() {
			// A null list counts as zero rows, which is how showShares clears the list.
			return this.shares == null ? 0 : this.shares.size();
		}

		@Override
		public Object getItem(int position) {
			return this.shares == null ? null : this.shares.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row id is simply the position.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Usually ViewHolder is a static class in Adapter for improve the
			// Performance
			class ViewHolder {

				public ImageView icon;
				public TextView title;
				public TextView time;
				public TextView amount;

			}
			// getView is only called for positions below getCount, so shares is non-null here.
			CMemberShare share = this.shares.get(position);

			ViewHolder viewHolder;

			if (convertView == null) {
				// 载入 XML
				convertView = this.inflater.inflate(R.layout.item_member_share, null);

				viewHolder = new ViewHolder();
				viewHolder.icon = (ImageView) convertView.findViewById(R.id.iv_share_img);
				viewHolder.title = (TextView) convertView.findViewById(R.id.tv_share_title);
				viewHolder.time = (TextView) convertView.findViewById(R.id.tv_share_time);
				viewHolder.amount = (TextView) convertView.findViewById(R.id.tv_share_amount);
				// The holder is kept on the row's tag so recycled rows skip the findViewById
				// lookups. The icon's own tag is used separately for the share item.
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// The text before the first space of createAt is kept; a value such as "D T" gives
			// "D", which fills the share_at_time format.
			String shareTime = String.format(getString(R.string.share_at_time), share.getCreateAt().substring(0,
					share.getCreateAt().indexOf(" ")));
			String amountStr = String.format(getString(R.string.share_amount), share.getShareAmount());

			viewHolder.title.setText(share.getName());
			viewHolder.time.setText(shareTime);
			viewHolder.amount.setText(amountStr);

			// The icon is re-bound on every call, which retags it with the current item so
			// callbacks for earlier items miss it.
			this.bindImage(viewHolder.icon, position, share);

			return convertView;
		}
	}

	public class ItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// getItem returns null when the adapter list is null, and then the click does nothing.
			CMemberShare item = (CMemberShare) parent.getAdapter().getItem(position);
			if (item != null) {
				Intent intent = new Intent();
				// The item type is mapped case-insensitively to a WebviewType code for
				// ActivityInfoActivity. A type matching none of the branches adds no WebviewType
				// extra, and getType must be non-null here.
				if (item.getType().equalsIgnoreCase("RECOMMEND")
						|| item.getType().equalsIgnoreCase(DataService.ContentType.RECOMMENT.name())) {
					intent.putExtra("WebviewType", 3);
				} else if (item.getType().equalsIgnoreCase("COMMON")) {
					intent.putExtra("WebviewType", 0);
				} else if (item.getType().equalsIgnoreCase("BRAND_DISCOUNT")) {
					intent.putExtra("WebviewType", 2);
				} else if (item.getType().equalsIgnoreCase("ADVERTISEMENT")) {
					intent.putExtra("WebviewType", 1);
				}
				intent.putExtra("no", item.getNo());
				intent.putExtra("MallNo", item.getBusinessObjectId());
				// Member id and token are added only when a member is signed in.
				if (app.getMember() != null) {
					intent.putExtra("MemberID", app.getMember().getNo());
					intent.putExtra("Token", app.getMember().getToken());
				}
				intent.setClass(ShareFragment.this.mContext, ActivityInfoActivity.class);

				ShareFragment.this.startActivity(intent);
			}
		}
	}

	/**
	 * 载入分享内容
	 * 
	 */
	private class LoadSharesTask extends BaseAsyncTask {

		@Override
		protected Object doInBackground(Object[] params) {
			return this.loadShares((String[])params);
		}

		@Override
		protected void onPostExecute(Object result) {
			// The result is forwarded to showShares, which itself calls the base onPostExecute.
			this.showShares((List<CMemberShare>) result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// The indicator is started only when the flag is set, and the flag is cleared so it
			// shows once.
			if(ShareFragment.this.loadingStarted){
				startLoading();
				ShareFragment.this.loadingStarted = false;
			}
		}

		/**
		 * 载入分享列表，并根据分页结果判断是否为最后一页
		 */
		protected List<CMemberShare> loadShares(String... orderIds) {
			// Returns null when there is no member with a non-empty number and token, or when the
			// service throws. showShares treats null like an empty page.
			List<CMemberShare> shares = null;
			if (ShareFragment.this.app.getMember() != null
					&& !StringUtils.isEmpty(ShareFragment.this.app.getMember().getNo())
					&& !StringUtils.isEmpty(ShareFragment.this.app.getMember().getToken())) {
				try {
					// Asks for page orderIds[0] with a page size of "10".
					List<?> pageShares = ShareFragment.this.shareService.fetchShares(ShareFragment.this.app.getMember().getNo(),
							ShareFragment.this.app.getMember().getToken(), orderIds[0], String.valueOf(10));
					if (pageShares != null) {
						Logger.d(this, "response list size: " + pageShares.size());
						// A short page ends the list, for example 7 rows on page 3 sets lastPage.
						// Exactly 10 rows leaves it false, so a further pull-up may return an
						// empty page. A null response leaves lastPage at its previous value.
						if (pageShares.size() < 10)
							ShareFragment.this.lastPage = true;
						else
							ShareFragment.this.lastPage = false;
					}
					// The rows displayed are the requested page.
					shares = (List<CMemberShare>) pageShares;
				} catch (ServiceException e) {
					e.printStackTrace();
				}
			} else {
				Logger.w(this, "empty memberid or token.");
			}

			return shares;
		}

		/**
		 * 显示分享内容
		 */
		protected void showShares(List<CMemberShare> data) {
			super.onPostExecute(data);

			// Loading is finished for every result, before either branch runs.
			finishLoading();

			if (data != null && !data.isEmpty()) {
				// The list is replaced on page 1 or when nothing is shown yet; the old list is
				// cleared before the new one takes its place.
				if (ShareFragment.this.page == 1 || ShareFragment.this.adapter.getShares() == null) {
					if (ShareFragment.this.adapter.getShares() != null)
						ShareFragment.this.adapter.getShares().clear();
					ShareFragment.this.adapter.setShares(data);
				} else {
					ShareFragment.this.adapter.getShares().addAll(data);
				}

				// Setting the adapter again makes the list re-read its count and rebind rows. The
				// two completion calls end whichever pull gesture started the load.
				ShareFragment.this.listView.setAdapter(ShareFragment.this.adapter);
				ShareFragment.this.refreshList.onRefreshComplete();
				ShareFragment.this.refreshList.onLoadComplete();

				// 加载完成
				Logger.d(this, "isLastPage: " + ShareFragment.this.lastPage);
				// This only turns pull-up off; onLoad turns it back on at the next pull-down.
				if (ShareFragment.this.lastPage) {
					Logger.d(this, "set more orders");
					ShareFragment.this.refreshList.setPullLoadEnabled(false);
					ShareFragment.this.refreshList.setHasMoreData(false);
				}
			} else {
				ShareFragment.this.refreshList.onRefreshComplete();
				ShareFragment.this.refreshList.onLoadComplete();
				// A later page that returns nothing keeps the rows already shown.
				if (ShareFragment.this.page != 1 && ShareFragment.this.adapter.getShares() != null) {
					return;
				}
				// Otherwise a null or empty result clears the list and switches the empty view to the
				// no-record image and message.
				ShareFragment.this.emptyView.setImg(getResources().getDrawable(R.drawable.bg_share_no_record));
				ShareFragment.this.emptyView.setMessage(getString(R.string.tips_share_empty_share));
				ShareFragment.this.adapter.setShares(null);
				ShareFragment.this.listView.setAdapter(ShareFragment.this.adapter);
			}
		}
	}

}
