/*
 * Keeps an interstitial ad queued for the activity: when the current ad is dismissed, or fails to
 * display, a new load starts at once, so a later show can find one ready. Loading and display
 * events need no action here.
 */
package callbacks;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.drarinix.electronmicroscope.MainActivity;

/**
 * Loads the next interstitial once one has been shown, or could not be.
 */
public final class InterstitialAdListener implements MaxAdListener {
    public final MainActivity activity;

    public InterstitialAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdLoaded(MaxAd ad) {
    }

    @Override
    public final void onAdDisplayed(MaxAd ad) {
    }

    @Override
    public final void onAdHidden(MaxAd ad) {
        activity.getInterstitialAd().loadAd();
    }

    @Override
    public final void onAdDisplayFailed(MaxAd ad, MaxError error) {
        activity.getInterstitialAd().loadAd();
    }
}
