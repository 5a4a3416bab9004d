/*
 * Exercises the history screen through its UI under Robolectric. Rows reach HistoryFragment either
 * by translating in the translator or by inserting straight into HistoryHelper. Each row's buttons
 * must speak, copy, share or delete that entry. The helpers openHistory and answerDelete measure
 * and lay out the RecyclerView after each change, because rows are read with getChildAt, which
 * sees only laid-out children. The list is newest first: the entry translated or inserted last
 * sits at position 0.
 */
package com.ZalviTro.imagetotext.all_language_camera_translator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ZalviTro.imagetotext.all_language_camera_translator.controller.database.HistoryHelper;
import com.ZalviTro.imagetotext.all_language_camera_translator.model.History;
import com.ZalviTro.imagetotext.all_language_camera_translator.view.fragment.main.HistoryFragment;
import com.ZalviTro.imagetotext.all_language_camera_translator.view.fragment.main.SimpleTransFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

public class HistoryTest extends AppTest {

    /**
     * Clicks btnHistory, then runs pending fragment transactions so the fragment is attached
     * before it is fetched from R.id.container. The measure and the 480 by 2000 layout give the
     * RecyclerView room to bind its rows; without them it has no child views and getChildAt
     * returns null.
     */
    static HistoryFragment openHistory(FragmentActivity main) {
        main.findViewById(R.id.btnHistory).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        HistoryFragment history = (HistoryFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        history.rvHistory.measure(0, 0);
        history.rvHistory.layout(0, 0, 480, 2000);
        return history;
    }

    /**
     * Reads a TextView by id inside the laid-out child at position row. Child positions match
     * adapter positions only while the list is not scrolled.
     */
    static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void savedTranslationsAreListedSpokenCopiedAndShared() throws Exception {
        // The first translation runs with the screen's starting language choice and the second
        // with English to Spanish picked explicitly, so the two history rows differ in language
        // pair.
        SimpleTransFragment translator = openTranslator();
        translate(translator, "El gato come pez");
        TranslationTest.select(translator.sourceSpinner, "English");
        TranslationTest.select(translator.targetSpinner, "Spanish");
        translate(translator, "Good morning");

        HistoryFragment history = openHistory(translator.getActivity());
        RecyclerView list = history.rvHistory;
        // Two rows, newest first. Position 0 holds the later English to Spanish entry and position
        // 1 the earlier one, which records Spanish as its source.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("English", text(list, 0, R.id.tvLang));
        assertEquals("Spanish", text(list, 0, R.id.tvLangR));
        assertEquals("Good morning", text(list, 0, R.id.tvSource));
        assertEquals("Buenos días", text(list, 0, R.id.tvResult));
        assertEquals("Spanish", text(list, 1, R.id.tvLang));
        assertEquals("The cat eats fish", text(list, 1, R.id.tvResult));
        // The row's flag ImageView must have been given a drawable, not just its text fields.
        assertNotNull(((android.widget.ImageView) list.getChildAt(1).findViewById(R.id.ivFlag)).getDrawable());

        View row = list.getChildAt(1);
        // Speech starts asynchronously. The test waits for a TextToSpeech instance, then fires its
        // init callback itself with SUCCESS; only then is the row's result text spoken.
        row.findViewById(R.id.ivVolume).performClick();
        waitFor(() -> ShadowTextToSpeech.getLastTextToSpeechInstance() != null);
        TextToSpeech speech = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(speech).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("The cat eats fish", shadowOf(speech).getLastSpokenText());

        row.findViewById(R.id.ivCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) history.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("The cat eats fish", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());

        // Share starts a chooser that wraps the send intent in EXTRA_INTENT, so the shared text is
        // read from that inner intent.
        row.findViewById(R.id.ivShare).performClick();
        Intent chooser = shadowOf(history.getActivity()).getNextStartedActivity();
        assertEquals("The cat eats fish",
                chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Clicks a row's delete icon and answers the AlertDialog with the given DialogInterface
     * button. It then idles the main looper so work posted by the answer runs. Finally it lays the
     * list out again so the next call finds the rebound row 0.
     */
    static void answerDelete(RecyclerView list, int row, int button) {
        list.getChildAt(row).findViewById(R.id.ivDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
    }

    @Test
    public void deleteAsksYesOrNoAndLastDeletionShowsEmptyState() {
        SimpleTransFragment translator = openTranslator();
        // Rows are inserted through the HistoryHelper singleton before the screen opens. Both
        // appear later in getAll, and "two" becomes row 0 as the newer one.
        HistoryHelper helper = HistoryHelper.getInstance(translator.getContext());
        helper.insert(new History(0, "en", "es", "one", "uno"));
        helper.insert(new History(0, "en", "es", "two", "dos"));
        HistoryFragment history = openHistory(translator.getActivity());
        RecyclerView list = history.rvHistory;

        // A negative answer must leave both the adapter and the stored rows at two.
        answerDelete(list, 0, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(2, helper.getAll().size());

        // Deleting position 0 removes the newer "two", so "one" remains. With a row still present,
        // tvEmpty stays hidden.
        answerDelete(list, 0, DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("one", helper.getAll().get(0).getInText());
        assertEquals(View.GONE, history.tvEmpty.getVisibility());

        // Removing the last row empties the table and makes the empty-state text visible.
        answerDelete(list, 0, DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, helper.getAll().size());
        assertEquals(View.VISIBLE, history.tvEmpty.getVisibility());
    }
}
