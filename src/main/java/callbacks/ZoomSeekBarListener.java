package callbacks;

import android.graphics.Rect;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.util.Log;
import android.widget.SeekBar;

import com.drarinix.electronmicroscope.MainActivity;

import java.text.DecimalFormat;

/**
 * Turns the seek bar's progress, 0 to maxZoomProgress, into a digital zoom from minZoom to
 * maxDigitalZoom: the preview is cropped to the centred part of the active array that the zoom shows.
 */
public final class ZoomSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final MainActivity activity;

    public ZoomSeekBarListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!activity.getCanZoom()) {
            return;
        }
        float minZoom = activity.getMinZoom();
        float zoom = minZoom + (activity.getMaxDigitalZoom() - minZoom) * progress / activity.getMaxZoomProgress();
        activity.setZoomLevel(zoom);
        // 1 shows as "1x", 1.8 as "1.8x"
        activity.getBinding().zoomLevelText.setText(new DecimalFormat("0.#").format(zoom) + "x");
        CameraCaptureSession session = activity.getCaptureSession();
        // Before the camera is open there is no request to change.
        if (session == null) {
            return;
        }
        Rect active = activity.getActiveArraySize();
        int centerX = active.width() / 2;
        int centerY = active.height() / 2;
        int halfWidth = (int) (active.width() / (2 * zoom));
        int halfHeight = (int) (active.height() / (2 * zoom));
        Rect crop = activity.getTempRect();
        crop.set(centerX - halfWidth, centerY - halfHeight, centerX + halfWidth, centerY + halfHeight);
        CaptureRequest.Builder builder = activity.getPreviewRequestBuilder();
        builder.set(CaptureRequest.SCALER_CROP_REGION, crop);
        try {
            session.setRepeatingRequest(builder.build(), null, activity.getBackgroundHandler());
        } catch (CameraAccessException | IllegalStateException e) {
            Log.e(MainActivity.TAG, e.toString());
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
