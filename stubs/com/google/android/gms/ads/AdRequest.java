/*
 * Stand-in for Google Mobile Ads' AdRequest (the ad service is not served by any registry). It
 * answers a load later on the main thread: loaded, or failed with an invalid-request error when
 * the unit id is not of the form ca-app-pub-<digits>/<digits>.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class AdRequest {
    private static final int ERROR_CODE_INVALID_REQUEST = 1;

    private AdRequest() {
    }

    static boolean accepts(String adUnitId) {
        return adUnitId != null && adUnitId.matches("ca-app-pub-\\d+/\\d+");
    }

    /** Runs settled, then tells the listener, on the main thread after this call returns. */
    void answer(final String adUnitId, final AdListener listener, final Runnable settled) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                settled.run();
                if (accepts(adUnitId)) {
                    listener.onAdLoaded();
                } else {
                    listener.onAdFailedToLoad(ERROR_CODE_INVALID_REQUEST);
                }
            }
        });
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
