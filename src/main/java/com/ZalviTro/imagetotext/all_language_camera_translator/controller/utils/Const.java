/*
 * Mutable static addresses that start empty and are assigned at runtime. checkFirebaseSuccessful
 * looks only at TRANSLATE_GOOGLE and, through TextUtils.isEmpty, is false for null as well as for
 * an empty value.
 */
package com.ZalviTro.imagetotext.all_language_camera_translator.controller.utils;

import android.text.TextUtils;

/**
 * Values that Remote Config hands over. TRANSLATE_GOOGLE is the address of the translation service.
 */
public class Const {
    public static String TRANSLATE_GOOGLE = "";
    public static String VISION_API_URL = "";

    /**
     * True once Remote Config has given the translation service's address.
     */
    public static boolean checkFirebaseSuccessful() {
        return !TextUtils.isEmpty(TRANSLATE_GOOGLE);
    }
}
