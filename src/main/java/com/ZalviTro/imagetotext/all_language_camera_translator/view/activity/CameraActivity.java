/*
 * Hosts either a camera screen or a detect screen in R.id.container and switches between them by
 * replacing fragments, without a back stack. A static OnFragment callback, rebuilt in each
 * onCreate, lets other code ask for a FragmentDetect for a given path. atCameraRoot records which
 * screen is showing, so the back button can go from detect back to camera before leaving. When
 * started with a non-empty "path" extra, the activity opens detect directly and back goes to
 * MainActivity.
 */
package com.ZalviTro.imagetotext.all_language_camera_translator.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ZalviTro.imagetotext.all_language_camera_translator.R;
import com.ZalviTro.imagetotext.all_language_camera_translator.controller.listener.OnFragment;
import com.ZalviTro.imagetotext.all_language_camera_translator.view.fragment.main.FragmentCamera;
import com.ZalviTro.imagetotext.all_language_camera_translator.view.fragment.main.FragmentDetect;

public class CameraActivity extends AppCompatActivity {

    public FragmentManager fragmentManager;
    public boolean atCameraRoot = true;
    /**
     * This field is static, so it outlives the instance; each onCreate overwrites it with a
     * callback bound to the newest activity.
     */
    public static OnFragment onFragment;

    @Override
    public void onBackPressed() {
        // With a path extra, back starts MainActivity without finishing this activity and without
        // returning to the camera screen.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("path"))) {
            startActivity(new Intent(CameraActivity.this, MainActivity.class));
        } else {
            if (atCameraRoot) {
                super.onBackPressed();
            } else {
                // No transaction is added to a back stack, so returning means replacing the
                // fragment with a new FragmentCamera and setting the flag by hand.
                returnToFragment(FragmentCamera.newInstance());
                atCameraRoot = true;
            }
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getSupportActionBar().hide();

        fragmentManager = getSupportFragmentManager();
        onFragment = new OnFragment() {
            @Override
            public void getFragment(String path) {
                replaceFragment(FragmentDetect.newInstance(path));
            }
        };

        // This runs only on first creation; after recreation the fragment manager restores the
        // fragment that was showing.
        if (savedInstanceState == null) {
            String path = getIntent().getStringExtra("path");
            if (TextUtils.isEmpty(path)) {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container, FragmentCamera.newInstance()).commit();
            } else {
                onFragment.getFragment(path);
            }
        }
    }

    public final void replaceFragment(Fragment fragment) {
        if (!isFinishing()) {
            // The flag is cleared before the commit, so back leads to the camera screen even while
            // the transition is still running.
            atCameraRoot = false;

            fragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_right, R.anim.slide_out_left)
                    .replace(R.id.container, fragment)
                    .commitAllowingStateLoss();
        }
    }

    @SuppressLint("ResourceType")
    public final void returnToFragment(Fragment fragment) {
        if (!isFinishing()) {
            fragmentManager.beginTransaction()
                    .setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right, android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                    .replace(R.id.container, fragment)
                    .commitAllowingStateLoss();
        }
    }
}
