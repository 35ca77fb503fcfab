/*
 * Wraps one private SharedPreferences file, DuplicateFileRemoverPref, behind typed static getters
 * and setters, each reading or writing a fixed key with its own default. Small private helpers do
 * the reads and writes. Every write goes through commit(), and lists are stored as Gson JSON
 * strings and read back through a TypeToken. The scan tasks and tabs share state through these
 * keys: stop flags are polled during a scan, per-tab scan and filter flags tell a tab what to
 * rebuild, and the Storage Access Framework URI is stored only after its grant has been taken.
 */
package com.dallaro.removeduplicate.common;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.dallaro.removeduplicate.model.AudioItem;
import com.dallaro.removeduplicate.model.DocumentItem;
import com.dallaro.removeduplicate.model.ImageItem;
import com.dallaro.removeduplicate.model.OtherItem;
import com.dallaro.removeduplicate.model.VideoItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * The app's saved settings: sort, locked files (as JSON), scan flags, counters and the SD card's
 * Storage Access Framework tree URI. Each getter and setter pair uses one key.
 */
public class DuplicateFileRemoverSharedPreferences {

    /**
     * MODE_PRIVATE keeps the file to this app; the platform returns the same cached instance for
     * this name within a process.
     */
    public static SharedPreferences getDuplicateFileRemoverPref(Context context) {
        return context.getSharedPreferences("DuplicateFileRemoverPref", Context.MODE_PRIVATE);
    }

    /**
     * The caller's default is returned while the key has never been written.
     */
    private static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getDuplicateFileRemoverPref(context).getBoolean(key, defaultValue);
    }

    private static void putBoolean(Context context, String key, boolean value) {
        // commit() writes synchronously and its boolean result is ignored; the new value is
        // visible to the next read, such as the scan's isScannigStop poll from the worker thread.
        getDuplicateFileRemoverPref(context).edit().putBoolean(key, value).commit();
    }

    /**
     * Every int key read through here defaults to 0 until first written.
     */
    private static int getInt(Context context, String key) {
        return getDuplicateFileRemoverPref(context).getInt(key, 0);
    }

    private static void putInt(Context context, String key, int value) {
        getDuplicateFileRemoverPref(context).edit().putInt(key, value).commit();
    }

    private static void putString(Context context, String key, String value) {
        getDuplicateFileRemoverPref(context).edit().putString(key, value).commit();
    }

    /** The saved list, or an empty one when nothing is saved. */
    private static <T> ArrayList<T> getList(Context context, String key, Type type) {
        // getString gives null for an unsaved key, and Gson turns a null string into null, which
        // the next line replaces with an empty list. The TypeToken carries the element type that
        // erasure would drop, so items come back as ImageItem and so on, not as maps.
        ArrayList<T> list = new Gson().fromJson(getDuplicateFileRemoverPref(context).getString(key, null), type);
        return list == null ? new ArrayList<T>() : list;
    }

    private static void putList(Context context, String key, ArrayList<?> list) {
        // The whole list is serialised and replaces the previous JSON, so callers must pass the
        // full list, not only the additions.
        putString(context, key, new Gson().toJson(list));
    }

    public static String getSortBy(Context context) {
        // Before any save, the sort reads as DATE_DOWN, the same value a new scan writes.
        return getDuplicateFileRemoverPref(context).getString("sort_by", GlobalVarsAndFunctions.DATE_DOWN);
    }

    public static void setSortBy(Context context, String sortBy) { putString(context, "sort_by", sortBy); }

    public static String getLastSortBy(Context context) {
        // Kept under its own key, separate from sort_by, with the same default.
        return getDuplicateFileRemoverPref(context).getString("last_sort_by", GlobalVarsAndFunctions.DATE_DOWN);
    }

    public static void setLastSortBy(Context context, String sortBy) { putString(context, "last_sort_by", sortBy); }

    public static ArrayList<ImageItem> getLockedImages(Context context) {
        // The anonymous TypeToken subclass captures ArrayList<ImageItem> at runtime; the other
        // four locked getters do the same with their own item types.
        return getList(context, "locked_images", new TypeToken<ArrayList<ImageItem>>() {}.getType());
    }

    public static void setLockedImages(Context context, ArrayList<ImageItem> list) { putList(context, "locked_images", list); }

    public static ArrayList<VideoItem> getLockedVideos(Context context) {
        return getList(context, "locked_videos", new TypeToken<ArrayList<VideoItem>>() {}.getType());
    }

    public static void setLockedVideos(Context context, ArrayList<VideoItem> list) { putList(context, "locked_videos", list); }

    public static ArrayList<AudioItem> getLockedAudios(Context context) {
        return getList(context, "locked_audios", new TypeToken<ArrayList<AudioItem>>() {}.getType());
    }

    public static void setLockedAudios(Context context, ArrayList<AudioItem> list) { putList(context, "locked_audios", list); }

    public static ArrayList<DocumentItem> getLockedDocuments(Context context) {
        return getList(context, "locked_documents", new TypeToken<ArrayList<DocumentItem>>() {}.getType());
    }

    public static void setLockedDocuments(Context context, ArrayList<DocumentItem> list) { putList(context, "locked_documents", list); }

    public static ArrayList<OtherItem> getLockedOthers(Context context) {
        return getList(context, "locked_others", new TypeToken<ArrayList<OtherItem>>() {}.getType());
    }

    public static void setLockedOthers(Context context, ArrayList<OtherItem> list) { putList(context, "locked_others", list); }

    /** True until the tab's first lock, which replaces the saved list instead of adding to it. */
    public static boolean getFirstTimeLockPhotos(Context context) { return getBoolean(context, "first_lock_photos", true); }

    public static void setFirstTimeLockPhotos(Context context, boolean value) { putBoolean(context, "first_lock_photos", value); }

    public static boolean getFirstTimeLockVideos(Context context) { return getBoolean(context, "first_lock_videos", true); }

    public static void setFirstTimeLockVideos(Context context, boolean value) { putBoolean(context, "first_lock_videos", value); }

    public static boolean getFirstTimeLockAudios(Context context) { return getBoolean(context, "first_lock_audios", true); }

    public static void setFirstTimeLockAudios(Context context, boolean value) { putBoolean(context, "first_lock_audios", value); }

    public static boolean getFirstTimeLockDocuments(Context context) { return getBoolean(context, "first_lock_documents", true); }

    public static void setFirstTimeLockDocuments(Context context, boolean value) { putBoolean(context, "first_lock_documents", value); }

    public static boolean getFirstTimeLockOthers(Context context) { return getBoolean(context, "first_lock_others", true); }

    public static void setFirstTimeLockOthers(Context context, boolean value) { putBoolean(context, "first_lock_others", value); }

    /**
     * Reads 0 until a count has been saved.
     */
    public static int getFilesCleaned(Context context) { return getInt(context, "files_cleaned"); }

    public static void setFilesCleaned(Context context, int filesCleaned) { putInt(context, "files_cleaned", filesCleaned); }

    /**
     * Defaults to false, so a scan can run before any stop has been saved; the walk and grouping
     * loops read it per file and per group.
     */
    public static boolean isScannigStop(Context context) { return getBoolean(context, "stop_scan", false); }

    /**
     * A scan's onPreExecute writes false here and stopAsyncTask writes true, so the last writer
     * decides whether running loops continue.
     */
    public static void setStopScan(Context context, boolean value) { putBoolean(context, "stop_scan", value); }

    /** True while no notification scan runs, so the first one can start. */
    public static boolean isScannigStopForNotification(Context context) { return getBoolean(context, "stop_scan_notification", true); }

    public static void setStopScanForNotification(Context context, boolean value) { putBoolean(context, "stop_scan_notification", value); }

    /**
     * Defaults to false until set.
     */
    public static boolean isNavigateFromHome(Context context) { return getBoolean(context, "navigate_from_home", false); }

    public static void setNavigateFromHome(Context context, boolean value) { putBoolean(context, "navigate_from_home", value); }

    /**
     * The five filter flags default to false, meaning no filter has just been applied to that tab.
     */
    public static boolean isInitiateImagePageAfterApplyFilter(Context context) { return getBoolean(context, "filter_image_page", false); }

    public static void setInitiateImagePageAfterApplyFilter(Context context, boolean value) { putBoolean(context, "filter_image_page", value); }

    public static boolean isInitiateVideoPageAfterApplyFilter(Context context) { return getBoolean(context, "filter_video_page", false); }

    public static void setInitiateVideoPageAfterApplyFilter(Context context, boolean value) { putBoolean(context, "filter_video_page", value); }

    public static boolean isInitiateAudioPageAfterApplyFilter(Context context) { return getBoolean(context, "filter_audio_page", false); }

    public static void setInitiateAudioPageAfterApplyFilter(Context context, boolean value) { putBoolean(context, "filter_audio_page", value); }

    public static boolean isInitiateDocumentPageAfterApplyFilter(Context context) { return getBoolean(context, "filter_document_page", false); }

    public static void setInitiateDocumentPageAfterApplyFilter(Context context, boolean value) { putBoolean(context, "filter_document_page", value); }

    public static boolean isInitiateOtherPageAfterApplyFilter(Context context) { return getBoolean(context, "filter_other_page", false); }

    public static void setInitiateOtherPageAfterApplyFilter(Context context, boolean value) { putBoolean(context, "filter_other_page", value); }

    /** Set by the scan's finish; the tab builds its list from the scan while it is true. */
    public static boolean isInitiateRescanAndEnterImagePageFirstTimeAfterScan(Context context) { return getBoolean(context, "scan_image_page", false); }

    public static void setInitiateRescanAndEnterImagePageFirstTimeAfterScan(Context context, boolean value) { putBoolean(context, "scan_image_page", value); }

    /**
     * The getter spelt "Vide" pairs with the "Video" setter below through the shared key
     * scan_video_page.
     */
    public static boolean isInitiateRescanAndEnterVidePageFirstTimeAfterScan(Context context) { return getBoolean(context, "scan_video_page", false); }

    public static void setInitiateRescanAndEnterVideoPageFirstTimeAfterScan(Context context, boolean value) { putBoolean(context, "scan_video_page", value); }

    public static boolean isInitiateRescanAndEnterAudioPageFirstTimeAfterScan(Context context) { return getBoolean(context, "scan_audio_page", false); }

    public static void setInitiateRescanAndEnterAudioPageFirstTimeAfterScan(Context context, boolean value) { putBoolean(context, "scan_audio_page", value); }

    public static boolean isInitiateRescanAndEnterDocumentPageFirstTimeAfterScan(Context context) { return getBoolean(context, "scan_document_page", false); }

    public static void setInitiateRescanAndEnterDocumentPageFirstTimeAfterScan(Context context, boolean value) { putBoolean(context, "scan_document_page", value); }

    public static boolean isInitiateRescanAndEnterOtherPageFirstTimeAfterScan(Context context) { return getBoolean(context, "scan_other_page", false); }

    public static void setInitiateRescanAndEnterOtherPageFirstTimeAfterScan(Context context, boolean value) { putBoolean(context, "scan_other_page", value); }

    /**
     * Defaults to 0 until first set.
     */
    public static int getOverlayScreenCount(Context context) { return getInt(context, "overlay_screen_count"); }

    public static void setOverlayScreenCount(Context context, int count) { putInt(context, "overlay_screen_count", count); }

    /**
     * The rate-us limit defaults to 0 and its flag below to false until they are first set.
     */
    public static int getRateUsPopUpLimit(Context context) { return getInt(context, "rate_us_limit"); }

    public static void setRateUsPopUpLimit(Context context, int limit) { putInt(context, "rate_us_limit", limit); }

    public static boolean getMandatoryRateUsPopUsFlag(Context context) { return getBoolean(context, "rate_us_flag", false); }

    public static void setMandatoryRateUsPopUsFlag(Context context, boolean value) { putBoolean(context, "rate_us_flag", value); }

    /** The SD card's tree URI granted through the Storage Access Framework, null until granted. */
    public static String getStorageAccessFrameWorkURIPermission(Context context) {
        // Null means no tree has been granted and saved yet.
        return getDuplicateFileRemoverPref(context).getString("saf_tree_uri", null);
    }

    /** Keeps the picked tree's read and write grant past a restart, then saves its URI. */
    public static void setStorageAccessFrameWorkURIPermission(Context context, String uri) {
        // takePersistableUriPermission throws a SecurityException when the URI was not granted
        // with persistable flags; the save below is then skipped, so a stored URI is always one
        // whose read and write grant was taken.
        context.getContentResolver().takePersistableUriPermission(Uri.parse(uri),
                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        putString(context, "saf_tree_uri", uri);
    }
}
