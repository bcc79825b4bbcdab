/*
 * Shows the rooms of one hotel. Each row has a picture and a one-line description, plus a nested
 * list of that room's rates. Every bind builds a fresh HotelRoomPriceAdapter for the nested list,
 * and rate taps come back through it. Room taps and rate taps both reach one OnRoomClickListener:
 * rate taps carry the room index and the rate index, and room taps carry only the room index. The
 * reservation given to the constructor goes to every nested adapter, where it supplies the hotel
 * detail link.
 */
package com.zendavex.mobile.hotel.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.hotel.bean.HotelReservationBean;
import com.zendavex.mobile.hotel.bean.HotelRoomBean;
import com.elnorix.framework.image.ImageLoader;

import java.util.List;

public class HotelDetailRoomAdapter extends RecyclerView.Adapter<HotelDetailRoomAdapter.RoomViewHolder> {
    private List<HotelRoomBean> rooms;
    private OnRoomClickListener listener;
    private Activity activity;
    private HotelReservationBean reservation;

    /**
     * Keeps the given list itself, so addData and setData change the caller's list in place. A
     * null list makes getItemCount throw.
     */
    public HotelDetailRoomAdapter(Activity mContext, List<HotelRoomBean> list, HotelReservationBean hotelReservationBean) {
        this.activity = mContext;
        rooms = list;
        reservation = hotelReservationBean;
    }

    @Override
    public int getItemCount() {
        return rooms.size();
    }

    /**
     * Appends in place and redraws every row.
     */
    public void addData(List<HotelRoomBean> list) {
        rooms.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RoomViewHolder holder, int position) {
        // A row is filled only when the list is non-empty and the entry at this position is
        // non-null. When that is not true, a recycled holder keeps its earlier contents and
        // listeners.
        if (rooms.size() > 0 && position <= rooms.size() && rooms.get(position) != null) {
            try {
                ImageLoader.loadUrlDefault(holder.itemView.getContext(), rooms.get(position).getPic(), holder.picture);
                // The parts are joined with full-width commas. For example, des "Double", window
                // type "No window", square 30 and floor 5 give "Double，No window，30㎡，5F".
                // Exceptions from the image load or from building this text are caught, so the
                // click wiring below still runs.
                holder.desView.setText(rooms.get(position).getDes() + "，" + rooms.get(position).getWindow_type() + "，" + rooms.get(position).getSquare() + "㎡，" + rooms.get(position).getFloor() + "F");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Taps on the picture and on the description both report only the room position.
            // listener must be set before any tap.
            holder.picture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onRoomClick(position);
                }
            });
            holder.desView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onRoomClick(position);
                }
            });
            // A new nested adapter and layout manager are created on each bind, so no rate state
            // carries over when a holder is recycled.
            final HotelRoomPriceAdapter adapter = new HotelRoomPriceAdapter();
            // With vertical scrolling turned off, the nested rate list does not scroll vertically
            // by itself.
            holder.priceList.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            adapter.setPriceData(rooms.get(position).getRate(), reservation);
            holder.priceList.setAdapter(adapter);
            // Maps a rate tap to both indexes: the third rate in the second room calls
            // onPriceClick(1, 2).
            adapter.setListener(new HotelRoomPriceAdapter.OnPriceClickListener() {
                @Override
                public void onItemClick(int childPosition) {
                    listener.onPriceClick(position, childPosition);
                }
            });
        }
    }

    @NonNull
    @Override
    public HotelDetailRoomAdapter.RoomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        // Inflated against the parent with attachToRoot false, so the item's layout_ attributes
        // apply and RecyclerView does the attaching.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hotel_room, parent, false);
        return new RoomViewHolder(view);
    }

    /**
     * Clears and refills the same list object. Any exception, such as from a null argument, is
     * caught and printed, and no redraw happens.
     */
    public void setData(List<HotelRoomBean> list) {
        try {
            rooms.clear();
            rooms.addAll(list);
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces any earlier listener; room and rate taps go only to the latest one.
     */
    public void setListener(OnRoomClickListener onItemClickedListener) {
        this.listener = onItemClickedListener;
    }

    public static class RoomViewHolder extends RecyclerView.ViewHolder {
        private ImageView picture;
        private TextView desView;
        private RecyclerView priceList;

        public RoomViewHolder(@NonNull View itemView) {
            super(itemView);
            picture = itemView.findViewById(R.id.iv_room_pic);
            desView = itemView.findViewById(R.id.tv_des);
            priceList = itemView.findViewById(R.id.rcv_room);
        }
    }

    public interface OnRoomClickListener {
        void onRoomClick(int position);

        void onPriceClick(int position, int childPosition);
    }

}
