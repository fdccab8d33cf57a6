package decor;

import android.view.View;

/**
 * The window's decor view, whose system UI flags hide the bars below API 30.
 */
public final class DecorViewWrapper {
    public final View view;

    public DecorViewWrapper(View view) {
        this.view = view;
    }

    public final void addSystemUiFlags(int flags) {
        view.setSystemUiVisibility(view.getSystemUiVisibility() | flags);
    }
}
