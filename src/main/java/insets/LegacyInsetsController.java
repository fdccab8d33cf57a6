/*
 * Maps WindowInsetsCompat types onto the pre-API-30 View system UI flags and ORs them into the
 * decor view's current flags, so flags set earlier stay set.
 */
package insets;

import android.view.View;
import android.view.Window;

import androidx.core.view.WindowInsetsCompat;

import decor.DecorViewWrapper;
import insetscontrol.InsetsControllerCompat;

/**
 * Below API 30 the bars are hidden with the decor view's system UI flags.
 */
public class LegacyInsetsController extends InsetsControllerCompat {
    public final DecorViewWrapper decorView;

    public LegacyInsetsController(Window window, DecorViewWrapper decorView) {
        this.decorView = decorView;
    }

    @Override
    public final void hide(int types) {
        // A type with no matching flag adds nothing; if neither bar is requested the flags stay 0
        // and the view is unchanged.
        int flags = 0;
        if ((types & WindowInsetsCompat.Type.statusBars()) != 0) {
            flags |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        if ((types & WindowInsetsCompat.Type.navigationBars()) != 0) {
            flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }
        decorView.addSystemUiFlags(flags);
    }

    @Override
    public final void showTransientBarsBySwipe() {
        // With sticky immersive mode, an edge swipe shows the bars briefly and they hide again on
        // their own.
        decorView.addSystemUiFlags(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
