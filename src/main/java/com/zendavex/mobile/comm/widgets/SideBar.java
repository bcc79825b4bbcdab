/*
 * Vertical A–Z index strip for a ListView. onDraw splits the padded height into equal slots, one
 * per index character. A touch maps its y to a slot, shows that character in the attached TextView
 * and scrolls the list to the matching section. The SectionIndexer is the list's adapter, taken
 * when the list is set or on the first touch. A Handler hides the TextView hideDelay ms after the
 * finger lifts. setTextView must be called before any touch, because touches write to dialogText
 * without a check.
 */
package com.zendavex.mobile.comm.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.zendavex.mobile.comm.tools.LogUtils;

public class SideBar extends View {

    private char[] indexChars;

    private Paint paint;

    private TextView dialogText;

    private SectionIndexer sectionIndexer = null;

    private ListView listView;

    /**
     * itemHeight starts at 20 and is recomputed on every onDraw, so touches before the first draw
     * use this default slot height.
     */
    private float startY = 15f, itemHeight = 20f;

    private Handler handler;

    /**
     * Wanted letter size in pixels; measureWidth also uses it as the wrap-content width before
     * padding.
     */
    private int textSize = 36;

    private int offset = 0;

    private int hideDelay = 2000;

    private final static int MSG_HIDE_DIALOG = 0;

    public SideBar(Context context) {
        super(context);
        init();
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        //按A、B、C、D、E、F、......、X、Y、Z显示索引
        indexChars = new char[]{'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H',
                'I', 'J', 'K', 'L', 'M', 'N', 'O',
                'P', 'Q', 'R', 'S', 'T', 'U', 'V',
                'W', 'X', 'Y', 'Z'};
        paint = new Paint();
        // The Handler binds to the Looper of the thread that constructs the view, so the hide
        // message runs on that thread.
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                if(msg.what == MSG_HIDE_DIALOG){
                    dialogText.setVisibility(View.GONE);
                }
                super.handleMessage(msg);
            }
        };
    }

    private int measureHeight(int measureSpec) {
        int result;
        int specModel = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int ascent = (int) paint.ascent();
        if (specModel == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            // Without an exact size the view asks for one text line's height (ascent to descent at
            // the paint's current size) plus vertical padding, capped by the AT_MOST limit.
            result = (int) (-ascent + paint.descent()) + getPaddingTop() + getPaddingBottom();
            if (specModel == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    private int measureWidth(int measureSpec) {
        int result;
        int specModel = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specModel == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            result = textSize + getPaddingLeft() + getPaddingRight();
            if (specModel == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int x = getMeasuredWidth() / 2;
        int len = indexChars.length;
        LogUtils.log(this, "l.length: " + len);
        int contentHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        // Integer division: a content height of 530 with 26 characters gives slots of 20, and the
        // 10 pixels left over stay empty at the bottom. With zero characters the divisor is 1.
        itemHeight = contentHeight / (len == 0 ? 1 : len);
        // Baseline of the first letter, centred in its slot: a slot of 20 and a size of 36 give
        // (20 + 36) / 2 = 28.
        startY = (itemHeight + textSize)/2f;
        if (((int) ((itemHeight + textSize) % 2f)) > 0) {
            // An offset is set only when the slot plus the text size is odd: slot 21 with size 36
            // gives 57 % 2 = 1, so offset = 1 * 26 / 4 = 6 pixels for 26 characters.
            offset = ((int) ((itemHeight + textSize) % 2f)) * len / 4;
        }
        // The clamp applies to this draw only; the textSize field keeps the configured size.
        int drawSize = textSize;
        // Letters shrink to the slot height when slots are shorter than textSize, so neighbouring
        // letters do not overlap.
        if ((int) itemHeight < drawSize) {
            drawSize = (int) itemHeight;
        }
        paint.setColor(0xff595c61);
        paint.setTextSize(drawSize);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setFakeBoldText(false);
        paint.setAntiAlias(true);
        for (int i = 0; i < indexChars.length; i++) {
            canvas.drawText(String.valueOf(indexChars[i]), x, startY + (i * itemHeight) + offset, paint);

        }
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureWidth(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        // The y position divided by the slot height picks the character: y 45 with slots of 20
        // gives index 2, which is 'C'. Values past either end are clamped to the last or the first
        // character.
        int index = (int) ((int) event.getY() / itemHeight);
        if (index >= indexChars.length) {
            index = indexChars.length - 1;
        } else if (index < 0) {
            index = 0;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            // Cancels any pending hide, so the TextView stays visible while the finger is down or
            // moving.
            handler.removeMessages(MSG_HIDE_DIALOG);
            dialogText.setVisibility(View.VISIBLE);
            dialogText.setText("" + indexChars[index]);
            if (sectionIndexer == null && listView != null) {
                sectionIndexer = (SectionIndexer) listView.getAdapter();
            }
            if (sectionIndexer != null) {
                // The char is widened to its code as the section argument; a result of -1 leaves
                // the list where it is.
                int selectedPosition = sectionIndexer.getPositionForSection(indexChars[index]);
                if (selectedPosition == -1) {
                    return true;
                }
                listView.setSelection(selectedPosition);
            }
        } else {
            // Any other action, such as lifting the finger or a cancel, hides the TextView after
            // hideDelay, 2000 ms by default.
            handler.sendEmptyMessageDelayed(MSG_HIDE_DIALOG, hideDelay);
        }
        return true;
    }

    public void setIndexContent(char[] value){
        this.indexChars = value;
    }

    public void setListView(ListView _list) {
        listView = _list;
        // The adapter must implement SectionIndexer, or this cast throws ClassCastException.
        sectionIndexer = (SectionIndexer) _list.getAdapter();
    }

    public void setTextSize(int textSize){
        this.textSize = textSize;
    }

    public void setTextView(TextView mDialogText) {
        this.dialogText = mDialogText;
    }
}
