/*
 * Scans device storage on a background thread for files with identical content and sorts them into
 * duplicate groups for the notification flow. onPreExecute first clears the notification table,
 * the counters and the shared collections. doInBackground then walks primary external storage and
 * at most one secondary card path. For each file that is not hidden, not a .cer file and not
 * locked, it stores an MD5 row and records checksum-to-extension in notificationUniqueMd5Value.
 * Unless the stop flag in shared preferences was set, the entries are then grouped by extension
 * category through SingleTonDbHandler. onPostExecute marks the notification scan as stopped and
 * tells the listener only when the scan was not stopped.
 */
package com.dallaro.removeduplicate.backgorundtask;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;

import com.dallaro.removeduplicate.common.CommonlyUsed;
import com.dallaro.removeduplicate.common.DuplicateFileRemoverSharedPreferences;
import com.dallaro.removeduplicate.common.GlobalVarsAndFunctions;
import com.dallaro.removeduplicate.db.DBHandler;
import com.dallaro.removeduplicate.listeners.SearchListener;
import com.dallaro.removeduplicate.model.AudioItem;
import com.dallaro.removeduplicate.model.DocumentItem;
import com.dallaro.removeduplicate.model.DuplicateFoundAndSize;
import com.dallaro.removeduplicate.model.ImageItem;
import com.dallaro.removeduplicate.model.Md5Model;
import com.dallaro.removeduplicate.model.OtherItem;
import com.dallaro.removeduplicate.model.SingleTonDbHandler;
import com.dallaro.removeduplicate.model.VideoItem;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;

import static com.dallaro.removeduplicate.common.DuplicateFileRemoverSharedPreferences.getLockedAudios;
import static com.dallaro.removeduplicate.common.DuplicateFileRemoverSharedPreferences.getLockedDocuments;
import static com.dallaro.removeduplicate.common.DuplicateFileRemoverSharedPreferences.getLockedImages;
import static com.dallaro.removeduplicate.common.DuplicateFileRemoverSharedPreferences.getLockedOthers;
import static com.dallaro.removeduplicate.common.DuplicateFileRemoverSharedPreferences.getLockedVideos;
import static com.dallaro.removeduplicate.common.DuplicateFileRemoverSharedPreferences.isScannigStop;
import static com.dallaro.removeduplicate.common.GlobalVarsAndFunctions.DATE_DOWN;
import static com.dallaro.removeduplicate.common.GlobalVarsAndFunctions.getListOfAudiosExtensions;
import static com.dallaro.removeduplicate.common.GlobalVarsAndFunctions.getListOfDocumentsExtensions;
import static com.dallaro.removeduplicate.common.GlobalVarsAndFunctions.getListOfPhotosExtensions;
import static com.dallaro.removeduplicate.common.GlobalVarsAndFunctions.getListOfVideosExtensions;
import static com.dallaro.removeduplicate.common.GlobalVarsAndFunctions.getMd5Checksum;
import static com.dallaro.removeduplicate.common.GlobalVarsAndFunctions.notificationUniqueExtension;
import static com.dallaro.removeduplicate.common.GlobalVarsAndFunctions.notificationUniqueMd5Value;
import static com.dallaro.removeduplicate.common.GlobalVarsAndFunctions.notificationUniqueOtherExtensionsMap;
import static com.dallaro.removeduplicate.common.GlobalVarsAndFunctions.readDuplicateFiles;

/**
 * Takes no input and returns no result; progress values are string pairs of phase label and
 * detail. onProgressUpdate only delegates to super, so progress has no visible effect inside this
 * class.
 */
public class NotificationReadingAllFiles extends AsyncTask<Void, String, Void>{
    /**
     * Holds the last progress pair, either {"Scanning", file count} or {"Sorting", message}.
     */
    String updateProgress[];
    Context readingAllFilesContext;
    /**
     * Incremented before each publish, so the first hashed file reports "2".
     */
    int count = 1;
    SearchListener searchListener;
    /**
     * Fixed secondary-card candidates, checked in this order by doInBackground. Only the first one
     * that exists is walked, and only when the API-level mount lookup gives no path.
     */
    File file1 = new File("/ext_card/");
    File file2 = new File("/mnt/sdcard/external_sd/");
    File file3 = new File("/storage/extSdCard/");
    File file4 = new File("/mnt/extSdCard/");
    File file5 = new File("/mnt/external_sd/");
    File file6 = new File("/storage/sdcard1/");


    public NotificationReadingAllFiles(Context context, SearchListener searchListener) {
        this.readingAllFilesContext = context;
        this.searchListener = searchListener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Must run before the walk, because walkDir appends to the table and the static maps.
        // Entries left from a previous scan would otherwise be grouped again.
        resetAllBeforeStartScan();
    }

    private void resetAllBeforeStartScan() {
        // Clears the stop flag so the isScannigStop checks in the walk do not abort at once.
        DuplicateFileRemoverSharedPreferences.setStopScan(readingAllFilesContext, false);
        DuplicateFileRemoverSharedPreferences.setSortBy(readingAllFilesContext, DATE_DOWN);
        new SingleTonDbHandler(readingAllFilesContext);
        SingleTonDbHandler.getInstance().clearAllFilesInfoTableForNotification();
        DBHandler.totalNumberOfDuplicatesPhotosForNotification = 0;
        DBHandler.totalNumberOfDuplicatesVideosForNotification = 0;
        DBHandler.totalNumberOfDuplicatesAudiosForNotification = 0;
        DBHandler.totalNumberOfDuplicatesDocumentsForNotification = 0;
        DBHandler.totalNumberOfDuplicatesOthersForNotification = 0;
        DuplicateFoundAndSize.setNotificationTotalDuplicatePhotos(0);
        DuplicateFoundAndSize.setNotificationTotalDuplicateVideos(0);
        DuplicateFoundAndSize.setNotificationTotalDuplicateAudios(0);
        DuplicateFoundAndSize.setNotificationTotalDuplicateDocuments(0);
        DuplicateFoundAndSize.setNotificationTotalDuplicateOthers(0);
        // These static collections are filled by walkDir and groupDuplicateAccordingToFormats and
        // are shared through GlobalVarsAndFunctions.
        notificationUniqueOtherExtensionsMap.clear();
        notificationUniqueExtension.clear();
        notificationUniqueMd5Value.clear();
    }

    @Override
    protected void onProgressUpdate(String... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Primary storage is always walked first; the chain below adds at most one more root.
        walkDir(Environment.getExternalStorageDirectory());
        // Above API 22 with a mount found, the derived path is used and the fixed paths are
        // ignored. Each getSD_CardPath_M call runs the mount command again.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 && getSD_CardPath_M()!=null){
            walkDir(new File(getSD_CardPath_M()));
        }else  if (file1.exists()){
            walkDir(file1);
        }else if (file2.exists()){
            walkDir(file2);
        }else if (file3.exists()){
            walkDir(file3);
        }else if (file4.exists()){
            walkDir(file4);
        }else if (file5.exists()){
            walkDir(file5);
        }else if (file6.exists()){
            walkDir(file6);
        }

        // Grouping is skipped if a stop was requested, leaving only the raw rows in the table.
        if (!isScannigStop(readingAllFilesContext)) {
            groupDuplicateAccordingToFormats();
        }
        return null;
    }
    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);

        // Set on every completion, stopped or not; the listener is called only for a scan that ran
        // to the end.
        DuplicateFileRemoverSharedPreferences.setStopScanForNotification(readingAllFilesContext,true);
        if (!isScannigStop(readingAllFilesContext)) {
            searchListener.checkScanFinish();
        }
    }
    /**
     * Depth-first recursion over the tree. listFiles returns null for unreadable paths, so those
     * are skipped silently. The stop flag is re-checked before every entry, so a stop request ends
     * the walk at the next entry.
     */
    public void walkDir(File dir) {
        File listFile[] = dir.listFiles();
        if ( listFile != null && !isScannigStop(readingAllFilesContext)) {
            for (int i = 0; i < listFile.length; i++) {
                if (!isScannigStop(readingAllFilesContext)) {
                    String filePath;
                    if (listFile[i].isDirectory()) {
                        // Directories named Android, system, LOST.DIR or cache (any case), and any
                        // name starting with a dot, are not descended into.
                        if (!listFile[i].getName().equalsIgnoreCase("Android")
                                && !listFile[i].getName().equalsIgnoreCase("system")
                                && !listFile[i].getName().equalsIgnoreCase("LOST.DIR")
                                && !listFile[i].getName().startsWith(".")
                                && !listFile[i].getName().toLowerCase().equalsIgnoreCase("cache")) {
                            walkDir(listFile[i]);
                        }
                    } else {
                        filePath = listFile[i].getAbsolutePath();
                        if (!isScannigStop(readingAllFilesContext)) {

                            // All five locked lists are read from preferences again for every
                            // file, so locks made during the scan take effect at once.
                            ArrayList<ImageItem> file_to_be_locked_images = getLockedImages(readingAllFilesContext);
                            ArrayList<VideoItem> file_to_be_locked_videos = getLockedVideos(readingAllFilesContext);
                            ArrayList<AudioItem> file_to_be_locked_audios = getLockedAudios(readingAllFilesContext);
                            ArrayList<DocumentItem> file_to_be_locked_documents = getLockedDocuments(readingAllFilesContext);
                            ArrayList<OtherItem> file_to_be_locked_others = getLockedOthers(readingAllFilesContext);

                            // Each continue moves to the next entry without hashing. Hidden files
                            // and .cer files go first, then locked files in the order images,
                            // videos, audios, documents, others.
                            if (GlobalVarsAndFunctions.getFileName(filePath).startsWith(".")) {
                                continue;
                            } else if (GlobalVarsAndFunctions.getFileName(filePath).endsWith(".cer")) {
                                continue;
                            } else if (fileLockedPhotos(filePath, file_to_be_locked_images)) {
                                continue;
                            } else if (fileLockedVideos(filePath, file_to_be_locked_videos)) {
                                continue;
                            } else if (fileLockedAudios(filePath, file_to_be_locked_audios)) {
                                continue;
                            } else if (fileLockedDocuments(filePath, file_to_be_locked_documents)) {
                                continue;
                            } else if (fileLockedOthers(filePath, file_to_be_locked_others)) {
                                continue;
                            } else {
                                CommonlyUsed.logError("It is file: " + filePath + "file extension: " + GlobalVarsAndFunctions.getExtension(filePath));
                                // The count and progress are published before hashing, so the
                                // count includes the file being hashed.
                                count++;
                                updateProgress = new String[]{"Scanning", count + ""};
                                publishProgress(updateProgress);
                                Md5Model md5Model = new Md5Model();
                                String md5CheckSum = getMd5Checksum(filePath, readingAllFilesContext);
                                md5Model.setMd5Value(md5CheckSum);
                                md5Model.setFilePath(filePath);
                                // The DB row gets a lowercase extension, but the map and set keep
                                // the original case. For example, IMG.JPG is stored as ".jpg" in
                                // the row but ".JPG" in the map; grouping lowercases the value
                                // before comparing.
                                md5Model.setExtension("." + GlobalVarsAndFunctions.getExtension(filePath).toLowerCase());
                                // Keyed by checksum, so files with equal content collapse into one
                                // entry. When such files have different extensions, the last one
                                // walked sets the value.
                                notificationUniqueMd5Value.put(md5CheckSum, "." + GlobalVarsAndFunctions.getExtension(filePath));
                                notificationUniqueExtension.add("." + GlobalVarsAndFunctions.getExtension(filePath));
                                new SingleTonDbHandler(readingAllFilesContext);
                                SingleTonDbHandler.getInstance().addMd5ValueOfFilesForNotification(md5Model);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Each fileLocked* method runs a linear, case-insensitive comparison of the full path. A null
     * list means nothing is locked. Once the stop flag is set, comparisons are skipped and false
     * is returned.
     */
    private boolean fileLockedDocuments(String filePath, ArrayList<DocumentItem> file_to_be_locked_documents) {
        boolean documentfileLocked = false;
        if ( file_to_be_locked_documents!= null ){
            for (int j = 0; j < file_to_be_locked_documents.size(); j++) {
                if (!isScannigStop(readingAllFilesContext)) {
                    if (file_to_be_locked_documents.get(j).getDocument().equalsIgnoreCase(filePath)) {
                        documentfileLocked = true;
                        break;
                    }
                }
            }
        }
        return  documentfileLocked;
    }
    /**
     * Same matching rule against the paths returned by getImage.
     */
    private boolean fileLockedPhotos(String filePath, ArrayList<ImageItem> file_to_be_locked_images) {
        boolean imagefileLocked = false;
        if ( file_to_be_locked_images!= null ){
            for (int j = 0; j < file_to_be_locked_images.size(); j++) {
                if (!isScannigStop(readingAllFilesContext)) {
                    if (file_to_be_locked_images.get(j).getImage().equalsIgnoreCase(filePath)) {
                        imagefileLocked = true;
                        break;
                    }
                }
            }
        }
        return imagefileLocked;
    }
    /**
     * Same matching rule against the paths returned by getVideo.
     */
    private boolean fileLockedVideos(String filePath, ArrayList<VideoItem> file_to_be_locked_videos) {
        boolean videofileLocked = false;
        if ( file_to_be_locked_videos!= null ){
            for (int j = 0; j < file_to_be_locked_videos.size(); j++) {
                if (!isScannigStop(readingAllFilesContext)) {
                    if (file_to_be_locked_videos.get(j).getVideo().equalsIgnoreCase(filePath)) {
                        videofileLocked = true;
                        break;
                    }
                }
            }
        }
        return videofileLocked;
    }
    /**
     * Same matching rule against the paths returned by getAudio.
     */
    private boolean fileLockedAudios(String filePath, ArrayList<AudioItem> file_to_be_locked_audios) {
        boolean audiofileLocked = false;
        if ( file_to_be_locked_audios!= null ){
            for (int j = 0; j < file_to_be_locked_audios.size(); j++) {
                if (!isScannigStop(readingAllFilesContext)) {
                    if (file_to_be_locked_audios.get(j).getAudio().equalsIgnoreCase(filePath)) {
                        audiofileLocked = true;
                        break;
                    }
                }
            }
        }
        return audiofileLocked;
    }

    /**
     * Same matching rule against the paths returned by getOther.
     */
    private boolean fileLockedOthers(String filePath, ArrayList<OtherItem> file_to_be_locked_others) {
        boolean otherfileLocked = false;
        if ( file_to_be_locked_others!= null ){
            for (int j = 0; j < file_to_be_locked_others.size(); j++) {
                if (!isScannigStop(readingAllFilesContext)) {
                    if (file_to_be_locked_others.get(j).getOther().equalsIgnoreCase(filePath)) {
                        otherfileLocked = true;
                        break;
                    }
                }
            }
        }
        return otherfileLocked;
    }

    /**
     * Classifies each unique checksum by its extension. The category lists are tried in order
     * (photos, videos, audios, documents) and the first match wins. Unmatched entries are
     * collected into a second map and queried in a later pass.
     */
    private void groupDuplicateAccordingToFormats(){
        String checkSelectedDuplicateExtensionQuery;
        updateProgress = new String[]{"Sorting", "Sorting duplicates..."};
        // Called directly rather than through publishProgress, so this runs on the background
        // thread.
        onProgressUpdate(updateProgress);
        for (Map.Entry<String, String> entry : notificationUniqueMd5Value.entrySet()) {
            if (!isScannigStop(readingAllFilesContext)) {
                   // Compared in lowercase, e.g. ".JPG" becomes ".jpg" before the list lookup.
                   if (getListOfPhotosExtensions().contains(entry.getValue().toLowerCase())){
                       new SingleTonDbHandler(readingAllFilesContext);
                       // Passes the query built by readDuplicateFiles from the checksum, extension
                       // and notification table name, along with the category label the handler
                       // uses to file the results.
                       SingleTonDbHandler.getInstance().getNotificationDuplicatesFromTable(readingAllFilesContext,
                                readDuplicateFiles(entry.getKey(),entry.getValue(),"allFilesInfoTableNotification"),
                                "photos", entry.getValue().toLowerCase(),entry.getKey());

                    }
                    else if (getListOfVideosExtensions().contains(entry.getValue().toLowerCase())){

                       new SingleTonDbHandler(readingAllFilesContext);
                       SingleTonDbHandler.getInstance().getNotificationDuplicatesFromTable(readingAllFilesContext,
                                readDuplicateFiles(entry.getKey(),entry.getValue(),"allFilesInfoTableNotification"),
                                "videos", entry.getValue().toLowerCase(),entry.getKey());

                    }
                    else if (getListOfAudiosExtensions().contains(entry.getValue().toLowerCase())){

                       new SingleTonDbHandler(readingAllFilesContext);
                       SingleTonDbHandler.getInstance().getNotificationDuplicatesFromTable(readingAllFilesContext,
                                readDuplicateFiles(entry.getKey(),entry.getValue(),"allFilesInfoTableNotification"),
                                "audios", entry.getValue().toLowerCase(),entry.getKey());

                    }
                    else if (getListOfDocumentsExtensions().contains(entry.getValue().toLowerCase())){

                       new SingleTonDbHandler(readingAllFilesContext);
                       SingleTonDbHandler.getInstance().getNotificationDuplicatesFromTable(readingAllFilesContext,
                                readDuplicateFiles(entry.getKey(),entry.getValue(),"allFilesInfoTableNotification"),
                                "documents", entry.getValue().toLowerCase(),entry.getKey());

                    }

                    else if (GlobalVarsAndFunctions.getFileName(entry.getValue().toLowerCase()).startsWith(".")){
                        // Entries that match no category are kept here when getFileName of the
                        // lowercase extension starts with a dot. They are queried in the loop
                        // below.
                        notificationUniqueOtherExtensionsMap.put(entry.getKey(),entry.getValue().toLowerCase());
                    }


                onProgressUpdate(updateProgress);
            }
        }

        updateProgress = new String[]{"Sorting", "Sorting duplicates..."};
        onProgressUpdate(updateProgress);
        // Second pass for the "others" category. It builds its own query filtering the
        // notification table by checksum and lowercase extension.
        for (Map.Entry<String, String> entry : notificationUniqueOtherExtensionsMap.entrySet()) {
            if (!isScannigStop(readingAllFilesContext)) {
                CommonlyUsed.logError("In others: "+entry.getKey()+"ext: "+entry.getValue());
                // quotes in the values are doubled so they stay inside the SQL literals
                checkSelectedDuplicateExtensionQuery = "select path,extension from allFilesInfoTableNotification where md5 = '"
                         + entry.getKey().replace("'", "''")
                        + "' and extension = '" + entry.getValue().toLowerCase().replace("'", "''")+"'";

                // The extension passed here keeps the case stored in the map, which was already
                // lowercased when the entry was put.
                new SingleTonDbHandler(readingAllFilesContext);
                        SingleTonDbHandler.getInstance().getNotificationDuplicatesFromTable(readingAllFilesContext,
                                checkSelectedDuplicateExtensionQuery,
                                "others", entry.getValue(),entry.getKey());


            }
        }

    }


    /**
     * Takes the first element of the mount set, whose order is not defined for a HashSet, and
     * keeps only its last path segment. For example, "/mnt/media_rw/sdcard1" splits into segments
     * ending in "sdcard1", giving "storage/sdcard1/". Returns null on API 22 or below, or when no
     * mount is found.
     */
    public static String getSD_CardPath_M() {
        String sdCardAbsPath = null;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 && getExternalMounts() != null && getExternalMounts().size() != 0) {
            String[] strings = getExternalMounts().iterator().next().split("/");
            sdCardAbsPath = "storage/" + strings[strings.length - 1] + "/";
        }
        return sdCardAbsPath;
    }
    /**
     * Runs the mount command and collects mount-point paths of read-write vold volumes. The result
     * is an empty set when the command fails or nothing matches, and null only if parsing throws.
     */
    public static HashSet<String> getExternalMounts() {
        HashSet<String> out = null;
        String reg = null;
        String s = "";
        try {
            // Case-insensitive pattern: "vold", then one of the listed filesystem names, then "rw"
            // later in the same line.
            reg = "(?i).*vold.*(vfat|ntfs|exfat|fat32|ext3|ext4).*rw.*";
            try {
                Process process = new ProcessBuilder()
                        .command("mount")
                        .redirectErrorStream(true)
                        .start();
                // Waits for the command to exit before reading its merged stdout and stderr.
                process.waitFor();
                InputStream   is        = process.getInputStream();
                byte[]        buffer    = new byte[1024];
                int           read;
                while ((read = is.read(buffer)) != -1) {
                    // Each chunk of up to 1024 bytes is decoded separately with the platform
                    // default charset and appended.
                    s = s + new String(buffer, 0, read);
                }
                is.close();
            } catch (final Exception e) {
                e.printStackTrace();
            }
            final String[] lines = s.split("\n");
            out = new HashSet<String>();
            for (String line : lines) {
                // Lines mentioning asec are dropped before the pattern is tested.
                if (!line.toLowerCase(Locale.US).contains("asec")) {
                    if (line.matches(reg)) {
                        // For a line such as "/dev/block/vold/public /mnt/media_rw/sdcard1 vfat
                        // rw", both tokens start with "/". The device token contains vold and is
                        // dropped, so only the mount point is added.
                        String[] parts = line.split(" ");
                        for (String part : parts) {
                            if (part.startsWith("/"))
                                if (!part.toLowerCase(Locale.US).contains("vold"))
                                    out.add(part);
                        }
                    }
                }
            }
        }
        catch (Exception e) {
            out = null;
        }
        return out;
    }

}
