package imaging;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a bitmap as a JPEG file named by the time it is saved.
 */
public final class ImageSaver {
    public final File save(Bitmap bitmap, File folder) throws IOException {
        if (folder == null) {
            throw new IOException("No folder to save in");
        }
        // A name already taken moves on by a millisecond, so names stay new and in time order.
        long time = System.currentTimeMillis();
        File file = new File(folder, "IMG_" + time + ".jpg");
        while (file.exists()) {
            file = new File(folder, "IMG_" + ++time + ".jpg");
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out)) {
                throw new IOException("Could not encode " + file);
            }
        }
        return file;
    }
}
