package sdkinit;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

/**
 * The ad SDK's start-up listener. The ads load on their own, so nothing waits for it.
 */
public final class SdkInitCallback implements AppLovinSdk.SdkInitializationListener {
    @Override
    public final void onSdkInitialized(AppLovinSdkConfiguration configuration) {
    }
}
