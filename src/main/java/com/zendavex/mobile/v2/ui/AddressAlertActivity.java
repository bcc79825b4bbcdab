/*
 * Edits or deletes one saved delivery address that arrives as an AddressInfo in the launch bundle,
 * and can attach new front and back ID-card photos. init reads that AddressInfo, and findControls
 * and onLoad both dereference it, so they depend on init having run first. Tapping a card image
 * records the side in imageSide and offers camera or gallery. Either result goes through a square
 * crop request, and saveBitmap writes the picture to a cache file and wraps it in a FormFile for
 * that side. Submit or delete runs AddressUpdateTask, which posts the form fields with both
 * FormFiles and, on success, sends a local broadcast and finishes.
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
import android.graphics.drawable.Drawable;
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
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zendavex.mobile.R;
import org.apache.http.message.BasicNameValuePair;
import com.zendavex.mobile.base.AppConstants;
import com.zendavex.mobile.exception.ParseException2;
import com.zendavex.mobile.image.ImageLoader;
import com.zendavex.mobile.image.HttpUtil;
import com.zendavex.mobile.upload.FormFile;
import com.zendavex.mobile.comm.tools.FileUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.video.BitmapUtils;
import com.zendavex.mobile.service.response.entity.AddressInfo;
import com.zendavex.mobile.v2.ui.dialog.AreaPickerDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressAlertActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    /**
     * Cache file name for the front-side photo; saveBitmap writes to it, and it is also the file
     * name given to the upload part.
     */
    private static String idCardFrontFileName = "sfzzm.png";
    private static String idCardBackFileName = "sfzfm.png";
    /**
     * Built once at class load from the cache path; the camera and crop intents write to this
     * location through photoUri, and saveBitmap later rewrites the same file.
     */
    private static final String frontImageUri = "file://" + AppConstants.getCachePath() + File.separator + idCardFrontFileName;
    private static final String backImageUri = "file://" + AppConstants.getCachePath() + File.separator + idCardBackFileName;
    /**
     * Stays null until init reads it from the bundle; almost every other method dereferences it
     * without a check.
     */
    private AddressInfo addressInfo = null;
    //名称
    private EditText nameEdit = null;
    private TextView deleteNameView = null;
    //手机
    private EditText mobileEdit = null;
    private TextView deleteMobileView = null;
    //选择省份
    private LinearLayout provinceContainer = null;
    private TextView provinceText = null;
    private TextView provinceArrowView = null;
    /**
     * Set only by AreaSelectionHandler, from the first value the picker returns.
     */
    private String provinceName;
    /**
     * Starts as the stored address's area id and is replaced by the picker's second value; the
     * update request sends it as areaId.
     */
    private String areaId;
    //详细地址
    private EditText detailAddressEdit = null;
    private TextView deleteAddressView = null;
    //邮编
    private EditText zipcodeEdit = null;
    private TextView deleteZipcodeView = null;
    //正面及反面照
    private ImageView frontImageView, backImageView;
    //默认地址
    private CheckBox defaultCheckBox = null;
    //删除按钮
    private Button deleteButton = null;
    //确定按钮
    private Button okButton = null;
    //地址状态，默认为0
    private String isDefault = "0";
    //商城编号
    private String companyNo = null;
    //本地广播
    private LocalBroadcastManager localBroadcastManager = null;
    //图像加载器
    private ImageLoader imageLoader = new ImageLoader();
    //上传的图像等
    private FormFile frontImageUpload, backImageUpload;
    //拍照图片的缓存临时路径
    private Uri photoUri = null;
    //当前上传照片的哪一边 0=zheng 1=fan
    private int imageSide = 0;
    //是否有身份图像
    private boolean hasCardImages = false;

    private SharedPreferences preferences;

    @Override
    protected void doBackPressed() {
        super.doBackPressed();
    }

    @Override
    protected void doViewClick(View view) {
        super.doViewClick(view);
        // Clear buttons empty their own field; the other cases start the picker, the update task
        // or photo capture.
        switch (view.getId()) {
            case R.id.activity_alertaddress_delectname://姓名
                nameEdit.setText("");
                break;
            case R.id.activity_alertaddress_deletemobile://手机号
                mobileEdit.setText("");
                break;
            case R.id.activity_alertaddress_deletedetailaddress://详细地址
                detailAddressEdit.setText("");
                break;
            case R.id.activity_alertaddress_deletezipcode://邮编
                zipcodeEdit.setText("");
                break;
            case R.id.activity_alertaddress_province_selecet_container://区域选择
                AreaPickerDialog areaPicker = new AreaPickerDialog(this);
                areaPicker.setCallback(new AreaSelectionHandler());
                areaPicker.show();
                break;
            case R.id.activity_alertaddress_delete: // 删除地址
                // Type "1" makes the task delete the address; no form validation runs first.
                new AddressUpdateTask("1").execute();
                break;
            case R.id.activity_alertaddress_ok: // 确定
                // validateForm returns true on failure, so the task starts only when every check
                // passes.
                if (!validateForm()) {//表单验证
                    new AddressUpdateTask("2").execute();
                }
                break;
            case R.id.activity_alertaddress_zm: // zheng面
                // imageSide must be set before the dialog opens, because photoUri, saveBitmap and
                // the upload field name all read it when the result comes back.
                imageSide = 0;
                showImageSourceDialog();
                break;
            case R.id.activity_alertaddress_fm: // fan面
                imageSide = 1;
                showImageSourceDialog();
                break;
        }
    }

    @Override
    protected void findControls() {
        super.findControls();
        //姓名
        nameEdit = findViewById(R.id.activity_alertaddress_name);
        deleteNameView = findViewById(R.id.activity_alertaddress_delectname);
        // Every setText here reads addressInfo, which init must already have filled.
        nameEdit.setText(addressInfo.getName());

        //手机
        mobileEdit = findViewById(R.id.activity_alertaddress_mobile);
        deleteMobileView = findViewById(R.id.activity_alertaddress_deletemobile);
        mobileEdit.setText(addressInfo.getTel());

        //选择区域
        provinceContainer = findViewById(R.id.activity_alertaddress_province_selecet_container);
        provinceText = findViewById(R.id.activity_alertaddress_province);
        provinceArrowView = findViewById(R.id.activity_alertaddress_province_select_image);
        provinceText.setText(addressInfo.getArea());

        //详细地址
        detailAddressEdit = findViewById(R.id.activity_alertaddress_detailaddress);
        deleteAddressView = findViewById(R.id.activity_alertaddress_deletedetailaddress);
        detailAddressEdit.setText(addressInfo.getAddress());

        //邮编
        zipcodeEdit = findViewById(R.id.activity_alertaddress_zipcode);
        deleteZipcodeView = findViewById(R.id.activity_alertaddress_deletezipcode);
        zipcodeEdit.setText(addressInfo.getPostcode());

        //图片
        frontImageView = findViewById(R.id.activity_alertaddress_zm);
        backImageView = findViewById(R.id.activity_alertaddress_fm);

        //默认地址
        defaultCheckBox = findViewById(R.id.activity_alertaddress_setdefault);
        // getIsDefault must not be null; any value other than "1" (in any case) gives an unchecked
        // box and "0".
        if (addressInfo.getIsDefault().equalsIgnoreCase("1")) {
            defaultCheckBox.setChecked(true);
            // Keeps isDefault in step with the checkbox, so an unchanged box still sends the
            // stored default flag.
            isDefault = "1";
        } else {
            defaultCheckBox.setChecked(false);
            isDefault = "0";
        }

        deleteButton = findViewById(R.id.activity_alertaddress_delete);
        okButton = findViewById(R.id.activity_alertaddress_ok);
    }

    @Override
    protected void init() {
        super.init();
        //获得所要编辑地址的数据
        addressInfo = (AddressInfo) mBundle.getSerializable("Param");
        String idCardDownImageUrl = addressInfo.getImg_idCardDown();
        // Only the back-side URL is checked; validateForm treats a non-empty value as proof that
        // card images already exist.
        if (idCardDownImageUrl != null && !idCardDownImageUrl.equalsIgnoreCase("")) {
            hasCardImages = true;
        }
        areaId = addressInfo.getAreaId();
        //获取商城
        if (application.getMallInfo() != null && !StringUtils.isBlank(application.getMallInfo().getCompany_no())) {
            this.companyNo = application.getMallInfo().getCompany_no();
        } else {
            this.companyNo = "";
        }
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera, gallery or crop step changes nothing, so earlier photos and uploads
        // stay as they were.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        switch (requestCode) {
            // 112 is the request code of the camera intent, which wrote its picture to photoUri,
            // so the crop reads from there and needs no result data.
            case 112://剪裁拍摄的图片
                cropImage(photoUri, 500, 500, 114);
                break;
            case 113://剪裁相册选取的图片
                // The gallery returns the chosen image's URI in the intent; without it there is
                // nothing to crop.
                if (data == null || data.getData() == null) {
                    return;
                }
                // The crop asks for a 500 by 500 image and writes it to photoUri, which the dialog
                // already pointed at this side's cache file.
                cropImage(data.getData(), 500, 500, 114);
                break;
            case 114://取出裁剪的bitmap并保存在临时文件中
                // 114 is the crop request code; the cropped image is read back from photoUri, not
                // from the intent extras.
                if (data != null) {
                    handleCropResult(data);
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Sends "1" when checked and "0" otherwise, the same encoding findControls reads.
        if (isChecked) {
            isDefault = "1";
        } else {
            isDefault = "0";
        }
    }

    @Override
    protected void onLoad() {
        super.onLoad();
        // Each side loads only when its stored URL is non-empty; the callback sets the result as
        // the view's background.
        if (addressInfo.getImg_idCardUp() != null && !addressInfo.getImg_idCardUp().equalsIgnoreCase("")) {
            imageLoader.loadAsync(this, frontImageView, addressInfo.getImg_idCardUp(), new ImageLoader.Callback() {
                @Override
                public void imageLoaded(Drawable imageDrawable) {
                    frontImageView.setBackgroundDrawable(imageDrawable);
                }
            });
        }
        if (addressInfo.getImg_idCardDown() != null && !addressInfo.getImg_idCardDown().equalsIgnoreCase("")) {
            imageLoader.loadAsync(this, backImageView, addressInfo.getImg_idCardDown(), new ImageLoader.Callback() {
                @Override
                public void imageLoaded(Drawable imageDrawable) {
                    backImageView.setBackgroundDrawable(imageDrawable);
                }
            });
        }
    }

    /**
     * One-shot background request; the type string passed in picks both the message label and the
     * broadcast action.
     */
    private class AddressUpdateTask extends AsyncTask<Object, Object, String> {
        private String actionType;
        private String actionLabel = null;

        @Override
        protected String doInBackground(Object... params) {
            try {
                // The first two entries must stay memberId and token, because the log line below
                // skips exactly two.
                ArrayList parameters = new ArrayList<>();
                // Without a login token both credentials are sent as empty strings.
                parameters.add(new BasicNameValuePair("memberId", application.getToken() == null ? "" : application.getToken().getMemberId()));
                parameters.add(new BasicNameValuePair("token", application.getToken() == null ? "" : application.getToken().getAccess_token()));
                parameters.add(new BasicNameValuePair("type", actionType));
                parameters.add(new BasicNameValuePair("id", addressInfo.getId()));
                // Field values are read when the task runs, so they reflect any edits made up to
                // that moment.
                parameters.add(new BasicNameValuePair("name", nameEdit.getText().toString()));
                parameters.add(new BasicNameValuePair("tel", mobileEdit.getText().toString()));
                parameters.add(new BasicNameValuePair("areaId", areaId));
                parameters.add(new BasicNameValuePair("area", provinceText.getText().toString()));
                parameters.add(new BasicNameValuePair("address", detailAddressEdit.getText().toString()));
                parameters.add(new BasicNameValuePair("postcode", zipcodeEdit.getText().toString()));
                parameters.add(new BasicNameValuePair("isDefault", isDefault));
                // Each FormFile is null for a side that has no successfully saved new photo in
                // this session.
                String result = HttpUtil.uploadFiles("https://app.example:3635/mserver/m/goodee/updateMemberAddresses.do", parameters, new FormFile[]{frontImageUpload, backImageUpload});
                // subList(2, size) leaves memberId and token out of the logged parameters.
                Log.i(actionLabel + "信息发送的参数", parameters.subList(2, parameters.size()).toString());
                System.out.println(actionLabel + "信息信息返回的结果：" + result);
                return result;
            } catch (ParseException2 e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The progress dialog and buttons are restored before the result is examined, on
            // success and failure alike.
            dismissDialog();
            deleteButton.setEnabled(true);
            okButton.setEnabled(true);
            if (result != null && !result.equalsIgnoreCase("")) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // An "err" of 0 means success; a missing or non-numeric field throws
                    // JSONException and shows the failure message.
                    if (jsonObject.getInt("err") == 0) {
                        Toast.makeText(AddressAlertActivity.this, actionLabel + "成功", Toast.LENGTH_SHORT).show();
                        //发送广播
                        Intent intent = new Intent();
                        // The broadcast action follows the type, so listeners can tell a deletion
                        // from an edit.
                        if (actionType.equalsIgnoreCase("1")) {
                            intent.setAction("address_delete");
                        } else if (actionType.equalsIgnoreCase("2")) {
                            intent.setAction("address_alert");
                        }
                        localBroadcastManager.sendBroadcast(intent);
                        AddressAlertActivity.this.finish();
                    } else {
                        // The server's errMsg is shown and the screen stays open so the user can
                        // retry.
                        Toast.makeText(AddressAlertActivity.this, jsonObject.getString("errMsg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(AddressAlertActivity.this, actionLabel + "失败", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(AddressAlertActivity.this, actionLabel + "失败", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog();
            // Both buttons stay disabled while the request runs, so a second tap cannot start a
            // second task.
            deleteButton.setEnabled(false);
            okButton.setEnabled(false);
        }

        /**
         * @param type 1表示地址删除任务，2表示地址修改任务
         */
        private AddressUpdateTask(String type) {
            this.actionType = type;
            // Any type other than "1" or "2" leaves actionLabel null, so the messages would begin
            // with "null".
            if (type.equalsIgnoreCase("1")) {
                this.actionLabel = "地址删除";
            } else if (type.equalsIgnoreCase("2")) {
                this.actionLabel = "地址修改";
            }
        }
    }

    @Override
    protected void setContent() {
        super.setContent();
        setContentView(R.layout.activity_alertaddress);
    }

    @Override
    protected void setHeader() {
        super.setHeader();
        // Sets the title, shows the back icon on the left and hides the right header view.
        mHeaderView.setText(R.string.address_alert_title);//头文件文字
        mHeaderLeft.setVisibility(View.VISIBLE);
        mHeaderLeft.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_header_back_light));
        mHeaderRight.setVisibility(View.GONE);
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Clicks are passed to this activity, which handles them in doViewClick.
        deleteNameView.setOnClickListener(this);
        deleteMobileView.setOnClickListener(this);
        deleteAddressView.setOnClickListener(this);
        deleteZipcodeView.setOnClickListener(this);
        provinceContainer.setOnClickListener(this);
        // Checkbox changes go to onCheckedChanged, which updates isDefault.
        defaultCheckBox.setOnCheckedChangeListener(this);
        deleteButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        frontImageView.setOnClickListener(this);
        backImageView.setOnClickListener(this);
    }

    private void showImageSourceDialog() {
        // Item 0 is the camera and item 1 is the gallery, matching the case values below.
        new AlertDialog.Builder(this).setItems(new String[]{"拍摄", "相册选取"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        //临时文件路径
                        if (imageSide == 0) {
                            // The camera writes its full picture straight to this side's cache
                            // file, and request 112 then crops that file.
                            photoUri = Uri.parse(frontImageUri);
                        } else {
                            photoUri = Uri.parse(backImageUri);
                        }
                        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                        startActivityForResult(takePhotoIntent, 112);
                        break;
                    case 1:
                        // The gallery does not use photoUri, but it is set here because the crop
                        // writes its output there.
                        if (imageSide == 0) {
                            photoUri = Uri.parse(frontImageUri);
                        } else {
                            photoUri = Uri.parse(backImageUri);
                        }
                        Intent importPhotoIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(importPhotoIntent, 113);
                        break;
                }
            }
        }).show();
    }

    /**
     * true表示验证失败或者无效
     * false表示验证通过
     */
    private boolean validateForm() {
        // Checks run in order and stop at the first empty field, showing one message; the postcode
        // is read but not checked.
        String name = nameEdit.getText().toString();
        String tel = mobileEdit.getText().toString();
        String area = provinceText.getText().toString();
        String address = detailAddressEdit.getText().toString();
        String postcode = zipcodeEdit.getText().toString();
        if (StringUtils.isEmpty(name)) {
            Toast.makeText(this, getString(R.string.tips_exchange_empty_name), Toast.LENGTH_SHORT).show();
            return true;
        }
        if (StringUtils.isEmpty(tel)) {
            Toast.makeText(this, getString(R.string.tips_exchange_empty_tel), Toast.LENGTH_SHORT).show();
            return true;
        }
        if (StringUtils.isEmpty(area)) {
            Toast.makeText(this, getString(R.string.tips_exchange_empty_area), Toast.LENGTH_SHORT).show();
            return true;
        }
        if (StringUtils.isEmpty(address)) {
            Toast.makeText(this, getString(R.string.tips_exchange_empty_addr), Toast.LENGTH_SHORT).show();
            return true;
        }

        // Passes when a stored back image existed or both sides got new photos; for example, with
        // no stored images and only a new front photo, neither this nor the next check passes and
        // the missing-card message is shown.
        if (hasCardImages || (frontImageUpload != null && backImageUpload != null)) {//原来有身份证图片或者这次换了新的图片
            return false;
        }
        // With no stored images and no new photos at all, the form still passes.
        if ((frontImageUpload == null) && (backImageUpload == null)) {
            return false;
        }
        Toast.makeText(this, getString(R.string.tips_exchange_empty_sfz), Toast.LENGTH_SHORT).show();
        return true;
    }

    public class AreaSelectionHandler implements AreaPickerDialog.AreaSelectCallback {

        @Override
        public void onAreaSelected(String[] area) {
            // Needs exactly two values; anything else keeps the current selection.
            if (area == null || area.length != 2) {
                return;
            }
            String provinceId = area[0];
            String cityId = area[1];
            // The first value becomes the shown area text and the second replaces areaId; an empty
            // value leaves the earlier one in place.
            if (null != provinceId && provinceId.length() > 0) {
                provinceName = provinceId;
                provinceText.setText(provinceName);
            }
            if (null != cityId && cityId.length() > 0) {
                areaId = cityId;
            }

        }
    }

    private void cropImage(Uri uri, int outputX, int outputY, int requestCode) {
        // Asks a crop activity for a 1:1 crop scaled to outputX by outputY, with the output
        // written to photoUri and not returned in the intent.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Returns null when the URI cannot be opened, reading fails or the data is not a decodable
     * image; the stream is closed in finally.
     */
    private Bitmap decodeUri(Uri selectedImage) {
        Bitmap resultBmp = null;
        try {
            InputStream in = getContentResolver().openInputStream(selectedImage);
            if (in != null) {
                try {
                    resultBmp = BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
            }
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        return resultBmp;
    }

    private void handleCropResult(Intent result) {
        // The result intent goes unused; the cropped image is read back from photoUri, where the
        // crop request wrote it.
        Bitmap bmp = decodeUri(photoUri);
        // processBitmap runs only on a decoded bitmap; a null is passed on, and saveBitmap then
        // clears this side's upload.
        Bitmap resultBmp = bmp == null ? null : BitmapUtils.processBitmap(bmp);
        saveBitmap(resultBmp);
    }

    /**
     * Each message it receives saves whatever pendingBitmap holds at that moment.
     */
    private Handler imageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            saveBitmap(pendingBitmap);
        }


    };
    private Bitmap pendingBitmap;

    /**
     * Shows the bitmap and builds this side's FormFile first, then writes the PNG. If no file was
     * written, the FormFile is reset to null. It returns the absolute path, or null on failure.
     */
    public String saveBitmap(Bitmap bmp) {
        File file;

        if (imageSide == 0) {
            file = new File(AppConstants.getCachePath(), idCardFrontFileName);
            frontImageView.setBackgroundDrawable(new BitmapDrawable(bmp));
            // The form field name is what separates the front image from the back one in the
            // upload.
            frontImageUpload = new FormFile(AppConstants.getCachePath() + File.separator + idCardFrontFileName, "img_idCardUp");
            frontImageUpload.setFileName(idCardFrontFileName);
        } else {
            file = new File(AppConstants.getCachePath(), idCardBackFileName);
            backImageView.setBackgroundDrawable(new BitmapDrawable(bmp));
            backImageUpload = new FormFile(AppConstants.getCachePath() + File.separator + idCardBackFileName, "img_idCardDown");
            backImageUpload.setFileName(idCardBackFileName);
        }
        // Removes any earlier photo for this side before writing the new one.
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream outStream = null;
        String fileName = null;
        try {
            outStream = new FileOutputStream(file);
            // PNG is lossless, so the quality value 90 has no effect; a null bitmap throws here,
            // and the generic catch below absorbs it.
            bmp.compress(Bitmap.CompressFormat.PNG, 90, outStream);
            outStream.flush();
            outStream.close();
            fileName = file.getAbsolutePath();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            FileUtils.closeQuietly(outStream);
        }
        // fileName is set only after a complete write, so a failed save drops this side's FormFile
        // and validateForm no longer counts it.
        if (fileName == null) {
            if (imageSide == 0) {
                frontImageUpload = null;
            } else {
                backImageUpload = null;
            }
        }
        return fileName;
    }
}
