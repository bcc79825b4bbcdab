/*
 * Shows a bottom popup for choosing either one month or a custom start-to-end month range. A year
 * wheel and a month wheel both write into whichever of two read-only date fields has focus. The
 * constructor inflates the layout; initViews then finds the views, fills default dates from the
 * current calendar and builds the wheels, and bindListeners wires the mode switches, focus
 * changes, close and confirm. The wheel listeners keep the selected start and end values and a
 * shared index pair in step. Confirm hands either the range values or the current wheel position
 * to the OnDateSelectedListener, then dismisses.
 */
package com.zendavex.mobile.vipright.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zendavex.mobile.R;
import com.zendavex.mobile.base.BasePopupWindow;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DatePopupWindow extends BasePopupWindow {
    private View contentView;
    private Context context;
    private LinearLayout containerLayout;
    private TextView confirmView;
    private WheelView monthWheel;
    private WheelView yearWheel;
    /**
     * Lowest year offered by the year wheel; the list runs from here up to currentYear inclusive,
     * so it holds currentYear - minYear + 1 entries.
     */
    private int minYear = 1996;
    private int currentYear;
    private int currentMonth;
    /**
     * Values reported in range mode; they start at the current month and change only through the
     * wheel listeners while the matching field has focus.
     */
    private int selectedStartYear, selectedStartMonth;
    /**
     * Positions in yearList and monthList shared by both fields, so moving focus from start to end
     * keeps the wheels' last position; single-month confirm reads these directly.
     */
    private int startYearIndex = 0;
    private int startMonthIndex = 0;
    private List<Integer> yearList = new ArrayList<>();
    private List<Integer> monthList = new ArrayList<>();
    private OnDateSelectedListener onConfirmListener;
    private TextView selectMonthView;
    private TextView undefineMonthView;
    private ImageView closeView;
    private TextView titleText;
    private int selectedEndYear;
    private int selectedEndMonth;
    private EditText startDateEdit;
    private EditText endDateEdit;
    private LinearLayout undefineLayout;
    /**
     * False for single-month mode, true after the custom range option is tapped; confirm uses it
     * to choose which values to report.
     */
    private boolean customRange = false;
    private int focusedField = 1; // 1- start ,2-end

    public DatePopupWindow(final Activity context) {
        super(context);
        // Inflated with no parent, so the popup's size comes from the setWidth and setHeight calls
        // below rather than from the layout root.
        contentView = LayoutInflater.from(context).inflate(R.layout.pop_point_date_select, null);
        this.context = context;
        // initViews must run before bindListeners, since the listeners are attached to views it
        // looks up.
        initViews();
        bindListeners();
        setContentView(contentView);
        // 设置高度
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置宽度
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 激活点击
        setFocusable(true);
        // 设置pop动画
        setAnimationStyle(R.style.MyPopwindowStyle);
    }

    /**
     * Sets both range ends and both field labels to the current year and month; Calendar.MONTH is
     * zero-based, so the third month of the year gives currentMonth 3.
     */
    private void setDefaultDate() {
        //当前年月
        Calendar calendar = Calendar.getInstance();
        currentYear = calendar.get(Calendar.YEAR);
        currentMonth = calendar.get(Calendar.MONTH) + 1;
        selectedStartYear = currentYear;
        selectedStartMonth = currentMonth;
        selectedEndYear = currentYear;
        selectedEndMonth = currentMonth;
        startDateEdit.setText(selectedStartYear + "年" + selectedStartMonth + "月");
        endDateEdit.setText(selectedEndYear + "年" + selectedEndMonth + "月");


    }

    /**
     * The two mode buttons toggle the range area, the title, the highlight colours and customRange
     * together.
     */
    private void bindListeners() {
        selectMonthView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                undefineLayout.setVisibility(View.GONE);
                titleText.setVisibility(View.GONE);
                customRange = false;
                undefineMonthView.setTextColor(context.getResources().getColor(R.color.black));
                selectMonthView.setTextColor(context.getResources().getColor(R.color.color_98653f));
            }
        });
        undefineMonthView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                undefineLayout.setVisibility(View.VISIBLE);
                titleText.setVisibility(View.VISIBLE);
                undefineMonthView.setTextColor(context.getResources().getColor(R.color.color_98653f));
                selectMonthView.setTextColor(context.getResources().getColor(R.color.black));
                customRange = true;
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In range mode the selected start and end are sent as they stand.
                if (customRange) {
                    onConfirmListener.onDateSelected(selectedStartYear, selectedStartMonth, selectedEndYear, selectedEndMonth, customRange);
                } else {
                    // In single-month mode the wheel's current year and month are sent as both
                    // start and end, so callers see a one-month range.
                    onConfirmListener.onDateSelected(yearList.get(startYearIndex), monthList.get(startMonthIndex), yearList.get(startYearIndex), monthList.get(startMonthIndex), customRange);

                }
                // onConfirmListener is used without a null check, so setListener has to be called
                // before confirm can be tapped.
                dismiss();
            }
        });
        // hasFocus is not checked, so focusedField follows whichever field's listener ran last, on
        // gaining or losing focus alike; the chosen field is drawn black and the other grey.
        startDateEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                focusedField = 1;
                startDateEdit.setTextColor(context.getColor(R.color.black));
                endDateEdit.setTextColor(context.getColor(R.color.grey_cccccc));
            }
        });
        endDateEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                focusedField = 2;
                startDateEdit.setTextColor(context.getColor(R.color.grey_cccccc));
                endDateEdit.setTextColor(context.getColor(R.color.black));

            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    /**
     * Fills monthList with 1 to 12 and styles the wheel like the year wheel; it must run after
     * setDefaultDate, because the initial selection uses currentMonth.
     */
    private void initMonthWheel() {
        for (int i = 1; i <= 12; i++) {
            monthList.add(i);
        }
        monthWheel.setWheelAdapter(new ArrayWheelAdapter(context));
        monthWheel.setSkin(WheelView.Skin.Holo);
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.textColor = Color.parseColor("#cccccc");
        style.selectedTextColor = Color.parseColor("#000000");
        style.holoBorderColor = Color.parseColor("#cccccc");
        style.holoBorderWidth = 1;
        style.selectedTextSize = 15;
        style.selectedTextBold = true;
        monthWheel.setStyle(style);
        monthWheel.setWheelData(monthList);
        // Month m sits at index m - 1, so month 3 is selected at position 2.
        monthWheel.setSelection(currentMonth - 1);
        monthWheel.setVisibility(View.VISIBLE);
        monthWheel.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                // Records the index and rewrites whichever field has focus, pairing this month
                // with the year at startYearIndex; the year listener mirrors this with the roles
                // swapped.
                startMonthIndex = position;
                if (focusedField == 1) {
                    startDateEdit.setText(yearList.get(startYearIndex) + "年" + monthList.get(startMonthIndex) + "月");
                    selectedStartYear = yearList.get(startYearIndex);
                    selectedStartMonth = monthList.get(startMonthIndex);
                } else {
                    endDateEdit.setText(yearList.get(startYearIndex) + "年" + monthList.get(startMonthIndex) + "月");
                    selectedEndYear = yearList.get(startYearIndex);
                    selectedEndMonth = monthList.get(startMonthIndex);
                }

            }
        });
    }


    /**
     * Builds the year list from minYear to currentYear, so it relies on setDefaultDate having set
     * currentYear first.
     */
    private void initYearWheel() {

        for (int i = minYear; i <= currentYear; i++) {
            yearList.add(i);
        }
        yearWheel.setWheelAdapter(new ArrayWheelAdapter(context));
        yearWheel.setSkin(WheelView.Skin.Holo);
        yearWheel.setWheelData(yearList);
        // Starts on the last entry, the current year, at index currentYear - minYear.
        yearWheel.setSelection(yearList.size() - 1);
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.textColor = Color.parseColor("#cccccc");
        style.selectedTextColor = Color.parseColor("#000000");
        style.holoBorderColor = Color.parseColor("#cccccc");
        style.holoBorderWidth = 1;
        style.selectedTextSize = 15;
        style.selectedTextBold = true;
        yearWheel.setStyle(style);
        yearWheel.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                startYearIndex = position;
                if (focusedField == 1) {
                    startDateEdit.setText(yearList.get(startYearIndex) + "年" + monthList.get(startMonthIndex) + "月");
                    selectedStartYear = yearList.get(startYearIndex);
                    selectedStartMonth = monthList.get(startMonthIndex);
                } else {
                    endDateEdit.setText(yearList.get(startYearIndex) + "年" + monthList.get(startMonthIndex) + "月");
                    selectedEndYear = yearList.get(startYearIndex);
                    selectedEndMonth = monthList.get(startMonthIndex);
                }

            }
        });
    }

    /**
     * After the lookups, order matters: setDefaultDate fills currentYear and currentMonth, which
     * initYearWheel and initMonthWheel then read.
     */
    private void initViews() {
        selectMonthView = contentView.findViewById(R.id.tv_select_month);
        undefineMonthView = contentView.findViewById(R.id.tv_undefine_month);
        closeView = contentView.findViewById(R.id.iv_close);
        titleText = contentView.findViewById(R.id.tv1);
        undefineLayout = contentView.findViewById(R.id.ll_undefine);
        startDateEdit = contentView.findViewById(R.id.tv_start_data);
        endDateEdit = contentView.findViewById(R.id.tv_end_data);
        // TYPE_NULL keeps the soft keyboard from opening, so the fields can take focus to pick a
        // target but show only text set from the wheels.
        startDateEdit.setInputType(InputType.TYPE_NULL);
        endDateEdit.setInputType(InputType.TYPE_NULL);
        containerLayout = contentView.findViewById(R.id.ll_container);
        confirmView = contentView.findViewById(R.id.tv_confirm);
        yearWheel = contentView.findViewById(R.id.wheel_year);
        monthWheel = contentView.findViewById(R.id.wheel_month);
        setDefaultDate();
        initYearWheel();
        initMonthWheel();


    }


    /**
     * Stores the single confirm callback; a later call replaces the earlier one.
     */
    public void setListener(OnDateSelectedListener onConfirmClickLisenter) {
        onConfirmListener = onConfirmClickLisenter;

    }

    @Override
    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        super.setOnDismissListener(onDismissListener);
    }

    /**
     * dateStart and dateEnd carry years, monthStart and monthEnd carry months from 1 to 12, and
     * customRange tells single-month mode from range mode.
     */
    public interface OnDateSelectedListener {
        void onDateSelected(int dateStart, int monthStart, int dateEnd, int monthEnd, boolean customRange);

    }

}
