/*
 * AsyncTask that parses the share JSON in doInBackground and draws a 750x1100 white picture. The
 * thumbData image is scaled into the top 750x750 square, with title, description, caption(json)
 * and webpageUrl drawn as text lines below it. Subclasses change only the caption line by
 * overriding caption. Any exception while parsing or drawing makes the result null, and
 * onPostExecute passes the result, null or not, to the listener on the main thread.
 */
package com.zendavex.ipoint.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.AsyncTask;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;

/**
 * Draws the share picture from the share JSON (title, description, thumbData picture, webpageUrl)
 * off the main thread and hands it to the listener; null when it could not be made.
 */
public class GenerateShareImageTask extends AsyncTask<Void, Void, Bitmap> {

    public interface GenerateImageListener {
        void onImageGenerated(Bitmap bitmap);
    }

    /**
     * WIDTH is also the square's height, so every text line starts below y = 750.
     */
    private static final int WIDTH = 750;
    private static final int HEIGHT = 1100;

    private final String shareJson;
    private final GenerateImageListener listener;

    public GenerateShareImageTask(Context context, String shareJson, GenerateImageListener listener) {
        this.shareJson = shareJson;
        this.listener = listener;
    }

    @Override
    protected Bitmap doInBackground(Void... voids) {
        try {
            JSONObject json = new JSONObject(shareJson);
            Bitmap image = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(image);
            canvas.drawColor(Color.WHITE);
            // The picture is downloaded on this background thread; an empty or failing URL gives
            // null and leaves the square white.
            Bitmap thumb = loadPicture(JsonUtil.getString(json, "thumbData"));
            if (thumb != null) {
                // A null source Rect takes the whole picture, stretched to 750x750 whatever its
                // aspect ratio.
                canvas.drawBitmap(thumb, null, new Rect(0, 0, WIDTH, WIDTH), null);
            }
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.BLACK);
            paint.setTextSize(36);
            // Baselines are fixed offsets below the square: 820, 880, 950 and 1010. drawText does
            // not wrap, so long text is cut at the right edge.
            canvas.drawText(JsonUtil.getString(json, "title"), 30, WIDTH + 70, paint);
            paint.setColor(Color.DKGRAY);
            paint.setTextSize(28);
            canvas.drawText(JsonUtil.getString(json, "description"), 30, WIDTH + 130, paint);
            paint.setColor(Color.RED);
            // The caption keeps the 28 px size set for the description and is drawn only in red.
            canvas.drawText(caption(json), 30, WIDTH + 200, paint);
            paint.setColor(Color.GRAY);
            paint.setTextSize(22);
            canvas.drawText(JsonUtil.getString(json, "webpageUrl"), 30, WIDTH + 260, paint);
            return image;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The line under the description. */
    protected String caption(JSONObject json) {
        return "长按识别查看详情";
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (listener != null) {
            listener.onImageGenerated(bitmap);
        }
    }

    private static Bitmap loadPicture(String url) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        // try-with-resources closes the stream, and decodeStream gives null for data it cannot
        // decode.
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }
}
