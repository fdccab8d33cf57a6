/*
 * Test fixture that lets Robolectric tests start MainActivity with a working camera pipeline. It
 * registers two cameras in the shadow camera manager and grants the runtime permissions. It then
 * starts the activity and hands its TextureView a surface by calling the view's listener directly.
 * Both cameras share stream sizes, active array and digital zoom, but differ in facing, and only
 * the back one's flash is set by the caller. Tests call addCameras and grantPermissions before
 * start, because the camera is opened as soon as the surface arrives; idle flushes the work that
 * camera callbacks post.
 */
package com.drarinix.electronmicroscope;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.util.Size;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

/**
 * Does the host's part in starting the camera screen: a front and a back camera in Robolectric's
 * camera manager, the permissions, the activity's start and the preview's surface.
 */
final class CameraHost {
    /**
     * Active array of 4000 x 3000 given to both cameras; the zoom tests compute their expected
     * crop rectangles from it.
     */
    static final Rect ACTIVE_ARRAY = new Rect(0, 0, 4000, 3000);

    static void addCameras(boolean backFlash) {
        CameraManager manager = RuntimeEnvironment.getApplication().getSystemService(CameraManager.class);
        // Id 0 is the front camera and id 1 the back one, whose flash the caller chooses; the
        // front camera always has a flash.
        shadowOf(manager).addCamera("0", camera(CameraCharacteristics.LENS_FACING_FRONT, true));
        shadowOf(manager).addCamera("1", camera(CameraCharacteristics.LENS_FACING_BACK, backFlash));
    }

    private static CameraCharacteristics camera(int facing, boolean flash) {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = Shadow.extract(characteristics);
        shadow.set(CameraCharacteristics.LENS_FACING, facing);
        // Of the preview sizes, 640 x 480 and 320 x 240 are 4:3 and 1920 x 1080 is not, which fits
        // the 4:3 view shape one test checks.
        shadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(new Size(1920, 1080)).addOutputSize(new Size(640, 480))
                .addOutputSize(new Size(320, 240)).addOutputSize(0x21, new Size(4000, 3000)).build());
        shadow.set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, ACTIVE_ARRAY);
        // A maximum digital zoom of 4 is what the zoom bar reaches at full progress, shown as 4x.
        shadow.set(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM, 4f);
        shadow.set(CameraCharacteristics.FLASH_INFO_AVAILABLE, flash);
        return characteristics;
    }

    static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    // Starts the activity and gives the TextureView its surface, as the display would
    static ActivityController<MainActivity> start() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Focus is delivered as on a device, so the activity's focus handling runs before tests
        // read the window state.
        controller.windowFocusChanged(true);
        MainActivity activity = controller.get();
        AutoFitTextureView textureView = activity.getBinding().textureView;
        SurfaceTexture texture = new SurfaceTexture(0);
        textureView.setSurfaceTexture(texture);
        // Calling the listener directly is what starts the camera open, with the view's current
        // width and height.
        textureView.getSurfaceTextureListener()
                .onSurfaceTextureAvailable(texture, textureView.getWidth(), textureView.getHeight());
        // Lets the open, session and repeating-request callbacks run before the caller inspects
        // the activity.
        idle(activity);
        return controller;
    }

    // Runs what the camera's thread and the main thread have queued
    static void idle(MainActivity activity) {
        // Several passes, since work run on one looper can post more work to the other.
        for (int i = 0; i < 3; i++) {
            // The handler is null when no background thread is running, for instance after pause.
            if (activity.getBackgroundHandler() != null) {
                shadowOf(activity.getBackgroundHandler().getLooper()).idle();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
