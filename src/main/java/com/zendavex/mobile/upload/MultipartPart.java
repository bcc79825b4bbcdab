/*
 * Holds one part of a multipart upload: form parameter name, file name, content type defaulting to
 * application/octet-stream, and a body given either as bytes or as a file opened as a stream.
 */
package com.zendavex.mobile.upload;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class MultipartPart {
    private String fileName;
    private String parameterName;
    private byte[] data;
    private File file;
    private InputStream inputStream;
    private String contentType = "application/octet-stream";

    /**
     * Byte-array body; file and inputStream stay null, and a null contentType keeps the default.
     */
    public MultipartPart(String fileName, byte[] data, String parameterName, String contentType) {
        this.data = data;
        this.fileName = fileName;
        this.parameterName = parameterName;
        if (contentType != null) {
            this.contentType = contentType;
        }
    }

    /**
     * Opens the file at once; if it is missing the error is printed and inputStream stays null.
     * The stream is not closed in this class, so whoever reads it must close it.
     */
    public MultipartPart(String fileName, File file, String parameterName, String contentType) {
        this.fileName = fileName;
        this.parameterName = parameterName;
        this.file = file;
        try {
            inputStream = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (contentType != null) {
            this.contentType = contentType;
        }
    }

    public String getContentType() {
        return contentType;
    }

    public byte[] getData() {
        return data;
    }

    public File getFile() {
        return file;
    }

    public String getFileName() {
        return fileName;
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    public String getParameterName() {
        return parameterName;
    }

    /**
     * Unlike the constructors, which ignore null, this accepts null as given.
     */
    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setParameterName(String parameterName) {
        this.parameterName = parameterName;
    }
}
