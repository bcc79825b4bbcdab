/*
 * Decides from the default preferences and the ringer mode whether a scan gives a beep and a
 * vibration, then plays them. updatePrefs rereads the settings and creates the tone generator the
 * first time it is needed, and close frees it.
 */
package com.zendavex.mobile.scanner.core.decoding;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Vibrator;
import android.preference.PreferenceManager;

/**
 * 扫码成功时的提示音和震动。
 */
public final class BeepManager {

    private static final long VIBRATE_DURATION = 200L;

    private final Activity activity;
    private ToneGenerator toneGenerator;
    private boolean playBeep;
    private boolean vibrate;

    public BeepManager(Activity activity) {
        this.activity = activity;
        updatePrefs();
    }

    /** 读取是否响铃、震动的设置（默认都开），静音模式下不响。 */
    public synchronized void updatePrefs() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        playBeep = prefs.getBoolean("preferences_play_beep", true)
                && (audio == null || audio.getRingerMode() == AudioManager.RINGER_MODE_NORMAL);
        vibrate = prefs.getBoolean("preferences_vibrate", true);
        if (playBeep && toneGenerator == null) {
            // Uses the music stream at volume 80 of ToneGenerator's 0–100 range, and is kept even
            // if the beep is disabled later.
            toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
        }
    }

    public synchronized void playBeepSoundAndVibrate() {
        if (playBeep && toneGenerator != null) {
            // The tone lasts 150 ms, shorter than the 200 ms vibration.
            toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(VIBRATE_DURATION);
            }
        }
    }

    public synchronized void close() {
        if (toneGenerator != null) {
            toneGenerator.release();
            // Nulling it lets a later updatePrefs build a new generator; until then no beep plays.
            toneGenerator = null;
        }
    }

    public void release() {
        close();
    }
}
