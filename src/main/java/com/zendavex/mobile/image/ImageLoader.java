/*
 * Loads images for ImageViews in three tiers: soft references held in memory by each loader
 * instance, then a file on disk, then a download. A memory hit returns at once; a miss runs on a
 * pool of five threads and reports through Callback on the thread that built the loader.
 * loadWithScale and its aliases set the result as the view's background, with an optional scale
 * type.
 */
package com.zendavex.mobile.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.zendavex.mobile.comm.tools.FileUtils;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {
	public interface Callback {
		void imageLoaded(Drawable imageDrawable);
	}

	public interface ImageLoadCallback extends Callback {
	}

	/**
	 * Synchronized because worker threads put while the caller thread reads; soft references let
	 * the collector drop drawables, leaving keys that loadAsync then treats as misses.
	 */
	public Map<String, SoftReference<Drawable>> cache = Collections.synchronizedMap(new HashMap<String, SoftReference<Drawable>>());
	private ExecutorService executor;
	/**
	 * Bound to the Looper of the constructing thread, which therefore needs one; every callback
	 * runs there.
	 */
	private final Handler handler = new Handler();

	public ImageLoader() {
		executor = Executors.newFixedThreadPool(5);
	}

	public void clear() {
		cache.clear();
	}

	public static void load(final Context context, final ImageView imageView,
			final String imageUrl, final ImageLoader imageLoader) {
		loadWithScale(context, imageView, imageUrl, imageLoader, null);
	}

	public static void loadWithScale(final Context context,
			final ImageView imageView, final String imageUrl,
			final ImageLoader imageLoader, final ScaleType scaleType) {
		// A non-null return is a memory hit and the callback never fires; null means the callback
		// will apply the image later.
		final Drawable cachedImage = imageLoader.loadAsync(context, imageView, imageUrl,
				new Callback() {
					public void imageLoaded(Drawable imageDrawable) {
						if (imageView == null)
							return;
						if (imageDrawable == null)
							return;

						imageView.setBackgroundDrawable(imageDrawable);
						if (scaleType!=null)
							imageView.setScaleType(scaleType);
					}
				});
		if (cachedImage == null)
			return;
		imageView.setBackgroundDrawable(cachedImage);
		if (scaleType!=null)
			imageView.setScaleType(scaleType);
	}

	public Drawable loadAsync(final Context context, final ImageView imageView,
			final String url, final Callback callback) {
		if (cache.containsKey(url)) {
			SoftReference<Drawable> softReference = cache.get(url);
			// A key whose reference was cleared falls through to a fresh load.
			Drawable cachedDrawable = softReference != null ? softReference.get() : null;
			if (cachedDrawable != null)
				return cachedDrawable;
		}

		executor.submit(new Runnable() {
			public void run() {
				try {
					final Drawable drawable = loadDrawable(context, imageView,
							url);
					// Null results are not cached, so the next request tries again; the callback
					// still receives the null.
					if (drawable != null)
						cache.put(url, new SoftReference<Drawable>(drawable));
					handler.post(new Runnable() {
						public void run() {
							callback.imageLoaded(drawable);
						}
					});
				} catch (Exception e) {
					Log.e("ImageLoader", "load failed: " + url, e);
					handler.post(new Runnable() {
						public void run() {
							callback.imageLoaded(null);
						}
					});
				}
			}
		});
		// Null here means the load is still pending.
		return null;
	}

	/**
	 * url is tried first as a local file path, then as a hashed name under the app directory, and
	 * a directory gives null. A stored file is decoded at the view's measured size, and a result
	 * without a positive intrinsic width falls through to the download. Download or decode errors
	 * are logged and give null.
	 */
	public static Drawable loadDrawable(Context context,
			ImageView imageView, String url) {
		if (url == null || url.length() == 0)
			return null;
		String fileName = FileUtils.hashFileName(url);
		File file = new File(url);
		if (!file.exists()){
			file = new File(FileUtils.getAppDir(), fileName);
		}
		if (file.isDirectory())
			return null;
		if (file.exists()) {
			Log.d("Cache", url + " load from storage cache");
			Drawable cacheDrawable = FileUtils.loadDrawable(file.toString(),
					imageView.getMeasuredWidth(), imageView.getMeasuredHeight());
			if (cacheDrawable != null && cacheDrawable.getIntrinsicWidth() > 0) {
				return cacheDrawable;
			}
		}
		try {
			FileUtils.downloadTo(url, FileUtils.getAppDir(
					),
					FileUtils.getFilePath(url));
			return FileUtils.loadDrawable(file.toString(),
					imageView.getMeasuredWidth(), imageView.getMeasuredHeight());
		} catch (Exception e) {
			Log.e("tag",
					e.toString() + "图片下载及保存时出现异常 !");
			return null;
		}
	}

	/**
	 * display, displayImage and loadImage are the same call to loadWithScale.
	 */
	public static void display(Context context, ImageView imageView, String imageUrl,
			ImageLoader imageLoader, ScaleType scaleType) {
		loadWithScale(context, imageView, imageUrl, imageLoader, scaleType);
	}

	public static void displayImage(Context context, ImageView imageView, String imageUrl,
			ImageLoader imageLoader, ScaleType scaleType) {
		loadWithScale(context, imageView, imageUrl, imageLoader, scaleType);
	}

	public static void loadImage(Context context, ImageView imageView, String imageUrl,
			ImageLoader imageLoader, ScaleType scaleType) {
		loadWithScale(context, imageView, imageUrl, imageLoader, scaleType);
	}

	/**
	 * Instance aliases of loadAsync with the same return contract.
	 */
	public Drawable load(Context context, ImageView imageView, String url, Callback callback) {
		return loadAsync(context, imageView, url, callback);
	}

	public Drawable loadDrawable(Context context, ImageView imageView, String url, Callback callback) {
		return loadAsync(context, imageView, url, callback);
	}
}
