/*
 * Robolectric tests of the camera screen, set up through CameraHost. They cover full-screen
 * insets, permission requests, which camera opens and how pause tears it down, a manager that
 * refuses to open, the zoom crop arithmetic, the torch, the pacing of interstitials and the
 * gallery button. Each test clicks real views and then reads MainActivity's getters or Robolectric
 * shadows, so the tests depend on the activity exposing its camera state, binding and ad. Tests
 * that need a camera must add cameras and grant permissions before CameraHost.start.
 */
package com.drarinix.electronmicroscope;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.os.Handler;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

import callbacks.InterstitialAdListener;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.drarinix.electronmicroscope.gallery.ImagePager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCameraManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The usual setup in the order it needs: cameras and permissions first, because start opens
     * the camera at once.
     */
    private MainActivity startWithCamera(boolean flash) {
        CameraHost.addCameras(flash);
        CameraHost.grantPermissions();
        return CameraHost.start().get();
    }

    @Test
    public void opensFullScreenWithZoomBarAndAds() {
        // No cameras or permissions are set up; only window, view and ad state are checked.
        ActivityController<MainActivity> controller = CameraHost.start();
        MainActivity activity = controller.get();
        WindowInsetsController insets = activity.getWindow().getInsetsController();
        assertEquals(0, insets.getRequestedVisibleTypes() & 7);
        assertEquals(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE, insets.getSystemBarsBehavior());
        // Showing the bars and then regaining focus must hide them again, so the screen returns to
        // full screen after an interruption.
        insets.show(WindowInsets.Type.systemBars());
        controller.windowFocusChanged(true);
        assertEquals(0, insets.getRequestedVisibleTypes() & 7);
        // Five steps from zoom 1 to the maximum; the zoom test shows each step adding 0.6x when
        // that maximum is 4.
        assertEquals(5, activity.getBinding().zoomSeekBar.getMax());
        assertEquals("1x", activity.getBinding().zoomLevelText.getText().toString());
        // The interstitial is loaded during start, with no camera involved.
        assertTrue(activity.getInterstitialAd().isReady());
    }

    @Test
    public void asksForTheMissingPermissionsInsteadOfOpening() {
        CameraHost.addCameras(true);
        MainActivity activity = CameraHost.start().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Both permissions are requested together, in this order, and the activity holds no camera
        // device meanwhile.
        assertArrayEquals(new String[] {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                request.requestedPermissions);
        assertNull(activity.getCameraDevice());
    }

    @Test
    public void previewRunsOnTheBackCameraUntilPaused() {
        CameraHost.addCameras(true);
        CameraHost.grantPermissions();
        ActivityController<MainActivity> controller = CameraHost.start();
        MainActivity activity = controller.get();
        // Id 1 is the back camera in CameraHost, so the back camera is picked over the front one.
        assertEquals("1", activity.getCameraDevice().getId());
        assertTrue(activity.getPreviewRequest() != null && activity.getCaptureSession() != null);
        AutoFitTextureView textureView = activity.getBinding().textureView;
        // The view takes the preview's shape: its height is 4/3 of its width, within one pixel for
        // rounding.
        assertEquals(textureView.getMeasuredWidth() * 4 / 3, textureView.getMeasuredHeight(), 1);
        // Pausing must close the device, drop the session and stop the background thread.
        controller.pause();
        assertNull(activity.getCameraDevice());
        assertNull(activity.getCaptureSession());
        assertNull(activity.getBackgroundThread());
    }

    // A camera manager whose cameras are disabled, as by a device policy
    @Implements(CameraManager.class)
    public static class DisabledCameraManager extends ShadowCameraManager {
        @Implementation
        protected void openCamera(String id, CameraDevice.StateCallback callback, Handler handler)
                throws CameraAccessException {
            // Every open is refused with the disabled-camera reason, as if a device policy forbade
            // it.
            throw new CameraAccessException(CameraAccessException.CAMERA_DISABLED);
        }
    }

    @Test
    @Config(shadows = DisabledCameraManager.class)
    public void noCameraToOpenLeavesTheScreenRunningAndPausable() {
        CameraHost.grantPermissions();
        ActivityController<MainActivity> controller = CameraHost.start();
        MainActivity activity = controller.get();
        assertNull(activity.getCameraDevice());
        controller.pause();
        CameraHost.addCameras(true);
        controller.resume();
        assertNull(activity.getCameraDevice());
        // Cameras added after the failed start still cannot be opened, and the open/close lock
        // must be back at its single permit after the refused opens.
        assertEquals(1, activity.getCameraOpenCloseLock().availablePermits());
        controller.pause();
    }

    @Test
    public void zoomButtonsCropTheCentreAndStayInRange() {
        MainActivity activity = startWithCamera(true);
        activity.findViewById(R.id.zoomUpButton).performClick();
        assertEquals(1, activity.getBinding().zoomSeekBar.getProgress());
        assertEquals("1.6x", activity.getBinding().zoomLevelText.getText().toString());
        // One step up gives zoom 1 + (4 - 1) x 1 / 5 = 1.6; the half-sizes are 4000 / 3.2 = 1250
        // and 3000 / 3.2 = 937.5, truncated to 937, around the centre (2000, 1500), giving 750,
        // 563, 3250, 2437.
        assertEquals(new Rect(750, 563, 3250, 2437),
                activity.getPreviewRequestBuilder().get(CaptureRequest.SCALER_CROP_REGION));
        // Two steps down from progress 1 must stop at 0; zoom 1 gives half-sizes 2000 and 1500, a
        // crop equal to the whole active array.
        activity.findViewById(R.id.zoomDownButton).performClick();
        activity.findViewById(R.id.zoomDownButton).performClick();
        assertEquals(0, activity.getBinding().zoomSeekBar.getProgress());
        assertEquals("1x", activity.getBinding().zoomLevelText.getText().toString());
        assertEquals(CameraHost.ACTIVE_ARRAY, activity.getPreviewRequestBuilder().get(CaptureRequest.SCALER_CROP_REGION));
        // Six steps up from 0 go past the maximum of 5, which must hold there; 1 + 3 x 5 / 5 = 4
        // is shown as 4x.
        for (int i = 0; i < 6; i++) {
            activity.findViewById(R.id.zoomUpButton).performClick();
        }
        assertEquals(5, activity.getBinding().zoomSeekBar.getProgress());
        assertEquals("4x", activity.getBinding().zoomLevelText.getText().toString());
    }

    @Test
    public void flashButtonTurnsTheTorchOnAndOff() {
        MainActivity activity = startWithCamera(true);
        // The torch is set on the preview request's builder, and the button's icon follows the
        // state.
        activity.findViewById(R.id.flashButton).performClick();
        assertEquals(CameraMetadata.FLASH_MODE_TORCH,
                (int) activity.getPreviewRequestBuilder().get(CaptureRequest.FLASH_MODE));
        assertEquals(R.drawable.outline_flash_on_24,
                shadowOf(activity.getBinding().flashButton.getDrawable()).getCreatedFromResId());
        activity.findViewById(R.id.flashButton).performClick();
        assertEquals(CameraMetadata.FLASH_MODE_OFF,
                (int) activity.getPreviewRequestBuilder().get(CaptureRequest.FLASH_MODE));
        assertEquals(R.drawable.outline_flash_off_24,
                shadowOf(activity.getBinding().flashButton.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void flashButtonDoesNothingWithoutAFlash() {
        MainActivity activity = startWithCamera(false);
        // With no flash on the back camera, a click leaves the request without a flash mode and
        // the flash state off.
        activity.findViewById(R.id.flashButton).performClick();
        assertNull(activity.getPreviewRequestBuilder().get(CaptureRequest.FLASH_MODE));
        assertFalse(activity.getFlashOn());
    }

    @Test
    public void everyThirdCountedActionShowsAReadyInterstitial() throws Exception {
        MainActivity activity = startWithCamera(true);
        // A one-element array, so the anonymous listener can change the count.
        int[] shown = {0};
        InterstitialAdListener appListener = new InterstitialAdListener(activity);
        // Wraps the app's listener so its reloads still happen while displays are counted here.
        activity.getInterstitialAd().setListener(new MaxAdListener() {
            public void onAdLoaded(MaxAd ad) {
                appListener.onAdLoaded(ad);
            }

            public void onAdDisplayed(MaxAd ad) {
                shown[0]++;
            }

            public void onAdHidden(MaxAd ad) {
                appListener.onAdHidden(ad);
            }

            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                appListener.onAdDisplayFailed(ad, error);
            }
        });
        // The first two zoom steps show nothing; the third counted action shows the ad.
        activity.findViewById(R.id.zoomUpButton).performClick();
        activity.findViewById(R.id.zoomUpButton).performClick();
        assertEquals(0, shown[0]);
        activity.findViewById(R.id.zoomUpButton).performClick();
        assertEquals(1, shown[0]);
        // The ad is ready again for the next turn.
        assertTrue(activity.getInterstitialAd().isReady());
        // Flash on does not count, flash off does: three offs make the next turn.
        for (int i = 0; i < 5; i++) {
            activity.findViewById(R.id.flashButton).performClick();
        }
        assertEquals(1, shown[0]);
        // The five clicks went on, off, on, off, on, so this sixth click is the third off and
        // shows the ad.
        activity.findViewById(R.id.flashButton).performClick();
        assertEquals(2, shown[0]);
        // With no saved photo the gallery click shows no ad; once a photo exists, the next gallery
        // click shows one.
        activity.findViewById(R.id.galleryButton).performClick();
        assertEquals(2, shown[0]);
        // Only the file's presence matters; it stays empty.
        assertTrue(new File(activity.getExternalFilesDir(null), "IMG_1.jpg").createNewFile());
        activity.findViewById(R.id.galleryButton).performClick();
        assertEquals(3, shown[0]);
    }

    @Test
    public void galleryButtonOpensTheSavedPhotos() throws Exception {
        MainActivity activity = CameraHost.start().get();
        activity.findViewById(R.id.galleryButton).performClick();
        // With nothing saved, the click only shows this toast.
        assertEquals("Nothing to show!", ShadowToast.getTextOfLatestToast());
        File folder = activity.getExternalFilesDir(null);
        HashSet<String> saved = new HashSet<>();
        for (String name : new String[] {"IMG_1.jpg", "IMG_2.jpg", "IMG_3.jpg"}) {
            File file = new File(folder, name);
            assertTrue(file.createNewFile());
            saved.add(file.getAbsolutePath());
        }
        activity.findViewById(R.id.galleryButton).performClick();
        // The paths reach ImagePager as a string list extra named paths.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImagePager.class.getName(), started.getComponent().getClassName());
        ArrayList<String> paths = started.getStringArrayListExtra("paths");
        // The order of the listing is not checked, only the set of absolute paths and, through the
        // size, that none is duplicated.
        assertEquals(saved, new HashSet<>(paths));
        assertEquals(3, paths.size());
    }
}
