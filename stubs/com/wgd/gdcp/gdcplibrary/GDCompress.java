// Stand-in for the GDCP compressor's GDCompress: on a worker thread, scales the image to fit the configured size and saves it as JPEG, then reports on the main thread.
package com.wgd.gdcp.gdcplibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.FileOutputStream;
import java.io.IOException;

public class GDCompress {

    private static final int JPEG_QUALITY = 80;

    public GDCompress(Context context, GDImageBean bean, GDCompressImageListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            boolean done;
            try {
                done = compress(bean.config);
            } catch (IOException e) {
                done = false;
            }
            boolean success = done;
            main.post(() -> {
                if (success) {
                    listener.OnSuccess(bean);
                } else {
                    listener.OnError(bean);
                }
            });
        }).start();
    }

    private static boolean compress(GDConfig config) throws IOException {
        Bitmap source = BitmapFactory.decodeFile(config.path);
        if (source == null) {
            return false;
        }
        int maxWidth = config.width;
        int maxHeight = config.height;
        boolean landscape = source.getWidth() > source.getHeight();
        if (config.changeWH && landscape != (maxWidth > maxHeight)) {
            maxWidth = config.height;
            maxHeight = config.width;
        }
        float scale = Math.min(1f, Math.min((float) maxWidth / source.getWidth(), (float) maxHeight / source.getHeight()));
        Bitmap scaled = Bitmap.createScaledBitmap(source, Math.max(1, Math.round(source.getWidth() * scale)),
                Math.max(1, Math.round(source.getHeight() * scale)), true);
        try (FileOutputStream out = new FileOutputStream(config.savePath)) {
            return scaled.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        }
    }
}
