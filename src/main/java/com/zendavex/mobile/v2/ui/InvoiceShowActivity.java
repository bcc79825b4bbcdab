/*
 * Downloads an invoice PDF for one transaction and shows it in a page viewer, with a button that
 * shares the invoice link to WeChat. init takes the transaction and the download URL from the
 * launching intent. When a URL is present, onLoad prepares a local file named after the exchange
 * number and binds DownLoadService. Once connected, the service downloads into that file and
 * reports back through a TaskCallback, whose finish step opens the file with MuPDFCore. A
 * password-protected file goes through a prompt before the ReaderView is built; a file that cannot
 * be opened or has no pages leaves the error placeholder visible.
 */
package com.zendavex.mobile.v2.ui;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;

import com.artifex.mupdf.viewer.MuPDFCore;
import com.artifex.mupdf.viewer.PageAdapter;
import com.artifex.mupdf.viewer.ReaderView;
import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.zendavex.mobile.callback.TaskCallback;
import com.zendavex.mobile.service.DownLoadService;
import com.zendavex.mobile.service.response.entity.TransactionEntity;
import com.zendavex.mobile.wxapi.WXShareFunction;

import java.io.File;

public class InvoiceShowActivity extends BaseActivity {
    static final String TAG = "** InvoiceShowActivity";
    /**
     * The open PDF. It is null until a download has been opened, and it stays null when opening
     * fails or the file has zero pages.
     */
    MuPDFCore document=null;
    EditText passwordInput;
    File invoiceFile;
    LinearLayout contentLayout;
    ReaderView readerView;
    EmptyView emptyView;
    Button submitButton;
    DownLoadService downloadService =null;
    TransactionEntity transaction;

    /**
     * URL from the intent extra InvoiceFileUrl. It is both the download source and the link shared
     * to WeChat.
     */
    String invoiceUrl;

    private void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
    }
    /**
     * Opens the downloaded file only while document is null; later calls reuse it. For a protected
     * file it returns early, and the reader is then built by the password dialog instead.
     */
    private void showPdf(){
        if(document==null) {
            document = openDocument();

            if (document != null && document.needsPassword()) {
                requestPassword();
                return;
            }
            // A file that opens but has zero pages is handled the same way as one that failed to
            // open.
            if (document != null && document.countPages() == 0)
                document = null;
        }
        if(document==null){
            Toast.makeText(mContext,getString(R.string.invoice_url_empty),Toast.LENGTH_SHORT).show();
            showEmptyView();
        }else{
            showReader();
        }

    }
    private void prepareDownload(){
        // The file goes under a goodee folder at the external storage root. mkdir creates only
        // this one folder level.
        String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/";
        String dir = rootPath + "goodee";
        File dirFile = new File(dir);
        if (!dirFile.exists()) {
            dirFile.mkdir();
        }
        // The name comes from the exchange number, e.g. exchange number 123 gives goodee/123.pdf.
        // Any copy left by an earlier download is deleted first.
        invoiceFile = new File(dirFile,transaction.getExchangeNo()+".pdf");
        if (invoiceFile.exists()) {
            invoiceFile.delete();
        }

        // The download itself starts only once the bind completes, in onServiceConnected.
        bindDownloadService();
    }
    private void bindDownloadService() {
        Intent intent = new Intent().setClass(mContext, DownLoadService.class);
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }
    /**
     * Returns a new 90x90 bitmap with a white background and srcbmp drawn at its top-left corner.
     * A transparent icon gets a white backdrop, and any part of srcbmp beyond 90 pixels in either
     * direction is cut off.
     */
    static public Bitmap drawableBitmapOnWhiteBg(Context context, Bitmap srcbmp) {
        int w = 90, h = 90;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int color = context.getResources().getColor(android.R.color.white);
        canvas.drawColor(color);
        canvas.drawBitmap(srcbmp, 0, 0, new Paint());

        return bitmap;
    }
    /**
     * Shares invoiceUrl as a webpage with a fixed title, message and icon taken from resources.
     */
    private void shareInvoice(WXShareFunction.WXShareType wxShareType){
        String url = invoiceUrl;
        String title = getString(R.string.invoice_share_label);
        String message = getString(R.string.invoice_share_msg);
        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.icon_share_invoice);
        icon = drawableBitmapOnWhiteBg(mContext,icon);
        WXShareFunction.shareWebpage(url, title,
                message, icon,
                WXShareFunction.WXShareType.SHARE_TO_WX);
    }

    /**
     * Drives the download. It runs only after bindService connects, so invoiceUrl and invoiceFile
     * must already have been set by init and prepareDownload.
     */
    ServiceConnection serviceConnection =new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            //获取Service对象
            downloadService = ((DownLoadService.LocalBinder) service)
                    .getService();
            // The progress dialog shown in onStart is dismissed in onFinish or onCancel, which
            // then either opens the PDF or shows the error placeholder.
            downloadService.setProgressListener(new TaskCallback() {

                @Override
                public void onProgress(int progress) {
                    LogUtils.log(TAG,"Progress:"+progress);
                }

                @Override
                public void onFinish() {
                    dismissDialog();
                    hideEmptyView();
                    // The placeholder is hidden first so that a failed open inside showPdf can
                    // show it again.
                    showPdf();
                }

                @Override
                public void onCancel() {
                    Toast.makeText(mContext, getString(R.string.invoice_url_empty), Toast.LENGTH_LONG).show();
                    dismissDialog();
                    showEmptyView();
                }

                @Override
                public void onStart() {
                    showDialog();
                }
            });
            downloadService.downloadFile(invoiceUrl, invoiceFile.getAbsolutePath());
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
        }

    };
    private void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
    }
    /**
     * Builds a new ReaderView over document, starting at page 0, and adds it full size to
     * contentLayout. document must be non-null and, if protected, already authenticated.
     */
    private void showReader(){
        readerView = new ReaderView(this) {
            @Override
            protected void onMoveToChild(int i) {
                // Page changes are ignored while no document is attached.
                if (document == null)
                    return;
                super.onMoveToChild(i);
            }


            @Override
            protected void onDocMotion() {}

            @Override
            protected void onTapMainDocArea() {
            }

        };

        readerView.setAdapter(new PageAdapter(this, document));
        readerView.setDisplayedViewIndex(0);
        contentLayout.addView(readerView,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
    }
    /**
     * Also stores the new core in document as a side effect. Any exception, including an
     * OutOfMemoryError on a large file, yields null, which showPdf treats as an unreadable
     * invoice.
     */
    private MuPDFCore openDocument(){
        System.out.println("Trying to open " + invoiceFile.getAbsolutePath());
        try
        {
            document = new MuPDFCore(invoiceFile.getAbsolutePath());
            return document;
        }
        catch (Exception e)
        {
            System.out.println(e);
            return null;
        }
        catch (java.lang.OutOfMemoryError e)
        {
            System.out.println(e);
            return null;
        }
    }

    @Override
    protected void init() {
        super.init();
        transaction = (TransactionEntity) getIntent().getSerializableExtra("TransactionInfo");
        invoiceUrl = getIntent().getStringExtra("InvoiceFileUrl");

        Log.d("hyh123", "downloadUrl---" + invoiceUrl);
    }

    @Override
    protected void initControls() {
        super.initControls();
        contentLayout = (LinearLayout) findViewById(R.id.lyt_invoice_root);
        emptyView = (EmptyView) findViewById(R.id.empty_view);
        submitButton = (Button) findViewById(R.id.btn_submit);
        // The error text is prepared now, but the placeholder stays hidden until a download or an
        // open fails.
        emptyView.showError(getString(R.string.invoice_empty_view_tip));
        hideEmptyView();
    }

    @Override
    protected void onLoad() {
        super.onLoad();
        // Without a URL only a toast is shown. No download starts and the content area stays
        // empty.
        if(StringUtils.isEmpty(invoiceUrl)){
            Toast.makeText(mContext,getString(R.string.invoice_url_empty),Toast.LENGTH_SHORT).show();
            return;
        }
        prepareDownload();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onLoad binds the download service only when a URL was given.
        if (!StringUtils.isEmpty(invoiceUrl)) {
            unbindService(serviceConnection);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Only the file path is restored, and only when no document is open yet. openDocument
        // reads it through invoiceFile.
        if (document == null && savedInstanceState != null
                && savedInstanceState.containsKey("FileName")) {
            String fn = savedInstanceState.getString("FileName");
            if (!StringUtils.isEmpty(fn))
                invoiceFile = new File(fn);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The path is saved only once the reader has been built, which happens only after a
        // successful open.
        if (invoiceFile != null && readerView != null) {
            outState.putString("FileName", invoiceFile.getAbsolutePath());
        }
    }
    /**
     * Shows a masked password dialog. OK checks the text against document: a match builds the
     * reader, and a mismatch opens a fresh dialog. This repeats until the right password is
     * entered or Cancel closes the screen.
     */
    public void requestPassword() {
        passwordInput = new EditText(this);
        passwordInput.setInputType(EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
        passwordInput.setTransformationMethod(new PasswordTransformationMethod());

        AlertDialog alert = new AlertDialog.Builder(mContext).create();
        alert.setTitle(R.string.enter_password);
        alert.setView(passwordInput);
        alert.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.okay),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (document.authenticatePassword(passwordInput.getText()
                                .toString())) {
                            showReader();
                        } else {
                            requestPassword();
                        }
                    }
                });
        alert.setButton(AlertDialog.BUTTON_NEGATIVE,getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });

        alert.show();
    }

    @Override
    protected void setContent() {
        setContentView(R.layout.activity_invoice_show);
    }

    @Override
    protected void setHeader() {
        super.setHeader();
        mHeaderView.setText(getResources().getString(R.string.invoice_activity_title));
        mHeaderLeft.setBackgroundDrawable(ResourcesCompat.getDrawable(getResources(),R.drawable.icon_header_back_light,null));
    }

    @Override
    protected void setListener() {
        super.setListener();
        // The share sends the invoice URL, not the downloaded file.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareInvoice(WXShareFunction.WXShareType.SHARE_TO_WX);
            }
        });
    }
}
