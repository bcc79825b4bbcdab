package com.elnorix.framework.util;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.bigkoo.pickerview.c.a_2;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 日期格式化与选择器工具类
 */
public class DateTimeUtils {

    private static Calendar calendar = Calendar.getInstance();

    /**
     * Produces year-MM-dd HH:mm in 24-hour time. Month, day, hour and minute are zero-padded to
     * two digits, but the year is not. Calendar.MONTH counts from 0, hence the +1, so March gives
     * 03.
     */
    public static String formatDateTime(Calendar calendar) {
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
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

    public static void showAddressPicker(Context context, List<String> options, DateSelectListener listener) {
        com.bigkoo.pickerview.g.b_2 picker = new a_2(context, new com.bigkoo.pickerview.e.e_2() {
            @Override
            public void a(int options1, int options2, int options3, View v) {
            }
        }).B("确定").j("取消").I("城市选择").z(18).H(20).G(Color.BLACK).A(Color.BLUE).i(Color.BLUE).F(0xff333333).h(Color.BLACK).k(18).q("省", "市", "区").l(false, false, false).y(1, 1, 1).u(false).b();
        picker.x();
    }

    /**
     * The callback maps the chosen index back to its string in list. A null listener throws only
     * when a choice is confirmed.
     */
    public static void showOptionPicker(Context context, List<String> list, OptionSelectListener listener) {
        com.bigkoo.pickerview.g.b_2 pickerView = new a_2(context, new com.bigkoo.pickerview.e.e_2() {
            @Override
            public void a(int options1, int options2, int options3, View v) {
                listener.onOptionSelected(list.get(options1), options1);
            }
        }).w(0).u(false).G(0xff979797).A(0xff979797).i(0xff979797).n(Color.WHITE).l(false, false, false).j("取消").k(16).B("确定").z(16).k(18).A(0xff979797).i(0xff979797).F(Color.WHITE).h(Color.WHITE).b();
        pickerView.G(list);
        pickerView.x();
    }

    /**
     * A null listener throws only when a time is confirmed, not when the picker opens.
     */
    public static void showTimePicker(Context context, DateSelectListener listener) {
        com.bigkoo.pickerview.g.c_2 pickerView = new com.bigkoo.pickerview.c.b_2(context, new com.bigkoo.pickerview.e.g_2() {
            @Override
            public void a(Date date, View v) {
                listener.onDateSelected(date);
            }
        }).J(new boolean[]{false, false, false, true, true, false}).j("取消").k(16).A("确定").y(16).k(18).H(18).v(false).G(0xff979797).z(0xff979797).i(0xff979797).F(Color.WHITE).h(Color.WHITE).r("年", "月", "日", "时", "分", "秒").d(false).f(false).b();
        pickerView.I(Calendar.getInstance());
        pickerView.x();
    }

    public static void showDatePicker(Context context, DateSelectListener listener) {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Calendar months count from 0, so month 1 is February. set leaves hour, minute and second
        // at the current clock values.
        startDate.set(1990, 1, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2040, 1, 1);

        com.bigkoo.pickerview.g.c_2 pickerView = new com.bigkoo.pickerview.c.b_2(context, new com.bigkoo.pickerview.e.g_2() {
            @Override
            public void a(Date date, View v) {
                // The Date is passed on as is. formatDateTime can render it once it is put into a
                // Calendar.
                listener.onDateSelected(date);
            }
        }).J(new boolean[]{true, true, true, false, false, false}).j("取消").k(16).A("确定").y(16).k(18).H(18).v(false).G(0xff979797).z(0xff979797).i(0xff979797).F(Color.WHITE).h(Color.WHITE).x(startDate, endDate).l(selectedDate).r("年", "月", "日", null, null, null).d(false).f(false).b();
        pickerView.I(Calendar.getInstance());
        pickerView.x();
    }

    public static void showDateTimePicker(Context context, DateSelectListener listener) {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Same bounds as showDatePicker: month 1 is February, and the time of day is taken from
        // the current clock.
        startDate.set(1990, 1, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2040, 1, 1);

        com.bigkoo.pickerview.g.c_2 pickerView = new com.bigkoo.pickerview.c.b_2(context, new com.bigkoo.pickerview.e.g_2() {
            @Override
            public void a(Date date, View v) {
                listener.onDateSelected(date);
            }
        }).J(new boolean[]{true, true, true, true, true, false}).j("取消").k(16).A("确定").y(16).k(18).H(18).v(false).G(0xff979797).z(0xff979797).i(0xff979797).F(Color.WHITE).h(Color.WHITE).x(startDate, endDate).l(selectedDate).r("年", "月", "日", "时", "分", "秒").d(false).f(false).b();
        pickerView.I(Calendar.getInstance());
        pickerView.x();
    }

    public static void showFullDatePicker(Context context, DateSelectListener listener) {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Same bounds as showDatePicker: month 1 is February, and the time of day is taken from
        // the current clock.
        startDate.set(1990, 1, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2040, 1, 1);

        com.bigkoo.pickerview.g.c_2 pickerView = new com.bigkoo.pickerview.c.b_2(context, new com.bigkoo.pickerview.e.g_2() {
            @Override
            public void a(Date date, View v) {
                listener.onDateSelected(date);
            }
        }).J(new boolean[]{true, true, true, true, true, true}).j("取消").k(16).A("确定").y(16).k(18).H(18).v(false).G(0xff979797).z(0xff979797).i(0xff979797).F(Color.WHITE).h(Color.WHITE).x(startDate, endDate).l(selectedDate).r("年", "月", "日", "时", "分", "秒").d(false).f(false).b();
        pickerView.I(Calendar.getInstance());
        pickerView.x();
    }

    public interface DateSelectListener {
        void onDateSelected(Date date);
    }

    public interface OptionSelectListener {
        void onOptionSelected(String option, int index);
    }
}
