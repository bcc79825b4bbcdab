/*
 * Collects a new delivery address with optional front and back ID-card photos and uploads it. The
 * area comes from a picker dialog. Each photo is taken or picked, cropped square, decoded and
 * saved as a PNG in the app's root storage, then wrapped as a FormFile for upload. photoSide (0
 * front, 1 back) tells the dialog, crop and save steps which photo they handle, and imageUri
 * carries the crop target between them. On submit the form is checked and sent with the photos as
 * one upload; success broadcasts address_add locally and closes the screen.
 */
package com.zendavex.mobile.v2.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zendavex.mobile.R;
import com.zendavex.mobile.base.AppStorage;
import com.zendavex.mobile.video.BitmapUtils;
import com.zendavex.mobile.comm.tools.FileUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.exception.ParseException2;
import com.zendavex.mobile.image.HttpUtil;
import com.zendavex.mobile.upload.FormFile;
import com.zendavex.mobile.v2.ui.dialog.AreaPickerDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加收货地址
 */
public class AddressAddActivity extends BaseActivity {

    /**
     * Fixed file names inside the app's root storage for the front and back photos; the URIs below
     * point at the same files.
     */
    private static String frontImageName = "sfzzm.png";
    private static String backImageName = "sfzfm.png";
    private static final String frontImageUri = "file://" + AppStorage.getRootPath() + File.separator + frontImageName;
    private static final String backImageUri = "file://" + AppStorage.getRootPath() + File.separator + backImageName;
    // 输入框
    private EditText nameEdit = null;
    private TextView nameLabel = null;
    private EditText mobileEdit = null;
    private TextView mobileLabel = null;
    private LinearLayout provinceContainer = null;
    private TextView provinceText = null;
    private TextView detailLabel = null;
    private EditText detailEdit = null;
    private TextView zipcodeLabel = null;
    private EditText zipcodeEdit = null;
    private TextView defaultLabel = null;
    private CheckBox defaultCheck = null;
    /**
     * Area text from the picker, shown on screen and sent as the area parameter.
     */
    private String province;
    private Button cancelButton = null;
    private Button okButton = null;
    private SharedPreferences preferences;
    private String companyNo = null;
    private LocalBroadcastManager broadcastManager = null;
    private Uri imageUri = null;
    private FormFile frontImage;
    private FormFile backImage;
    private Bitmap photoBitmap;
    /**
     * 0 selects the front photo and 1 the back; it is set by the image-view taps before the photo
     * dialog opens and read again when the result is saved.
     */
    private int photoSide = 0;
    private ImageView frontImageView;
    private ImageView backImageView;
    /**
     * Any message this handler receives saves photoBitmap through saveBitmap.
     */
    private Handler saveHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            saveBitmap(photoBitmap);
        }
    };
    /**
     * Second value from the area picker, sent as areaId.
     */
    private String areaId;

    private void showPhotoSourceDialog() {
        new AlertDialog.Builder(this).setItems(new String[]{"拍摄", "相册选取"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    // 拍摄
                    case 0:
                        // Both choices first point imageUri at the file for the current side,
                        // because the later crop writes its output there.
                        if (photoSide == 0) {
                            imageUri = Uri.parse(frontImageUri);
                        } else {
                            imageUri = Uri.parse(backImageUri);
                        }
                        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // The camera writes the full photo straight into that file; request 112
                        // then crops it.
                        takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                        startActivityForResult(takePhotoIntent, 112);
                        break;
                    // 相册选取
                    case 1:
                        if (photoSide == 0) {
                            imageUri = Uri.parse(frontImageUri);
                        } else {
                            imageUri = Uri.parse(backImageUri);
                        }
                        // A gallery pick returns a content URI in the result, while imageUri still
                        // names the crop output file.
                        Intent importPhotoIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(importPhotoIntent, 113);
                        break;
                    default:
                        break;
                }
            }
        }).show();
    }

    /**
     * 验证表单数据
     */
    private boolean validateForm() {

        // Returns true when a check fails, so the caller submits only on false. Checks run in
        // order and only the first failure is shown; the zipcode is not checked.
        String name = nameEdit.getText().toString();
        String mobile = mobileEdit.getText().toString();
        String area = provinceText.getText().toString();
        String detail = detailEdit.getText().toString();
        String zipcode = zipcodeEdit.getText().toString();
        boolean hasError = false;
        if (StringUtils.isEmpty(name)) {
            Toast.makeText(this, getString(R.string.tips_exchange_empty_name), Toast.LENGTH_SHORT).show();
            hasError = true;
        } else if (StringUtils.isEmpty(mobile)) {
            Toast.makeText(this, getString(R.string.tips_exchange_empty_tel), Toast.LENGTH_SHORT).show();
            hasError = true;
        } else if (StringUtils.isEmpty(area)) {
            Toast.makeText(this, getString(R.string.tips_exchange_empty_area), Toast.LENGTH_SHORT).show();
            hasError = true;
        } else if (StringUtils.isEmpty(detail)) {
            Toast.makeText(this, getString(R.string.tips_exchange_empty_addr), Toast.LENGTH_SHORT).show();
            hasError = true;
        } else if (!((frontImage != null && backImage != null) || (frontImage == null && backImage == null))) {
            Toast.makeText(this, getString(R.string.tips_exchange_empty_sfz), Toast.LENGTH_SHORT).show();
            hasError = true;
        }
        return hasError;
    }


    /**
     * Asks the system crop activity for a 1:1 crop scaled to spx by spy pixels and written to a
     * file instead of returned in the intent; the result arrives under requsetCode.
     */
    private void startCrop(Uri inUri, int spx, int spy, int requsetCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(inUri, "image/*");
        intent.putExtra("crop", "true");

        //是否按比例裁剪
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        intent.putExtra("outputX", spx);
        intent.putExtra("outputY", spy);

        intent.putExtra("scale", true);
        // Output goes to imageUri, not inUri, so imageUri must already point at the current side's
        // file.
        intent.putExtra("output", imageUri);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, requsetCode);
    }

    /**
     * Returns null when the URI cannot be opened or yields no stream; the stream is closed even if
     * decoding throws.
     */
    private Bitmap decodeUri(Uri imageUri) {
        Bitmap bitmap = null;
        try {
            InputStream in = getContentResolver().openInputStream(imageUri);
            if (in != null) {
                try {
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    private void savePickedImage(Intent data) {
        // Reads the crop output back from imageUri; data is not used. A failed decode passes null
        // on to saveBitmap.
        Bitmap bitmap = decodeUri(imageUri);
        Bitmap cutBitmap = bitmap == null ? null : BitmapUtils.cut(bitmap);
        saveBitmap(cutBitmap);
    }

    @Override
    protected void doBackPressed() {
        super.doBackPressed();
        // Frees the photo bitmap's pixels after the base back handling has run.
        if (null != photoBitmap)
            photoBitmap.recycle();
    }

    @Override
    protected void doViewClick(View v) {
        super.doViewClick(v);
        switch (v.getId()) {
            case R.id.activity_addaddress_province_selecet_container:
                AreaPickerDialog pickerDialog = new AreaPickerDialog(AddressAddActivity.this);
                pickerDialog.setCallback(new ProvinceSelectListener());
                pickerDialog.show();
                break;
            case R.id.activity_addaddress_cancel:
                doBackPressed();
                break;
            case R.id.activity_addaddress_ok:
                // Submits only when validateForm found no error.
                if (!validateForm())
                    new SubmitAddressTask().execute();
                break;
            case R.id.activity_addaddress_zm:
                // Records the side before the dialog so the whole capture, crop and save chain
                // targets the front file.
                photoSide = 0;
                showPhotoSourceDialog();
                break;
            case R.id.activity_addaddress_fm:
                photoSide = 1;
                showPhotoSourceDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void findControls() {
        super.findControls();
        nameEdit = findViewById(R.id.activity_addaddress_name);
        mobileEdit = findViewById(R.id.activity_addaddress_mobile);
        provinceContainer = findViewById(R.id.activity_addaddress_province_selecet_container);
        provinceText = findViewById(R.id.activity_addaddress_province);
        detailEdit = findViewById(R.id.activity_addaddress_detailaddress);
        zipcodeEdit = findViewById(R.id.activity_addaddress_zipcode);
        defaultCheck = findViewById(R.id.activity_addaddress_setdefault);
        cancelButton = findViewById(R.id.activity_addaddress_cancel);
        okButton = findViewById(R.id.activity_addaddress_ok);
        frontImageView = findViewById(R.id.activity_addaddress_zm);
        backImageView = findViewById(R.id.activity_addaddress_fm);
    }

    @Override
    protected void init() {
        super.init();

        // Falls back to an empty company number when mall info is missing or its number is empty.
        companyNo = application.getMallInfo() != null && !StringUtils.isEmptyText(application.getMallInfo().getCompany_no()) ? application
                .getMallInfo().getCompany_no() : "";
        // 初始化广播管理器
        broadcastManager = LocalBroadcastManager.getInstance(this);
        //初始化preference
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera, gallery or crop step returns here and leaves earlier photos
        // untouched.
        if (resultCode == Activity.RESULT_CANCELED) return;
        switch (requestCode) {
            // 112 is the camera result, 113 the gallery pick and 114 the crop result; the first
            // two both lead into a 500 by 500 crop.
            case 112:
                startCrop(imageUri, 500, 500, 114);
                break;
            case 113:
                // Without a picked URI there is nothing to crop.
                if (data != null && data.getData() != null) {
                    startCrop(data.getData(), 500, 500, 114);
                } else return;
                //图片裁剪
                break;
            case 114:
                if (data != null) {
                    // The cropped image is decoded and saved for the side in photoSide.
                    savePickedImage(data);
                }
                //图片处理
                break;
            default:
                break;


        }
    }

    @Override
    protected void onLoad() {
        super.onLoad();

    }

    /**
     * 保存图片
     */
    public String saveBitmap(Bitmap bmp) {
        // Returns the saved file's absolute path, or null when writing fails. Before writing it
        // shows bmp on the side's image view and creates that side's FormFile, named img_idCardUp
        // or img_idCardDown.
        String filePath = null;
        File f = null;
        if (photoSide == 0) {
            f = new File(AppStorage.getRootPath(), frontImageName);
            frontImageView.setBackgroundDrawable(new BitmapDrawable(bmp));
            frontImage = new FormFile(AppStorage.getRootPath() + File.separator + frontImageName, "img_idCardUp");
            frontImage.setFileName(frontImageName);
        } else {
            f = new File(AppStorage.getRootPath(), backImageName);
            backImageView.setBackgroundDrawable(new BitmapDrawable(bmp));
            backImage = new FormFile(AppStorage.getRootPath() + File.separator + backImageName, "img_idCardDown");
            backImage.setFileName(backImageName);
        }
        // Any earlier photo file for this side is removed so the new PNG replaces it.
        if (f.exists()) {
            f.delete();
        }
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(f);
            // PNG is lossless, so the quality value 90 does not change the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 90, fOut);
            fOut.flush();
            fOut.close();
            filePath = f.getAbsolutePath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes the stream again for the case where the write failed before the close above.
            FileUtils.closeQuietly(fOut);
        }
        // Clears this side's FormFile on failure; e.g. a null bmp throws in compress, filePath
        // stays null and frontImage becomes null, so the side counts as having no photo.
        if (filePath == null) {
            if (photoSide == 0) {
                frontImage = null;
            } else {
                backImage = null;
            }
        }
        return filePath;
    }

    @Override
    protected void setContent() {
        super.setContent();
        setContentView(R.layout.activity_addaddress);
    }

    @Override
    protected void setHeader() {
        super.setHeader();
        mHeaderView.setText(R.string.address_manager_add);
        mHeaderLeft.setVisibility(View.VISIBLE);
        mHeaderLeft.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_header_back_light));
        mHeaderRight.setVisibility(View.GONE);
    }

    @Override
    protected void setListener() {
        super.setListener();
        // All five clicks are handled in doViewClick.
        provinceContainer.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        frontImageView.setOnClickListener(this);
        backImageView.setOnClickListener(this);
    }

    public class ProvinceSelectListener implements AreaPickerDialog.AreaSelectCallback {

        @Override
        public void onAreaSelected(String[] result) {
            // Only a two-element result is used: the first value is shown and sent as area, the
            // second kept as areaId. Empty values leave the earlier choice in place.
            if (result != null && result.length == 2) {
                String rProvince = result[0];
                String rCity = result[1];
                if (rProvince != null && rProvince.length() > 0) {
                    province = rProvince;
                    provinceText.setText(province);
                }
                if (rCity != null && rCity.length() > 0) {
                    areaId = rCity;
                }
            }
        }
    }

    /**
     * Runs the upload off the main thread; onPreExecute disables both buttons and onPostExecute
     * re-enables them, so the buttons cannot start a second submit while one is running.
     */
    private class SubmitAddressTask extends AsyncTask<Object, Object, String> {

        @Override
        protected String doInBackground(Object... params) {
            String result = null;
            try {
                String url = "https://app.example:3635/mserver/m/mall/updateMemberAddresses.do";
                List<NameValuePair> parameters = new ArrayList<NameValuePair>();
                // Without a login token, memberId and token are sent as empty strings.
                parameters.add(new BasicNameValuePair("memberId", application.getToken() == null ? "" : application.getToken().getMemberId()));
                parameters.add(new BasicNameValuePair("token", application.getToken() == null ? "" : application.getToken().getAccess_token()));
                parameters.add(new BasicNameValuePair("name", nameEdit.getText().toString()));
                parameters.add(new BasicNameValuePair("tel", mobileEdit.getText().toString()));
                parameters.add(new BasicNameValuePair("area", province));
                parameters.add(new BasicNameValuePair("areaId", areaId));
                parameters.add(new BasicNameValuePair("address", detailEdit.getText().toString()));
                parameters.add(new BasicNameValuePair("postcode", zipcodeEdit.getText().toString()));
                parameters.add(new BasicNameValuePair("isDefault", defaultCheck.isChecked() ? "1" : "0"));
                // Holds both sides; when no photos were chosen, both entries are null.
                FormFile[] files = {frontImage, backImage};
                result = HttpUtil.uploadFiles(url, parameters, files);
                // The log skips the first two entries, memberId and token.
                Log.i("新增地址信息发送的参数", parameters.subList(2, parameters.size()).toString());
                System.out.println("新增地址信息返回的结果：" + result);
            } catch (ParseException2 e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dismissDialog();
            cancelButton.setEnabled(true);
            okButton.setEnabled(true);
            // An empty or null result counts as failure.
            if (result != null && !"".equalsIgnoreCase(result)) {
                try {
                    JSONObject jb = new JSONObject(result);
                    // An err of 0 means success; the address_add local broadcast tells listeners
                    // in the app that an address was added, and then the screen closes.
                    if (jb.getInt("err") == 0) {    // 服务器返回数据正确
                        Toast.makeText(AddressAddActivity.this, "新增地址成功", Toast.LENGTH_SHORT).show();
                        Intent intents = new Intent();
                        intents.setAction("address_add");
                        broadcastManager.sendBroadcast(intents);
                        finish();
                    } else {
                        // Any other err shows the server's errMsg text.
                        Toast.makeText(AddressAddActivity.this, jb.getString("errMsg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(AddressAddActivity.this, "新增地址失败", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(AddressAddActivity.this, "新增地址失败", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog shown here is dismissed in onPostExecute.
            showDialog();
            cancelButton.setEnabled(false);
            okButton.setEnabled(false);
        }

    }

}
