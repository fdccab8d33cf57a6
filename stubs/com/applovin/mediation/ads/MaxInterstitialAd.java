package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

/**
 * Stand-in for the ad SDK's full-screen ad (see com.applovin.sdk.AppLovinSdk): loading makes it ready
 * at once, and showing it is over at once (displayed, then hidden), after which it is no longer ready.
 */
public final class MaxInterstitialAd {
    private final MaxAd ad = new MaxAd();
    private MaxAdListener listener;
    private boolean ready;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        ready = true;
        if (listener != null) {
            listener.onAdLoaded(ad);
        }
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        boolean shown = ready;
        ready = false;
        if (listener == null) {
            return;
        }
        if (shown) {
            listener.onAdDisplayed(ad);
            listener.onAdHidden(ad);
        } else {
            listener.onAdDisplayFailed(ad, new MaxError());
        }
    }
}
