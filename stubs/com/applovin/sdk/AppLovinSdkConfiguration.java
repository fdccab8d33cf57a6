package com.applovin.sdk;

/**
 * Stand-in for what the ad SDK hands its start-up listener (see AppLovinSdk); it holds nothing.
 */
public final class AppLovinSdkConfiguration {
}
