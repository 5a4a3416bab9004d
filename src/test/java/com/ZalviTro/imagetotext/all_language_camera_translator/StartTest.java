/*
 * Checks application start from the launcher. The custom MyApplication must be in use and the
 * process lifecycle must have reached STARTED. AppOpenManager must log both its onStart and its
 * "Can not show ad." message. The home screen's translate and scan buttons must open MainActivity
 * and CameraActivity.
 */
package com.ZalviTro.imagetotext.all_language_camera_translator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.ZalviTro.imagetotext.all_language_camera_translator.view.activity.CameraActivity;
import com.ZalviTro.imagetotext.all_language_camera_translator.view.activity.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

public class StartTest extends AppTest {

    @Test
    public void launcherOpensTranslationAndScan() {
        Activity home = StartApp.launch();
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        // ProcessLifecycleOwner is installed by androidx.startup, which is why StartApp.launch
        // sets up InitializationProvider before the activity.
        assertTrue(ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED));
        // AppOpenManager saw the app come to the foreground; with no ad loaded it asked for one.
        assertTrue(ShadowLog.getLogsForTag("AppOpenManager").stream().anyMatch(log -> log.msg.equals("onStart")));
        assertTrue(ShadowLog.getLogsForTag("AppOpenManager").stream().anyMatch(log -> log.msg.equals("Can not show ad.")));

        home.findViewById(R.id.btnTranslate).performClick();
        // Each click is checked only through the next started intent's component class name; the
        // target activities are never created.
        assertEquals(MainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.btnScan).performClick();
        assertEquals(CameraActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
