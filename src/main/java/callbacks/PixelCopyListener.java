package callbacks;

import android.graphics.Bitmap;
import android.view.PixelCopy;

/**
 * Hands the copied pixels on to be saved; a failed copy saves nothing.
 */
public final class PixelCopyListener implements PixelCopy.OnPixelCopyFinishedListener {
    public final SaveImageCallback saveCallback;
    public final Bitmap bitmap;

    public PixelCopyListener(SaveImageCallback saveCallback, Bitmap bitmap) {
        this.saveCallback = saveCallback;
        this.bitmap = bitmap;
    }

    @Override
    public final void onPixelCopyFinished(int copyResult) {
        if (copyResult == PixelCopy.SUCCESS) {
            saveCallback.save(bitmap);
        }
    }
}
