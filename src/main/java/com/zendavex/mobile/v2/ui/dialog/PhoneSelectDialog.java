/*
 * Shows a list of phone numbers at the bottom of the screen and reports the tapped number to a
 * callback. setItems must come before the first show, because the adapter receives the list only
 * in onCreate.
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
import com.zendavex.mobile.v2.ui.adapter.PhoneSelectDialogAdapter;

import java.util.ArrayList;

public class PhoneSelectDialog extends Dialog implements AdapterView.OnItemClickListener {

    public interface PhoneSelectCallback {
        void onSelect(String phoneNumber);
    }

    private Context context = null;

    private PhoneSelectDialogAdapter adapter = null;

    private ArrayList<String> items;

    private ListView listView;

    private PhoneSelectCallback callback = null;

    public PhoneSelectDialog(Context context) {
        super(context, R.style.MyDialog);
        this.context = context;

        adapter = new PhoneSelectDialogAdapter(context);

        getWindow().setGravity(Gravity.BOTTOM);
    }

    public void setCallback(PhoneSelectCallback callback) {
        this.callback = callback;
    }

    public void setItems(ArrayList<String> items) {
        this.items = items;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.view_select_dialog);

        // Later setItems calls change what onItemClick reads but are not passed to the adapter.
        adapter.setItems(items);

        listView = (ListView) this.findViewById(R.id.select_dialog_list);

        listView.setAdapter(adapter);
        listView.setVerticalScrollBarEnabled(false);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The bounds check stops a tap from reading past the list when items is null, empty or
        // shorter than the rows shown; the dialog stays open after the callback.
        if (callback != null && !StringUtils.isEmptyList(items) && items.size() > position) {
            String item = items.get(position);
            callback.onSelect(item);
        }
    }

}
