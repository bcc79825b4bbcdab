package com.zendavex.mobile.ui.gallery;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

import com.zendavex.mobile.R;

/**
 * A Gallery that moves its items along the z-axis depending on their
 * distance from the center.
 */
public class GalleryFlow extends Gallery {

	/**
	 * The camera being used to transform the item views.
	 */
	private Camera camera = new Camera();

	/**
	 * Limit of the offset value passed to the transform. Views whose offset is
	 * below this are moved along the z-axis.
	 */
	private int maxRotationAngle = 80;

	/**
	 * Base z-depth used for views close to the center.
	 */
	private int maxZoom = -120;

	/**
	 * The x center of this gallery view.
	 */
	private int centerX;

	private boolean alphaEnabled;
	private boolean rotationEnabled;

	public GalleryFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs);
	}

	public GalleryFlow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(context, attrs);
	}

	/**
	 * Gets and stores the style attributes set in xml.
	 *
	 * @param context
	 *            The context
	 * @param attrs
	 *            The attribute set to read
	 */
	private void readAttributes(Context context, AttributeSet attrs) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GalleryStyle);
		alphaEnabled = typedArray.getBoolean(0, false);
		rotationEnabled = typedArray.getBoolean(1, false);
		typedArray.recycle();

		setStaticTransformationsEnabled(true);
	}

	/**
	 * Get the center of the specified child view.
	 *
	 * @param child The view to use for calculating the center.
	 * @return The x value of the center of the specified child view.
	 */
	private static int getViewCenter(View child) {
		return child.getLeft() + (child.getWidth() / 2);
	}

	/**
	 * Moves the child along the z-axis depending on its offset from the center.
	 */
	private void applyTransform(View child, Transformation transformation, int degrees) {
		camera.save();

		Matrix imageMatrix = transformation.getMatrix();
		int imageHeight = child.getLayoutParams().height;
		int imageWidth = child.getLayoutParams().width;
		int rotation = Math.abs(degrees);

		camera.translate(0.0f, 0.0f, 100.0f);

		if (rotation < maxRotationAngle) {
			float scale = (float) (maxZoom + rotation * 1.5);
			camera.translate(0.0f, 0.0f, scale);
		}

		camera.getMatrix(imageMatrix);
		imageMatrix.preTranslate(-(imageWidth / 2), -(imageHeight / 2));
		imageMatrix.postTranslate((imageWidth / 2), (imageHeight / 2));
		camera.restore();
	}

	/**
	 * Whether the fling moved to the right.
	 */
	private boolean isForwardFling(final MotionEvent e1, final MotionEvent e2) {
		return e2.getX() > e1.getX();
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		int keyCode;
		if (isForwardFling(e1, e2)) {
			keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
		} else {
			keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
		}
		onKeyDown(keyCode, null);
		return true;
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation transformation) {

		final int childCenter = getViewCenter(child);
		final int childWidth = child.getWidth();
		int rotationAngle = 0;

		transformation.clear();
		transformation.setTransformationType(Transformation.TYPE_MATRIX);

		if (childCenter == centerX) {
			if (rotationEnabled) {
				applyTransform(child, transformation, rotationAngle);
			}
			if (alphaEnabled) {
			}
		} else {
			float ratio = (float) (centerX - childCenter) / childWidth;

			if (rotationEnabled) {
				rotationAngle = (int) (ratio * maxRotationAngle);
				if (Math.abs(rotationAngle) > maxRotationAngle) {
					rotationAngle = (rotationAngle < 0) ? -maxRotationAngle : maxRotationAngle;
				}

				applyTransform(child, transformation, rotationAngle);
			}

			if (alphaEnabled) {
				int viewAlpha = (int) (255 * ratio);
				if (Math.abs(viewAlpha) > 150 && viewAlpha < 0) {
				}
			}

		}

		return true;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		centerX = getCenterOfCoverflow();
		super.onSizeChanged(w, h, oldw, oldh);
	}

	private int getCenterOfCoverflow() {
		return (getWidth() - getPaddingLeft() - getPaddingRight()) / 2 + getPaddingLeft();
	}

	public void setMaxRotationAngle(int maxRotationAngle) {
		this.maxRotationAngle = maxRotationAngle;
	}

	public void setMaxZoom(int maxZoom) {
		this.maxZoom = maxZoom;
	}

	public int getMaxRotationAngle() {
		return maxRotationAngle;
	}

	public int getMaxZoom() {
		return maxZoom;
	}
}
