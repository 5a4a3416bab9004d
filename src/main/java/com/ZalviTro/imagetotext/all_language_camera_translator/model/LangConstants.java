/*
 * Fixed language table read by a shared index across three arrays.
 */
package com.ZalviTro.imagetotext.all_language_camera_translator.model;

import com.ZalviTro.imagetotext.all_language_camera_translator.R;

/**
 * Parallel arrays: the same index gives a language's display name, its code for the translation
 * service and its flag. Index 0, "Auto Detect", is only offered as a source language.
 */
public class LangConstants {
    /**
     * All three arrays must keep the same length and order; index 2, for example, yields
     * "Spanish", code "es" and R.drawable.ic_flag_es.
     */
    public static final String[] arrLang = {"Auto Detect", "English", "Spanish", "French", "Portuguese"};
    public static final String[] arrCode = {"auto", "en", "es", "fr", "pt"};
    public static final int[] arrFlag = {R.drawable.ic_flag_auto, R.drawable.ic_flag_en, R.drawable.ic_flag_es,
            R.drawable.ic_flag_fr, R.drawable.ic_flag_pt};
}
