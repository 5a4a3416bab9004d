/*
 * Registers itself as a global layout listener on the window's root view. On every layout pass it
 * compares the root's height with the visible display frame to decide whether the keyboard is
 * showing. wasVisible keeps the last reported state, so the listener hears only changes.
 */
package com.ZalviTro.imagetotext.all_language_camera_translator.controller.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard opens or closes: the keyboard takes its height from the window's
 * visible frame, so a frame much shorter than the root view means the keyboard is up.
 */
public class KeyboardUtils implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface SoftKeyboardToggleListener {
        void onToggleSoftKeyboard(boolean isVisible);
    }

    public final View rootView;
    public final SoftKeyboardToggleListener listener;
    public Boolean wasVisible;

    public KeyboardUtils(Activity activity, SoftKeyboardToggleListener listener) {
        this.rootView = activity.findViewById(android.R.id.content).getRootView();
        this.listener = listener;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public static void addKeyboardToggleListener(Activity activity, SoftKeyboardToggleListener listener) {
        // No reference is kept here, because the view tree observer holds the new instance as its
        // listener.
        new KeyboardUtils(activity, listener);
    }

    @Override
    public void onGlobalLayout() {
        Rect visibleFrame = new Rect();
        rootView.getWindowVisibleDisplayFrame(visibleFrame);
        // This is 200 dp in pixels. At density 2.0 that is 400 px, so a 1920 px root over a 1100
        // px visible frame (820 px hidden) counts as keyboard up, while a 100 px gap from system
        // bars does not.
        float keyboardMinHeight = 200 * rootView.getResources().getDisplayMetrics().density;
        boolean isVisible = rootView.getHeight() - visibleFrame.height() > keyboardMinHeight;
        // Only a change is reported, and the first layout reports the starting state.
        if (wasVisible == null || wasVisible != isVisible) {
            wasVisible = isVisible;
            listener.onToggleSoftKeyboard(isVisible);
        }
    }
}
