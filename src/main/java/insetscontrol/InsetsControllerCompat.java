package insetscontrol;

import android.util.Size;

import comparators.SizeComparator;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Hides the system bars on every API level. The types are WindowInsetsCompat.Type's bits.
 */
public abstract class InsetsControllerCompat {
    public abstract void hide(int types);

    // The bars come back for a moment on a swipe from the edge
    public abstract void showTransientBarsBySwipe();

    /**
     * Of the choices within maxWidth x maxHeight that have aspectRatio's aspect, the smallest that is
     * at least width x height; else the largest of the smaller ones; else the first choice.
     */
    public static Size chooseOptimalSize(Size[] choices, int width, int height, int maxWidth, int maxHeight,
            Size aspectRatio) {
        ArrayList<Size> bigEnough = new ArrayList<>();
        ArrayList<Size> notBigEnough = new ArrayList<>();
        int ratioWidth = aspectRatio.getWidth();
        int ratioHeight = aspectRatio.getHeight();
        for (Size option : choices) {
            if (option.getWidth() <= maxWidth && option.getHeight() <= maxHeight
                    && option.getHeight() == option.getWidth() * ratioHeight / ratioWidth) {
                if (option.getWidth() >= width && option.getHeight() >= height) {
                    bigEnough.add(option);
                } else {
                    notBigEnough.add(option);
                }
            }
        }
        if (!bigEnough.isEmpty()) {
            return Collections.min(bigEnough, new SizeComparator());
        } else if (!notBigEnough.isEmpty()) {
            return Collections.max(notBigEnough, new SizeComparator());
        }
        return choices[0];
    }
}
