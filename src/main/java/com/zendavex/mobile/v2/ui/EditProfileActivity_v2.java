/*
 * Shows and edits the signed-in user's profile (name, birthday, gender and avatar) and sends
 * changes to the server. On load, ProfileLoadTask fetches the profile in the background, stores it
 * in the application and through the API service, then fills the views in updateUI. Choosing a
 * gender in the picker immediately sends the name, birthday and gender through UserInfoUpdateTask.
 * An avatar comes either from the crop screen, after the camera permission is granted, or from the
 * gallery through the system crop activity. Both paths end with AvatarUploadTask uploading
 * head.png from the cache directory; a successful upload marks the portrait as set, so later views
 * load that local file. Results are routed by request code through onActivityResult and
 * onRequestPermissionsResult, and useBigPicture must not change between starting a crop and
 * handling its result.
 */
package com.zendavex.mobile.v2.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.zendavex.mobile.R;
import com.zendavex.mobile.base.AppConstants;
import com.zendavex.mobile.callback.CircleCropTransformation;
import com.zendavex.mobile.comm.tools.DateUtils;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.tools.NetworkUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.constants.PermissionConstants;
import com.zendavex.mobile.home.PermissionTipPopup;
import com.zendavex.mobile.login.LoginActivity_v3;
import com.zendavex.mobile.service.ZendavexApiService;
import com.zendavex.mobile.service.response.MessageCenterBaseResponse;
import com.zendavex.mobile.service.response.UserInfoResponse;
import com.zendavex.mobile.service.response.entity.LoginToken;
import com.zendavex.mobile.service.response.entity.UserInfo;
import com.zendavex.mobile.ui.capture.CropMainActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Relies on mContext, application, the header views and startLoading/finishLoading, which are not
 * declared here and come from BaseActivity.
 */
public class EditProfileActivity_v2 extends BaseActivity {
    static final String logTag="*EditProfileActivity_v2";

    @BindView(R.id.lyt_account)
    LinearLayout lytAccount;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_birthday)
    TextView tvUserBirthday;
    @BindView(R.id.tv_user_sex)
    TextView tvUserSex;
    @BindView(R.id.iv_user_head_default)
    ImageView ivUserHead;
    @BindView(R.id.tv_edit_user_header)
    TextView tvEditUserHeader;

    @BindView(R.id.lyt_address)
    LinearLayout lytAddress;
    @BindView(R.id.rootview)
    LinearLayout rootview;

    @BindView(R.id.lyt_mall)
    LinearLayout lytMall;

    @BindView(R.id.lyt_tag)
    LinearLayout lytTag;

    private PermissionTipPopup permissionTips;
    private OptionsPickerView sexPicker;

    private ZendavexApiService userService = null;

    /**
     * Every avatar path is the cache directory plus this name, so the camera result, the cropped
     * gallery image and the shaded bitmap all overwrite one file.
     */
    private String avatarFileName="head.png";

    /**
     * Filled in init with the male label at index 0 and the female label at index 1; the picker
     * listener and the click handler both rely on this index order.
     */
    private List<String> sexOptions=null;

    /**
     * Holds the most recent profile update so that a newer submission can cancel one that is still
     * running.
     */
    private UserInfoUpdateTask updateTask;

    @Override
    protected void setContent() {
        super.setContent();
        setContentView(R.layout.activity_profile_edit_v2);
    }

    @Override
    protected void findControls() {
        super.findControls();
        // Binding needs the layout from setContent to be inflated already, or the @BindView fields
        // would have no views to attach to.
        ButterKnife.bind(this);
    }

    @Override
    protected void setHeader() {
        super.setHeader();
        mHeaderView.setText(R.string.profile_setting_title);
        mHeaderLeft.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_header_back_light));
        // The right header button keeps its done text but stays hidden, because each change is
        // submitted as soon as it is made rather than on a confirm tap.
        mHeaderRight.setVisibility(View.GONE);
        mHeaderRight.setText(getString(R.string.login_btn_done));
    }

    @Override
    protected void init() {
        super.init();
        userService = ZendavexApiService.getInstance(mContext);
        broadcastManager = LocalBroadcastManager.getInstance(mContext);
        // The options must be filled before initSexPicker runs, because setPicker hands this list
        // to the picker.
        sexOptions=new ArrayList<>();
        sexOptions.add(getString(R.string.register_user_sex_male));
        sexOptions.add(getString(R.string.register_user_sex_female));

        initSexPicker();
    }

    @Override
    protected void onLoad() {
        super.onLoad();
        // Runs on the thread pool executor so that this load does not queue behind other
        // AsyncTasks on the default serial executor.
        new ProfileLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void showAvatarSourceDialog() {
        // On a device whose Build.MODEL matches this string, the gallery crop returns the bitmap
        // inline in the result extras instead of writing it to a file.
        if(Build.MODEL.equalsIgnoreCase("U705T")){
            useBigPicture = false;
        }else{
            useBigPicture = true;
        }
        new AlertDialog.Builder(mContext).setItems(new String[]{"拍摄","相册选取"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which){
                    case 0:
                        // pickSource records the chosen source, 0 for camera and 1 for gallery;
                        // the camera path goes through the permission check first.
                        pickSource = 0;
                        requestCameraPermission(REQUEST_PERMISSION_CAMERA,PermissionConstants.CAMERA_PERMISSIONS);//权限申请
                        break;
                    case 1:
                        pickSource = 1;
                        openGallery();
                        break;
                }
            }
        }).show();
    }

    private void openChangeTagOrLogin(){
        // Without a login token the user is sent to the login screen instead of the tag editor.
        final LoginToken user = application.getToken();
        Intent intent = new Intent();

        if(user!=null){
            intent.setClass(mContext, ChangeTagActivity.class);
        }else{
            intent.setClass(mContext, LoginActivity_v3.class);
        }
        mContext.startActivity(intent);
    }

    private void requestCameraPermission(final int request,final String[] permission){
        // When the permission is already held the cropper opens at once; otherwise a tip popup
        // explains the request and the system dialog is shown, and the answer arrives in
        // onRequestPermissionsResult under the same request code.
        if (EasyPermissions.hasPermissions(mContext,permission)) {
            //已经打开权限
            switch (request){
                case REQUEST_PERMISSION_CAMERA:
                    openCropper();
                    break;
            }
        } else {
            if(request==REQUEST_PERMISSION_CAMERA) {
                //无权限，申请权限
                showPermissionTips("示例应用申请获取相机权限", "在下方弹窗中选择允许后，你可以使用扫码功能识别商品条码。你还可以其他场景中访问摄像头进行拍摄照片和视频。");
                EasyPermissions.requestPermissions(this, getString(R.string.tips_camera_permission),request, permission);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The tip popup shown with the request is dismissed first, whatever the outcome.
        dismissPermissionTips();
        EasyPermissions.onRequestPermissionsResult(requestCode,permissions,grantResults, EditProfileActivity_v2.this);

        // Collects every permission that was not granted; an empty grantResults array, as happens
        // when the request is interrupted, adds nothing here.
        List<String> tenyPermissions=new ArrayList<String>();
        if(grantResults.length>0){
            for(int i=0;i<grantResults.length;i++){
                if(grantResults[i]!= PackageManager.PERMISSION_GRANTED){
                    tenyPermissions.add(permissions[i]);
                }
            }
        }
        // The cropper opens only when results exist and none were denied, so an interrupted
        // request with empty results falls to the toast branch like a denial.
        if(grantResults.length>0&&tenyPermissions.isEmpty()){
            switch (requestCode) {
                case REQUEST_PERMISSION_CAMERA:
                    openCropper();
                    break;
            }
        }else{
            switch (requestCode) {
                case REQUEST_PERMISSION_CAMERA:
                    Toast.makeText(mContext,getString(R.string.tips_camera_no_permission),Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

    /**
     * Scales the avatar to the size of the shade mask, keeps only the pixels covered by the mask's
     * alpha, writes the result over head.png in the cache directory and returns it.
     */
    private Bitmap applyShadeAndSave(Bitmap source){
        Bitmap maskBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.shade);
        Bitmap targetBitmap = Bitmap.createBitmap(maskBitmap.getWidth(), maskBitmap.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas=new Canvas(targetBitmap);
        //draw head to canvas with size of mask size
        canvas.save();
        // Scale factors map the source onto the mask size; for example, a 500x500 source and a
        // 200x200 mask give 0.4 on each axis.
        float scaleWidth=((float)maskBitmap.getWidth())/source.getWidth();
        float scaleHeight=((float)maskBitmap.getHeight())/source.getHeight();
        canvas.scale(scaleWidth,scaleHeight);
        canvas.drawBitmap(source,0f,0f,null);
        canvas.restore();

        Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // DST_IN keeps the already drawn avatar only where the mask is opaque and scales its alpha
        // by the mask's alpha, cutting the avatar to the mask's shape.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        maskPaint.setAntiAlias(true); //设置去锯齿
        canvas.drawBitmap(maskBitmap, 0, 0, maskPaint);

        // Both bitmaps are recycled here, so a caller must not draw or save the passed source
        // after this call.
        source.recycle();
        maskBitmap.recycle();

        saveBitmapToFile(AppConstants.getCachePath()+ File.separator+avatarFileName,targetBitmap);

        return targetBitmap;
    }

    private void initSexPicker(){
        sexPicker = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(mContext,sexPickerListener)
                .setCancelText(getString(R.string.pickerview_cancel))
                .setSubmitText(getString(R.string.pickerview_submit))
                .setContentTextSize(18)
                .setTitleSize(16)
                .setSubCalSize(16)
                .setTitleText(getString(R.string.profile_setting_sex_selector_title))
                .setTitleColor(getResources().getColor(R.color.black))
                .setDividerColor(getResources().getColor(R.color.profile_divider_color))
                .setTextColorCenter(getResources().getColor(R.color.black))
                .setLineSpacingMultiplier(1.6f)
                .setTitleBgColor(getResources().getColor(R.color.white))
                .setBgColor(getResources().getColor(R.color.white))
                .setSubmitColor(getResources().getColor(R.color.eticket_detail_button_color))
                .setCancelColor(getResources().getColor(R.color.eticket_detail_button_color))
                .isCenterLabel(true)
                .build();
        // Loads the two gender labels as the single column of the picker.
        sexPicker.setPicker(sexOptions);
    }

    private ClickHandler clickHandler=new ClickHandler();


    /**
     * options1 is the selected row index in sexOptions; setting the label and then submitting
     * sends the new gender together with the current name and birthday.
     */
    private com.bigkoo.pickerview.listener.OnOptionsSelectListener sexPickerListener=new com.bigkoo.pickerview.listener.OnOptionsSelectListener(){
        @Override
        public void onOptionsSelect(int options1, int options2, int options3, View v) {
            tvUserSex.setText(sexOptions.get(options1));
            submitUserInfo();
        }
    };

    /**
     * Request code shared by the permission request and the result handler; it must match in both
     * places for the cropper to open after the grant.
     */
    private final static int REQUEST_PERMISSION_CAMERA=0x20;

    private int pickSource=0;
    /**
     * Decides whether the gallery crop writes its output to the cache file (true) or returns a
     * small bitmap in the result extras (false).
     */
    private boolean useBigPicture=true;

    /**
     * Returns null when the file cannot be opened.
     */
    private Bitmap decodeFile(String path) {
        try {
            return  BitmapFactory.decodeStream(new FileInputStream(path));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    private final static int REQUEST_TAKE_PICTURE_COMPLETED=112;

    /**
     * The crop screen's result comes back in onActivityResult under
     * REQUEST_TAKE_PICTURE_COMPLETED, carrying the extras path and name.
     */
    private void openCropper(){
        Intent intent =new Intent(mContext, CropMainActivity.class);
        startActivityForResult(intent,REQUEST_TAKE_PICTURE_COMPLETED);
    }

    private final static int REQUEST_GET_IMAGE_FROM_GALLARY=113;
    private final static int REQUEST_GET_IMAGE_FROM_GALLARY_CROPPED=114;

    private void openGallery(){
        Intent getImageByCameraIntent=null;
        // From KitKat on, the document picker is used with persistable read permission, which
        // onActivityResult then tries to keep with takePersistableUriPermission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getImageByCameraIntent= new Intent(Intent.ACTION_OPEN_DOCUMENT);
            getImageByCameraIntent.addCategory(Intent.CATEGORY_OPENABLE);

            // Filter to only show results that can be "opened", such as a
            // file (as opposed to a list of contacts or timezones)
            // 设置待打开的文档的过滤条件
            getImageByCameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            getImageByCameraIntent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        } else {
            getImageByCameraIntent = new Intent(Intent.ACTION_GET_CONTENT);
            getImageByCameraIntent.addCategory(Intent.CATEGORY_OPENABLE);
        }
        getImageByCameraIntent.setType("image/*");
        // The picked image returns under REQUEST_GET_IMAGE_FROM_GALLARY, and onActivityResult
        // forwards it to the system crop activity.
        startActivityForResult(Intent.createChooser(getImageByCameraIntent, "选择图片"), REQUEST_GET_IMAGE_FROM_GALLARY);
    }

    private void openConcernMall() {
        // Same login gate as openChangeTagOrLogin: with no token the login screen opens instead.
        final LoginToken user = application.getToken();
        Intent intent = new Intent();
        if(user!=null){
            intent.setClass(mContext, ConcernMallChangeActivity.class);
        }else{
            intent.setClass(mContext, LoginActivity_v3.class);
        }
        mContext.startActivity(intent);
    }

    private void submitUserInfo() {
        // Without a network nothing is sent and the picked gender stays only on screen.
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            Toast.makeText(mContext, getString(R.string.tips_network_invalid), Toast.LENGTH_SHORT).show();
            return;
        }

        // A pending or running update is cancelled so that only the latest submission finishes; a
        // task that is already finished or cancelled is left alone.
        if(updateTask!=null&&AsyncTask.Status.FINISHED!=updateTask.getStatus()&&!updateTask.isCancelled()){
            updateTask.cancel(true);
        }

        String birthdayTeam="";
        String gender="";

        //用户生日的格式
        birthdayTeam= DateUtils.convertDateFormat(tvUserBirthday.getText().toString(),"yyyy年MM月dd日","yyyy-MM-dd");
        // Maps the gender label back to the server code, M for the male label and F for the female
        // label; any other text, including empty, sends an empty gender.
        if(tvUserSex.getText().toString().equals(getString(R.string.register_user_sex_male))){
            gender="M";
        }else if(tvUserSex.getText().toString().equals(getString(R.string.register_user_sex_female))){
            gender="F";
        }
        updateTask = new UserInfoUpdateTask(tvUserName.getText().toString(),birthdayTeam,gender);
        updateTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    private void updateUI(){
        // Reads the profile cached in the application, which ProfileLoadTask refreshes only when
        // the server answers SUCCESS.
        final UserInfo user = application.getUserInfo();

        // Before any upload succeeds, the remote avatar URL is shown; afterwards the local
        // head.png is shown instead.
        if(!application.isPortraitSet()){
            //使用glide去处理头像
            Glide.with(mContext).load(user.getAvatar()).
                    apply(new RequestOptions().transform(new CircleCropTransformation(mContext)).error(R.drawable.icon_default_header)).into(ivUserHead);
        }else{
            //直接读取本地文件
            File localAvatar=new File(AppConstants.getCachePath()+ File.separator+avatarFileName);
            // The file's modification time is the cache signature, so each rewrite of head.png
            // under the same name makes Glide load it again instead of reusing the old cached
            // image.
            Glide.with(mContext).load(localAvatar).apply(new RequestOptions().signature(new com.bumptech.glide.signature.ObjectKey(String.valueOf(localAvatar.lastModified()))).
                    transform(new CircleCropTransformation(mContext)).error(R.drawable.icon_default_header)).into(ivUserHead);
        }

        tvUserName.setText(user.getName());
        tvUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        tvUserBirthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // The server gender is matched in either case, M or F; another non-empty value clears the
        // label, while an empty value leaves the label as it is.
        if(!StringUtils.isEmpty(user.getGender())){
            if(user.getGender().equalsIgnoreCase("M")){
                tvUserSex.setText(getString(R.string.register_user_sex_male));
            }else if(user.getGender().equalsIgnoreCase("F")){
                tvUserSex.setText(getString(R.string.register_user_sex_female));
            }else{
                tvUserSex.setText("");
            }
        }
        if(!StringUtils.isEmpty(user.getBirthday())){
            // Server birthdays use the compact pattern, for example 19900512, and are shown as
            // 1990年05月12日, the same form submitUserInfo parses back.
            tvUserBirthday.setText(DateUtils.convertDateFormat(user.getBirthday(),"yyyyMMdd","yyyy年MM月dd日"));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the cropped-gallery result may arrive with null data, because in big-picture mode
        // the crop is written to the output URI; for every other request, null data ends handling
        // here.
        if (requestCode != REQUEST_GET_IMAGE_FROM_GALLARY_CROPPED && data == null) {
            return;
        }

        if (requestCode == REQUEST_TAKE_PICTURE_COMPLETED) {//处理返回
            //得到图片的绝对路径
            String imagePath= data.getStringExtra("path");
            String imageName= data.getStringExtra("name");
            if(!StringUtils.isEmpty(imagePath)){
                // The execute arguments are not read by AvatarUploadTask, which uploads only the
                // path given to its constructor.
                new AvatarUploadTask(AppConstants.getCachePath()+ File.separator+avatarFileName).execute(AppConstants.getCachePath()+ File.separator+avatarFileName,avatarFileName);
            }else{
                Toast.makeText(mContext, "头像保存失败", Toast.LENGTH_LONG).show();
                LogUtils.error(this, "photo path is null.");
            }
        }else if(requestCode == REQUEST_GET_IMAGE_FROM_GALLARY){
            Uri uri=null;
            if(data.getData()!=null) {
                uri = data.getData();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // Keeps only the read and write bits of the returned flags; for example, flags
                    // holding read only give a takeFlags value of read, which is persisted only
                    // when the read bit is set.
                    final int takeFlags = data.getFlags()
                            & (Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    if ((takeFlags & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0) {
                        try {
                            getContentResolver().takePersistableUriPermission(uri, takeFlags);
                        } catch (SecurityException e) {
                            // A failure to persist is only logged; the crop below still uses the
                            // URI with the grant from this result.
                            LogUtils.error(logTag, "takePersistableUriPermission failed: " + e.getMessage());
                        }
                    }
                }
            }else{
                Toast.makeText(mContext,getString(R.string.tips_gallery_return_empty),Toast.LENGTH_LONG).show();
                return;
            }
            File outputFile=new File(AppConstants.getCachePath()+ File.separator+avatarFileName);
            // Requests a square 500x500 JPEG crop of the picked image from any activity that
            // handles this crop action.
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");

            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            intent.putExtra("crop", "true");
            // 设置宽高比例
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            // 设置裁剪图片宽高
            intent.putExtra("outputX", 500);
            intent.putExtra("outputY", 500);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString()); // 图片格式
            intent.putExtra("noFaceDetection", true); // 取消人脸识别
            Uri croppedUri;
            // From Android N on, file URIs cannot be passed to other apps, so the output goes
            // through the FileProvider authority, and each activity that can handle the crop is
            // granted read on the source and read and write on the output.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                croppedUri = FileProvider.getUriForFile(this, "com.zendavex.mobile.app.fileprovider", outputFile);
                List<ResolveInfo> accessibles = this.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                for (ResolveInfo info : accessibles) {
                    String packageName = info.activityInfo.packageName;
                    this.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    this.grantUriPermission(packageName, croppedUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    this.grantUriPermission(packageName, croppedUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
            } else {
                croppedUri = Uri.fromFile(outputFile);
            }

            // With return-data false the crop activity writes into head.png through croppedUri;
            // with true it returns a small bitmap under the data extra and no output URI is given.
            if(useBigPicture) {
                LogUtils.debug(this,"load big picture from gallary");
                // return-data = true表示直接返回裁剪后保存的Bitmap字节数据
                intent.putExtra("return-data", false);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, croppedUri);
            }else {
                LogUtils.debug(this,"load small picture from gallary");
                intent.putExtra("return-data", true);
            }
            startActivityForResult(intent, REQUEST_GET_IMAGE_FROM_GALLARY_CROPPED);

        }else if(requestCode==REQUEST_GET_IMAGE_FROM_GALLARY_CROPPED){
            // A cancelled or failed crop leaves the previous avatar file and uploads nothing.
            if(resultCode!=android.app.Activity.RESULT_OK){
                return;
            }
            //获取截图的数据
            if(!useBigPicture) {
                // Small-picture mode: the inline bitmap is saved as head.png and then rewritten
                // with the shade mask; applyShadeAndSave recycles photo, so it must run after
                // saveBitmap.
                Bundle bundle = data == null ? null : data.getExtras();
                if (bundle == null) {
                    Toast.makeText(mContext, "图片裁剪失败", Toast.LENGTH_LONG).show();
                    LogUtils.error(this, "image crop failed.");
                    return;
                }
                Bitmap photo = bundle.getParcelable("data");
                //根据photo得到路径
                String imagePath = saveBitmap(photo);
                if (!StringUtils.isEmpty(imagePath)) {
                    applyShadeAndSave(photo);
                } else {
                    Toast.makeText(mContext, "头像保存失败", Toast.LENGTH_LONG).show();
                    LogUtils.error(this, "photo path is null.");
                    return;
                }
            }
            //上传图片
            new AvatarUploadTask(AppConstants.getCachePath() + File.separator + avatarFileName).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Uploads the file at imagePath under the avatar key, using the login token, and parses the
     * JSON reply.
     */
    private class AvatarUploadTask extends AsyncTask<String, Integer, MessageCenterBaseResponse>{
        private String imagePath;

        public AvatarUploadTask(String path){
            super();
            imagePath=path;
        }

        @Override
        protected void onPostExecute(MessageCenterBaseResponse response) {
            super.onPostExecute(response);
            // Ends the loading indicator started in onPreExecute, on every outcome.
            finishLoading();
            if (response == null) {
                LogUtils.error(logTag, "MemberTask failed empty response or data");
            }else {
                if(!response.getReturn_code().equals("SUCCESS")){
                    LogUtils.error(logTag, "MemberTask failed: " + response.getReturn_msg());
                }else{
                    // Only a SUCCESS code marks the portrait as set and sends the local
                    // profile-changed broadcast; updateUI runs in every case, so a failure redraws
                    // with whatever avatar source the flag already selects.
                    application.setPortraitSet(true);
                    final Intent broadMsg = new Intent("com.zendavex.mobile.user_profile_changed");
                    broadcastManager.sendBroadcast(broadMsg);
                }
            }
            updateUI();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            startLoading();
        }

        @Override
        protected MessageCenterBaseResponse doInBackground(String... strings) {
            try {
                final LoginToken user = application.getToken();
                MessageCenterBaseResponse result=null;
                // With no login token nothing is uploaded and null is returned, which
                // onPostExecute logs as an empty response.
                if(user!=null) {
                    ArrayMap<String, String> map=new ArrayMap<>();
                    map.put("avatar", imagePath);
                    String fileUpdate = userService.uploadAvatar(user.getToken_type(), user.getAccess_token(), null, map);
                    LogUtils.info(logTag, "fileUpdate:" + fileUpdate);
                    Gson gson = new Gson();
                    result = gson.fromJson(fileUpdate, MessageCenterBaseResponse.class);
                    return result;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Sends name, birthday and gender as captured when the task was built, so later edits on
     * screen do not change a task already created.
     */
    private class UserInfoUpdateTask extends AsyncTask<String, Integer, MessageCenterBaseResponse>{
        private String userName;
        private String birthday;
        private String gender;

        public UserInfoUpdateTask(String name,String birthday,String gender ){
            super();
            this.birthday=birthday;
            this.gender=gender;
            this.userName=name;
        }

        @Override
        protected void onPostExecute(MessageCenterBaseResponse response) {
            super.onPostExecute(response);
            finishLoading();
            if (response == null) {
                LogUtils.error(logTag, "MemberTask failed empty response or data");
                // A null result, from no login token or from an exception, shows the update-failed
                // toast; a non-SUCCESS reply is only logged, and a SUCCESS reply shows the
                // server's message.
                Toast.makeText(mContext,mContext.getString(R.string.profile_setting_update_failed),Toast.LENGTH_SHORT).show();
            }else {
                if(!response.getReturn_code().equals("SUCCESS")){
                    LogUtils.error(logTag, "MemberTask failed: " + response.getReturn_msg());
                }else{
                    Toast.makeText(mContext,response.getReturn_msg(),Toast.LENGTH_SHORT).show();
                }
            }
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            startLoading();
        }

        @Override
        protected MessageCenterBaseResponse doInBackground(String... strings) {
            try {
                final LoginToken user = application.getToken();
                MessageCenterBaseResponse result;
                String sex=gender;
                if(user!=null) {
                    String responseStr = userService.updatePersonalInfo(user.getToken_type(), user.getAccess_token(),userName,birthday,sex);
                    LogUtils.info(logTag, "updateUserInfoV2:" + responseStr);
                    Gson gson = new Gson();
                    result = gson.fromJson(responseStr, MessageCenterBaseResponse.class);
                    return result;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Fetches the current user's profile and caches it in the application and through the API
     * service before updateUI redraws the screen.
     */
    private class ProfileLoadTask extends AsyncTask<Void, Void, UserInfoResponse>{

        public ProfileLoadTask(){
            super();
        }

        @Override
        protected void onPostExecute(UserInfoResponse response) {
            super.onPostExecute(response);
            finishLoading();
            // A missing response or missing data only logs; the screen is still redrawn from the
            // previously cached profile.
            if (response == null|| response.getData()==null) {
                LogUtils.error(logTag, "MemberTask failed empty response or data");
            }else {
                if(!response.getReturn_code().equals("SUCCESS")){
                    LogUtils.error(logTag, "MemberTask failed: " + response.getReturn_msg());
                }else{
                    application.setUserInfo(response.getData());
                    userService.saveUserInfo(response.getData());
                }
            }
            updateUI();
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected UserInfoResponse doInBackground(Void... voids) {
            LogUtils.debug(logTag,"profile datatask run");

            try {
                final LoginToken user = application.getToken();
                UserInfoResponse result;
                if(user!=null) {
                    // The authorization value joins the token type and access token with one
                    // space; for example, type T and token abc give "T abc".
                    Map parameter=new HashMap();
                    parameter.put("clientid",String.valueOf(2));
                    parameter.put("version", "8.189");
                    parameter.put("authorization",user.getToken_type()+" "+user.getAccess_token());
                    String responseStr = userService.getUserProfile(parameter);
                    LogUtils.error(logTag,"Profile="+responseStr);
                    Gson gson = new Gson();
                    result = gson.fromJson(responseStr, UserInfoResponse.class);
                    return result;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;

        }
    }

    /**
     * Replaces head.png in the cache directory with a PNG of bmp and returns its absolute path, or
     * null if opening or writing the file throws.
     */
    public String saveBitmap(Bitmap bmp) {
        File file = null;
        String imagePath=null;
        file = new File(AppConstants.getCachePath(), avatarFileName);

        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                // PNG is lossless, so the quality argument of 90 has no effect on the output.
                bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
                out.flush();
            } finally {
                out.close();
            }
            imagePath = file.getAbsolutePath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }catch(Exception e){
            e.printStackTrace();
        }
        return imagePath;
    }

    /**
     *
     * @param filePath: the full name of file
     */
    public boolean saveBitmapToFile(String filePath,Bitmap bitmap) {
        // Writes only while external storage is mounted; otherwise, or when any step throws, false
        // is returned.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            try {
                // The directory is the part of the path before the last slash and is created if
                // missing; a path with no slash makes substring throw, which is caught and gives
                // false.
                File dirFile=new File(filePath.substring(0,filePath.lastIndexOf("/")));
                if (!dirFile.exists()) {
                    dirFile.mkdirs();
                }
                File myCaptureFile = new File(filePath);
                FileOutputStream bos=new FileOutputStream(myCaptureFile);
                try {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                } finally {
                    bos.close();
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }


    @Override
    protected void setListener() {
        super.setListener();
        tvUserSex.setOnClickListener(clickHandler);
        tvEditUserHeader.setOnClickListener(clickHandler);
        lytMall.setOnClickListener(clickHandler);
        lytTag.setOnClickListener(clickHandler);

        ivUserHead.setOnClickListener(clickHandler);
    }

    /**
     * Routes taps by view id: the avatar image and its edit label both open the source dialog, the
     * gender label opens the picker, and the mall and tag rows open their screens or the login
     * screen.
     */
    private class ClickHandler implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.iv_user_head_default:
                case R.id.tv_edit_user_header:{
                    showAvatarSourceDialog();
                    return;
                }
                case R.id.tv_user_sex:{
                    // Preselects the row matching the current label; indexOf gives -1 when the
                    // label is empty or matches neither option.
                    sexPicker.setSelectOptions(sexOptions.indexOf(tvUserSex.getText().toString()));
                    sexPicker.show();
                    return;
                }
                case R.id.lyt_mall:{
                    openConcernMall();
                    return;
                }
                case R.id.lyt_tag:{
                    openChangeTagOrLogin();
                    return;
                }
                default:{
                    return;
                }
            }
        }
    }

    private LocalBroadcastManager broadcastManager=null;
    public void showPermissionTips(String tipTitle,String tip){
        // The popup is created once and reused for later requests, then anchored at the top centre
        // of the root view.
        if(permissionTips==null){
            permissionTips=new PermissionTipPopup(EditProfileActivity_v2.this);
        }
        permissionTips.showTip(tipTitle,tip);
        permissionTips.showAtLocation(rootview,Gravity.CENTER_HORIZONTAL|Gravity.TOP,0,0);
    }

    public void dismissPermissionTips(){
        // Safe to call when no tip was ever shown, since both null and hidden popups are skipped.
        if(permissionTips!=null && permissionTips.isShowing()){
            permissionTips.dismiss();
        }
    }
}
