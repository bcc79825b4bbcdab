/*
 * Backs an adapter-based list of delivery addresses to choose from on the goods detail screen.
 * Each row shows the name with the phone number, the address, a default badge and a checkbox that
 * reflects the entry's selected flag. Taps go to a single AddressActionListener: the edit icon
 * reports the address id, while a tap on the row or a change of the checkbox reports a selection
 * together with the bean. setData copies the given entries into the adapter's own list and
 * redraws.
 */
package com.zendavex.mobile.goodsdetail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.goodsdetail.model.AddressBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址选择
 */
public class GoodsDetailAddressAdapter extends BaseAdapter {

    /**
     * Owned by the adapter. setData copies entries into this list, so later changes to the
     * caller's list show only after setData runs again.
     */
    private List<AddressBean> addresses;

    private LayoutInflater inflater;

    /**
     * Must be set through setOnAddressItemListener before any row is tapped, because the click
     * handlers call it without a null check.
     */
    private AddressActionListener listener;

    public GoodsDetailAddressAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        addresses = new ArrayList<>();
    }

    public void setData(List<AddressBean> data) {
        addresses.clear();
        addresses.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return addresses.size();
    }

    @Override
    public Object getItem(final int position) {
        return addresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final AddressBean address = addresses.get(position);

        // a fresh view is inflated for every row
        final AddressViewHolder holder = new AddressViewHolder();
        View view = inflater.inflate(R.layout.item_goods_detail_address, parent, false);
        holder.nameText = view.findViewById(R.id.tv_name);
        holder.addressText = view.findViewById(R.id.tv_address);
        holder.defaultText = view.findViewById(R.id.tv_default_address);
        holder.checkBox = view.findViewById(R.id.cb_address);
        holder.editIcon = view.findViewById(R.id.iv_edit);
        holder.itemLayout = view.findViewById(R.id.ll_item);
        view.setTag(holder);
        // Name and mobile are joined by one space, so "Ann" and "555" give "Ann 555".
        holder.nameText.setText(address.getName() + " " + address.getMobile());
        holder.addressText.setText(address.getAddress());
        // Any nonzero is_default shows the badge; only 0 hides it.
        holder.defaultText.setVisibility(address.getIs_default() == 0 ? View.GONE : View.VISIBLE);
        // The box is checked only when selected equals 1. Any other value shows it unchecked.
        holder.checkBox.setChecked(address.getSelected() == 1);
        holder.editIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onEdit(address.getId());
            }
        });
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the row always reports true, whatever the checkbox shows, and it does
                // not toggle the checkbox.
                listener.onSelect(true, address);
            }
        });
        // The change listener is attached after setChecked above, so setting the initial state
        // does not fire onSelect. A later toggle by the user reports the new checked state.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                listener.onSelect(isChecked, address);
            }
        });
        return view;
    }

    public void setOnAddressItemListener(AddressActionListener listenr) {
        this.listener = listenr;
    }

    /**
     * onSelect receives the new state and the bean, and onEdit receives only the address id.
     */
    public interface AddressActionListener {
        void onSelect(boolean state, AddressBean bean);

        void onEdit(String addressId);
    }

    class AddressViewHolder {
        TextView nameText;
        TextView addressText;
        TextView defaultText;
        CheckBox checkBox;
        ImageView editIcon;
        RelativeLayout itemLayout;
    }
}
