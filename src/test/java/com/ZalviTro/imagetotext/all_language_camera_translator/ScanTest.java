/*
 * Follows a photo from the scan screen to recognized text. The picture is written into the camera
 * intent's output file, CropActivity turns and crops it, FragmentDetect reads the text, and
 * Activity_Result offers copy, translate, close and back. Other cases check that a gallery image
 * is copied before cropping and saved rotated, and that leaving crop by the up button gives
 * RESULT_CANCELED. A further case checks that a destroyed result screen gains no ad views when a
 * new banner id arrives. Results between activities are forwarded by hand with receiveResult.
 */
package com.ZalviTro.imagetotext.all_language_camera_translator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.LinearLayout;

import com.ZalviTro.imagetotext.all_language_camera_translator.model.MyConstants;
import com.ZalviTro.imagetotext.all_language_camera_translator.view.activity.Activity_Result;
import com.ZalviTro.imagetotext.all_language_camera_translator.view.activity.CameraActivity;
import com.ZalviTro.imagetotext.all_language_camera_translator.view.activity.CropActivity;
import com.ZalviTro.imagetotext.all_language_camera_translator.view.activity.HomeActivity;
import com.ZalviTro.imagetotext.all_language_camera_translator.view.activity.MainActivity;
import com.ZalviTro.imagetotext.all_language_camera_translator.view.fragment.main.FragmentCamera;
import com.ZalviTro.imagetotext.all_language_camera_translator.view.fragment.main.FragmentDetect;
import com.ZalviTro.imagetotext.all_language_camera_translator.view.fragment.main.SimpleTransFragment;
import com.firebase.client.Firebase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

public class ScanTest extends AppTest {

    /**
     * Takes the CropActivity started from the given activity and presses rotate the given number
     * of times, idling after each, then presses crop. The result code and intent stay on the crop
     * activity for the caller to forward.
     */
    static CropActivity crop(Activity from, int rotations) {
        CropActivity crop = next(from, CropActivity.class);
        for (int i = 0; i < rotations; i++) {
            shadowOf(crop).clickMenuItem(R.id.action_rotate);
            // The crop window follows the turned image at the next layout.
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(crop).clickMenuItem(R.id.action_crop);
        return crop;
    }

    @Test
    public void photoIsCroppedReadAndHandedOn() throws Exception {
        HomeActivity home = StartApp.launch();
        home.findViewById(R.id.btnScan).performClick();
        CameraActivity camera = next(home, CameraActivity.class);
        FragmentCamera cameraScreen = (FragmentCamera) camera.getSupportFragmentManager().findFragmentById(R.id.container);

        // The camera app writes the photo, sideways, into the file it was handed.
        camera.findViewById(R.id.btnTakePhoto).performClick();
        // The capture intent's EXTRA_OUTPUT must name the same file as cameraScreen.photoPath. The
        // test writes the picture there itself, then reports RESULT_OK with no data intent, as a
        // camera app does after writing to EXTRA_OUTPUT.
        Intent capture = shadowOf(camera).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        File photo = new File(cameraScreen.photoPath);
        assertEquals(photo.getName(), capture.<Uri>getParcelableExtra(MediaStore.EXTRA_OUTPUT).getLastPathSegment());
        // The 270 given to textPicture, together with the single rotate press below, must leave
        // the text readable for detection.
        Files.copy(textPicture("El gato come pez", 270).toPath(), photo.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);

        CropActivity crop = crop(camera, 1);
        // The crop's result is forwarded to the request the camera activity started for it.
        // Detection then runs in the background, so the test waits until the camera starts its
        // next activity.
        shadowOf(camera).receiveResult(shadowOf(camera).peekNextStartedActivityForResult().intent,
                shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        waitFor(() -> shadowOf(camera).peekNextStartedActivity() != null);
        assertTrue(camera.getSupportFragmentManager().findFragmentById(R.id.container) instanceof FragmentDetect);
        // The intent is kept so Activity_Result can later be rebuilt twice from the same extras.
        Intent resultIntent = shadowOf(camera).peekNextStartedActivity();
        Activity_Result result = next(camera, Activity_Result.class);
        assertEquals("El gato come pez", result.sourceEditText.getText().toString());

        // Back from detection returns to the camera screen.
        camera.onBackPressed();
        camera.getSupportFragmentManager().executePendingTransactions();
        assertTrue(camera.getSupportFragmentManager().findFragmentById(R.id.container) instanceof FragmentCamera);

        // Copy and translate act on the edited field, not on the detected text.
        result.sourceEditText.setText("El perro");
        result.copyButton.performClick();
        ClipboardManager clipboard = (ClipboardManager) result.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("El perro", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Text Copied", ShadowToast.getTextOfLatestToast());

        // Translate opens MainActivity with the edited text in its translator, which then
        // translates it without a button press.
        result.translateButton.performClick();
        MainActivity main = next(result, MainActivity.class);
        SimpleTransFragment translator = (SimpleTransFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals("El perro", translator.sourceEditText.getText().toString());
        waitFor(() -> translator.resultText.getText().toString().equals("The dog"));

        // Close on a fresh result screen built from the saved intent must finish it and open
        // MainActivity.
        result = Robolectric.buildActivity(Activity_Result.class, resultIntent).setup().get();
        result.closeButton.performClick();
        assertTrue(result.isFinishing());
        // The reopened translator translates the stored text again; that ends within this test.
        SimpleTransFragment reopened = (SimpleTransFragment) next(result, MainActivity.class)
                .getSupportFragmentManager().findFragmentById(R.id.container);
        waitFor(() -> reopened.resultText.getText().toString().equals("The dog"));
        // Back on another fresh result screen must lead to HomeActivity.
        result = Robolectric.buildActivity(Activity_Result.class, resultIntent).setup().get();
        result.onBackPressed();
        next(result, HomeActivity.class);
    }

    @Test
    public void finishedResultScreenTakesNoMoreAds() throws Exception {
        // The first result screen is closed and destroyed before its ad container's children are
        // counted. A new banner id written through Firebase then reaches the open screen, and the
        // destroyed screen's container must not grow.
        ActivityController<Activity_Result> visited = Robolectric.buildActivity(Activity_Result.class).setup();
        visited.get().closeButton.performClick();
        visited.destroy();
        LinearLayout visitedAds = visited.get().findViewById(R.id.adView);
        int adsBefore = visitedAds.getChildCount();
        Activity_Result open = Robolectric.buildActivity(Activity_Result.class).setup().get();
        // The nanoTime suffix makes the id differ from any value already stored, so the wait ends
        // only once this write has arrived.
        String bannerId = "banner-" + System.nanoTime();
        new Firebase("https://translator-db.example/banner").setValue(bannerId);
        waitFor(() -> bannerId.equals(open.bannerId));
        assertEquals(adsBefore, visitedAds.getChildCount());
    }

    @Test
    public void chosenImageIsCopiedAndCropSavesItRotated() throws Exception {
        // A 200 by 100 picture whose left half is red and right half blue makes the rotation
        // direction visible in the output.
        Bitmap picture = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        for (int x = 0; x < 100; x++) {
            for (int y = 0; y < 100; y++) {
                picture.setPixel(x, y, Color.RED);
            }
        }
        File file = File.createTempFile("picture", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Choosing an image sends back a file Uri. CropActivity must then work on a copy at its
        // own imagePath, not on the picked file.
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
        camera.findViewById(R.id.btnChooseImage).performClick();
        Intent choose = shadowOf(camera).getNextStartedActivity();
        shadowOf(camera).receiveResult(choose, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));

        CropActivity crop = crop(camera, 1);
        String chosenCopy = crop.imagePath;
        assertTrue(!chosenCopy.equals(file.getPath()));
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Bitmap cropped = BitmapFactory.decodeFile(shadowOf(crop).getResultIntent().getStringExtra(MyConstants.KEY_INTENT_CROP));
        // Turned a quarter clockwise: the red left half is now on top.
        assertTrue(cropped.getHeight() > cropped.getWidth());
        // The sample point is the middle column at a quarter of the height, which lies in the top
        // half. If the crop keeps 100 by 200, that is pixel (50, 50). Strong red with little blue
        // there confirms the turn.
        int top = cropped.getPixel(cropped.getWidth() / 2, cropped.getHeight() / 4);
        assertTrue(Color.red(top) > 200 && Color.blue(top) < 50);
    }

    @Test
    public void upLeavesCropWithoutResult() throws Exception {
        // CropActivity takes the image path from KEY_INTENT_CROP. Pressing up (android.R.id.home)
        // must finish it without setting a result, so the code stays at the default
        // RESULT_CANCELED.
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, new Intent()
                .putExtra(MyConstants.KEY_INTENT_CROP, textPicture("x", 0).getPath())).setup().get();
        shadowOf(crop).clickMenuItem(android.R.id.home);
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
    }
}
