/*
 * Shows the text handed over in the "key" intent extra in an editable field and lets the user copy
 * it, send it on to MainActivity, or leave. The banner and interstitial ad unit ids are not fixed
 * here: each is read from a Firebase location by a value listener that builds and loads the ad
 * whenever the value arrives. The two Firebase references and their listeners are held in fields
 * so that onDestroy can detach them. Back, close and translate all finish this activity before
 * starting the next one, so it does not stay on the back stack.
 */
package com.ZalviTro.imagetotext.all_language_camera_translator.view.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.ZalviTro.imagetotext.all_language_camera_translator.Login_Prefrences;
import com.ZalviTro.imagetotext.all_language_camera_translator.R;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Activity_Result extends AppCompatActivity {
    public EditText sourceEditText;
    public AdView bannerAd;
    /**
     * The ad unit ids are filled from Firebase snapshots and stay null until the first
     * onDataChange.
     */
    public String bannerId,interstitialId;
    public String sourceText;
    public ImageView closeButton,translateButton,shareButton,copyButton;
    public ClipboardManager clipboardManager;
    public ClipData clipData;
    public InterstitialAd interstitialAd;
    public Firebase bannerRef,interstitialRef;
    public ValueEventListener bannerListener,interstitialListener;

    @Override
    public void onBackPressed() {
        // Finishing first and then starting HomeActivity replaces this screen instead of returning
        // to whatever launched it.
        finish();
        startActivity(new Intent(Activity_Result.this,HomeActivity.class));
    }

    public final void loadBannerAd(String bannerUrl) {
        // The Firebase client needs the Android context set before any reference is created.
        Firebase.setAndroidContext(this);
        // This listener runs again on every later change of the value until onDestroy removes it,
        // and each run adds another AdView to R.id.adView.
        bannerRef = new Firebase(bannerUrl);
        bannerListener = bannerRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The stored string becomes the ad unit id and goes straight to the new AdView.
                bannerId = dataSnapshot.getValue(String.class);
                bannerAd = new AdView(Activity_Result.this);
                bannerAd.setAdUnitId(bannerId);
                bannerAd.setAdSize(AdSize.SMART_BANNER);
                LinearLayout linear = findViewById(R.id.adView);
                linear.addView(bannerAd);
                AdRequest adRequest = new AdRequest.Builder().build();
                bannerAd.loadAd(adRequest);
            }
            @Override
            public void onCancelled(FirebaseError firebaseError) {
            }
        });
    }

    /**
     * Reads the interstitial ad unit id from the Firebase location at interstitialUrl and loads
     * an interstitial with it.
     */
    public final void loadInterstitialAd(String interstitialUrl) {
        Firebase.setAndroidContext(this);
        interstitialRef = new Firebase(interstitialUrl);
        // Each change of the value builds a new InterstitialAd and replaces the field, so
        // translateButton shows the most recent one.
        interstitialListener = interstitialRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                interstitialId = dataSnapshot.getValue(String.class);
                interstitialAd = new InterstitialAd(Activity_Result.this);
                interstitialAd.setAdUnitId(interstitialId);
                AdRequest adRequest =  new AdRequest.Builder().build();
                interstitialAd.loadAd(adRequest);
                // After the ad is closed, the same object loads a fresh request so that an ad is
                // ready for the next show.
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        AdRequest adRequest =  new AdRequest.Builder().build();
                        interstitialAd.loadAd(adRequest);
                    }
                });
            }
            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        getSupportActionBar().setTitle(getString(R.string.result));
        Login_Prefrences.init(this);
        // The text to show comes in the "key" extra; it is kept in sourceText and put into the
        // edit field further down.
        sourceText = getIntent().getStringExtra("key");
        // Both ad loads start after setContentView because the banner callback looks up
        // R.id.adView in this layout.
        loadBannerAd("https://translator-db.example/banner");
        loadInterstitialAd("https://translator-db.example/interstitial");
        sourceEditText = findViewById(R.id.etSource);
        closeButton = findViewById(R.id.close);
        translateButton = findViewById(R.id.translater);
        shareButton = findViewById(R.id.share);
        sourceEditText.setText(sourceText);
        copyButton = findViewById(R.id.bCopy);
        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                startActivity(new Intent(Activity_Result.this, MainActivity.class));
            }
        });
        translateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // interstitialAd stays null until the Firebase value first arrives. Both branches
                // save and navigate the same way; they differ only in whether show is called.
                if (interstitialAd != null) {
                    interstitialAd.show();
                    // The field's current contents, including user edits, are written under the
                    // "text" key through Login_Prefrences before leaving.
                    Login_Prefrences.write("text",sourceEditText.getText().toString());
                    finish();
                    startActivity(new Intent(Activity_Result.this,MainActivity.class));

                } else {
                    Login_Prefrences.write("text",sourceEditText.getText().toString());
                    finish();
                    startActivity(new Intent(Activity_Result.this,MainActivity.class));
                }

            }
        });
        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String copiedText = sourceEditText.getText().toString();
                // The clip gets the label "text" and the field's current contents as plain text.
                clipData = ClipData.newPlainText("text",copiedText);
                clipboardManager.setPrimaryClip(clipData);
                Toast.makeText(getApplicationContext(),"Text Copied",Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing both listeners stops later Firebase changes from building ads for this
        // destroyed activity; this relies on onCreate having set both references.
        bannerRef.removeEventListener(bannerListener);
        interstitialRef.removeEventListener(interstitialListener);
    }
}
