/*
 * Runs a background job that removes chosen photo, video or audio items from their duplicate
 * groups and then rebuilds the duplicate list on screen. The constructor captures the chosen items
 * and their groups. onPreExecute shows a progress dialog that cannot be cancelled. doInBackground
 * removes the items for exactly one media type, picked by which chosen list is non-null.
 * onPostExecute then re-sorts and filters the shared static group lists, resets the global
 * marked-for-deletion state, installs a fresh adapter and shows a popup that reports the items as
 * added to exceptions.
 */
package com.dallaro.removeduplicate.backgorundtask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dallaro.removeduplicate.R;
import com.dallaro.removeduplicate.adapters.IndividualAudiosAdapter;
import com.dallaro.removeduplicate.adapters.IndividualPhotosAdapter;
import com.dallaro.removeduplicate.adapters.IndividualVideosAdapter;
import com.dallaro.removeduplicate.common.DuplicateFileRemoverSharedPreferences;
import com.dallaro.removeduplicate.common.GlobalVarsAndFunctions;
import com.dallaro.removeduplicate.fragment.DuplicateAudios;
import com.dallaro.removeduplicate.fragment.DuplicateImages;
import com.dallaro.removeduplicate.fragment.DuplicateVideos;
import com.dallaro.removeduplicate.listeners.AudiosMarkedListener;
import com.dallaro.removeduplicate.listeners.ImagesMarkedListener;
import com.dallaro.removeduplicate.listeners.VideosMarkedListener;
import com.dallaro.removeduplicate.model.AudioItem;
import com.dallaro.removeduplicate.model.ImageItem;
import com.dallaro.removeduplicate.model.IndividualGroupAudios;
import com.dallaro.removeduplicate.model.IndividualGroupPhotos;
import com.dallaro.removeduplicate.model.IndividualGroupVideos;
import com.dallaro.removeduplicate.model.VideoItem;
import com.dallaro.removeduplicate.utility.PopUp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The three AsyncTask type parameters are all Void, so no input, progress or result values flow
 * through execute. All data travels through the fields set in the constructor and through static
 * state in GlobalVarsAndFunctions and the three fragment classes.
 */
public class LockFiles extends AsyncTask<Void, Void, Void> {

    private Context lockFilesContext;
    private Activity lockFilesActivity;
    String lockMessage;
    /**
     * Stays null until onPreExecute creates it. onPostExecute dereferences it, so the task must be
     * started through execute so that onPreExecute runs first.
     */
    private ProgressDialog lockDialog = null;
    /**
     * These empty-list initialisers are always overwritten by the constructor, possibly with null.
     * Whether each list is null decides which media type the task handles.
     */
    ArrayList<ImageItem> fileToBeLockedPhotos = new ArrayList<>();
    ArrayList<VideoItem> fileToBeLockedVideos = new ArrayList<>();
    ArrayList<AudioItem> fileToBeLockedAudios = new ArrayList<>();
    /**
     * Each group list is indexed by an item's group tag minus one, so its order must match the
     * tags carried by the chosen items.
     */
    List<IndividualGroupPhotos> groupOfDuplicatesPhotos = new ArrayList<>();
    List<IndividualGroupVideos> groupOfDuplicatesVideos = new ArrayList<>();
    List<IndividualGroupAudios> groupOfDuplicatesAudios = new ArrayList<>();

    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    ImagesMarkedListener imagesMarkedListener;
    VideosMarkedListener videosMarkedListener;
    AudiosMarkedListener audiosMarkedListener;
    private TextView marked;
    private TextView duplicatesFound;
    /**
     * Each count stays 0 when its list is null. It is fixed at construction, before any removal,
     * so the success message reports how many items were requested.
     */
    private int audioItemSize = 0, imageItemSize = 0, videoItemSize = 0;

    /**
     * Callers should pass a non-null chosen list for exactly one media type. When more than one is
     * non-null, both doInBackground and onPostExecute act only on the first in the order photos,
     * videos, audios.
     */
    public LockFiles(Context context, Activity activity,
                     ImagesMarkedListener imagesMarkedListener,
                     VideosMarkedListener videosMarkedListener,
                     AudiosMarkedListener audiosMarkedListener, String message,
                     ArrayList<ImageItem> fileToBelockedPhotos,
                     ArrayList<VideoItem> fileToBelockedVideos,
                     ArrayList<AudioItem> fileToBelockedAudios,
                     List<IndividualGroupPhotos> groupOfDuplicatesPhotos, List<IndividualGroupVideos> groupOfDuplicatesVideos, List<IndividualGroupAudios> groupOfDuplicatesAudios) {
        lockFilesContext = context;
        lockFilesActivity = activity;
        lockMessage = message;
        this.fileToBeLockedPhotos = fileToBelockedPhotos;
        this.fileToBeLockedVideos = fileToBelockedVideos;
        this.fileToBeLockedAudios = fileToBelockedAudios;
        this.groupOfDuplicatesPhotos = groupOfDuplicatesPhotos;
        this.groupOfDuplicatesVideos = groupOfDuplicatesVideos;
        this.groupOfDuplicatesAudios = groupOfDuplicatesAudios;

        // The sizes are read here, before the background step shortens any group, so later changes
        // to the lists do not alter the reported count.
        if (fileToBelockedAudios != null)
            this.audioItemSize = fileToBelockedAudios.size();
        if (fileToBelockedVideos != null)
            this.videoItemSize = fileToBelockedVideos.size();
        if (fileToBelockedPhotos != null)
            this.imageItemSize = fileToBelockedPhotos.size();

        // Takes the shared image loader and display options once so that whichever adapter gets
        // built in onPostExecute reuses them.
        imageLoader = GlobalVarsAndFunctions.getImageLoadingInstance();
        options = GlobalVarsAndFunctions.getOptions();

        this.imagesMarkedListener = imagesMarkedListener;
        this.videosMarkedListener = videosMarkedListener;
        this.audiosMarkedListener = audiosMarkedListener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Runs on the UI thread before doInBackground, so the loader is configured and the views
        // are looked up before any work starts.
        GlobalVarsAndFunctions.configureImageLoader(imageLoader,lockFilesActivity);
        marked = (TextView) lockFilesActivity.findViewById(R.id.marked);
        duplicatesFound = (TextView) lockFilesActivity.findViewById(R.id.dupes_found);

        lockDialog = new ProgressDialog(lockFilesActivity);
        lockDialog.setMessage(lockMessage);
        // Making the dialog non-cancelable keeps the user from interacting with the groups while
        // the worker thread changes them.
        lockDialog.setCancelable(false);
        lockDialog.show();
    }

    @Override
    protected Void doInBackground(Void... params) {
        // This if/else chain means only one media type is processed per task, even if several
        // lists were supplied.
        if (fileToBeLockedPhotos != null) {
            lockImagesByPosition(fileToBeLockedPhotos, groupOfDuplicatesPhotos);
        } else if (fileToBeLockedVideos != null) {
            lockVideosByPosition(fileToBeLockedVideos, groupOfDuplicatesVideos);
        } else if (fileToBeLockedAudios != null) {
            lockAudiosByPosition(fileToBeLockedAudios, groupOfDuplicatesAudios);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // All refresh work is skipped unless the dialog is still showing, so if it has already
        // been dismissed the UI is not rebuilt and no popup appears.
        if (lockDialog.isShowing()) {

            lockDialog.dismiss();
            // Uses the same null-check order as doInBackground, so the refresh matches the media
            // type that was processed. The tab index passed to getExceptionsText is 0 for photos,
            // 1 for videos and 2 for audios.
            if (fileToBeLockedPhotos != null) {
                // Clears the first-time flag for this media type once a lock has completed.
                DuplicateFileRemoverSharedPreferences.setFirstTimeLockPhotos(lockFilesContext, false);
                setImageDuplicateAdapterWithData(imagesMarkedListener);
                // The popup receives only the listener for the active media type; the other two
                // listener arguments are null.
                new PopUp(lockFilesContext, lockFilesActivity)
                        .showExceptionSuccessPopUp(getExceptionsText(imageItemSize, 0), imagesMarkedListener, null, null);
            } else if (fileToBeLockedVideos != null) {
                DuplicateFileRemoverSharedPreferences.setFirstTimeLockVideos(lockFilesContext, false);
                setVideoDuplicateAdapterWithData(videosMarkedListener);
                new PopUp(lockFilesContext, lockFilesActivity)
                        .showExceptionSuccessPopUp(getExceptionsText(videoItemSize, 1), null, videosMarkedListener, null);
            } else if (fileToBeLockedAudios != null) {
                DuplicateFileRemoverSharedPreferences.setFirstTimeLockAudios(lockFilesContext, false);
                setAudioDuplicateAdapterWithData(audiosMarkedListener);
                new PopUp(lockFilesContext, lockFilesActivity)
                        .showExceptionSuccessPopUp(getExceptionsText(audioItemSize, 2), null, null,
                                audiosMarkedListener);
            }
        }
    }

    /**
     * Rebuilds the photo list from the shared grouped-duplicates list. It sorts by the saved
     * preference, narrows by the extension filter, recomputes check state and deletion totals, and
     * then swaps in a new adapter.
     */
    private void setImageDuplicateAdapterWithData(ImagesMarkedListener imagesMarkedListener) {

        // If the saved sort value matches none of the four constants, groupOfDupes keeps whatever
        // value it already had. The preference is read again for each branch that is tested.
        if (DuplicateFileRemoverSharedPreferences.getSortBy(lockFilesContext).equalsIgnoreCase(GlobalVarsAndFunctions.DATE_UP)) {
            // Sort by by date descending order
            DuplicateImages.groupOfDupes = PopUp.sortByPhotosDateDescending(GlobalVarsAndFunctions.listOfGroupedDuplicatesPhotos);
        } else if (DuplicateFileRemoverSharedPreferences.getSortBy(lockFilesContext).equalsIgnoreCase(GlobalVarsAndFunctions.DATE_DOWN)) {
            // Sort by by date ascending order
            DuplicateImages.groupOfDupes = PopUp.sortByPhotosDateAscending(GlobalVarsAndFunctions.listOfGroupedDuplicatesPhotos);
        } else if (DuplicateFileRemoverSharedPreferences.getSortBy(lockFilesContext).equalsIgnoreCase(GlobalVarsAndFunctions.NAME_UP)) {
            // Sort by by name descending order
            DuplicateImages.groupOfDupes = PopUp.sortByPhotosNameDescending(GlobalVarsAndFunctions.listOfGroupedDuplicatesPhotos);
        } else if (DuplicateFileRemoverSharedPreferences.getSortBy(lockFilesContext).equalsIgnoreCase(GlobalVarsAndFunctions.NAME_DOWN)) {
            // Sort by by name ascending order
            DuplicateImages.groupOfDupes = PopUp.sortByPhotosNameAscending(GlobalVarsAndFunctions.listOfGroupedDuplicatesPhotos);
        }

        // Filtering applies only when the filter map is non-empty and its size differs from the
        // number of unique extensions; equal sizes are treated as all extensions selected. For
        // example, with unique extensions jpg, png and gif and a filter holding only jpg, just the
        // jpg groups remain.
        if (DuplicateImages.filterListPhotos.size() != GlobalVarsAndFunctions.uniquePhotosExtension.size()
                && DuplicateImages.filterListPhotos.size() > 0) {
            List<IndividualGroupPhotos> newIndividualGroupPhotos = new ArrayList<>();
            // Every key is used whatever its Boolean value. Groups are appended in filter-key
            // order, and within each key in sorted order, so the result can differ from the sorted
            // order. Extensions are matched case-insensitively.
            for (Map.Entry<String, Boolean> entry : DuplicateImages.filterListPhotos.entrySet()) {
                String ext = entry.getKey();
                for (int j = 0; j < DuplicateImages.groupOfDupes.size(); j++) {
                    IndividualGroupPhotos individualGroupPhotos = DuplicateImages.groupOfDupes.get(j);
                    if (individualGroupPhotos.getGroupExtension().equalsIgnoreCase(ext)) {
                        newIndividualGroupPhotos.add(individualGroupPhotos);
                    }
                }
            }
            DuplicateImages.groupOfDupes = newIndividualGroupPhotos;
        }

        // A new adapter is built on each refresh. Its list comes from setCheckBoxForImages, which
        // must run after the sorting and filtering above because it reads
        // DuplicateImages.groupOfDupes.
        IndividualPhotosAdapter individualPhotosAdapter = new IndividualPhotosAdapter(lockFilesContext,
                lockFilesActivity,
                this.imagesMarkedListener,
                videosMarkedListener,
                audiosMarkedListener,
                setCheckBoxForImages(true, imagesMarkedListener),
                imageLoader, options);
        // Replacing the adapter on the shared RecyclerView is what makes the changed groups
        // visible. The notify call then asks the view to redraw.
        DuplicateImages.recyclerViewForIndividualGrp.setAdapter(individualPhotosAdapter);
        individualPhotosAdapter.notifyDataSetChanged();


    }

    /**
     * Recomputes the global photo deletion list and its byte total from groupOfDupes and returns
     * the same group objects with their member lists rebuilt. Inside each group, the first item is
     * always left unchecked and every other item takes the group's check state.
     */
    private List<IndividualGroupPhotos> setCheckBoxForImages(boolean b, ImagesMarkedListener imagesMarkedListener) {

        List<IndividualGroupPhotos> listOfDupes;
        listOfDupes = new ArrayList<IndividualGroupPhotos>();

        // The global list and the size total are reset first, so they reflect only the current
        // groups rather than adding on top of earlier totals.
        GlobalVarsAndFunctions.file_to_be_deleted_images.clear();
        GlobalVarsAndFunctions.size_Of_File_images = 0;

        if (DuplicateImages.groupOfDupes != null) {
            for (int i = 0; i < DuplicateImages.groupOfDupes.size(); i++) {
                IndividualGroupPhotos individualGroup = DuplicateImages.groupOfDupes.get(i);
                individualGroup.setCheckBox(individualGroup.isCheckBox());
                List<ImageItem> _listForIndividualGrp = new ArrayList<ImageItem>();

                for (int j = 0; j < individualGroup.getIndividualGrpOfDupes().size(); j++) {
                    ImageItem _image = individualGroup.getIndividualGrpOfDupes().get(j);
                    // The first member of each group is always kept unchecked and never queued for
                    // deletion, so at least one copy of each group stays on screen unmarked.
                    if (j == 0) {
                        _image.setImageCheckBox(false);
                        _listForIndividualGrp.add(_image);
                    } else {
                        // For example, a checked group of three photos adds the second and third
                        // items to the deletion list and adds both their sizes to the total.
                        // Groups unchecked by the lock step contribute nothing.
                        if (individualGroup.isCheckBox()) {
                            GlobalVarsAndFunctions.file_to_be_deleted_images.add(_image);
                            GlobalVarsAndFunctions.addSizeImages(_image.getSizeOfTheFile());
                            // The marked-count listener is called once for each non-first item, in
                            // both branches, so the display is refreshed even when nothing is
                            // added.
                            imagesMarkedListener.updateMarkedImages();
                        } else {
                            imagesMarkedListener.updateMarkedImages();
                        }
                        // The item's own check state is overwritten with the group flag, so any
                        // earlier per-item selection inside a group is replaced here.
                        _image.setImageCheckBox(individualGroup.isCheckBox());
                        _listForIndividualGrp.add(_image);
                    }
                }
                // The member list is rebuilt in the same order and written back, so the group
                // object in groupOfDupes is changed in place as well as returned.
                individualGroup.setIndividualGrpOfDupes(_listForIndividualGrp);
                listOfDupes.add(individualGroup);
            }
        }
        return listOfDupes;
    }

    /**
     * Does for videos what setImageDuplicateAdapterWithData does for photos, using the video
     * sorters, the video extension filter and the videos RecyclerView.
     */
    private void setVideoDuplicateAdapterWithData(VideosMarkedListener videosMarkedListener) {

        if (DuplicateFileRemoverSharedPreferences.getSortBy(lockFilesContext).equalsIgnoreCase(GlobalVarsAndFunctions.DATE_UP)) {
            // Sort by by date descending order
            DuplicateVideos.groupOfDupes = PopUp.sortByVideosDateDescending(GlobalVarsAndFunctions.listOfGroupedDuplicatesVideos);
        } else if (DuplicateFileRemoverSharedPreferences.getSortBy(lockFilesContext).equalsIgnoreCase(GlobalVarsAndFunctions.DATE_DOWN)) {
            // Sort by by date ascending order
            DuplicateVideos.groupOfDupes = PopUp.sortByVideosDateAscending(GlobalVarsAndFunctions.listOfGroupedDuplicatesVideos);
        } else if (DuplicateFileRemoverSharedPreferences.getSortBy(lockFilesContext).equalsIgnoreCase(GlobalVarsAndFunctions.NAME_UP)) {
            // Sort by by name descending order
            DuplicateVideos.groupOfDupes = PopUp.sortByVideosNameDescending(GlobalVarsAndFunctions.listOfGroupedDuplicatesVideos);
        } else if (DuplicateFileRemoverSharedPreferences.getSortBy(lockFilesContext).equalsIgnoreCase(GlobalVarsAndFunctions.NAME_DOWN)) {
            // Sort by by name ascending order
            DuplicateVideos.groupOfDupes = PopUp.sortByVideosNameAscending(GlobalVarsAndFunctions.listOfGroupedDuplicatesVideos);
        }

        // Uses the same rule as for photos: the filter applies only when the filter map is
        // non-empty and its size differs from the number of unique video extensions.
        if (DuplicateVideos.filterListVideos.size() != GlobalVarsAndFunctions.uniqueVideosExtension.size()
                && DuplicateVideos.filterListVideos.size() > 0) {
            List<IndividualGroupVideos> newIndividualGroupVideos = new ArrayList<>();
            for (Map.Entry<String, Boolean> entry : DuplicateVideos.filterListVideos.entrySet()) {
                String ext = entry.getKey();

                for (int j = 0; j < DuplicateVideos.groupOfDupes.size(); j++) {
                    IndividualGroupVideos individualGroupVideos = DuplicateVideos.groupOfDupes.get(j);
                    if (individualGroupVideos.getGroupExtension().equalsIgnoreCase(ext)) {
                        newIndividualGroupVideos.add(individualGroupVideos);
                    }
                }
            }
            DuplicateVideos.groupOfDupes = newIndividualGroupVideos;
        }

        // The video listener goes in the first listener slot here, followed by the image and audio
        // listeners, which is a different order from the photo adapter's arguments.
        IndividualVideosAdapter individualVideosAdapter = new IndividualVideosAdapter(lockFilesContext,
                lockFilesActivity,
                videosMarkedListener,
                imagesMarkedListener,
                audiosMarkedListener,
                setCheckBoxForVideo(true, videosMarkedListener),
                imageLoader, options);
        DuplicateVideos.recyclerViewForIndividualGrp.setAdapter(individualVideosAdapter);
        individualVideosAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds the video deletion list and size total, but unlike the photo version it keeps each
     * item's own check state, including the first item's, instead of applying the group flag.
     */
    private List<IndividualGroupVideos> setCheckBoxForVideo(boolean b, VideosMarkedListener videosMarkedListener) {

        List<IndividualGroupVideos> listOfDupes;
        listOfDupes = new ArrayList<IndividualGroupVideos>();

        GlobalVarsAndFunctions.file_to_be_deleted_videos.clear();
        GlobalVarsAndFunctions.size_Of_File_videos = 0;

        if (DuplicateVideos.groupOfDupes != null) {
            for (int i = 0; i < DuplicateVideos.groupOfDupes.size(); i++) {
                IndividualGroupVideos individualGroup = DuplicateVideos.groupOfDupes.get(i);
                individualGroup.setCheckBox(individualGroup.isCheckBox());
                List<VideoItem> _listForIndividualGrp = new ArrayList<VideoItem>();

                for (int j = 0; j < individualGroup.getIndividualGrpOfDupes().size(); j++) {
                    VideoItem _video = individualGroup.getIndividualGrpOfDupes().get(j);
                    if (j == 0) {
                        // Setting the check state to its own current value leaves it unchanged, so
                        // a first item that was already checked stays checked but is not added to
                        // the deletion list.
                        _video.setVideoCheckBox(_video.isVideoCheckBox());
                        _listForIndividualGrp.add(_video);
                    } else {
                        // Only non-first items whose own checkbox is set are queued and add their
                        // size. The marked-count listener fires for every non-first item either
                        // way.
                        if (_video.isVideoCheckBox()) {
                            GlobalVarsAndFunctions.file_to_be_deleted_videos.add(_video);
                            GlobalVarsAndFunctions.addSizeVideos(_video.getSizeOfTheFile());
                            videosMarkedListener.updateMarkedVideos();
                        } else {
                            videosMarkedListener.updateMarkedVideos();
                        }
                        _video.setVideoCheckBox(_video.isVideoCheckBox());
                        _listForIndividualGrp.add(_video);
                    }
                }
                individualGroup.setIndividualGrpOfDupes(_listForIndividualGrp);
                listOfDupes.add(individualGroup);
            }
        }
        return listOfDupes;
    }

    /**
     * Does for audio what the photo and video refreshes do, using the audio sorters, the audio
     * extension filter and the audio RecyclerView.
     */
    private void setAudioDuplicateAdapterWithData(AudiosMarkedListener audiosMarkedListener) {

        if (DuplicateFileRemoverSharedPreferences.getSortBy(lockFilesContext).equalsIgnoreCase(GlobalVarsAndFunctions.DATE_UP)) {
            // Sort by by date descending order
            DuplicateAudios.groupOfDupes = PopUp.sortByAudiosDateDescending(GlobalVarsAndFunctions.listOfGroupedDuplicatesAudios);
        } else if (DuplicateFileRemoverSharedPreferences.getSortBy(lockFilesContext).equalsIgnoreCase(GlobalVarsAndFunctions.DATE_DOWN)) {
            // Sort by by date ascending order
            DuplicateAudios.groupOfDupes = PopUp.sortByAudiosDateAscending(GlobalVarsAndFunctions.listOfGroupedDuplicatesAudios);
        } else if (DuplicateFileRemoverSharedPreferences.getSortBy(lockFilesContext).equalsIgnoreCase(GlobalVarsAndFunctions.NAME_UP)) {
            // Sort by by name descending order
            DuplicateAudios.groupOfDupes = PopUp.sortByAudiosNameDescending(GlobalVarsAndFunctions.listOfGroupedDuplicatesAudios);
        } else if (DuplicateFileRemoverSharedPreferences.getSortBy(lockFilesContext).equalsIgnoreCase(GlobalVarsAndFunctions.NAME_DOWN)) {
            // Sort by by name ascending order
            DuplicateAudios.groupOfDupes = PopUp.sortByAudiosNameAscending(GlobalVarsAndFunctions.listOfGroupedDuplicatesAudios);
        }

        // Uses the same rule as the other media types: the audio filter applies only when it is
        // non-empty and does not cover every unique audio extension.
        if (DuplicateAudios.filterListAudios.size() != GlobalVarsAndFunctions.uniqueAudiosExtension.size()
                && DuplicateAudios.filterListAudios.size() > 0) {
            List<IndividualGroupAudios> newIndividualGroupAudios = new ArrayList<>();
            for (Map.Entry<String, Boolean> entry : DuplicateAudios.filterListAudios.entrySet()) {
                String ext = entry.getKey();

                for (int j = 0; j < DuplicateAudios.groupOfDupes.size(); j++) {
                    IndividualGroupAudios individualGroupAudios = DuplicateAudios.groupOfDupes.get(j);
                    if (individualGroupAudios.getGroupExtension().equalsIgnoreCase(ext)) {
                        newIndividualGroupAudios.add(individualGroupAudios);
                    }
                }
            }
            DuplicateAudios.groupOfDupes = newIndividualGroupAudios;
        }

        // The audio listener goes in the first listener slot, followed by the image and video
        // listeners, and the group list comes from setCheckBoxForAudio.
        IndividualAudiosAdapter individualAudiosAdapter = new IndividualAudiosAdapter(lockFilesContext,
                lockFilesActivity,
                audiosMarkedListener,
                imagesMarkedListener,
                videosMarkedListener,
                setCheckBoxForAudio(true, audiosMarkedListener),
                imageLoader, options);
        DuplicateAudios.recyclerViewForIndividualGrp.setAdapter(individualAudiosAdapter);
        individualAudiosAdapter.notifyDataSetChanged();
    }

    /**
     * Like the video version, this keeps each audio item's own check state. Only checked items
     * after the first go into the audio deletion list and size total.
     */
    private List<IndividualGroupAudios> setCheckBoxForAudio(boolean b, AudiosMarkedListener audiosMarkedListener) {

        List<IndividualGroupAudios> listOfDupes;
        listOfDupes = new ArrayList<IndividualGroupAudios>();

        GlobalVarsAndFunctions.file_to_be_deleted_audios.clear();
        GlobalVarsAndFunctions.size_Of_File_audios = 0;

        if (DuplicateAudios.groupOfDupes != null) {
            for (int i = 0; i < DuplicateAudios.groupOfDupes.size(); i++) {
                IndividualGroupAudios individualGroup = DuplicateAudios.groupOfDupes.get(i);
                individualGroup.setCheckBox(individualGroup.isCheckBox());
                List<AudioItem> _listForIndividualGrp = new ArrayList<AudioItem>();

                for (int j = 0; j < individualGroup.getIndividualGrpOfDupes().size(); j++) {
                    AudioItem _audio = individualGroup.getIndividualGrpOfDupes().get(j);
                    if (j == 0) {
                        // The first item's check state is kept unchanged and the item is never
                        // queued for deletion, even when it is checked.
                        _audio.setAudioCheckBox(_audio.isAudioCheckBox());
                        _listForIndividualGrp.add(_audio);
                    } else {
                        // Each non-first item that is checked adds its file size to the running
                        // audio total. The listener fires for every non-first item whether or not
                        // it is checked.
                        if (_audio.isAudioCheckBox()) {
                            GlobalVarsAndFunctions.file_to_be_deleted_audios.add(_audio);
                            GlobalVarsAndFunctions.addSizeAudios(_audio.getSizeOfTheFile());
                            audiosMarkedListener.updateMarkedAudios();
                        } else {
                            audiosMarkedListener.updateMarkedAudios();
                        }
                        _audio.setAudioCheckBox(_audio.isAudioCheckBox());
                        _listForIndividualGrp.add(_audio);
                    }
                }
                individualGroup.setIndividualGrpOfDupes(_listForIndividualGrp);
                listOfDupes.add(individualGroup);
            }
        }
        return listOfDupes;
    }

    /**
     * Builds the success message from a count and a tab index: 0 for photos, 1 for videos, 2 for
     * audios. Any other index returns null.
     */
    public static String getExceptionsText(int size, int selectedTab) {
        String finalMsgToShow = null;

        if (selectedTab == 0) {
            // Only counts above 1 get the plural noun, so 0 and 1 both produce the singular. For
            // example, size 3 with tab 1 gives "Successfully added 3 videos to exceptions", and
            // size 0 with tab 0 gives "Successfully added 0 photo to exceptions".
            if (size > 1) {
                finalMsgToShow = "Successfully added " + size + " photos to exceptions";
            } else if (size <= 1) {
                finalMsgToShow = "Successfully added " + size + " photo to exceptions";
            }
        } else if (selectedTab == 1) {
            if (size > 1) {
                finalMsgToShow = "Successfully added " + size + " videos to exceptions";
            } else if (size <= 1) {
                finalMsgToShow = "Successfully added " + size + " video to exceptions";
            }
        } else if (selectedTab == 2) {
            if (size > 1) {
                finalMsgToShow = "Successfully added " + size + " audios to exceptions";
            } else if (size <= 1) {
                finalMsgToShow = "Successfully added " + size + " audio to exceptions";
            }
        }

        return finalMsgToShow;
    }

    /**
     * Runs on the worker thread and changes the shared group objects in place. For each chosen
     * audio, it removes the group member with the same position and clears that group's checkbox.
     */
    private void lockAudiosByPosition(
            ArrayList<AudioItem> fileToBeLockedAudios,
            List<IndividualGroupAudios> groupOfDuplicatesAudios) {

        IndividualGroupAudios individualGroup = null;

        // Throws NullPointerException if the list is null, but doInBackground only calls this
        // after checking the list is non-null.
        for (int i = 0; i < fileToBeLockedAudios.size(); i++) {
            AudioItem audioItem = fileToBeLockedAudios.get(i);
            int audioTag = audioItem.getAudioItemGrpTag();
            int position = audioItem.getPosition();
            // Group tags are 1-based indexes into the group list. A tag of 0, or one above the
            // group count, makes get throw IndexOutOfBoundsException on the worker thread.
            individualGroup = groupOfDuplicatesAudios.get(audioTag - 1);
            List<AudioItem> audioItems = individualGroup.getIndividualGrpOfDupes();
            for (int j = 0; j < audioItems.size(); j++) {
                AudioItem groupItem = audioItems.get(j);
                // Members are matched by their stored position value, not by their list index. For
                // example, an item with tag 2 and position 5 removes from group index 1 the member
                // whose getPosition returns 5.
                if (groupItem.getPosition() == position) {
                    audioItems.remove(groupItem);
                }
            }
            // The group is unchecked after a removal, so a later check-state pass will not mark
            // any of its remaining members through the group flag.
            individualGroup.setIndividualGrpOfDupes(audioItems);
            individualGroup.setCheckBox(false);
        }
    }

    /**
     * Does for videos what lockAudiosByPosition does: it resolves each chosen video's 1-based
     * group tag, drops the member with the same position value and unchecks that group.
     */
    private void lockVideosByPosition(
            ArrayList<VideoItem> fileToBeLockedVideos,
            List<IndividualGroupVideos> groupOfDuplicatesVideos) {
        IndividualGroupVideos individualGroup = null;

        for (int i = 0; i < fileToBeLockedVideos.size(); i++) {
            VideoItem videoItem = fileToBeLockedVideos.get(i);
            int videoTag = videoItem.getVideoItemGrpTag();
            int position = videoItem.getPosition();
            // The tag minus one must be a valid index into groupOfDuplicatesVideos, otherwise get
            // throws and the background step fails.
            individualGroup = groupOfDuplicatesVideos.get(videoTag - 1);
            List<VideoItem> videoItems = individualGroup.getIndividualGrpOfDupes();
            for (int j = 0; j < videoItems.size(); j++) {
                VideoItem groupItem = videoItems.get(j);
                if (groupItem.getPosition() == position) {
                    videoItems.remove(groupItem);
                }
            }
            individualGroup.setIndividualGrpOfDupes(videoItems);
            individualGroup.setCheckBox(false);
        }
    }

    /**
     * Does for photos what the audio and video versions do. Because the group is unchecked
     * afterwards, setCheckBoxForImages will mark none of that group's remaining photos for
     * deletion.
     */
    private void lockImagesByPosition(
            ArrayList<ImageItem> fileToBeLockedPhotos,
            List<IndividualGroupPhotos> groupOfDuplicatesPhotos) {
        IndividualGroupPhotos individualGroup = null;

        for (int i = 0; i < fileToBeLockedPhotos.size(); i++) {
            ImageItem imageitem = fileToBeLockedPhotos.get(i);
            int imageTag = imageitem.getImageItemGrpTag();
            int position = imageitem.getPosition();
            // The image tag is also 1-based. Each chosen photo looks up its own group, so photos
            // from several groups can be processed in one pass.
            individualGroup = groupOfDuplicatesPhotos.get(imageTag - 1);
            List<ImageItem> imageItems = individualGroup.getIndividualGrpOfDupes();
            for (int j = 0; j < imageItems.size(); j++) {
                ImageItem groupItem = imageItems.get(j);
                if (groupItem.getPosition() == position) {
                    imageItems.remove(groupItem);
                }
            }
            individualGroup.setIndividualGrpOfDupes(imageItems);
            // Clearing the group flag here is what later causes setCheckBoxForImages to uncheck
            // every remaining photo in the group and leave them out of the deletion list.
            individualGroup.setCheckBox(false);
        }
    }
}
