/*
 * Shows a hotel's detail screen: it reads a serializable search map and a reservation bean from
 * the launching intent, fills the header (image, name, date range, room and guest counts) and the
 * notice text, then asks the presenter to load the room types. The room list starts empty. When
 * onSuccess receives the room types it swaps in the new list and hands it to the adapter. The
 * adapter's price and room callbacks index into that same field to open the order screen or the
 * room detail screen. Tapping the date or the counts calls BaseApplication.removeToActivity with
 * "SelectDateActivity" and posts an event bus message.
 */
package com.zendavex.mobile.hotel.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zendavex.mobile.R;
import com.zendavex.mobile.goodsdetail.widegt.FullyLinearLayoutManager;
import com.zendavex.mobile.hotel.adapter.HotelDetailRoomAdapter;
import com.zendavex.mobile.hotel.bean.HotelReservationBean;
import com.zendavex.mobile.hotel.bean.HotelRoomBean;
import com.zendavex.mobile.hotel.bean.HotelRoomPriceBean;
import com.elnorix.framework.base.BaseMvpActivity;
import com.zendavex.mobile.hotel.api.HotelPresenterImpl;
import com.elnorix.framework.base.BaseApplication;
import com.elnorix.framework.base.MvpView;
import com.elnorix.framework.event.EventBusMessage;
import com.elnorix.framework.image.ImageLoader;
import com.elnorix.framework.util.StatusBarUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/*
 *   酒店头部信息填充
 * */
public class HotelDetailActivity extends BaseMvpActivity<MvpView, HotelPresenterImpl> {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_room_num)
    TextView tvRoomNum;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.rcv_room)
    RecyclerView rcvRoom;
    @BindView(R.id.rl_main)
    RelativeLayout rlMain;

    /**
     * Built in bindHotelInfo before the room load is requested, so it already exists when
     * onSuccess calls setData on it.
     */
    private HotelDetailRoomAdapter roomAdapter;
    /**
     * Replaced as a whole by onSuccess; the click callbacks read this field at click time, so
     * positions always refer to the latest list.
     */
    private List<HotelRoomBean> roomList = new ArrayList<>();
    /**
     * Read for the keys headimg, name, begin_at, end_at, room_num and people_num, and also passed
     * whole to the presenter and to the order screen.
     */
    private Map<String, Object> extraMap;
    private HotelReservationBean reservationBean;

    private void bindHotelInfo() {
        // Extra keys must match the ones written in startMe.
        extraMap = (Map<String, Object>) getIntent().getSerializableExtra("map");
        reservationBean = (HotelReservationBean) getIntent().getSerializableExtra("hotelReservationBean");

        // 设置房间列表适配器
        roomAdapter = new HotelDetailRoomAdapter(this, roomList, reservationBean);
        rcvRoom.setAdapter(roomAdapter);
        // Vertical scrolling is switched off in the layout manager, so the room list does not
        // scroll on its own.
        rcvRoom.setLayoutManager(new FullyLinearLayoutManager(this, RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        roomAdapter.setListener(new HotelDetailRoomAdapter.OnRoomClickListener() {
            @Override
            public void onPriceClick(int roomPosition, int pricePosition) {
                // roomPosition picks the room and pricePosition picks one of its rates; for
                // example (1, 0) selects the first rate of the second room.
                HotelRoomPriceBean roomPriceBean = roomList.get(roomPosition).getRate().get(pricePosition);
                HotelOrderpreActivity.startMe(HotelDetailActivity.this, extraMap, roomPriceBean, roomList.get(roomPosition), reservationBean);
            }

            @Override
            public void onRoomClick(int position) {
                Intent intent = new Intent(HotelDetailActivity.this, HotelRoomDetailActivity.class);
                // Each value is concatenated with "" so every extra is a String, and a null getter
                // result arrives as the text "null"; the key names, including "floot", must match
                // what the room detail screen reads.
                intent.putExtra("square",""+roomList.get(position).getSquare());
                intent.putExtra("people_num",""+roomList.get(position).getPeople());
                intent.putExtra("floot",""+roomList.get(position).getFloor());
                intent.putExtra("window",""+roomList.get(position).getWindow_type());
                intent.putExtra("bed",""+roomList.get(position).getBed_type());
                intent.putExtra("des",""+roomList.get(position).getDes());
                startActivity(intent);
            }
        });

        // 设置头部信息
        ImageLoader.loadRoundedUrl(this, (extraMap.get("headimg") == null ? "" : extraMap.get("headimg").toString()), ivHead, 6);
        // Only headimg falls back to an empty string; name and the keys below are converted with
        // toString directly, so they must be present in the map.
        tvName.setText(extraMap.get("name").toString());
        // Values X and Y for begin_at and end_at show as "X至Y".
        tvDate.setText(extraMap.get("begin_at").toString() + "至" + extraMap.get("end_at").toString());
        // With room_num 2 and people_num 3 this shows "2间客房，3位宾客".
        tvNum.setText(extraMap.get("room_num").toString() + "间客房，" + extraMap.get("people_num").toString() + "位宾客");

        // 设置住店必读
        if (TextUtils.isEmpty(reservationBean.getNotice())) {
            tvDesc.setVisibility(View.GONE);
        } else {
            tvDesc.setVisibility(View.VISIBLE);
            // Two leading spaces: the first character is covered by the icon span below, and the
            // second stays as a gap between the icon and the text.
            SpannableString spannableString = new SpannableString("  " + reservationBean.getNotice());
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_hotel_desc);
            // ImageSpan draws the drawable within its bounds, so without these bounds the icon
            // would have no size.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            // The span covers only index 0, which replaces the first padding space with the icon.
            spannableString.setSpan(new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE), 0, 1, 0);

            tvDesc.setText(spannableString);
        }

        // 获取房间列表
        getPresenter().loadRoomTypes(extraMap);
    }

    /**
     * The map is cast to Serializable, so the caller must pass a map type that implements it, or
     * the cast fails.
     */
    public static void startMe(Context context, Map<String, Object> extraMap, HotelReservationBean reservationBean) {
        Intent intent = new Intent(context, HotelDetailActivity.class);
        intent.putExtra("map", (Serializable) extraMap);
        intent.putExtra("hotelReservationBean", reservationBean);
        context.startActivity(intent);
    }

    @OnClick(R.id.iv_back)
    public void onBackClicked() {
        finish();
    }

    @OnClick(R.id.tv_date)
    public void onDateClicked() {
        // Both handlers make the same removeToActivity call and differ only in the event key they
        // post.
        BaseApplication.removeToActivity("SelectDateActivity");
        EventBus.getDefault().post(new EventBusMessage("EVENT_BUS_DATE_POP", null));
    }

    @OnClick(R.id.tv_num)
    public void onNumClicked() {
        BaseApplication.removeToActivity("SelectDateActivity");
        EventBus.getDefault().post(new EventBusMessage("EVENT_BUS_PEOPLE_POP", null));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The @BindView fields stay null until this call binds them.
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onSuccess(String type, Object object) {
        super.onSuccess(type, object);
        switch (type) {
            case "TYPE_HOTEL_ROOM_TYPE":
                // The field is replaced rather than refilled, so callbacks see the new list; with
                // 3 rooms the label reads "3房间类型". Other result types are ignored.
                roomList = (List<HotelRoomBean>) object;
                tvRoomNum.setText(roomList.size() + "房间类型");
                roomAdapter.setData(roomList);
                break;
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_hotel_detail;
    }

    @Override
    public void initData() {
        initFlags();
        // bindHotelInfo reads the intent, builds the adapter and starts the room load, in that
        // order.
        bindHotelInfo();
    }

    private void initFlags() {

    }

    @Override
    public void initView() {
        StatusBarUtils.fitStatusBarLayout(this, rlMain);
    }

    @Override
    public HotelPresenterImpl createPresenter() {
        return new HotelPresenterImpl();
    }
}
