/*
 * Receives the camera2 device's lifecycle events and connects an opened device to MainActivity's
 * preview. On open it stores the device on the activity and builds a preview request aimed at a
 * Surface over the TextureView's SurfaceTexture. It then asks for a capture session on the
 * activity's background handler; once that session is configured, the session and the built
 * request are stored on the activity and the request is repeated. Disconnection and errors both
 * close the device and set the activity's device to null, and every callback gives back the
 * open/close lock's permit before anything else.
 */
package callbacks;

import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.util.Log;
import android.util.Size;
import android.view.Surface;

import com.drarinix.electronmicroscope.MainActivity;

import java.util.Collections;

/**
 * Keeps the opened camera and starts its preview in the TextureView: a repeating preview request on
 * a new capture session. Each outcome gives back the permit that openCamera took.
 */
public final class CameraStateCallback extends CameraDevice.StateCallback {
    /**
     * The activity whose camera state, binding and background handler these callbacks all read and
     * write.
     */
    public final MainActivity activity;

    public CameraStateCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onOpened(CameraDevice camera) {
        // Released before the try, so the permit is back even when building the preview below
        // throws.
        activity.getCameraOpenCloseLock().release();
        activity.setCameraDevice(camera);
        try {
            SurfaceTexture texture = activity.getBinding().textureView.getSurfaceTexture();
            Size previewSize = activity.getPreviewSize();
            // Sizes the texture's buffers to the preview size the activity chose, not to the
            // view's own size.
            texture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
            Surface surface = new Surface(texture);
            CaptureRequest.Builder builder = camera.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            builder.addTarget(surface);
            // Kept on the activity so zoom and flash changes can edit this same builder and
            // rebuild the repeating request from it.
            activity.setPreviewRequestBuilder(builder);
            // The session gets this single surface as its only output, matching the one target
            // added to the builder.
            camera.createCaptureSession(Collections.singletonList(surface), new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(CameraCaptureSession session) {
                    // The camera may have been closed in the meantime.
                    if (activity.getCameraDevice() == null) {
                        return;
                    }
                    // Stored before the request starts repeating, so the zoom listener finds a
                    // session to send its cropped request to.
                    activity.setCaptureSession(session);
                    try {
                        CaptureRequest request = builder.build();
                        activity.setPreviewRequest(request);
                        // No capture callback is passed; the request repeats until it is replaced
                        // or the session ends.
                        session.setRepeatingRequest(request, null, activity.getBackgroundHandler());
                    } catch (CameraAccessException e) {
                        Log.e(MainActivity.TAG, e.toString());
                    }
                }

                @Override
                public void onConfigureFailed(CameraCaptureSession session) {
                    // Nothing is stored, so the capture session stays null and the zoom listener
                    // returns early without sending a request.
                    Log.e(MainActivity.TAG, "Preview session configuration failed");
                }
            }, activity.getBackgroundHandler());
        } catch (CameraAccessException e) {
            Log.e(MainActivity.TAG, e.toString());
        }
    }

    @Override
    public final void onDisconnected(CameraDevice camera) {
        activity.getCameraOpenCloseLock().release();
        // Closing clears the device on the activity too, so the null check in onConfigured drops
        // any session that arrives after this.
        camera.close();
        activity.setCameraDevice(null);
    }

    @Override
    public final void onError(CameraDevice camera, int error) {
        // Every error code takes the same path as a disconnection; the code itself is not
        // inspected.
        onDisconnected(camera);
    }
}
