/*
 * Hides the system bars from API 30 on by forwarding each call to the platform
 * WindowInsetsController. Swipe behaviour is set as the controller's system-bar behaviour, so
 * hidden bars come back briefly on an edge swipe.
 */
package insets;

import android.view.Window;
import android.view.WindowInsetsController;

import decor.DecorViewWrapper;
import insetscontrol.InsetsControllerCompat;

/**
 * From API 30 the platform's controller hides the bars; its type bits are WindowInsetsCompat's.
 */
public final class Api30InsetsController extends InsetsControllerCompat {
    public final WindowInsetsController controller;
    public Window window;

    public Api30InsetsController(WindowInsetsController controller, DecorViewWrapper decorView) {
        this.controller = controller;
    }

    @Override
    public final void hide(int types) {
        controller.hide(types);
    }

    @Override
    public final void showTransientBarsBySwipe() {
        controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }
}
