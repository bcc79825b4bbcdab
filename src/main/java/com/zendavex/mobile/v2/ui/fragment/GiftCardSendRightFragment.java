/*
 * Lets the user send a list of gift cards to a phone number. It shows the card count and the
 * rounded total, and takes a six-digit password, a recipient typed in or picked from contacts, a
 * preset or free-text greeting, an optional send time and an optional image. Confirming in a
 * MessageDialog starts the network path: with an image, UploadImageTask uploads it first and, on
 * success, starts SendCardTask with the returned image reference; without one, SendCardTask runs
 * directly. Picked images are decoded and rotated on a pool thread, then CompressHandler brings
 * control back to compress and preview them. Typing in the contact field, the stored contact
 * record and the greeting switch share state, so each can reset the others.
 */
package com.zendavex.mobile.v2.ui.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.DateUtils;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.service.ZendavexApiService;
import com.zendavex.mobile.service.response.GiftCardPwdStatusResponse;
import com.zendavex.mobile.service.response.GiftCardTransferImageResponse;
import com.zendavex.mobile.service.response.entity.GiftCard;
import com.zendavex.mobile.service.response.entity.LoginToken;
import com.zendavex.mobile.v2.ui.EmptyView;
import com.zendavex.mobile.v2.ui.GiftCardSendActivity_v2;
import com.zendavex.mobile.v2.ui.adapter.GiftCardSendBlessAdapter;
import com.zendavex.mobile.v2.ui.dialog.ContactsDialog;
import com.zendavex.mobile.v2.ui.dialog.MessageDialog;
import com.zendavex.mobile.xversion.feature.main.module.suggestion.ImageUtils;
import com.zendavex.mobile.xversion.feature.main.module.suggestion.dialogfragment.SelectImageDialogFragment;
import com.zalteren.agile.util.NetworkUtils;
import com.zalteren.agile.util.ThreadPoolUtils;
import com.wgd.gdcp.gdcplibrary.GDCompressImageListener;
import com.wgd.gdcp.gdcplibrary.GDImageBean;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import pub.devrel.easypermissions.EasyPermissions;

public class GiftCardSendRightFragment extends BaseFragment {

    /**
     * Used both as the log tag and as the fragment tag for the image selection dialog.
     */
    protected static final String TAG = "GiftCardSendRight";
    @BindView(R.id.btn_gift_card_sent_contact)
    Button btnGiftCardSentContact;
    @BindView(R.id.btn_card_send_cancel)
    Button btnCardSendCancel;
    @BindView(R.id.btn_send_ok)
    Button btnSendOk;
    @BindView(R.id.et_gift_card_sent_remark)
    EditText etGiftCardSentRemark;
    @BindView(R.id.et_gift_card_sent_contact)
    EditText etGiftCardSentContact;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_input_limit)
    TextView tvInputLimit;
    @BindView(R.id.tv_send_card_amount)
    TextView tvSendCardAmount;
    @BindView(R.id.tv_send_card_money)
    TextView tvSendCardMoney;
    @BindView(R.id.lyt_top_bless)
    LinearLayout lytTopBless;
    @BindView(R.id.lyt_switch)
    LinearLayout lytSwitch;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(R.id.lyt_loading)
    LinearLayout lytLoading;
    @BindView(R.id.bless_switch)
    Switch switchBless;
    @BindView(R.id.lyt_choose_time)
    LinearLayout lytChooseTime;
    @BindView(R.id.recy_bless)
    RecyclerView recyBless;
    @BindView(R.id.text_choose_time)
    TextView textChooseTime;
    @BindView(R.id.send_img)
    ImageView sendImg;
    @BindView(R.id.delete_send_img)
    View deleteSendImg;
    /**
     * Lists the preset greetings of the first card in cards; selecting one sets blessText and
     * turns the free-text switch off.
     */
    GiftCardSendBlessAdapter blessAdapter;
    Unbinder unbinder;
    ZendavexApiService apiService = null;
    /**
     * Created on first use in submitSend and then reused, so every later confirmation replaces the
     * message text on the same dialog.
     */
    MessageDialog confirmDialog = null;
    /**
     * Recipient chosen for the send. Null until a contact is picked or submitSend builds one from
     * the typed number, and reset to null by the contact field's watcher whenever the text stops
     * matching its mobile.
     */
    ContactInfo contact = null;
    LocalBroadcastManager broadcastManager = null;
    /**
     * One listener shared by the three buttons and by both buttons of the confirm dialog; it tells
     * them apart by view id.
     */
    ClickHandler clickHandler = new ClickHandler();
    /**
     * Phone entries of the last picked contact, each as "type&number"; cleared and refilled on
     * every contact pick.
     */
    ArrayList<String> contactEntries = null;
    /**
     * Cards being sent; onResume2 derives the count, the total and the greeting list from it, and
     * SendCardTask passes it to the API.
     */
    ArrayList<GiftCard> cards = null;
    /**
     * Greeting chosen from the preset list; sent as the remark whenever the free-text switch is
     * off, and null if none was selected.
     */
    private String blessText;

    /**
     * Holds the typed remark while the free-text box is hidden, so turning the switch back on
     * restores it.
     */
    private String remarkText;

    /**
     * Picked date in Calendar form (month is zero-based). All three at zero means no date has been
     * picked yet, which showDatePicker uses to fall back to today.
     */
    private int year;
    private int month;
    private int dayOfMonth;
    private int hourOfDay;
    private int minute;
    /**
     * Picked send moment built in onTimeSet; SendCardTask sends the formatted label text from
     * textChooseTime, not this value.
     */
    private Date chosenTime;

    /**
     * Compressed image to attach; non-null makes the confirm button upload it before sending, and
     * onDeleteImageClick sets it back to null.
     */
    private File imageFile;
    /**
     * Created in onActivityResult on the main thread, so its messages are handled there even when
     * posted from the pool thread in processPickedImage.
     */
    private CompressHandler compressHandler;
    /**
     * Latest upload; kept so uploadImage and onRecycle can cancel one that has not finished.
     */
    private UploadImageTask uploadTask;
    /**
     * Updates the character count on every change and trims input once the remark passes 50
     * characters.
     */
    TextWatcher remarkWatcher = new TextWatcher() {
        private CharSequence previousText;
        private int selectionStart;
        private int selectionEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Records the text before the edit so afterTextChanged can compare its length with the
            // limit.
            previousText = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateRemarkCount();
        }

        @Override
        public void afterTextChanged(Editable s) {
            //获取光标位置
            selectionStart = etGiftCardSentRemark.getSelectionStart();
            selectionEnd = etGiftCardSentRemark.getSelectionEnd();
            // Past the limit, deletes the character just before the cursor and rewrites the text.
            // The cursor is saved first because setText would otherwise move it to the start.
            if (previousText.length() > 50) {
                s.delete(selectionStart - 1, selectionEnd);
                int tempSelection = selectionStart;
                etGiftCardSentRemark.setText(s);
                etGiftCardSentRemark.setSelection(tempSelection);
            }

        }
    };

    /**
     * Only compresses and previews the image. The upload happens later, in uploadImage, once the
     * send is confirmed. When there is no network it hides the loading overlay, shows a toast and
     * returns at once.
     */
    private void compressAndUpload() {
        // Checked before any work so that no compression starts offline; the overlay is hidden
        // because the caller may have shown it.
        if (!NetworkUtils.checkNetworkIsConnected()) {
            if (lytLoading != null) {
                lytLoading.setVisibility(View.GONE);
            }
            Toast.makeText(activity, getString(R.string.tips_network_invalid), Toast.LENGTH_SHORT).show();
            return;
        }

        if (lytLoading != null) {
            lytLoading.setVisibility(View.VISIBLE);
        }
        ImageUtils.compressPhoto(new GDCompressImageListener() {
            @Override
            public void OnSuccess(GDImageBean gdImageBean) {
                // The overlay is hidden as soon as compression reports back, whether or not a
                // compressed file is found.
                if (lytLoading != null) {
                    lytLoading.setVisibility(View.GONE);
                }
                // Takes the compressed result from the file ImageUtils returns under "compress"; a
                // null file is reported with the same toast as a compression error.
                File file = ImageUtils.getImageFile(activity, "compress");
                if (file == null) {
                    if (lytLoading != null) {
                        lytLoading.setVisibility(View.GONE);
                    }
                    Toast.makeText(activity, "图片压缩失败", Toast.LENGTH_SHORT).show();
                } else {
                    imageFile = file;
                    if (imageFile != null) {
                        showImage();
                    }
                }
            }

            @Override
            public void OnError(GDImageBean gdImageBean) {
                if (lytLoading != null) {
                    lytLoading.setVisibility(View.GONE);
                }
                Toast.makeText(activity, "图片压缩失败", Toast.LENGTH_SHORT).show();
            }
        }, activity);
    }

    /**
     * Runs on a pool thread from onActivityResult. It decodes the picked image, rotates it by the
     * degree ImageUtils reports for its path (0 means no rotation), saves it, then posts message 3
     * so compressAndUpload runs on the handler's main thread.
     */
    private void processPickedImage(Intent data) {
        Uri uri = data.getData();
        Bitmap bitmap = ImageUtils.getBitmapFromUri(activity, uri);
        String path = ImageUtils.getImagePath(activity, data.getData());
        int degree = ImageUtils.getRotateDegree(path);
        // A null bitmap is not rotated and is passed to saveBitmap as it is.
        if (degree != 0 && bitmap != null) {
            bitmap = ImageUtils.rotateBitmap(degree, bitmap);
        }
        ImageUtils.saveBitmap(activity, bitmap, "goods");
        compressHandler.sendEmptyMessage(3);
    }

    /**
     * Picking a preset greeting marks it in the adapter and turns the free-text switch off, and
     * that switch listener then hides the remark box and keeps its text in remarkText.
     */
    private void onBlessSelected(int gift_card_id, String greeting) {
        blessText = greeting;
        blessAdapter.selectGreeting(gift_card_id);
        switchBless.setChecked(false);
    }

    private void onChooseTimeClick(View v) {
        showDatePicker();
    }

    private void onAddImageClick(View view) {
        startChoosePic();
    }

    /**
     * Puts back the add-image placeholder and clears imageFile, so the next confirmation sends
     * without uploading.
     */
    private void onDeleteImageClick(View view) {
        sendImg.setImageResource(R.drawable.send_gift_card_add_img);
        imageFile = null;
        deleteSendImg.setVisibility(View.GONE);
    }

    private void onContactPlaceholderClick() {
    }

    /**
     * Checks the form in order: password, phone format, empty field, recipient record, not sending
     * to oneself. It then fills and shows the confirm dialog; the send itself starts from the
     * dialog's positive button in ClickHandler.
     */
    private void submitSend() {
        String password = etPassword.getText().toString();

        if (StringUtils.isEmpty(password)) {
            Toast.makeText(activity, getString(R.string.gift_card_pwd_invalid), Toast.LENGTH_LONG).show();
            return;
        }
        // The password must be exactly six digits: "123456" passes, "12345" or "12a456" show the
        // invalid-password toast.
        if (!Pattern.matches("\\d{6}", password)) {
            Toast.makeText(activity, getString(R.string.gift_card_pwd_invalid), Toast.LENGTH_LONG).show();
            etPassword.requestFocus();
            return;
        }

        String mobile = etGiftCardSentContact.getEditableText().toString();
        // The typed number must be accepted by StringUtils.parseMobile; a null result stops the
        // send with the invalid-mobile toast.
        if (StringUtils.parseMobile(mobile) == null) {
            Toast.makeText(activity, getString(R.string.gift_card_contact_invalid_mobile), Toast.LENGTH_LONG).show();
            etPassword.requestFocus();
            return;
        }
        if (StringUtils.isEmpty(mobile)) {
            Toast.makeText(activity, getString(R.string.gift_card_send_empty_send_target), Toast.LENGTH_LONG).show();
            return;
        }
        // Keeps a picked contact when the field still holds its name or mobile; otherwise the
        // record becomes the typed number with no name, so the dialog shows the number only.
        if (contact == null) {
            contact = new ContactInfo();
            contact.name = null;
            contact.mobile = mobile;
        } else if (!mobile.equalsIgnoreCase(contact.name) && !mobile.equalsIgnoreCase(contact.mobile)) {
            contact.name = null;
            contact.mobile = mobile;
        }

        LoginToken token = app.getToken();
        // Compares the recipient with the logged-in user's mobile, ignoring case, to refuse
        // sending cards to oneself.
        if (contact.mobile.equalsIgnoreCase(token.getMobile())) {
            Toast.makeText(activity, getString(R.string.gift_card_send_self_deny), Toast.LENGTH_LONG).show();
            return;
        }

        StringBuffer buff = new StringBuffer();
        // With a known name the recipient shows as the number followed by the name in full-width
        // parentheses; the second value in the message is the total shown in tvTotal.
        if (StringUtils.isEmpty(contact.name)) {
            buff.append(String.format(getString(R.string.gift_card_send_confirm), contact.mobile, tvTotal.getText()));
        } else {
            buff.append(String.format(getString(R.string.gift_card_send_confirm),
                    contact.mobile + "（" + contact.name + "）", tvTotal.getText()));
        }

        if (confirmDialog == null) {
            confirmDialog = new MessageDialog(activity);
        }

        confirmDialog.setMessageText(buff.toString());
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.setPositiveButton("确认", clickHandler);
        confirmDialog.setNegativeButton("取消", clickHandler);
        confirmDialog.show();
    }

    /**
     * Opens the system contact picker; the choice comes back to onActivityResult under request
     * code 2000.
     */
    private void pickContact() {
        Intent it = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(it, 2000);
    }

    private void showDatePicker() {
        // Starts from today unless a date was picked before, in which case the dialog reopens on
        // that date.
        final Calendar c = Calendar.getInstance(Locale.CHINA);
        if (year != 0 || month != 0 || dayOfMonth != 0) {
            c.set(year, month, dayOfMonth);
        }

        DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                GiftCardSendRightFragment.this.year = year;
                GiftCardSendRightFragment.this.month = month;
                GiftCardSendRightFragment.this.dayOfMonth = day;
                // Picking a date opens the time picker at once, so a send time is always a date
                // followed by a time.
                showTimePicker();
            }
        };

        DatePickerDialog dialog = new DatePickerDialog(activity, 0,
                onDateSetListener, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    private void showContactPicker(String contactName) {
        ContactsDialog dialog = new ContactsDialog(activity);
        dialog.setItems(contactEntries);
        dialog.setTitleText(contactName);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setSelectListener(new ContactsDialog.OnContactSelectListener() {

            @Override
            public void onContactSelected(String name, String phoneNumber) {
                if (StringUtils.isEmpty(phoneNumber)) {
                    Toast.makeText(activity, getString(R.string.gift_card_contact_invalid_mobile), Toast.LENGTH_LONG)
                            .show();
                } else {
                    if (contact == null) {
                        contact = new ContactInfo();
                    }

                    contact.name = name;
                    contact.mobile = phoneNumber.replace(" ", "");
                    etGiftCardSentContact.setText(contact.mobile);
                }
            }
        });
        dialog.show();
    }

    private void showTimePicker() {
        final Calendar c = Calendar.getInstance(Locale.CHINA);
        // Either branch leaves the dialog starting at the stored hourOfDay:minute, which is 00:00
        // before any time has been picked.
        if (hourOfDay != c.get(Calendar.HOUR_OF_DAY) || minute != c.get(Calendar.MINUTE)) {
            c.set(year, month, dayOfMonth, hourOfDay, minute);
        }
        TimePickerDialog.OnTimeSetListener onTimeSetListener = new TimePickerDialog.OnTimeSetListener() {

            @Override
            public void onTimeSet(TimePicker view, int hour, int minute) {
                GiftCardSendRightFragment.this.hourOfDay = hour;
                GiftCardSendRightFragment.this.minute = minute;
                // Calendar.set leaves seconds and milliseconds at the current ones, so chosenTime
                // carries them; the label shows only minutes.
                Calendar calendar = Calendar.getInstance(Locale.CHINA);
                calendar.set(GiftCardSendRightFragment.this.year, GiftCardSendRightFragment.this.month,
                        GiftCardSendRightFragment.this.dayOfMonth, GiftCardSendRightFragment.this.hourOfDay,
                        GiftCardSendRightFragment.this.minute);
                chosenTime = calendar.getTime();
                textChooseTime.setText(DateUtils.format3(chosenTime, "yyyy-MM-dd HH:mm"));
            }
        };
        TimePickerDialog dialog = new TimePickerDialog(activity, 0,
                onTimeSetListener, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true);
        dialog.show();
    }

    @Override
    protected void onRecycle() {
        super.onRecycle();
        unbinder.unbind();
        if (uploadTask != null && AsyncTask.Status.FINISHED != uploadTask.getStatus() && !uploadTask.isCancelled()) {
            uploadTask.cancel(true);
            uploadTask = null;
        }
    }

    @Override
    protected void initViews(View v) {
        unbinder = ButterKnife.bind(this, v);
    }

    /**
     * Replaces the card list and refreshes the count, total and greetings right away through
     * onResume2.
     */
    public void setCards(ArrayList<GiftCard> data) {
        cards = data;
        onResume2();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_gift_card_send_right, container, false);
        apiService = ZendavexApiService.getInstance(activity);
        // Keeps a list set earlier through setCards and only falls back to an empty one, so the
        // count and total can show zero.
        if (cards == null) {
            cards = new ArrayList<GiftCard>();
        }

        broadcastManager = LocalBroadcastManager.getInstance(activity);

        blessAdapter = new GiftCardSendBlessAdapter(activity);
        return v;
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
        onResume2();
    }

    @Override
    protected void setListeners(View rootView) {
        super.setListeners(rootView);
        btnGiftCardSentContact.setOnClickListener(clickHandler);
        btnCardSendCancel.setOnClickListener(clickHandler);
        btnSendOk.setOnClickListener(clickHandler);

        // The contact watcher below drops the stored contact once the typed text no longer equals
        // its mobile. showContactPicker sets contact.mobile before setText for this reason, so a
        // picked contact survives its own text update.
        etGiftCardSentRemark.addTextChangedListener(remarkWatcher);
        etGiftCardSentContact.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (contact != null && !contact.mobile.equals(s.toString())) {
                    contact = null;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        blessAdapter.setOnItemClickListener((gift_card_id, greeting) -> onBlessSelected(gift_card_id, greeting));

        // On: clears the preset selection and shows the remark box with the saved text. Off: hides
        // it and saves the text into remarkText. SendCardTask uses the typed remark when on and
        // blessText when off.
        switchBless.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    blessAdapter.clearSelection();
                    tvInputLimit.setVisibility(View.VISIBLE);
                    etGiftCardSentRemark.setVisibility(View.VISIBLE);
                    etGiftCardSentRemark.setText(remarkText);
                } else {
                    tvInputLimit.setVisibility(View.GONE);
                    etGiftCardSentRemark.setVisibility(View.GONE);
                    remarkText = etGiftCardSentRemark.getText().toString();
                }
            }
        });

        lytChooseTime.setOnClickListener(v -> onChooseTimeClick(v));

        sendImg.setOnClickListener(v -> onAddImageClick(v));

        deleteSendImg.setOnClickListener(v -> onDeleteImageClick(v));
    }

    @Override
    public void onResume2() {
        super.onResume2();
        updateRemarkCount();
        String strAmount = String.format(getString(R.string.gift_card_send_amount), "" + cards.size());
        tvAmount.setText(strAmount);
        tvSendCardAmount.setText(strAmount);
        if (tvTotal != null) {
            // Sums each card's remaining value as a BigDecimal. A card whose value fails to parse
            // is logged and skipped, not counted. The sum is rounded half up to a whole number, so
            // "12.50" plus "7.49" gives 19.99, shown as "20".
            BigDecimal total = new BigDecimal("0");

            GiftCard card;
            for (int i = 0; i < cards.size(); i++) {
                card = cards.get(i);
                try {
                    total = total.add(new BigDecimal(card.getRemainSum()));
                } catch (Exception ex) {
                    ex.printStackTrace();
                    LogUtils.error(this, "double convert failed: " + ex.toString());
                }
            }
            String ret = StringUtils.formatAmount(total.setScale(0, BigDecimal.ROUND_HALF_UP).toString());
            tvTotal.setText(String.format(getString(R.string.profile_coupon_format), ret));
            tvSendCardMoney.setText(String.format(getString(R.string.profile_coupon_format), ret));
        }
        if (tvAmount != null) {
            tvAmount.setText(String.format(getString(R.string.gift_card_send_amount), "" + cards.size()));
        }

        // Greetings come only from the first card. When it has none, the list, the switch and its
        // header are hidden and the switch is turned on, so the free-text remark box is the only
        // option.
        if (!StringUtils.isEmptyList(cards)) {
            GiftCard giftCard = cards.get(0);
            blessAdapter.setData(giftCard.getGreeting_text());
            recyBless.setLayoutManager(new LinearLayoutManager(activity));
            recyBless.setAdapter(blessAdapter);
            if (StringUtils.isEmptyList(giftCard.getGreeting_text())){
                recyBless.setVisibility(View.GONE);
                lytSwitch.setVisibility(View.GONE);
                switchBless.setChecked(true);
                lytTopBless.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the remark's current length through the input-status format string; called on each
     * text change and on refresh.
     */
    private void updateRemarkCount() {
        String mark = etGiftCardSentRemark.getText().toString();
        String strStatus = String.format(getString(R.string.gift_card_send_mark_input_status), mark.length());
        tvInputLimit.setText(strStatus);
    }

    private void showImage() {
        if (imageFile != null) {
            // Skips Glide's memory and disk caches so each load reads the current file contents,
            // not a cached copy, then crops the preview to a circle.
            Glide.with(activity)
                    .load(imageFile)//加载本地图片
                    .apply(new RequestOptions()
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .circleCrop())
                    .into(sendImg);
            deleteSendImg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // A successful result compresses and previews straight away, without reading data; any
            // other result only hides the overlay.
            case 1:
                if (resultCode == Activity.RESULT_OK) {

                    compressAndUpload();

                } else {
                    if (lytLoading != null) {
                        lytLoading.setVisibility(View.GONE);
                    }
                }

                break;
            case 2:
                // A picked image arrives in data. The overlay is shown before the pool thread
                // starts, and the handler is created here on the main thread so compression later
                // runs there.
                if (resultCode == Activity.RESULT_OK) {
                    if (data == null) {
                        if (lytLoading != null) {
                            lytLoading.setVisibility(View.GONE);
                        }
                    } else {
                        if (lytLoading != null) {
                            lytLoading.setVisibility(View.VISIBLE);
                        }
                        if (compressHandler == null) {
                            compressHandler = new CompressHandler();
                        }
                        ThreadPoolUtils.executeAction(() -> {
                            processPickedImage(data);
                        });

                    }
                } else {
                    if (lytLoading != null) {
                        lytLoading.setVisibility(View.GONE);
                    }
                }
                break;
            case 2000:
                // Each early return skips the contact lookup when the picker was cancelled or
                // returned no contact URI.
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }

                if (data == null) {
                    return;
                }

                Uri contactUri = data.getData();
                if (contactUri == null) {
                    return;
                }

                Cursor cursor = activity.getContentResolver().query(contactUri, null, null, null, null);
                if (cursor.moveToFirst()) {
                    String hasPhone = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                    String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                    // HAS_PHONE_NUMBER is read as text, and only "1" counts as having a phone;
                    // otherwise a toast says the contact has no number.
                    boolean bHasPhone = Boolean.parseBoolean(hasPhone.equalsIgnoreCase("1") ? "true" : "false");
                    if (bHasPhone) {
                        // Loads every phone row of this contact by CONTACT_ID, so the dialog lists
                        // only the numbers of the contact just picked.
                        Cursor phones = activity.getContentResolver()
                                .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                        null,
                                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                                        new String[]{id},
                                        null);
                        String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                        if (contactEntries == null) {
                            contactEntries = new ArrayList<String>();
                        }

                        contactEntries.clear();

                        while (phones.moveToNext()) {
                            // Maps the numeric phone type to a Chinese label; any type not listed
                            // becomes "其他".
                            int type = Integer
                                    .parseInt(phones
                                            .getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE)));
                            String typeName;
                            switch (type) {
                                case ContactsContract.CommonDataKinds.Phone.TYPE_HOME:
                                    typeName = "家庭";
                                    break;
                                case ContactsContract.CommonDataKinds.Phone.TYPE_WORK:
                                    typeName = "工作";
                                    break;
                                case ContactsContract.CommonDataKinds.Phone.TYPE_FAX_HOME:
                                    typeName = "家庭传真";
                                    break;
                                case ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK:
                                    typeName = "工作传真";
                                    break;
                                case ContactsContract.CommonDataKinds.Phone.TYPE_PAGER:
                                    typeName = "寻呼机";
                                    break;
                                case ContactsContract.CommonDataKinds.Phone.TYPE_MAIN:
                                    typeName = "总机";
                                    break;
                                case ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE:
                                    typeName = "手机";
                                    break;
                                case ContactsContract.CommonDataKinds.Phone.TYPE_WORK_MOBILE:
                                    typeName = "工作手机";
                                    break;
                                case ContactsContract.CommonDataKinds.Phone.TYPE_CALLBACK:
                                    typeName = "回拨号码";
                                    break;
                                case ContactsContract.CommonDataKinds.Phone.TYPE_ASSISTANT:
                                    typeName = "助理号码";
                                    break;
                                case ContactsContract.CommonDataKinds.Phone.TYPE_CAR:
                                    typeName = "车载电话";
                                    break;
                                case ContactsContract.CommonDataKinds.Phone.TYPE_COMPANY_MAIN:
                                    typeName = "公司总机";
                                    break;
                                case ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM:
                                    typeName = "自定义";
                                    break;
                                default:
                                    typeName = "其他";
                            }

                            String phoneNumber = phones
                                    .getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

                            // Stored as label, "&" and number, for example "手机&" followed by the
                            // digits, and handed to ContactsDialog as is.
                            contactEntries.add(typeName + "&" + phoneNumber);
                            LogUtils.debug(this, typeName + ": " + phoneNumber);
                        }
                        phones.close();
                        // The contact's display name becomes the dialog title; picking an entry
                        // fills the contact field and the contact record.
                        showContactPicker(name);
                    } else {
                        Toast.makeText(activity, getString(R.string.gift_card_contact_no_mobile), Toast.LENGTH_LONG)
                                .show();
                    }
                }
                cursor.close();

                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Collects every permission not granted, so request 48 goes ahead only if at least one
        // result came back and none is in this list. An empty result, as when the request is
        // cancelled, counts as denied.
        List<String> lstDenided = new ArrayList<String>();
        if (grantResults.length > 0) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    lstDenided.add(permissions[i]);
                }
            }
        }

        switch (requestCode) {
            case 48:
                EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
                if (grantResults.length > 0 && lstDenided.isEmpty()) {
                    pickContact();
                } else {
                    LogUtils.warn(TAG, "permission denied");
                    Toast.makeText(activity, getString(R.string.tips_gift_card_contact_no_permission),
                            Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Opens the image selection dialog, which is handed this fragment; its results come back
     * through onActivityResult.
     */
    private void startChoosePic() {
        SelectImageDialogFragment mSelectImageDialog = new SelectImageDialogFragment(this);
        mSelectImageDialog.show(getParentFragmentManager(), TAG);

    }

    private class ClickHandler implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_card_send_cancel:
                    ((GiftCardSendActivity_v2)activity).changePrePage();
                    break;
                case R.id.btn_gift_card_sent_contact:
                    onContactPlaceholderClick();
                    break;
                case R.id.btn_send_ok:
                    submitSend();
                    break;
                // Confirm starts the send path: with an image it uploads first and UploadImageTask
                // then starts the send, otherwise it sends at once. The dialog is dismissed only
                // after the task has started.
                case R.id.btn_dialog_positive:
                    if (imageFile != null) {
                        uploadImage(imageFile.getAbsolutePath());
                    } else {
                        new SendCardTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                    confirmDialog.dismiss();
                    break;
                case R.id.btn_dialog_negative:
                    confirmDialog.dismiss();
                    break;
                default:
                    LogUtils.error(this, "GiftCardSentActivity unknown view clicked.");
                    break;
            }
        }

    }

    /**
     * Cancels an unfinished earlier upload before starting a new one, so only the latest upload
     * can go on to start a send.
     */
    private void uploadImage(String imagePath) {
        if (uploadTask != null && AsyncTask.Status.FINISHED != uploadTask.getStatus() && !uploadTask.isCancelled()) {
            uploadTask.cancel(true);
        }
        uploadTask = new UploadImageTask(imagePath);
        uploadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Sends the cards. onPreExecute copies every input from the views on the main thread,
     * doInBackground only calls the API with those copies, and onPostExecute reports the outcome.
     */
    private class SendCardTask extends AsyncTask<Void, Void, GiftCardPwdStatusResponse> {

        String mobile;
        String remark;
        String password;
        String sendTime;
        String imageUrl;

        @Override
        protected GiftCardPwdStatusResponse doInBackground(Void... params) {
            // Stays null when there is no login token, when the response is empty or when the call
            // or parsing throws; onPostExecute shows the generic failure toast for each of these.
            GiftCardPwdStatusResponse ret = null;
            try {
                LoginToken token = app.getToken();
                if (token == null) {
                    return null;
                }

                String response = apiService.sendGiftCard(token.getToken_type(), token.getAccess_token(), mobile,
                        remark, password, cards,sendTime,imageUrl);
                if (!StringUtils.isEmpty(response)) {
                    Gson gson = new Gson();
                    ret = gson.fromJson(response, GiftCardPwdStatusResponse.class);
                }
            } catch (Exception e) {
                LogUtils.error(this, "send gift card failed: " + e.toString());
            }

            return ret;
        }

        @Override
        protected void onPostExecute(GiftCardPwdStatusResponse result) {
            super.onPostExecute(result);
            if (lytLoading != null) {
                lytLoading.setVisibility(View.GONE);
            }
            // A send is not cancelled when the user leaves: its result still comes, after the
            // views are unbound and the fragment detached.
            if (btnSendOk != null) {
                btnSendOk.setEnabled(true);
            }
            // The server's return_msg is preferred over the built-in texts, both on failure and on
            // success.
            if (result == null) {
                Toast.makeText(activity, activity.getString(R.string.gift_card_send_failed), Toast.LENGTH_SHORT).show();
            } else {
                // Only a return_code of exactly "SUCCESS" counts as sent. It broadcasts
                // "gift_card_update" locally and finishes the host activity.
                if (!result.getReturn_code().equals("SUCCESS")) {
                    if (StringUtils.isEmpty(result.getReturn_msg())) {
                        Toast.makeText(activity, activity.getString(R.string.gift_card_send_failed), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(activity, result.getReturn_msg(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (StringUtils.isEmpty(result.getReturn_msg())) {
                        Toast.makeText(activity, activity.getString(R.string.gift_card_send_done), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(activity, result.getReturn_msg(), Toast.LENGTH_SHORT).show();
                    }

                    broadcastManager.sendBroadcast(new Intent("gift_card_update"));
                    activity.finish();
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (lytLoading != null) {
                lytLoading.setVisibility(View.VISIBLE);
            }
            // The send button stays disabled until onPostExecute, so a second tap cannot start a
            // second send while this one runs.
            btnSendOk.setEnabled(false);
            // contact is set by submitSend before the confirm dialog appears, so it is non-null
            // when the confirm button starts this task.
            mobile = contact.mobile;
            password = etPassword.getEditableText().toString();
            if (switchBless.isChecked()) {
                remark = etGiftCardSentRemark.getText().toString();
            } else {
                remark = blessText;
            }
            // Sends the time label's current text, formatted as yyyy-MM-dd HH:mm once a time has
            // been picked.
            sendTime = textChooseTime.getText().toString();
        }

        public SendCardTask() {
        }

        /**
         * Used after a successful upload; imageUrl is the image reference returned by the server.
         * The no-argument form sends without one.
         */
        public SendCardTask(String imageUrl) {
            this.imageUrl = imageUrl;
        }

    }

    /**
     * Uploads the image file under the form key "image" and, on success, starts SendCardTask with
     * the image reference from the response.
     */
    private class UploadImageTask extends AsyncTask<Void, Void, GiftCardTransferImageResponse> {

        String imagePath;

        @Override
        protected GiftCardTransferImageResponse doInBackground(Void... params) {
            GiftCardTransferImageResponse ret = null;
            try {
                LoginToken token = app.getToken();
                if (token == null) {
                    return null;
                }

                ArrayMap<String, String> mapFilePaths = new ArrayMap<>();
                mapFilePaths.put("image", imagePath);
                String response = apiService.transferGiftCardImage(mapFilePaths, token.getToken_type(), token.getAccess_token());
                if (!StringUtils.isEmpty(response)) {
                    Gson gson = new Gson();
                    ret = gson.fromJson(response, GiftCardTransferImageResponse.class);
                }
            } catch (Exception e) {
                LogUtils.error(this, "upload gift card image failed: " + e.toString());
            }

            return ret;
        }

        @Override
        protected void onPostExecute(GiftCardTransferImageResponse result) {
            super.onPostExecute(result);
            if (lytLoading != null) {
                lytLoading.setVisibility(View.GONE);
            }
            // A null result, from a missing token, an empty response or an exception, shows the
            // generic send-failure toast.
            if (result == null) {
                Toast.makeText(activity, getString(R.string.gift_card_send_failed), Toast.LENGTH_SHORT).show();
            } else {
                // A failure with an empty return_msg shows no toast at all; the overlay is already
                // hidden.
                if (!result.getReturn_code().equals("SUCCESS")) {
                    if (!StringUtils.isEmpty(result.getReturn_msg())) {
                        Toast.makeText(activity, result.getReturn_msg(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A success response without data starts no send, and nothing tells the user.
                    if (result.getData() != null) {
                        new SendCardTask(result.getData().getImage()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (lytLoading != null) {
                lytLoading.setVisibility(View.VISIBLE);
            }
        }

        public UploadImageTask(String imagePath) {
            this.imagePath = imagePath;
        }

    }

    /**
     * Recipient record; name is null when the number was typed in, not picked from contacts.
     */
    private class ContactInfo {

        public String name;
        public String mobile;
    }

    private class CompressHandler extends Handler {

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Message 3 is the one processPickedImage posts once the picked bitmap has been saved.
            if (msg.what == 3) {
                compressAndUpload();
            }
        }
    }
}
