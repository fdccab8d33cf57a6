/*
 * Holds the camera screen's views as final fields, set once in the constructor, so MainActivity
 * reaches them without repeated lookups.
 */
package databinding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.drarinix.electronmicroscope.AutoFitTextureView;

/**
 * The camera screen's views that MainActivity keeps, found in its layout.
 */
public final class ActivityMainBinding {
    public final RelativeLayout root;
    public final ImageView flashButton;
    public final RelativeLayout parentRl;
    public final AppCompatSeekBar zoomSeekBar;
    /**
     * The preview target: CameraStateCallback takes its SurfaceTexture for the capture session,
     * and the tests hand it a surface.
     */
    public final AutoFitTextureView textureView;
    /**
     * The zoom listener writes the current zoom here, formatted like 1.6x.
     */
    public final TextView zoomLevelText;

    public ActivityMainBinding(RelativeLayout root, ImageView flashButton, RelativeLayout parentRl,
            AppCompatSeekBar zoomSeekBar, AutoFitTextureView textureView, TextView zoomLevelText) {
        this.root = root;
        this.flashButton = flashButton;
        this.parentRl = parentRl;
        this.zoomSeekBar = zoomSeekBar;
        this.textureView = textureView;
        this.zoomLevelText = zoomLevelText;
    }
}
