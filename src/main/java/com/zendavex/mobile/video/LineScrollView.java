/*
 * Draws a horizontal line centred on the screen width that grows from nothing to full width over
 * maxTime milliseconds. Each unstopped onDraw adds the time since the previous frame, as a share
 * of maxTime, to progress. It then recomputes the endpoints with applyMove and calls invalidate
 * until progress reaches 1. setStop(true) clears the timing state, so the next start begins from
 * zero.
 */
package com.zendavex.mobile.video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

import com.zendavex.mobile.R;

public class LineScrollView extends View {
	
	// 动画运行的最大时间
	private long maxTime = 7000L;
	// 是否停止绘制
	private boolean stopped = true;

	private TakePicCallback listener;

	private long lastFrameTime = 0;
	private long frameTime = 0;
	private long startTime = 0;
	
	// 画笔
	private Paint paint;
	// 线的两个端点分割总长度
	private float lineStart;
	private float lineEnd;

	// 进度，0到1
	private float progress;
	// 屏幕宽度
	private int viewWidth;

	public LineScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 初始化
		initPaint(context);
	}
	
	private void initPaint(Context context) {
		paint = new Paint();
		// 抗锯齿
		paint.setAntiAlias(true);
		paint.setColor(context.getResources().getColor(R.color.color_FF9B31));
		paint.setStrokeWidth(getResources().getDimension(R.dimen.dp_10));
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// viewWidth is the display width, not the view's own measured width.
		viewWidth = wm.getDefaultDisplay().getWidth();
		lineStart = viewWidth / 2.0f;
		lineEnd = viewWidth / 2.0f;
	}

	private void reset() {
		progress = 0.0f;
		lastFrameTime = 0l;
		frameTime = 0l;
		startTime = 0;
	}

	/**
	 * Centres a segment of the given length; with viewWidth 1080 and lineWidth 10.8 the ends are
	 * 534.6 and 545.4.
	 */
	public void applyMove(float lineWidth) {
		lineStart = viewWidth / 2.0f - lineWidth / 2.0f;
		lineEnd = viewWidth / 2.0f + lineWidth / 2.0f;
	}

	public long getTimeCount() {
		if (startTime == 0) {
			return 0;
		}
		return System.currentTimeMillis() - startTime;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (stopped) {
			canvas.drawLine(0, 0, 0, 0, paint);
		} else {
			frameTime = System.currentTimeMillis();
			// The first frame after starting only records the clock, so timing is measured from
			// the first drawn frame rather than from setStop(false).
			if (lastFrameTime == 0) {
				startTime = frameTime;
				lastFrameTime = frameTime;
			} else {
				if (progress < 1.0f) {
					long elapsed = frameTime - lastFrameTime;
					// With maxTime 7000, a frame arriving 70 ms after the previous one adds 0.01.
					// The clamp keeps a late frame from pushing progress past 1.
					progress += (elapsed / (float) maxTime);
					if (progress > 1.0f) {
						progress = 1.0f;
					}
				}
				lastFrameTime = frameTime;
			}
			applyMove(viewWidth * progress);
			canvas.drawLine(lineStart, 0, lineEnd, 0, paint);
			if (progress < 1.0f) {
				invalidate();
			}
		}
	}
	
	public void setStop(boolean isStop) {
		stopped = isStop;
		if (isStop) {
			reset();
		}
		invalidate();
	}

	public void setListener(TakePicCallback listener) {
		this.listener = listener;
	}

	public void setMaxTime(long maxTime) {
		this.maxTime = maxTime;
	}
}
