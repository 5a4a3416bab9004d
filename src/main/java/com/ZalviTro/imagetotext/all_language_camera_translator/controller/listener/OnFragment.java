/*
 * Callback that takes one image file path; FragmentCamera calls it with the cropped image's path.
 */
package com.ZalviTro.imagetotext.all_language_camera_translator.controller.listener;

/**
 * Lets a screen hand the path of a cropped image on to CameraActivity.
 */
public interface OnFragment {
    void getFragment(String path);
}
