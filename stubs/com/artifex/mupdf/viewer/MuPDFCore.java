// Stand-in for MuPDF's MuPDFCore: opens a PDF file and reads its page count and whether it is encrypted; it cannot decrypt.
package com.artifex.mupdf.viewer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MuPDFCore {

    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![s\\w])");

    private final int pageCount;
    private final boolean encrypted;

    public MuPDFCore(String path) throws IOException {
        String text = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF")) {
            throw new IOException("not a PDF file: " + path);
        }
        int pages = 0;
        Matcher matcher = PAGE.matcher(text);
        while (matcher.find()) {
            pages++;
        }
        pageCount = pages;
        encrypted = text.contains("/Encrypt");
    }

    public int countPages() {
        return pageCount;
    }

    public boolean needsPassword() {
        return encrypted;
    }

    /** Decryption is not available, so no password opens an encrypted file. */
    public boolean authenticatePassword(String password) {
        return !encrypted;
    }
}
