/*
 * Code capture page. While the page is resumed, a camera scanner decodes barcodes and QR codes.
 * The album button lets the user pick an image through the host activity, and onActivityResult
 * decodes that image. Either source passes the text to deliver, which gives it to
 * GetScanCodeContentActivity or returns it as the host's result and closes the host. A camera that
 * cannot start, or a picture with no readable code, shows the failure dialog.
 */
package com.zendavex.mobile.xversion.feature.main.module.scancodepurchase.scancode.scan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.zxing.Result;
import com.zendavex.mobile.R;
import com.zendavex.mobile.scanner.core.decoding.BarcodeDecoder;
import com.zendavex.mobile.scanner.core.decoding.PreviewScanner;
import com.zendavex.mobile.v2.ui.GetScanCodeContentActivity;
import com.zendavex.mobile.v2.ui.dialog.ScanCodeFailDialog;

import java.io.IOException;
import java.io.InputStream;

/**
 * <pre>
 *   desc  : 扫码页：识别相机画面或相册图片中的条码/二维码，把内容交给宿主界面。
 * </pre>
 */
public class GetScanCodeFragment extends Fragment {

    private static final int REQUEST_PICK_IMAGE = 1;
    /**
     * Both flags are combined, so either kind of code is accepted from the camera and from the
     * album.
     */
    private static final int DECODE_MODE = BarcodeDecoder.MODE_BARCODE | BarcodeDecoder.MODE_QRCODE;

    /**
     * A new scanner is built on each onResume and stopped in onPause.
     */
    private PreviewScanner scanner;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_get_scan_code, container, false);
        view.findViewById(R.id.tv_get_scan_code_album).setOnClickListener(v -> {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            // The host forwards request 1 back to this fragment.
            requireActivity().startActivityForResult(pick, REQUEST_PICK_IMAGE);
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        scanner = new PreviewScanner(requireContext(), DECODE_MODE, code -> {
            deliver(code);
            return false;
        });
        try {
            scanner.start();
        } catch (IOException e) {
            // A camera failure shows the same dialog as a picture without a code.
            showFail();
        }
    }

    @Override
    public void onPause() {
        scanner.stop();
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other requests, a cancelled pick, or a result without a content Uri are ignored.
        if (requestCode != REQUEST_PICK_IMAGE || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Bitmap picture = null;
        try (InputStream in = requireContext().getContentResolver().openInputStream(data.getData())) {
            // BitmapFactory.decodeStream returns null for data it cannot decode, so picture may
            // still be null after this.
            picture = BitmapFactory.decodeStream(in);
        } catch (IOException | SecurityException e) {
            // unreadable picture: same as one without a code
        }
        // A null picture is passed to the decoder as it is; a null result then shows the failure
        // dialog.
        Result result = BarcodeDecoder.decode(picture, DECODE_MODE);
        if (result != null) {
            deliver(result.getText());
        } else {
            showFail();
        }
    }

    private void showFail() {
        new ScanCodeFailDialog(requireActivity(), ScanCodeFailDialog.FailReasonType.OTHER).show();
    }

    /**
     * 取码界面自行处理内容；其他宿主（扫码购物容器）把内容作为结果（"result"）返回给打开它的界面。
     */
    private void deliver(String code) {
        Activity host = getActivity();
        if (host instanceof GetScanCodeContentActivity) {
            ((GetScanCodeContentActivity) host).setScanContent(code);
        } else if (host != null) {
            host.setResult(Activity.RESULT_OK, new Intent().putExtra("result", code));
            // Finishing the host ends the flow after the first code delivered.
            host.finish();
        }
    }
}
