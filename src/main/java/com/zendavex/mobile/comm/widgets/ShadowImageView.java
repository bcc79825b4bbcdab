/*
 * Draws a bitmap center-cropped to the view with rounded corners, optionally over a filled border
 * and an offset drop shadow. A shared bitmap target stores a delivered bitmap or switches to a
 * loading or error resource id. On every draw loadBitmap takes that bitmap or decodes the
 * resource, scales it to cover bounds, crops the middle and masks it through roundBitmap into
 * maskedBitmap. Nothing is drawn until onSizeChanged has computed bounds and shadowRect, and
 * attributes are read before init because init uses them.
 */
package com.zendavex.mobile.comm.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.zendavex.mobile.R;

public class ShadowImageView extends AppCompatImageView {
    Context context = null;

    Paint shadowPaint   = null;
    Paint fillPaint     = null;
    Paint maskPaint     = null;

    float cornerRadius  = 0.0f;
    float borderWidth   = 0.0f;
    /**
     * The alpha byte of this default is zero, so the fill is transparent unless the attribute
     * supplies a color; shadowColor shares this default.
     */
    int   fillColor     = 0xffffff;
    float shadowSize    = 0.0f;
    int shadowColor     = 0xffffff;

    Bitmap sourceBitmap = null;
    Bitmap maskedBitmap = null;
    PorterDuffXfermode xfermode;
    int cornerFlags     = 0;
    RectF shadowRect    = null;
    RectF bounds        = null;

    /**
     * Returns the largest power of two that keeps both halved dimensions at or above the request.
     * Example: 4000x3000 for 1000x750 has halves 2000x1500, so the factor doubles to 2 and then 4.
     * It stops there because 2000/4 is 500, below 1000, and a factor of 4 decodes 1000x750.
     */
    private int calculateInSampleSize(
            int width, int height, int reqWidth, int reqHeight) {
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            while ((halfHeight / inSampleSize) >= reqHeight
                    && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * Returns a same-sized ARGB_4444 bitmap whose pixels survive only inside a rounded rectangle
     * of the given radius, or null for a null input.
     */
    private Bitmap roundBitmap(Bitmap bitmap, int radius) {
        if (bitmap == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        Bitmap roundBitmap = Bitmap.createBitmap( bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_4444 );
        Canvas canvas = new Canvas(roundBitmap);
        canvas.drawColor(context.getResources().getColor(R.color.transparent)); //先画透明色
        canvas.drawRoundRect(rect, radius, radius, maskPaint);
        // SRC_IN keeps source pixels only where the rounded rectangle already left alpha. The mode
        // is cleared again because the same paint draws the next mask plainly.
        maskPaint.setXfermode(xfermode);
        canvas.drawBitmap(bitmap, 0, 0, maskPaint);
        maskPaint.setXfermode(null);
        return roundBitmap;
    }

    /**
     * Fills a square of side cornerRadius at each flagged corner, over the rounded rectangle
     * already drawn, so those corners look square. Left and top squares sit at x and y zero, while
     * right and bottom ones are measured from bounds.right and bounds.bottom.
     */
    private void drawCorners(Canvas canvas, RectF bounds, Paint paint) {
        if ((cornerFlags & 1) != 0) { // top-left
            canvas.drawRect(0,0,cornerRadius,cornerRadius, paint);
        }
        if ((cornerFlags & 2) != 0) { // top-right
            canvas.drawRect(bounds.right-cornerRadius,0,bounds.right,cornerRadius, paint);
        }
        if ((cornerFlags & 4) != 0) { // bottom-left
            canvas.drawRect(0,bounds.bottom-cornerRadius,cornerRadius,bounds.bottom, paint);
        }
        if ((cornerFlags & 8) != 0) { // bottom-right
            canvas.drawRect(bounds.right-cornerRadius,bounds.bottom-cornerRadius,bounds.right,bounds.bottom, paint);
        }
    }

    private void init() {
        // Padding of shadowSize on every side reserves room around the content.
        setPadding((int) shadowSize,(int) shadowSize,(int) shadowSize,(int) shadowSize);

        // Hardware acceleration does not render setShadowLayer on shapes before API 28, which a
        // software layer avoids.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        setBackgroundColor(getResources().getColor(android.R.color.transparent));

        shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadowPaint.setDither(true);
        shadowPaint.setColor(0x0);
        shadowPaint.setShadowLayer(cornerRadius,shadowSize,shadowSize,shadowColor);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setDither(true);
        fillPaint.setColor(fillColor);


        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setDither(true);
        shadowPaint.setColor(0x0);

        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    }

    /**
     * Uses the spec size only in EXACTLY mode. For AT_MOST and UNSPECIFIED it reports the source
     * bitmap's height, or 0 before a bitmap has arrived; measureWidth does the same with the
     * width.
     */
    private int measureHeight(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        if (mode != MeasureSpec.EXACTLY) {
            if (this.sourceBitmap != null) {
                size = this.sourceBitmap.getHeight();
            } else {
                size = 0;
            }
        }

        return size;
    }

    private int measureWidth(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        if (mode != MeasureSpec.EXACTLY) {
            if (this.sourceBitmap != null) {
                size = this.sourceBitmap.getWidth();
            } else {
                size = 0;
            }
        }

        return size;
    }

    private void readAttributes(@Nullable AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.GeAttr);

        this.cornerRadius   = array.getDimension(20, 0.0f);
        this.shadowSize     = array.getDimension(22, 0.0f);
        this.shadowColor    = array.getColor(21, 0xffffff);
        this.borderWidth    = array.getDimension(2, 0.0f);
        this.fillColor      = array.getColor(1, 0xffffff);
        this.cornerFlags    = array.getInt(4,0);
        // Resource id 0, the default for both, means no loading or error image, so loadBitmap has
        // nothing to draw in that state.
        this.loadingResId   = array.getResourceId(7, 0);
        this.errorResId     = array.getResourceId(5, 0);

        array.recycle();
    }

    private boolean loadBitmap() {
        // Fails when there is neither a source bitmap nor a resource to decode, or before
        // onSizeChanged has set bounds.
        if (this.currentResId == 0 && this.sourceBitmap == null) return false;
        if (this.bounds == null) return false;

        Bitmap shadowBitmap = null;
        if (this.sourceBitmap != null) {
            shadowBitmap = this.sourceBitmap;
        } else {
            if (this.currentResId > 0) {
                BitmapFactory.Options o = new BitmapFactory.Options();
                BitmapFactory.decodeResource(this.getResources(), this.currentResId, o);
                o.inJustDecodeBounds = true;
                // outWidth and outHeight from the first decode give the source size, so the second
                // decode is downsampled by a power of two toward the bounds size.
                o.inSampleSize = calculateInSampleSize(o.outWidth, o.outHeight, (int) this.bounds.width(), (int) this.bounds.height());
                o.inJustDecodeBounds = false;
                shadowBitmap = BitmapFactory.decodeResource(this.getResources(), this.currentResId, o);
            }
        }
        // Picks the scale that covers bounds: the image is matched to the bounds width when its
        // aspect ratio is narrower than the bounds, and to the height otherwise, so one side fits
        // and the other overflows. Example: a 100x100 image in 200x100 bounds has ratio 1, below
        // 2, so wScale 2 gives 200x200.
        if (shadowBitmap != null) {
            int width = shadowBitmap.getWidth();
            int height = shadowBitmap.getHeight();

            float aspectRadio = width * 1.0f / height;
            float wRadio = bounds.width() / bounds.height();
            float wScale = bounds.width() / width;
            float hScale = bounds.height() / height;

            int newWidth = width;
            float newHeight = height;
            if (width > bounds.width()) {
                if (height > bounds.height() && aspectRadio < wRadio) {
                    newWidth = (int) (width * wScale);
                    newHeight = height * wScale;
                } else {
                    newWidth = (int) (width * hScale);
                    newHeight = height * hScale;
                }
            } else {
                if (height > bounds.height() || aspectRadio < wRadio) {
                    newWidth = (int) (width * wScale);
                    newHeight = height * wScale;
                } else {
                    newWidth = (int) (width * hScale);
                    newHeight = height * hScale;
                }
            }

            Bitmap scaleBitmap = Bitmap.createScaledBitmap(shadowBitmap, newWidth, (int) newHeight,true);

            // The crop targets bounds shrunk by borderWidth on each side and is centered. With the
            // 200x200 example and border 10 the target is 180x80, so the offsets are x 10 and y
            // 60.
            int x = (int) (bounds.width() - borderWidth * 2.0f);
            int y = (int) (this.bounds.height() - borderWidth * 2.0f);

            x = (scaleBitmap.getWidth() - x) / 2;
            y = (scaleBitmap.getHeight() - y) / 2;
            if (x < 0) {
                x = 0;
            }
            if (y < 0) {
                y = 0;
            }

            int w = (int) (bounds.width() - borderWidth * 2.0f);
            int h = (int) (bounds.height() - borderWidth * 2.0f);
            // Clamping keeps the crop rectangle inside the scaled bitmap, as createBitmap
            // requires.
            if (w > scaleBitmap.getWidth()) {
                w = scaleBitmap.getWidth();
            }
            if (h > scaleBitmap.getHeight()) {
                h = scaleBitmap.getHeight();
            }

            scaleBitmap = Bitmap.createBitmap(scaleBitmap, x, y, w, h);
            this.maskedBitmap = roundBitmap(scaleBitmap, (int) cornerRadius);
        } else {
            return false;
        }

        return true;
    }

    int currentResId = 0;
    int loadingResId = 0;
    int errorResId = 0;

    /**
     * Renders the drawable at its intrinsic size, using RGB_565 for opaque drawables and ARGB_8888
     * otherwise. A drawable with no intrinsic size reports -1, which createBitmap rejects with an
     * IllegalArgumentException.
     */
    public Bitmap drawableToBitmap(Drawable drawable) {

        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();

        Bitmap bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                : Bitmap.Config.RGB_565);

        Canvas canvas = new Canvas(bitmap);

        drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);

        drawable.draw(canvas);

        return bitmap;

    }

    /**
     * Loading and failure switch to the matching resource id. Ready clears the id so the bitmap
     * takes precedence, and asks for a layout so a wrap-content size takes the bitmap's. Each path
     * invalidates, so onDraw rebuilds maskedBitmap.
     */
    SimpleTarget target = new SimpleTarget<Bitmap>() {
        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            super.onLoadFailed(errorDrawable);

            currentResId = errorResId;
            sourceBitmap = null;
            maskedBitmap = null;
            invalidate();
        }

        @Override
        public void onLoadStarted(Drawable placeholder) {
            currentResId = loadingResId;
            sourceBitmap = null;
            maskedBitmap = null;
            invalidate();
        }

        @Override
        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
            sourceBitmap = resource;
            maskedBitmap = null;
            currentResId = 0;
            requestLayout();
            invalidate();
        }
    };

    /**
     * Returns the single target instance, so every result delivered to it updates this view's
     * bitmap and resource-id state.
     */
    public Target getTarget() {
        return this.target;
    }

    /**
     * Without attributes every size is zero and both colors keep their transparent defaults, so
     * neither shadow nor border is drawn.
     */
    public ShadowImageView(Context context) {
        super(context);
        this.context = context;
        init();

    }



    public ShadowImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        readAttributes(attrs);
        init();
    }

    public ShadowImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        readAttributes(attrs);
        init();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(getResources().getColor(R.color.transparent));
        // loadBitmap runs on every draw, so the decode, scaling, crop and mask are redone each
        // time the view draws.
        if (!loadBitmap()){
            return;
        }
        // Shadow first, then border fill, then image, so each covers the one before.
        if (this.shadowSize > 0.0f) {
            canvas.drawRoundRect(shadowRect,cornerRadius,cornerRadius, shadowPaint);
            drawCorners(canvas, this.shadowRect, shadowPaint);
        }

        if (this.borderWidth > 0.0f) {
            canvas.drawRoundRect(this.bounds, cornerRadius, cornerRadius, fillPaint);
            drawCorners(canvas, this.bounds, fillPaint);
        }

        if (maskedBitmap != null) {
            // Offsetting by borderWidth places the bitmap, which is cropped to bounds minus twice
            // the border, inside the border fill.
            canvas.drawBitmap(maskedBitmap, borderWidth, borderWidth, null);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureWidth(widthMeasureSpec),measureHeight(heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // shadowRect is inset 1.5 times shadowSize at the top and left, and pulled in by three
        // times shadowSize plus borderWidth at the right and bottom. bounds runs from the origin
        // to the size minus twice shadowSize. Example: 200x200 with shadow 10 and border 4 gives
        // shadowRect 15,15 to 158,158 and bounds 0,0 to 180,180.
        shadowRect = new RectF(shadowSize * 1.5f, shadowSize * 1.5f, getWidth() - (shadowSize + borderWidth) * 3.0f, getHeight() - (shadowSize + borderWidth) * 3.0f);
        bounds = new RectF(0, 0,  getWidth() - shadowSize * 2.0f, getHeight() - shadowSize * 2.0f);
    }
}
