// Stand-in for wheelview's WheelView: a scrolling wheel of items that reports the item chosen.
package com.wx.wheelview.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.NumberPicker;

import com.wx.wheelview.adapter.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * This stub is built on NumberPicker, unlike the library's WheelView, which is a ListView, so list
 * behaviour from the library is not there.
 */
public class WheelView<T> extends NumberPicker {

    public enum Skin {
        Common, Holo, None
    }

    /** Colours and sizes of the wheel; colours 0 and sizes -1 keep the defaults. */
    public static class WheelViewStyle {
        public int holoBorderColor;
        public int holoBorderWidth;
        public int textColor;
        public int selectedTextColor;
        public int selectedTextSize = -1;
        public boolean selectedTextBold;
    }

    public interface OnWheelItemSelectedListener<T> {
        void onItemSelected(int position, T t);
    }

    private ArrayWheelAdapter<T> adapter;
    private List<T> data = new ArrayList<>();
    private OnWheelItemSelectedListener<T> listener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
        setOnValueChangedListener((picker, oldVal, newVal) -> reportSelected());
    }

    private void reportSelected() {
        int position = getValue();
        if (listener != null && position < data.size()) {
            listener.onItemSelected(position, data.get(position));
        }
    }

    public void setWheelAdapter(ArrayWheelAdapter<T> adapter) {
        this.adapter = adapter;
        showData();
    }

    public void setWheelData(List<T> data) {
        this.data = data;
        showData();
    }

    private void showData() {
        String[] names = new String[Math.max(1, data.size())];
        names[0] = "";
        for (int i = 0; i < data.size(); i++) {
            names[i] = adapter != null ? adapter.getText(data.get(i)) : String.valueOf(data.get(i));
        }
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(names.length - 1);
        setDisplayedValues(names);
    }

    /**
     * Only the background changes with the skin: None gives transparent and both other skins give
     * white, without the library's own skin drawing.
     */
    public void setSkin(Skin skin) {
        setBackgroundColor(skin == Skin.None ? Color.TRANSPARENT : Color.WHITE);
    }

    public void setStyle(WheelViewStyle style) {
        // Below API 29 no style is applied at all. textColor and selectedTextBold are never used,
        // and the border colour only switches the divider on. The library styles its wheel on
        // every Android version.
        if (Build.VERSION.SDK_INT >= 29) {
            if (style.selectedTextColor != 0) {
                setTextColor(style.selectedTextColor);
            }
            if (style.selectedTextSize > 0) {
                setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, style.selectedTextSize,
                        getResources().getDisplayMetrics()));
            }
            if (style.holoBorderColor != 0) {
                setSelectionDividerHeight(Math.max(1, style.holoBorderWidth));
            }
        }
    }

    /** Shows the item, and reports it once the wheel is on screen, as a turn of the wheel would. */
    public void setSelection(int position) {
        setValue(Math.max(0, Math.min(getMaxValue(), position)));
        post(this::reportSelected);
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener<T> listener) {
        this.listener = listener;
    }
}
