/*
 * Shows a titled list of contact entries and reports the number the user taps. setItems hands the
 * dialog a list of strings, which the inner adapter reads straight from the dialog's items field
 * and splits into a type label and a number for each row. A tap reads the number back from the
 * tapped row's text view and passes it, with the dialog's title, to the registered
 * OnContactSelectListener if there is one; then the dialog dismisses itself. setLayout creates the
 * inflater that getView uses to build rows.
 */
package com.zendavex.mobile.v2.ui.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.comm.widgets.ListViewEx;

import java.util.ArrayList;

public class ContactsDialog extends BaseDialog2 {

    private Context context = null;
    /**
     * Set in setLayout; getView needs it to inflate new rows.
     */
    private LayoutInflater inflater = null;

    private TextView titleView = null;
    private ListViewEx listView = null;

    private ContactAdapter adapter = null;

    private OnContactSelectListener selectListener = null;

    /**
     * Read directly by the adapter on every count and row request; null counts as an empty list.
     */
    private ArrayList<String> items = null;

    private String title = null;

    public ContactsDialog(Context context) {
        super(context, R.style.dialog);
        this.context = context;
        // Created in the constructor so setItems can notify it even before the list view has been
        // found.
        this.adapter = new ContactAdapter();
    }


    @Override
    protected void initViews() {
        this.titleView = (TextView) this.findViewById(R.id.tv_dlg_title);
        this.listView = (ListViewEx) this.findViewById(R.id.lv_contacts);

        // Applies a title that setTitleText stored before this view was found.
        if (!StringUtils.isEmpty(this.title)) {
            this.titleView.setText(this.title);
        }
    }

    @Override
    protected void setLayout() {
        this.setContentView(R.layout.view_contacts);
        this.inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();


        this.listView.setVerticalScrollBarEnabled(false);
        this.listView.setCacheColorHint(this.context.getResources().getColor(R.color.transparent));
        this.listView.setSelector(R.drawable.list_selector);

        this.listView.setDivider(new ColorDrawable(this.context.getResources().getColor(R.color.gift_card_sent_divider)));
        this.listView.setDividerHeight(2);


        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The number comes from the row's displayed text rather than from items, so it is
                // the part after the separator that getView put there.
                TextView numberView = (TextView) view.findViewById(R.id.tv_contact_no);

                String number = (String) numberView.getText();

                LogUtils.debug(this, "on no click: " + number);

                if (ContactsDialog.this.selectListener != null) {
                    // The dialog's title is passed along with the number, so one listener can tell
                    // which dialog the choice came from.
                    ContactsDialog.this.selectListener.onContactSelected(title, number);
                }

                // Dismisses after every tap, whether or not a listener is registered.
                ContactsDialog.this.dismiss();
            }
        });
    }


    public void setItems(ArrayList<String> items) {
        // Keeps the caller's list itself, not a copy; the notify call makes the list view rebuild
        // its rows from it.
        this.items = items;
        if (this.adapter != null)
            this.adapter.notifyDataSetChanged();
    }

    public void setTitleText(String title) {
        this.title = title;
        if (this.titleView == null) {
            return;
        }
        this.titleView.setText(title);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    private class ContactAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null list gives zero rows, so the list shows empty before setItems is called.
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return items == null ? null : items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // each item has the form "type&number"
            String[] ss = items.get(position).split("&");
            // A recycled row brings its own holder from its tag, so the two view lookups run only
            // once per inflated row.
            ContactViewHolder holder = new ContactViewHolder();

            if (convertView == null) {
                // Inflated without a parent; the returned view becomes the row and is recycled by
                // the list later.
                convertView = inflater.inflate(R.layout.item_gift_card_contact_no, null);

                holder.numberView = (TextView) convertView.findViewById(R.id.tv_contact_no);
                holder.typeView = (TextView) convertView.findViewById(R.id.tv_contact_type);

                convertView.setTag(holder);
            } else {
                holder = (ContactViewHolder) convertView.getTag();
            }

            // For example, the entry "mobile&5551234" splits into ss[0] "mobile", shown as the
            // type, and ss[1] "5551234", shown as the number.
            holder.numberView.setText(ss[1]);
            holder.typeView.setText(ss[0]);

            return convertView;
        }

        /**
         * Caches a row's two text views so recycled rows skip findViewById.
         */
        private class ContactViewHolder {
            TextView numberView = null;
            TextView typeView = null;
        }
    }

    public void setSelectListener(OnContactSelectListener listener) {
        this.selectListener = listener;
    }


    /**
     * Called once per tap, before the dialog dismisses, with the dialog title and the tapped
     * number.
     */
    public interface OnContactSelectListener {
        public void onContactSelected(String title, String number);
    }
}
