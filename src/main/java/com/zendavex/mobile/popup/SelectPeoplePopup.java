/*
 * Lets the user pick a number of rooms and guests with plus and minus buttons, keeping guest plus
 * disabled once guests reach twice the rooms. The four step handlers share roomCount and
 * peopleCount. Each handler updates its count, switches button icons and enabled state, refreshes
 * the counter and summary labels, and reports the new pair to the OnPeopleConfirmListener
 * immediately. The confirm button reports the pair once more after dismissing, but only when
 * guests do not exceed twice the rooms.
 */
package com.zendavex.mobile.popup;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.base.BasePopupWindow;
import com.elnorix.framework.util.ToastUtils;

public class SelectPeoplePopup extends BasePopupWindow {

    private TextView roomNumTopText;
    private TextView peopleNumTopText;
    private TextView roomMinusButton;
    private TextView roomNumText;
    private TextView roomPlusButton;
    private TextView peopleMinusButton;
    private TextView peopleNumText;
    private TextView peoplePlusButton;
    private TextView confirmText;
    private OnPeopleConfirmListener listener;

    /**
     * Both counts start at 1. Neither can go below 0 through the buttons, because each minus
     * button is disabled when its count reaches 0.
     */
    private int roomCount = 1;
    private int peopleCount = 1;
    private View contentView;
    private Context context;

    public interface OnPeopleConfirmListener{
        void onConfirm(int rooms, int people);
    }

    public SelectPeoplePopup(Activity context) {
        super(context);
        contentView = LayoutInflater.from(context).inflate(R.layout.pop_select_people_num,null);
        this.context = context;
        initViews();
        bindListeners();
        setContentView(contentView);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.MyPopwindowStyle);
    }

    private void bindListeners() {
        //减少房间数量
        roomMinusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                roomCount -- ;
                // At 0 rooms the room minus button gets the zero icon and is disabled.
                if(roomCount == 0){
                    roomMinusButton.setBackgroundResource(R.mipmap.icon_zero);
                    roomMinusButton.setEnabled(false);
                }
                roomNumText.setText(""+roomCount);
                roomNumTopText.setText(roomCount+"间客房");
                // Removing a room lowers the guest limit. With 3 guests and rooms going from 2 to
                // 1, the limit falls from 4 to 2, so guest plus is disabled; the 3 guests remain,
                // and confirm will refuse them.
                if(peopleCount >= roomCount * 2){
                    peoplePlusButton.setBackgroundResource(R.mipmap.icon_zero);
                    peoplePlusButton.setEnabled(false);
                }
                listener.onConfirm(roomCount,peopleCount);
            }
        });

        //增加房间数量
        roomPlusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                roomCount ++ ;
                // An increment from 0 or more always gives a positive count, so room minus is
                // re-enabled on every press.
                if(roomCount > 0){
                    roomMinusButton.setBackgroundResource(R.mipmap.icon_minus);
                    roomMinusButton.setEnabled(true);
                }
                roomNumText.setText(""+roomCount);
                roomNumTopText.setText(roomCount+"间客房");
                // Adding a room raises the limit. With 2 guests and rooms going from 1 to 2, the
                // limit becomes 4, so guest plus is enabled again.
                if(peopleCount < roomCount * 2){
                    peoplePlusButton.setBackgroundResource(R.mipmap.icon_plus);
                    peoplePlusButton.setEnabled(true);
                }
                listener.onConfirm(roomCount,peopleCount);
            }
        });

        //减少客户数量
        peopleMinusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                peopleCount -- ;
                if(peopleCount == 0){
                    peopleMinusButton.setBackgroundResource(R.mipmap.icon_zero);
                    peopleMinusButton.setEnabled(false);
                }
                // Falling below twice the rooms re-enables guest plus, for example with 2 rooms
                // when guests drop from 4 to 3.
                if(peopleCount < roomCount * 2){
                    peoplePlusButton.setBackgroundResource(R.mipmap.icon_plus);
                    peoplePlusButton.setEnabled(true);
                }
                peopleNumText.setText("" + peopleCount);
                peopleNumTopText.setText(peopleCount+"位宾客");
                listener.onConfirm(roomCount,peopleCount);
            }
        });

        //增加客户数量
        peoplePlusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                peopleCount ++ ;
                // Any increment leaves the guest count positive, so guest minus is re-enabled.
                if(peopleCount > 0){
                    peopleMinusButton.setBackgroundResource(R.mipmap.icon_minus);
                    peopleMinusButton.setEnabled(true);
                }
                // Reaching exactly twice the rooms disables guest plus, so this button cannot push
                // guests past the limit; only removing rooms can leave guests above it.
                if(peopleCount == roomCount * 2){
                    peoplePlusButton.setBackgroundResource(R.mipmap.icon_zero);
                    peoplePlusButton.setEnabled(false);
                }
                peopleNumText.setText(""+peopleCount);
                peopleNumTopText.setText(peopleCount+"位宾客");
                listener.onConfirm(roomCount,peopleCount);
            }
        });

        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Catches the state that room minus can create: with 1 room and 3 guests, 3
                // exceeds 2, so the toast is shown and the popup stays open.
                if(peopleCount > roomCount * 2){
                    ToastUtils.show("您选择的客户人数超过房间限制人数，1间房最多2人。");
                    return;
                }
                // The popup is dismissed before the final pair is reported to the listener.
                dismiss();
                listener.onConfirm(roomCount,peopleCount);
            }
        });

    }

    private void initViews() {
        roomNumTopText = contentView.findViewById(R.id.tv_room_num_top);
        peopleNumTopText = contentView.findViewById(R.id.tv_people_num_top);
        roomMinusButton = contentView.findViewById(R.id.iv_room_minus);
        roomNumText = contentView.findViewById(R.id.tv_room_num);
        roomPlusButton = contentView.findViewById(R.id.iv_room_plus);
        peopleMinusButton = contentView.findViewById(R.id.iv_people_minus);
        peopleNumText = contentView.findViewById(R.id.tv_people_num);
        peoplePlusButton = contentView.findViewById(R.id.iv_people_plus);
        confirmText = contentView.findViewById(R.id.tv_confirm);

    }

    public void setListener(OnPeopleConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        super.setOnDismissListener(onDismissListener);
    }

}
