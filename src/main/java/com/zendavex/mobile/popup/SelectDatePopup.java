/*
 * Shows a calendar in a popup where the user picks a check-in and check-out day range, limited to
 * today through the same month and day in year 2200. The popup registers itself as the
 * CalendarView's month, range and intercept listener. Month changes update the header label, and
 * range picks fill the check-in and check-out labels and the night count. The confirm button reads
 * the chosen range back from the CalendarView and passes four formatted strings to the
 * OnDateConfirmListener, then dismisses. startCalendar carries the range start from the first pick
 * to the second so the night count can be computed, and setListener must have been called before
 * confirming.
 */
package com.zendavex.mobile.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.haibin.calendarview.CalendarUtil;
import com.zendavex.mobile.R;
import com.zendavex.mobile.base.BasePopupWindow;
import com.elnorix.framework.util.ChineseNumberUtils;
import com.elnorix.framework.util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SelectDatePopup extends BasePopupWindow implements CalendarView.OnMonthChangeListener, CalendarView.OnCalendarRangeSelectListener, CalendarView.OnCalendarInterceptListener {

    private TextView checkinDateText;
    private TextView checkoutDateText;
    private TextView monthText;
    private TextView preMonthButton;
    private TextView nextMonthButton;
    private TextView confirmThreeText;
    private TextView confirmText;  //确认日期和关闭日历
    private CalendarView calendarView;
    private OnDateConfirmListener listener;
    /**
     * Start day of the current range, saved by the first range callback so the end callback can
     * count nights against it.
     */
    private Calendar startCalendar;  //日历Model
    private View contentView;
    private Context context;
    /**
     * Labels indexed by Calendar.getWeek(); index 0 holds the Sunday label, so the week value must
     * lie in 0 to 6.
     */
    private static final String[] WEEK_NAMES = new String[]{"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    public interface DateSelectCallback{

    }

    /**
     * initViews must run before bindListeners, because the click handlers are attached to the
     * views that initViews looks up in the inflated layout.
     */
    public SelectDatePopup(Activity context) {
        super(context);
        contentView = LayoutInflater.from(context).inflate(R.layout.pop_select_date,null);
        this.context = context;
        initViews();
        bindListeners();
        setContentView(contentView);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.MyPopwindowStyle);
    }

    /**
     * Builds a new SimpleDateFormat from the given pattern on every call and formats the
     * epoch-millisecond value with the default locale and time zone.
     */
    public static String formatDate(long milSecond, String pattern) {
        Date date = new Date(milSecond);
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(date);
    }

    private void bindListeners() {
        preMonthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calendarView.scrollToPre();
            }
        });

        nextMonthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calendarView.scrollToNext();
            }
        });

        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The range lists the selected days from start to end. Fewer than two entries
                // means only a check-in day is chosen, so the user is prompted for check-out and
                // the popup stays open.
                List<Calendar> calendarRange = calendarView.getSelectCalendarRange();
                if(calendarRange.size() < 2){
                    ToastUtils.show("请选择退房日期");
                    return;
                }

                // Zero-pads month and day to two digits by hand: month 3 and day 7 give "03-07",
                // and month 12 and day 25 give "12-25".
                String checkinDateNum =
                        (calendarRange.get(0).getMonth() > 9 ? calendarRange.get(0).getMonth()+"" : "0"+calendarRange.get(0).getMonth())
                                +"-"
                                +(calendarRange.get(0).getDay() > 9 ? calendarRange.get(0).getDay()+"" : "0"+calendarRange.get(0).getDay());
                String checkinDate = calendarRange.get(0).getYear() + "-" +  checkinDateNum;
                // Replacing the dash with the month character turns "03-07" into "03月07"; the day
                // character, a comma and the weekday label are then appended.
                String checkinText =  checkinDateNum.replace("-","月") + "日," + WEEK_NAMES[calendarRange.get(0).getWeek()];

                // Check-out values come from the last entry of the range and are formatted the
                // same way as check-in.
                String checkoutDateNum =
                        (calendarRange.get(calendarRange.size() - 1).getMonth() > 9 ? calendarRange.get(calendarRange.size() - 1).getMonth()+"" : "0"+calendarRange.get(calendarRange.size() - 1).getMonth())
                                +"-"
                                +(calendarRange.get(calendarRange.size() - 1).getDay() > 9 ? calendarRange.get(calendarRange.size() - 1).getDay()+"" : "0"+calendarRange.get(calendarRange.size() - 1).getDay());
                String checkoutDate = calendarRange.get(calendarRange.size() - 1).getYear() + "-" + checkoutDateNum;
                String checkoutText =  checkoutDateNum.replace("-","月") + "日,"+  WEEK_NAMES[calendarRange.get(calendarRange.size() - 1).getWeek()];

                // The listener receives year-month-day strings for both ends plus the two display
                // labels, and the popup is dismissed after the callback returns.
                listener.onConfirm(checkinDate,checkoutDate,checkinText,checkoutText);
                dismiss();
            }
        });
    }


    private void initViews() {
        checkinDateText = contentView.findViewById(R.id.tv_checkin_date);
        checkoutDateText = contentView.findViewById(R.id.tv_checkout_date);
        monthText = contentView.findViewById(R.id.tv_month);
        preMonthButton = contentView.findViewById(R.id.tv_pre);
        nextMonthButton = contentView.findViewById(R.id.tv_next);
        confirmThreeText = contentView.findViewById(R.id.tv_confirm_three);
        confirmText = contentView.findViewById(R.id.tv_confirm);

        calendarView = contentView.findViewById(R.id.calendarView);
        //区间选择
        calendarView.setOnCalendarRangeSelectListener(this);
        //月份改变监听
        calendarView.setOnMonthChangeListener(this);
        //拦截不可点击日期
        calendarView.setOnCalendarInterceptListener(this);

        //日期范围：今天至2200年同月同日
        calendarView.setRange(calendarView.getCurYear(), calendarView.getCurMonth(), calendarView.getCurDay(),
                2200, calendarView.getCurMonth(), calendarView.getCurDay());
        
        // Posting defers the scroll until the view has gone through its pending layout, so the
        // calendar moves to the current month after the range above is applied.
        calendarView.post(new Runnable() {
            @Override
            public void run() {
                 calendarView.scrollToCurrent();
            }
        });

    }

    @Override
    public void onMonthChange(int year, int month) {
        monthText.setText(year + "年" + month + "月");
    }

    @Override
    public void onSelectOutOfRange(Calendar calendar, boolean isOutOfMinRange) {

    }

    @Override
    public void onCalendarSelectOutOfRange(Calendar calendar) {

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onCalendarRangeSelect(Calendar calendar, boolean isEnd) {
        if(!isEnd){
            startCalendar = calendar;
            checkinDateText.setText(calendar.getMonth() + "月" + calendar.getDay() + "日," + WEEK_NAMES[calendar.getWeek()]);
        }else{
            checkoutDateText.setText(calendar.getMonth() + "月" + calendar.getDay() + "日," + WEEK_NAMES[calendar.getWeek()]);
            // CalendarUtil.differ gives the day difference between the end day and the stored
            // start, and ChineseNumberUtils.toChinese converts that count for the nights label.
            confirmThreeText.setText("住宿" + ChineseNumberUtils.toChinese(CalendarUtil.differ(calendar,startCalendar)) + "晚");
        }
    }

    @Override
    public void onCalendarInterceptClick(Calendar calendar, boolean isClick) {

    }

    @Override
    public boolean onCalendarIntercept(Calendar calendar) {
        // Returning false blocks no day here, so only setRange limits which days can be picked.
        return false;
    }

    public void setListener(OnDateConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        super.setOnDismissListener(onDismissListener);
    }

    public interface OnDateConfirmListener{
        void onConfirm(String checkinDate, String checkoutDate, String checkinText, String checkoutText);
    }


}
