/*
 * Opens the PictureSelector gallery for images in two setups: a multi-pick for up to a
 * caller-given count, and a single avatar pick with cropping. Both allow taking a photo from the
 * grid and compress the results. Both start with request code 188, so the activity must read the
 * result for that code in its own result handling.
 */
package com.elnorix.framework.util;

import android.app.Activity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;

public class ImagePickerUtils {

    /**
     * 从相册选择多张图片，选中后压缩
     * @param maxNum   选择数量
     */
    public static void openImageGallery(Activity activity, int maxNum) {
        // selectionMode 2 allows several picks, and minSelectNum 0 lets the user confirm with none
        // chosen. Cropping is off, camera shots are saved with a .png suffix, and sizeMultiplier
        // 0.5 scales the grid thumbnails down.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(maxNum)
                .minSelectNum(0)
                .imageSpanCount(3)
                .selectionMode(2)
                .previewImage(true)
                .previewVideo(false)
                .enablePreviewAudio(false)
                .isCamera(true)
                .sizeMultiplier(0.5f)
                .imageFormat(".png")// 拍照保存图片格式后缀
                .enableCrop(false)
                .compress(true)
                .hideBottomControls(true)
                .isGif(false)
                .freeStyleCropEnabled(false)
                .circleDimmedLayer(true)
                .showCropFrame(false)
                .showCropGrid(false)
                .openClickSound(false)
                .previewEggs(true)
                .rotateEnabled(true)
                .scaleEnabled(true)
                .forResult(188);
    }

    /**
     * 从相册选择用户头像 单张；裁剪；压缩
     */
    public static void openAvatarPicker(Activity activity) {
        // maxSelectNum 1 with selectionMode 1 limits the pick to one image, which goes to the crop
        // screen before compression. glideOverride sizes grid thumbnails to 130 by 130.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .minSelectNum(0)
                .imageSpanCount(3)
                .selectionMode(1)
                .previewImage(true)
                .previewVideo(false)
                .enablePreviewAudio(false)
                .isCamera(true)
                .enableCrop(true)
                .compress(true)
                .glideOverride(130, 130)
                .hideBottomControls(true)
                .isGif(false)
                .freeStyleCropEnabled(false)
                .circleDimmedLayer(true)
                .showCropFrame(false)
                .showCropGrid(false)
                .openClickSound(false)
                .previewEggs(true)
                .rotateEnabled(true)
                .scaleEnabled(true)
                .forResult(188);
    }
}
