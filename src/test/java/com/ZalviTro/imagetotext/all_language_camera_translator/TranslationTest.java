/*
 * Drives SimpleTransFragment inside MainActivity. Typed text must be translated and saved to
 * history, blank text ignored, and a failed request must show a toast and save nothing. Swap and
 * the language choice must survive a pause and carry over to new screens. The result can be
 * spoken, copied, shared and cleared. Voice results and a picked picture fill the source field,
 * and a recreated screen must leave the old fragment's ad container alone. The RealGetBitmap
 * shadow, registered for the whole class through @Config, lets the picture case decode an actual
 * file.
 */
package com.ZalviTro.imagetotext.all_language_camera_translator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ZalviTro.imagetotext.all_language_camera_translator.controller.database.HistoryHelper;
import com.ZalviTro.imagetotext.all_language_camera_translator.controller.utils.Const;
import com.ZalviTro.imagetotext.all_language_camera_translator.model.History;
import com.ZalviTro.imagetotext.all_language_camera_translator.view.activity.MainActivity;
import com.ZalviTro.imagetotext.all_language_camera_translator.view.fragment.main.SimpleTransFragment;
import com.firebase.client.Firebase;
import com.jaredrummler.materialspinner.MaterialSpinner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import static org.robolectric.util.reflector.Reflector.reflector;

@Config(shadows = TranslationTest.RealGetBitmap.class)
public class TranslationTest extends AppTest {

    /**
     * Robolectric's MediaStore gives a blank bitmap; this one decodes the picked file for real.
     */
    @Implements(MediaStore.Images.Media.class)
    public static class RealGetBitmap {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) {
            return reflector(Media.class).getBitmap(resolver, uri);
        }

        /**
         * Reflector interface naming the static method to call directly on
         * MediaStore.Images.Media.
         */
        @ForType(MediaStore.Images.Media.class)
        interface Media {
            @Static
            @Direct
            Bitmap getBitmap(ContentResolver resolver, Uri uri);
        }
    }

    /**
     * Opens the MaterialSpinner's dropdown and clicks every entry whose adapter item equals
     * language. Each clicked row's view is built through the adapter so the listener receives a
     * real view. An unknown name selects nothing and raises no error.
     */
    static void select(MaterialSpinner spinner, String language) {
        spinner.expand();
        ListView list = spinner.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (language.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
    }

    @Test
    public void typedTextIsTranslatedAndSaved() throws Exception {
        SimpleTransFragment fragment = openTranslator();
        // Remote Config has not answered when the screen opens, so the first run must fetch it.
        // checkFirebaseSuccessful turning true afterwards shows the fetch completed.
        assertFalse(Const.checkFirebaseSuccessful());

        // Before Remote Config has answered, the run button fetches it first.
        assertEquals("The cat eats fish", translate(fragment, "El gato come pez"));
        assertTrue(Const.checkFirebaseSuccessful());
        // Exactly one history row is saved, recording "es" as source code, "en" as target code and
        // the original text.
        List<History> rows = HistoryHelper.getInstance(fragment.getContext()).getAll();
        assertEquals(1, rows.size());
        assertEquals("es", rows.get(0).getInCode());
        assertEquals("en", rows.get(0).getOutCode());
        assertEquals("El gato come pez", rows.get(0).getInText());

        // The keyboard's search action runs it too, here between two chosen languages.
        select(fragment.targetSpinner, "Spanish");
        select(fragment.sourceSpinner, "English");
        fragment.sourceEditText.setText("Good morning");
        // onEditorAction is called directly with IME_ACTION_SEARCH and a null event. The
        // translation arrives asynchronously, hence the waitFor.
        fragment.onEditorAction(fragment.sourceEditText, EditorInfo.IME_ACTION_SEARCH, null);
        waitFor(() -> fragment.resultText.getText().toString().equals("Buenos días"));
    }

    @Test
    public void emptyTextTranslatesNothing() throws Exception {
        SimpleTransFragment fragment = openTranslator();
        // Whitespace-only input counts as empty. The result stays empty, Remote Config is never
        // fetched and no history row is written.
        fragment.sourceEditText.setText("   ");
        fragment.runButton.performClick();
        waitFor(() -> true);
        assertEquals("", fragment.resultText.getText().toString());
        assertFalse(Const.checkFirebaseSuccessful());
        assertTrue(HistoryHelper.getInstance(fragment.getContext()).getAll().isEmpty());
    }

    @Test
    public void failedTranslationShowsMessageAndSavesNothing() throws Exception {
        SimpleTransFragment fragment = openTranslator();
        select(fragment.sourceSpinner, "English");
        // The English to French request fails here. The toast must start with "Translation failed"
        // and history must stay empty.
        select(fragment.targetSpinner, "French");
        fragment.sourceEditText.setText("Good morning");
        fragment.runButton.performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Translation failed"));
        assertTrue(HistoryHelper.getInstance(fragment.getContext()).getAll().isEmpty());
    }

    @Test
    public void swapSkipsAutoDetectAndChoiceSurvivesPause() {
        SimpleTransFragment fragment = openTranslator();
        // While the source is Auto Detect, swap leaves the source label as it is and the target
        // stays English.
        assertEquals("Auto Detect", fragment.sourceLangText.getText().toString());
        fragment.swapButton.performClick();
        assertEquals("Auto Detect", fragment.sourceLangText.getText().toString());
        assertEquals("English", fragment.targetLangText.getText().toString());

        // From Spanish to English, swap exchanges both name and code and updates the target
        // spinner's text as well.
        select(fragment.sourceSpinner, "Spanish");
        fragment.swapButton.performClick();
        assertEquals("English", fragment.sourceLanguage.getLang());
        assertEquals("en", fragment.sourceLanguage.getCode());
        assertEquals("Spanish", fragment.targetLanguage.getLang());
        assertEquals("Spanish", fragment.targetSpinner.getText().toString());

        // Pausing and resuming keeps the swapped codes, en to es, so the choice outlives the
        // fragment's pause.
        fragment.onPause();
        fragment.onResume();
        assertEquals("en", fragment.sourceLanguage.getCode());
        assertEquals("es", fragment.targetLanguage.getCode());
        // A new screen starts from the saved choice too.
        assertEquals("Spanish", openTranslator().targetLangText.getText().toString());
    }

    @Test
    public void resultIsSpokenCopiedSharedAndFieldCleared() throws Exception {
        SimpleTransFragment fragment = openTranslator();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy before any result exists must leave the clipboard empty.
        fragment.copyButton.performClick();
        assertNull(clipboard.getPrimaryClip());

        select(fragment.targetSpinner, "Spanish");
        String result = translate(fragment, "Good morning");
        fragment.volumeButton.performClick();
        waitFor(() -> ShadowTextToSpeech.getLastTextToSpeechInstance() != null);
        TextToSpeech speech = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // Spanish is declared available before init, so the speaker can switch to the target
        // language. Both the spoken text and the locale must match the translation.
        ShadowTextToSpeech.addLanguageAvailability(new Locale("es"));
        shadowOf(speech).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals(result, shadowOf(speech).getLastSpokenText());
        assertEquals("es", shadowOf(speech).getCurrentLanguage().getLanguage());

        fragment.copyButton.performClick();
        assertEquals(result, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());

        fragment.shareButton.performClick();
        Intent chooser = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(result, chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));

        // A value is written under "text" in Login_Prefrences first, so the test can show that
        // clear resets it to empty along with the source field.
        Login_Prefrences.write("text", "stored");
        fragment.clearButton.performClick();
        assertEquals("", fragment.sourceEditText.getText().toString());
        assertEquals("", Login_Prefrences.read("text", ""));
    }

    @Test
    public void recreatedScreenAloneTakesAds() throws Exception {
        // The first fragment's ad container is remembered and the activity recreated. A new banner
        // id is then written to Firebase; once the new fragment holds it, the old container must
        // have no more children than before.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        SimpleTransFragment gone = (SimpleTransFragment) main.get().getSupportFragmentManager().findFragmentById(R.id.container);
        LinearLayout goneAds = gone.adContainer.findViewById(R.id.adView);
        int adsBefore = goneAds.getChildCount();
        main.recreate();
        SimpleTransFragment fragment = (SimpleTransFragment) main.get().getSupportFragmentManager().findFragmentById(R.id.container);
        String bannerId = "banner-" + System.nanoTime();
        new Firebase("https://translator-db.example/banner").setValue(bannerId);
        waitFor(() -> bannerId.equals(fragment.bannerAdUnitId));
        assertEquals(adsBefore, goneAds.getChildCount());
    }

    @Test
    public void voiceAndPictureFillTheField() throws Exception {
        SimpleTransFragment fragment = openTranslator();
        Activity main = fragment.getActivity();
        fragment.speakButton.performClick();
        Intent speech = shadowOf(main).getNextStartedActivity();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.getAction());
        // With several recognizer results, only the first fills the field.
        shadowOf(main).receiveResult(speech, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("good morning", "good mourning"))));
        assertEquals("good morning", fragment.sourceEditText.getText().toString());

        fragment.cameraButton.performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals("image/*", pick.getType());
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(textPicture("The cat eats fish", 0))));
        waitFor(() -> fragment.sourceEditText.getText().toString().equals("The cat eats fish"));
    }
}
