/*
 * Shows a range calendar in a full-width popup where the user picks a check-in and a check-out
 * day, from today up to the same month and day in 2200. The calendar view calls
 * onCalendarRangeSelect with isEnd false for the first tapped day and true for the second. Those
 * calls update the two date labels and the count of nights. Tapping confirm reads the selected
 * range from the calendar again, builds a yyyy-MM-dd date and a display text for its first and
 * last day, passes all four to the OnConfirmListener and dismisses the popup. The listener must be
 * set through setListener before the user confirms, since the click handler calls it directly.
 */
package com.zendavex.mobile.vipright.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.haibin.calendarview.CalendarView;
import com.zendavex.mobile.R;
import com.zendavex.mobile.base.BasePopupWindow;
import com.elnorix.framework.util.ToastUtils;
import com.elnorix.framework.util.ChineseNumberUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CheckInDatePopup extends BasePopupWindow implements CalendarView.OnMonthChangeListener,
        CalendarView.OnCalendarRangeSelectListener,
        CalendarView.OnCalendarInterceptListener {

    private View contentView;
    private OnConfirmListener confirmListener;
    private TextView checkInDateView;
    private TextView checkOutDateView;
    private TextView monthView;
    private TextView preButton;
    private TextView nextButton;
    private TextView confirmThreeView;
    private TextView confirmView;
    private CalendarView calendarView;
    private Context context;
    /**
     * Indexed by Calendar.getWeek(), so the array starts with Sunday: getWeek() must give 0 for
     * Sunday up to 6 for Saturday. Both the labels and the confirm texts use it.
     */
    private static final String[] WEEK_NAMES = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * Set when a range start arrives in onCalendarRangeSelect(), and read again when the end arrives to count the
     * nights.
     */
    private com.haibin.calendarview.Calendar startCalendar;

    /**
     * Builds a new SimpleDateFormat on each call, using the default locale and time zone. For
     * example, the pattern "yyyy-MM-dd" gives a four-digit year, then a two-digit month and day.
     */
    public static String formatDate(long milSecond, String pattern) {
        Date date = new Date(milSecond);
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(date);
    }

    /**
     * 点击事件监听
     */
    private void setupClickListeners() {
        preButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                calendarView.scrollToPre();
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                calendarView.scrollToNext();
            }
        });

        confirmView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The first entry of the selected range is the check-in day and the last is the
                // check-out day. With fewer than two entries only a start has been picked, so a
                // toast asks for the check-out date and the popup stays open.
                List<com.haibin.calendarview.Calendar> list = calendarView.getSelectCalendarRange();
                if (list.size() < 2) {
                    ToastUtils.showToast("请选择退房日期");
                    return;
                }
                String checkInDate;
                String checkInText;
                String checkOutDate;
                String checkOutText;
                int i;
                String month;
                String day;
                // Month and day are zero-padded: values above 9 stay as they are, and smaller ones
                // get a "0" prefix. So month 3 and day 7 give "-03-07" in the date and "03月07日,"
                // in the text.
                if (list.get(0).getMonth() > 9) {
                    month = list.get(0).getMonth() + "";
                } else {
                    month = "0" + list.get(0).getMonth();
                }
                if (list.get(0).getDay() > 9) {
                    day = list.get(0).getDay() + "";
                } else {
                    day = "0" + list.get(0).getDay();
                }
                checkInDate = list.get(0).getYear() + "-" + month + "-" + day;
                checkInText = month + "月" + day + "日," + WEEK_NAMES[list.get(0).getWeek()];

                // The same padding is applied to the last entry of the range, which becomes the
                // check-out date and text.
                i = list.size() - 1;
                if (list.get(i).getMonth() > 9) {
                    month = list.get(i).getMonth() + "";
                } else {
                    month = "0" + list.get(i).getMonth();
                }
                if (list.get(i).getDay() > 9) {
                    day = list.get(i).getDay() + "";
                } else {
                    day = "0" + list.get(i).getDay();
                }

                checkOutDate = list.get(i).getYear() + "-" + month + "-" + day;
                checkOutText = month + "月" + day + "日," + WEEK_NAMES[list.get(i).getWeek()];

                // The listener receives the padded yyyy-MM-dd strings first, then the display
                // texts, before the popup closes.
                confirmListener.onConfirm(checkInDate, checkOutDate,checkInText,checkOutText);
                dismiss();
            }
        });
    }

    /**
     * 根据ID初始化控件
     */
    private void initViews() {

        checkInDateView = contentView.findViewById(R.id.tv_checkin_date);
        checkOutDateView = contentView.findViewById(R.id.tv_checkout_date);
        monthView = contentView.findViewById(R.id.tv_month);
        preButton = contentView.findViewById(R.id.tv_pre);
        nextButton = contentView.findViewById(R.id.tv_next);
        confirmThreeView = contentView.findViewById(R.id.tv_confirm_three);
        confirmView = contentView.findViewById(R.id.tv_confirm);

        calendarView = contentView.findViewById(R.id.calendarView);
        // Registers this popup for range selection, month change and intercept callbacks, which
        // the methods below implement.
        calendarView.setOnCalendarRangeSelectListener(this);
        calendarView.setOnMonthChangeListener(this);
        calendarView.setOnCalendarInterceptListener(this);

        // 可选范围：从今天到2200年的同月同日
        calendarView.setRange(calendarView.getCurYear(), calendarView.getCurMonth(), calendarView.getCurDay(),
                2200, calendarView.getCurMonth(), calendarView.getCurDay());
        // Posting defers the scroll to the view's message queue, so it runs once the calendar is
        // attached and laid out rather than during construction.
        calendarView.post(new Runnable() {
            @Override
            public void run() {
                calendarView.scrollToCurrent();
            }
        });

    }

    /**
     * The order matters here: contentView is inflated before initViews looks up children in it,
     * and initViews runs before setupClickListeners because the listeners are attached to the
     * buttons that initViews finds.
     */
    public CheckInDatePopup(Activity context) {
        super(context);
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_card_update, null);
        this.context = context;
        initViews();
        setupClickListeners();
        setContentView(contentView);
        // 设置弹出窗体的高
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体的宽
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        setFocusable(true);

        // 设置弹出窗体动画效果
        setAnimationStyle(R.style.MyPopwindowStyle);
    }


    @Override
    public void onCalendarSelectOutOfRange(com.haibin.calendarview.Calendar calendar) {
    }

    @Override
    public void onCalendarInterceptClick(com.haibin.calendarview.Calendar calendar, boolean isClick) {
    }

    @Override
    public boolean onCalendarIntercept(com.haibin.calendarview.Calendar calendar) {
        // Returning false means no day is blocked, so every day inside the range can be selected.
        return false;
    }

    @Override
    public void onSelectOutOfRange(com.haibin.calendarview.Calendar calendar, boolean isOutOfMinRange) {
    }

    @Override
    public void onMonthChange(int year, int month) {
        // The header is not zero-padded, unlike the confirm texts, so month 4 shows as "4月".
        monthView.setText(year + "年" + month + "月");
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onCalendarRangeSelect(com.haibin.calendarview.Calendar calendar, boolean isEnd) {
        // The first tap stores startCalendar and fills the check-in label without zero padding:
        // month 4, day 5 shows "4月5日," followed by the weekday name.
        if (!isEnd) {
            startCalendar = calendar;
            checkInDateView.setText(calendar.getMonth() + "月" + calendar.getDay() + "日," + WEEK_NAMES[calendar.getWeek()]);
        } else {
            checkOutDateView.setText(calendar.getMonth() + "月" + calendar.getDay() + "日," + WEEK_NAMES[calendar.getWeek()]);
            // Nights are the day difference between the end and the stored start: a range from the
            // 5th to the 8th of a month gives 3, written in Chinese numerals. This needs the start
            // callback to have arrived first.
            confirmThreeView.setText("住宿" + ChineseNumberUtils.toChinese(com.haibin.calendarview.CalendarUtil.differ(calendar, startCalendar)) + "晚");
        }
    }

    public void setListener(OnConfirmListener onConfirmListener) {
        this.confirmListener = onConfirmListener;
    }

    public interface OnConfirmListener {
        /**
         * The first two strings are yyyy-MM-dd dates and the last two are the "MM月dd日,周X" display
         * texts, for check-in and check-out in that order.
         */
        void onConfirm(String checkInDate, String checkOutDate,   String checkInText
                ,String checkOutText);
    }

    public interface CalendarPopupListener {

    }

    @Override
    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        super.setOnDismissListener(onDismissListener);
    }
}
