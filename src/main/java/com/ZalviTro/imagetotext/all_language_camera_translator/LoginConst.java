/*
 * Defines a single shared string constant whose value is "text".
 */
package com.ZalviTro.imagetotext.all_language_camera_translator;

public class LoginConst {
    public static final String TAG_TEXT="text";
}
