/*
 * Loads a Google Mobile Ads interstitial on the UI thread and requests a new one whenever it is
 * missing, checked or closed. adload turns true in onAdLoaded and back to false on close, and
 * isAdload posts a load while it is false, so polling it keeps a request going. show displays the
 * ad only when the SDK reports it loaded and otherwise asks for one. Listener events go to an
 * optional callback.
 */
package game.syronor.kemcoadmob;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class syronorAdMobInterstitial extends syronorAdMobInit {
    private static final String ADMOB_INTERSTITIAL_TESTCODE = "ca-app-pub-3940256099942544/1033173712";

    private Activity activity;
    private String adId;

    private syronorAdMobCallbackInterface callbackInterface;
    private InterstitialAd interstitialad = null;

    /**
     * volatile since the listener sets it while isAdload reads it from the caller's thread.
     */
    private volatile boolean adload;

    public syronorAdMobInterstitial(Activity activity, String adId) {
        super(activity);
        this.activity = activity;
        this.adId = adId;
        this.adload = false;
        if (this.adId != null && !this.adId.equals("")) {
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    interstitialad = new InterstitialAd(activity);
                    interstitialad.setAdListener(adListener);
                    setUnitId(adId);
                    interstitialad.setAdListener(adListener);
                    AdReloaded();
                }
            });
        }
    }

    public void setUnitId(String id) {
        if (testModeFlag()) {
            interstitialad.setAdUnitId(ADMOB_INTERSTITIAL_TESTCODE);
        } else {
            interstitialad.setAdUnitId(id);
        }
    }

    public void setCallbackInterface(syronorAdMobCallbackInterface callbackInterface) {
        this.callbackInterface = callbackInterface;
    }

    /**
     * Returns the current value at once; the posted reload can only change the answer on a later
     * call.
     */
    public boolean isAdload() {
        if (!adload) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AdReloaded();
                }
            });
        }
        return adload;
    }

    public void show() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (interstitialad != null) {
                    if (interstitialad.isLoaded()) {
                        interstitialad.show();
                    } else {
                        AdReloaded();
                    }
                }
            }
        });
    }

    private void AdReloaded() {
        // Skips the request while an ad is loaded or loading, so calls from isAdload, show and
        // onAdClosed send at most one request at a time.
        if (interstitialad != null && !interstitialad.isLoaded() && !interstitialad.isLoading()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialad.loadAd(adRequest);
        }
    }

    private void AdError(int i) {
        if (callbackInterface != null) callbackInterface.adError(i);
    }

    private AdListener adListener = new AdListener() {
        @Override
        public void onAdLoaded() {
            adload = true;
            if (callbackInterface != null) callbackInterface.adLoad();
        }

        @Override
        public void onAdFailedToLoad(int i) {
            // adload stays false after a failure, so the next isAdload or show call tries again.
            AdError(i);
        }

        @Override
        public void onAdOpened() {
            if (callbackInterface != null) callbackInterface.adOpen();
        }

        @Override
        public void onAdClicked() {
        }

        @Override
        public void onAdLeftApplication() {
            if (callbackInterface != null) callbackInterface.adClick();
        }

        @Override
        public void onAdClosed() {
            // Cleared before reloading so isAdload reports false until the next ad arrives.
            adload = false;
            AdReloaded();
            if (callbackInterface != null) callbackInterface.adClose();
        }
    };
}
