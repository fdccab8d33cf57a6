/*
 * Checks two preview-sizing pieces against fixed numbers: the static size picker in
 * InsetsControllerCompat and the measuring of AutoFitTextureView. Robolectric runs them so the
 * Android view and Size classes work on the JVM.
 */
package com.drarinix.electronmicroscope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.util.Size;
import android.view.View.MeasureSpec;

import insetscontrol.InsetsControllerCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreviewSizingTest {
    @Test
    public void chooseOptimalSizeTakesSmallestBigEnoughElseLargestSmallerElseFirst() {
        Size[] choices = {new Size(1920, 1080), new Size(1280, 720), new Size(960, 720), new Size(640, 360),
                new Size(320, 180)};
        Size wide = new Size(16, 9);
        // Among the 16:9 choices, 1920x1080 and 1280x720 are both at least 1000x500 and within the
        // 1920x1080 cap; the smaller of the two is expected.
        assertEquals(new Size(1280, 720), InsetsControllerCompat.chooseOptimalSize(choices, 1000, 500, 1920, 1080, wide));
        // With an 800x600 cap, no 16:9 choice is both big enough and within the cap, so 640x360 is
        // expected, the largest one below 1000x500.
        assertEquals(new Size(640, 360), InsetsControllerCompat.chooseOptimalSize(choices, 1000, 500, 800, 600, wide));
        // No choice is 1:1, so the first entry is expected.
        assertEquals(new Size(1920, 1080),
                InsetsControllerCompat.chooseOptimalSize(choices, 100, 100, 1920, 1080, new Size(1, 1)));
    }

    @Test
    public void textureViewFitsItsRatioInsideTheSpace() {
        AutoFitTextureView view = new AutoFitTextureView(RuntimeEnvironment.getApplication(), null);
        int width = MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY);
        view.measure(width, MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY));
        // With no ratio set, the view keeps the exact 1080x1920 it was given.
        assertEquals(new Size(1080, 1920), new Size(view.getMeasuredWidth(), view.getMeasuredHeight()));
        view.setAspectRatio(4, 3);
        view.measure(width, MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY));
        // At 4:3 the full width of 1080 needs 1080*3/4 = 810 in height, which fits in 1920.
        assertEquals(new Size(1080, 810), new Size(view.getMeasuredWidth(), view.getMeasuredHeight()));
        view.setAspectRatio(3, 4);
        view.measure(width, MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY));
        // At 3:4 the full width would need 1440 in height, more than 1000, so height rules and the
        // width becomes 1000*3/4 = 750.
        assertEquals(new Size(750, 1000), new Size(view.getMeasuredWidth(), view.getMeasuredHeight()));
        assertThrows(IllegalArgumentException.class, () -> view.setAspectRatio(-1, 3));
    }
}
