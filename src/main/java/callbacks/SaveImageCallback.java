/*
 * Saves a bitmap through ImageSaver into the activity's app-specific external files folder and
 * reports the outcome to the user in a short toast.
 */
package callbacks;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.Toast;

import imaging.ImageSaver;

import java.io.IOException;

/**
 * Saves a copied picture in the app's external files folder, where the gallery finds it.
 */
public final class SaveImageCallback {
    public final ImageSaver imageSaver;
    public final Activity activity;

    public SaveImageCallback(ImageSaver imageSaver, Activity activity) {
        this.imageSaver = imageSaver;
        this.activity = activity;
    }

    public final void save(Bitmap bitmap) {
        try {
            // getExternalFilesDir can return null when storage is unavailable; ImageSaver then
            // throws IOException, so the failure toast shows.
            imageSaver.save(bitmap, activity.getExternalFilesDir(null));
            Toast.makeText(activity, "Photo saved!", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(activity, "Could not save the photo!", Toast.LENGTH_SHORT).show();
        }
    }
}
