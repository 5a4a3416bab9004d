/*
 * Hosts a ViewPager whose pages come from FilePagerAdapter; the page fragment, not this activity,
 * sets the picked-file result.
 */
package com.ZalviTro.imagetotext.all_language_camera_translator.view.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.ZalviTro.imagetotext.all_language_camera_translator.R;
import com.ZalviTro.imagetotext.all_language_camera_translator.controller.adapter.FilePagerAdapter;

/**
 * File browser: one page listing the device's PDF files. A picked file's Uri is the result.
 */
public class FileActivity extends AppCompatActivity {
    public ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file);
        viewPager = findViewById(R.id.viewPager);
        // The pages are fragments managed by this activity's support fragment manager, so they
        // follow its lifecycle.
        viewPager.setAdapter(new FilePagerAdapter(getSupportFragmentManager(), 1));
    }
}
