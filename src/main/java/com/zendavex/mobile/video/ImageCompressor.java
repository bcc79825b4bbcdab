/*
 * Compresses the image files of a LocalMedia list with Luban into an image folder under the app's
 * external files directory, then writes each output path back onto its LocalMedia. Results are
 * matched to entries by arrival order through a shared counter. onSuccess receives the whole list
 * once the counter reaches its size; onError fires once per failed file.
 */
package com.zendavex.mobile.video;

import com.elnorix.framework.base.BaseApplication;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class ImageCompressor {

    public interface CompressCallback {
        void onStart();
        void onSuccess(List<LocalMedia> medias);
        void onError();
    }

    /**
     * One counter for the whole class, counting successes and errors alike; each compress call
     * resets it to zero.
     */
    static int completedCount;
    public static void compress(List<LocalMedia> medias, CompressCallback callback){
        completedCount = 0;
        final String compressPath = BaseApplication.getContext().getExternalFilesDir(null) + "/image/";
        File compressFile = new File(compressPath);
        if (!compressFile.exists()){
            compressFile.mkdirs();
        }
        List<String> paths = new ArrayList<>();
        for (LocalMedia media : medias) {
            paths.add(media.getPath());
        }
        // ignoreBy(100) is Luban's size threshold in KB under which a file is left uncompressed.
        Luban.with(BaseApplication.getContext())
                .load(paths)
                .ignoreBy(100)
                .setTargetDir(compressPath)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        if (callback != null){
                            callback.onStart();
                        }
                    }

                    @Override
                    public void onSuccess(File file) {
                        if (medias.size() <= completedCount){
                            if (callback != null){
                                callback.onSuccess(medias);
                            }
                            return;
                        }
                        // The file goes to the entry at the current count. Example with three
                        // entries: success (entry 0, count 1), error (count 2), success (entry 2,
                        // count 3 equals size, so onSuccess fires). Entry 1 gets no compress path.
                        LocalMedia localMedia = medias.get(completedCount);
                        localMedia.setCompressPath(file.getPath());
                        completedCount++;
                        if (medias.size() == completedCount){
                            if (callback != null){
                                callback.onSuccess(medias);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        completedCount++;
                        if (callback != null){
                            callback.onError();
                        }
                    }
                }).launch();
    }
}
