/*
 * Lets the signed-in member view and edit profile fields and change the avatar image. On load,
 * DataTask fetches the avatar off the main thread (remote URL, then the cached file under
 * AppConstants.Paths.baseDir, then a bundled default), masks it with the shade drawable, and fills
 * labels and inputs from application.getMember(). Tapping the avatar opens a chooser: the camera
 * route gets a file path back from CropMainActivity, while the gallery route goes through the
 * system crop screen; both end in UploadTask sending the file under baseDir. The header's right
 * button validates email and address, then SaveTask calls saveMember and finishes the screen on
 * success. doRecyle sets destroyed and cancels the stored tasks, and the image-producing steps
 * check that flag before touching the views.
 */
package com.zendavex.mobile.v2.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zendavex.mobile.R;
import com.zendavex.mobile.base.AppConstants;
import com.zendavex.mobile.comm.errors.ServiceException;
import com.zendavex.mobile.comm.tools.EmptyUtil;
import com.zendavex.mobile.comm.tools.FileUtils;
import com.zendavex.mobile.comm.tools.ImageDownloader;
import com.zendavex.mobile.comm.tools.Logger;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.entity.CMember;
import com.zendavex.mobile.service.MemberService;
import com.zendavex.mobile.service.response.ResultInfoResponse;
import com.zendavex.mobile.ui.capture.CropMainActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;

public class EditProfileActivity extends BaseActivity {
    //摄像头
  	private static final int CODE_SYSTEM_CAMERA  = 112;
  	//图库图片裁剪
  	private static final int CODE_GALLARY_CROP  = 113;
  	
  	/**
  	 * Request code for the system crop screen launched from the gallery branch of
  	 * onActivityResult; its result is handled in the last branch there.
  	 */
  	private static final int CODE_SYSTEM_CROP = 114;
  	
	/**
	 * Set to this in init and used as the Context for dialogs, toasts and services from inside the
	 * inner classes.
	 */
	private Activity activity = null;
	/**
	 * Kept so loadProfile and doRecyle can cancel a run that has not finished.
	 */
	private DataTask dataTask = null;
	private UploadTask uploadTask = null;
	private SaveTask saveTask = null;
	
	/**
	 * Obtained in init; used by UploadTask for the avatar upload and by SaveTask for saving
	 * fields.
	 */
	private MemberService profileService = null;
	/**
	 * File name under baseDir shared by the crop output, saveHead, the upload parameters and the
	 * post-upload reload; applyHeadMask and DataTask use the literal "head.png", so this value
	 * must stay equal to it for all of them to see the same file.
	 */
	private String avatarFileName = "head.png";
	
	private TextView headerText = null;
	private TextView nameText = null;
	private TextView emailText = null;
	private TextView mobileText = null;
	private TextView qqText = null;
	private TextView addressText = null;
	
	private EditText nameInput = null;
	private EditText emailInput = null;
	private EditText mobileInput = null;
	private EditText qqInput = null;
	private EditText addressInput = null;
	
	private ImageView headImage = null;
	/**
	 * Masked avatar produced by DataTask off the main thread and shown in its post-execute step;
	 * replaced again after a successful upload.
	 */
	private Bitmap headBitmap = null;
	private ProfileClickListener clickListener = null;
	private LocalBroadcastManager broadcastManager = null;
	/**
	 * Set first in doRecyle; DataTask and UploadTask check it so results arriving after teardown
	 * do not mask or display an image.
	 */
	private boolean destroyed = false;
	/**
	 * Decided in showPhotoChooser before the picker opens. True makes the crop screen write the
	 * image straight to the avatar file; false makes it return a small bitmap in the result extras
	 * instead.
	 */
	private boolean bigPictureMode = true;

	/**
	 * Returns null when the file is missing (the exception is caught) or when BitmapFactory cannot
	 * decode it, so each caller supplies its own fallback.
	 */
	private Bitmap decodeFile(String filePath) {
		Bitmap b = null;

		FileInputStream in = null;
		try {
			in = new FileInputStream(filePath);
			b = BitmapFactory.decodeStream(in);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			FileUtils.closeQuietly(in);
		}

		return b;
	}
	
	/**
	 * Cancels a previous DataTask that is still running so only the newest run fills the views. No
	 * parameters are needed because fetchMember reads the member from application.
	 */
	private void loadProfile() {
		if (dataTask != null) {
			if (AsyncTask.Status.FINISHED != dataTask.getStatus()
					&& !dataTask.isCancelled()) {
				dataTask.cancel(true);
			}
		}

		dataTask = new DataTask();
		dataTask.execute(new String[0]);
	}
	
	/**
	 * Draws the photo scaled to the mask's size, then draws the mask with DST_IN so only photo
	 * pixels under opaque mask pixels survive. For example, a 500x500 photo and a 120x120 mask
	 * give a scale of 0.24 on both axes. Both inputs are recycled, so callers must use only the
	 * returned bitmap afterwards; the result is also written to baseDir as head.png.
	 */
	private Bitmap applyHeadMask(Bitmap originBitmap) {
		Bitmap mask = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.shade);

		Bitmap newBitmap = Bitmap.createBitmap(mask.getWidth(),
				mask.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(newBitmap);

		// save and restore confine the scale to the photo, so the mask is then drawn at 1:1 over
		// the same 0,0 origin.
		canvas.save();
		canvas.scale(
				(float) mask.getWidth() / originBitmap.getWidth(),
				(float) mask.getHeight() / originBitmap.getHeight());
		canvas.drawBitmap(originBitmap, 0, 0, null);
		canvas.restore();

		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// DST_IN keeps the destination (the photo) and multiplies its alpha by the mask's alpha,
		// which cuts the photo to the mask's shape.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		paint.setAntiAlias(true);

		canvas.drawBitmap(mask, 0, 0, paint);

		originBitmap.recycle();
		mask.recycle();

		// Save to file
		saveBitmap(AppConstants.Paths.baseDir + "head.png", newBitmap);

		return newBitmap;
	}
	
	
	/**
	 * The model check must run before the dialog, because onActivityResult reads bigPictureMode
	 * when building the crop intent. The first item opens CropMainActivity, which is expected to
	 * return a "path" extra; the second opens the media gallery picker.
	 */
	private void showPhotoChooser()
	{
		//U705T 进入
		if (Build.MODEL.equalsIgnoreCase("U705T")) {
			bigPictureMode = false;
		} else {
			bigPictureMode = true;
		}
		
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setItems(new String[] { "拍摄", "相册选取" },
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
							case 0:
								Intent intent = new Intent(activity, CropMainActivity.class);
								EditProfileActivity.this.startActivityForResult(intent, CODE_SYSTEM_CAMERA);
								break;
							case 1:
								Intent galleryintent = new Intent(Intent.ACTION_PICK,
												MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
								EditProfileActivity.this.startActivityForResult(galleryintent,
										                                        CODE_GALLARY_CROP);
								break;
						}
					}
				});
		builder.show();
	}
	
	/**
	 * Deletes any existing avatar file, writes the bitmap as PNG and returns its absolute path.
	 * Any exception leaves fileName null, which the crop branch of onActivityResult treats as a
	 * failed save.
	 */
	public String saveHead(Bitmap bitmap) {
		String fileName = null;
		File head = new File(AppConstants.Paths.baseDir,avatarFileName);
		if (head.exists()) {
			head.delete();
		}

		try {
			FileOutputStream out = new FileOutputStream(head);
			try {
				bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
				out.flush();
			} finally {
				out.close();
			}
			
			fileName = head.getAbsolutePath();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return fileName;
	}
	
	/**
	 * Writes only while external storage reports MEDIA_MOUNTED, creating the parent directory
	 * taken from the text before the last slash. A name with no slash makes substring throw, which
	 * is caught, so the method returns false just as it does when storage is unmounted.
	 */
	public boolean saveBitmap(String fileName, Bitmap bitmap) {
		boolean success = false;
		String condition = Environment.getExternalStorageState();

		if (condition.equals(Environment.MEDIA_MOUNTED)) {
			try {
				File path = new File(fileName.substring(0,
						fileName.lastIndexOf("/")));

				if (!path.exists()) {
					path.mkdirs();
				}

				File f = new File(fileName);
				FileOutputStream out = new FileOutputStream(f);
				try {
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				} finally {
					out.close();
				}
				success = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return success;
	}

	@Override
	protected void setContent() {
		super.setContent();
		setContentView(R.layout.activity_profile_edit);
	}

	/**
	 * Shows the right header button labeled as done; its click arrives in doHeaderRightClick.
	 */
	@Override
	protected void setHeader() {
		super.setHeader();
		mHeaderView.setText(R.string.user_menu_vip_edit);
		mHeaderLeft.setBackgroundDrawable(this.getResources().getDrawable(
				R.drawable.icon_header_back_light));

		mHeaderRight.setVisibility(View.VISIBLE);
		mHeaderRight.setText(getString(R.string.login_btn_done));
	}

	/**
	 * Each editable field has a TextView label and an EditText; ProfileClickListener and SaveTask
	 * toggle visibility between each pair.
	 */
	@Override
	protected void findControls() {
		headerText = this.findViewById(R.id.tv_edit_user_header);
		headImage = this.findViewById(R.id.iv_user_head_default);
		nameText = this.findViewById(R.id.tv_edit_user_name);
		emailText = this.findViewById(R.id.tv_edit_user_email);
		mobileText = this.findViewById(R.id.tv_edit_user_mobile);
		qqText = this.findViewById(R.id.tv_edit_user_qq);
		addressText = this.findViewById(R.id.tv_edit_user_address);
		nameInput = this.findViewById(R.id.et_edit_user_name);
		emailInput = this.findViewById(R.id.et_edit_user_email);
		mobileInput = this.findViewById(R.id.et_edit_user_mobile);
		qqInput = this.findViewById(R.id.et_edit_user_qq);
		addressInput = this.findViewById(R.id.et_edit_user_address);
	}

	/**
	 * Dereferences the views set in findControls, so it needs that method to have run first or the
	 * calls throw NullPointerException. Header views go to the activity's own click handling, the
	 * rest to ProfileClickListener.
	 */
	@Override
	protected void setListener() {
		if (mHeaderView != null) {
			mHeaderView.setOnClickListener(this);
		}

		if (mHeaderLeft != null) {
			mHeaderLeft.setOnClickListener(this);
		}

		if (mHeaderRight != null) {
			mHeaderRight.setOnClickListener(this);
		}
		
		clickListener = new ProfileClickListener();
		headerText.setOnClickListener(clickListener);
		headImage.setOnClickListener(clickListener);
		nameText.setOnClickListener(clickListener);
		emailText.setOnClickListener(clickListener);
		mobileText.setOnClickListener(clickListener);
		qqText.setOnClickListener(clickListener);
		addressText.setOnClickListener(clickListener);
	}
	
	/**
	 * Provides the Context alias, the member service and the broadcast manager that the tasks rely
	 * on; these must be set before any task runs.
	 */
	@Override
	protected void init() {
		activity = this;
		profileService = MemberService.getInstance(activity);
		broadcastManager = LocalBroadcastManager.getInstance(activity);
	}

	/**
	 * Starts the background profile load once the base class has finished its own loading steps.
	 */
	@Override
	protected void onLoad() {
		super.onLoad();
		loadProfile();
	}

	@Override
	protected void doRecyle() {
		super.doRecyle();
		// Set before cancelling so a background step already running sees it at its next check.
		destroyed = true;
		
		if (dataTask != null) {
			Logger.debug(this, "mDataTask doRecyle: " + dataTask.getStatus());
			if (AsyncTask.Status.FINISHED != dataTask.getStatus()
					&& !dataTask.isCancelled()) {
				Logger.debug(this, "task cancel");
				dataTask.cancel(true);
			}
		}

		if (uploadTask != null) {
			Logger.debug(this, "mUploadTask doRecyle: " + uploadTask.getStatus());
			if (AsyncTask.Status.FINISHED != uploadTask.getStatus()
					&& !uploadTask.isCancelled()) {
				Logger.debug(this, "task cancel");
				uploadTask.cancel(true);
			}
		}
		
		if (saveTask != null) {
			Logger.debug(this, "mSaveTask doRecyle: " + saveTask.getStatus());
			if (AsyncTask.Status.FINISHED != saveTask.getStatus()
					&& !saveTask.isCancelled()) {
				Logger.debug(this, "task cancel");
				saveTask.cancel(true);
			}
		}
	}

	/**
	 * Checks run in order: empty email, blank address, then an address shorter than 12 bytes in
	 * GB2312. That encoding uses 2 bytes per Chinese character and 1 per ASCII character, so six
	 * Chinese characters (12 bytes) pass while "Main St" (7 bytes) fails. If the encoding is
	 * unsupported, the length check is skipped.
	 */
	@Override
	protected void doHeaderRightClick(View view) {
		super.doHeaderRightClick(view);
		
		String name = nameInput.getText().toString();
		String email = emailInput.getText().toString();
		String mobile = mobileInput.getText().toString();
		String address = addressInput.getText().toString();
		String qq = qqInput.getText().toString();
		
		if (EmptyUtil.isEmpty(email)) {
			Toast.makeText(activity, getString(R.string.tips_edit_empty_email),
					Toast.LENGTH_SHORT).show();
		} else if (EmptyUtil.isBlank(address)) {
			Toast.makeText(activity, getString(R.string.tips_edit_empty_addr),
					Toast.LENGTH_SHORT).show();
		} else {
			try {
				int bytesCount = address.getBytes("GB2312").length;
				if (!(bytesCount >= 12))
				{
					Toast.makeText(activity, getString(R.string.tips_edit_empty_addr),
							Toast.LENGTH_SHORT).show();
					return;
				}
			} catch (UnsupportedEncodingException e) {
			}
			
			// With no member the credentials become empty strings. The array order username,
			// token, name, email, mobile, address, qq must match the params[0] to params[6] order
			// in SaveTask.saveProfile.
			String username = (application.getMember() == null) ? "" : application.getMember()
					.getNo();
			String token = (application.getMember() == null) ? "" : application
					.getMember().getToken();
			
			saveTask = new SaveTask();
			saveTask.execute(new String[]{username, token, name, email, mobile, address, qq});
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result without an intent, such as a cancelled picker, ends here for all three
		// request codes.
		if (data == null)
		{
			return;
		}
		if (requestCode == CODE_SYSTEM_CAMERA) {
			// 拍照图像裁剪
			String path = data.getStringExtra("path");
			data.getStringExtra("name");
			// applyHeadMask writes the masked photo to baseDir as head.png, and that same path is
			// uploaded next.
			Bitmap photo = StringUtils.isEmpty(path) ? null : decodeFile(path);
			if (photo != null) {
				applyHeadMask(photo);
				new EditProfileActivity.UploadTask()
						.execute(new String[] {
								AppConstants.Paths.baseDir + avatarFileName,
								avatarFileName });
			} else {
				Toast.makeText(activity, "头像保存失败", Toast.LENGTH_LONG).show();
				Logger.warn(this, "photo path is null.");
			}
		}

		else if (requestCode == CODE_GALLARY_CROP) {
			// 图库头像选取
			if (data == null || data.getData() == null) {
				return;
			}
		    
			Uri uri = data.getData();
			System.out.println("Data: " + uri);

			// Requests a square crop of 500x500 from the system crop activity; the result comes
			// back under CODE_SYSTEM_CROP.
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(uri, "image/*");
			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("outputX", 500);
			intent.putExtra("outputY", 500);
			intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
			intent.putExtra("noFaceDetection", true); // no face detection

			// In big mode the crop writes the full image to the avatar file and returns no bitmap,
			// so the upload below sends that file unmasked and the mask is applied only after a
			// successful upload.
			if (bigPictureMode) {
				Logger.info(this, "load big picture from gallary");
				intent.putExtra("return-data", false);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(
						AppConstants.Paths.baseDir, avatarFileName)));
			} else {
				Logger.info(this, "load small picture from gallary");
				intent.putExtra("return-data", true);
			}
			startActivityForResult(intent, CODE_SYSTEM_CROP);
		} 
		else if (requestCode == CODE_SYSTEM_CROP) {
			if (resultCode != Activity.RESULT_OK) {
				return;
			}
			// 图库头像裁剪后相关操作
			Bundle extra = data.getExtras();

			if (extra == null) {
				Toast.makeText(activity, "图片裁剪失败", Toast.LENGTH_LONG).show();
				Logger.warn(this, "image crop failed.");
			} else {
				// In small mode the cropped bitmap arrives under "data"; it is saved, then masked,
				// which overwrites head.png with the masked version before the upload.
				if (!bigPictureMode) {
					Bitmap bitmap = extra.getParcelable("data");
					String path = saveHead(bitmap);

					if (!StringUtils.isEmpty(path)) {
						applyHeadMask(bitmap);
					} else {
						Toast.makeText(activity, "头像保存失败",	Toast.LENGTH_LONG).show();
						Logger.warn(this, "photo path is null.");
						return;
					}
				}

				new EditProfileActivity.UploadTask()
						.execute(new String[] {
								AppConstants.Paths.baseDir + avatarFileName,
								avatarFileName });

			}
		}
	}
	
	/**
	 * The avatar image and header text open the photo chooser. The email, qq and address labels
	 * hide themselves and reveal their enabled input with the keyboard shown. The name label only
	 * logs, and the mobile label's id has no case, so it falls through to default.
	 */
	private class ProfileClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_edit_user_header:
			case R.id.iv_user_head_default:
				Logger.warn(this, "change header.");
				showPhotoChooser();
				break;
			case R.id.tv_edit_user_name:
				Logger.warn(this, "edit name clicked.");
				break;
			case R.id.tv_edit_user_email:
				Logger.warn(this, "edit email clicked.");
				emailText.setText(null);
				emailText.setVisibility(View.GONE);
				emailInput.setVisibility(View.VISIBLE);
				emailInput.setEnabled(true);
				emailInput.requestFocus();
				
				InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);  
				// Requested after requestFocus so the keyboard attaches to the newly visible
				// input.
				imm.showSoftInput(emailInput, 0); 

				int len = emailInput.getText().length();
				// Moves the cursor to the end of the existing text instead of its start.
				android.text.Selection.setSelection(emailInput.getText(), len);
				break;
			case R.id.tv_edit_user_qq:
				Logger.warn(this, "edit qq clicked.");
				qqText.setText(null);
				qqText.setVisibility(View.GONE);
				qqInput.setVisibility(View.VISIBLE);
				qqInput.setEnabled(true);
				qqInput.requestFocus();
				
				InputMethodManager imm2 = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);  
				imm2.showSoftInput(qqInput, 0); 

				int len2 = qqInput.getText().length();
				android.text.Selection.setSelection(qqInput.getText(), len2);
				break;
			case R.id.tv_edit_user_address:
				Logger.warn(this, "edit address clicked.");
				addressText.setText(null);
				addressText.setVisibility(View.GONE);
				addressInput.setVisibility(View.VISIBLE);
				addressInput.setEnabled(true);
				addressInput.requestFocus();
				
				InputMethodManager imm3 = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);  
				imm3.showSoftInput(addressInput, 0); 

				int len3 = addressInput.getText().length();
				android.text.Selection.setSelection(addressInput.getText(), len3);
				break;
			default:
				Logger.warn(this, "unknown view clicked.");
				break;
			}
		}
		
	}
	
	/**
	 * Uses the raw AsyncTask type, so doInBackground and onPostExecute cast to the concrete types
	 * that fetchMember and onMemberLoaded expect.
	 */
	private class DataTask extends AsyncTask {

		protected CMember fetchMember(String... params) {
			// With no member the URL is empty; new URL("") throws MalformedURLException, which
			// sends control to the cached-file fallback below.
			String url = (application.getMember() == null) ? "" : application.getMember()
					.getProfileImageUrl();

			Bitmap bitmap = null;
			try {
				InputStream is = ImageDownloader.openStream(new URL(url));
				try {
					bitmap = BitmapFactory.decodeStream(is);
				} finally {
					FileUtils.closeQuietly(is);
				}
			} catch (Exception e) {
				e.printStackTrace();

				bitmap = decodeFile(new File(
						AppConstants.Paths.baseDir, "head.png").getAbsolutePath());
			}

			// Last fallback: the bundled default icon, so the mask step gets a non-null bitmap
			// whenever that resource decodes.
			if (bitmap == null) {
				bitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.icon_default_header);
			}
			if (bitmap != null && !destroyed) {
				headBitmap = applyHeadMask(bitmap);
			}

			// May be null; onMemberLoaded then leaves every field and the image unchanged.
			return application.getMember();
		}

		/**
		 * Runs on the main thread; finishLoading pairs with startLoading in onPreExecute. Each
		 * label and its input get the same value, so a save reads the current values even for
		 * inputs that were never revealed.
		 */
		protected void onMemberLoaded(CMember result) {
			super.onPostExecute(result);
			finishLoading();

			if (result != null) {
				nameText.setText(result.getNickName());
				emailText.setText(result.getEmail());
				mobileText.setText(result.getMobile());
				addressText.setText(result.getAddress());
				qqText.setText(result.getQq());
				
				nameInput.setText(result.getNickName());
				emailInput.setText(result.getEmail());
				mobileInput.setText(result.getMobile());
				addressInput.setText(result.getAddress());
				qqInput.setText(result.getQq());
				
				if (headBitmap != null) {
					headImage.setImageBitmap(headBitmap);
				} else {
					headImage.setImageURI(Uri.fromFile(new File(
							AppConstants.Paths.baseDir, "head.png")));
				}
			}
		}

		@Override
		protected Object doInBackground(Object[] params) {
			// execute was called with a String[] as the varargs array, so the cast to String[]
			// holds.
			return fetchMember((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			onMemberLoaded((CMember) result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			startLoading();
		}
		
		
	}
	
	private class UploadTask extends AsyncTask {

		/**
		 * params[0] is the full file path and params[1] the bare file name, in the order built by
		 * onActivityResult. Credentials are read when the task runs, not when it is created.
		 */
		protected ResultInfoResponse uploadProfile(String... params) {
			String username = (application.getMember() == null) ? "" : application
					.getMember().getNo();
			String token = (application.getMember() == null) ? "" : application
					.getMember().getToken();

			return profileService.uploadAvatar(username, token, params[0],
					params[1]);
		}

		/**
		 * A null response shows the failure toast. A code equal to "ok" in any case broadcasts the
		 * profile-changed action so other screens can refresh, then, unless torn down, reloads and
		 * masks the uploaded file for display. Any other code shows nothing.
		 */
		protected void onUploadResult(ResultInfoResponse result) {
			super.onPostExecute(result);
			finishLoading();

			if (result == null) {
				Toast.makeText(activity,
						getString(R.string.tips_header_upload_failed),
						Toast.LENGTH_SHORT).show();
			} else {
				if (result.getCode().equalsIgnoreCase("ok")) {
					Intent intent = new Intent(
							"com.zendavex.mobile.user_profile_changed");
					broadcastManager.sendBroadcast(intent);
					
					Logger.debug(this, "upload task result ok");
					try {
						if (!destroyed) {
							Logger.info(this,"edit fragment is visible");
							Toast.makeText(
									activity,
									getString(R.string.tips_header_change_successful),
									Toast.LENGTH_SHORT).show();

							headBitmap = decodeFile(new File(
									AppConstants.Paths.baseDir, avatarFileName)
									.getAbsolutePath());
							// applyHeadMask recycles the decoded bitmap and returns a new one, so
							// the field is reassigned. A null decode makes it throw, which the
							// surrounding catch absorbs.
							headBitmap = applyHeadMask(headBitmap);

							if (headBitmap != null)  {
								headImage.setImageBitmap(headBitmap);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}

		@Override
		protected Object doInBackground(Object[] params) {
			return uploadProfile((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			onUploadResult((ResultInfoResponse) result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			startLoading();
		}
		
	}
	
	private class SaveTask extends AsyncTask {
		/**
		 * Any ServiceException from saveMember becomes false; the seven parameters follow the
		 * order built in doHeaderRightClick.
		 */
		protected Boolean saveProfile(String... params) {
			try {
				profileService.saveMember(params[0], params[1], params[2],
						params[3], params[4], params[5], params[6]);
			} catch (ServiceException e) {
				return false;
			}

			return true;
		}

		protected void onSaveResult(Boolean result) {
			super.onPostExecute(result);

			// On success the input text is copied into the labels and the inputs are hidden, then
			// the activity finishes, so the swapped view shows only briefly.
			if (result != null && result) {
				nameInput.setVisibility(View.GONE);
				emailInput.setVisibility(View.GONE);
				mobileInput.setVisibility(View.GONE);
				addressInput.setVisibility(View.GONE);
				qqInput.setVisibility(View.GONE);
				
				nameText.setText(nameInput.getText().toString());
				emailText.setText(emailInput.getText().toString());
				mobileText.setText(mobileInput.getText().toString());
				addressText.setText(addressInput.getText().toString());
				qqText.setText(qqInput.getText().toString());
				
				nameText.setVisibility(View.VISIBLE);
				emailText.setVisibility(View.VISIBLE);
				mobileText.setVisibility(View.VISIBLE);
				addressText.setVisibility(View.VISIBLE);
				qqText.setVisibility(View.VISIBLE);

				Toast.makeText(activity, "保存成功", Toast.LENGTH_SHORT).show();
				finish();
			} else {
				Toast.makeText(activity, "保存失败", Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected Object doInBackground(Object[] params) {
			return saveProfile((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			onSaveResult((Boolean) result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
	}
}
