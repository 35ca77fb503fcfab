/*
 * Runs a duplicate scan in the background. onPreExecute clears the stop flag, the sort,
 * allFilesInfoTable and the shared result lists. doInBackground gathers the locked paths, walks
 * primary storage and then at most one card, hashing each eligible file, and then groups the
 * matches. Each hashed file goes into the table and into uniqueMd5Value, keyed by checksum plus
 * extension; the grouping pass visits each key once and asks the table for the paths that share
 * it. Progress reaches the SearchListener through publishProgress, and the stop_scan preference is
 * polled per file and per group.
 */
package com.dallaro.removeduplicate.backgorundtask;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Environment;

import com.dallaro.removeduplicate.common.CommonlyUsed;
import com.dallaro.removeduplicate.common.DuplicateFileRemoverSharedPreferences;
import com.dallaro.removeduplicate.listeners.SearchListener;
import com.dallaro.removeduplicate.model.AudioItem;
import com.dallaro.removeduplicate.model.DocumentItem;
import com.dallaro.removeduplicate.model.DuplicateFoundAndSize;
import com.dallaro.removeduplicate.model.ImageItem;
import com.dallaro.removeduplicate.model.IndividualGroupAudios;
import com.dallaro.removeduplicate.model.IndividualGroupDocuments;
import com.dallaro.removeduplicate.model.IndividualGroupOthers;
import com.dallaro.removeduplicate.model.IndividualGroupPhotos;
import com.dallaro.removeduplicate.model.IndividualGroupVideos;
import com.dallaro.removeduplicate.model.Md5Model;
import com.dallaro.removeduplicate.model.OtherItem;
import com.dallaro.removeduplicate.model.SingleTonDbHandler;
import com.dallaro.removeduplicate.model.VideoItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.dallaro.removeduplicate.common.DuplicateFileRemoverSharedPreferences.isScannigStop;
import static com.dallaro.removeduplicate.common.GlobalVarsAndFunctions.*;

/**
 * The app's scan, twin of NotificationReadingAllFiles: walks the storage, records each file's MD5
 * in allFilesInfoTable, and builds the duplicate groups of the five result tabs.
 */
public class ReadingAllFiles extends AsyncTask<Void, String, Void> {
    /**
     * Fallback card roots, tried in this order only when getSD_CardPath_M() gives null; the first
     * one that exists is walked and the rest are ignored.
     */
    private static final String[] SD_CARDS = {"/ext_card/", "/mnt/sdcard/external_sd/",
            "/storage/extSdCard/", "/mnt/extSdCard/", "/mnt/external_sd/", "/storage/sdcard1/"};
    Context readingAllFilesContext;
    SearchListener searchListener;
    /**
     * Counts the files hashed so far and is sent as the second progress value; nothing in the
     * class resets it, so one task instance counts one scan.
     */
    int count = 0;
    /** One record per checksum and extension, in the order the walk found them. */
    LinkedHashMap<String, Md5Model> uniqueMd5Value = new LinkedHashMap<>();
    /**
     * Lowercased absolute paths of every locked item, filled at the start of doInBackground; the
     * walk lowercases each path before looking it up, so the match ignores case.
     */
    HashSet<String> lockedFiles = new HashSet<>();

    /**
     * Keeps the context for preference and database calls, and the listener that receives progress
     * and the finish callback.
     */
    public ReadingAllFiles(Context context, SearchListener searchListener) {
        this.readingAllFilesContext = context;
        this.searchListener = searchListener;
    }

    /**
     * Sets the stop flag, which the walk reads, and cancels the task.
     */
    public void stopAsyncTask() {
        // The preference is written before cancel(true) because the walk and grouping loops check
        // only this flag, not isCancelled(). Once the task is cancelled, AsyncTask calls
        // onCancelled instead of onPostExecute, so checkScanFinish is not reached.
        DuplicateFileRemoverSharedPreferences.setStopScan(readingAllFilesContext, true);
        cancel(true);
    }

    /**
     * Clears the table and the results of an earlier scan.
     */
    @Override
    protected void onPreExecute() {
        // Cleared first so that a stop left over from an earlier scan does not end this one at its
        // first file.
        DuplicateFileRemoverSharedPreferences.setStopScan(readingAllFilesContext, false);
        // Resets the saved sort to DATE_DOWN, the same value getSortBy falls back to.
        DuplicateFileRemoverSharedPreferences.setSortBy(readingAllFilesContext, DATE_DOWN);
        // Creates the handler with this context before getInstance() is used below and during the
        // walk.
        new SingleTonDbHandler(readingAllFilesContext);
        // Emptied so that the grouping pass, which reads paths back from allFilesInfoTable, sees
        // only files hashed in this run.
        SingleTonDbHandler.getInstance().clearAllFilesInfoTable();
        // The group lists, extension lists and pending filter maps are cleared on the UI thread
        // before doInBackground refills them; group tags restart at 1 because they are derived
        // from list size.
        listOfGroupedDuplicatesPhotos.clear();
        listOfGroupedDuplicatesVideos.clear();
        listOfGroupedDuplicatesAudios.clear();
        listOfGroupedDuplicatesDocument.clear();
        listOfGroupedDuplicatesOthers.clear();
        uniquePhotosExtension.clear();
        uniqueVideosExtension.clear();
        uniqueAudiosExtension.clear();
        uniqueDocumentsExtension.clear();
        uniqueOthersExtensionAfterDuplicates.clear();
        tempFilterListPhotos.clear();
        tempFilterListVideos.clear();
        tempFilterListAudios.clear();
        tempFilterListDocuments.clear();
        tempFilterListOthers.clear();
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Locked items of all five types go into one set before the walk starts, so a locked file
        // is skipped whatever its extension.
        for (ImageItem item : DuplicateFileRemoverSharedPreferences.getLockedImages(readingAllFilesContext))
            lockedFiles.add(item.getImage().toLowerCase());
        for (VideoItem item : DuplicateFileRemoverSharedPreferences.getLockedVideos(readingAllFilesContext))
            lockedFiles.add(item.getVideo().toLowerCase());
        for (AudioItem item : DuplicateFileRemoverSharedPreferences.getLockedAudios(readingAllFilesContext))
            lockedFiles.add(item.getAudio().toLowerCase());
        for (DocumentItem item : DuplicateFileRemoverSharedPreferences.getLockedDocuments(readingAllFilesContext))
            lockedFiles.add(item.getDocument().toLowerCase());
        for (OtherItem item : DuplicateFileRemoverSharedPreferences.getLockedOthers(readingAllFilesContext))
            lockedFiles.add(item.getOther().toLowerCase());

        // Primary storage, then at most one card, as in NotificationReadingAllFiles.
        walkDir(Environment.getExternalStorageDirectory());
        String sdCard = NotificationReadingAllFiles.getSD_CardPath_M();
        // A non-null path from getSD_CardPath_M() takes precedence; the fixed SD_CARDS list is
        // consulted only when it is null.
        if (sdCard != null) {
            walkDir(new File(sdCard));
        } else {
            for (String card : SD_CARDS) {
                if (new File(card).exists()) {
                    walkDir(new File(card));
                    break;
                }
            }
        }
        // A stop during the walk leaves the partial table and map unused: no groups, totals or tab
        // flags are produced.
        if (!isScannigStop(readingAllFilesContext)) {
            groupDuplicateAccordingToFormats();
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(String... values) {
        // Runs on the UI thread with the pair passed to publishProgress, either ("Scanning",
        // count) or ("Sorting", message).
        searchListener.updateUi(values);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // The listener hears of the finish only when the stop flag is still clear at the end.
        if (!isScannigStop(readingAllFilesContext)) {
            searchListener.checkScanFinish();
        }
    }

    /**
     * Skips the folders Android, system, LOST.DIR, cache and hidden ones, hidden files, .cer files
     * and locked files.
     */
    private void walkDir(File dir) {
        // listFiles() gives null for an unreadable folder or a non-folder, and that branch then
        // ends without scanning anything.
        File[] listFile = dir.listFiles();
        if (listFile == null) {
            return;
        }
        for (File file : listFile) {
            // Checked before every entry, so after a stop each recursion level returns at its next
            // entry and the whole walk unwinds without reading more files.
            if (isScannigStop(readingAllFilesContext)) {
                return;
            }
            String name = file.getName();
            String filePath = file.getAbsolutePath();
            if (file.isDirectory()) {
                // Folder names are compared ignoring case, so "Cache" is skipped like "cache"; the
                // leading-dot test is exact.
                if (!name.equalsIgnoreCase("Android") && !name.equalsIgnoreCase("system")
                        && !name.equalsIgnoreCase("LOST.DIR") && !name.equalsIgnoreCase("cache")
                        && !name.startsWith(".")) {
                    walkDir(file);
                }
            } else if (!name.startsWith(".") && !name.endsWith(".cer") && !lockedFiles.contains(filePath.toLowerCase())) {
                // The pre-increment makes the first file report "1"; the third reports
                // ("Scanning", "3").
                publishProgress("Scanning", String.valueOf(++count));
                Md5Model md5Model = new Md5Model();
                md5Model.setMd5Value(getMd5Checksum(filePath, readingAllFilesContext));
                md5Model.setFilePath(filePath);
                // Lowercasing makes "IMG.JPG" and "img.jpg" share the extension ".jpg", so they
                // can fall under one key and one tab.
                md5Model.setExtension("." + getExtension(filePath).toLowerCase());
                // The key is the checksum followed by the extension. For a repeated key, put
                // replaces the stored model, but LinkedHashMap keeps the key's first position. The
                // map therefore ends with one entry per checksum and extension, in first-seen
                // order, and the grouping pass builds at most one group per key.
                uniqueMd5Value.put(md5Model.getMd5Value() + md5Model.getExtension(), md5Model);
                // Every hashed file is stored here, unlike the map; the grouping pass reads the
                // paths of each key back from this table.
                SingleTonDbHandler.getInstance().addMd5ValueOfFiles(md5Model);
            }
        }
    }

    /**
     * Makes a group of every checksum and extension with more than one file, in the tab of its
     * extension, then sets the totals (files beyond the first of each group), their sizes and the
     * tabs' flags.
     */
    private void groupDuplicateAccordingToFormats() {
        // Sent once before grouping so the UI can switch from the file count to a sorting message.
        publishProgress("Sorting", "Sorting duplicates...");
        // Both arrays are indexed by category: 0 photos, 1 videos, 2 audios, 3 documents, 4
        // others.
        int[] totals = new int[5];
        long[] sizes = new long[5];
        for (Md5Model md5Model : uniqueMd5Value.values()) {
            if (isScannigStop(readingAllFilesContext)) {
                return;
            }
            String ext = md5Model.getExtension();
            // The lists are tried in order, so an extension found in both the photo and video
            // lists counts as a photo; an extension found in none goes to others (4).
            int category = getListOfPhotosExtensions().contains(ext) ? 0
                    : getListOfVideosExtensions().contains(ext) ? 1
                    : getListOfAudiosExtensions().contains(ext) ? 2
                    : getListOfDocumentsExtensions().contains(ext) ? 3 : 4;
            List<String> paths = SingleTonDbHandler.getInstance().getDuplicatesFromTable(
                    readDuplicateFiles(md5Model.getMd5Value(), ext, "allFilesInfoTable"), ext, md5Model.getMd5Value());
            // A key whose lookup gives fewer than two paths has no duplicate and adds nothing, not
            // even its extension to the filter lists.
            if (paths.size() < 2) {
                continue;
            }
            // The first path of each group counts as the copy that is kept. Three matching paths
            // add 2 to the total, and three 2 MB files add 4 MB to the size.
            totals[category] += paths.size() - 1;
            for (int i = 1; i < paths.size(); i++) {
                sizes[category] += new File(paths.get(i)).length();
            }
            if (category == 0) {
                addPhotos(paths, ext);
                addExtension(uniquePhotosExtension, tempFilterListPhotos, ext);
            } else if (category == 1) {
                addVideos(paths, ext);
                addExtension(uniqueVideosExtension, tempFilterListVideos, ext);
            } else if (category == 2) {
                addAudios(paths, ext);
                addExtension(uniqueAudiosExtension, tempFilterListAudios, ext);
            } else if (category == 3) {
                addDocuments(paths, ext);
                addExtension(uniqueDocumentsExtension, tempFilterListDocuments, ext);
            } else {
                addOthers(paths, ext);
                addExtension(uniqueOthersExtensionAfterDuplicates, tempFilterListOthers, ext);
            }
        }
        // Reached only when the loop finishes; a stop during grouping returns above and leaves
        // these totals and flags as they were.
        DuplicateFoundAndSize.setTotalDuplicatePhotos(totals[0]);
        DuplicateFoundAndSize.setTotalDuplicateVideos(totals[1]);
        DuplicateFoundAndSize.setTotalDuplicateAudios(totals[2]);
        DuplicateFoundAndSize.setTotalDuplicateDocuments(totals[3]);
        DuplicateFoundAndSize.setTotalDuplicateOthers(totals[4]);
        // Byte totals become display strings through getStringSizeLengthFile.
        DuplicateFoundAndSize.setMemoryRegainedPhotos(getStringSizeLengthFile(sizes[0]));
        DuplicateFoundAndSize.setMemoryRegainedVideos(getStringSizeLengthFile(sizes[1]));
        DuplicateFoundAndSize.setMemoryRegainedAudios(getStringSizeLengthFile(sizes[2]));
        DuplicateFoundAndSize.setMemoryRegainedDocuments(getStringSizeLengthFile(sizes[3]));
        DuplicateFoundAndSize.setMemoryRegainedOthers(getStringSizeLengthFile(sizes[4]));
        // All five flags are set, even for tabs that received no group.
        DuplicateFileRemoverSharedPreferences.setInitiateRescanAndEnterImagePageFirstTimeAfterScan(readingAllFilesContext, true);
        DuplicateFileRemoverSharedPreferences.setInitiateRescanAndEnterVideoPageFirstTimeAfterScan(readingAllFilesContext, true);
        DuplicateFileRemoverSharedPreferences.setInitiateRescanAndEnterAudioPageFirstTimeAfterScan(readingAllFilesContext, true);
        DuplicateFileRemoverSharedPreferences.setInitiateRescanAndEnterDocumentPageFirstTimeAfterScan(readingAllFilesContext, true);
        DuplicateFileRemoverSharedPreferences.setInitiateRescanAndEnterOtherPageFirstTimeAfterScan(readingAllFilesContext, true);
    }

    /**
     * Lists the extension once for the filter screen, unchecked in its pending map.
     */
    private static void addExtension(Collection<String> extensions, Map<String, Boolean> tempFilterList, String ext) {
        // The contains check keeps one entry when several groups share an extension; two ".mp3"
        // groups list ".mp3" once, and the map entry is simply overwritten with false.
        if (!extensions.contains(ext)) {
            extensions.add(ext);
        }
        tempFilterList.put(ext, false);
    }

    private void addPhotos(List<String> paths, String ext) {
        // Tags are 1-based and follow the list size, so the first photo group gets 1 and the next
        // gets 2; every item in a group carries its tag.
        int tag = listOfGroupedDuplicatesPhotos.size() + 1;
        List<ImageItem> items = new ArrayList<>();
        for (int i = 0; i < paths.size(); i++) {
            File file = new File(paths.get(i));
            ImageItem item = new ImageItem();
            item.setImage(file.getPath());
            // Position is the path's index in the group, 0 for the first path, which the totals
            // treat as the kept one.
            item.setPosition(i);
            item.setImageItemGrpTag(tag);
            item.setSizeOfTheFile(file.length());
            item.setDateAndTime(file.lastModified());
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Only the bounds are read, so no pixel memory is allocated; a file that cannot be
            // decoded leaves a non-positive width and an empty resolution.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getPath(), options);
            item.setImageResolution(options.outWidth > 0 ? options.outWidth + "x" + options.outHeight : "");
            items.add(item);
        }
        IndividualGroupPhotos group = new IndividualGroupPhotos();
        group.setGroupTag(tag);
        group.setGroupExtension(ext);
        group.setIndividualGrpOfDupes(items);
        listOfGroupedDuplicatesPhotos.add(group);
    }

    private void addVideos(List<String> paths, String ext) {
        // Uses the same tag rule as photos, counted within the video list.
        int tag = listOfGroupedDuplicatesVideos.size() + 1;
        List<VideoItem> items = new ArrayList<>();
        for (int i = 0; i < paths.size(); i++) {
            File file = new File(paths.get(i));
            VideoItem item = new VideoItem();
            item.setVideo(file.getPath());
            item.setPosition(i);
            item.setVideoItemGrpTag(tag);
            item.setSizeOfTheFile(file.length());
            item.setDateAndTime(file.lastModified());
            // May be an empty string; see getDuration.
            item.setVideoDuration(getDuration(file.getPath()));
            items.add(item);
        }
        IndividualGroupVideos group = new IndividualGroupVideos();
        group.setGroupTag(tag);
        group.setGroupExtension(ext);
        group.setIndividualGrpOfDupes(items);
        listOfGroupedDuplicatesVideos.add(group);
    }

    private void addAudios(List<String> paths, String ext) {
        // Uses the same tag and position rules as the other tabs, counted within the audio list.
        int tag = listOfGroupedDuplicatesAudios.size() + 1;
        List<AudioItem> items = new ArrayList<>();
        for (int i = 0; i < paths.size(); i++) {
            File file = new File(paths.get(i));
            AudioItem item = new AudioItem();
            item.setAudio(file.getPath());
            item.setPosition(i);
            item.setAudioItemGrpTag(tag);
            item.setSizeOfTheFile(file.length());
            item.setDateAndTime(file.lastModified());
            item.setAudioDuration(getDuration(file.getPath()));
            items.add(item);
        }
        IndividualGroupAudios group = new IndividualGroupAudios();
        group.setGroupTag(tag);
        group.setGroupExtension(ext);
        group.setIndividualGrpOfDupes(items);
        listOfGroupedDuplicatesAudios.add(group);
    }

    private void addDocuments(List<String> paths, String ext) {
        // Documents carry no resolution or duration, only path, size and date.
        int tag = listOfGroupedDuplicatesDocument.size() + 1;
        List<DocumentItem> items = new ArrayList<>();
        for (int i = 0; i < paths.size(); i++) {
            File file = new File(paths.get(i));
            DocumentItem item = new DocumentItem();
            item.setDocument(file.getPath());
            item.setPosition(i);
            item.setDocumentItemGrpTag(tag);
            item.setSizeOfTheFile(file.length());
            item.setDateAndTime(file.lastModified());
            items.add(item);
        }
        IndividualGroupDocuments group = new IndividualGroupDocuments();
        group.setGroupTag(tag);
        group.setGroupExtension(ext);
        group.setIndividualGrpOfDupes(items);
        listOfGroupedDuplicatesDocument.add(group);
    }

    private void addOthers(List<String> paths, String ext) {
        // Others follow the document shape, with tags counted within their own list.
        int tag = listOfGroupedDuplicatesOthers.size() + 1;
        List<OtherItem> items = new ArrayList<>();
        for (int i = 0; i < paths.size(); i++) {
            File file = new File(paths.get(i));
            OtherItem item = new OtherItem();
            item.setOther(file.getPath());
            item.setPosition(i);
            item.setOtherItemGrpTag(tag);
            item.setSizeOfTheFile(file.length());
            item.setDateAndTime(file.lastModified());
            items.add(item);
        }
        IndividualGroupOthers group = new IndividualGroupOthers();
        group.setGroupTag(tag);
        group.setGroupExtension(ext);
        group.setIndividualGrpOfDupes(items);
        listOfGroupedDuplicatesOthers.add(group);
    }

    /**
     * The play time as "mm:ss", or "" where it cannot be read.
     */
    private static String getDuration(String path) {
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(path);
            // extractMetadata gives the duration in milliseconds as text, and a null result makes
            // parseLong throw, which lands in the catch. For example, 125400 ms gives 125 s and
            // "02:05". Minutes are not capped, so 3700 s prints "61:40".
            long seconds = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000;
            retriever.release();
            // Locale.US keeps the digits ASCII whatever the device locale.
            return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
        } catch (Exception e) {
            CommonlyUsed.logError("No duration for " + path);
            return "";
        }
    }
}
