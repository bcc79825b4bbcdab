/*
 * Shows a list of queue entries at the bottom of the screen and passes the tapped entry object to
 * a callback. The list must be set before the first show, since the adapter receives it only in
 * onCreate.
 */
package com.zendavex.mobile.v2.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.service.response.entity.DelicacyBusinessQueue;
import com.zendavex.mobile.v2.ui.adapter.TableSelectDialogAdapter;

import java.util.ArrayList;

public class TableSelectDialog extends Dialog implements AdapterView.OnItemClickListener {
	public interface TableSelectCallback {
		void onSelect(DelicacyBusinessQueue table);
	}

	private Context context = null;

	private TableSelectDialogAdapter adapter = null;

	private ArrayList<DelicacyBusinessQueue> items;

	private ListView listView;

	private TableSelectCallback callback = null;

	public TableSelectDialog(Context context) {
		super(context, R.style.MyDialog);
		this.context = context;

		adapter = new TableSelectDialogAdapter(context);

		getWindow().setGravity(Gravity.BOTTOM);
	}

	public void setCallback(TableSelectCallback callback) {
		this.callback = callback;
	}

	public void setItems(ArrayList<DelicacyBusinessQueue> items) {
		this.items = items;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.view_select_dialog);

		// Giving the adapter the same list that the click handler reads keeps tapped positions
		// matched to entries, as long as setItems is not called after creation.
		adapter.setQueues(items);

		listView = (ListView) this.findViewById(R.id.select_dialog_list);

		listView.setAdapter(adapter);
		listView.setVerticalScrollBarEnabled(false);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A tap is ignored when there is no callback or the position falls outside items;
		// selecting an entry does not dismiss the dialog.
		if (callback != null && !StringUtils.isEmptyList(items) && items.size() > position) {
			DelicacyBusinessQueue item = items.get(position);
			callback.onSelect(item);
		}
	}

}
