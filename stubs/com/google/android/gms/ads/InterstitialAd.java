/*
 * Stand-in for Google Mobile Ads' InterstitialAd (the ad service is not served by any registry).
 * show() covers the activity with a plain full-window view; a tap on it is a click (clicked, left
 * the app), after which the ad closes.
 */
package com.google.android.gms.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

public class InterstitialAd {
    private final Context context;
    private String adUnitId;
    private AdListener adListener = new AdListener() {
    };
    private boolean loading;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(AdRequest adRequest) {
        loading = true;
        final String unitId = adUnitId;
        adRequest.answer(unitId, adListener, new Runnable() {
            @Override
            public void run() {
                loading = false;
                loaded = AdRequest.accepts(unitId);
            }
        });
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        final View ad = new View(context);
        ad.setBackgroundColor(Color.rgb(40, 60, 150));
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adListener.onAdClicked();
                adListener.onAdLeftApplication();
                ((ViewGroup) ad.getParent()).removeView(ad);
                adListener.onAdClosed();
            }
        });
        ((Activity) context).addContentView(ad, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adListener.onAdOpened();
    }
}
