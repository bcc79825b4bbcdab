// Stand-in for Android-PickerView's PickerOptions: the settings a builder gathers for its picker.
package com.bigkoo.pickerview.configure;

import android.graphics.Color;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {
    public OnTimeSelectListener timeSelectListener;
    public OnOptionsSelectListener optionsSelectListener;

    public String textContentCancel = "取消";
    public String textContentConfirm = "确定";
    public String textContentTitle = "";
    public int textColorCancel = Color.BLUE;
    public int textColorConfirm = Color.BLUE;
    public int textColorTitle = Color.BLACK;
    public int textColorCenter = Color.BLACK;
    public int bgColorTitle = Color.LTGRAY;
    public int bgColorWheel = Color.WHITE;
    public int textSizeSubmitCancel = 17;
    public int textSizeTitle = 18;
    public int textSizeContent = 18;
    public boolean cancelable = true;
    public boolean isDialog;
    /**
     * One flag serves every wheel here, where the library keeps a separate flag per wheel.
     */
    public boolean cyclic;

    // time picker
    public boolean[] type = {true, true, true, false, false, false};
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
    public String[] labels = new String[6];

    // options picker
    public int option1;
}
