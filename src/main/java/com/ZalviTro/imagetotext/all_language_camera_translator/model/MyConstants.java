/*
 * Shared keys, default language names and int request codes, kept as compile-time constants so
 * every user reads the same literal.
 */
package com.ZalviTro.imagetotext.all_language_camera_translator.model;

public class MyConstants {

    public static final String FIRST_OPEN = "sampledev.translator.first.open";
    public static final String FIRST_KEY = "key_first_open";

    public static final String SIMPLE_LANG = "lang";
    public static final String SIMPLE_LANG_R = "langR";
    public static final String SIMPLE_LANG_DEFAULT = "Auto Detect";
    public static final String SIMPLE_LANG_R_DEFAULT = "English";
    /**
     * The PRO_ keys and defaults carry the same strings as the SIMPLE_ ones; only SIMPLE_SETTINGS
     * and PRO_SETTINGS differ between the two groups.
     */
    public static final String PRO_LANG = "lang";
    public static final String PRO_LANG_R = "langR";
    public static final String PRO_LANG_DEFAULT = "Auto Detect";
    public static final String PRO_LANG_R_DEFAULT = "English";
    public static final String SIMPLE_SETTINGS = "sampledev.translator.simple.settings";
    public static final String PRO_SETTINGS = "sampledev.translator.pro.settings";

    /**
     * The request codes 1 to 5 are distinct, so a returned result can be matched to the request
     * that started it.
     */
    public static final int REQUEST_CAMERA = 1;
    public static final int REQUEST_GALLERY = 2;
    public static final int REQUEST_CROP = 3;
    public static final int REQUEST_FILE = 4;
    public static final int REQUEST_PDF = 5;

    public static final String KEY_PDF_FILE_PATH = "key_pdf_file_path";
    public static final String KEY_PDF_OUT_IMAGE = "key_pdf_out_image";

    public static final String KEY_INTENT_CROP = "key_crop";
}
