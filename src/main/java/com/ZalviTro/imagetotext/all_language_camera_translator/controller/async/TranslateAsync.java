/*
 * Sends text, with its source and target codes, as a GET query to the translation service on a
 * worker thread, then returns to the activity's UI thread. request does the blocking network work
 * and either returns the parsed answer or throws. translate turns success into a view update plus
 * a history row, and turns any exception into a short toast. The fields are fixed at construction,
 * so every call of translate repeats the same request.
 */
package com.ZalviTro.imagetotext.all_language_camera_translator.controller.async;

import android.app.Activity;
import android.widget.TextView;
import android.widget.Toast;

import com.ZalviTro.imagetotext.all_language_camera_translator.controller.database.HistoryHelper;
import com.ZalviTro.imagetotext.all_language_camera_translator.controller.utils.Const;
import com.ZalviTro.imagetotext.all_language_camera_translator.model.History;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Asks the translation service at Const.TRANSLATE_GOOGLE off the main thread, then shows the
 * translation in resultView and saves it as a History row. The service answers
 * {"sl": source code it used, "text": translation}, or an error status with {"error": message}.
 */
public class TranslateAsync {
    public final Activity activity;
    public final String text;
    public final String fromCode;
    public final String toCode;
    public final TextView resultView;

    public TranslateAsync(Activity activity, String text, String fromCode, String toCode, TextView resultView) {
        this.activity = activity;
        this.text = text;
        this.fromCode = fromCode;
        this.toCode = toCode;
        this.resultView = resultView;
    }

    public void translate() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Android throws NetworkOnMainThreadException for network calls on the main
                    // thread, so request runs here on the worker thread.
                    final JSONObject answer = request();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String result = answer.optString("text");
                            resultView.setText(result);
                            // With "auto" the row keeps the language the service detected.
                            HistoryHelper.getInstance(activity).insert(
                                    new History(0, answer.optString("sl", fromCode), toCode, text, result));
                        }
                    });
                } catch (Exception e) {
                    // Every failure ends here: an unreachable host, a body that is not JSON, or
                    // the IOException that request throws for a non-200 status. The message is
                    // built on the worker thread and shown on the UI thread.
                    final String message = "Translation failed: " + e.getMessage();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();
    }

    public final JSONObject request() throws Exception {
        // Each value is URL-encoded, so fromCode "auto", toCode "es" and text "hello world" give
        // the query ?sl=auto&tl=es&q=hello+world.
        URL url = new URL(Const.TRANSLATE_GOOGLE + "?sl=" + URLEncoder.encode(fromCode, "UTF-8")
                + "&tl=" + URLEncoder.encode(toCode, "UTF-8") + "&q=" + URLEncoder.encode(text, "UTF-8"));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            int status = connection.getResponseCode();
            // A non-200 status still carries a body, so it is read from the error stream to report
            // the service's own error message.
            InputStream stream = status == HttpURLConnection.HTTP_OK
                    ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at the end of the stream, which ends the loop; each chunk of up to
            // 4096 bytes is appended in order.
            for (int n; (n = stream.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            JSONObject answer = new JSONObject(body.toString("UTF-8"));
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException(answer.optString("error", "status " + status));
            }
            return answer;
        } finally {
            connection.disconnect();
        }
    }
}
