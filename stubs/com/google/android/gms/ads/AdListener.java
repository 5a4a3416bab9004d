// Stand-in for Google Mobile Ads: ad event listener with empty callbacks.
package com.google.android.gms.ads;

/**
 * The library's AdListener also offers onAdLoaded, onAdOpened and onAdClicked; this stub defines
 * only these two.
 */
public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
