/*
 * Starts the text-to-speech engine with this object as its init listener. When the engine reports
 * success, onInit sets the locale from languageCode and speaks text. Nothing is spoken when
 * initialisation fails, and each engine speaks this text at most once.
 */
package com.ZalviTro.imagetotext.all_language_camera_translator.controller.async;

import android.content.Context;
import android.os.AsyncTask;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

/**
 * Speaks a text with Android's text-to-speech in the given language. The engine is started in the
 * background and speaks once it reports that it is ready.
 */
public class SpeechAsync extends AsyncTask<Integer, Void, Void> implements TextToSpeech.OnInitListener {
    public final Context context;
    public final String text;
    public final String languageCode;
    public TextToSpeech textToSpeech;

    public SpeechAsync(Context context, String text, String languageCode) {
        this.context = context;
        this.text = text;
        this.languageCode = languageCode;
    }

    @Override
    protected Void doInBackground(Integer... params) {
        textToSpeech = new TextToSpeech(context, this);
        return null;
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            textToSpeech.setLanguage(new Locale(languageCode));
            // QUEUE_FLUSH drops anything still queued on this engine; the last argument is the
            // utterance id.
            textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, "SpeechAsync");
        }
    }
}
