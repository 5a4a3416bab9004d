/*
 * Lazily created shared helper whose one job is making uniquely named temporary JPEG files.
 */
package com.ZalviTro.imagetotext.all_language_camera_translator.controller.utils;

import java.io.File;
import java.io.IOException;

public class FileUtils {
    public static FileUtils instance;

    public static FileUtils getInstance() {
        if (instance == null) {
            instance = new FileUtils();
        }
        return instance;
    }

    /**
     * Creates a new empty image file and returns its path. Android points java.io.tmpdir at the
     * app's cache directory, so the file lies in the app's own storage.
     */
    public String createTempFile() {
        try {
            return File.createTempFile("IMG_", ".jpg").getPath();
        } catch (IOException e) {
            // The exception is wrapped as an unchecked one, so callers need no throws clause, but
            // it still propagates when the temp directory cannot be written.
            throw new IllegalStateException(e);
        }
    }
}
