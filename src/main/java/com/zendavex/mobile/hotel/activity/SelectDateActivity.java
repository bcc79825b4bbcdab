/*
 * Collects a hotel search (destination, check-in and check-out dates, room and guest counts, price
 * type with an agreement code or work number) and sends it to the presenter's loadReservations. On
 * a non-empty result it opens SelectHotelActivity with the found hotels and the same request map.
 * The destination comes back through onActivityResult from SelectAddressActivity as either one
 * hotel or a city with its hotel list. Confirming then either submits directly, shows a
 * confirmation text first, or asks the user to pick a hotel from that city list. The date and
 * people popups open from taps, from sticky EventBus messages, and once on start.
 */
package com.zendavex.mobile.hotel.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.hotel.api.HotelPresenterImpl;
import com.zendavex.mobile.popup.SelectDatePopup;
import com.zendavex.mobile.popup.SelectHotelPopup;
import com.zendavex.mobile.popup.SelectPeoplePopup;
import com.zendavex.mobile.hotel.bean.HotelBean;
import com.zendavex.mobile.hotel.bean.HotelReservationBean;
import com.elnorix.framework.base.BaseMvpActivity;
import com.elnorix.framework.base.MvpView;
import com.elnorix.framework.event.EventBusMessage;
import com.elnorix.framework.util.DateTimeUtils;
import com.elnorix.framework.util.PreferencesHelper;
import com.elnorix.framework.util.StatusBarUtils;
import com.elnorix.framework.util.ToastUtils;
import com.elnorix.framework.widget.ConfirmDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectDateActivity extends BaseMvpActivity<MvpView, HotelPresenterImpl> {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_date1)
    TextView tvDate1;
    @BindView(R.id.tv_date2)
    TextView tvDate2;
    @BindView(R.id.tv_people_num)
    TextView tvPeopleNum;
    @BindView(R.id.tv_id_type)
    TextView tvIdType;

    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.et_id)
    EditText etId;

    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    @BindView(R.id.root_view)
    RelativeLayout rootView;

    /**
     * Each popup is created on first show and reused afterwards; its listener is set again on
     * every show.
     */
    private SelectDatePopup datePicker;
    private SelectPeoplePopup peoplePicker;
    private SelectHotelPopup hotelPicker;
    /**
     * Positions map to idType in showIdTypeDialog as 0 -> "", 1 -> "0", 2 -> "3", 3 -> "1", 4 ->
     * "4". Positions 2 to 4 exist only when initView appends them for a user with a work number.
     */
    private List<String> idTypeOptions = new ArrayList<>();

    /**
     * These start at 1 to match the initial label set in initView, and the people popup overwrites
     * them.
     */
    private int roomNum = 1;
    private int peopleNum = 1;

    /**
     * Both stay null until the date popup confirms, and onConfirmClicked refuses to submit while
     * either is empty.
     */
    private String startDate;
    private String endDate;
    /**
     * An empty hotelId means no specific hotel. It is set by a single-hotel address result or by
     * the hotel popup.
     */
    private String hotelId = "";
    private String cityCode = "";

    private String idType = "";

    /**
     * True once a specific hotel is chosen. onConfirmClicked uses it to choose between the
     * confirmation step and the hotel picker.
     */
    private boolean isContractHotel = false;

    private HotelBean selectedHotel;
    /**
     * The city's hotels from the address result, used as the source list for the hotel popup.
     */
    private List<HotelBean> hotelList;

    private ConfirmDialog confirmDialog;

    /**
     * When selectAddr is true, initData opens the address screen immediately on top of this one.
     */
    public static void startMe(Context context, boolean selectAddr) {
        Intent intent = new Intent(context, SelectDateActivity.class);
        intent.putExtra("selectAddr", selectAddr);
        context.startActivity(intent);
    }

    /**
     * The caller receives this activity's result under request code 1000.
     */
    public static void startMeForResult(Activity context, boolean selectAddr) {
        Intent intent = new Intent(context, SelectDateActivity.class);
        intent.putExtra("selectAddr", selectAddr);
        context.startActivityForResult(intent, 1000);
    }

    /**
     * The subscription is sticky, so a message posted before registration in initView is still
     * delivered once registered. It runs on the main thread because it shows popups, and messages
     * other than the two listed are ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void Event(EventBusMessage eventBusMessage) {
        String message = eventBusMessage.getMessage();
        switch (message) {
            case "EVENT_BUS_DATE_POP":
                showDatePicker();
                break;
            case "EVENT_BUS_PEOPLE_POP":
                showPeopleNumPicker();
                break;
        }
    }

    @Override
    public void initData() {
        initViewsOnce();
        initListenersOnce();

        // Posting delays the popup until rootView is attached and laid out, because the popup is
        // anchored to it.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                showDatePicker();
            }
        });

        // The chosen destination returns through onActivityResult with request code 1000.
        if (getIntent().getBooleanExtra("selectAddr", false)) {
            SelectAddressActivity.startMeForResult(SelectDateActivity.this, 1000);
        }
    }

    @Override
    public void initView() {
        // Registering here means any pending sticky date or people message opens its popup
        // straight away. onDestroy unregisters.
        EventBus.getDefault().register(this);

        StatusBarUtils.fitStatusBarMargin(this, ivBack);

        // These two options are always present, at positions 0 and 1.
        idTypeOptions.add("最优选价");
        idTypeOptions.add("公司协议价");

        tvPeopleNum.setText("1间客房，1位宾客");
        // A user with a non-empty work number starts on the employee price (idType "1") with the
        // number filled in and locked. Three more options are appended, giving five entries that
        // match the positions handled in showIdTypeDialog.
        if (GEApplication.getInstance().getToken() != null) {
            if (!TextUtils.isEmpty(GEApplication.getInstance().getToken().getWorkNo())) {
                idType = "1";
                etId.setText(GEApplication.getInstance().getToken().getWorkNo());
                tvIdType.setText("员工价");
                etId.setVisibility(View.VISIBLE);
                view2.setVisibility(View.VISIBLE);
                etId.setEnabled(false);

                idTypeOptions.add("云杉差旅价");
                idTypeOptions.add("员工价");
                idTypeOptions.add("员工亲友价");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches read extras from data. Any other result code, such as a cancelled pick,
        // leaves the current destination unchanged.
        if (requestCode == 1000) {
            // 10001: a single hotel was picked; 10002: a city with its hotel list was picked
            if (resultCode == 10001) {
                isContractHotel = true;
                // A single hotel supplies both hotelId and cityCode. Marking it as a contract
                // hotel sends the next confirm tap to the confirmation step instead of the hotel
                // picker.
                selectedHotel = (HotelBean) data.getSerializableExtra("hotelBean");
                hotelId = selectedHotel.getHotelid();
                cityCode = selectedHotel.getCity_code();
                tvAddress.setText(selectedHotel.getCompany_name());
            } else if (resultCode == 10002) {
                isContractHotel = false;
                // The city code and label are taken from the first element, so the list must not
                // be empty. hotelId is cleared so a previously chosen hotel is not sent with the
                // new city.
                hotelList = (List<HotelBean>) data.getSerializableExtra("hotelList");
                hotelId = "";
                cityCode = hotelList.get(0).getCity_code();
                tvAddress.setText(hotelList.get(0).getCity_name());
            }
        }
    }

    @OnClick(R.id.iv_back)
    public void onBackClicked() {
        finish();
    }

    @OnClick(R.id.tv_confirm)
    public void onConfirmClicked() {
        // The checks run in order, and the first one that fails shows its toast and stops the
        // submit.
        if (TextUtils.isEmpty(startDate)) {
            ToastUtils.showCenterToast("请选择入住日期");
            return;
        }

        if (TextUtils.isEmpty(endDate)) {
            ToastUtils.showCenterToast("请选择离店日期");
            return;
        }

        // The destination is judged by the label text, which only an address result or the hotel
        // popup sets here.
        if (TextUtils.isEmpty(tvAddress.getText().toString())) {
            ToastUtils.showCenterToast("请选择目的地");
            return;
        }

        // For example, the best price (idType "") submits without any code. Agreement price "0"
        // with a chosen hotel goes to showConfirmOrSubmit. With only a city it opens the hotel
        // picker, whose pick sets isContractHotel so the next tap reaches the confirmation step.
        if (TextUtils.isEmpty(idType)) {
            submitReservation();
        } else {
            if (TextUtils.isEmpty(etId.getText().toString())) {
                ToastUtils.showCenterToast("请输入协议码/工号");
                return;
            }

            if (isContractHotel) {
                showConfirmOrSubmit();
            } else {
                showHotelPicker();
            }
        }
    }

    /**
     * The dialog is built once, and its OK button submits the reservation.
     */
    private void showConfirmOrSubmit() {
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(SelectDateActivity.this);
            confirmDialog.setOkListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    submitReservation();
                }
            });
        }
        // The preference key follows idType; for example, "3" reads "ygclj". When the stored text
        // is empty or absent, the dialog is skipped and the request is sent at once.
        String message = "";
        if ("1".equals(idType)) {
            message = PreferencesHelper.getInstance().getString("ygxyj", "");
        } else if ("0".equals(idType)) {
            message = PreferencesHelper.getInstance().getString("gsxyj", "");
        } else if ("3".equals(idType)) {
            message = PreferencesHelper.getInstance().getString("ygclj", "");
        } else if ("4".equals(idType)) {
            message = PreferencesHelper.getInstance().getString("ygqyj", "");
        }
        if (TextUtils.isEmpty(message)) {
            submitReservation();
        } else {
            confirmDialog.setMessage(message);
            confirmDialog.showDialog();
        }
    }

    /**
     * This map is reused across submissions, and each submit overwrites all eight keys. onSuccess
     * also hands this map to SelectHotelActivity as the "map" extra.
     */
    private Map<String, Object> params = new HashMap<>();

    private void submitReservation() {
        // Any exception while building or sending the request is printed and swallowed, so the
        // user sees no message. The result arrives in onSuccess under its tag.
        try {
            params.put("begin_at", startDate);
            params.put("end_at", endDate);
            params.put("room_num", roomNum);//房间数
            params.put("people_num", peopleNum);//人数
            params.put("type", idType);//房价类型：空-最优选价; 0-公司协议价; 1-员工价; 3-差旅价; 4-员工亲友价
            // The code is sent even for the best price, where the field is hidden, carrying
            // whatever text it still holds.
            params.put("code", etId.getText().toString());//协议码或工号
            params.put("hotelid", hotelId);//酒店id
            params.put("city_code", cityCode);//城市code
            getPresenter().loadReservations(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The label and view1 use the same request code, so their result is handled by the same branch
     * in onActivityResult.
     */
    @OnClick({R.id.tv_address, R.id.view1})
    public void onMudidiClicked() {
        Intent intent = new Intent(this, SelectAddressActivity.class);
        startActivityForResult(intent, 1000);

    }

    @OnClick({R.id.tv_date1, R.id.tv_date2})
    public void onDateClicked() {
        showDatePicker();
    }

    @OnClick(R.id.tv_people_num)
    public void onPeopleNumClicked() {
        showPeopleNumPicker();
    }

    @OnClick(R.id.tv_id_type)
    public void onIdTypeClicked(View view) {
        showIdTypeDialog(view);
    }

    private void showIdTypeDialog(View view) {
        DateTimeUtils.showOptionPicker(this, idTypeOptions, new DateTimeUtils.OptionSelectListener() {
            @Override
            public void onOptionSelected(String value, int position) {
                // Hiding the field keeps its text, but with idType empty onConfirmClicked no
                // longer checks it.
                if (position == 0) {
                    idType = "";
                    tvIdType.setText(value);
                    etId.setVisibility(View.GONE);
                    view2.setVisibility(View.GONE);
                } else if (position == 1) {
                    // Agreement price clears and unlocks the field for a code typed by hand.
                    idType = "0";
                    etId.setHint("请输入公司协议码");
                    tvIdType.setText(value);
                    etId.setVisibility(View.VISIBLE);
                    etId.setEnabled(true);
                    etId.setText("");
                    view2.setVisibility(View.VISIBLE);
                } else if (position == 2 || position == 3 || position == 4) {
                    if (position == 2) {
                        idType = "3";
                    } else if (position == 3) {
                        idType = "1";
                    } else if (position == 4) {
                        idType = "4";
                    }
                    // Positions 2 to 4 share one hint. The field is refilled and locked only when
                    // a work number exists; otherwise its previous text and enabled state remain.
                    etId.setHint("请输入员工号");
                    tvIdType.setText(value);
                    etId.setVisibility(View.VISIBLE);
                    view2.setVisibility(View.VISIBLE);
                    if (GEApplication.getInstance().getToken() != null && !TextUtils.isEmpty(GEApplication.getInstance().getToken().getWorkNo())) {
                        etId.setText(GEApplication.getInstance().getToken().getWorkNo());
                        etId.setEnabled(false);
                    }
                }
            }
        });
    }


    private void showDatePicker() {
        if (datePicker == null) {
            datePicker = new SelectDatePopup(this);
        }
        // The raw dates are kept for the request, while the display forms go into the two labels.
        datePicker.setListener(new SelectDatePopup.OnDateConfirmListener() {
            @Override
            public void onConfirm(String startDate, String endDate, String startDateForShow, String endDateForShow) {
                SelectDateActivity.this.startDate = startDate;
                SelectDateActivity.this.endDate = endDate;
                tvDate1.setText(startDateForShow);
                tvDate2.setText(endDateForShow);
            }
        });
        datePicker.showPopup(rootView);
    }

    private void showPeopleNumPicker() {
        if (peoplePicker == null) {
            peoplePicker = new SelectPeoplePopup(this);
        }
        peoplePicker.setListener(new SelectPeoplePopup.OnPeopleConfirmListener() {
            @Override
            public void onConfirm(int roomCount, int personCount) {
                roomNum = roomCount;
                peopleNum = personCount;
                // For example, 2 rooms and 3 guests produce the label "2间客房，3位宾客".
                tvPeopleNum.setText(roomNum + "间客房，" + peopleNum + "位宾客");
            }
        });
        peoplePicker.showPopup(rootView);
    }

    private void showHotelPicker() {
        if (hotelPicker == null) {
            hotelPicker = new SelectHotelPopup(this);
        }
        // The popup is refilled from the current city list on every show.
        hotelPicker.showHotels(hotelList);
        hotelPicker.setListener(new SelectHotelPopup.OnHotelSelectListener() {
            @Override
            public void onHotelSelected(HotelBean hotelBean) {
                // Picking a hotel sets hotelId and the label but keeps the cityCode from the city
                // result.
                isContractHotel = true;
                selectedHotel = hotelBean;
                hotelId = selectedHotel.getHotelid();
                tvAddress.setText(selectedHotel.getCompany_name());
            }
        });
        hotelPicker.showPopup(rootView);
    }

    private void initViewsOnce() {
    }

    private void initListenersOnce() {
    }

    @Override
    public int getLayout() {
        return R.layout.activity_select_date;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onSuccess(String tag, Object o) {
        super.onSuccess(tag, o);
        switch (tag) {
            case "TYPE_HOTEL_RESERVATION":
                List<HotelReservationBean> list = (List<HotelReservationBean>) o;
                // A null or empty result shows a toast and keeps the user on this screen to change
                // the criteria.
                if (list == null ||
                        list.size() == 0) {
                    ToastUtils.showCenterToast("没有可预订的酒店，请修改信息后重试");
                    return;
                }
                Intent intent = new Intent(SelectDateActivity.this, SelectHotelActivity.class);
                // SelectHotelActivity reads these two extras under the keys "list" and "map".
                intent.putExtra("list", (Serializable) list);
                intent.putExtra("map", (Serializable) params);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The guard keeps unregister from throwing if the activity never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public HotelPresenterImpl createPresenter() {
        return new HotelPresenterImpl();
    }
}
