/*
 * Runs the delete for one tab behind a progress dialog. onPreExecute shows the dialog,
 * doInBackground deletes the files and takes their items out of the group lists, and
 * onPostExecute, back on the UI thread, rebuilds the tab, resets its shared marks and opens the
 * result popup. The caller chooses the tab by passing a non-null item list for it. The matching
 * group list and listener are used, and so are the fragment's static list, filter and
 * RecyclerView, which are read or replaced. The file count is tallied here, while the recovered
 * size is the one the caller passed in.
 */
package com.dallaro.removeduplicate.backgorundtask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dallaro.removeduplicate.adapters.IndividualAudiosAdapter;
import com.dallaro.removeduplicate.adapters.IndividualDocumentAdapter;
import com.dallaro.removeduplicate.adapters.IndividualOtherAdapter;
import com.dallaro.removeduplicate.adapters.IndividualPhotosAdapter;
import com.dallaro.removeduplicate.adapters.IndividualVideosAdapter;
import com.dallaro.removeduplicate.common.DuplicateFileRemoverSharedPreferences;
import com.dallaro.removeduplicate.common.GlobalVarsAndFunctions;
import com.dallaro.removeduplicate.fragment.DuplicateAudios;
import com.dallaro.removeduplicate.fragment.DuplicateDocuments;
import com.dallaro.removeduplicate.fragment.DuplicateImages;
import com.dallaro.removeduplicate.fragment.DuplicateOthers;
import com.dallaro.removeduplicate.fragment.DuplicateVideos;
import com.dallaro.removeduplicate.listeners.AudiosMarkedListener;
import com.dallaro.removeduplicate.listeners.DocumentsMarkedListener;
import com.dallaro.removeduplicate.listeners.ImagesMarkedListener;
import com.dallaro.removeduplicate.listeners.OtherMarkedListener;
import com.dallaro.removeduplicate.listeners.VideosMarkedListener;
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
import com.dallaro.removeduplicate.utility.PopUp;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Deletes the marked files of one tab from storage and takes them out of their groups (found by
 * the 1-based group tag and the position in the group; groups keep their places), then rebuilds
 * that tab with the saved sort and extension filter, clears its marks and shows the space
 * recovered. Only the first non-null item list is handled: photos, videos, audios, documents,
 * others.
 */
public class DeleteDuplicateFile extends AsyncTask<Void, Void, Void> {

    private Context deleteContext;
    private Activity deleteActivity;
    /**
     * Shown in onPreExecute and checked in onPostExecute; the results are applied only while it is
     * still showing.
     */
    private ProgressDialog deleteDialog;
    String deleteMessage;
    /**
     * Only the handled tab's listener reaches the popup. The others go into adapter constructors,
     * where the photo and video adapters keep only their own.
     */
    ImagesMarkedListener imagesMarkedListener;
    VideosMarkedListener videosMarkedListener;
    AudiosMarkedListener audiosMarkedListener;
    DocumentsMarkedListener documentsMarkedListener;
    OtherMarkedListener otherMarkedListener;
    /**
     * The first non-null list, checked in this order, picks the tab. Each marked item is matched
     * to its stored counterpart by group tag and position, not by object identity.
     */
    ArrayList<ImageItem> fileToBeDeletedPhotos;
    ArrayList<VideoItem> fileToBeDeletedVideos;
    ArrayList<AudioItem> fileToBeDeletedAudios;
    ArrayList<DocumentItem> fileToBeDeletedDocuments;
    ArrayList<OtherItem> fileToBeDeletedOthers;
    /**
     * Indexed by group tag minus one, so their order must follow the tags given to the items.
     * Items are removed from groups here, but groups never are.
     */
    List<IndividualGroupPhotos> groupOfDuplicatesPhotos;
    List<IndividualGroupVideos> groupOfDuplicatesVideos;
    List<IndividualGroupAudios> groupOfDuplicatesAudios;
    List<IndividualGroupDocuments> groupOfDuplicatesDocuments;
    List<IndividualGroupOthers> groupOfDuplicatesOthers;
    /**
     * Taken from the caller and shown as it is in the popup; nothing here adds to it.
     */
    private long sizeOfDeletedFiles;
    /**
     * Rises once per item taken out of a group, across all groups.
     */
    private int numberOfFilesDeleted = 0;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    /**
     * Only stores its arguments and fetches the shared loader; nothing is deleted until execute
     * runs doInBackground.
     */
    public DeleteDuplicateFile(Context context, Activity activity,
                               ImagesMarkedListener imagesMarkedListener, VideosMarkedListener videosMarkedListener,
                               AudiosMarkedListener audiosMarkedListener, DocumentsMarkedListener documentsMarkedListener,
                               OtherMarkedListener otherMarkedListener, String message,
                               ArrayList<ImageItem> fileToBeDeletedPhotos, ArrayList<VideoItem> fileToBeDeletedVideos,
                               ArrayList<AudioItem> fileToBeDeletedAudios, ArrayList<DocumentItem> fileToBeDeletedDocuments,
                               ArrayList<OtherItem> fileToBeDeletedOthers, long sizeOfDeletedFiles,
                               List<IndividualGroupPhotos> groupOfDuplicatesPhotos, List<IndividualGroupVideos> groupOfDuplicatesVideos,
                               List<IndividualGroupAudios> groupOfDuplicatesAudios, List<IndividualGroupDocuments> groupOfDuplicatesDocuments,
                               List<IndividualGroupOthers> groupOfDuplicatesOthers) {
        this.deleteContext = context;
        this.deleteActivity = activity;
        this.deleteMessage = message;
        this.imagesMarkedListener = imagesMarkedListener;
        this.videosMarkedListener = videosMarkedListener;
        this.audiosMarkedListener = audiosMarkedListener;
        this.documentsMarkedListener = documentsMarkedListener;
        this.otherMarkedListener = otherMarkedListener;
        this.fileToBeDeletedPhotos = fileToBeDeletedPhotos;
        this.fileToBeDeletedVideos = fileToBeDeletedVideos;
        this.fileToBeDeletedAudios = fileToBeDeletedAudios;
        this.fileToBeDeletedDocuments = fileToBeDeletedDocuments;
        this.fileToBeDeletedOthers = fileToBeDeletedOthers;
        this.sizeOfDeletedFiles = sizeOfDeletedFiles;
        this.groupOfDuplicatesPhotos = groupOfDuplicatesPhotos;
        this.groupOfDuplicatesVideos = groupOfDuplicatesVideos;
        this.groupOfDuplicatesAudios = groupOfDuplicatesAudios;
        this.groupOfDuplicatesDocuments = groupOfDuplicatesDocuments;
        this.groupOfDuplicatesOthers = groupOfDuplicatesOthers;
        // The shared loader and options are fetched here, configured in onPreExecute, and then
        // passed to each adapter built afterwards.
        imageLoader = GlobalVarsAndFunctions.getImageLoadingInstance();
        options = GlobalVarsAndFunctions.getOptions();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Runs on the UI thread before the background work, with the activity the loader is
        // configured with.
        GlobalVarsAndFunctions.configureImageLoader(imageLoader, deleteActivity);
        deleteDialog = new ProgressDialog(deleteActivity);
        deleteDialog.setMessage(deleteMessage);
        // Not cancelable, so the user cannot dismiss it during the delete, and onPostExecute's
        // isShowing check normally passes.
        deleteDialog.setCancelable(false);
        deleteDialog.show();
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Runs on a worker thread. The group lists it changes are read again only in
        // onPostExecute, which builds new adapters over the rebuilt lists.
        if (fileToBeDeletedPhotos != null) {
            for (ImageItem marked : fileToBeDeletedPhotos) {
                // Group tags start at 1, so an item tagged 3 is in the group at index 2. Since no
                // group is ever removed, earlier deletions never shift this index.
                IndividualGroupPhotos group = groupOfDuplicatesPhotos.get(marked.getImageItemGrpTag() - 1);
                // An explicit iterator allows removal while looping; removing through the list
                // itself would make the loop throw ConcurrentModificationException.
                for (Iterator<ImageItem> it = group.getIndividualGrpOfDupes().iterator(); it.hasNext(); ) {
                    ImageItem item = it.next();
                    // Positions are compared rather than objects, so the marked item need not be
                    // the same instance as the stored one. Every item with that position is
                    // removed.
                    if (item.getPosition() == marked.getPosition()) {
                        // The path comes from the stored item that matched, not from the marked
                        // copy.
                        deleteAndCount(item.getImage(), it);
                    }
                }
                // Cleared after each marked item, so a group that had marks deleted starts
                // unchecked when the tab is rebuilt.
                group.setCheckBox(false);
            }
        } else if (fileToBeDeletedVideos != null) {
            for (VideoItem marked : fileToBeDeletedVideos) {
                IndividualGroupVideos group = groupOfDuplicatesVideos.get(marked.getVideoItemGrpTag() - 1);
                for (Iterator<VideoItem> it = group.getIndividualGrpOfDupes().iterator(); it.hasNext(); ) {
                    VideoItem item = it.next();
                    if (item.getPosition() == marked.getPosition()) {
                        deleteAndCount(item.getVideo(), it);
                    }
                }
                group.setCheckBox(false);
            }
        } else if (fileToBeDeletedAudios != null) {
            for (AudioItem marked : fileToBeDeletedAudios) {
                IndividualGroupAudios group = groupOfDuplicatesAudios.get(marked.getAudioItemGrpTag() - 1);
                for (Iterator<AudioItem> it = group.getIndividualGrpOfDupes().iterator(); it.hasNext(); ) {
                    AudioItem item = it.next();
                    if (item.getPosition() == marked.getPosition()) {
                        deleteAndCount(item.getAudio(), it);
                    }
                }
                group.setCheckBox(false);
            }
        } else if (fileToBeDeletedDocuments != null) {
            for (DocumentItem marked : fileToBeDeletedDocuments) {
                IndividualGroupDocuments group = groupOfDuplicatesDocuments.get(marked.getDocumentItemGrpTag() - 1);
                for (Iterator<DocumentItem> it = group.getIndividualGrpOfDupes().iterator(); it.hasNext(); ) {
                    DocumentItem item = it.next();
                    if (item.getPosition() == marked.getPosition()) {
                        deleteAndCount(item.getDocument(), it);
                    }
                }
                group.setCheckBox(false);
            }
        } else if (fileToBeDeletedOthers != null) {
            for (OtherItem marked : fileToBeDeletedOthers) {
                IndividualGroupOthers group = groupOfDuplicatesOthers.get(marked.getOtherItemGrpTag() - 1);
                for (Iterator<OtherItem> it = group.getIndividualGrpOfDupes().iterator(); it.hasNext(); ) {
                    OtherItem item = it.next();
                    if (item.getPosition() == marked.getPosition()) {
                        deleteAndCount(item.getOther(), it);
                    }
                }
                group.setCheckBox(false);
            }
        }
        // AsyncTask<Void, Void, Void> requires a return value; the results are kept in the fields
        // instead.
        return null;
    }

    /**
     * Deletes the file from storage, then takes its item out of the group through the iterator.
     */
    private void deleteAndCount(String path, Iterator<?> groupIterator) {
        // Taking Iterator<?> lets all five item types share this helper. remove() then drops the
        // item last returned by next(), which is the one just matched.
        GlobalVarsAndFunctions.deleteFile(deleteActivity, deleteContext, path);
        groupIterator.remove();
        // Only this count, not the size, is built up here, and it goes into the popup text.
        numberOfFilesDeleted++;
    }

    /**
     * The popup's OK and Rescan update the totals and the files-cleaned count through the tab's
     * listener, so only that listener is passed on.
     */
    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // If the dialog is no longer showing, the tab is not rebuilt, the marks stay and no popup
        // appears.
        if (deleteDialog.isShowing()) {
            deleteDialog.dismiss();
            PopUp popUp = new PopUp(deleteContext, deleteActivity);
            // The caller's size is formatted and appended after the SPACE_REGAINED prefix.
            String spaceRecovered = GlobalVarsAndFunctions.SPACE_REGAINED + GlobalVarsAndFunctions.getStringSizeLengthFile(sizeOfDeletedFiles);
            // The saved sort key is read once and passed to whichever page builder runs.
            String sortBy = DuplicateFileRemoverSharedPreferences.getSortBy(deleteContext);
            // Checks the lists in the same order as doInBackground, so the tab rebuilt is the one
            // whose files were deleted.
            if (fileToBeDeletedPhotos != null) {
                setPhotosPage(sortBy);
                // The page is rebuilt first and the marks are cleared afterwards. Both the shared
                // list and its size total are reset, so the next selection starts from empty.
                GlobalVarsAndFunctions.file_to_be_deleted_images.clear();
                GlobalVarsAndFunctions.size_Of_File_images = 0;
                // The message is the cleaned prefix followed by the count, so four deleted files
                // give the prefix and then 4. The listener goes into the slot for its type, and
                // the others are null.
                popUp.showSpaceRecoveredPopUp(GlobalVarsAndFunctions.PHOTOS_CLEANED_SINGLE + numberOfFilesDeleted, spaceRecovered,
                        imagesMarkedListener, null, null, null, null, numberOfFilesDeleted);
            } else if (fileToBeDeletedVideos != null) {
                // The remaining branches do the same with their own page builder, shared list,
                // size total, prefix and listener slot.
                setVideosPage(sortBy);
                GlobalVarsAndFunctions.file_to_be_deleted_videos.clear();
                GlobalVarsAndFunctions.size_Of_File_videos = 0;
                popUp.showSpaceRecoveredPopUp(GlobalVarsAndFunctions.VIDEOS_CLEANED_SINGLE + numberOfFilesDeleted, spaceRecovered,
                        null, videosMarkedListener, null, null, null, numberOfFilesDeleted);
            } else if (fileToBeDeletedAudios != null) {
                setAudiosPage(sortBy);
                GlobalVarsAndFunctions.file_to_be_deleted_audios.clear();
                GlobalVarsAndFunctions.size_Of_File_audios = 0;
                popUp.showSpaceRecoveredPopUp(GlobalVarsAndFunctions.AUDIOS_CLEANED_SINGLE + numberOfFilesDeleted, spaceRecovered,
                        null, null, audiosMarkedListener, null, null, numberOfFilesDeleted);
            } else if (fileToBeDeletedDocuments != null) {
                setDocumentsPage(sortBy);
                GlobalVarsAndFunctions.file_to_be_deleted_documents.clear();
                GlobalVarsAndFunctions.size_Of_File_documents = 0;
                popUp.showSpaceRecoveredPopUp(GlobalVarsAndFunctions.DOCUMENTS_CLEANED_SINGLE + numberOfFilesDeleted, spaceRecovered,
                        null, null, null, documentsMarkedListener, null, numberOfFilesDeleted);
            } else if (fileToBeDeletedOthers != null) {
                setOthersPage(sortBy);
                GlobalVarsAndFunctions.file_to_be_deleted_others.clear();
                GlobalVarsAndFunctions.size_Of_File_others = 0;
                popUp.showSpaceRecoveredPopUp(GlobalVarsAndFunctions.OTHERS_CLEANED_SINGLE + numberOfFilesDeleted, spaceRecovered,
                        null, null, null, null, otherMarkedListener, numberOfFilesDeleted);
            }
        }
    }

    /**
     * Sorts the full list with the saved key (an unknown key keeps groupOfDupes as it is), keeps
     * only the filtered extensions when some but not all are chosen, and sets a new adapter, as
     * LockFiles does.
     */
    private void setPhotosPage(String sortBy) {
        // DATE_UP maps to the descending date sort and DATE_DOWN to the ascending one; NAME_UP and
        // NAME_DOWN map the same way.
        if (sortBy.equalsIgnoreCase(GlobalVarsAndFunctions.DATE_UP)) {
            // A known key starts from the full grouped list in GlobalVarsAndFunctions, so an
            // earlier filter is not carried into the new list.
            DuplicateImages.groupOfDupes = PopUp.sortByPhotosDateDescending(GlobalVarsAndFunctions.listOfGroupedDuplicatesPhotos);
        } else if (sortBy.equalsIgnoreCase(GlobalVarsAndFunctions.DATE_DOWN)) {
            DuplicateImages.groupOfDupes = PopUp.sortByPhotosDateAscending(GlobalVarsAndFunctions.listOfGroupedDuplicatesPhotos);
        } else if (sortBy.equalsIgnoreCase(GlobalVarsAndFunctions.NAME_UP)) {
            DuplicateImages.groupOfDupes = PopUp.sortByPhotosNameDescending(GlobalVarsAndFunctions.listOfGroupedDuplicatesPhotos);
        } else if (sortBy.equalsIgnoreCase(GlobalVarsAndFunctions.NAME_DOWN)) {
            DuplicateImages.groupOfDupes = PopUp.sortByPhotosNameAscending(GlobalVarsAndFunctions.listOfGroupedDuplicatesPhotos);
        }
        // With three known extensions, a filter of two narrows the list, while a filter of three
        // or none leaves it as sorted. Only the sizes are compared here, not the keys.
        if (DuplicateImages.filterListPhotos.size() != GlobalVarsAndFunctions.uniquePhotosExtension.size()
                && DuplicateImages.filterListPhotos.size() > 0) {
            List<IndividualGroupPhotos> filtered = new ArrayList<>();
            // Only the map's keys are read, never the Boolean values. Filter entries form the
            // outer loop, so groups come out bunched by extension in the map's iteration order,
            // each bunch kept in sorted order.
            for (Map.Entry<String, Boolean> entry : DuplicateImages.filterListPhotos.entrySet()) {
                for (IndividualGroupPhotos group : DuplicateImages.groupOfDupes) {
                    // Extensions match ignoring case, and a key keeps every group that matches it.
                    if (group.getGroupExtension().equalsIgnoreCase(entry.getKey())) {
                        filtered.add(group);
                    }
                }
            }
            // The fragment's static list is replaced, so the fragment's own code sees the rebuilt,
            // filtered list from now on.
            DuplicateImages.groupOfDupes = filtered;
        }
        // A new adapter replaces the old one so the RecyclerView binds from the rebuilt list. It
        // gets this task's context and activity.
        IndividualPhotosAdapter adapter = new IndividualPhotosAdapter(deleteContext, deleteActivity, imagesMarkedListener,
                videosMarkedListener, audiosMarkedListener, DuplicateImages.groupOfDupes, imageLoader, options);
        // Uses the fragment's static RecyclerView, which must already exist when this runs.
        DuplicateImages.recyclerViewForIndividualGrp.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Same steps as setPhotosPage, over the video lists, the fragment's video filter and
     * IndividualVideosAdapter.
     */
    private void setVideosPage(String sortBy) {
        if (sortBy.equalsIgnoreCase(GlobalVarsAndFunctions.DATE_UP)) {
            DuplicateVideos.groupOfDupes = PopUp.sortByVideosDateDescending(GlobalVarsAndFunctions.listOfGroupedDuplicatesVideos);
        } else if (sortBy.equalsIgnoreCase(GlobalVarsAndFunctions.DATE_DOWN)) {
            DuplicateVideos.groupOfDupes = PopUp.sortByVideosDateAscending(GlobalVarsAndFunctions.listOfGroupedDuplicatesVideos);
        } else if (sortBy.equalsIgnoreCase(GlobalVarsAndFunctions.NAME_UP)) {
            DuplicateVideos.groupOfDupes = PopUp.sortByVideosNameDescending(GlobalVarsAndFunctions.listOfGroupedDuplicatesVideos);
        } else if (sortBy.equalsIgnoreCase(GlobalVarsAndFunctions.NAME_DOWN)) {
            DuplicateVideos.groupOfDupes = PopUp.sortByVideosNameAscending(GlobalVarsAndFunctions.listOfGroupedDuplicatesVideos);
        }
        if (DuplicateVideos.filterListVideos.size() != GlobalVarsAndFunctions.uniqueVideosExtension.size()
                && DuplicateVideos.filterListVideos.size() > 0) {
            List<IndividualGroupVideos> filtered = new ArrayList<>();
            for (Map.Entry<String, Boolean> entry : DuplicateVideos.filterListVideos.entrySet()) {
                for (IndividualGroupVideos group : DuplicateVideos.groupOfDupes) {
                    if (group.getGroupExtension().equalsIgnoreCase(entry.getKey())) {
                        filtered.add(group);
                    }
                }
            }
            DuplicateVideos.groupOfDupes = filtered;
        }
        // The tab's own listener comes first in each adapter's argument list: here videos, then
        // images and audios.
        IndividualVideosAdapter adapter = new IndividualVideosAdapter(deleteContext, deleteActivity, videosMarkedListener,
                imagesMarkedListener, audiosMarkedListener, DuplicateVideos.groupOfDupes, imageLoader, options);
        DuplicateVideos.recyclerViewForIndividualGrp.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Same steps for audios; the audio adapter also receives the image and video listeners after
     * its own.
     */
    private void setAudiosPage(String sortBy) {
        if (sortBy.equalsIgnoreCase(GlobalVarsAndFunctions.DATE_UP)) {
            DuplicateAudios.groupOfDupes = PopUp.sortByAudiosDateDescending(GlobalVarsAndFunctions.listOfGroupedDuplicatesAudios);
        } else if (sortBy.equalsIgnoreCase(GlobalVarsAndFunctions.DATE_DOWN)) {
            DuplicateAudios.groupOfDupes = PopUp.sortByAudiosDateAscending(GlobalVarsAndFunctions.listOfGroupedDuplicatesAudios);
        } else if (sortBy.equalsIgnoreCase(GlobalVarsAndFunctions.NAME_UP)) {
            DuplicateAudios.groupOfDupes = PopUp.sortByAudiosNameDescending(GlobalVarsAndFunctions.listOfGroupedDuplicatesAudios);
        } else if (sortBy.equalsIgnoreCase(GlobalVarsAndFunctions.NAME_DOWN)) {
            DuplicateAudios.groupOfDupes = PopUp.sortByAudiosNameAscending(GlobalVarsAndFunctions.listOfGroupedDuplicatesAudios);
        }
        if (DuplicateAudios.filterListAudios.size() != GlobalVarsAndFunctions.uniqueAudiosExtension.size()
                && DuplicateAudios.filterListAudios.size() > 0) {
            List<IndividualGroupAudios> filtered = new ArrayList<>();
            for (Map.Entry<String, Boolean> entry : DuplicateAudios.filterListAudios.entrySet()) {
                for (IndividualGroupAudios group : DuplicateAudios.groupOfDupes) {
                    if (group.getGroupExtension().equalsIgnoreCase(entry.getKey())) {
                        filtered.add(group);
                    }
                }
            }
            DuplicateAudios.groupOfDupes = filtered;
        }
        IndividualAudiosAdapter adapter = new IndividualAudiosAdapter(deleteContext, deleteActivity, audiosMarkedListener,
                imagesMarkedListener, videosMarkedListener, DuplicateAudios.groupOfDupes, imageLoader, options);
        DuplicateAudios.recyclerViewForIndividualGrp.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Documents follow the same steps, reading listOfGroupedDuplicatesDocument and giving the
     * adapter only the document listener.
     */
    private void setDocumentsPage(String sortBy) {
        if (sortBy.equalsIgnoreCase(GlobalVarsAndFunctions.DATE_UP)) {
            DuplicateDocuments.groupOfDupes = PopUp.sortByDocumentsDateDescending(GlobalVarsAndFunctions.listOfGroupedDuplicatesDocument);
        } else if (sortBy.equalsIgnoreCase(GlobalVarsAndFunctions.DATE_DOWN)) {
            DuplicateDocuments.groupOfDupes = PopUp.sortByDocumentsDateAscending(GlobalVarsAndFunctions.listOfGroupedDuplicatesDocument);
        } else if (sortBy.equalsIgnoreCase(GlobalVarsAndFunctions.NAME_UP)) {
            DuplicateDocuments.groupOfDupes = PopUp.sortByDocumentsNameDescending(GlobalVarsAndFunctions.listOfGroupedDuplicatesDocument);
        } else if (sortBy.equalsIgnoreCase(GlobalVarsAndFunctions.NAME_DOWN)) {
            DuplicateDocuments.groupOfDupes = PopUp.sortByDocumentsNameAscending(GlobalVarsAndFunctions.listOfGroupedDuplicatesDocument);
        }
        if (DuplicateDocuments.filterListDocuments.size() != GlobalVarsAndFunctions.uniqueDocumentsExtension.size()
                && DuplicateDocuments.filterListDocuments.size() > 0) {
            List<IndividualGroupDocuments> filtered = new ArrayList<>();
            for (Map.Entry<String, Boolean> entry : DuplicateDocuments.filterListDocuments.entrySet()) {
                for (IndividualGroupDocuments group : DuplicateDocuments.groupOfDupes) {
                    if (group.getGroupExtension().equalsIgnoreCase(entry.getKey())) {
                        filtered.add(group);
                    }
                }
            }
            DuplicateDocuments.groupOfDupes = filtered;
        }
        IndividualDocumentAdapter adapter = new IndividualDocumentAdapter(deleteContext, deleteActivity, documentsMarkedListener,
                DuplicateDocuments.groupOfDupes, imageLoader, options);
        DuplicateDocuments.recyclerViewForIndividualGrp.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Others follow the same steps, but the filter size is compared with
     * uniqueOthersExtensionAfterDuplicates.
     */
    private void setOthersPage(String sortBy) {
        if (sortBy.equalsIgnoreCase(GlobalVarsAndFunctions.DATE_UP)) {
            DuplicateOthers.groupOfDupes = PopUp.sortByOthersDateDescending(GlobalVarsAndFunctions.listOfGroupedDuplicatesOthers);
        } else if (sortBy.equalsIgnoreCase(GlobalVarsAndFunctions.DATE_DOWN)) {
            DuplicateOthers.groupOfDupes = PopUp.sortByOthersDateAscending(GlobalVarsAndFunctions.listOfGroupedDuplicatesOthers);
        } else if (sortBy.equalsIgnoreCase(GlobalVarsAndFunctions.NAME_UP)) {
            DuplicateOthers.groupOfDupes = PopUp.sortByOthersNameDescending(GlobalVarsAndFunctions.listOfGroupedDuplicatesOthers);
        } else if (sortBy.equalsIgnoreCase(GlobalVarsAndFunctions.NAME_DOWN)) {
            DuplicateOthers.groupOfDupes = PopUp.sortByOthersNameAscending(GlobalVarsAndFunctions.listOfGroupedDuplicatesOthers);
        }
        if (DuplicateOthers.filterListOthers.size() != GlobalVarsAndFunctions.uniqueOthersExtensionAfterDuplicates.size()
                && DuplicateOthers.filterListOthers.size() > 0) {
            List<IndividualGroupOthers> filtered = new ArrayList<>();
            for (Map.Entry<String, Boolean> entry : DuplicateOthers.filterListOthers.entrySet()) {
                for (IndividualGroupOthers group : DuplicateOthers.groupOfDupes) {
                    if (group.getGroupExtension().equalsIgnoreCase(entry.getKey())) {
                        filtered.add(group);
                    }
                }
            }
            DuplicateOthers.groupOfDupes = filtered;
        }
        // Like the document adapter, this one takes only its own listener.
        IndividualOtherAdapter adapter = new IndividualOtherAdapter(deleteContext, deleteActivity, otherMarkedListener,
                DuplicateOthers.groupOfDupes, imageLoader, options);
        DuplicateOthers.recyclerViewForIndividualGrp.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
}
