// Stand-in for Android-PickerView's OptionsPickerView: one wheel of options; hands back the index confirmed.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private NumberPicker picker;

    public OptionsPickerView(PickerOptions options, Context context) {
        super(context, options);
    }

    public void setPicker(List<T> optionsItems) {
        wheels.removeAllViews();
        String[] names = new String[Math.max(1, optionsItems.size())];
        names[0] = "";
        for (int i = 0; i < optionsItems.size(); i++) {
            String label = options.labels[0];
            names[i] = optionsItems.get(i) + (label != null ? label : "");
        }
        picker = wheel(0, 0, 0);
        picker.setDisplayedValues(names);
        picker.setMaxValue(names.length - 1);
        setSelectOptions(options.option1);
    }

    public void setSelectOptions(int option1) {
        options.option1 = option1;
        if (picker != null) {
            picker.setValue(Math.max(0, Math.min(picker.getMaxValue(), option1)));
        }
    }

    @Override
    protected void returnData(View v) {
        if (options.optionsSelectListener != null && picker != null) {
            // The second and third indexes are always 0 here, since this stub builds only one
            // wheel.
            options.optionsSelectListener.onOptionsSelect(picker.getValue(), 0, 0, v);
        }
    }
}
