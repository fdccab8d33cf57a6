package com.applovin.mediation;

/**
 * Stand-in for the ad SDK's ad listener (see com.applovin.sdk.AppLovinSdk): the events the
 * stand-in's interstitial gives.
 */
public interface MaxAdListener {
    void onAdLoaded(MaxAd ad);

    void onAdDisplayed(MaxAd ad);

    void onAdHidden(MaxAd ad);

    void onAdDisplayFailed(MaxAd ad, MaxError error);
}
