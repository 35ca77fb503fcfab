/*
 * Deletes one chosen duplicate file at a time from a duplicate group, for images, videos, audios,
 * documents and other files, then redraws the group list and reports the space regained. Each
 * public deleteX method stores the caller's group list in a field and passes the first given item
 * to the matching deleteXByPosition helper. It then calls refreshXUi, which reads that same field,
 * so the helper must run first for the new adapter to show the shortened group. Refreshing puts a
 * new adapter on the category fragment's static recycler view, lowers that category's static
 * duplicate count by one, raises the persisted files-cleaned count by one and shows a popup. The
 * listener interfaces have empty bodies, so the instance can be passed to adapters and the popup
 * as their callback object.
 */
package com.dallaro.removeduplicate.backgorundtask;

import android.app.Activity;
import android.content.Context;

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
import com.dallaro.removeduplicate.model.DuplicateFoundAndSize;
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
import java.util.List;

/**
 * One context and activity pair, plus an image loader and display options, serve every adapter
 * this class builds.
 */
@SuppressWarnings("ALL")
public class DeleteDuplicateSingleFile implements AudiosMarkedListener, DocumentsMarkedListener, ImagesMarkedListener, OtherMarkedListener, VideosMarkedListener {
    /**
     * These lists start empty and are replaced by reference in the matching deleteX call. Each
     * refreshXUi builds its adapter from these fields, so a refresh shows what the last delete in
     * that category stored.
     */
    List<IndividualGroupAudios> groupOfDuplicatesGlobalAudios = new ArrayList<>();
    List<IndividualGroupDocuments> groupOfDuplicatesGlobalDocuments = new ArrayList<>();
    List<IndividualGroupOthers> groupOfDuplicatesGlobalOthers = new ArrayList<>();
    List<IndividualGroupPhotos> groupOfDuplicatesGlobalPhotos = new ArrayList<>();
    List<IndividualGroupVideos> groupOfDuplicatesGlobalVideos = new ArrayList<>();
    /**
     * The context and activity are passed into file deletion, every adapter and every popup. The
     * activity is also what the image loader is configured against.
     */
    Context deleteDuplicateSingleFileContext;
    Activity deleteDuplicateSingleFileActivity;
    /**
     * The loader and options are filled once by initUi and passed unchanged to all five adapters.
     */
    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    /**
     * The fields are assigned before initUi, because initUi configures the loader with the
     * activity field.
     */
    public DeleteDuplicateSingleFile(Context deleteDuplicateSingleFileContext, Activity deleteDuplicateSingleFileActivity) {
        this.deleteDuplicateSingleFileContext = deleteDuplicateSingleFileContext;
        this.deleteDuplicateSingleFileActivity = deleteDuplicateSingleFileActivity;
        initUi();

    }

    /**
     * This fetches the shared loader and options from GlobalVarsAndFunctions and configures the
     * loader with the stored activity. As a result, both exist before any delete method builds an
     * adapter.
     */
    private void initUi() {
        imageLoader = GlobalVarsAndFunctions.getImageLoadingInstance();
        options = GlobalVarsAndFunctions.getOptions();
        GlobalVarsAndFunctions.configureImageLoader(imageLoader, deleteDuplicateSingleFileActivity);
    }

    /**
     * Only the first element of imageItems is used: an empty list throws IndexOutOfBoundsException
     * before any file is touched, and further elements are ignored. The group list is stored first
     * because both the helper and the refresh read the field.
     */
    public void deleteImages(List<ImageItem> imageItems, List<IndividualGroupPhotos> groupOfDuplicatesPhotos) {
        this.groupOfDuplicatesGlobalPhotos = groupOfDuplicatesPhotos;
        deleteImagesByPosition(imageItems.get(0), groupOfDuplicatesGlobalPhotos);
        // The refresh comes after the deletion, so the adapter, counters and popup all reflect a
        // file that is already removed. The size shown in the popup comes from this same item.
        refreshPhotosUi(imageItems.get(0));
    }


    /**
     * A new adapter is built on every call over the current group field. setAdapter followed by
     * notifyDataSetChanged makes the recycler redraw from it. The recycler is a static field on
     * DuplicateImages, so it must already be set when this runs.
     */
    private void refreshPhotosUi(ImageItem imageItem) {
        // This instance goes in the listener position right after the activity, and the next two
        // positions are null.
        IndividualPhotosAdapter ippa = new IndividualPhotosAdapter(deleteDuplicateSingleFileContext, deleteDuplicateSingleFileActivity, this, null, null, groupOfDuplicatesGlobalPhotos, imageLoader, options);
        DuplicateImages.recyclerViewForIndividualGrp.setAdapter(ippa);
        ippa.notifyDataSetChanged();
        //get duplicate found and decrease by one
        DuplicateFoundAndSize.setTotalDuplicatePhotos(DuplicateFoundAndSize.getTotalDuplicatePhotos() - 1);
        //get files cleaned and increase by one
        DuplicateFileRemoverSharedPreferences.setFilesCleaned(deleteDuplicateSingleFileContext, DuplicateFileRemoverSharedPreferences.getFilesCleaned(deleteDuplicateSingleFileContext) + 1);
        //show spaceregained
        PopUp popUp = new PopUp(deleteDuplicateSingleFileContext, deleteDuplicateSingleFileActivity);

        // The count text is the category label with the literal 1 appended, since one file goes
        // per call. The space line appends the formatted size of the deleted item. This instance
        // fills the first of five listener positions; each category uses its own position, in the
        // order photos, videos, audios, documents, others.
        popUp.showSpaceRecoveredPopUpSingle(GlobalVarsAndFunctions.PHOTOS_CLEANED_SINGLE + "1", GlobalVarsAndFunctions.SPACE_REGAINED + GlobalVarsAndFunctions.getStringSizeLengthFile(imageItem.getSizeOfTheFile()), this, null, null, null, null);
    }

    /**
     * Videos follow the same flow as images: store the group list, delete the first item, then
     * refresh. Only the first list element matters, and an empty list throws.
     */
    public void deleteVideos(List<VideoItem> videoItems, List<IndividualGroupVideos> groupOfDuplicatesVideos) {
        this.groupOfDuplicatesGlobalVideos = groupOfDuplicatesVideos;
        deleteVideosByPosition(videoItems.get(0), groupOfDuplicatesGlobalVideos);
        refreshVideosUi(videoItems.get(0));
    }

    /**
     * This mirrors refreshPhotosUi, using the static recycler on DuplicateVideos and the video
     * duplicate counter.
     */
    private void refreshVideosUi(VideoItem videoItem) {
        IndividualVideosAdapter ivd = new IndividualVideosAdapter(deleteDuplicateSingleFileContext, deleteDuplicateSingleFileActivity, this, null, null, groupOfDuplicatesGlobalVideos, imageLoader, options);
        DuplicateVideos.recyclerViewForIndividualGrp.setAdapter(ivd);
        ivd.notifyDataSetChanged();
        //get duplicate found and decrease by one
        DuplicateFoundAndSize.setTotalDuplicateVideos(DuplicateFoundAndSize.getTotalDuplicateVideos() - 1);
        //get files and cleaned increase by one
        DuplicateFileRemoverSharedPreferences.setFilesCleaned(deleteDuplicateSingleFileContext, DuplicateFileRemoverSharedPreferences.getFilesCleaned(deleteDuplicateSingleFileContext) + 1);
        //show spaceregained
        PopUp popUp = new PopUp(deleteDuplicateSingleFileContext, deleteDuplicateSingleFileActivity);
        // This instance takes the second listener position, and the other four are null.
        popUp.showSpaceRecoveredPopUpSingle(GlobalVarsAndFunctions.VIDEOS_CLEANED_SINGLE + "1", GlobalVarsAndFunctions.SPACE_REGAINED + GlobalVarsAndFunctions.getStringSizeLengthFile(videoItem.getSizeOfTheFile()), null, this, null, null, null);
    }

    /**
     * Audios follow the same three steps; the audioItems list must hold at least one element.
     */
    public void deleteAudios(List<AudioItem> audioItems, List<IndividualGroupAudios> groupOfDuplicatesAudios) {
        this.groupOfDuplicatesGlobalAudios = groupOfDuplicatesAudios;
        deleteAudiosByPosition(audioItems.get(0), groupOfDuplicatesGlobalAudios);
        refreshAudiosUi(audioItems.get(0));
    }

    /**
     * This mirrors the photo refresh, using the static recycler on DuplicateAudios and the audio
     * duplicate counter.
     */
    private void refreshAudiosUi(AudioItem audioItem) {
        IndividualAudiosAdapter iad = new IndividualAudiosAdapter(deleteDuplicateSingleFileContext, deleteDuplicateSingleFileActivity, this, null, null, groupOfDuplicatesGlobalAudios, imageLoader, options);
        DuplicateAudios.recyclerViewForIndividualGrp.setAdapter(iad);
        iad.notifyDataSetChanged();
        //get duplicate found and decrease by one
        DuplicateFoundAndSize.setTotalDuplicateAudios(DuplicateFoundAndSize.getTotalDuplicateAudios() - 1);
        //get files and cleaned increase by one
        DuplicateFileRemoverSharedPreferences.setFilesCleaned(deleteDuplicateSingleFileContext, DuplicateFileRemoverSharedPreferences.getFilesCleaned(deleteDuplicateSingleFileContext) + 1);
        //show spaceregained
        PopUp popUp = new PopUp(deleteDuplicateSingleFileContext, deleteDuplicateSingleFileActivity);
        // This instance takes the third listener position.
        popUp.showSpaceRecoveredPopUpSingle(GlobalVarsAndFunctions.AUDIOS_CLEANED_SINGLE + "1", GlobalVarsAndFunctions.SPACE_REGAINED + GlobalVarsAndFunctions.getStringSizeLengthFile(audioItem.getSizeOfTheFile()), null, null, this, null, null);
    }

    /**
     * Documents use the same flow; only allDocumentItems.get(0) is deleted and shown in the popup.
     */
    public void deleteDocuments(List<DocumentItem> allDocumentItems, List<IndividualGroupDocuments> groupOfDuplicatesDocuments) {
        this.groupOfDuplicatesGlobalDocuments = groupOfDuplicatesDocuments;
        deleteDocumentsByPosition(allDocumentItems.get(0), groupOfDuplicatesGlobalDocuments);
        refreshDocumentsUi(allDocumentItems.get(0));
    }

    /**
     * The document adapter takes the listener directly followed by the group list. It does not get
     * the two null positions that the image, video and audio adapters receive.
     */
    private void refreshDocumentsUi(DocumentItem documentItem) {
        IndividualDocumentAdapter ida = new IndividualDocumentAdapter(deleteDuplicateSingleFileContext, deleteDuplicateSingleFileActivity, this, groupOfDuplicatesGlobalDocuments, imageLoader, options);
        DuplicateDocuments.recyclerViewForIndividualGrp.setAdapter(ida);
        ida.notifyDataSetChanged();
        //get duplicate found and decrease by one
        DuplicateFoundAndSize.setTotalDuplicateDocuments(DuplicateFoundAndSize.getTotalDuplicateDocuments() - 1);
        //get files and cleaned increase by one
        DuplicateFileRemoverSharedPreferences.setFilesCleaned(deleteDuplicateSingleFileContext, DuplicateFileRemoverSharedPreferences.getFilesCleaned(deleteDuplicateSingleFileContext) + 1);
        //show spaceregained
        PopUp popUp = new PopUp(deleteDuplicateSingleFileContext, deleteDuplicateSingleFileActivity);
        // This instance takes the fourth listener position.
        popUp.showSpaceRecoveredPopUpSingle(GlobalVarsAndFunctions.DOCUMENTS_CLEANED_SINGLE + "1", GlobalVarsAndFunctions.SPACE_REGAINED + GlobalVarsAndFunctions.getStringSizeLengthFile(documentItem.getSizeOfTheFile()), null, null, null, this, null);
    }

    /**
     * Other files use the same flow; only allOtherItems.get(0) is acted on.
     */
    public void deleteOthers(List<OtherItem> allOtherItems, List<IndividualGroupOthers> groupOfDuplicatesOthers) {
        this.groupOfDuplicatesGlobalOthers = groupOfDuplicatesOthers;
        deleteOthersByPosition(allOtherItems.get(0), groupOfDuplicatesGlobalOthers);
        refreshOthersUi(allOtherItems.get(0));
    }

    /**
     * Like the document adapter, this one takes no null positions between the listener and the
     * group list.
     */
    private void refreshOthersUi(OtherItem otherItem) {
        IndividualOtherAdapter ioa = new IndividualOtherAdapter(deleteDuplicateSingleFileContext, deleteDuplicateSingleFileActivity, this, groupOfDuplicatesGlobalOthers, imageLoader, options);
        DuplicateOthers.recyclerViewForIndividualGrp.setAdapter(ioa);
        ioa.notifyDataSetChanged();
        //get duplicate found and decrease by one
        DuplicateFoundAndSize.setTotalDuplicateOthers(DuplicateFoundAndSize.getTotalDuplicateOthers() - 1);
        //get files and cleaned increase by one
        DuplicateFileRemoverSharedPreferences.setFilesCleaned(deleteDuplicateSingleFileContext, DuplicateFileRemoverSharedPreferences.getFilesCleaned(deleteDuplicateSingleFileContext) + 1);
        //show spaceregained
        PopUp popUp = new PopUp(deleteDuplicateSingleFileContext, deleteDuplicateSingleFileActivity);
        // This instance takes the fifth and last listener position.
        popUp.showSpaceRecoveredPopUpSingle(GlobalVarsAndFunctions.OTHERS_CLEANED_SINGLE + "1", GlobalVarsAndFunctions.SPACE_REGAINED + GlobalVarsAndFunctions.getStringSizeLengthFile(otherItem.getSizeOfTheFile()), null, null, null, null, this);
    }

    /**
     * This finds the group from the item's group tag and the item within it from its stored
     * position. It deletes the file from storage and removes the entry from both the live group
     * and the matching group in DuplicateImages.tempGroupOfDupesAfter.
     */
    private void deleteImagesByPosition(ImageItem deletedItem, List<IndividualGroupPhotos> groupOfDuplicates) {
        int tagOfDeletedItem = deletedItem.getImageItemGrpTag();
        int positionOfDeletedItem = deletedItem.getPosition();

        // Group tags are 1-based: a tag of 3 selects index 2 of both lists, and a tag of 0 throws
        // IndexOutOfBoundsException. The live and temp lists must therefore hold their groups in
        // the same order.
        IndividualGroupPhotos individualGroup = groupOfDuplicates.get(tagOfDeletedItem - 1);
        IndividualGroupPhotos individualGroupTemp = DuplicateImages.tempGroupOfDupesAfter.get(tagOfDeletedItem - 1);


        List<ImageItem> groupImageItems = individualGroup.getIndividualGrpOfDupes();
        List<ImageItem> tempImageItems = individualGroupTemp.getIndividualGrpOfDupes();

        // Items are matched on the position value each one carries, not on the loop index or
        // object identity, so the passed item need not be the same instance held in the group.
        for (int j = 0; j < groupImageItems.size(); j++) {
            ImageItem item = groupImageItems.get(j);
            // tempImageItems is read at the same index j, so it must be at least as long as
            // groupImageItems and aligned with it, or get(j) throws or the wrong temp item is
            // removed.
            ImageItem tempItem = tempImageItems.get(j);
            if (item.getPosition() == positionOfDeletedItem) {
                // The file is deleted before its entry is removed from the lists. The live list
                // removes the matched item object; the temp list removes the item read at the same
                // index.
                GlobalVarsAndFunctions.deleteFile(deleteDuplicateSingleFileActivity, deleteDuplicateSingleFileContext, item.getImage());
                groupImageItems.remove(item);
                tempImageItems.remove(tempItem);
            }
        }
        // The edited list is written back to the group, and the checkbox is set to the value it
        // already held, so the group's selection state is left unchanged.
        individualGroup.setIndividualGrpOfDupes(groupImageItems);
        individualGroup.setCheckBox(individualGroup.isCheckBox());
    }

    /**
     * This uses the same lookup and match as the image helper, but keeps no temp list. For
     * example, tag 1 and position 4 delete the file of the item with position 4 in the first group
     * and remove that item from the list.
     */
    private void deleteVideosByPosition(VideoItem deletedItem, List<IndividualGroupVideos> groupOfDuplicates) {
        int tagOfDeletedItem = deletedItem.getVideoItemGrpTag();
        int positionOfDeletedItem = deletedItem.getPosition();

        // The group tag is 1-based here too, so a tag of 0 or above the group count throws.
        IndividualGroupVideos individualGroup = groupOfDuplicates.get(tagOfDeletedItem - 1);
        List<VideoItem> groupVideoItems = individualGroup.getIndividualGrpOfDupes();

        for (int j = 0; j < groupVideoItems.size(); j++) {
            VideoItem item = groupVideoItems.get(j);
            if (item.getPosition() == positionOfDeletedItem) {
                GlobalVarsAndFunctions.deleteFile(deleteDuplicateSingleFileActivity, deleteDuplicateSingleFileContext, item.getVideo());
                groupVideoItems.remove(item);
            }
        }
        individualGroup.setIndividualGrpOfDupes(groupVideoItems);
        individualGroup.setCheckBox(individualGroup.isCheckBox());
    }

    /**
     * For audio, the group tag minus one selects the group and the stored position selects the
     * item. The audio file is deleted before its entry is removed, and the list and checkbox state
     * are then written back.
     */
    private void deleteAudiosByPosition(AudioItem deletedItem, List<IndividualGroupAudios> groupOfDuplicates) {
        int tagOfDeletedItem = deletedItem.getAudioItemGrpTag();
        int positionOfDeletedItem = deletedItem.getPosition();

        IndividualGroupAudios individualGroup = groupOfDuplicates.get(tagOfDeletedItem - 1);
        List<AudioItem> groupAudioItems = individualGroup.getIndividualGrpOfDupes();

        for (int j = 0; j < groupAudioItems.size(); j++) {
            AudioItem item = groupAudioItems.get(j);
            if (item.getPosition() == positionOfDeletedItem) {
                GlobalVarsAndFunctions.deleteFile(deleteDuplicateSingleFileActivity, deleteDuplicateSingleFileContext, item.getAudio());
                groupAudioItems.remove(item);
            }
        }
        individualGroup.setIndividualGrpOfDupes(groupAudioItems);
        individualGroup.setCheckBox(individualGroup.isCheckBox());
    }

    /**
     * For documents, the group is selected at tag minus one and items are matched on their
     * position value. The document file is deleted, its entry is removed, and the group gets its
     * list back with the checkbox unchanged.
     */
    private void deleteDocumentsByPosition(DocumentItem deletedItem, List<IndividualGroupDocuments> groupOfDuplicates) {
        int tagOfDeletedItem = deletedItem.getDocumentItemGrpTag();
        int positionOfDeletedItem = deletedItem.getPosition();

        IndividualGroupDocuments individualGroup = groupOfDuplicates.get(tagOfDeletedItem - 1);
        List<DocumentItem> groupDocumentItems = individualGroup.getIndividualGrpOfDupes();

        for (int j = 0; j < groupDocumentItems.size(); j++) {
            DocumentItem item = groupDocumentItems.get(j);
            if (item.getPosition() == positionOfDeletedItem) {
                GlobalVarsAndFunctions.deleteFile(deleteDuplicateSingleFileActivity, deleteDuplicateSingleFileContext, item.getDocument());
                groupDocumentItems.remove(item);
            }
        }
        individualGroup.setIndividualGrpOfDupes(groupDocumentItems);
        individualGroup.setCheckBox(individualGroup.isCheckBox());
    }

    /**
     * For other files, the lookup and match are the same. The file is deleted before the entry
     * leaves the group list.
     */
    private void deleteOthersByPosition(OtherItem deletedItem, List<IndividualGroupOthers> groupOfDuplicatesothers) {
        int tagOfDeletedItem = deletedItem.getOtherItemGrpTag();
        int positionOfDeletedItem = deletedItem.getPosition();

        IndividualGroupOthers individualGroup = groupOfDuplicatesothers.get(tagOfDeletedItem - 1);
        List<OtherItem> groupOtherItems = individualGroup.getIndividualGrpOfDupes();

        for (int j = 0; j < groupOtherItems.size(); j++) {
            OtherItem item = groupOtherItems.get(j);
            if (item.getPosition() == positionOfDeletedItem) {
                GlobalVarsAndFunctions.deleteFile(deleteDuplicateSingleFileActivity, deleteDuplicateSingleFileContext, item.getOther());
                groupOtherItems.remove(item);
            }
        }
        individualGroup.setIndividualGrpOfDupes(groupOtherItems);
        individualGroup.setCheckBox(individualGroup.isCheckBox());
    }

    /**
     * This method is required by AudiosMarkedListener and has an empty body, so any call made
     * through this interface on this instance has no effect.
     */
    @Override
    public void updateMarkedAudios() {

    }

    @Override
    public void updateDuplicateFoundAudios(int duplicateFound) {

    }

    @Override
    public void photosCleanedAudios(int numberOfPhotosCleaned) {

    }

    @Override
    public void updateAudioPageDetails(String title, String subtitle, int icon, Object object) {

    }

    /**
     * The image listener callbacks are likewise empty; counts and popups are handled directly in
     * refreshPhotosUi instead.
     */
    @Override
    public void updateMarkedImages() {

    }

    @Override
    public void updateDuplicateFoundImages(int duplicateFound) {

    }

    @Override
    public void photosCleanedImages(int numberOfPhotosCleaned) {

    }

    @Override
    public void updatePhotoPageDetails(String title, String subtitle, int icon, Object object) {

    }

    /**
     * The video listener callbacks do nothing; refreshVideosUi updates the video counter itself.
     */
    @Override
    public void updateMarkedVideos() {

    }

    @Override
    public void updateDuplicateFoundVideos(int duplicateFound) {

    }

    @Override
    public void photosCleanedVideos(int numberOfPhotosCleaned) {

    }

    @Override
    public void updateVideoPageDetails(String title, String subtitle, int icon, Object object) {

    }

    /**
     * The document listener callbacks do nothing, so the document counter changes only through
     * refreshDocumentsUi.
     */
    @Override
    public void updateMarkedDocuments() {

    }

    @Override
    public void updateDuplicateFoundDocuments(int duplicateFound) {

    }

    @Override
    public void photosCleanedDocuments(int numberOfPhotosCleaned) {

    }

    @Override
    public void updateDocumentPageDetails(String title, String subtitle, int icon, Object object) {

    }

    /**
     * The remaining listener methods have empty bodies as well; calls to them leave all fields,
     * counters and views as they are.
     */
    @Override
    public void updateMarkedOthers() {

    }

    @Override
    public void updateDuplicateFoundOthers(int duplicateFound) {

    }

    @Override
    public void photosCleanedOthers(int numberOfPhotosCleaned) {

    }

    @Override
    public void updateOtherPageDetails(String title, String subtitle, int icon, Object object) {

    }
}
