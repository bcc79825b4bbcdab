/*
 * Supplies list rows for a set of queues, showing each queue's name in a single TextView inflated
 * from the popup item layout. The queue list is stored by setQueues and read on every getCount and
 * getView call, so a new list shows the next time the owning list asks for rows; nothing here
 * notifies it.
 */
package com.zendavex.mobile.v2.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.service.response.entity.DelicacyBusinessQueue;

import java.util.List;

public class TableSelectDialogAdapter extends BaseAdapter {

    private Context          context  = null;

    private LayoutInflater   inflater = null;

    private List<DelicacyBusinessQueue> queues = null;

    public TableSelectDialogAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setQueues(List<DelicacyBusinessQueue> q) { queues = q; }

    public int getCount() {
        // A list that StringUtils.isEmpty treats as empty counts as zero rows.
        return StringUtils.isEmpty(queues) ? 0 : queues.size();
    }

    public Object getItem(int position) {
        // When the list counts as empty this returns the boxed Integer 0 rather than a queue, so a
        // caller must check the type before casting the result.
        return StringUtils.isEmpty(queues) ? 0 : queues.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // Positions past the list return convertView unchanged. Null queues and queues with an
        // empty name get a row with no text.
        if (!StringUtils.isEmpty(queues) && queues.size() > position) {
            DelicacyBusinessQueue queue = queues.get(position);
            final String name = queue != null && !StringUtils.isEmpty(queue.getQname()) ? queue.getQname() : "";
            TextView txtPopFunc = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.popup_item, null);
                txtPopFunc = (TextView) convertView.findViewById(R.id.popup_item);
                // The TextView itself is stored as the tag so recycled rows skip findViewById; the
                // else branch relies on every recycled row having been created by this inflate
                // path.
                convertView.setTag(txtPopFunc);
            } else {
                txtPopFunc = (TextView) convertView.getTag();
            }
            if (txtPopFunc != null) {
                txtPopFunc.setText(name);
            }
        }
        return convertView;
    }

}
