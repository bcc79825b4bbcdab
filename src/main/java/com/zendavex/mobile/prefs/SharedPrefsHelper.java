/*
 * Wraps Android SharedPreferences in one shared helper whose target file is the name passed to the
 * last getInstance call. Primitive getters and putters go straight to that file, and each put
 * commits synchronously. Lists and Serializable objects are written with Java serialization,
 * encoded by Base642 into a string, and read back by the reverse path. Since the instance and its
 * file name are shared, a getInstance call for another file changes where every holder reads and
 * writes.
 */
package com.zendavex.mobile.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.zendavex.mobile.comm.tools.Base642;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.comm.tools.LogUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;

/**
 * SharedPreferences 封装类
 */
public class SharedPrefsHelper<T> {

    /**
     * Created on the first getInstance call and kept after that; later calls reuse it and the
     * context it was given first.
     */
    private static SharedPrefsHelper instance;

    private Context context;
    private String prefsName = null;

    private SharedPrefsHelper(Context context) {
        this.context = context;
    }

    /**
     * The context counts only on the first call and later contexts are dropped, but the file name
     * is replaced every time.
     */
    public static SharedPrefsHelper getInstance(Context context, String prefsName) {
        if (instance == null) {
            instance = new SharedPrefsHelper(context);
        }
        instance.setPrefsName(prefsName);
        return instance;
    }

    private void setPrefsName(String prefsName) {
        this.prefsName = prefsName;
    }

    public float getFloat(String key, float defaultVal) {
        // The file named by the last getInstance call is read.
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getFloat(key, defaultVal);
    }

    public int getInt(String key, int defaultVal) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getInt(key, defaultVal);
    }

    public long getLong(String key, long defaultVal) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getLong(key, defaultVal);
    }

    public String getString(String key, String defaultVal) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(key, defaultVal);
    }

    /**
     * Returns defaultVal only when the key is absent or its text is empty; a decode or
     * deserialization failure returns null instead. The cast is unchecked, so a wrong element type
     * shows up only where the elements are used.
     */
    public List<T> getList(String key, List<T> defaultVal) {
        List<T> list = null;
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        try {
            String temp = prefs.getString(key, "");
            if (StringUtils.isEmpty(temp)) {
                return defaultVal;
            }
            // Reverses putList: the text is decoded to bytes, then one serialized object is read
            // from them.
            byte[] data = Base642.decode(temp);
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
                    data);
            ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
            list = (List<T>) objectInputStream.readObject();
            objectInputStream.close();
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.error(this, "SharedPreferences load content to set failed: " + e.toString());
            return null;
        }
    }

    public boolean getBoolean(String key, boolean defaultVal) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getBoolean(key, defaultVal);
    }

    /**
     * Follows the same path as getList for any Serializable value; failures here also return null,
     * not defaultVal.
     */
    public Serializable getSerializable(String key, Serializable defaultVal) {
        Serializable value = null;
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        try {
            String temp = prefs.getString(key, "");
            if (StringUtils.isEmpty(temp)) {
                return defaultVal;
            }
            byte[] data = Base642.decode(temp);
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
                    data);
            ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
            value = (Serializable) objectInputStream.readObject();
            objectInputStream.close();
            return value;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.error(this, "SharedPreferences get object failed: " + e.toString());
            return null;
        }
    }

    public void putFloat(String key, float value) {
        SharedPreferences settings = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putFloat(key, value);
        // commit writes on the calling thread and blocks until the file is updated, so every put
        // here is synchronous.
        editor.commit();
    }

    public void putInt(String key, int value) {
        SharedPreferences settings = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public void putLong(String key, long value) {
        SharedPreferences settings = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    /**
     * A null value leaves the stored entry untouched rather than removing it. The value and
     * everything it references must be Serializable; otherwise NotSerializableException, an
     * IOException, is logged and nothing is stored.
     */
    public void putObject(String key, Object value) {
        if (value == null) {
            return;
        }
        SharedPreferences settings = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(
                    byteArrayOutputStream);
            objectOutputStream.writeObject(value);
            String set = new String(Base642.encode(byteArrayOutputStream.toByteArray()));
            objectOutputStream.close();
            // An empty encoding leaves the previous value under the key in place.
            if (!StringUtils.isEmpty(set)) {
                editor.putString(key, set);
                editor.commit();
            }
        } catch (IOException e) {
            LogUtils.error(this, "SharedPreferences put object failed:" + e.toString());
        }
    }

    public void putString(String key, String value) {
        SharedPreferences settings = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * The stored text can only be read back through getList, not getString.
     */
    public void putList(String key, List<T> value) {
        // The list class and its elements must be Serializable. Any failure is logged and the key
        // keeps its old value.
        SharedPreferences settings = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            // 将列表写入ObjectOutputStream
            objectOutputStream.writeObject(value);
            // 将ByteArrayOutputStream中的字节编码后转换成字符串
            String set = new String(Base642.encode(byteArrayOutputStream.toByteArray()));
            objectOutputStream.close();
            if (!StringUtils.isEmpty(set)) {
                editor.putString(key, set);
                editor.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.error(this, "SharedPreferences convert to string failed:" + e.toString());
        }
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences settings = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * An empty key skips the remove, but commit still runs with nothing to change.
     */
    public void remove(String key) {
        SharedPreferences settings = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        if (!StringUtils.isEmpty(key)) {
            editor.remove(key);
        }
        editor.commit();
    }
}
