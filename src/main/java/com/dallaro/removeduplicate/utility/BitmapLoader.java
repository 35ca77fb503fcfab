package com.dallaro.removeduplicate.utility;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes image files scaled down, to keep previews small in memory.
 */
public class BitmapLoader {

    /**
     * Decodes the file with the largest power-of-two reduction that keeps it at least width by
     * height; null when the file cannot be decoded.
     */
    public static Bitmap loadBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass reads only the size, so no pixels are allocated yet.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Example: a 4000 x 3000 file for 1000 x 750 goes to 2, then 4 (1000 x 750), and stops
        // before 8.
        while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
