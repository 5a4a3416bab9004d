/*
 * Checks the PDF picker: PDFs written with iText under external storage must be listed by
 * FileFragment inside FileActivity. Picking one must return its extracted text to the translator's
 * source field through an activity result. A file in a nested folder is found and the upper-case
 * .PDF extension is accepted. A .txt file beside them is left out, giving exactly two rows, and
 * storage without PDFs gives an empty list.
 */
package com.ZalviTro.imagetotext.all_language_camera_translator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ZalviTro.imagetotext.all_language_camera_translator.view.activity.FileActivity;
import com.ZalviTro.imagetotext.all_language_camera_translator.view.fragment.file.FileFragment;
import com.ZalviTro.imagetotext.all_language_camera_translator.view.fragment.main.SimpleTransFragment;
import com.itextpdf.text.Document;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfWriter;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;

public class PdfTest extends AppTest {

    /**
     * Writes a one-paragraph PDF at folder/name below the external storage directory, creating
     * missing parent folders first. The file is returned so its name and length can be compared
     * with the listing.
     */
    static File pdf(String folder, String name, String text) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), folder + "/" + name);
        file.getParentFile().mkdirs();
        Document document = new Document();
        PdfWriter.getInstance(document, new FileOutputStream(file));
        document.open();
        document.add(new Paragraph(text));
        document.close();
        return file;
    }

    /**
     * Clicks the translator's file button and takes the started FileActivity. Its pending
     * transactions are run so the file fragment is attached before callers read
     * getFragments().get(0).
     */
    static FileActivity openBrowser(SimpleTransFragment translator) {
        translator.fileButton.performClick();
        FileActivity browser = next(translator.getActivity(), FileActivity.class);
        browser.getSupportFragmentManager().executePendingTransactions();
        return browser;
    }

    @Test
    public void pickedPdfTextFillsTheField() throws Exception {
        File first = pdf("Download", "first.pdf", "Text of the first file");
        File second = pdf("Documents/old", "second.PDF", "Text of the second file");
        new File(first.getParentFile(), "notes.txt").createNewFile();
        SimpleTransFragment translator = openTranslator();
        FileActivity browser = openBrowser(translator);
        FileFragment files = (FileFragment) browser.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = files.rvFile;
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        assertEquals(2, list.getAdapter().getItemCount());

        // Row order is not fixed, so each row is matched to its file by name. The size column is
        // the byte length integer-divided by 1024, so a 900-byte file would show "0 KB". Only the
        // second file's row is clicked.
        for (int i = 0; i < 2; i++) {
            String name = ((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString();
            File file = name.equals("first.pdf") ? first : second;
            assertEquals(file.getName(), name);
            assertEquals(file.length() / 1024 + " KB",
                    ((TextView) list.getChildAt(i).findViewById(R.id.tv_size)).getText().toString());
            if (file == second) {
                list.getChildAt(i).findViewById(R.id.ll_click).performClick();
            }
        }
        // Picking finishes the browser with RESULT_OK. The test hands that result intent back to
        // the translator's pending request itself, since Robolectric does not deliver results
        // between activities.
        assertTrue(browser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(browser).getResultCode());
        Intent result = shadowOf(browser).getResultIntent();
        shadowOf(translator.getActivity()).receiveResult(
                shadowOf(translator.getActivity()).peekNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
        // The field holds the paragraph text followed by a newline.
        assertEquals("Text of the second file\n", translator.sourceEditText.getText().toString());
    }

    @Test
    public void noPdfsGiveAnEmptyList() {
        FileActivity browser = openBrowser(openTranslator());
        FileFragment files = (FileFragment) browser.getSupportFragmentManager().getFragments().get(0);
        assertEquals(0, files.rvFile.getAdapter().getItemCount());
    }
}
