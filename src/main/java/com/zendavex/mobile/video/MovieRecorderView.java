package com.zendavex.mobile.video;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The recorder view of the video and ID-card screens: MovieRecorderVideoView under the names those
 * screens call.
 */
public class MovieRecorderView extends MovieRecorderVideoView {

    public MovieRecorderView(Context context) {
        super(context);
    }

    public MovieRecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MovieRecorderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void stopRecording() {
        stopRecorder();
    }

    /** Stops keeping preview frames; the camera callback unregisters itself on its next frame. */
    public void disablePreviewCallback() {
        markReleasing();
    }

    public void startPreview() {
        resumePreview();
    }
}
