/*
 * Quantity stepper made of a minus button, an editable number field and a plus button, inflated
 * from a layout. Both buttons share one click listener that parses the field, steps the value by
 * one and clamps it to the range 1 to maxValue, then reports the new value to the optional
 * listener. A text watcher guards typed input: non-numeric text becomes "1", and a value over
 * maxValue loses its last character. Only the constructor that takes attributes inflates the views
 * and binds the listeners; the other members use the child views directly.
 */
package com.zendavex.mobile.comm.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.tools.StringUtils;

/**
 * 数字控件
 */
public class NumberControlEx extends RelativeLayout {

    public interface OnValueChangeListener {
        void onValueChanged(NumberControlEx v, long value);
    }

    private Context context = null;
    private RelativeLayout layout = null;
    private Button subButton = null;
    private Button addButton = null;
    private EditText numberEdit = null;
    private CharSequence hintText = null;
    private Drawable backgroundDrawable = null;
    private Drawable foregroundDrawable = null;
    private int flags = 0;
    private int counter = 0;
    private int textLength = 30;
    /**
     * Upper bound shared by the click listener, the text watcher and setNumber; change it through
     * setMaxValue.
     */
    private long maxValue = Long.MAX_VALUE;//最大值可以修改,通过set方法

    private OnValueChangeListener valueChangeListener = null;

    private void readAttributes(AttributeSet attrs) {
        // Attributes are read by position in the NumberControlStyle array; the hint text defaults
        // to an empty string, and each drawable stays null when its attribute is absent.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.NumberControlStyle);

        hintText = attributes.getText(2);
        if (hintText == null) {
            hintText = "";
        }

        Drawable draw = attributes.getDrawable(5);
        if (draw != null)
            backgroundDrawable = draw;

        draw = attributes.getDrawable(0);
        if (draw != null)
            foregroundDrawable = draw;

        attributes.recycle();
    }

    private void initViews() {
        // With attachToRoot set to true, inflate returns this control itself, so the lookups below
        // search the children it just added.
        layout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.widgets_number_control, this, true);
        if (layout != null) {
            subButton = (Button) layout.findViewById(R.id.btn_number_sub);
            addButton = (Button) layout.findViewById(R.id.btn_number_add);
            numberEdit = (EditText) layout.findViewById(R.id.et_number_edit);
        }
    }

    private void onMeasureExtra(int widthMeasureSpec, int heightMeasureSpec) {
    }

    /**
     * 输入框内容变化监听，超过最大值时删除末位
     */
    private class NumberTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                Editable editable = numberEdit.getText();

                // Setting the text here calls this watcher again with "1", which passes the check
                // and ends the recursion.
                if (!StringUtils.isNumeric(editable.toString())) {
                    numberEdit.setText("1");
                    return;
                }

                // A number too large for a long throws here; the catch below only prints the trace
                // and leaves the text unchanged.
                long currentValue = Long.valueOf(editable.toString());

                if (currentValue > maxValue) {
                    int cursorPos = Selection.getSelectionEnd(editable);
                    String str = editable.toString();

                    //截取新字符串
                    String newStr = str.substring(0, str.length() - 1);
                    // Removes the last character, which is not necessarily the one just typed.
                    // setText re-enters this watcher, so trimming repeats until the value fits:
                    // with maxValue 50, "123" becomes "12" and then stops.
                    numberEdit.setText(newStr);
                    editable = numberEdit.getText();

                    //新字符串的长度
                    int newLen = editable.length();
                    //旧光标位置超过字符串长度
                    if (cursorPos > newLen) {
                        cursorPos = editable.length();
                    }
                    //设置新光标所在的位置
                    Selection.setSelection(editable, cursorPos);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            long result = 0;
            LogUtils.logClass(this, "button onclick.");
            String str = numberEdit.getText().toString();

            // Empty or non-numeric text counts as 1, so pressing plus on an empty field gives 2.
            result = (!StringUtils.isEmpty(str) && StringUtils.isNumeric(str)) ? Long.valueOf(str) : 1;
            if (v.getId() == R.id.btn_number_add) {
                result += 1;
            } else if (v.getId() == R.id.btn_number_sub) {
                result -= 1;
            }
            // Floor of 1: pressing minus at 1 gives 0, which is raised back to 1.
            if (result < 1) result = 1;

            //不能超过最大值，最大值默认 {@link Long.MAX_VALUE}
            if (result > maxValue) {
                result = maxValue;
            }
            // Triggers the text watcher before the listener below runs.
            numberEdit.setText("" + result);

            if (null != valueChangeListener) {
                // Reports the value re-read from the field, that is, after the watcher has handled
                // the new text.
                valueChangeListener.onValueChanged(NumberControlEx.this, Long.valueOf(numberEdit.getText().toString()));
            }
        }
    };

    private void bindListeners() {
        // Fails fast when the inflated layout lacks either button id.
        if (null == subButton || null == addButton) {
            throw new NullPointerException("control init failed");
        }
        addButton.setOnClickListener(clickListener);
        subButton.setOnClickListener(clickListener);
        numberEdit.addTextChangedListener(new NumberTextWatcher());
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        valueChangeListener = listener;
    }

    public int getNumber() {
        int number = 0;
        String str = numberEdit.getText().toString();

        // Rejects non-numeric text; digits beyond the int range make Integer.valueOf throw
        // NumberFormatException instead.
        if (!StringUtils.isNumeric(str)) {
            throw new NullPointerException("edit or text is null");
        }
        number = Integer.valueOf(str);

        return number;
    }

    public EditText getNumberEdit() {
        return numberEdit;
    }

    public long getMaxValue() {
        return maxValue;
    }

    public void setInnerSize(int width, int heigth) {
        // Applies one width and height to both buttons and the field alike; the cast needs each
        // child's params to be RelativeLayout params.
        LayoutParams params = (LayoutParams) subButton.getLayoutParams();
        params.height = heigth;
        params.width = width;
        subButton.setLayoutParams(params);

        params = (LayoutParams) addButton.getLayoutParams();
        params.height = heigth;
        params.width = width;
        addButton.setLayoutParams(params);

        params = (LayoutParams) numberEdit.getLayoutParams();
        params.height = heigth;
        params.width = width;
        numberEdit.setLayoutParams(params);
    }

    //---------------------------------------------------------------------------------

    public NumberControlEx(Context context) {
        super(context);
        this.context = context;
    }

    public NumberControlEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        initViews();
        readAttributes(attrs);
        bindListeners();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        onMeasureExtra(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 设置最大值
     *
     * @param max 最大值
     */
    public void setMaxValue(long max) {
        maxValue = max;
    }

    public void setNumClickable(boolean flag) {
        numberEdit.setEnabled(flag);
    }

    public void setNumber(long number) {
        // Zero passes this check, while the button path never goes below 1.
        if (number < 0) {
            throw new IllegalArgumentException("negative is forbidden");
        }

        // Values above maxValue are clamped; setText runs the text watcher but does not notify
        // valueChangeListener.
        if (number <= maxValue) {
            numberEdit.setText("" + number);
        } else {
            numberEdit.setText("" + maxValue);
        }
    }
}
