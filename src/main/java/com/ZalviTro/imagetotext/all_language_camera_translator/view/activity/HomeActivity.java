/*
 * Two buttons, each starting its screen with an explicit intent. This activity stays underneath,
 * so Back from either screen returns here.
 */
package com.ZalviTro.imagetotext.all_language_camera_translator.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.ZalviTro.imagetotext.all_language_camera_translator.R;

/**
 * Launcher: opens the translation screen or the camera scan.
 */
public class HomeActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        findViewById(R.id.btnTranslate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No extras are passed, because MainActivity puts its own translation fragment in
                // place.
                startActivity(new Intent(HomeActivity.this, MainActivity.class));
            }
        });
        findViewById(R.id.btnScan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CameraActivity is started the same way, with no extras.
                startActivity(new Intent(HomeActivity.this, CameraActivity.class));
            }
        });
    }
}
