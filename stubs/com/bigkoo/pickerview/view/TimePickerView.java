// Stand-in for Android-PickerView's TimePickerView: wheels for year, month, day, hour, minute and second; hands back the date confirmed.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final NumberPicker[] pickers = new NumberPicker[6];
    private final Calendar selected = Calendar.getInstance();

    public TimePickerView(PickerOptions options, android.content.Context context) {
        super(context, options);
        if (options.date != null) {
            selected.setTimeInMillis(options.date.getTimeInMillis());
        }
        int minYear = options.startDate != null ? options.startDate.get(Calendar.YEAR) : 1900;
        int maxYear = options.endDate != null ? options.endDate.get(Calendar.YEAR) : 2100;
        // Only the year wheel follows the range. The other wheels keep their full spans, and a
        // pick outside the range snaps back through clampToRange, whereas Android-PickerView also
        // narrows the month and day wheels at the range's ends.
        int[][] ranges = {{minYear, maxYear}, {1, 12}, {1, 31}, {0, 23}, {0, 59}, {0, 59}};
        for (int i = 0; i < 6; i++) {
            if (options.type[i]) {
                pickers[i] = wheel(ranges[i][0], ranges[i][1], 0);
                final String label = options.labels[i];
                if (label != null) {
                    pickers[i].setFormatter(value -> value + label);
                }
                pickers[i].setOnValueChangedListener((picker, oldVal, newVal) -> readWheels());
            }
        }
        showSelected();
    }

    /** Shows the given date on the wheels. */
    public void setDate(Calendar date) {
        selected.setTimeInMillis(date.getTimeInMillis());
        showSelected();
    }

    private void showSelected() {
        clampToRange();
        for (int i = 0; i < 6; i++) {
            if (pickers[i] != null) {
                if (FIELDS[i] == Calendar.DAY_OF_MONTH) {
                    pickers[i].setMaxValue(selected.getActualMaximum(Calendar.DAY_OF_MONTH));
                }
                int value = selected.get(FIELDS[i]) + (FIELDS[i] == Calendar.MONTH ? 1 : 0);
                pickers[i].setValue(value);
            }
        }
    }

    private void readWheels() {
        // The day is set last, once year and month say how long the month is.
        selected.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < 6; i++) {
            if (pickers[i] != null && FIELDS[i] != Calendar.DAY_OF_MONTH) {
                selected.set(FIELDS[i], pickers[i].getValue() - (FIELDS[i] == Calendar.MONTH ? 1 : 0));
            }
        }
        if (pickers[2] != null) {
            selected.set(Calendar.DAY_OF_MONTH, Math.min(pickers[2].getValue(), selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        showSelected();
    }

    private void clampToRange() {
        if (options.startDate != null && selected.before(options.startDate)) {
            selected.setTimeInMillis(options.startDate.getTimeInMillis());
        }
        if (options.endDate != null && selected.after(options.endDate)) {
            selected.setTimeInMillis(options.endDate.getTimeInMillis());
        }
    }

    @Override
    protected void returnData(View v) {
        if (options.timeSelectListener != null) {
            options.timeSelectListener.onTimeSelect(selected.getTime(), v);
        }
    }
}
