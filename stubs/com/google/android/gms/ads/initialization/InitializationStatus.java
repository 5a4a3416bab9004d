// Stand-in for Google Mobile Ads: the status passed when start-up completes. Carries nothing.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
