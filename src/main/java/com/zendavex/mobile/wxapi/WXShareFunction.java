/*
 * Builds WeChat share requests for text, web pages, images, video, music and mini-program cards,
 * and sends them through one SDK client created and registered when the class loads. Each public
 * entry point calls checkApp first, directly or through the Bitmap overload; it shows a toast and
 * stops the share when WeChat is not installed. The image overloads turn a file, a resource, a URL
 * or a view into a Bitmap, then hand it to the Bitmap overload. That overload builds the thumbnail
 * and the request. Most methods map SHARE_TO_WX to a chat session and any other value to the
 * timeline, but mini-program cards always go to a session.
 */
package com.zendavex.mobile.wxapi;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.zendavex.mobile.R;
import com.zendavex.mobile.comm.core.GEApplication;
import com.zendavex.mobile.comm.tools.BitmapUtil;
import com.zendavex.mobile.comm.tools.HttpConnectionUtil;
import com.zendavex.mobile.comm.tools.LogUtils;
import com.zendavex.mobile.comm.tools.StringUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;

public class WXShareFunction {

    static final String TAG = "** WXShareFunction";

    /**
     * Edge length in pixels of the square thumbnails. Sources are scaled to exactly this size
     * whatever their aspect ratio, so non-square images are stretched.
     */
    private static final int THUMB_SIZE = 135;

    /**
     * One client shared by every method. The static block creates it from GEApplication.mInstance,
     * so that instance must exist before this class is first touched.
     */
    private static IWXAPI mWeixinApi = null;

    static {
        mWeixinApi = WXAPIFactory.createWXAPI(GEApplication.mInstance, "YOUR_WX_APP_ID", false);
        mWeixinApi.registerApp("YOUR_WX_APP_ID");
    }

    /**
     * Chooses which URL field of the video or music object receives the link.
     */
    public enum BANDWIDTH {
        LOW, HIGHT
    }

    public enum WXShareType {
        SHARE_TO_WX, SHARE_TO_SCENE
    }

    /**
     * Tags each request with its kind followed by the current time in milliseconds. A null type
     * gives the milliseconds alone.
     */
    private static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Shrinks the bitmap when its JPEG encoding at quality 100 is larger than 120 KB. Dividing
     * both sides by the square root of the size ratio divides the pixel count by that ratio. For
     * example, 480 KB gives s = 4, so a 1000×800 image becomes 500×400. Size is counted in whole
     * KB by integer division, and anything up to 120 KB is returned unchanged.
     */
    private static Bitmap imageZoom(Bitmap bitMap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitMap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int size = baos.toByteArray().length / 1024;
        // 缩放图片的尺寸
        double maxSize = Double.valueOf(120);
        if (size > maxSize) {
            double s = size / maxSize;
            double b = bitMap.getWidth() / Math.sqrt(s);
            double h = bitMap.getHeight() / Math.sqrt(s);
            bitMap = zoomImage(bitMap, b, h);
        }
        return bitMap;
    }
    /**
     * Unlike most share methods here, this is an instance method. A non-empty cover URL is
     * downloaded and decoded on the calling thread. Any failure is printed, and the share goes on
     * without a thumbnail.
     */
    public void shareVideo(String videoUrl, String message, String coverUrl, WXShareType type, BANDWIDTH bandwidth) {
        if (!checkApp()) {
            return;
        }
        if (videoUrl == null || StringUtils.isEmpty(videoUrl)) {
            Toast.makeText(GEApplication.mInstance, GEApplication.mInstance.getString(R.string.tips_weixin_url_empty), Toast.LENGTH_LONG).show();
            return;
        }

        WXVideoObject video = new WXVideoObject();
        // LOW sets only the low-band URL. Any other value, null included, sets the normal URL.
        if (BANDWIDTH.LOW == bandwidth) {
            video.videoLowBandUrl = videoUrl;
        } else {
            video.videoUrl = videoUrl;
        }

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = video;
        msg.title = message;
        msg.description = message;

        if (!StringUtils.isEmpty(coverUrl)) {
            try (InputStream in = HttpConnectionUtil.openStream(coverUrl)) {
                Bitmap thumb = BitmapFactory.decodeStream(in);
                Bitmap miniThumb = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
                msg.thumbData = BitmapUtil.compressBitmap(miniThumb, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("video");
        req.message = msg;
        // SHARE_TO_WX sends to a chat session. Any other value, null included, sends to the
        // timeline.
        req.scene = (type == WXShareType.SHARE_TO_WX) ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        mWeixinApi.sendReq(req);
    }
    /**
     * Same flow as shareVideo, but with a music object and the "music" transaction tag.
     */
    public void shareMusic(String musicUrl, String message, String coverUrl, WXShareType type, BANDWIDTH bandwidth) {
        if (!checkApp()) {
            return;
        }
        if (musicUrl == null || StringUtils.isEmpty(musicUrl)) {
            Toast.makeText(GEApplication.mInstance, GEApplication.mInstance.getString(R.string.tips_weixin_url_empty), Toast.LENGTH_LONG).show();
            return;
        }

        WXMusicObject music = new WXMusicObject();
        if (BANDWIDTH.LOW == bandwidth) {
            music.musicLowBandUrl = musicUrl;
        } else {
            music.musicUrl = musicUrl;
        }

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = music;
        msg.title = message;
        msg.description = message;

        if (!StringUtils.isEmpty(coverUrl)) {
            try (InputStream in = HttpConnectionUtil.openStream(coverUrl)) {
                Bitmap thumb = BitmapFactory.decodeStream(in);
                Bitmap miniThumb = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
                msg.thumbData = BitmapUtil.compressBitmap(miniThumb, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("music");
        req.message = msg;
        req.scene = (type == WXShareType.SHARE_TO_WX) ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        mWeixinApi.sendReq(req);
    }

    /**
     * @param url           H5页面的web链接
     * @param title         小程序消息title
     * @param description   小程序消息description
     * @param thumbData     小程序消息缩略图
     * @param username      小程序原始id
     * @param path          小程序页面的路径
     */
    public static void shareMiniPrograme(String url, String title, String description, Bitmap thumbData, String username, String path) {
        if (!checkApp())
            return;

        // The type is fixed to release, so the card always targets the published mini program.
        WXMiniProgramObject appObj = new WXMiniProgramObject();
        appObj.webpageUrl = url;
        appObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        appObj.userName = username;
        appObj.path = path;

        WXMediaMessage msg = new WXMediaMessage(appObj);
        msg.title = title;
        msg.description = description;

        // Unlike the other methods, this sizes the thumbnail by imageZoom's 120 KB limit rather
        // than scaling it to 135×135. A null thumbData throws here.
        thumbData = imageZoom(thumbData);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        thumbData.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        msg.thumbData = baos.toByteArray();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("miniProgram");
        req.message = msg;
        // Always sent to a chat session; the type parameter used elsewhere does not exist here.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        mWeixinApi.sendReq(req);
    }

    public static void shareText(String message, WXShareType type) {
        if (!checkApp()) {
            return;
        }

        WXTextObject textObject = new WXTextObject();
        textObject.text = message;

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObject;
        // The app name becomes the title, and the message is both the text and the description.
        msg.title = GEApplication.mInstance.getString(R.string.app_name);
        msg.description = message;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("text");
        req.message = msg;
        req.scene = (type == WXShareType.SHARE_TO_WX) ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;

        mWeixinApi.sendReq(req);
    }

    public static void shareWebpage(String url, String message, Bitmap thumb, WXShareType type) {
        // Delegates with an empty title.
        shareWebpage(url, "", message, thumb, type);
    }

    public static void shareWebpage(String url, String title, String message, Bitmap thumb, WXShareType type){
        if (!checkApp()) {
            return;
        }

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;

        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = message;

        // A null or recycled thumb is skipped, and the page is then shared without a thumbnail.
        if (thumb != null && !thumb.isRecycled()) {
            Bitmap miniThumb = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
            msg.thumbData = BitmapUtil.compressBitmap(miniThumb, true);
            Log.e("shareMoments", "WXMediaMessage.thumbData: " + msg.thumbData + "{len: " + msg.thumbData.length + "}");
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = (type == WXShareType.SHARE_TO_WX) ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        mWeixinApi.sendReq(req);
    }

    public static void shareImage(String fileName, String title, WXShareType type) {
        if (!checkApp()) {
            return;
        }
        File file = new File(fileName);
        // A missing file shows the toast before decoding is tried. A file that exists but cannot
        // be decoded shows the same toast below.
        if (!file.exists()) {
            Toast.makeText(GEApplication.mInstance, GEApplication.mInstance.getString(R.string.tips_weixin_image_empty), Toast.LENGTH_LONG).show();
            return;
        }

        Bitmap bitmap = BitmapFactory.decodeFile(fileName);
        if (bitmap == null) {
            Toast.makeText(GEApplication.mInstance, GEApplication.mInstance.getString(R.string.tips_weixin_image_empty), Toast.LENGTH_LONG).show();
            return;
        }

        shareImage(bitmap, title, type);
    }

    public static void shareImage(int resId, String title, WXShareType type) {
        if (!checkApp()) {
            return;
        }

        // decodeResource returns null for a resource that is not a decodable image, and that case
        // gets the same toast.
        Bitmap bitmap = BitmapFactory.decodeResource(GEApplication.mInstance.getResources(), resId);
        if (bitmap == null) {
            Toast.makeText(GEApplication.mInstance, GEApplication.mInstance.getString(R.string.tips_weixin_image_empty), Toast.LENGTH_LONG).show();
            return;
        }

        shareImage(bitmap, title, type);
    }

    public static void shareImage(URL url, String title, WXShareType type) {
        if (!checkApp()) {
            return;
        }

        Bitmap bitmap = null;
        // Network or decode errors are printed and leave bitmap null, which leads to the toast
        // below.
        try (InputStream in = HttpConnectionUtil.openStream(url)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bitmap == null) {
            Toast.makeText(GEApplication.mInstance, GEApplication.mInstance.getString(R.string.tips_weixin_image_empty), Toast.LENGTH_LONG).show();
            return;
        }

        shareImage(bitmap, title, type);
    }

    /**
     * Has no checkApp call of its own; the Bitmap overload checks after the view is rendered. The
     * view must already be laid out, because a zero width or height makes createBitmap throw.
     */
    public static void shareImage(View view, String title, WXShareType type) {
        view.buildDrawingCache();

        // The view is drawn onto a fresh ARGB_8888 canvas at its current size; the drawing cache
        // built above is not read.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);

        shareImage(bitmap, title, type);
    }

    /**
     * Recycles the bitmap passed in, so callers must not draw or reuse it after this returns.
     */
    public static void shareImage(final Bitmap imageData, String message, WXShareType type) {
        if (!checkApp()) {
            return;
        }

        WXImageObject imageObject = new WXImageObject(imageData);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;

        // The thumbnail must be made before recycle(), because a recycled bitmap cannot be read.
        Bitmap miniThumb = Bitmap.createScaledBitmap(imageData, THUMB_SIZE, THUMB_SIZE, true);
        imageData.recycle();
        msg.thumbData = BitmapUtil.compressBitmap(miniThumb, true);

        msg.title = message;
        msg.description = message;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("image");
        req.message = msg;
        req.scene = type == WXShareType.SHARE_TO_WX ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;

        mWeixinApi.sendReq(req);
    }

    /**
     * Logs the check, and shows a toast when WeChat is missing, so callers only need to return on
     * false.
     */
    private static boolean checkApp() {

        LogUtils.d(TAG, "checkApp");

        boolean result = mWeixinApi.isWXAppInstalled();
        if (!result) {
            LogUtils.i(TAG, "weixin app not existed");
            Toast.makeText(GEApplication.mInstance, GEApplication.mInstance.getString(R.string.tips_weixin_not_existed), Toast.LENGTH_LONG).show();
        }

        LogUtils.d(TAG, "checkApp result: " + result);

        return result;
    }

    /**
     * 缩放图片
     */
    public static Bitmap zoomImage(Bitmap bgimage, double newWidth, double newHeight) {
        float width = bgimage.getWidth();
        float height = bgimage.getHeight();
        Matrix matrix = new Matrix();
        // Scale factors are target size over current size. For example, going from 1000×800 to
        // 500×400 gives 0.5 on both axes. Applying the matrix over the whole source produces a new
        // filtered bitmap of about the target size, truncated to whole pixels.
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        matrix.postScale(scaleWidth, scaleHeight);
        bgimage = Bitmap.createBitmap(bgimage, 0, 0, (int) width,
                (int) height, matrix, true);
        return bgimage;
    }
}
