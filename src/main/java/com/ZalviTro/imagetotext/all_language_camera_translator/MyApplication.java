/*
 * Sets up process-wide services when the application is created. These are a Remote Config
 * instance kept in a static field with developer mode tied to the build's debug flag, the Mobile
 * Ads SDK, and an AppOpenManager. The manager registers itself for lifecycle callbacks in its
 * constructor, so the unreferenced instance keeps working.
 */
package com.ZalviTro.imagetotext.all_language_camera_translator;

import android.app.Application;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public class MyApplication extends Application {
    public static FirebaseRemoteConfig mFirebaseRemoteConfig;
    public static boolean fireBaseComplete=false;
    @Override
    public void onCreate(){
        super.onCreate();
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(BuildConfig.DEBUG)
                .build();
        mFirebaseRemoteConfig.setConfigSettings(configSettings);
        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        new AppOpenManager(this);
    }


}
