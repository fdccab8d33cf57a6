/*
 * Presses the save button of a started MainActivity twice and checks the JPEG files it writes.
 * Their size must equal the preview area and their colour must match that area's background.
 * Native graphics mode is needed so drawing and JPEG encoding give real pixels.
 */
package com.drarinix.electronmicroscope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SavePhotoTest {
    @Test
    public void saveButtonWritesThePreviewAreaAsJpegFiles() {
        MainActivity activity = CameraHost.start().get();
        RelativeLayout area = activity.getBinding().parentRl;
        area.setBackgroundColor(Color.rgb(200, 30, 30));
        // Runs queued main-thread work so the background change is applied before the click.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.saveButton).performClick();
        // Idling after the click lets any posted save work and its toast finish before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Photo saved!", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.saveButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        File[] files = activity.getExternalFilesDir(null).listFiles();
        // Two clicks must give two files, so each save needs its own file name.
        assertEquals(2, files.length);
        for (File file : files) {
            assertTrue(file.getName().endsWith(".jpg"));
            Bitmap photo = BitmapFactory.decodeFile(file.getPath());
            assertEquals(area.getWidth(), photo.getWidth());
            assertEquals(area.getHeight(), photo.getHeight());
            int pixel = photo.getPixel(2, 2);
            // JPEG is lossy, so each channel may differ by up to 8.
            assertEquals(200, Color.red(pixel), 8);
            assertEquals(30, Color.green(pixel), 8);
        }
    }
}
