package insets;

import android.view.Window;

import decor.DecorViewWrapper;

/**
 * API 26 to 29: hiding the bars and their swipe behaviour work as below API 26.
 */
public final class Api26InsetsController extends LegacyInsetsController {
    public Api26InsetsController(Window window, DecorViewWrapper decorView) {
        super(window, decorView);
    }
}
