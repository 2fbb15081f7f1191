/*
 * Stand-in for Google Mobile Ads' InitializationStatus (the ad service is not served by any
 * registry): what MobileAds.initialize reports on completion.
 */
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
