/*
 * Lets the user give away the gift cards passed in through the starting intent. It totals their
 * remaining balances for display, takes a recipient mobile that is typed in or picked from the
 * device contacts once contact permission is granted, and checks a six-digit password. It then
 * asks for confirmation and posts the send on a background task. The recipient field is shared by
 * the contact dialog, the text watcher, validation and the task, which copies it in onPreExecute.
 * One ClickListener serves both the page buttons and the confirm dialog's buttons, so confirming
 * in the dialog is what starts SendGiftCardTask; on success a local broadcast goes out and the
 * screen closes.
 */
package com.zendavex.mobile.v2.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.service.ZendavexApiService;
import com.zendavex.mobile.service.response.GiftCardPwdStatusResponse;
import com.zendavex.mobile.service.response.entity.GiftCard;
import com.zendavex.mobile.service.response.entity.LoginToken;
import com.zendavex.mobile.v2.ui.dialog.ContactsDialog;
import com.zendavex.mobile.v2.ui.dialog.TypedAlertDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.regex.Pattern;

import pub.devrel.easypermissions.EasyPermissions;

public class GiftCardSentActivity extends BaseActivity {
	@BindView(R.id.tv_send_card_money)
	TextView tvSendCardMoney;
	@BindView(R.id.et_password)
	EditText etPassword;
	@BindView(R.id.et_gift_card_sent_contact)
	EditText etGiftCardSentContact;
	@BindView(R.id.btn_gift_card_sent_contact)
	Button btnGiftCardSentContact;
	@BindView(R.id.et_gift_card_sent_remark)
	EditText etGiftCardSentRemark;
	@BindView(R.id.tv_amount)
	TextView tvAmount;
	@BindView(R.id.tv_total)
	TextView tvTotal;
	@BindView(R.id.btn_card_send_cancel)
	Button btnCardSendCancel;
	@BindView(R.id.btn_send_ok)
	Button btnSendOk;
	@BindView(R.id.empty_view)
	EmptyView emptyView;

    /**
     * Request code whose permission results may open the contact picker; results under any other
     * code are ignored.
     */
    public static final int PERMISSIONS_CONTACT_REQUEST_CODE = 48;
    private static final String TAG = "*GiftCardSentActivity";
    /**
     * Request code for the contact picker started by pickContact; onActivityResult acts only on
     * this code with RESULT_OK.
     */
    private final int pickContactRequestCode = 4232;
    private ZendavexApiService apiClient = null;
    /**
     * Cards to send, read from the "GiftCardSentList" extra; init makes it non-null, so onLoad can
     * iterate it, and the whole list goes into the send request.
     */
    private ArrayList<GiftCard> giftCards = null;
    /** 收卡人 */
    private Recipient recipient = null;
    /** 当接收人在通讯录里有多个手机号时，让用户选，因为要先确认再传后台，所以要保存一下 */
    private ArrayList<String> contactLabels = null;
    /**
     * Created on the first confirmation and reused on later taps.
     */
    private TypedAlertDialog confirmDialog = null;
    /**
     * Single listener for the page buttons and the confirm dialog buttons; it tells them apart by
     * view id.
     */
    private ClickListener clickListener = new ClickListener();

    /**
     * Used after a successful send to tell other screens the cards changed.
     */
    private LocalBroadcastManager lbManager = null;

    @Override
    protected void findControls() {
        super.findControls();
        // Fills the @BindView fields through GiftCardSentActivity_ViewBinding; they stay null
        // until this runs.
        ButterKnife.bind(this);
    }

    @Override
    protected void init() {
        super.init();
        mContext = this;
        apiClient = ZendavexApiService.getInstance(this);
        // A missing extra falls back to an empty list, which shows a total of 0 and a count of 0.
        giftCards = getIntent().getParcelableArrayListExtra("GiftCardSentList");
        if (giftCards == null) {
            giftCards = new ArrayList<>();
        }
        lbManager = LocalBroadcastManager.getInstance(this);
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 处理获取通讯录数据的命令
		if (requestCode == pickContactRequestCode && resultCode == RESULT_OK) {
			if (data == null) return;

			Uri contactUri = data.getData();
			if (contactUri == null) return;

			// Reads the picked contact's row; only the first row is used.
			Cursor cursor = getContentResolver().query(contactUri, null, null, null, null);
			if (cursor.moveToFirst()) {
				int idStringIndex = cursor.getColumnIndex(ContactsContract.Contacts._ID);
				int nameStringIndex = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
				int pickedHasPhoneNumber = cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER);

				String has_phone_number = cursor.getString(pickedHasPhoneNumber);
				String _id = cursor.getString(idStringIndex);

				// 如果没有电话号码，也没有理由继续获取下一步了。
				boolean isHasPhoneNumber = has_phone_number.equalsIgnoreCase("1");
				// HAS_PHONE_NUMBER is read as a string and counts as true only when it equals "1".
				if (Boolean.parseBoolean(isHasPhoneNumber ? "true" : "false")) {
					// Fetches every phone row whose contact_id matches the id read from the picked
					// contact.
					Cursor phone = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id = " + _id, null, null);
					String contactName = cursor.getString(nameStringIndex);
					// 前面判断过了，在下面读取电话的循环中不再管是否有手机号码
					if (contactLabels == null) {
						contactLabels = new ArrayList<>();
					}

					// Cleared so numbers from an earlier pick do not stay in the list the dialog
					// shows.
					contactLabels.clear();
					String label, phoneNumber;
					while (phone.moveToNext()) {
						int phoneTypeStringIndex = phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE);
						int phoneNumberStringIndex = phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
						String phoneType = phone.getString(phoneTypeStringIndex);
						phoneNumber = phone.getString(phoneNumberStringIndex);
						// Phone.TYPE holds an integer code that picks a display label; codes not
						// listed get the same label as TYPE_OTHER.
						int type = Integer.parseInt(phoneType);
						switch (type) {
						case ContactsContract.CommonDataKinds.Phone.TYPE_ASSISTANT:
							label = "助理号码";
							break;
						case ContactsContract.CommonDataKinds.Phone.TYPE_CAR:
							label = "车载电话";
							break;
						case ContactsContract.CommonDataKinds.Phone.TYPE_COMPANY_MAIN:
							label = "公司总机";
							break;
						case ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM:
							label = "自定义";
							break;
						case ContactsContract.CommonDataKinds.Phone.TYPE_FAX_HOME:
							label = "家庭传真";
							break;
						case ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK:
							label = "工作传真";
							break;
						case ContactsContract.CommonDataKinds.Phone.TYPE_HOME:
							label = "家庭";
							break;
						case ContactsContract.CommonDataKinds.Phone.TYPE_MAIN:
							label = "总机";
							break;
						case ContactsContract.CommonDataKinds.Phone.TYPE_CALLBACK:
							label = "回拨号码";
							break;
						case ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE:
							label = "手机";
							break;
						case ContactsContract.CommonDataKinds.Phone.TYPE_OTHER:
							label = "其他";
							break;
						case ContactsContract.CommonDataKinds.Phone.TYPE_PAGER:
							label = "寻呼机";
							break;
						case ContactsContract.CommonDataKinds.Phone.TYPE_WORK:
							label = "工作";
							break;
						case ContactsContract.CommonDataKinds.Phone.TYPE_WORK_MOBILE:
							label = "工作手机";
							break;
						default:
							label = "其他";
							break;
						}

						// Each entry is stored as label&number, e.g. a mobile number 123 becomes
						// "手机&123"; these strings are what ContactsDialog receives.
						contactLabels.add(label + "&" + phoneNumber);
						LogUtils.debug(this, label + ": " + phoneNumber);
					}
					phone.close();

					// The dialog opens after the phone cursor is closed, with whatever rows the
					// loop collected.
					showContactSelectDialog(contactName);
				} else {
					// A contact without any phone number gets a toast and no dialog.
					Toast.makeText(this, getString(R.string.gift_card_contact_no_mobile), Toast.LENGTH_LONG).show();
				}
			}
			cursor.close();
		}
	}

	@Override
    protected void onLoad() {
        super.onLoad();

        // Both blocks are skipped while their views are not bound.
        if (tvTotal != null) {
            GiftCard giftCard;
            BigDecimal totalSentAmount = new BigDecimal("0"), giftRemainSum = null;
            String sum;

            // Sums each card's remaining balance as a BigDecimal so decimals stay exact, e.g.
            // "10.50" plus "5" gives 15.50; a balance that does not parse is logged and left out
            // rather than stopping the loop.
            for (int i = 0; i < giftCards.size(); i++) {
                giftCard = giftCards.get(i);
                try {
                    giftRemainSum = new BigDecimal(giftCard.getRemainSum());
                    totalSentAmount = totalSentAmount.add(giftRemainSum);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.info(this, "double convert failed: " + e.toString());
                }
            }

            // Rounding mode 4 is BigDecimal.ROUND_HALF_UP, so the total shows in whole units:
            // 15.50 becomes 16 and 15.49 becomes 15, before StringUtils.formatAmount formats it.
            sum = totalSentAmount.setScale(0, 4).toString();
            sum = StringUtils.formatAmount(sum);
            // The same rounded total fills both amount views; validateAndConfirmSend later copies
            // tvTotal's text into the confirmation message.
            tvTotal.setText(String.format(getString(R.string.profile_coupon_format), sum));
            tvSendCardMoney.setText(String.format(getString(R.string.profile_coupon_format), sum));
        }

        if (tvAmount != null) {
            // Shows how many cards are being sent, not a money amount.
            String amount = giftCards.size() + "";
            tvAmount.setText(String.format(getString(R.string.gift_card_send_amount), amount));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Collects the permissions that were not granted. An empty grantResults (an interrupted
        // request) also leaves this list empty, so the picker opens only when results arrived.
        ArrayList<String> arr = new ArrayList<>();
        if (grantResults.length > 0) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    arr.add(permissions[i]);
                }
            }
        }

        switch (requestCode) {
            case PERMISSIONS_CONTACT_REQUEST_CODE:
                // EasyPermissions gets the same results before this method decides whether to open
                // the picker.
                EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
                // One refused permission in the batch is enough to take the toast branch instead.
                if (grantResults.length > 0 && arr.isEmpty()) {
                    pickContact();
                } else {
                    LogUtils.warn(TAG, "permission denied");
                    Toast.makeText(mContext, getString(R.string.tips_gift_card_contact_no_permission), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void setContent() {
        super.setContent();
        setContentView(R.layout.activity_gift_card_sent);
    }

    @Override
    protected void setHeader() {
        super.setHeader();
        LogUtils.info(this, "setHeader");
        mHeaderView.setText(getString(R.string.gift_card_sent_cards));
        mHeaderLeft.setVisibility(View.VISIBLE);
        mHeaderRight.setVisibility(View.GONE);
        mHeaderLeft.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_header_back_light));
        mHeaderRight.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_header_share));
    }

	@Override
	protected void setListener() {
		super.setListener();
		btnGiftCardSentContact.setOnClickListener(clickListener);
		btnCardSendCancel.setOnClickListener(clickListener);
		btnSendOk.setOnClickListener(clickListener);

		etGiftCardSentContact.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Typing anything other than the picked mobile drops the picked recipient, so a
				// contact's name is never shown beside a number the user edited; setText from the
				// contact dialog assigns the recipient first, so that change matches and is kept.
				if (recipient != null && !recipient.mobile.equals(s.toString())) {
					recipient = null;
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

    private void onContactButtonClick() {
    }

    /**
     * Opens the system contact picker; its result comes back to onActivityResult under
     * pickContactRequestCode.
     */
    private void pickContact() {
        Intent pick = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(pick, pickContactRequestCode);
    }

    /***
     * 当用户收礼品卡的通讯录中，有多个号码时，让用户选择用哪一个。
     */
    private void showContactSelectDialog(String contactName) {
        ContactsDialog contactsDialog = new ContactsDialog(this);
        contactsDialog.setItems(contactLabels);
        contactsDialog.setTitleText(contactName);
        // Touches outside the dialog do not close it.
        contactsDialog.setCanceledOnTouchOutside(false);
        contactsDialog.setSelectListener(new ContactsDialog.OnContactSelectListener() {

            @Override
            public void onContactSelected(String name, String phone) {
                // The chosen number goes through normalizeMobile; an empty result counts as
                // invalid and leaves the recipient and the text field unchanged.
                String newAccount = StringUtils.normalizeMobile(phone);
                if (StringUtils.isEmpty(newAccount)) {
                    Toast.makeText(getApplicationContext(), getString(R.string.gift_card_contact_invalid_mobile), Toast.LENGTH_LONG).show();
                } else {
                    // The recipient is set before setText so the text watcher sees a matching
                    // mobile and keeps it.
                    if (recipient == null) recipient = new Recipient();
                    recipient.name = name;
                    recipient.mobile = newAccount;
                    etGiftCardSentContact.setText(newAccount);
                    // Puts the cursor after the inserted number.
                    etGiftCardSentContact.setSelection(newAccount.length());
                }
            }
        });
        contactsDialog.show();
    }

    /**
     * Checks run in order password, recipient text, then self-send; the first failure shows a
     * toast and returns before any dialog appears.
     */
    private void validateAndConfirmSend() {
        String password = etPassword.getText().toString();
        if (StringUtils.isEmpty(password)) {
            Toast.makeText(mContext, getString(R.string.gift_card_pwd_invalid), Toast.LENGTH_LONG).show();
            return;
        }
        // The whole password must be six digits: "123456" passes, while "12345" and "12a456" fail.
        if (!Pattern.matches("\\d{6}", password)) {
            Toast.makeText(mContext, getString(R.string.gift_card_pwd_invalid), Toast.LENGTH_LONG).show();
            etPassword.requestFocus();
            return;
        }

        String newAccount = etGiftCardSentContact.getEditableText().toString();
        if (StringUtils.isEmpty(newAccount)) {
            Toast.makeText(this, "您还没有选择赠送对象", Toast.LENGTH_LONG).show();
            return;
        }

        // With no picked contact, the typed text becomes the mobile and the name stays null.
        if (recipient == null) {
            recipient = new Recipient();
            recipient.name = null;
            recipient.mobile = newAccount;
        } else if (!newAccount.equalsIgnoreCase(recipient.name) && !newAccount.equalsIgnoreCase(recipient.mobile)) {
            recipient.name = null;
            recipient.mobile = newAccount;
        }

        LoginToken loginToken = application.getToken();
        // Compares against the logged-in user's mobile, ignoring case, so a user cannot send to
        // their own number.
        if (recipient.mobile.equalsIgnoreCase(loginToken.getMobile())) {
            Toast.makeText(this, "金喜卡不能赠送给自己", Toast.LENGTH_LONG).show();
            return;
        }

        StringBuffer msg = new StringBuffer();
        // With a name the recipient appears as mobile（name）, e.g. "123（name）"; the amount is
        // whatever text tvTotal already shows.
        if (StringUtils.isEmpty(recipient.name)) {
            msg.append(String.format(getString(R.string.gift_card_send_confirm), recipient.mobile, tvTotal.getText()));
        } else {
            msg.append(String.format(getString(R.string.gift_card_send_confirm), recipient.mobile + "（" + recipient.name + "）", tvTotal.getText()));
        }
        // Both dialog buttons report to clickListener, which starts the send or just dismisses
        // depending on which was tapped.
        if (confirmDialog == null) confirmDialog = new TypedAlertDialog(mContext);
        confirmDialog.setMessageText(msg.toString());
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.setPositiveButton("确认", clickListener);
        confirmDialog.setNegativeButton("取消", clickListener);
        confirmDialog.show();
    }

    /**
     * The chosen recipient; name is null when the number was typed rather than picked from
     * contacts.
     */
    private class Recipient {
        public String name;
        public String mobile;
    }

    /**
     * Sends all cards to the recipient off the main thread; onPreExecute copies the form values on
     * the UI thread so doInBackground reads only these fields, the token and giftCards.
     */
    private class SendGiftCardTask extends AsyncTask<Void, Void, GiftCardPwdStatusResponse> {
        String mobile;
        String password;
        String remark;

        @Override
        protected GiftCardPwdStatusResponse doInBackground(Void... params) {
            try {
                LoginToken loginToken = application.getToken();
                // A missing token, an empty reply or any exception all return null, which
                // onPostExecute reports as a failed send.
                if (loginToken == null) return null;
                String json = apiClient.sendGiftCard(loginToken.getToken_type(), loginToken.getAccess_token(), mobile, remark, password, giftCards, null, null);
                if (StringUtils.isEmpty(json)) {
                    return null;
                }
                Gson g = new Gson();
                // Parses the reply into a response whose return_code decides success.
                return g.fromJson(json, GiftCardPwdStatusResponse.class);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(GiftCardPwdStatusResponse response) {
            super.onPostExecute(response);
            // Hides the progress dialog and enables the send button again in every outcome, so a
            // failed send can be retried.
            dismissDialog();
            btnSendOk.setEnabled(true);
            if (response == null) {
                Toast.makeText(mContext, getString(R.string.gift_card_send_failed), Toast.LENGTH_SHORT).show();
            } else {
                // 只有业务处理成功了，才可以再处理其它事情。
                String status = response.getReturn_code();
                // Only the exact code "SUCCESS" counts; any other code shows the server's message,
                // or the generic failure text when the message is empty.
                if (status.equals("SUCCESS")) {
                    if (StringUtils.isEmpty(response.getReturn_msg())) {
                        Toast.makeText(mContext, getString(R.string.gift_card_send_done), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, response.getReturn_msg(), Toast.LENGTH_SHORT).show();
                    }

                    // 送出去了，回上一页，刷新一下列表
                    lbManager.sendBroadcast(new Intent("gift_card_update"));
                    finish();
                } else {
                    if (StringUtils.isEmpty(response.getReturn_msg())) {
                        Toast.makeText(mContext, getString(R.string.gift_card_send_failed), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, response.getReturn_msg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog();
            // Disabling the send button blocks opening another confirmation while this task runs.
            btnSendOk.setEnabled(false);
            // validateAndConfirmSend sets recipient before the dialog can be confirmed, so it is
            // copied here once for the whole request.
            mobile = recipient.mobile;
            password = etPassword.getEditableText().toString();
            remark = etGiftCardSentRemark.getText().toString();
        }
    }

    private class ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_gift_card_sent_contact:
                    onContactButtonClick();
                    break;
                case R.id.btn_card_send_cancel:
                    finish();
                    break;
                case R.id.btn_send_ok:
                    validateAndConfirmSend();
                    break;
                case R.id.btn_dialog_positive:
                    // The task starts before the dialog closes; THREAD_POOL_EXECUTOR runs it on
                    // the shared pool instead of the default serial executor.
                    new SendGiftCardTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    confirmDialog.dismiss();
                    break;
                case R.id.btn_dialog_negative:
                    confirmDialog.dismiss();
                    break;
                default:
                    LogUtils.info(this, "GiftCardSentActivity unknown view clicked.");
                    break;
            }
        }
    }
}
