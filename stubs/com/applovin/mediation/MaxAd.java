package com.applovin.mediation;

/**
 * Stand-in for the ad SDK's ad (see com.applovin.sdk.AppLovinSdk); it holds nothing.
 */
public final class MaxAd {
}
