package com.zendavex.mobile.upload;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

/**
 * A file on disk sent as one form part under the given form name; its bytes are read when sent.
 */
public class FormFile extends MultipartPart {

    public FormFile(String filePath, String formName) {
        super(new File(filePath).getName(), new File(filePath), formName, null);
    }

    public String getFormName() {
        return getParameterName();
    }

    @Override
    public byte[] getData() {
        try {
            return Files.readAllBytes(getFile().toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
