/*
 * Shows text clipped to showLines lines, with a toggle view that switches between the full text
 * and the clipped text. setText installs a one-shot pre-draw listener. Once the text is laid out,
 * that listener reads the line count and decides whether the toggle is shown and which line limit
 * and label apply. The toggle's click handler picks its direction by comparing the current label,
 * updates expanded and notifies the optional ExpandStatusListener. expanded is the state shared
 * between clicks and later setText calls.
 */
package com.elnorix.framework.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnorix.framework.R;

public class ExpandTextView extends LinearLayout {

	/**
	 * Used when the showLines attribute is absent.
	 */
	public static final int defaultShowLines = 3;
	private TextView contentView;

	private TextView stateView;

	private boolean expanded;
	private int showLines;
	private ExpandStatusListener statusListener;


	public ExpandTextView(Context context) {
		// This constructor skips loadAttributes, so showLines stays 0. Then no line limit is set,
		// and setText hides the toggle.
		super(context);
		initViews();
	}

	public ExpandTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// loadAttributes must run before initViews, because initViews applies showLines to the
		// content view.
		loadAttributes(attrs);
		initViews();
	}

	public ExpandTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		loadAttributes(attrs);
		initViews();
	}

	private void loadAttributes(AttributeSet attrs) {
		TypedArray array = getContext().getTheme().obtainStyledAttributes(attrs,
				R.styleable.ExpandTextView, 0, 0);
		try {
			showLines = array.getInt(R.styleable.ExpandTextView_showLines, defaultShowLines);
		} finally {
			array.recycle();
		}
	}

	private void initViews() {
		setOrientation(VERTICAL);
		LayoutInflater.from(getContext()).inflate(R.layout.layout_expand_text, this);
		contentView = findViewById(R.id.contentText);
		// With showLines 0 or less, no max-lines limit is set.
		if (showLines > 0) {
			contentView.setMaxLines(showLines);
		}
		stateView = findViewById(R.id.textState);
		stateView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The direction is chosen from the trimmed label text, so these label strings must
				// match the ones written below and in setText.
				if("全文".equals(stateView.getText().toString().trim())){
					contentView.setMaxLines(Integer.MAX_VALUE);
					stateView.setText("收起");
					setExpand(true);
				}else{
					contentView.setMaxLines(showLines);
					stateView.setText("全文");
					setExpand(false);
				}
				if(statusListener != null){
					// The listener is told the new state after both the line limit and the label
					// have been updated.
					statusListener.onExpandChanged(isExpanded());
				}
			}
		});
	}

	public boolean isExpanded() {
		return expanded;
	}

	/**
	 * Only the flag is stored here. The views follow it on the next setText or toggle click.
	 */
	public void setExpand(boolean isExpand){
		this.expanded = isExpand;
	}

	public void setExpandStatusListener(ExpandStatusListener statusListener) {
		this.statusListener = statusListener;
	}

	public void setText(CharSequence text){
		contentView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                // The listener removes itself first, so it runs once per setText. Each setText
                // call adds a new one.
                contentView.getViewTreeObserver().removeOnPreDrawListener(this);
                int lineCount = contentView.getLineCount();
                // Text that fits within showLines, or any text when showLines is 0 or less, hides
                // the toggle. Longer text keeps the current expanded state.
                if (showLines > 0 && lineCount > showLines) {
                    // Worked example: with showLines 3 and lineCount 5, the collapsed state sets
                    // max lines to 3 with the expand label, and the expanded state removes the
                    // limit.
                    if (isExpanded()) {
                        contentView.setMaxLines(Integer.MAX_VALUE);
                        stateView.setText("收起");
                    } else {
                        contentView.setMaxLines(showLines);
                        stateView.setText("全文");
                    }
                    stateView.setVisibility(View.VISIBLE);
                } else {
                    stateView.setVisibility(View.GONE);
                }
                // Returning true lets the pending frame draw.
                return true;
            }
        });
		// The text is set after the listener is registered. The listener runs before the next
		// draw, when the line count reflects this text.
		contentView.setText(text);
	}


	public interface ExpandStatusListener {
		void onExpandChanged(boolean isExpanded);
	}
}
