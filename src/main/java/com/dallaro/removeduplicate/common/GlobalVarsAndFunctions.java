/*
 * Holds the app-wide state of one scan's results as public static fields, which the tab fragments
 * and popups read and change directly. That state is the grouped duplicates of each file type, the
 * items the user has marked with their running byte totals, the extensions for the filter screen,
 * the filter maps and the one-time popup flags. Next to it sit the screens' texts and sort keys,
 * plus stateless helpers. The helpers hash a file with MD5, format byte counts, list known
 * extensions per type, build the duplicate lookup query, set up Universal Image Loader, and delete
 * a file, using a Storage Access Framework tree for SD card paths.
 */
package com.dallaro.removeduplicate.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.support.v4.provider.DocumentFile;

import com.dallaro.removeduplicate.R;
import com.dallaro.removeduplicate.model.AudioItem;
import com.dallaro.removeduplicate.model.DocumentItem;
import com.dallaro.removeduplicate.model.ImageItem;
import com.dallaro.removeduplicate.model.IndividualGroupAudios;
import com.dallaro.removeduplicate.model.IndividualGroupDocuments;
import com.dallaro.removeduplicate.model.IndividualGroupOthers;
import com.dallaro.removeduplicate.model.IndividualGroupPhotos;
import com.dallaro.removeduplicate.model.IndividualGroupVideos;
import com.dallaro.removeduplicate.model.OtherItem;
import com.dallaro.removeduplicate.model.VideoItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Shared state of the scan's results and the user's marks, the texts the screens show, and small
 * helpers used across the app.
 */
public class GlobalVarsAndFunctions {

    /**
     * Prefixes that callers complete with a count or size; for example DUPLICATE_FOUND + 3 reads
     * "Duplicates found: 3" in the audio tab's header.
     */
    public static final String DUPLICATE_FOUND = "Duplicates found: ";
    public static final String MEMORY_OCCUPIED = "Memory occupied: ";
    public static final String SPACE_REGAINED = "Space regained: ";
    public static final String PHOTO = "Duplicate photos: ";
    public static final String VIDEO = "Duplicate videos: ";
    public static final String AUDIO = "Duplicate audios: ";
    public static final String DOCUMENT = "Duplicate documents: ";
    public static final String OTHER = "Duplicate other files: ";
    public static final String DUPLICATES_NOT_FOUND_PHOTO = "No duplicate photos found";
    public static final String DUPLICATES_NOT_FOUND_VIDEO = "No duplicate videos found";
    public static final String DUPLICATES_NOT_FOUND_AUDIO = "No duplicate audios found";
    public static final String DUPLICATES_NOT_FOUND_DOCUMENT = "No duplicate documents found";
    public static final String DUPLICATES_NOT_FOUND_OTHER = "No duplicate other files found";
    public static final String DELETE_ALERT_TITLE = "Delete";
    /**
     * Callers choose the single or plural message by whether exactly one item is marked, as the
     * audio tab's showDeleteDialog does.
     */
    public static final String DELETE_ALERT_MESSAGE_PHOTOS = "Do you want to delete the selected photos?";
    public static final String DELETE_ALERT_MESSAGE_PHOTO_SINGLE = "Do you want to delete this photo?";
    public static final String DELETE_ALERT_MESSAGE_VIDEOS = "Do you want to delete the selected videos?";
    public static final String DELETE_ALERT_MESSAGE_VIDEO_SINGLE = "Do you want to delete this video?";
    public static final String DELETE_ALERT_MESSAGE_AUDIO_SINGLE = "Do you want to delete this audio?";
    public static final String DELETE_ALERT_MESSAGE_DOCUMENTS = "Do you want to delete the selected documents?";
    public static final String DELETE_ALERT_MESSAGE_DOCUMENT_SINGLE = "Do you want to delete this document?";
    public static final String DELETE_ALERT_MESSAGE_OTHER_SINGLE = "Do you want to delete this file?";
    public static final String DELETE_DIALOG_MESSAGE_PHOTOS = "Deleting photos...";
    public static final String DELETE_DIALOG_MESSAGE_PHOTO_SINGLE = "Deleting photo...";
    public static final String DELETE_DIALOG_MESSAGE_VIDEOS = "Deleting videos...";
    public static final String DELETE_DIALOG_MESSAGE_VIDEO_SINGLE = "Deleting video...";
    public static final String DELETE_DIALOG_MESSAGE_DOCUMENTS = "Deleting documents...";
    public static final String DELETE_DIALOG_MESSAGE_DOCUMENT_SINGLE = "Deleting document...";
    /**
     * Texts for the prompt and progress dialog shown when marked items are added to the
     * exceptions.
     */
    public static final String LOCK_ALERT_MESSAGE_DOCUMENTS = "Do you want to add the selected documents to exceptions?";
    public static final String LOCK_ALERT_MESSAGE_DOCUMENT = "Do you want to add the selected document to exceptions?";
    public static final String LOCK_DIALOG_MESSAGE_EXCEPTIONS = "Adding to exceptions...";
    public static final String PHOTOS_CLEANED_SINGLE = "Photos cleaned: ";
    public static final String VIDEOS_CLEANED_SINGLE = "Videos cleaned: ";
    public static final String AUDIOS_CLEANED_SINGLE = "Audios cleaned: ";
    public static final String DOCUMENTS_CLEANED_SINGLE = "Documents cleaned: ";
    public static final String OTHERS_CLEANED_SINGLE = "Other files cleaned: ";
    public static final String BACK_PRESSED_ALERT = "Go to home";
    public static final String BACK_PRESSED_MESSAGE = "Do you want to leave the results and go back to home?";
    public static final String STOP_SCANNING_ALERT = "Stop scanning";
    public static final String STOP_SCANNING_MESSAGE = "Do you want to stop scanning?";
    /**
     * MIME type of an email message, used for the feedback intent.
     */
    public static final String FEEDBACK_TYPE = "message/rfc822";
    public static final String FEEDBACK_MAIL_ID = "feedback@example.com";
    public static final String FEEDBACK_TITLE = "Send feedback";
    public static final String MORE_APP_LINKS = "https://play.google.com/store/apps";

    /** Sort keys saved by DuplicateFileRemoverSharedPreferences.setSortBy. */
    public static final String DATE_UP = "date_up";
    /**
     * The audio tab maps DATE_UP to a descending date sort and DATE_DOWN to an ascending one, and
     * likewise for the name keys.
     */
    public static final String DATE_DOWN = "date_down";
    public static final String NAME_UP = "name_up";
    public static final String NAME_DOWN = "name_down";

    /**
     * Passed with ACTION_OPEN_DOCUMENT_TREE and matched again in onActivityResult, so only the
     * picker's result is handled there.
     */
    public static final int REQUEST_CODE_OPEN_DOCUMENT_TREE = 42;
    /**
     * Read once, when the class is loaded.
     */
    public static final int CURRENT_OS_VERSION = Build.VERSION.SDK_INT;

    /** True once the overview dialog or the tab's info popup has been shown after a scan. */
    public static boolean ONE_TIME_DUPLICATE_INFORMATION_POPUP = false;
    public static boolean ONE_TIME_POPUP_PHOTOS = false;
    public static boolean ONE_TIME_POPUP_VIDEOS = false;
    public static boolean ONE_TIME_POPUP_AUDIOS = false;
    public static boolean ONE_TIME_POPUP_DOCUMENTS = false;
    public static boolean ONE_TIME_POPUP_OTHERS = false;
    public static boolean IS_DEVICE_ACTIVE = false;
    public static boolean DEVICE_UNLOCK = false;
    public static int resetDeleteClickAction = 0;
    public static int resetDeleteClickAction_temp = 0;

    /**
     * The scan's duplicate groups per type; the audio tab sorts listOfGroupedDuplicatesAudios in
     * place, so its order follows the last sort.
     */
    public static List<IndividualGroupPhotos> listOfGroupedDuplicatesPhotos = new ArrayList<IndividualGroupPhotos>();
    public static List<IndividualGroupVideos> listOfGroupedDuplicatesVideos = new ArrayList<IndividualGroupVideos>();
    public static List<IndividualGroupAudios> listOfGroupedDuplicatesAudios = new ArrayList<IndividualGroupAudios>();
    public static List<IndividualGroupDocuments> listOfGroupedDuplicatesDocument = new ArrayList<IndividualGroupDocuments>();
    public static List<IndividualGroupOthers> listOfGroupedDuplicatesOthers = new ArrayList<IndividualGroupOthers>();

    /**
     * Items marked for deletion per type; their sizes decide the single or plural texts and
     * whether delete or lock may run, and each list must stay in step with its size_Of_File_*
     * total.
     */
    public static ArrayList<ImageItem> file_to_be_deleted_images = new ArrayList<ImageItem>();
    public static ArrayList<VideoItem> file_to_be_deleted_videos = new ArrayList<VideoItem>();
    public static ArrayList<AudioItem> file_to_be_deleted_audios = new ArrayList<AudioItem>();
    public static ArrayList<DocumentItem> file_to_be_deleted_documents = new ArrayList<DocumentItem>();
    public static ArrayList<OtherItem> file_to_be_deleted_others = new ArrayList<OtherItem>();
    public static ArrayList<ImageItem> file_to_be_deleted_images_preview = new ArrayList<ImageItem>();
    public static ArrayList<VideoItem> file_to_be_deleted_videos_preview = new ArrayList<VideoItem>();
    public static ArrayList<AudioItem> file_to_be_deleted_audios_preview = new ArrayList<AudioItem>();
    public static ArrayList<DocumentItem> file_to_be_deleted_documents_preview = new ArrayList<DocumentItem>();
    public static ArrayList<OtherItem> file_to_be_deleted_others_preview = new ArrayList<OtherItem>();

    /** Total bytes of the marked files of each tab. */
    public static long size_Of_File_images = 0;
    public static long size_Of_File_videos = 0;
    public static long size_Of_File_audios = 0;
    public static long size_Of_File_documents = 0;
    public static long size_Of_File_others = 0;

    /** Extensions (with their dot) that have duplicate groups, listed on the filter screen. */
    public static ArrayList<String> uniquePhotosExtension = new ArrayList<String>();
    public static ArrayList<String> uniqueVideosExtension = new ArrayList<String>();
    public static ArrayList<String> uniqueAudiosExtension = new ArrayList<String>();
    public static ArrayList<String> uniqueDocumentsExtension = new ArrayList<String>();
    public static ArrayList<String> uniqueOthersExtensionAfterDuplicates = new ArrayList<String>();

    /** Extension to checked state, changed on the filter screen until Apply copies it. */
    public static HashMap<String, Boolean> tempFilterListPhotos = new HashMap<String, Boolean>();
    public static HashMap<String, Boolean> tempFilterListVideos = new HashMap<String, Boolean>();
    public static HashMap<String, Boolean> tempFilterListAudios = new HashMap<String, Boolean>();
    public static HashMap<String, Boolean> tempFilterListDocuments = new HashMap<String, Boolean>();
    public static HashMap<String, Boolean> tempFilterListOthers = new HashMap<String, Boolean>();

    /** The notification scan's checksum to extension map, its extensions, and its others. */
    public static HashMap<String, String> notificationUniqueMd5Value = new HashMap<String, String>();
    public static HashSet<String> notificationUniqueExtension = new HashSet<String>();
    public static HashMap<String, String> notificationUniqueOtherExtensionsMap = new HashMap<String, String>();

    private static int tabSelected = 0;

    public static int getTabSelected() { return tabSelected; }

    public static void setTabSelected(int tab) { tabSelected = tab; }

    /** Lets the overview dialog and the tabs' info popups show again after a rescan. */
    public static void resetOneTimePopUp() {
        ONE_TIME_DUPLICATE_INFORMATION_POPUP = false;
        ONE_TIME_POPUP_PHOTOS = false;
        ONE_TIME_POPUP_VIDEOS = false;
        ONE_TIME_POPUP_AUDIOS = false;
        ONE_TIME_POPUP_DOCUMENTS = false;
        ONE_TIME_POPUP_OTHERS = false;
    }

    /**
     * Each add pairs with a sub of the same size when an item is unmarked; the audio tab's
     * setCheckBox instead zeroes the total directly before it rebuilds the list.
     */
    public static void addSizeImages(long size) { size_Of_File_images += size; }

    public static void subSizeImages(long size) { size_Of_File_images -= size; }

    public static void addSizeVideos(long size) { size_Of_File_videos += size; }

    public static void subSizeVideos(long size) { size_Of_File_videos -= size; }

    public static void addSizeAudios(long size) { size_Of_File_audios += size; }

    public static void subSizeAudios(long size) { size_Of_File_audios -= size; }

    public static void addSizeDocuments(long size) { size_Of_File_documents += size; }

    public static void subSizeDocuments(long size) { size_Of_File_documents -= size; }

    public static void addSizeOthers(long size) { size_Of_File_others += size; }

    public static void subSizeOthers(long size) { size_Of_File_others -= size; }

    public static String getFileName(String path) {
        // Text after the last '/'; with no '/' lastIndexOf gives -1, so "a/b.mp3" yields "b.mp3"
        // and "song.mp3" yields itself.
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** The extension without its dot, or "" when the name has none. */
    public static String getExtension(String path) {
        String name = getFileName(path);
        // Only the file name is searched, so a dot in a folder name is ignored: "/x.y/readme"
        // gives "". Case is kept ("a.MP3" gives "MP3"), and unlike the getListOf* lists the result
        // has no leading dot.
        return name.lastIndexOf('.') == -1 ? "" : name.substring(name.lastIndexOf('.') + 1);
    }

    /** Hex MD5 of the file's bytes, or null when the file cannot be read. */
    public static String getMd5Checksum(String path, Context context) {
        // try-with-resources closes the stream whether hashing ends normally or by an exception.
        try (InputStream inputStream = new FileInputStream(path)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            // The file is read in 8192-byte chunks, so a large file is never held in memory whole;
            // read returns -1 at the end, which stops the loop.
            while ((read = inputStream.read(buffer)) > 0) {
                digest.update(buffer, 0, read);
            }
            // Signum 1 makes the digest a positive number, and %032x pads it to 32 hex characters,
            // so a digest that starts with zero bytes keeps its leading zeros.
            return String.format("%032x", new BigInteger(1, digest.digest()));
        } catch (Exception e) {
            // Any failure (missing file, read error) logs and returns null, so callers must handle
            // null before storing the value.
            CommonlyUsed.logError("MD5 failed for " + path + ": " + e);
            return null;
        }
    }

    /** A readable size, such as "512 B" or "1.5 MB". */
    public static String getStringSizeLengthFile(long size) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        double value = size;
        int unit = 0;
        // For example, 1536 bytes becomes 1.5 and prints "1.5 KB". 1048570 bytes is about 1023.994
        // KB, which stays below the threshold and prints "1023.99 KB". 1048571 bytes crosses it
        // and prints "1 MB". Units stop at TB. A negative size never enters the loop: -5 prints
        // "-5 B".
        while (value >= 1023.995 && unit < units.length - 1) { // 1023.995 and up show as 1024
            value /= 1024;
            unit++;
        }
        // "0.##" drops trailing zeros (2.0 prints "2"), and DecimalFormat uses the default
        // locale's symbols, so the decimal separator may be a comma.
        return new DecimalFormat("0.##").format(value) + " " + units[unit];
    }

    public static int checkNumberOfDigits(int number) {
        // The cast to long comes before abs so that Integer.MIN_VALUE does not stay negative;
        // -12345 gives 5 and 0 gives 1.
        return String.valueOf(Math.abs((long) number)).length();
    }

    /**
     * Linear scan that ignores case, so "MP3" matches a key "mp3"; an empty set gives false.
     */
    public static boolean containsExtension(Set<String> keys, String extension) {
        for (String key : keys) {
            if (key.equalsIgnoreCase(extension)) {
                return true;
            }
        }
        return false;
    }

    public static ArrayList<String> getListOfPhotosExtensions() {
        // Each call returns a new mutable list. The entries are lower-case and carry their dot,
        // unlike the result of getExtension.
        return new ArrayList<String>(Arrays.asList(".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp", ".heic", ".heif"));
    }

    public static ArrayList<String> getListOfVideosExtensions() {
        return new ArrayList<String>(Arrays.asList(".mp4", ".3gp", ".mkv", ".avi", ".mov", ".wmv", ".flv", ".webm", ".m4v", ".mpg", ".mpeg"));
    }

    public static ArrayList<String> getListOfAudiosExtensions() {
        return new ArrayList<String>(Arrays.asList(".mp3", ".wav", ".aac", ".m4a", ".ogg", ".flac", ".amr", ".wma", ".opus", ".mid"));
    }

    public static ArrayList<String> getListOfDocumentsExtensions() {
        return new ArrayList<String>(Arrays.asList(".pdf", ".doc", ".docx", ".xls", ".xlsx", ".ppt", ".pptx", ".txt", ".rtf", ".odt", ".ods", ".odp", ".csv"));
    }

    /**
     * The query for the files of one checksum and extension in the given table; the database call
     * binds md5 and the lower-case extension to its two parameters.
     */
    public static String readDuplicateFiles(String md5, String extension, String table) {
        // Only table is concatenated into the text, so it must name one of DBHandler's tables. md5
        // and extension are not used here: DBHandler.getDuplicatesFromTable sees the '?' and binds
        // {md5, extension lower-cased} in that order, which matches the two placeholders.
        return "select path,extension from " + table + " where md5 = ? and extension = ?";
    }

    /** Title of the lock prompt of the photo (0), video (1) and audio (2) tabs. */
    public static String getExceptionsText(int size, int selectedTab) {
        String[] kinds = {"photo", "video", "audio"};
        // selectedTab indexes kinds, so only 0 to 2 work and any other value throws. A size of 0
        // or 1 gives the singular; getExceptionsText(3, 2) gives "Do you want to add the selected
        // audios to exceptions?".
        return "Do you want to add the selected " + kinds[selectedTab] + (size > 1 ? "s" : "") + " to exceptions?";
    }

    public static ImageLoader getImageLoadingInstance() {
        // The library's single shared loader; configureImageLoader must run before it displays
        // anything.
        return ImageLoader.getInstance();
    }

    public static DisplayImageOptions getOptions() {
        // A placeholder shows while loading, a fallback drawable replaces an empty URI or a failed
        // load, and bitmaps are cached in memory. EXIF orientation is honoured, and RGB_565 stores
        // 2 bytes per pixel instead of ARGB_8888's 4.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.rsz_empty_photo)
                .showImageForEmptyUri(R.drawable.img_no_preview)
                .showImageOnFail(R.drawable.img_no_preview)
                .cacheInMemory(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /** Initialises Universal Image Loader on first use. */
    public static void configureImageLoader(ImageLoader imageLoader, Context context) {
        // The loader is a singleton, so it is set up only once however many fragments call this.
        // The application context keeps it from holding on to an activity.
        if (!imageLoader.isInited()) {
            imageLoader.init(new ImageLoaderConfiguration.Builder(context.getApplicationContext())
                    .defaultDisplayImageOptions(getOptions()).build());
        }
    }

    public static String getMarketLink(Context context) {
        // The market: scheme opens the store app on this app's own page.
        return "market://details?id=" + context.getPackageName();
    }

    public static String getPlayStoreErrorLink(Context context) {
        // The same page as a web address, for when no app handles the market: link.
        return "https://play.google.com/store/apps/details?id=" + context.getPackageName();
    }

    public static String getFeedbackSubject() {
        return "Feedback: Duplicate File Remover";
    }

    public static String getFeedbackContent() {
        // Starts with blank lines, so the user types above the device details appended here.
        return "\n\n---\nDevice: " + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE;
    }

    public static int getNotificationIcon() {
        return R.drawable.img_no_preview;
    }

    /**
     * Deletes the file. On the SD card it goes through the saved Storage Access Framework tree,
     * walking the path's folders below the card's root.
     */
    public static void deleteFile(Activity activity, Context context, String path) {
        String sdCardPath = CommonlyUsed.getSDCardPath(context);
        // Without an SD card, or for a path outside it, a plain File.delete is used; its boolean
        // result is not checked.
        if (sdCardPath == null || !path.startsWith(sdCardPath)) {
            new File(path).delete();
            return;
        }
        // The tree URI is the string saved in preferences by the tabs' onActivityResult once the
        // picked folder was accepted as the card's root.
        DocumentFile documentFile = DocumentFile.fromTreeUri(context,
                Uri.parse(DuplicateFileRemoverSharedPreferences.getStorageAccessFrameWorkURIPermission(context)));
        // Each segment descends one level with findFile; after a lookup fails documentFile stays
        // null, and the later segments are skipped.
        for (String segment : path.substring(sdCardPath.length()).split("/")) {
            if (documentFile != null) {
                documentFile = documentFile.findFile(segment);
            }
        }
        // Deletes only when every segment of the path was found in the tree; otherwise nothing
        // happens.
        if (documentFile != null) {
            documentFile.delete();
        }
    }
}
