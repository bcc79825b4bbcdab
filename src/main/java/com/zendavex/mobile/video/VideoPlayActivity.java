/*
 * Builds its screen in code rather than from a layout: a VideoView stretched over a FrameLayout,
 * with a MediaController and a completion listener attached before the path is given and playback
 * starts.
 */
package com.zendavex.mobile.video;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Plays the video file named by the "path" extra full screen, with play/pause controls; closes when
 * it ends.
 */
public class VideoPlayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView videoView = new VideoView(this);
        FrameLayout root = new FrameLayout(this);
        root.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);
        videoView.setMediaController(new MediaController(this));
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Finishing on completion sends the user back to the screen that opened this one.
                finish();
            }
        });
        videoView.setVideoPath(getIntent().getStringExtra("path"));
        // VideoView accepts start() before the player is prepared; it records the wish to play and
        // begins once preparation ends.
        videoView.start();
    }
}
