/*
 * Starts the camera once the TextureView's surface exists. It passes the surface's width and
 * height so the activity can pick a preview size for them; size changes and frame updates are
 * ignored.
 */
package callbacks;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import com.drarinix.electronmicroscope.MainActivity;

/**
 * Opens the camera once the preview's surface is there.
 */
public final class TextureSurfaceListener implements TextureView.SurfaceTextureListener {
    public final MainActivity activity;

    public TextureSurfaceListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        activity.openCamera(width, height);
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        // Returning true lets the TextureView release the SurfaceTexture itself once it is
        // destroyed.
        return true;
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
