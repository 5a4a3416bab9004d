/*
 * Shows a full-screen app-open ad when the whole process comes to the foreground, and keeps one
 * loaded ad ready for the next time. The constructor registers for two kinds of callbacks.
 * Per-activity callbacks track the activity to show the ad on. Process lifecycle events subscribe,
 * on ON_START, to a Firebase value holding the ad unit id and then try to show the ad. fetchAd
 * loads with whatever adUnitId holds at that moment, and the load callback stores the ad and its
 * load time. isAdAvailable treats an ad older than four hours as missing, and dismissing a shown
 * ad clears it and starts a new load.
 */
package com.ZalviTro.imagetotext.all_language_camera_translator;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.firebase.client.Firebase;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    /**
     * Holds the ad between load and show; it is null until a load succeeds and becomes null again
     * after the ad is dismissed.
     */
    public AppOpenAd appOpenAd = null;
    /**
     * Static, so one flag covers every instance; it turns true only once the ad is actually on
     * screen and false on dismissal, which blocks a second show on top of the first.
     */
    public static boolean isShowingAd = false;
    public Activity currentActivity;
    /**
     * Epoch milliseconds of the last successful load; while it is 0, wasLoadedWithinHours measures
     * against the epoch.
     */
    public long loadTime = 0;
    public final MyApplication application;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    /**
     * Replaced by the Firebase listener on each data change; fetchAd passes whatever this holds
     * when it is called.
     */
    public static String adUnitId = "";
    public Firebase adUnitRef;
    public com.firebase.client.ValueEventListener adUnitListener;

    /**
     * Registering in the constructor means creating the object is enough to make it active;
     * MyApplication does exactly that in onCreate.
     */
    public AppOpenManager(MyApplication application) {
        this.application = application;
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * Skips loading only while isAdAvailable is true; a failed load is ignored, leaving appOpenAd
     * null so the next showAdIfAvailable tries again.
     */
    public void fetchAd() {

        if (isAdAvailable()) {
            return;
        }

        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAppOpenAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                        loadTime = (new Date()).getTime();
                    }

                    @Override
                    public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {

                    }
                };
        AdRequest request = buildAdRequest();
        AppOpenAd.load(
                application, adUnitId, request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }



    /**
     * True only when an ad is held and it was loaded less than four hours ago.
     */
    public boolean isAdAvailable() {
        return appOpenAd != null && wasLoadedWithinHours(4);
    }

    /**
     * Each call builds a new reference and listener and overwrites both fields, so onStop removes
     * the most recently added listener.
     */
    public final void observeAdUnitId(String url) {
        Firebase.setAndroidContext(application);
        adUnitRef = new Firebase(url);
        // Added on each ON_START and removed again on ON_STOP.
        adUnitListener = adUnitRef.addValueEventListener(new com.firebase.client.ValueEventListener() {
            @Override
            public void onDataChange(com.firebase.client.DataSnapshot dataSnapshot) {
                adUnitId = dataSnapshot.getValue(String.class);
            }

            @Override
            public void onCancelled(com.firebase.client.FirebaseError firebaseError) {

            }
        });
    }

    public final AdRequest buildAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Example: with loadTime 0 ms and now 10,800,000 ms, three hours have passed and 10,800,000 <
     * 14,400,000 gives true; at exactly four hours the strict comparison gives false.
     */
    public final boolean wasLoadedWithinHours(long numHours) {
        long dateDifference = (new Date()).getTime() - loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Cleared when any activity is destroyed, even one other than the current; it is set again
        // by the next start or resume.
        currentActivity = null;
    }

    /**
     * Fires when the process as a whole moves to the foreground, not for each activity. The id
     * subscription starts first, but its value may arrive later, so this show attempt, or its
     * fallback load, uses the id already held.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        observeAdUnitId("https://sample-project.example/app_open");
        showAdIfAvailable();
        Log.d("AppOpenManager", "onStart");
    }

    /**
     * Pairs with onStart so the Firebase listener lives only while the app is in the foreground.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        adUnitRef.removeEventListener(adUnitListener);
    }

    /**
     * Shows the held ad when it is fresh and none is on screen; otherwise starts a load so an ad
     * may be ready at the next start.
     */
    public void showAdIfAvailable() {

        if (!isShowingAd && isAdAvailable()) {
            Log.d("AppOpenManager", "Will show ad.");
            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // The ad must be cleared before fetchAd, which returns early while
                            // isAdAvailable would still be true.
                            appOpenAd = null;
                            isShowingAd = false;
                            fetchAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Set here rather than when show is called, so the flag stays false if
                            // the ad never appears.
                            isShowingAd = true;
                        }
                    };
            appOpenAd.show(currentActivity, fullScreenContentCallback);

        } else {
            Log.d("AppOpenManager", "Can not show ad.");
            fetchAd();
        }
    }
}
