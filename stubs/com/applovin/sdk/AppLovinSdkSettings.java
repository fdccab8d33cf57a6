package com.applovin.sdk;

/**
 * Stand-in for the ad SDK's settings (see AppLovinSdk): whether ads play muted.
 */
public final class AppLovinSdkSettings {
    private boolean muted;

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public boolean isMuted() {
        return muted;
    }
}
