/*
 * Abstract Robolectric base for app tests. Before each test it makes sure a local translation
 * server is running, publishes the server's address through a system property and clears the app's
 * static singletons, so every test starts cold. The helpers drive the screens with clicks and
 * follow each started activity by building it from its own intent. They wait for background
 * results by pumping the main looper.
 */
package com.ZalviTro.imagetotext.all_language_camera_translator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;

import com.ZalviTro.imagetotext.all_language_camera_translator.controller.database.HistoryHelper;
import com.ZalviTro.imagetotext.all_language_camera_translator.controller.utils.Const;
import com.ZalviTro.imagetotext.all_language_camera_translator.view.activity.MainActivity;
import com.ZalviTro.imagetotext.all_language_camera_translator.view.fragment.main.SimpleTransFragment;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import translationserver.TranslationServer;

/**
 * Runs each test on a fresh app with the translation stand-in answering, and walks the screens the
 * way a user does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static HttpServer server;

    @Before
    public void freshApp() throws Exception {
        if (server == null) {
            // Started only while the static field holds no server, then reused by later tests;
            // port 0 lets the system pick a free port, which is read back from getAddress.
            server = TranslationServer.start(0);
        }
        System.setProperty("remoteconfig.TRANSLATE_GOOGLE",
                "http://127.0.0.1:" + server.getAddress().getPort() + "/translate");
        // The app's statics outlive Robolectric's application from test to test.
        Const.TRANSLATE_GOOGLE = "";
        // Cleared so that getInstance builds a helper on the current test's application context.
        HistoryHelper.instance = null;
        Login_Prefrences.preferences = null;
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        // At most 400 passes of 50 ms each, about 20 seconds. Each pass first runs what is queued
        // on the main looper, such as TranslateAsync's runOnUiThread posts, and then tests the
        // condition.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("timed out");
    }

    /**
     * Builds the activity that from started next, after checking that it is of that type.
     */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity consumes the recorded intent, so each started activity can be
        // followed only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building from the real intent keeps its extras, and setup runs the activity through
        // create, start and resume.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static SimpleTransFragment openTranslator() {
        Activity home = StartApp.launch();
        home.findViewById(R.id.btnTranslate).performClick();
        return (SimpleTransFragment) next(home, MainActivity.class).getSupportFragmentManager()
                .findFragmentById(R.id.container);
    }

    static String translate(SimpleTransFragment fragment, String text) throws Exception {
        fragment.sourceEditText.setText(text);
        // Clearing the result first keeps waitFor from accepting the previous translation.
        fragment.resultText.setText("");
        fragment.runButton.performClick();
        waitFor(() -> fragment.resultText.length() > 0);
        return fragment.resultText.getText().toString();
    }

    /**
     * A PNG of black printed text on white, turned by the given degrees, with room around the text
     * for the crop window's margin.
     */
    static File textPicture(String text, float degrees) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(800, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(48);
        // The text is drawn at x 150 with its baseline at y 120 and 48 px text, leaving a white
        // margin on every side of the 800 by 200 canvas.
        new Canvas(bitmap).drawText(text, 150, 120, paint);
        android.graphics.Matrix turn = new android.graphics.Matrix();
        turn.postRotate(degrees);
        // With filtering on, the rotated copy is sized to the turned bounds, so 90 degrees gives a
        // 200 by 800 image.
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, 800, 200, turn, true);
        File file = File.createTempFile("text", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
