/*
 * Formats a Calendar as year-month-day hour:minute text, and opens wheel pickers from the
 * Android-PickerView library. The pickers cover an option list, a time, a date, a date with time,
 * and a date with seconds. Each picker method builds its view and shows it at once. The user's
 * choice comes back through one of the two listener interfaces at the end: OptionSelectListener
 * gets the chosen string and its index, and DateSelectListener gets a Date. All pickers set
 * outside-cancel off, so tapping outside does not close them.
 */
package com.elnorix.framework.util;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 日期格式化与选择器工具类
 */
public class DateTimeUtils {

    private static Calendar calendar = Calendar.getInstance();

    /**
     * Month, day, hour and minute are padded to two digits; the year is written as the Calendar
     * gives it, and seconds are dropped.
     */
    public static String formatDateTime(Calendar calendar) {
        // Calendar.MONTH counts from 0, so adding 1 turns January's 0 into 1, which is then
        // written "01".
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // HOUR_OF_DAY is the 24-hour field, so 3 PM is written "15" and 9 AM "09".
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        StringBuilder dateTime = new StringBuilder(calendar.get(Calendar.YEAR) + "-");
        if (month < 10) {
            dateTime.append("0");
            dateTime.append(month);
            dateTime.append("-");
        } else {
            dateTime.append(month);
            dateTime.append("-");
        }
        if (day < 10) {
            dateTime.append("0");
            dateTime.append(day);
            dateTime.append(" ");
        } else {
            dateTime.append(day);
            dateTime.append(" ");
        }
        if (hour < 10) {
            dateTime.append("0");
            dateTime.append(hour);
            dateTime.append(":");
        } else {
            dateTime.append(hour);
            dateTime.append(":");
        }
        if (minute < 10) {
            dateTime.append("0");
            dateTime.append(minute);
        } else {
            dateTime.append(minute);
        }
        return dateTime.toString();
    }

    /**
     * Shows a picker styled with province, city and district labels, starting on index 1 in each
     * of the three columns.
     */
    public static void showAddressPicker(Context context, List<String> options, DateSelectListener listener) {
        com.bigkoo.pickerview.view.OptionsPickerView picker = new OptionsPickerBuilder(context, new com.bigkoo.pickerview.listener.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
            }
        }).setSubmitText("确定").setCancelText("取消").setTitleText("城市选择").setSubCalSize(18).setTitleSize(20).setTitleColor(Color.BLACK).setSubmitColor(Color.BLUE).setCancelColor(Color.BLUE).setTitleBgColor(0xff333333).setBgColor(Color.BLACK).setContentTextSize(18).setLabels("省", "市", "区").setCyclic(false, false, false).setSelectOptions(1, 1, 1).setOutSideCancelable(false).build();
        picker.show();
    }

    /**
     * Shows a one-column picker over the given strings, starting on index 0.
     */
    public static void showOptionPicker(Context context, List<String> list, OptionSelectListener listener) {
        com.bigkoo.pickerview.view.OptionsPickerView pickerView = new OptionsPickerBuilder(context, new com.bigkoo.pickerview.listener.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Only the first column exists here, so options1 is the row the user confirmed and
                // list.get(options1) is the string shown in that row.
                listener.onOptionSelected(list.get(options1), options1);
            }
        }).setSelectOptions(0).setOutSideCancelable(false).setTitleColor(0xff979797).setSubmitColor(0xff979797).setCancelColor(0xff979797).setDividerColor(Color.WHITE).setCyclic(false, false, false).setCancelText("取消").setContentTextSize(16).setSubmitText("确定").setSubCalSize(16).setContentTextSize(18).setSubmitColor(0xff979797).setCancelColor(0xff979797).setTitleBgColor(Color.WHITE).setBgColor(Color.WHITE).build();
        // setPicker supplies the wheel's items from the same list that the callback reads from.
        pickerView.setPicker(list);
        pickerView.show();
    }

    /**
     * The setType flags follow the label order year, month, day, hour, minute, second, so only the
     * hour and minute wheels are shown.
     */
    public static void showTimePicker(Context context, DateSelectListener listener) {
        com.bigkoo.pickerview.view.TimePickerView pickerView = new com.bigkoo.pickerview.builder.TimePickerBuilder(context, new com.bigkoo.pickerview.listener.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                listener.onDateSelected(date);
            }
        }).setType(new boolean[]{false, false, false, true, true, false}).setCancelText("取消").setContentTextSize(16).setSubmitText("确定").setSubCalSize(16).setContentTextSize(18).setTitleSize(18).setOutSideCancelable(false).setTitleColor(0xff979797).setSubmitColor(0xff979797).setCancelColor(0xff979797).setTitleBgColor(Color.WHITE).setBgColor(Color.WHITE).setLabel("年", "月", "日", "时", "分", "秒").isCenterLabel(false).isDialog(false).build();
        // The wheels start on the current time.
        pickerView.setDate(Calendar.getInstance());
        pickerView.show();
    }

    /**
     * Shows year, month and day wheels limited to the range from startDate to endDate, starting on
     * today.
     */
    public static void showDatePicker(Context context, DateSelectListener listener) {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Calendar.set(year, month, day) changes only those fields, so the range bounds keep the
        // current time of day.
        startDate.set(1990, 1, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2040, 1, 1);

        com.bigkoo.pickerview.view.TimePickerView pickerView = new com.bigkoo.pickerview.builder.TimePickerBuilder(context, new com.bigkoo.pickerview.listener.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                listener.onDateSelected(date);
            }
        }).setType(new boolean[]{true, true, true, false, false, false}).setCancelText("取消").setContentTextSize(16).setSubmitText("确定").setSubCalSize(16).setContentTextSize(18).setTitleSize(18).setOutSideCancelable(false).setTitleColor(0xff979797).setSubmitColor(0xff979797).setCancelColor(0xff979797).setTitleBgColor(Color.WHITE).setBgColor(Color.WHITE).setRangDate(startDate, endDate).setDate(selectedDate).setLabel("年", "月", "日", null, null, null).isCenterLabel(false).isDialog(false).build();
        // Sets the shown date to now again after build, the same moment selectedDate already gave
        // the builder.
        pickerView.setDate(Calendar.getInstance());
        pickerView.show();
    }

    /**
     * Uses the same range and start as showDatePicker, with hour and minute wheels added; seconds
     * stay hidden.
     */
    public static void showDateTimePicker(Context context, DateSelectListener listener) {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(1990, 1, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2040, 1, 1);

        com.bigkoo.pickerview.view.TimePickerView pickerView = new com.bigkoo.pickerview.builder.TimePickerBuilder(context, new com.bigkoo.pickerview.listener.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                listener.onDateSelected(date);
            }
        }).setType(new boolean[]{true, true, true, true, true, false}).setCancelText("取消").setContentTextSize(16).setSubmitText("确定").setSubCalSize(16).setContentTextSize(18).setTitleSize(18).setOutSideCancelable(false).setTitleColor(0xff979797).setSubmitColor(0xff979797).setCancelColor(0xff979797).setTitleBgColor(Color.WHITE).setBgColor(Color.WHITE).setRangDate(startDate, endDate).setDate(selectedDate).setLabel("年", "月", "日", "时", "分", "秒").isCenterLabel(false).isDialog(false).build();
        pickerView.setDate(Calendar.getInstance());
        pickerView.show();
    }

    /**
     * Like showDateTimePicker, but every setType flag is true, so a seconds wheel is shown as
     * well.
     */
    public static void showFullDatePicker(Context context, DateSelectListener listener) {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(1990, 1, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2040, 1, 1);

        com.bigkoo.pickerview.view.TimePickerView pickerView = new com.bigkoo.pickerview.builder.TimePickerBuilder(context, new com.bigkoo.pickerview.listener.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                listener.onDateSelected(date);
            }
        }).setType(new boolean[]{true, true, true, true, true, true}).setCancelText("取消").setContentTextSize(16).setSubmitText("确定").setSubCalSize(16).setContentTextSize(18).setTitleSize(18).setOutSideCancelable(false).setTitleColor(0xff979797).setSubmitColor(0xff979797).setCancelColor(0xff979797).setTitleBgColor(Color.WHITE).setBgColor(Color.WHITE).setRangDate(startDate, endDate).setDate(selectedDate).setLabel("年", "月", "日", "时", "分", "秒").isCenterLabel(false).isDialog(false).build();
        pickerView.setDate(Calendar.getInstance());
        pickerView.show();
    }

    /**
     * Receives the Date built from the picker's wheels once the user confirms.
     */
    public interface DateSelectListener {
        void onDateSelected(Date date);
    }

    /**
     * Receives the chosen string together with its position in the list given to showOptionPicker.
     */
    public interface OptionSelectListener {
        void onOptionSelected(String option, int index);
    }
}
