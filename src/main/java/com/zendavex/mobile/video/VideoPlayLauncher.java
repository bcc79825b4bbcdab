/*
 * Collects a media path through its Builder. play then starts VideoPlayActivity with that path in
 * the "path" extra, so the builder's path must be set before build for the player to get one.
 */
package com.zendavex.mobile.video;

import android.content.Context;
import android.content.Intent;

public class VideoPlayLauncher {
    private String path;

    private VideoPlayLauncher(Builder builder) {
        path = builder.path;
    }

    public static class Builder{
        private String path;

        public String getPath() {
            return path;
        }

        public Builder setPath(String path) {
            this.path = path;
            return this;
        }

        public VideoPlayLauncher build(){
            return new VideoPlayLauncher(this);
        }
    }

    /**
     * context must be able to start an activity; with a non-Activity context Android requires
     * FLAG_ACTIVITY_NEW_TASK.
     */
    public void play(Context context){
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra("path",path);
        context.startActivity(intent);
    }
}
