package comparators;

import android.util.Size;

import java.util.Comparator;

/**
 * Orders sizes by area, computed as a long so that large sizes do not overflow.
 */
public final class SizeComparator implements Comparator<Size> {
    @Override
    public final int compare(Size lhs, Size rhs) {
        return Long.signum((long) lhs.getWidth() * lhs.getHeight() - (long) rhs.getWidth() * rhs.getHeight());
    }
}
