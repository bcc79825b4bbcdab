/*
 * onCreate fixes the target file and starts the camera. onActivityResult decodes what the camera
 * wrote, then hands it to saveSquare. saveSquare cuts it and writes the crop back over the same
 * file. The caller then gets the file's path under two keys.
 */
package com.zendavex.mobile.ui.capture;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.zendavex.mobile.base.AppConstants;
import com.zendavex.mobile.video.BitmapUtils;
import com.zendavex.mobile.xversion.feature.main.module.suggestion.ImageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 拍照并裁成正方形：用系统相机拍摄到缓存目录的head.png，裁剪后覆盖保存，
 * 结果中的path/CameraShot为图片路径、name为文件名；取消或失败时返回RESULT_CANCELED。
 */
public class CropMainActivity extends Activity {

    private static final int REQUEST_CAMERA = 1;
    private static final String FILE_NAME = "head.png";

    private File shotFile;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Rebuilt on every create, so an activity recreated while the camera is open still knows
        // which file to read when the result arrives.
        shotFile = new File(AppConstants.getCachePath(), FILE_NAME);
        // Skipped when restoring saved state, so a recreated activity waits for the pending camera
        // result instead of opening the camera a second time.
        if (savedInstanceState == null) {
            ImageUtils.takePhoto(this, shotFile, REQUEST_CAMERA);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        // A cancelled shot and a file that cannot be decoded both give null here, and the next
        // check turns either into RESULT_CANCELED.
        Bitmap shot = resultCode == RESULT_OK ? BitmapFactory.decodeFile(shotFile.getAbsolutePath()) : null;
        if (shot == null || !saveSquare(shot)) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Intent result = new Intent();
        result.putExtra("path", shotFile.getAbsolutePath());
        result.putExtra("name", FILE_NAME);
        result.putExtra("CameraShot", shotFile.getAbsolutePath());
        setResult(RESULT_OK, result);
        finish();
    }

    private boolean saveSquare(Bitmap shot) {
        Bitmap square = BitmapUtils.cut(shot);
        // Opens the same file the camera wrote, so the uncropped photo is replaced by the square
        // version rather than kept alongside it.
        try (FileOutputStream out = new FileOutputStream(shotFile)) {
            // The quality value is ignored for lossless PNG; a false return from compress is
            // treated by the caller the same as a missing photo.
            return square.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
