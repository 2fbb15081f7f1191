/*
 * Creates an adaptive banner with the Google Mobile Ads library, pins it to the top or bottom
 * centre of the activity window and starts loading it, all on the UI thread. The banner stays
 * hidden until show is called after a load, and show and close do nothing before the listener has
 * set adload. Listener events go to an optional callback given through setCallbackInterface. The
 * superclass constructor runs first, so testModeFlag is ready when the unit id is chosen.
 */
package game.syronor.kemcoadmob;

import android.app.Activity;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class syronorAdMobBanner extends syronorAdMobInit {
    private static final String ADMOB_BANNER_TESTCODE = "ca-app-pub-3940256099942544/6300978111";

    public static final int TOP = 0;
    public static final int BOTTOM = 1;

    private Activity activity;
    private String adId;
    private int point;

    private syronorAdMobCallbackInterface callbackInterface;
    private AdView adView = null;

    /**
     * volatile because the listener sets it while show, close and isAdload read it from the
     * caller's thread.
     */
    private volatile boolean adload;

    public syronorAdMobBanner(Activity activity, String adId) {
        super(activity);
        InitStart(activity, adId, TOP);
    }

    public syronorAdMobBanner(Activity activity, String adId, int point) {
        super(activity);
        InitStart(activity, adId, point);
    }

    private void InitStart(Activity activity, String adId, int point) {
        this.activity = activity;
        this.adId = adId;
        this.adload = false;
        this.point = point;
        // A null or empty id skips creation and leaves adView null, so isAdShow then reports
        // false.
        if (this.adId != null && !this.adId.equals("")) {
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adView = new AdView(activity);
                    adView.setBackgroundColor(Color.TRANSPARENT);
                    // Must follow the adView assignment, since setUnitId writes straight to
                    // adView.
                    setUnitId(adId);
                    adView.setVisibility(View.GONE);

                    FrameLayout.LayoutParams layoutparams = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    // BOTTOM gives CENTER|BOTTOM; any other value, including an unknown one, gives
                    // CENTER|TOP.
                    layoutparams.gravity = (Gravity.CENTER)
                            | (point == syronorAdMobBanner.BOTTOM ? Gravity.BOTTOM : Gravity.TOP);
                    activity.getWindow().addContentView(adView, layoutparams);

                    AdSize adSize = getAdSize();
                    adView.setAdSize(adSize);
                    adView.setAdListener(adListener);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    adView.loadAd(adRequest);
                }
            });
        }
    }

    private AdSize getAdSize() {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        // Converts pixels to dp: 1080 pixels at density 3.0 gives 360, from which the SDK picks a
        // banner height for the current orientation.
        int adWidth = (int) (outMetrics.widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    public void setUnitId(String id) {
        if (testModeFlag()) {
            adView.setAdUnitId(ADMOB_BANNER_TESTCODE);
        } else {
            adView.setAdUnitId(id);
        }
    }

    public void setCallbackInterface(syronorAdMobCallbackInterface callbackInterface) {
        this.callbackInterface = callbackInterface;
    }

    public boolean isAdload() {
        return adload;
    }

    public boolean isAdShow() {
        return adView != null && adView.getVisibility() == View.VISIBLE;
    }

    public void show() {
        // Checked on the caller's thread before posting, so a call made before onAdLoaded is
        // dropped, not queued.
        if (adload) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adView.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    public void close() {
        if (adload) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adView.setVisibility(View.GONE);
                }
            });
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
            AdError(i);
        }

        @Override
        public void onAdOpened() {
            if (callbackInterface != null) callbackInterface.adOpen();
        }

        @Override
        public void onAdClicked() {
        }

        // Clicks reach the callback when the ad leaves the app, not through onAdClicked, which
        // does nothing.
        @Override
        public void onAdLeftApplication() {
            if (callbackInterface != null) callbackInterface.adClick();
        }

        @Override
        public void onAdClosed() {
            if (callbackInterface != null) callbackInterface.adClose();
        }
    };
}
