// Stand-in for Firebase ML Vision's on-device text recognizer: off the main thread, writes the
// bitmap to a temporary PNG and runs Debian's `tesseract <png> stdout` on it.
package com.google.firebase.ml.vision.text;

import android.graphics.Bitmap;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class FirebaseVisionTextRecognizer {

    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "text-recognizer");
            thread.setDaemon(true);
            return thread;
        }
    });

    // Tasks.call is deprecated but is the plain way to run a Callable on an executor.
    @SuppressWarnings("deprecation")
    public Task<FirebaseVisionText> processImage(final FirebaseVisionImage image) {
        return Tasks.call(EXECUTOR, new Callable<FirebaseVisionText>() {
            @Override
            public FirebaseVisionText call() throws Exception {
                // Only the whole text is filled in, while the library's result also carries text
                // blocks, lines and bounding boxes.
                return new FirebaseVisionText(recognize(image.getBitmap()));
            }
        });
    }

    private static String recognize(Bitmap bitmap) throws Exception {
        File png = File.createTempFile("ocr", ".png");
        File errors = File.createTempFile("ocr", ".err");
        try {
            OutputStream out = new FileOutputStream(png);
            try {
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                    throw new IOException("could not write the bitmap as PNG");
                }
            } finally {
                out.close();
            }
            ProcessBuilder builder = new ProcessBuilder("tesseract", png.getPath(), "stdout");
            builder.redirectError(errors);
            // If tesseract cannot be started, this throws and the task fails, while the library
            // recognizes on the device without any external program.
            Process process = builder.start();
            process.getOutputStream().close();
            String text = readAll(process.getInputStream());
            int exit = process.waitFor();
            if (exit != 0) {
                throw new IOException("tesseract exited with " + exit + ": "
                        + readAll(new FileInputStream(errors)).trim());
            }
            // Drop the trailing newlines and form feed tesseract ends its page with.
            return text.replaceAll("\\s+$", "");
        } finally {
            png.delete();
            errors.delete();
        }
    }

    private static String readAll(InputStream in) throws IOException {
        try (InputStream stream = in) {
            return new String(stream.readAllBytes(), "UTF-8");
        }
    }
}
