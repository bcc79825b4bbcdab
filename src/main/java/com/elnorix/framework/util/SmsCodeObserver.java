/*
 * Watches for SMS content changes and pulls six-digit codes from the newest inbox message. On each
 * change other than the raw-SMS notification, it queries the inbox newest first and checks that
 * the first body starts with a fixed prefix. Each standalone run of exactly six digits is then
 * passed to the SmsCodeListener. The cursor is kept in a field and closed before onChange returns.
 */
package com.elnorix.framework.util;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmsCodeObserver extends ContentObserver {

    private Context context;
    private String keyword;
    public SmsCodeListener codeListener;
    private String lastCode;
    public Cursor cursor;

    /**
     * @param codeListener 短信验证码接收回调
     */
    public SmsCodeObserver(Context context, Handler handler, SmsCodeListener codeListener) {
        super(handler);
        this.context = context;
        this.codeListener = codeListener;
    }

    /**
     * @param keyword  短信关键字内容
     * @param codeListener 短信验证码接收回调
     */
    public SmsCodeObserver(Context context, Handler handler, String keyword, SmsCodeListener codeListener) {
        super(handler);
        this.context = context;
        this.keyword = keyword;
        this.codeListener = codeListener;
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange);
        // Changes reported on the raw SMS URI are skipped; only other notifications lead to an
        // inbox read.
        if (uri.toString().equals("content://sms/raw")) {
            return;
        }
        //读取收件箱中的短信
        Uri inbox = Uri.parse("content://sms/inbox");
        // Sorting by date descending makes the first row the newest message, and only that row is
        // read.
        cursor = context.getContentResolver().query(inbox, null, null, null, "date desc");
        if (cursor != null) { //第一条消息为最新短信
            if (cursor.moveToFirst()) {
                String body = cursor.getString(cursor.getColumnIndex("body"));
                // Messages without the fixed prefix are ignored, and the cursor is closed before
                // the early return.
                if (!body.startsWith("天下为公")) {
                    cursor.close();
                    return;
                }
                //正则表达式提取出 6位  验证码
                Matcher m = Pattern.compile("(?<![0-9])([0-9]{" + 6 + "})(?![0-9])").matcher(body);
                while (m.find()) {
                    lastCode = m.group();
                    if (codeListener != null) {
                        codeListener.onCodeReceived(lastCode);
                    }
                }
            }
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    public interface SmsCodeListener {
        void onCodeReceived(String smsCode);
    }

}
