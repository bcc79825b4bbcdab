// Stand-in for the hb dialog library's PwdInputView: a six-box password field showing dots or the digits typed.
package com.hb.dialog.inputView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

public class PwdInputView extends EditText {
    private static final int LENGTH = 6;
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean shadowPasswords = true;

    public PwdInputView(Context context) {
        this(context, null);
    }

    public PwdInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCursorVisible(false);
        setBackground(null);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setColor(Color.LTGRAY);
        boxPaint.setStrokeWidth(2);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** true: dots stand for the digits; false: the digits themselves are shown. */
    public void setShadowPasswords(boolean shadowPasswords) {
        this.shadowPasswords = shadowPasswords;
        invalidate();
    }

    public void setNumTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float box = getWidth() / (float) LENGTH;
        float height = getHeight();
        textPaint.setTextSize(height / 2);
        CharSequence text = getText();
        for (int i = 0; i < LENGTH; i++) {
            float left = i * box;
            canvas.drawRect(left + 1, 1, left + box - 1, height - 1, boxPaint);
            if (i < text.length()) {
                float cx = left + box / 2;
                if (shadowPasswords) {
                    canvas.drawCircle(cx, height / 2, height / 8, textPaint);
                } else {
                    canvas.drawText(String.valueOf(text.charAt(i)), cx, height / 2 - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
                }
            }
        }
    }
}
