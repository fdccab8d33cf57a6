package com.applovin.mediation;

/**
 * Stand-in for the ad SDK's error (see com.applovin.sdk.AppLovinSdk); it holds nothing.
 */
public final class MaxError {
}
