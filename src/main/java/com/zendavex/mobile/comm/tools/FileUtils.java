package com.zendavex.mobile.comm.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.util.Log;

import com.zendavex.mobile.base.AppConstants;
import com.zendavex.mobile.comm.core.GEApplication;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectOutputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Method;

/**
 * Static helpers for the app's cache, image and favorite directories, downloads, and bitmap
 * decoding.
 */
public class FileUtils {

	// Create the app's cache directory if it does not exist.
	public static boolean ensureAppDir() {
		// mkdir creates only the last path segment, so this returns false when the parent
		// directory is missing.
		File f = new File(getAppDir());
		if (f.exists() == false)
			return f.mkdir();
		else
			return true;
	}

	// Create the image directory if it does not exist.
	public static boolean ensureImageDir() {
		File f = new File(AppConstants.StoragePaths.configDir);
		if (f.exists() == false) {
			return f.mkdir();
		} else {
			return true;
		}
	}

	// Create the favorite directory if it does not exist.
	public static boolean ensureCacheDir() {
		File f = new File(getCacheDir());
		if (f.exists() == false)
			return f.mkdir();
		else
			return true;
	}

	/**
	 * Returns true when the file is already absent, so callers see "gone" as success.
	 */
	public static boolean deleteFile(String name) {
		File f = new File(name);
		if (f.exists())
			return f.delete();
		else
			return true;
	}

	// download file from url and save to cache directory.
	public static String downloadToCache(String url) {
		// The third argument is a full path from getFilePath, so the file lands in getAppDir under
		// the digest name.
		return downloadTo(url, getAppDir(), getFilePath(url));
	}

	public static String downloadTo(String url, String dir, String filename) {
		File d = new File(dir);
		if (d.exists() == false) // app's cache directory does not exists, then
									// create it
			d.mkdir();

		// The path comes from filename alone. dir is only created, never joined to it.
		File f = new File(filename);

		if (f.isDirectory())
			return null;

		FileOutputStream fos = null;
		InputStream is = null;
		try 
		{
			// Opening the stream creates or truncates the target first. On a read or write
			// IOException, the partial file is removed.
			fos = new FileOutputStream(f);
			is = HttpConnectionUtil.openStream(url);

			byte[] buf = new byte[1024];
			int len = -1;
			while ((len = is.read(buf)) != -1) {
				fos.write(buf, 0, len);
			}
			fos.close();
			is.close();
			Log.e("downFile", "url:" + url);
			Log.e("downFile", "---------------filename:" + filename);
		} catch (IOException e) {
			Log.e("downFile", "url:" + url);
			Log.e("downFile", e.toString() + "图片下载及保存时出现异常 !");
			if (fos != null) {
				closeQuietly(fos);
				f.delete();
			}
			return null;
		} finally {
			closeQuietly(fos);
			closeQuietly(is);
		}
		return filename;
	}

	// if the url is cached before.
	public static boolean isCached(String url) {
		String dir = getAppDir();
		// Builds the same directory and digest path as getFilePath, so this reports whether
		// downloadToCache has written that file.
		String filename = hashFileName(url);
		File f = new File(dir, filename);

		if (f.exists())
			return true;
		else
			return false;
	}

	// decode a bitmap from specified file path.
	public static Bitmap decodeBitmap(String filePath) {
		// Width and height of 0 skip the bounds pass and decode at full size.
		return decodeBitmap(filePath, 0, 0);
	}

	// decode a bitmap from specified file path using scaled size(reducing the
	// max used size).
	// The methods could return null when it failed reading file.
	public static Bitmap decodeBitmap(String filePath, int reqWidth,
			int reqHeight) {

		if (filePath == null || filePath.length() == 0)
			return null;

		File f = new File(filePath);
		if (f.exists() == false || f.isFile() == false)
			return null;

		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inPreferredConfig = Bitmap.Config.RGB_565;

			if (reqWidth > 0 && reqHeight > 0) {
				// This first pass reads only the image dimensions, without allocating pixels.
				opts.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(filePath, opts);

				int srcWidth = opts.outWidth;
				int srcHeight = opts.outHeight;

				// Example: a 1000x800 source with a 300x300 request gives 3 (from 3.33) and 2
				// (from 2.67). The larger value, 3, is used. A source smaller than the request
				// gives 0, which is raised to 1.
				int sampleWidth = (int) ((float) srcWidth / reqWidth);
				int sampleHeight = (int) ((float) srcHeight / reqHeight);

				int sample = (sampleWidth < sampleHeight) ? sampleHeight
						: sampleWidth;
				opts.inSampleSize = (sample > 0) ? sample : 1;
			}

			// Must be reset, otherwise the second decode also returns dimensions only and no
			// bitmap.
			opts.inJustDecodeBounds = false;
			Bitmap bmp = BitmapFactory.decodeFile(filePath, opts);
			return bmp;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	// get the app's directory for image caching and so on.
	public static String getImageDir() {

		return AppConstants.StoragePaths.configDir;

	}

	// get the image file path from a url.
	public static String getImagePath(String url) {
		// No separator is inserted, so the result lies inside the image dir only if configDir ends
		// with one.
		return getImageDir() + hashFileName(url);
	}


	// load a drawable object from a cached file.
	public static Drawable loadDrawable(String filePath) {
		return loadDrawable(filePath, 0, 0);
	}

	// load a drawable object from a cached file with scaled size(reducing the
	// max used size).
	// The methods could return null when it failed reading file.
	public static Drawable loadDrawable(String filePath, int reqWidth,
			int reqHeight) {

		if (filePath == null || filePath.length() == 0)
			return null;

		File f = new File(filePath);
		if (f.exists() == false || f.isFile() == false)
			return null;

		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inPreferredConfig = Bitmap.Config.RGB_565;

			if (reqWidth > 0 && reqHeight > 0) {
				opts.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(filePath, opts);

				int srcWidth = opts.outWidth;
				int srcHeight = opts.outHeight;

				int sampleWidth = (int) ((float) srcWidth / reqWidth);
				int sampleHeight = (int) ((float) srcHeight / reqHeight);

				int sample = (sampleWidth < sampleHeight) ? sampleHeight
						: sampleWidth;
				opts.inSampleSize = (sample > 0) ? sample : 1;
			}

			opts.inJustDecodeBounds = false;

			Bitmap bmp = BitmapFactory.decodeFile(filePath, opts);
			if (bmp != null) {
				return new BitmapDrawable(bmp);
			}
		} catch (Exception e) {

		}

		return null;
	}

	// copy a resource of assets to local cache. Returns the cached file path,
	// or null if the path is empty or the copy failed.
	public static String copyAssetToFile(Context context, String assetPath) {

		// Returns null for an empty path. A file already in the cache is returned as is and never
		// recopied.
		if (assetPath == null || assetPath.equals(""))
			return null;

		ensureAppDir();

		String file = getFilePath(assetPath);

		File f = new File(file);
		if (f.exists()) {
			return file;
		}

		try {
			// The asset is opened by the digest of assetPath, the same name used for the cache
			// file, not by assetPath itself.
			InputStream is = context.getResources().getAssets()
					.open(hashFileName(assetPath));
			FileOutputStream fos = new FileOutputStream(f);

			int len = -1;
			byte[] buf = new byte[1024];
			while ((len = is.read(buf)) != -1) {
				fos.write(buf, 0, len);
			}

			fos.close();
			is.close();

			return file;
		} catch (IOException e) {
			Log.d("write file", "error");
		}

		return null;
	}

	/**
	 * Takes the original URL and reads its cached copy. Returns null if nothing is cached or the
	 * read fails.
	 */
	public static byte[] readFileBytes(String url) {
		String file = getFilePath(url);

		File f = new File(file);
		if (f.exists() == false) {
			return null;
		}

		InputStream is = null;
		try {
			is = new FileInputStream(f);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			
			int cnt = 0;
			while ((cnt  = is.read(buf, 0, 1024)) != -1) {
				bos.write(buf, 0, cnt);
			}
			return bos.toByteArray();
		} catch (IOException e) {
		} finally {
			closeQuietly(is);
		}

		return null;
	}

	// get the app's directory for image caching and so on.
	public static String getAppDir() {
		return AppConstants.getCachePath();
	}

	public static String hashFileName(String url) {
		// getBytes uses the platform default charset, and a null url throws NullPointerException.
		return SignUtil.digest(url.getBytes());
	}

	// get the file path from a url.
	public static String getFilePath(String url) {
		return getAppDir() + File.separator + hashFileName(url);
	}

	// get the app's directory for favorite storage.
	public static String getCacheDir() {
		return AppConstants.StoragePaths.favoriteDir;
	}

	public static void closeQuietly(Closeable c) {
		if (c == null)
			return;
		try {
			c.close();
		} catch (IOException e) {
		}
	}

	/**
	 * 删除file指定的文件或目录
	 * @param file 指定的文件或目录
	 */
	public static void deleteRecursively(File file) {
		LogUtils.debug("settings", "file path: " + file.getAbsolutePath());

		if (file.isFile()) {
			// do not delete head.png file.
			if (!file.getAbsolutePath().equalsIgnoreCase(AppConstants.StoragePaths.cacheDir + "head.png")) {
				file.delete();
			}
			return;
		}

		if (file.isDirectory()) {
			File[] files = file.listFiles();
			if (files == null || files.length == 0) {
				file.delete();
				return;
			}

			for (File child : files)
				deleteRecursively(child);

			file.delete();
		}
	}

	/**
	 * 获得特定目录的绝对路径
	 *
	 * @param ctx
	 * @return
	 */
	public static String getDirPath(Context ctx, String name) {
		/**
		 * 获得特定目录的绝对路径
		 *
		 * @param ctx
		 * @return
		 */
		return ctx.getDir(name, Context.MODE_PRIVATE).getAbsolutePath();
	}

	private static String detectImageMime(byte[] bytes) {
		if (isJpeg(bytes))
			return "image/jpg";
		if (isGif(bytes))
			return "image/gif";
		if (isPng(bytes))
			return "image/png";
		return null;
	}

	/**
	 * 获得图片文件的MIME类型
	 * @param imageFile 图片文件
	 * @return 类型
	 */
	public static String getImageMimeType(File imageFile) {
		if (imageFile == null || !imageFile.exists())
			throw new RuntimeException("不存在该图片");

		FileInputStream fs = null;
		try {
			fs = new FileInputStream(imageFile);
			byte[] bs = new byte[8];
			fs.read(bs);
			return detectImageMime(bs);
		} catch (IOException e) {
			return null;
		} finally {
			if (fs != null)
				try {
					fs.close();
				} catch (IOException e) {
				}
		}
	}


	/**
	 * 获取设备可移除存储的路径，获取不到时使用外部存储路径
	 * @param context 上下文
	 * @return 路径
	 */
	public static String getStoragePath(Context context) {
		String internal_path = getStorageVolumePath(context, true);
		if (internal_path == null || internal_path.isEmpty())
			internal_path = getExternalStoragePath();
		return internal_path;
	}

	/**
	 * 获取外部存储路径
	 * @return 路径
	 */
	public static String getExternalStoragePath() {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
			return Environment.getExternalStorageDirectory().toString();
		return null;
	}

	/**
	 * 获取外部存储绝对路径
	 * @return 绝对路径
	 */
	public static String getExternalStorageAbsolutePath() {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
			return Environment.getExternalStorageDirectory().getAbsolutePath();
		return null;
	}

	/**
	 * 获取设备存储卷路径
	 *
	 * @param mContext     context.
	 * @param is_removale  if request removal path.
	 * @return path of the first matching storage volume, or an empty string.
	 */
	public static String getStorageVolumePath(Context mContext, boolean is_removale) {
		StorageManager mStorageManager = (StorageManager) mContext.getSystemService(Context.STORAGE_SERVICE);
		String strStoragePath = "";
		try {
			Class<?> storageVolumeClazz = Class.forName("android.os.storage.StorageVolume");
			Method getVolumeList = mStorageManager.getClass().getMethod("getVolumeList");
			Method getPath = storageVolumeClazz.getMethod("getPath");
			Method isRemovable = storageVolumeClazz.getMethod("isRemovable");
			Object result = getVolumeList.invoke(mStorageManager);
			int length = Array.getLength(result);
			for (int i = 0; i < length; i++) {
				// ---loop through storages---
				Object storageVolumeElement = Array.get(result, i);
				// get the path of the storage
				strStoragePath = (String) getPath.invoke(storageVolumeElement);
				// Is that a removable device like SD
				boolean removable = (Boolean) isRemovable.invoke(storageVolumeElement);
				if (is_removale == removable)
					return strStoragePath;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return "";
	}

	public static boolean fileExists(File file) {
		return file == null ? false : file.exists();
	}

	public static boolean fileExists(String file) {
		return file == null ? false : fileExists(new File(file));
	}

	private static boolean isGif(byte[] bs) {
		if (bs.length < 6)
			return false;
		return bs[0] == 'G' && bs[1] == 'I' && bs[2] == 'F' && bs[3] == '8' && (bs[4] == '7' || bs[4] == '9')
				&& bs[5] == 'a';
	}

	private static boolean isJpeg(byte[] bs) {
		if (bs.length < 2)
			return false;
		return bs[0] == (byte) 0xFF && bs[1] == (byte) 0xD8;
	}

	private static boolean isPng(byte[] bs) {
		if (bs.length < 8)
			return false;
		return bs[0] == (byte) 137 && bs[1] == 80 && bs[2] == 78 && bs[3] == 71 && bs[4] == 13 && bs[5] == 10
				&& bs[6] == 26 && bs[7] == 10;
	}

	/**
	 * 写日志
	 * @param tag 标签
	 * @param random 随机数
	 * @param encodeMobile 编码后的手机号
	 */
	public static void writeLog(String tag, String random, String encodeMobile) {
		StringBuilder builder = new StringBuilder();
		File logFile = new File(GEApplication.getInstance().getFilesDir(), "zendavex.txt");

		if (logFile.exists()) {
			try {
				FileInputStream fis = new FileInputStream(logFile);
				BufferedReader br = new BufferedReader(new InputStreamReader(fis));
				String line;
				while ((line = br.readLine()) != null)
					builder.append(line + "\n");
				br.close();

				builder.append("Tag:\n" + tag + "\n Random: \n" + random + "\n EncodeMobile:\n" + encodeMobile + "\n\n");
				FileOutputStream fs = new FileOutputStream(logFile);
				fs.write(builder.toString().getBytes());
				fs.flush();
				fs.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			try {
				FileOutputStream fs = new FileOutputStream(logFile);
				fs.write(("Tag:\n" + tag + "\n Random: \n" + random + "\n EncodeMobile:\n" + encodeMobile + "\n").getBytes());
				fs.flush();
				fs.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static boolean mkdirsRecursive(File file) {
		if (!file.getParentFile().exists())
			mkdirsRecursive(file.getParentFile());
		return file.mkdir();
	}

	public static boolean mkdirs(String dir) {
		return dir == null ? false : mkdirsRecursive(new File(dir));
	}

	public static boolean saveObject(File file, Object object) {
		FileOutputStream out = null;
		ObjectOutputStream oos = null;
		try {
			out = new FileOutputStream(file);
			oos = new ObjectOutputStream(out);
			oos.writeObject(object);
			oos.flush();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			try {
				if (oos != null)
					oos.close();
				else if (out != null)
					out.close();
			} catch (IOException e) {
			}
		}
	}

}
