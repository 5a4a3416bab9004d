/*
 * Starts the app the way the launcher would and keeps a picture of the first screen; launch is
 * also called by other tests. The start test runs TranslationServer on a free local port and puts
 * its translate address in a system property before launching. It then draws the home window's
 * decor view into a bitmap of the same size and writes it as a PNG.
 */
package com.ZalviTro.imagetotext.all_language_camera_translator;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.ZalviTro.imagetotext.all_language_camera_translator.view.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;

import translationserver.TranslationServer;

/**
 * The start command (see README): starts the app under Robolectric as Android does, with the
 * translation stand-in running, and saves the first screen as target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /**
     * Sets up the startup provider and opens the manifest's launcher activity.
     */
    public static HomeActivity launch() {
        // The androidx.startup InitializationProvider is created first, so initializers registered
        // in the manifest run before any activity, as on a device.
        Robolectric.setupContentProvider(androidx.startup.InitializationProvider.class);
        // The launch intent comes from the package manager, so the manifest's launcher entry is
        // used; the cast expects it to name HomeActivity.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return (HomeActivity) Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
    }

    @Test
    public void start() throws Exception {
        // Port 0 lets the server take any free port. The real port is read back and set in
        // remoteconfig.TRANSLATE_GOOGLE before launch, so the value is in place when the app
        // starts.
        System.setProperty("remoteconfig.TRANSLATE_GOOGLE",
                "http://127.0.0.1:" + TranslationServer.start(0).getAddress().getPort() + "/translate");
        View screen = launch().getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. The quality of 100 has no effect
        // because PNG is lossless.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
