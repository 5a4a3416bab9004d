/*
 * Places the translation fragment in R.id.container and swaps the history list in when asked.
 */
package com.ZalviTro.imagetotext.all_language_camera_translator.view.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.ZalviTro.imagetotext.all_language_camera_translator.R;
import com.ZalviTro.imagetotext.all_language_camera_translator.view.fragment.main.HistoryFragment;
import com.ZalviTro.imagetotext.all_language_camera_translator.view.fragment.main.SimpleTransFragment;

/**
 * Shows the translation screen; the History button puts the saved translations over it, and Back
 * returns.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // On recreation the fragment manager restores the fragment already in the container, and
        // replacing it again would drop that restored state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, SimpleTransFragment.getInstance("")).commit();
        }
        findViewById(R.id.btnHistory).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // addToBackStack lets Back undo this transaction, which removes HistoryFragment
                // and brings the translation fragment back.
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container, new HistoryFragment()).addToBackStack(null).commit();
            }
        });
    }
}
