/*
 * Opens an input stream for an image URL by forwarding to HttpConnectionUtil.openStream, so the
 * 15-second timeouts apply and the caller must close the stream.
 */
package com.zendavex.mobile.comm.tools;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * 打开图片地址的输入流，交给{@link HttpConnectionUtil}。
 */
public final class ImageDownloader {

    private ImageDownloader() {
    }

    public static InputStream openStream(String url) throws IOException {
        return HttpConnectionUtil.openStream(url);
    }

    public static InputStream openStream(URL url) throws IOException {
        return HttpConnectionUtil.openStream(url);
    }
}
