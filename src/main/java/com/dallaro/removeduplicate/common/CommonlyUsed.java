package com.dallaro.removeduplicate.common;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.dallaro.removeduplicate.backgorundtask.NotificationReadingAllFiles;

import java.io.File;

/**
 * Logging, toasts and the SD card lookups used across the app.
 */
public class CommonlyUsed {

    public static void logError(String message) {
        // All errors share one tag, so they can be filtered together in logcat.
        Log.e("DuplicateFileRemover", message);
    }

    public static void showToastMsg(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** The removable card's root, such as "/storage/1234-5678/", or null when there is none. */
    public static String getSDCardPath(Context context) {
        String sdCardPath = NotificationReadingAllFiles.getSD_CardPath_M();
        // The leading "/" is added here. Null passes through, so callers can test whether there is
        // a card.
        return sdCardPath == null ? null : "/" + sdCardPath;
    }

    /** True when the folder picked in the Storage Access Framework is the card's root. */
    public static boolean isSelectedStorageAccessFrameWorkPathIsProper(Context context, String name) {
        String sdCardPath = getSDCardPath(context);
        // Only the last folder name is compared, not the full path.
        return sdCardPath != null && new File(sdCardPath).getName().equals(name);
    }
}
