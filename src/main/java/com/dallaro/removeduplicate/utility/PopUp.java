/*
 * Builds the modal dialogs the duplicate-cleaning screens use and acts on the button pressed:
 * leave and stop-scan confirmations, delete and lock confirmations, result dialogs, a rating
 * prompt and one sort picker per media tab. Handlers start delete or lock background tasks, launch
 * activities, or update the shared totals in DuplicateFoundAndSize and GlobalVarsAndFunctions and
 * then tell a MarkedListener to refresh. Where a category is picked from several listeners or
 * lists, the first non-null one in the order images, videos, audios, documents, others wins. Sort
 * pickers keep a pending choice in the sortBy preference, commit it to lastSortBy on OK, then
 * re-sort and rebind every tab.
 */
package com.dallaro.removeduplicate.utility;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dallaro.removeduplicate.R;
import com.dallaro.removeduplicate.activity.DisplayDuplicateMediaActivity;
import com.dallaro.removeduplicate.activity.MainActivity;
import com.dallaro.removeduplicate.activity.ScanningActivity;
import com.dallaro.removeduplicate.adapters.IndividualAudiosAdapter;
import com.dallaro.removeduplicate.adapters.IndividualDocumentAdapter;
import com.dallaro.removeduplicate.adapters.IndividualOtherAdapter;
import com.dallaro.removeduplicate.adapters.IndividualPhotosAdapter;
import com.dallaro.removeduplicate.adapters.IndividualVideosAdapter;
import com.dallaro.removeduplicate.backgorundtask.DeleteDuplicateFile;
import com.dallaro.removeduplicate.backgorundtask.DeleteDuplicateSingleFile;
import com.dallaro.removeduplicate.backgorundtask.LockDocumentFiles;
import com.dallaro.removeduplicate.backgorundtask.LockFiles;
import com.dallaro.removeduplicate.backgorundtask.LockOtherFiles;
import com.dallaro.removeduplicate.backgorundtask.ReadingAllFiles;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import static com.dallaro.removeduplicate.common.CommonlyUsed.logError;
import static com.dallaro.removeduplicate.common.GlobalVarsAndFunctions.getFileName;

/**
 * Instances hold nothing but the two references given to the constructor, so one PopUp can serve
 * any number of dialogs on the same screen; every public method builds, wires and shows a fresh
 * AlertDialog and keeps no reference to it afterwards.
 */
public class PopUp {
    /**
     * Used for the preference reads and writes done by DuplicateFileRemoverSharedPreferences, for
     * the store link in the rating dialog and as the source of the intents in
     * showSpaceRecoveredPopUpSingle; the dialogs' own views are never built from it.
     */
    Context popUpContext;
    /**
     * Every dialog builder, layout inflation, startActivity and finish call goes through this
     * activity, so it has to be running both when a dialog method is called and when one of its
     * buttons is pressed, because showing a dialog needs a live window.
     */
    Activity popUpActivity;

    /**
     * Stores both references without any checks; nothing is read from them until a dialog method
     * builds its dialog or a button handler runs.
     */
    public PopUp(Context context, Activity activity) {
        this.popUpContext = context;
        this.popUpActivity = activity;
    }

    /**
     * Asks whether to leave the current screen. YES opens MainActivity with
     * FLAG_ACTIVITY_CLEAR_TOP, so if MainActivity is already in the back stack the activities
     * above it are removed instead of a second copy being stacked, and then closes this activity;
     * NO only closes the dialog and leaves the screen as it was.
     */
    public void showAlertBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(popUpActivity);
        // setCancelable(false) in this chain means the back key and taps outside do not close the
        // dialog, so it ends only through YES or NO.
        builder.setMessage(GlobalVarsAndFunctions.BACK_PRESSED_MESSAGE)
                .setCancelable(false)
                .setPositiveButton("YES",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent(popUpActivity, MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // finish() follows the launch so this screen is closed even when it is not
                        // stacked above MainActivity, a case where CLEAR_TOP alone would leave it
                        // in place.
                        popUpActivity.startActivity(intent);
                        //finish activity
                        popUpActivity.finish();
                    }
                })
                .setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        //  Action for 'NO' Button
                        dialog.dismiss();
                    }
                });
        //Creating dialog box
        AlertDialog alert = builder.create();
        // Setting the title manually
        alert.setTitle(GlobalVarsAndFunctions.BACK_PRESSED_ALERT);
        // The title is set on the created dialog rather than on the builder; it must be set before
        // show() so the dialog opens with it.
        alert.show();
    }

    /**
     * Confirms cancelling a scan that is running. YES records the stop request in preferences,
     * asks readingAllFiles to stop, returns to MainActivity and closes this screen; NO leaves the
     * scan running and only closes the dialog. readingAllFiles must be non-null, because YES calls
     * it without a check.
     */
    public void showAlertStopScanning(final ReadingAllFiles readingAllFiles) {
        AlertDialog.Builder builder = new AlertDialog.Builder(popUpActivity);
        builder.setMessage(GlobalVarsAndFunctions.STOP_SCANNING_MESSAGE)
                .setCancelable(false)
                .setPositiveButton("YES",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The stop flag is written before stopAsyncTask is called, so the stored
                        // request already exists when the task is asked to stop and remains set
                        // after this activity has finished.
                        DuplicateFileRemoverSharedPreferences.setStopScan(popUpContext, true);
                        readingAllFiles.stopAsyncTask();
                        Intent intent = new Intent(popUpActivity, MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        popUpActivity.startActivity(intent);
                        //finish activity
                        popUpActivity.finish();
                    }
                })
                .setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        //  Action for 'NO' Button
                        dialog.dismiss();
                    }
                });
        //Creating dialog box
        AlertDialog alert = builder.create();
        // Setting the title manually
        alert.setTitle(GlobalVarsAndFunctions.STOP_SCANNING_ALERT);
        alert.show();
    }

    /**
     * Shows an information dialog with a heading and an optional size line, closed only by its OK
     * button. more_sizeOfDupes must be non-null because its length decides whether the size line
     * is shown; OK sets the current tab's ONE_TIME_POPUP flag to true before dismissing.
     */
    public void memoryRegainedPopUpDialog(String memMsg, String more_sizeOfDupes) {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(popUpActivity);
        // Inflated with a null parent because the dialog supplies the window; as a result, layout
        // parameters declared on the root element of the layout file are not applied.
        View layout = popUpActivity.getLayoutInflater().inflate(R.layout.memory_regain_info_popup, null);
        dialogBuilder.setView(layout);
        dialogBuilder.setCancelable(false);
        TextView heading = (TextView) layout.findViewById(R.id.totalDuplicate);
        heading.setTextColor(Color.BLACK);
        heading.setText(memMsg);

        TextView memory = (TextView) layout.findViewById(R.id.sizeOfDupes);
        memory.setTextColor(Color.BLACK);
        memory.setText(more_sizeOfDupes);

        // The size line is shown only when its text has at least two characters; an empty string
        // or a single character such as "0" hides it with GONE, so it also takes no room in the
        // dialog.
        if(more_sizeOfDupes.length() > 1){
            memory.setVisibility(View.VISIBLE);
        }else{
            memory.setVisibility(View.GONE);
        }
        // Created before the OK listener is attached so the listener can capture b and dismiss
        // exactly this dialog.
        final AlertDialog b = dialogBuilder.create();

        Button buttonok = (Button) layout.findViewById(R.id.dialogButtonAccept);
        buttonok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Tab indices 0 to 4 map to photos, videos, audios, documents and others in that
                // order; any other value from getTabSelected sets no flag, and the dialog is still
                // dismissed below.
                if(GlobalVarsAndFunctions.getTabSelected() == 0){
                    GlobalVarsAndFunctions.ONE_TIME_POPUP_PHOTOS = true;
                }else if(GlobalVarsAndFunctions.getTabSelected() == 1){
                    GlobalVarsAndFunctions.ONE_TIME_POPUP_VIDEOS = true;
                }else if(GlobalVarsAndFunctions.getTabSelected() == 2){
                    GlobalVarsAndFunctions.ONE_TIME_POPUP_AUDIOS = true;
                }else if(GlobalVarsAndFunctions.getTabSelected() == 3){
                    GlobalVarsAndFunctions.ONE_TIME_POPUP_DOCUMENTS = true;
                }else if(GlobalVarsAndFunctions.getTabSelected() == 4){
                    GlobalVarsAndFunctions.ONE_TIME_POPUP_OTHERS = true;
                }
                b.dismiss();
            }
        });
        b.show();
    }

    /**
     * Reports the result of a bulk delete and offers two ways on. OK keeps the current results,
     * subtracts fileCount from the matching category total and refreshes that category through its
     * listener; Rescan drops the marked files and restarts ScanningActivity. With all five
     * listeners null, OK still runs the rate-us logic and Rescan only dismisses.
     */
    public void showSpaceRecoveredPopUp(String duplicatesAfterDeletion, String spaceRecovered, final ImagesMarkedListener imagesMarkedListener, final VideosMarkedListener videosMarkedListener, final AudiosMarkedListener audiosMarkedListener, final DocumentsMarkedListener documentsMarkedListener, final OtherMarkedListener otherMarkedListener, final int fileCount) {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(popUpActivity);
        View layout = popUpActivity.getLayoutInflater().inflate(R.layout.memory_regained_popup, null);
        dialogBuilder.setView(layout);
        // Back and outside taps cannot close this dialog, so the category counters are always
        // updated through one of the two button handlers below.
        dialogBuilder.setCancelable(false);
        TextView duplicates = (TextView) layout.findViewById(R.id.cleaned_photo);
        duplicates.setTextColor(Color.BLACK);
        duplicates.setText(duplicatesAfterDeletion);

        TextView memory = (TextView) layout.findViewById(R.id.cleaned_memory);
        memory.setTextColor(Color.BLACK);
        memory.setText(spaceRecovered);

        final AlertDialog b = dialogBuilder.create();

        Button buttonok = (Button) layout.findViewById(R.id.dialogButtonok);
        buttonok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(imagesMarkedListener != null){
                    // Remaining duplicate count is the stored total minus the number of files
                    // just deleted. With 12 duplicates and fileCount 3 this reports 9.
                    int updateMainDuplicateFound = DuplicateFoundAndSize.getTotalDuplicatePhotos() - fileCount;
                    // The setter repeats the subtraction on the unchanged getter, so the stored
                    // total and updateMainDuplicateFound end up equal; the result is not clamped,
                    // so a total of 2 with fileCount 3 stores -1.
                    DuplicateFoundAndSize.setTotalDuplicatePhotos(DuplicateFoundAndSize.getTotalDuplicatePhotos() - fileCount);
                    // Empties the stored regained-memory text for photos, the same reset done by
                    // Rescan and after a lock, so no recovered size from this delete is kept once
                    // the user accepts.
                    DuplicateFoundAndSize.setMemoryRegainedPhotos("");
                    imagesMarkedListener.updateDuplicateFoundImages(updateMainDuplicateFound);
                    imagesMarkedListener.photosCleanedImages(fileCount);
                    // The page details are updated with null, null, 0 and null; what those values
                    // mean is decided by the listener implementation, not here.
                    imagesMarkedListener.updatePhotoPageDetails(null, null, 0, null);
                    imagesMarkedListener.updateMarkedImages();
                }else if(videosMarkedListener != null){
                    // Reached only when imagesMarkedListener is null; the same four listener calls
                    // as the photo branch are made against the video totals and the video
                    // listener.
                    int updateMainDuplicateFound = DuplicateFoundAndSize.getTotalDuplicateVideos() - fileCount;
                    DuplicateFoundAndSize.setTotalDuplicateVideos(DuplicateFoundAndSize.getTotalDuplicateVideos() - fileCount);
                    DuplicateFoundAndSize.setMemoryRegainedVideos("");
                    videosMarkedListener.updateDuplicateFoundVideos(updateMainDuplicateFound);
                    videosMarkedListener.photosCleanedVideos(fileCount);
                    videosMarkedListener.updateVideoPageDetails(null, null, 0, null);
                    videosMarkedListener.updateMarkedVideos();
                }else if(audiosMarkedListener != null){
                    int updateMainDuplicateFound =  DuplicateFoundAndSize.getTotalDuplicateAudios() - fileCount;
                    // In the audio, document and other branches the regained-memory text is
                    // cleared before the total is written, the reverse of the photo and video
                    // branches; the total is still computed from the getter before either setter
                    // runs.
                    DuplicateFoundAndSize.setMemoryRegainedAudios("");
                    DuplicateFoundAndSize.setTotalDuplicateAudios(DuplicateFoundAndSize.getTotalDuplicateAudios() - fileCount);
                    audiosMarkedListener.updateDuplicateFoundAudios(updateMainDuplicateFound);
                    audiosMarkedListener.photosCleanedAudios(fileCount);
                    audiosMarkedListener.updateAudioPageDetails(null, null, 0, null);
                    audiosMarkedListener.updateMarkedAudios();
                }else if(documentsMarkedListener != null){
                    int updateMainDuplicateFound = DuplicateFoundAndSize.getTotalDuplicateDocuments() - fileCount;
                    DuplicateFoundAndSize.setMemoryRegainedDocuments("");
                    DuplicateFoundAndSize.setTotalDuplicateDocuments(DuplicateFoundAndSize.getTotalDuplicateDocuments() - fileCount);
                    documentsMarkedListener.updateDuplicateFoundDocuments(updateMainDuplicateFound);
                    documentsMarkedListener.photosCleanedDocuments(fileCount);
                    documentsMarkedListener.updateDocumentPageDetails(null, null, 0, null);
                    documentsMarkedListener.updateMarkedDocuments();
                }else if(otherMarkedListener != null){
                    int updateMainDuplicateFound = DuplicateFoundAndSize.getTotalDuplicateOthers() - fileCount;
                    DuplicateFoundAndSize.setMemoryRegainedOthers("");
                    DuplicateFoundAndSize.setTotalDuplicateOthers(DuplicateFoundAndSize.getTotalDuplicateOthers() - fileCount);
                    otherMarkedListener.updateDuplicateFoundOthers(updateMainDuplicateFound);
                    otherMarkedListener.photosCleanedOthers(fileCount);
                    otherMarkedListener.updateOtherPageDetails(null, null, 0, null);
                    otherMarkedListener.updateMarkedOthers();
                }

                // The temp receives the counter's value from before the increment, so the rate-us
                // block below runs only when the counter was 0 at this click. Counter 0 gives temp
                // 0 and leaves the counter at 1, so the next OK gives temp 1 and skips the block.
                GlobalVarsAndFunctions.resetDeleteClickAction_temp = GlobalVarsAndFunctions.resetDeleteClickAction++;
                if(GlobalVarsAndFunctions.resetDeleteClickAction_temp == 0){
                    // Within this method the mandatory flag is set only right after the rating
                    // prompt is shown, so a set flag means the prompt appeared at the previous
                    // qualifying click; this time the flag is cleared and nothing is shown, which
                    // makes the prompt appear on every other qualifying click.
                    if(DuplicateFileRemoverSharedPreferences.getMandatoryRateUsPopUsFlag(popUpContext)){
                        DuplicateFileRemoverSharedPreferences.setMandatoryRateUsPopUsFlag(popUpContext, false);
                    }else if(DuplicateFileRemoverSharedPreferences.getRateUsPopUpLimit(popUpContext) <= 2){
                        showRateMePopUp();
                        DuplicateFileRemoverSharedPreferences.setMandatoryRateUsPopUsFlag(popUpContext, true);
                        DuplicateFileRemoverSharedPreferences.setRateUsPopUpLimit(popUpContext, DuplicateFileRemoverSharedPreferences.getRateUsPopUpLimit(popUpContext)+1);
                    }
                }
                // The result dialog is dismissed after showRateMePopUp has opened the rating
                // dialog; that one is a separate AlertDialog, so it stays on screen.
                b.dismiss();
            }
        });

        // Rescan throws away what the user marked in the current category and starts a new scan;
        // unlike OK it does not run the rate-us logic.
        Button buttonrescan = (Button) layout.findViewById(R.id.dialogButtonrescan);
        buttonrescan.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(imagesMarkedListener != null){
                    // Clearing the marked list, zeroing its size and setting the total to 0
                    // removes all state from the old scan for this category before
                    // ScanningActivity produces new results.
                    GlobalVarsAndFunctions.file_to_be_deleted_images.clear();
                    GlobalVarsAndFunctions.size_Of_File_images = 0;
                    DuplicateFoundAndSize.setMemoryRegainedPhotos("");
                    DuplicateFoundAndSize.setTotalDuplicatePhotos(0);
                    // photosCleanedImages still receives fileCount, so the listener learns how
                    // many files this delete removed even though the screen is about to be closed.
                    imagesMarkedListener.photosCleanedImages(fileCount);
                    Intent i = new Intent(popUpActivity, ScanningActivity.class);
                    // setFlags replaces any flags already on the intent, leaving only
                    // FLAG_ACTIVITY_NEW_TASK; the task is not cleared, so the current screen is
                    // closed by the finish() call that follows instead.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    popUpActivity.startActivity(i);
                    popUpActivity.finish();
                }else if(videosMarkedListener != null){
                    // Same reset and restart as the photo branch, applied to the video list, size
                    // and totals, and taken only when imagesMarkedListener is null.
                    GlobalVarsAndFunctions.file_to_be_deleted_videos.clear();
                    GlobalVarsAndFunctions.size_Of_File_videos = 0;
                    DuplicateFoundAndSize.setMemoryRegainedVideos("");
                    DuplicateFoundAndSize.setTotalDuplicateVideos(0);
                    videosMarkedListener.photosCleanedVideos(fileCount);
                    Intent i = new Intent(popUpActivity, ScanningActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    popUpActivity.startActivity(i);
                    popUpActivity.finish();
                }else if(audiosMarkedListener != null){
                    GlobalVarsAndFunctions.file_to_be_deleted_audios.clear();
                    GlobalVarsAndFunctions.size_Of_File_audios = 0;
                    DuplicateFoundAndSize.setMemoryRegainedAudios("");
                    DuplicateFoundAndSize.setTotalDuplicateAudios(0);
                    audiosMarkedListener.photosCleanedAudios(fileCount);
                    Intent i = new Intent(popUpActivity, ScanningActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    popUpActivity.startActivity(i);
                    popUpActivity.finish();
                }else if(documentsMarkedListener != null){
                    GlobalVarsAndFunctions.file_to_be_deleted_documents.clear();
                    GlobalVarsAndFunctions.size_Of_File_documents = 0;
                    DuplicateFoundAndSize.setMemoryRegainedDocuments("");
                    DuplicateFoundAndSize.setTotalDuplicateDocuments(0);
                    documentsMarkedListener.photosCleanedDocuments(fileCount);
                    Intent i = new Intent(popUpActivity, ScanningActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    popUpActivity.startActivity(i);
                    popUpActivity.finish();
                }else if(otherMarkedListener != null){
                    // The last branch in the chain; it is reached only when the four listeners
                    // before it are null.
                    GlobalVarsAndFunctions.file_to_be_deleted_others.clear();
                    GlobalVarsAndFunctions.size_Of_File_others = 0;
                    DuplicateFoundAndSize.setMemoryRegainedOthers("");
                    DuplicateFoundAndSize.setTotalDuplicateOthers(0);
                    otherMarkedListener.photosCleanedOthers(fileCount);
                    Intent i = new Intent(popUpActivity, ScanningActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    popUpActivity.startActivity(i);
                    popUpActivity.finish();
                }
                // The dialog is still dismissed after finish() has been requested, since a dialog
                // left showing while its activity is destroyed leaks its window.
                b.dismiss();
            }
        });
        b.show();
    }

    /**
     * Shows the rating layout, which unlike the other dialogs here can be closed with back or an
     * outside tap. The button with id rateUsOk closes the dialog first and then opens the link
     * returned by getMarketLink with ACTION_VIEW.
     */
    private void showRateMePopUp() {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(popUpActivity);
        View layout = popUpActivity.getLayoutInflater().inflate(R.layout.rateus, null);
        dialogBuilder.setView(layout);
        dialogBuilder.setCancelable(true);
        final AlertDialog b = dialogBuilder.create();

        Button rateUsLater = (Button) layout.findViewById(R.id.rateUsOk);
        rateUsLater.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                b.dismiss();
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse(GlobalVarsAndFunctions.getMarketLink(popUpContext)));
                // Both branches add FLAG_ACTIVITY_CLEAR_TASK, so the intent carries the same flag
                // on every OS version.
                if(GlobalVarsAndFunctions.CURRENT_OS_VERSION >= Build.VERSION_CODES.LOLLIPOP) {
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                } else {
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                }
                // If no activity can handle the link, a second plain ACTION_VIEW intent with no
                // flags is started; an ActivityNotFoundException thrown by that second call is not
                // caught here.
                try {
                    popUpActivity.startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    popUpActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(GlobalVarsAndFunctions.getMarketLink(popUpContext))));
                }
            }
        });
        b.show();
    }

    /**
     * Reports the result of deleting from the preview screen, with one OK button and no way to
     * cancel. OK clears the selection kept for the category's preview and relaunches
     * DisplayDuplicateMediaActivity in a fresh task, passing the category name under the extra key
     * "tS".
     */
    public void showSpaceRecoveredPopUpSingle(String duplicatesAfterDelete, String sizeOfduplicates, final ImagesMarkedListener imagesMarkedListener, final VideosMarkedListener videosMarkedListener, final AudiosMarkedListener audiosMarkedListener, final DocumentsMarkedListener documentsMarkedListener, final OtherMarkedListener otherMarkedListener) {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(popUpActivity);
        View layout = popUpActivity.getLayoutInflater().inflate(R.layout.memory_single_regained_popup, null);
        dialogBuilder.setView(layout);
        dialogBuilder.setCancelable(false);
        // duplicatesAfterDelete and sizeOfduplicates are only displayed; nothing in the OK handler
        // reads them or changes any totals.
        TextView duplicateFoundAfter = (TextView) layout.findViewById(R.id.duplicatesfoundafter);
        duplicateFoundAfter.setTextColor(Color.BLACK);
        duplicateFoundAfter.setText(duplicatesAfterDelete);

        TextView sizeofdupes = (TextView) layout.findViewById(R.id.sizeofdupes);
        sizeofdupes.setTextColor(Color.BLACK);
        sizeofdupes.setText(sizeOfduplicates);

        final AlertDialog b = dialogBuilder.create();

        Button buttonok = (Button) layout.findViewById(R.id.dialogButtonAccept);
        buttonok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(imagesMarkedListener != null){
                    logError("Image marked listener!!!");
                    // Only the image branch resets the navigate-from-home preference to false
                    // before relaunching; the other four branches leave that preference unchanged.
                    DuplicateFileRemoverSharedPreferences.setNavigateFromHome(popUpContext, false);
                    // The preview selection is cleared before the relaunch so the reopened screen
                    // does not start with files already picked from this round.
                    GlobalVarsAndFunctions.file_to_be_deleted_images_preview.clear();
                    Intent i = new Intent(popUpContext, DisplayDuplicateMediaActivity.class);
                    // NEW_TASK together with CLEAR_TASK removes every activity of the existing
                    // task before DisplayDuplicateMediaActivity starts, so it becomes the root and
                    // this screen is closed without an explicit finish() call.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    // The extra value names the category, one per branch: images, videos, audios,
                    // documents or others.
                    i.putExtra("tS", "images");
                    popUpActivity.startActivity(i);
                }else if(videosMarkedListener != null){
                    logError("videos marked listener!!!");
                    GlobalVarsAndFunctions.file_to_be_deleted_videos_preview.clear();
                    Intent i = new Intent(popUpContext, DisplayDuplicateMediaActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    i.putExtra("tS", "videos");
                    popUpActivity.startActivity(i);
                }else if(audiosMarkedListener != null){
                    logError("audios marked listener!!!");
                    GlobalVarsAndFunctions.file_to_be_deleted_audios_preview.clear();
                    Intent i = new Intent(popUpContext, DisplayDuplicateMediaActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    i.putExtra("tS", "audios");
                    popUpActivity.startActivity(i);
                }else if(documentsMarkedListener != null){
                    logError("document marked listener!!!");
                    GlobalVarsAndFunctions.file_to_be_deleted_documents_preview.clear();
                    Intent i = new Intent(popUpContext, DisplayDuplicateMediaActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    i.putExtra("tS", "documents");
                    popUpActivity.startActivity(i);
                }else if(otherMarkedListener != null){
                    logError("other marked listener!!!");
                    GlobalVarsAndFunctions.file_to_be_deleted_others_preview.clear();
                    Intent i = new Intent(popUpContext, DisplayDuplicateMediaActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    i.putExtra("tS", "others");
                    popUpActivity.startActivity(i);
                }
                b.dismiss();
            }
        });
        b.show();
    }

    /**
     * Asks whether to lock the selected photos, videos or audios. selectedTab 0, 1 or 2 decides
     * which item list and group list reach LockFiles, with the other two pairs passed as null;
     * Cancel instead empties the locked list stored in preferences for that tab. Any other tab
     * value makes both buttons only close the dialog.
     */
    public void showExceptionPopUp(String title, String messageToLock, ArrayList<ImageItem> lockedImages, ArrayList<VideoItem> lockedVideos, ArrayList<AudioItem> lockedAudios, List<IndividualGroupPhotos> listOfIndividualGroupsPhotos, List<IndividualGroupVideos> listOfIndividualGroupsVideos, List<IndividualGroupAudios> listOfIndividualGroupsAudios, int selectedTab, final ImagesMarkedListener imagesMarkedListener, final VideosMarkedListener videosMarkedListener, final AudiosMarkedListener audiosMarkedListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(popUpActivity);
        View layout = popUpActivity.getLayoutInflater().inflate(R.layout.lock_popup, null);
        builder.setView(layout);
        builder.setCancelable(false);
        TextView lockText = (TextView) layout.findViewById(R.id.lockText);
        lockText.setTextColor(Color.BLACK);
        lockText.setText(title);
        final AlertDialog b = builder.create();

        Button lockOk = (Button) layout.findViewById(R.id.lockOk);
        lockOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // selectedTab, messageToLock and the lists are read inside this listener, so Java
                // requires them to stay effectively final; assigning to any of them anywhere in
                // this method would stop it compiling.
                if(selectedTab == 0) {
                    // All three listeners go to LockFiles in every branch, while only the list
                    // pair for the chosen tab is non-null; execute() starts the task, and the
                    // dialog is dismissed right after without waiting for it.
                    new LockFiles(popUpContext, popUpActivity, imagesMarkedListener, videosMarkedListener, audiosMarkedListener, messageToLock, lockedImages, null, null, listOfIndividualGroupsPhotos, null, null).execute();
                }else if(selectedTab == 1){
                    new LockFiles(popUpContext, popUpActivity, imagesMarkedListener, videosMarkedListener, audiosMarkedListener, messageToLock, null, lockedVideos, null, null, listOfIndividualGroupsVideos, null).execute();
                }else if(selectedTab == 2){
                    new LockFiles(popUpContext, popUpActivity, imagesMarkedListener, videosMarkedListener, audiosMarkedListener, messageToLock, null, null, lockedAudios, null, null, listOfIndividualGroupsAudios).execute();
                }
                b.dismiss();
            }
        });

        Button lockCancel = (Button) layout.findViewById(R.id.lockCancel);
        lockCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                b.dismiss();
                if(selectedTab == 0) {
                    // Read, clear and write back: the stored locked-image list is replaced with an
                    // empty one, so cancelling removes every image kept in preferences, not only
                    // those passed in lockedImages.
                    ArrayList<ImageItem> clearExceptionListS = DuplicateFileRemoverSharedPreferences.getLockedImages(popUpContext);
                    clearExceptionListS.clear();
                    DuplicateFileRemoverSharedPreferences.setLockedImages(popUpContext, clearExceptionListS);
                }else if(selectedTab == 1) {
                    // Same read-clear-write-back as the image branch, applied to the stored
                    // locked-video list.
                    ArrayList<VideoItem> clearExceptionListE = DuplicateFileRemoverSharedPreferences.getLockedVideos(popUpContext);
                    clearExceptionListE.clear();
                    DuplicateFileRemoverSharedPreferences.setLockedVideos(popUpContext, clearExceptionListE);
                }else if(selectedTab == 2) {
                    ArrayList<AudioItem> clearExceptionListE = DuplicateFileRemoverSharedPreferences.getLockedAudios(popUpContext);
                    clearExceptionListE.clear();
                    DuplicateFileRemoverSharedPreferences.setLockedAudios(popUpContext, clearExceptionListE);
                }
            }
        });
        b.show();
    }

    /**
     * Document counterpart of showExceptionPopUp, driven by whether lockedDocuments is null
     * instead of by a tab index. OK starts LockDocumentFiles with the message, the items, their
     * groups and the DuplicateDocuments fragment; Cancel empties the stored locked-document list.
     */
    public void showExceptionPopUpDocuments(String title, String messageToLock, ArrayList<DocumentItem> lockedDocuments, List<IndividualGroupDocuments> listOfIndividualGroupsDocuments, DuplicateDocuments duplicateDocuments) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(popUpActivity);
        View layout = popUpActivity.getLayoutInflater().inflate(R.layout.lock_popup, null);
        dialogBuilder.setView(layout);
        dialogBuilder.setCancelable(false);
        TextView lockText = (TextView) layout.findViewById(R.id.lockText);
        lockText.setTextColor(Color.BLACK);
        lockText.setText(title);
        final AlertDialog b = dialogBuilder.create();

        Button lockOk = (Button) layout.findViewById(R.id.lockOk);
        lockOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // With lockedDocuments null, OK is a plain close and no task is started.
                if(lockedDocuments != null) {
                    new LockDocumentFiles(popUpContext, popUpActivity, messageToLock, lockedDocuments, listOfIndividualGroupsDocuments, duplicateDocuments).execute();
                }
                b.dismiss();
            }
        });

        Button lockCancel = (Button) layout.findViewById(R.id.lockCancel);
        lockCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                b.dismiss();
                // The null test on lockedDocuments also guards the cancel path, so a null list
                // leaves the stored locked documents untouched.
                if(lockedDocuments != null) {
                    // The whole stored list is emptied, not just the items passed in, because the
                    // list from preferences is cleared and written back as it is.
                    ArrayList<DocumentItem> clearExceptionListDoc = DuplicateFileRemoverSharedPreferences.getLockedDocuments(popUpContext);
                    clearExceptionListDoc.clear();
                    DuplicateFileRemoverSharedPreferences.setLockedDocuments(popUpContext, clearExceptionListDoc);
                }
            }
        });
        b.show();
    }

    /**
     * Mirror of showExceptionPopUpDocuments for other files: OK starts LockOtherFiles when
     * lockedOthers is non-null, and Cancel empties the stored locked-others list under the same
     * null test.
     */
    public void showExceptionPopUpOthers(String title, String messageToLock, ArrayList<OtherItem> lockedOthers, List<IndividualGroupOthers> listOfIndividualGroupsOthers, DuplicateOthers duplicateOthers) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(popUpActivity);
        View layout = popUpActivity.getLayoutInflater().inflate(R.layout.lock_popup, null);
        dialogBuilder.setView(layout);
        dialogBuilder.setCancelable(false);
        TextView lockText = (TextView) layout.findViewById(R.id.lockText);
        lockText.setTextColor(Color.BLACK);
        lockText.setText(title);
        final AlertDialog b = dialogBuilder.create();

        Button lockOk = (Button) layout.findViewById(R.id.lockOk);
        lockOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(lockedOthers != null) {
                    new LockOtherFiles(popUpContext, popUpActivity, messageToLock, lockedOthers, listOfIndividualGroupsOthers, duplicateOthers).execute();
                }
                b.dismiss();
            }
        });

        Button lockCancel = (Button) layout.findViewById(R.id.lockCancel);
        lockCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                b.dismiss();
                if(lockedOthers != null) {
                    // Clearing the list from preferences and saving it back drops every stored
                    // entry, whichever items the caller passed in.
                    ArrayList<OtherItem> clearExceptionListO = DuplicateFileRemoverSharedPreferences.getLockedOthers(popUpContext);
                    clearExceptionListO.clear();
                    DuplicateFileRemoverSharedPreferences.setLockedOthers(popUpContext, clearExceptionListO);
                }
            }
        });
        b.show();
    }

    /**
     * Confirms that a lock finished. On OK, the files currently marked for the first non-null
     * category among images, videos and audios are treated as handled: their count comes off the
     * category total, the marked list and its size are reset, and that category's listener
     * refreshes.
     */
    public void showExceptionSuccessPopUp(String message, final ImagesMarkedListener iml, final VideosMarkedListener vml, final AudiosMarkedListener al) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(popUpActivity);
        View layout = popUpActivity.getLayoutInflater().inflate(R.layout.lock_success_pop_up, null);
        dialogBuilder.setView(layout);
        dialogBuilder.setCancelable(false);
        TextView lockText = (TextView) layout.findViewById(R.id.afterLockPopupText);
        lockText.setTextColor(Color.BLACK);
        lockText.setText(message);
        final AlertDialog b = dialogBuilder.create();

        Button okBtn = (Button) layout.findViewById(R.id.afterLockPopupBtn);
        okBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The dialog is closed before any state changes, so the refreshes below run with
                // no dialog covering the screen.
                b.dismiss();
                if(iml != null) {
                    // The marked count has to be read before clear() runs; swapping the two lines
                    // would subtract 0. With a total of 10 and 4 marked images, the new total is
                    // 6.
                    int numberOfFiles = GlobalVarsAndFunctions.file_to_be_deleted_images.size();
                    GlobalVarsAndFunctions.file_to_be_deleted_images.clear();
                    GlobalVarsAndFunctions.size_Of_File_images = 0;
                    int updateMainDuplicateFound = DuplicateFoundAndSize.getTotalDuplicatePhotos() - numberOfFiles;
                    DuplicateFoundAndSize.setMemoryRegainedPhotos("");
                    DuplicateFoundAndSize.setTotalDuplicatePhotos(updateMainDuplicateFound);
                    // The marked list is refreshed first, then the total, then the page details
                    // with null and 0 arguments.
                    iml.updateMarkedImages();
                    iml.updateDuplicateFoundImages(updateMainDuplicateFound);
                    iml.updatePhotoPageDetails(null, null, 0, null);
                }else if(vml != null){
                    // Same handling for videos, taken only when iml is null; numberOfFiles is
                    // again read before the list is emptied.
                    int numberOfFiles = GlobalVarsAndFunctions.file_to_be_deleted_videos.size();
                    GlobalVarsAndFunctions.file_to_be_deleted_videos.clear();
                    GlobalVarsAndFunctions.size_Of_File_videos = 0;
                    int updateMainDuplicateFound = DuplicateFoundAndSize.getTotalDuplicateVideos() - numberOfFiles;
                    DuplicateFoundAndSize.setMemoryRegainedVideos("");
                    DuplicateFoundAndSize.setTotalDuplicateVideos(updateMainDuplicateFound);
                    vml.updateMarkedVideos();
                    vml.updateDuplicateFoundVideos(updateMainDuplicateFound);
                    vml.updateVideoPageDetails(null, null, 0, null);
                }else if(al != null){
                    // The audio branch runs only when iml and vml are both null; with all three
                    // listeners null, OK only closes the dialog.
                    int numberOfFiles = GlobalVarsAndFunctions.file_to_be_deleted_audios.size();
                    GlobalVarsAndFunctions.file_to_be_deleted_audios.clear();
                    GlobalVarsAndFunctions.size_Of_File_audios = 0;
                    int updateMainDuplicateFound = DuplicateFoundAndSize.getTotalDuplicateAudios() - numberOfFiles;
                    DuplicateFoundAndSize.setMemoryRegainedAudios("");
                    DuplicateFoundAndSize.setTotalDuplicateAudios(updateMainDuplicateFound);
                    al.updateMarkedAudios();
                    al.updateDuplicateFoundAudios(updateMainDuplicateFound);
                    al.updateAudioPageDetails(null, null, 0, null);
                }
            }
        });
        b.show();
    }

    /**
     * Document version of showExceptionSuccessPopUp with a single listener; a null dm makes OK a
     * plain close that leaves the marked documents and totals unchanged.
     */
    public void showExceptionDocumentsSuccessPopUp(String message, final DocumentsMarkedListener dm) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(popUpActivity);
        View layout = popUpActivity.getLayoutInflater().inflate(R.layout.lock_success_pop_up, null);
        dialogBuilder.setView(layout);
        dialogBuilder.setCancelable(false);
        TextView lockText = (TextView) layout.findViewById(R.id.afterLockPopupText);
        lockText.setTextColor(Color.BLACK);
        lockText.setText(message);
        final AlertDialog b = dialogBuilder.create();

        Button okBtn = (Button) layout.findViewById(R.id.afterLockPopupBtn);
        okBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                b.dismiss();
                if(dm != null) {
                    // Count first, then clear: a total of 7 documents with 2 marked gives 5, while
                    // clearing first would keep the total at 7.
                    int numberOfFiles = GlobalVarsAndFunctions.file_to_be_deleted_documents.size();
                    GlobalVarsAndFunctions.file_to_be_deleted_documents.clear();
                    GlobalVarsAndFunctions.size_Of_File_documents = 0;
                    int updateMainDuplicateFound = DuplicateFoundAndSize.getTotalDuplicateDocuments() - numberOfFiles;
                    DuplicateFoundAndSize.setMemoryRegainedDocuments("");
                    DuplicateFoundAndSize.setTotalDuplicateDocuments(updateMainDuplicateFound);
                    dm.updateMarkedDocuments();
                    dm.updateDuplicateFoundDocuments(updateMainDuplicateFound);
                    dm.updateDocumentPageDetails(null, null, 0, null);
                }
            }
        });
        b.show();
    }

    /**
     * Version for other files: OK subtracts the number of marked others from their total, resets
     * the marked list and its size, and refreshes through om when it is non-null.
     */
    public void showExceptionOthersSuccessPopUp(String message, final OtherMarkedListener om) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(popUpActivity);
        View layout = popUpActivity.getLayoutInflater().inflate(R.layout.lock_success_pop_up, null);
        dialogBuilder.setView(layout);
        dialogBuilder.setCancelable(false);
        TextView lockText = (TextView) layout.findViewById(R.id.afterLockPopupText);
        lockText.setTextColor(Color.BLACK);
        lockText.setText(message);
        final AlertDialog b = dialogBuilder.create();

        Button okBtn = (Button) layout.findViewById(R.id.afterLockPopupBtn);
        okBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                b.dismiss();
                if(om != null) {
                    // Read before the clear below, so a total of 3 with 3 marked files gives 0,
                    // not 3.
                    int numberOfFiles = GlobalVarsAndFunctions.file_to_be_deleted_others.size();
                    GlobalVarsAndFunctions.file_to_be_deleted_others.clear();
                    GlobalVarsAndFunctions.size_Of_File_others = 0;
                    int updateMainDuplicateFound = DuplicateFoundAndSize.getTotalDuplicateOthers() - numberOfFiles;
                    DuplicateFoundAndSize.setMemoryRegainedOthers("");
                    DuplicateFoundAndSize.setTotalDuplicateOthers(updateMainDuplicateFound);
                    om.updateMarkedOthers();
                    om.updateDuplicateFoundOthers(updateMainDuplicateFound);
                    om.updateOtherPageDetails(null, null, 0, null);
                }
            }
        });
        b.show();
    }

    /**
     * Final confirmation before a bulk delete. YES hands the first non-null file list, its
     * matching group list, fileSize and dialogHeader to a new DeleteDuplicateFile task, with every
     * other list argument null; if all five lists are null, YES only closes the dialog.
     */
    public void deleteAlertPopUp(String message, String dialogHeader, ArrayList<ImageItem> imageList, ArrayList<VideoItem> videoList, ArrayList<AudioItem> audioList, ArrayList<DocumentItem> documentList, ArrayList<OtherItem> otherList, long fileSize, List<IndividualGroupPhotos> listOfIndividualGroupsPhotos, List<IndividualGroupVideos> listOfIndividualGroupsVideos, List<IndividualGroupAudios> listOfIndividualGroupsAudios, List<IndividualGroupDocuments> listOfIndividualGroupsDocuments, List<IndividualGroupOthers> listOfIndividualGroupsOthers, final ImagesMarkedListener imagesMarkedListener, final VideosMarkedListener videosMarkedListener, final AudiosMarkedListener audiosMarkedListener, final DocumentsMarkedListener documentsMarkedListener, final OtherMarkedListener othersMarkedListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(popUpActivity);
        builder
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("YES",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                // Dismissed first so the confirmation is gone before the task
                                // starts; the task receives popUpActivity and all five listeners,
                                // whatever the category.
                                dialog.dismiss();
                                // The order of the checks sets the priority: a non-null imageList
                                // wins even when another list is also non-null.
                                if(imageList != null) {
                                    new DeleteDuplicateFile(popUpContext, popUpActivity, imagesMarkedListener, videosMarkedListener, audiosMarkedListener, documentsMarkedListener, othersMarkedListener, dialogHeader, imageList, null, null, null, null, fileSize, listOfIndividualGroupsPhotos, null, null, null, null).execute();
                                }else if(videoList != null){
                                    new DeleteDuplicateFile(popUpContext, popUpActivity, imagesMarkedListener, videosMarkedListener, audiosMarkedListener, documentsMarkedListener, othersMarkedListener, dialogHeader, null, videoList, null, null, null, fileSize, null, listOfIndividualGroupsVideos,  null, null, null).execute();
                                }else if(audioList != null){
                                    new DeleteDuplicateFile(popUpContext, popUpActivity, imagesMarkedListener, videosMarkedListener, audiosMarkedListener, documentsMarkedListener, othersMarkedListener,  dialogHeader, null, null, audioList, null, null, fileSize, null, null, listOfIndividualGroupsAudios,  null, null).execute();
                                }else if(documentList != null){
                                    // Documents and others follow the same pattern; their group
                                    // list is the only group argument left non-null in each call.
                                    new DeleteDuplicateFile(popUpContext, popUpActivity, imagesMarkedListener, videosMarkedListener, audiosMarkedListener, documentsMarkedListener, othersMarkedListener,  dialogHeader, null, null, null, documentList, null, fileSize, null, null, null, listOfIndividualGroupsDocuments, null).execute();
                                }else if(otherList != null){
                                    new DeleteDuplicateFile(popUpContext, popUpActivity, imagesMarkedListener, videosMarkedListener, audiosMarkedListener, documentsMarkedListener, othersMarkedListener,  dialogHeader, null, null, null, null, otherList, fileSize, null, null, null, null, listOfIndividualGroupsOthers).execute();
                                }
                            }
                        })
                .setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // if this button is clicked, just close
                        // the dialog box and do nothing
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = builder.create();
        alert.setTitle(GlobalVarsAndFunctions.DELETE_ALERT_TITLE);
        alert.show();
    }

    /**
     * Confirms deleting the files picked on the preview screen. deletedFiles is only the message
     * text; the files come from the global preview lists and grouped-duplicate lists in
     * GlobalVarsAndFunctions, chosen by the first non-null listener, and the listeners themselves
     * are not passed on.
     */
    public void deleteAlertPopPreview(String deletedFiles, final ImagesMarkedListener imagesML, final VideosMarkedListener videosML, final AudiosMarkedListener audiosML, final DocumentsMarkedListener documentsML, final OtherMarkedListener otherML) {
        AlertDialog.Builder builder = new AlertDialog.Builder(popUpActivity);
        builder
                .setMessage(deletedFiles)
                .setCancelable(false)
                .setPositiveButton("YES",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                dialog.dismiss();
                                if(imagesML != null) {
                                    // A new DeleteDuplicateSingleFile is made for each press, and
                                    // one delete method is called on it with the preview selection
                                    // and the groups that selection belongs to.
                                    new DeleteDuplicateSingleFile(popUpContext, popUpActivity).deleteImages(GlobalVarsAndFunctions.file_to_be_deleted_images_preview, GlobalVarsAndFunctions.listOfGroupedDuplicatesPhotos);
                                }else if(videosML != null){
                                    new DeleteDuplicateSingleFile(popUpContext, popUpActivity).deleteVideos(GlobalVarsAndFunctions.file_to_be_deleted_videos_preview, GlobalVarsAndFunctions.listOfGroupedDuplicatesVideos);
                                }else if(audiosML != null){
                                    new DeleteDuplicateSingleFile(popUpContext, popUpActivity).deleteAudios(GlobalVarsAndFunctions.file_to_be_deleted_audios_preview, GlobalVarsAndFunctions.listOfGroupedDuplicatesAudios);
                                }else if(documentsML != null){
                                    new DeleteDuplicateSingleFile(popUpContext, popUpActivity).deleteDocuments(GlobalVarsAndFunctions.file_to_be_deleted_documents_preview, GlobalVarsAndFunctions.listOfGroupedDuplicatesDocument);
                                }else if(otherML != null){
                                    new DeleteDuplicateSingleFile(popUpContext, popUpActivity).deleteOthers(GlobalVarsAndFunctions.file_to_be_deleted_others_preview, GlobalVarsAndFunctions.listOfGroupedDuplicatesOthers);
                                }
                            }
                        })
                .setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // if this button is clicked, just close
                        // the dialog box and do nothing
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = builder.create();
        alert.setTitle(GlobalVarsAndFunctions.DELETE_ALERT_TITLE);
        alert.show();
    }

    /**
     * sort by photos
     */
    public void sortByPhotos(final Context context, final Activity activity, final ImagesMarkedListener imagesMarkedListener, final VideosMarkedListener videosMarkedListener, final AudiosMarkedListener audiosMarkedListener, final DocumentsMarkedListener documentsMarkedListener, final OtherMarkedListener otherMarkedListener, final List<IndividualGroupPhotos> listOfIndividualGroups, final ImageLoader imageLoader, final DisplayImageOptions displayImageOptions) {
        // Opens the photo sort picker: four icons for date up, date down, name up and name down,
        // with OK applying the choice to every tab and Cancel reverting it. Two preferences are
        // involved: sortBy holds the pending pick while the dialog is open, and lastSortBy holds
        // the choice last confirmed with OK.
        AlertDialog.Builder builder = new AlertDialog.Builder(popUpActivity);
        View layout = popUpActivity.getLayoutInflater().inflate(R.layout.sortby_photo, null);
        builder.setView(layout);
        builder.setCancelable(false);
        final AlertDialog b = builder.create();
        Button buttonOk = (Button) layout.findViewById(R.id.sortOk);
        Button buttonCancel = (Button) layout.findViewById(R.id.sortCancel);

        ImageView iVNameUp = (ImageView) layout.findViewById(R.id.nameUp);
        final ImageView iVNameDown = (ImageView) layout.findViewById(R.id.nameDown);
        final ImageView iVDateUp = (ImageView) layout.findViewById(R.id.dateUp);
        final ImageView iVDateDown = (ImageView) layout.findViewById(R.id.dateDown);

        // Icons start from lastSortBy rather than sortBy, so the picker first shows the order that
        // is actually applied.
        setSortOption(DuplicateFileRemoverSharedPreferences.getLastSortBy(popUpContext), iVDateDown, iVDateUp, iVNameDown, iVNameUp);
        // Each icon stores its option as the pending sortBy and then redraws all four icons from
        // the stored value through setSortOption, which also takes the highlight off the other
        // three.
        iVDateDown.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                iVDateDown.setImageResource(R.drawable.selected_date_asc_down);
                DuplicateFileRemoverSharedPreferences.setSortBy(popUpContext, GlobalVarsAndFunctions.DATE_DOWN);
                setSortOption(DuplicateFileRemoverSharedPreferences.getSortBy(popUpContext), iVDateDown, iVDateUp, iVNameDown, iVNameUp);
            }
        });

        iVDateUp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                iVDateUp.setImageResource(R.drawable.selected_date_desc_up);
                DuplicateFileRemoverSharedPreferences.setSortBy(popUpContext, GlobalVarsAndFunctions.DATE_UP);
                setSortOption(DuplicateFileRemoverSharedPreferences.getSortBy(popUpContext), iVDateDown, iVDateUp, iVNameDown, iVNameUp);
            }
        });

        iVNameDown.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                iVNameDown.setImageResource(R.drawable.selected_name_asc_down);
                DuplicateFileRemoverSharedPreferences.setSortBy(popUpContext, GlobalVarsAndFunctions.NAME_DOWN);
                setSortOption(DuplicateFileRemoverSharedPreferences.getSortBy(popUpContext), iVDateDown, iVDateUp, iVNameDown, iVNameUp);
            }
        });

        iVNameUp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                iVNameUp.setImageResource(R.drawable.selected_name_desc_up);
                DuplicateFileRemoverSharedPreferences.setSortBy(popUpContext, GlobalVarsAndFunctions.NAME_UP);
                setSortOption(DuplicateFileRemoverSharedPreferences.getSortBy(popUpContext), iVDateDown, iVDateUp, iVNameDown, iVNameUp);
            }
        });

        // OK commits the pending sortBy into lastSortBy, builds a new IndividualPhotosAdapter over
        // the re-sorted groups and hands it to refreshPhotosRecyclerViewForIndividualGrp. A sortBy
        // that matches none of the four constants commits nothing and only dismisses.
        buttonOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // DATE_UP uses sortByPhotosDateDescending, whose comparator puts the earliest date
                // first in each group; DATE_DOWN uses sortByPhotosDateAscending, which puts the
                // latest first.
                if(DuplicateFileRemoverSharedPreferences.getSortBy(popUpContext).equalsIgnoreCase(GlobalVarsAndFunctions.DATE_UP)){
                    logError("Date up");
                    DuplicateFileRemoverSharedPreferences.setLastSortBy(popUpContext, GlobalVarsAndFunctions.DATE_UP);
                    // The sorter returns the same outer list it was given after setting each
                    // group's sorted item list back on it, so the groups passed in hold the new
                    // order afterwards.
                    IndividualPhotosAdapter individualPhotosAdapter = new IndividualPhotosAdapter(context, activity, imagesMarkedListener, videosMarkedListener, audiosMarkedListener, sortByPhotosDateDescending(listOfIndividualGroups), imageLoader, displayImageOptions);
                    refreshPhotosRecyclerViewForIndividualGrp(context, activity,  imagesMarkedListener, videosMarkedListener, audiosMarkedListener, documentsMarkedListener, otherMarkedListener, imageLoader, displayImageOptions, individualPhotosAdapter);
                }else if(DuplicateFileRemoverSharedPreferences.getSortBy(popUpContext).equalsIgnoreCase(GlobalVarsAndFunctions.DATE_DOWN)){
                    logError("Date down");
                    DuplicateFileRemoverSharedPreferences.setLastSortBy(popUpContext, GlobalVarsAndFunctions.DATE_DOWN);
                    IndividualPhotosAdapter individualPhotosAdapter = new IndividualPhotosAdapter(context, activity, imagesMarkedListener, videosMarkedListener, audiosMarkedListener, sortByPhotosDateAscending(listOfIndividualGroups), imageLoader, displayImageOptions);
                    refreshPhotosRecyclerViewForIndividualGrp(context, activity,  imagesMarkedListener, videosMarkedListener, audiosMarkedListener, documentsMarkedListener, otherMarkedListener, imageLoader, displayImageOptions, individualPhotosAdapter);
                }else if(DuplicateFileRemoverSharedPreferences.getSortBy(popUpContext).equalsIgnoreCase(GlobalVarsAndFunctions.NAME_UP)){
                    logError("Name up");
                    DuplicateFileRemoverSharedPreferences.setLastSortBy(popUpContext, GlobalVarsAndFunctions.NAME_UP);
                    IndividualPhotosAdapter individualPhotosAdapter = new IndividualPhotosAdapter(context, activity, imagesMarkedListener, videosMarkedListener, audiosMarkedListener, sortByPhotosNameDescending(listOfIndividualGroups), imageLoader, displayImageOptions);
                    refreshPhotosRecyclerViewForIndividualGrp(context, activity,  imagesMarkedListener, videosMarkedListener, audiosMarkedListener, documentsMarkedListener, otherMarkedListener, imageLoader, displayImageOptions, individualPhotosAdapter);
                }else if(DuplicateFileRemoverSharedPreferences.getSortBy(popUpContext).equalsIgnoreCase(GlobalVarsAndFunctions.NAME_DOWN)){
                    logError("Name down");
                    DuplicateFileRemoverSharedPreferences.setLastSortBy(popUpContext, GlobalVarsAndFunctions.NAME_DOWN);
                    IndividualPhotosAdapter individualPhotosAdapter = new IndividualPhotosAdapter(context, activity, imagesMarkedListener, videosMarkedListener, audiosMarkedListener, sortByPhotosNameAscending(listOfIndividualGroups), imageLoader, displayImageOptions);
                    refreshPhotosRecyclerViewForIndividualGrp(context, activity,  imagesMarkedListener, videosMarkedListener, audiosMarkedListener, documentsMarkedListener, otherMarkedListener, imageLoader, displayImageOptions, individualPhotosAdapter);
                }
                b.dismiss();
            }
        });

        // Cancel writes lastSortBy back into sortBy, so icon clicks made in this dialog leave no
        // pending choice behind for the next picker or for the changeIn methods, which read
        // sortBy.
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                logError("What is last sort by: " + DuplicateFileRemoverSharedPreferences.getLastSortBy(popUpContext));
                DuplicateFileRemoverSharedPreferences.setSortBy(popUpContext, DuplicateFileRemoverSharedPreferences.getLastSortBy(popUpContext));
                b.dismiss();
            }
        });
        b.show();
    }

    public void sortByVideos(final Context context, final Activity activity, final ImagesMarkedListener imagesMarkedListener, final VideosMarkedListener videosMarkedListener, final AudiosMarkedListener audiosMarkedListener, final DocumentsMarkedListener documentsMarkedListener, final OtherMarkedListener otherMarkedListener, final List<IndividualGroupVideos> listOfIndividualGroups, final ImageLoader imageLoader, final DisplayImageOptions displayImageOptions) {
        // Video version of the photo picker with the same preference handling; it differs in its
        // layout and in rebuilding IndividualVideosAdapter, whose constructor takes the video
        // listener first.
        AlertDialog.Builder builder = new AlertDialog.Builder(popUpActivity);
        View layout = popUpActivity.getLayoutInflater().inflate(R.layout.sortby_video, null);
        builder.setView(layout);
        builder.setCancelable(false);
        final AlertDialog b = builder.create();
        Button buttonOk = (Button) layout.findViewById(R.id.sortOk);
        Button buttonCancel = (Button) layout.findViewById(R.id.sortCancel);

        ImageView iVNameUp = (ImageView) layout.findViewById(R.id.nameUp);
        final ImageView iVNameDown = (ImageView) layout.findViewById(R.id.nameDown);
        final ImageView iVDateUp = (ImageView) layout.findViewById(R.id.dateUp);
        final ImageView iVDateDown = (ImageView) layout.findViewById(R.id.dateDown);

        // As in the photo picker, the initial highlight comes from the committed lastSortBy.
        setSortOption(DuplicateFileRemoverSharedPreferences.getLastSortBy(popUpContext), iVDateDown, iVDateUp, iVNameDown, iVNameUp);
        iVDateDown.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                iVDateDown.setImageResource(R.drawable.selected_date_asc_down);
                DuplicateFileRemoverSharedPreferences.setSortBy(popUpContext, GlobalVarsAndFunctions.DATE_DOWN);
                setSortOption(DuplicateFileRemoverSharedPreferences.getSortBy(popUpContext), iVDateDown, iVDateUp, iVNameDown, iVNameUp);
            }
        });

        iVDateUp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                iVDateUp.setImageResource(R.drawable.selected_date_desc_up);
                DuplicateFileRemoverSharedPreferences.setSortBy(popUpContext, GlobalVarsAndFunctions.DATE_UP);
                setSortOption(DuplicateFileRemoverSharedPreferences.getSortBy(popUpContext), iVDateDown, iVDateUp, iVNameDown, iVNameUp);
            }
        });

        iVNameDown.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                iVNameDown.setImageResource(R.drawable.selected_name_asc_down);
                DuplicateFileRemoverSharedPreferences.setSortBy(popUpContext, GlobalVarsAndFunctions.NAME_DOWN);
                setSortOption(DuplicateFileRemoverSharedPreferences.getSortBy(popUpContext), iVDateDown, iVDateUp, iVNameDown, iVNameUp);
            }
        });

        iVNameUp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                iVNameUp.setImageResource(R.drawable.selected_name_desc_up);
                DuplicateFileRemoverSharedPreferences.setSortBy(popUpContext, GlobalVarsAndFunctions.NAME_UP);
                setSortOption(DuplicateFileRemoverSharedPreferences.getSortBy(popUpContext), iVDateDown, iVDateUp, iVNameDown, iVNameUp);
            }
        });

        // Same commit-then-rebuild sequence as the photo picker, using the video sorters; DATE_UP
        // puts each group's earliest video first and NAME_UP orders names from Z to A.
        buttonOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(DuplicateFileRemoverSharedPreferences.getSortBy(popUpContext).equalsIgnoreCase(GlobalVarsAndFunctions.DATE_UP)){
                    logError("Date up");
                    DuplicateFileRemoverSharedPreferences.setLastSortBy(popUpContext, GlobalVarsAndFunctions.DATE_UP);
                    IndividualVideosAdapter individualVideosAdapter = new IndividualVideosAdapter(context, activity, videosMarkedListener, imagesMarkedListener, audiosMarkedListener, sortByVideosDateDescending(listOfIndividualGroups), imageLoader, displayImageOptions);
                    refreshVideosRecyclerViewForIndividualGrp(context, activity, videosMarkedListener, imagesMarkedListener, audiosMarkedListener, documentsMarkedListener, otherMarkedListener, imageLoader, displayImageOptions, individualVideosAdapter);
                }else if(DuplicateFileRemoverSharedPreferences.getSortBy(popUpContext).equalsIgnoreCase(GlobalVarsAndFunctions.DATE_DOWN)){
                    logError("Date down");
                    DuplicateFileRemoverSharedPreferences.setLastSortBy(popUpContext, GlobalVarsAndFunctions.DATE_DOWN);
                    IndividualVideosAdapter individualVideosAdapter = new IndividualVideosAdapter(context, activity, videosMarkedListener, imagesMarkedListener, audiosMarkedListener, sortByVideosDateAscending(listOfIndividualGroups), imageLoader, displayImageOptions);
                    refreshVideosRecyclerViewForIndividualGrp(context, activity, videosMarkedListener, imagesMarkedListener, audiosMarkedListener, documentsMarkedListener, otherMarkedListener, imageLoader, displayImageOptions, individualVideosAdapter);
                }else if(DuplicateFileRemoverSharedPreferences.getSortBy(popUpContext).equalsIgnoreCase(GlobalVarsAndFunctions.NAME_UP)){
                    logError("Name up");
                    DuplicateFileRemoverSharedPreferences.setLastSortBy(popUpContext, GlobalVarsAndFunctions.NAME_UP);
                    IndividualVideosAdapter individualVideosAdapter = new IndividualVideosAdapter(context, activity, videosMarkedListener, imagesMarkedListener, audiosMarkedListener, sortByVideosNameDescending(listOfIndividualGroups), imageLoader, displayImageOptions);
                    refreshVideosRecyclerViewForIndividualGrp(context, activity, videosMarkedListener, imagesMarkedListener, audiosMarkedListener, documentsMarkedListener, otherMarkedListener, imageLoader, displayImageOptions, individualVideosAdapter);
                }else if(DuplicateFileRemoverSharedPreferences.getSortBy(popUpContext).equalsIgnoreCase(GlobalVarsAndFunctions.NAME_DOWN)){
                    logError("Name down");
                    DuplicateFileRemoverSharedPreferences.setLastSortBy(popUpContext, GlobalVarsAndFunctions.NAME_DOWN);
                    IndividualVideosAdapter individualVideosAdapter = new IndividualVideosAdapter(context, activity, videosMarkedListener, imagesMarkedListener, audiosMarkedListener, sortByVideosNameAscending(listOfIndividualGroups), imageLoader, displayImageOptions);
                    refreshVideosRecyclerViewForIndividualGrp(context, activity, videosMarkedListener, imagesMarkedListener, audiosMarkedListener, documentsMarkedListener, otherMarkedListener, imageLoader, displayImageOptions, individualVideosAdapter);
                }
                b.dismiss();
            }
        });

        // Restoring sortBy from lastSortBy here is what keeps an unconfirmed pick from reaching
        // the other tabs when a later sort is applied.
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                logError("What is last sort by: " + DuplicateFileRemoverSharedPreferences.getLastSortBy(popUpContext));
                DuplicateFileRemoverSharedPreferences.setSortBy(popUpContext, DuplicateFileRemoverSharedPreferences.getLastSortBy(popUpContext));
                b.dismiss();
            }
        });
        b.show();
    }

    public void sortByAudios(final Context context, final Activity activity, final ImagesMarkedListener imagesMarkedListener, final VideosMarkedListener videosMarkedListener, final AudiosMarkedListener audiosMarkedListener, final DocumentsMarkedListener documentsMarkedListener, final OtherMarkedListener otherMarkedListener, final List<IndividualGroupAudios> listOfIndividualGroups, final ImageLoader imageLoader, final DisplayImageOptions displayImageOptions) {
        // Audio version of the picker; IndividualAudiosAdapter takes the audio listener first,
        // followed by the image and video listeners.
        AlertDialog.Builder builder = new AlertDialog.Builder(popUpActivity);
        View layout = popUpActivity.getLayoutInflater().inflate(R.layout.sortby_audio, null);
        builder.setView(layout);
        builder.setCancelable(false);
        final AlertDialog b = builder.create();
        Button buttonOk = (Button) layout.findViewById(R.id.sortOk);
        Button buttonCancel = (Button) layout.findViewById(R.id.sortCancel);

        ImageView iVNameUp = (ImageView) layout.findViewById(R.id.nameUp);
        final ImageView iVNameDown = (ImageView) layout.findViewById(R.id.nameDown);
        final ImageView iVDateUp = (ImageView) layout.findViewById(R.id.dateUp);
        final ImageView iVDateDown = (ImageView) layout.findViewById(R.id.dateDown);

        setSortOption(DuplicateFileRemoverSharedPreferences.getLastSortBy(popUpContext), iVDateDown, iVDateUp, iVNameDown, iVNameUp);
        iVDateDown.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                iVDateDown.setImageResource(R.drawable.selected_date_asc_down);
                DuplicateFileRemoverSharedPreferences.setSortBy(popUpContext, GlobalVarsAndFunctions.DATE_DOWN);
                setSortOption(DuplicateFileRemoverSharedPreferences.getSortBy(popUpContext), iVDateDown, iVDateUp, iVNameDown, iVNameUp);
            }
        });

        iVDateUp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                iVDateUp.setImageResource(R.drawable.selected_date_desc_up);
                DuplicateFileRemoverSharedPreferences.setSortBy(popUpContext, GlobalVarsAndFunctions.DATE_UP);
                setSortOption(DuplicateFileRemoverSharedPreferences.getSortBy(popUpContext), iVDateDown, iVDateUp, iVNameDown, iVNameUp);
            }
        });

        iVNameDown.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                iVNameDown.setImageResource(R.drawable.selected_name_asc_down);
                DuplicateFileRemoverSharedPreferences.setSortBy(popUpContext, GlobalVarsAndFunctions.NAME_DOWN);
                setSortOption(DuplicateFileRemoverSharedPreferences.getSortBy(popUpContext), iVDateDown, iVDateUp, iVNameDown, iVNameUp);
            }
        });

        iVNameUp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                iVNameUp.setImageResource(R.drawable.selected_name_desc_up);
                DuplicateFileRemoverSharedPreferences.setSortBy(popUpContext, GlobalVarsAndFunctions.NAME_UP);
                setSortOption(DuplicateFileRemoverSharedPreferences.getSortBy(popUpContext), iVDateDown, iVDateUp, iVNameDown, iVNameUp);
            }
        });

        // The branch taken decides both the sorter applied to the audio groups and the order the
        // other four tabs are rebuilt in, because changeIn reads the same sortBy value.
        buttonOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(DuplicateFileRemoverSharedPreferences.getSortBy(popUpContext).equalsIgnoreCase(GlobalVarsAndFunctions.DATE_UP)){
                    logError("Date up");
                    DuplicateFileRemoverSharedPreferences.setLastSortBy(popUpContext, GlobalVarsAndFunctions.DATE_UP);
                    IndividualAudiosAdapter individualAudiosAdapter = new IndividualAudiosAdapter(context, activity, audiosMarkedListener, imagesMarkedListener, videosMarkedListener, sortByAudiosDateDescending(listOfIndividualGroups), imageLoader, displayImageOptions);
                    refreshAudiosRecyclerViewForIndividualGrp(context, activity, audiosMarkedListener, imagesMarkedListener, videosMarkedListener, documentsMarkedListener, otherMarkedListener, imageLoader, displayImageOptions, individualAudiosAdapter);
                }else if(DuplicateFileRemoverSharedPreferences.getSortBy(popUpContext).equalsIgnoreCase(GlobalVarsAndFunctions.DATE_DOWN)){
                    logError("Date down");
                    DuplicateFileRemoverSharedPreferences.setLastSortBy(popUpContext, GlobalVarsAndFunctions.DATE_DOWN);
                    IndividualAudiosAdapter individualAudiosAdapter = new IndividualAudiosAdapter(context, activity, audiosMarkedListener, imagesMarkedListener, videosMarkedListener, sortByAudiosDateAscending(listOfIndividualGroups), imageLoader, displayImageOptions);
                    refreshAudiosRecyclerViewForIndividualGrp(context, activity, audiosMarkedListener, imagesMarkedListener, videosMarkedListener, documentsMarkedListener, otherMarkedListener, imageLoader, displayImageOptions, individualAudiosAdapter);
                }else if(DuplicateFileRemoverSharedPreferences.getSortBy(popUpContext).equalsIgnoreCase(GlobalVarsAndFunctions.NAME_UP)){
                    logError("Name up");
                    DuplicateFileRemoverSharedPreferences.setLastSortBy(popUpContext, GlobalVarsAndFunctions.NAME_UP);
                    IndividualAudiosAdapter individualAudiosAdapter = new IndividualAudiosAdapter(context, activity, audiosMarkedListener, imagesMarkedListener, videosMarkedListener, sortByAudiosNameDescending(listOfIndividualGroups), imageLoader, displayImageOptions);
                    refreshAudiosRecyclerViewForIndividualGrp(context, activity, audiosMarkedListener, imagesMarkedListener, videosMarkedListener, documentsMarkedListener, otherMarkedListener, imageLoader, displayImageOptions, individualAudiosAdapter);
                }else if(DuplicateFileRemoverSharedPreferences.getSortBy(popUpContext).equalsIgnoreCase(GlobalVarsAndFunctions.NAME_DOWN)){
                    logError("Name down");
                    DuplicateFileRemoverSharedPreferences.setLastSortBy(popUpContext, GlobalVarsAndFunctions.NAME_DOWN);
                    IndividualAudiosAdapter individualAudiosAdapter = new IndividualAudiosAdapter(context, activity, audiosMarkedListener, imagesMarkedListener, videosMarkedListener, sortByAudiosNameAscending(listOfIndividualGroups), imageLoader, displayImageOptions);
                    refreshAudiosRecyclerViewForIndividualGrp(context, activity, audiosMarkedListener, imagesMarkedListener, videosMarkedListener, documentsMarkedListener, otherMarkedListener, imageLoader, displayImageOptions, individualAudiosAdapter);
                }
                b.dismiss();
            }
        });

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                logError("What is last sort by: " + DuplicateFileRemoverSharedPreferences.getLastSortBy(popUpContext));
                DuplicateFileRemoverSharedPreferences.setSortBy(popUpContext, DuplicateFileRemoverSharedPreferences.getLastSortBy(popUpContext));
                b.dismiss();
            }
        });
        b.show();
    }

    public void sortByDocuments(final Context context, final Activity activity, final ImagesMarkedListener imagesMarkedListener, final VideosMarkedListener videosMarkedListener, final AudiosMarkedListener audiosMarkedListener, final DocumentsMarkedListener documentsMarkedListener, final OtherMarkedListener otherMarkedListener, final List<IndividualGroupDocuments> listOfIndividualGroups, final ImageLoader imageLoader, final DisplayImageOptions displayImageOptions) {
        // Document version of the picker. IndividualDocumentAdapter receives only
        // documentsMarkedListener, while the refresh call still passes all five listeners so the
        // other tabs can be rebuilt.
        AlertDialog.Builder builder = new AlertDialog.Builder(popUpActivity);
        View layout = popUpActivity.getLayoutInflater().inflate(R.layout.sortby_document, null);
        builder.setView(layout);
        builder.setCancelable(false);
        final AlertDialog b = builder.create();
        Button buttonOk = (Button) layout.findViewById(R.id.sortOk);
        Button buttonCancel = (Button) layout.findViewById(R.id.sortCancel);

        ImageView iVNameUp = (ImageView) layout.findViewById(R.id.nameUp);
        final ImageView iVNameDown = (ImageView) layout.findViewById(R.id.nameDown);
        final ImageView iVDateUp = (ImageView) layout.findViewById(R.id.dateUp);
        final ImageView iVDateDown = (ImageView) layout.findViewById(R.id.dateDown);

        setSortOption(DuplicateFileRemoverSharedPreferences.getLastSortBy(popUpContext), iVDateDown, iVDateUp, iVNameDown, iVNameUp);
        iVDateDown.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                iVDateDown.setImageResource(R.drawable.selected_date_asc_down);
                DuplicateFileRemoverSharedPreferences.setSortBy(popUpContext, GlobalVarsAndFunctions.DATE_DOWN);
                setSortOption(DuplicateFileRemoverSharedPreferences.getSortBy(popUpContext), iVDateDown, iVDateUp, iVNameDown, iVNameUp);
            }
        });

        iVDateUp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                iVDateUp.setImageResource(R.drawable.selected_date_desc_up);
                DuplicateFileRemoverSharedPreferences.setSortBy(popUpContext, GlobalVarsAndFunctions.DATE_UP);
                setSortOption(DuplicateFileRemoverSharedPreferences.getSortBy(popUpContext), iVDateDown, iVDateUp, iVNameDown, iVNameUp);
            }
        });

        iVNameDown.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                iVNameDown.setImageResource(R.drawable.selected_name_asc_down);
                DuplicateFileRemoverSharedPreferences.setSortBy(popUpContext, GlobalVarsAndFunctions.NAME_DOWN);
                setSortOption(DuplicateFileRemoverSharedPreferences.getSortBy(popUpContext), iVDateDown, iVDateUp, iVNameDown, iVNameUp);
            }
        });

        iVNameUp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                iVNameUp.setImageResource(R.drawable.selected_name_desc_up);
                DuplicateFileRemoverSharedPreferences.setSortBy(popUpContext, GlobalVarsAndFunctions.NAME_UP);
                setSortOption(DuplicateFileRemoverSharedPreferences.getSortBy(popUpContext), iVDateDown, iVDateUp, iVNameDown, iVNameUp);
            }
        });

        buttonOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(DuplicateFileRemoverSharedPreferences.getSortBy(popUpContext).equalsIgnoreCase(GlobalVarsAndFunctions.DATE_UP)){
                    logError("Date up");
                    DuplicateFileRemoverSharedPreferences.setLastSortBy(popUpContext, GlobalVarsAndFunctions.DATE_UP);
                    // DATE_UP puts the earliest document first in each group; the groups come back
                    // as the same list, so the adapter shows the caller's groups in their new
                    // order.
                    IndividualDocumentAdapter individualDocumentsAdapter = new IndividualDocumentAdapter(context, activity, documentsMarkedListener, sortByDocumentsDateDescending(listOfIndividualGroups), imageLoader, displayImageOptions);
                    refreshDocumentsRecyclerViewForIndividualGrp(context, activity,  imagesMarkedListener, videosMarkedListener, audiosMarkedListener, documentsMarkedListener, otherMarkedListener, imageLoader, displayImageOptions, individualDocumentsAdapter);
                }else if(DuplicateFileRemoverSharedPreferences.getSortBy(popUpContext).equalsIgnoreCase(GlobalVarsAndFunctions.DATE_DOWN)){
                    logError("Date down");
                    DuplicateFileRemoverSharedPreferences.setLastSortBy(popUpContext, GlobalVarsAndFunctions.DATE_DOWN);
                    IndividualDocumentAdapter individualDocumentsAdapter = new IndividualDocumentAdapter(context, activity, documentsMarkedListener, sortByDocumentsDateAscending(listOfIndividualGroups), imageLoader, displayImageOptions);
                    refreshDocumentsRecyclerViewForIndividualGrp(context, activity,  imagesMarkedListener, videosMarkedListener, audiosMarkedListener, documentsMarkedListener, otherMarkedListener, imageLoader, displayImageOptions, individualDocumentsAdapter);
                }else if(DuplicateFileRemoverSharedPreferences.getSortBy(popUpContext).equalsIgnoreCase(GlobalVarsAndFunctions.NAME_UP)){
                    logError("Name up");
                    DuplicateFileRemoverSharedPreferences.setLastSortBy(popUpContext, GlobalVarsAndFunctions.NAME_UP);
                    IndividualDocumentAdapter individualDocumentsAdapter = new IndividualDocumentAdapter(context, activity, documentsMarkedListener, sortByDocumentsNameDescending(listOfIndividualGroups), imageLoader, displayImageOptions);
                    refreshDocumentsRecyclerViewForIndividualGrp(context, activity,  imagesMarkedListener, videosMarkedListener, audiosMarkedListener, documentsMarkedListener, otherMarkedListener, imageLoader, displayImageOptions, individualDocumentsAdapter);
                }else if(DuplicateFileRemoverSharedPreferences.getSortBy(popUpContext).equalsIgnoreCase(GlobalVarsAndFunctions.NAME_DOWN)){
                    logError("Name down");
                    DuplicateFileRemoverSharedPreferences.setLastSortBy(popUpContext, GlobalVarsAndFunctions.NAME_DOWN);
                    IndividualDocumentAdapter individualDocumentsAdapter = new IndividualDocumentAdapter(context, activity, documentsMarkedListener, sortByDocumentsNameAscending(listOfIndividualGroups), imageLoader, displayImageOptions);
                    refreshDocumentsRecyclerViewForIndividualGrp(context, activity,  imagesMarkedListener, videosMarkedListener, audiosMarkedListener, documentsMarkedListener, otherMarkedListener, imageLoader, displayImageOptions, individualDocumentsAdapter);
                }
                b.dismiss();
            }
        });

        // Same revert as the other pickers: an unconfirmed document sort does not stay in sortBy.
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                logError("What is last sort by: " + DuplicateFileRemoverSharedPreferences.getLastSortBy(popUpContext));
                DuplicateFileRemoverSharedPreferences.setSortBy(popUpContext, DuplicateFileRemoverSharedPreferences.getLastSortBy(popUpContext));
                b.dismiss();
            }
        });
        b.show();
    }

    public void sortByOthers(final Context context, final Activity activity, final ImagesMarkedListener imagesMarkedListener, final VideosMarkedListener videosMarkedListener, final AudiosMarkedListener audiosMarkedListener, final DocumentsMarkedListener documentsMarkedListener, final OtherMarkedListener otherMarkedListener, final List<IndividualGroupOthers>  listOfIndividualGroups, final ImageLoader imageLoader, final DisplayImageOptions displayImageOptions) {
        // Version of the picker for other files; IndividualOtherAdapter receives only
        // otherMarkedListener.
        AlertDialog.Builder builder = new AlertDialog.Builder(popUpActivity);
        View layout = popUpActivity.getLayoutInflater().inflate(R.layout.sortby_others, null);
        builder.setView(layout);
        builder.setCancelable(false);
        final AlertDialog b = builder.create();
        Button buttonOk = (Button) layout.findViewById(R.id.sortOk);
        Button buttonCancel = (Button) layout.findViewById(R.id.sortCancel);

        ImageView iVNameUp = (ImageView) layout.findViewById(R.id.nameUp);
        final ImageView iVNameDown = (ImageView) layout.findViewById(R.id.nameDown);
        final ImageView iVDateUp = (ImageView) layout.findViewById(R.id.dateUp);
        final ImageView iVDateDown = (ImageView) layout.findViewById(R.id.dateDown);

        setSortOption(DuplicateFileRemoverSharedPreferences.getLastSortBy(popUpContext), iVDateDown, iVDateUp, iVNameDown, iVNameUp);
        iVDateDown.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                iVDateDown.setImageResource(R.drawable.selected_date_asc_down);
                DuplicateFileRemoverSharedPreferences.setSortBy(popUpContext, GlobalVarsAndFunctions.DATE_DOWN);
                setSortOption(DuplicateFileRemoverSharedPreferences.getSortBy(popUpContext), iVDateDown, iVDateUp, iVNameDown, iVNameUp);
            }
        });

        iVDateUp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                iVDateUp.setImageResource(R.drawable.selected_date_desc_up);
                DuplicateFileRemoverSharedPreferences.setSortBy(popUpContext, GlobalVarsAndFunctions.DATE_UP);
                setSortOption(DuplicateFileRemoverSharedPreferences.getSortBy(popUpContext), iVDateDown, iVDateUp, iVNameDown, iVNameUp);
            }
        });

        iVNameDown.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                iVNameDown.setImageResource(R.drawable.selected_name_asc_down);
                DuplicateFileRemoverSharedPreferences.setSortBy(popUpContext, GlobalVarsAndFunctions.NAME_DOWN);
                setSortOption(DuplicateFileRemoverSharedPreferences.getSortBy(popUpContext), iVDateDown, iVDateUp, iVNameDown, iVNameUp);
            }
        });

        iVNameUp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                iVNameUp.setImageResource(R.drawable.selected_name_desc_up);
                DuplicateFileRemoverSharedPreferences.setSortBy(popUpContext, GlobalVarsAndFunctions.NAME_UP);
                setSortOption(DuplicateFileRemoverSharedPreferences.getSortBy(popUpContext), iVDateDown, iVDateUp, iVNameDown, iVNameUp);
            }
        });

        buttonOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(DuplicateFileRemoverSharedPreferences.getSortBy(popUpContext).equalsIgnoreCase(GlobalVarsAndFunctions.DATE_UP)){
                    logError("Date up");
                    DuplicateFileRemoverSharedPreferences.setLastSortBy(popUpContext, GlobalVarsAndFunctions.DATE_UP);
                    // The four branches use the others sorters in the same mapping as every other
                    // picker: DATE_UP with DateDescending, DATE_DOWN with DateAscending, NAME_UP
                    // with NameDescending and NAME_DOWN with NameAscending.
                    IndividualOtherAdapter individualOtherAdapter = new IndividualOtherAdapter(context, activity,  otherMarkedListener, sortByOthersDateDescending(listOfIndividualGroups), imageLoader, displayImageOptions);
                    refreshOthersRecyclerViewForIndividualGrp(context, activity, imagesMarkedListener, videosMarkedListener, audiosMarkedListener, documentsMarkedListener, otherMarkedListener, imageLoader, displayImageOptions, individualOtherAdapter);
                }else if(DuplicateFileRemoverSharedPreferences.getSortBy(popUpContext).equalsIgnoreCase(GlobalVarsAndFunctions.DATE_DOWN)){
                    logError("Date down");
                    DuplicateFileRemoverSharedPreferences.setLastSortBy(popUpContext, GlobalVarsAndFunctions.DATE_DOWN);
                    IndividualOtherAdapter individualOtherAdapter = new IndividualOtherAdapter(context, activity,  otherMarkedListener, sortByOthersDateAscending(listOfIndividualGroups), imageLoader, displayImageOptions);
                    refreshOthersRecyclerViewForIndividualGrp(context, activity, imagesMarkedListener, videosMarkedListener, audiosMarkedListener, documentsMarkedListener, otherMarkedListener, imageLoader, displayImageOptions, individualOtherAdapter);
                }else if(DuplicateFileRemoverSharedPreferences.getSortBy(popUpContext).equalsIgnoreCase(GlobalVarsAndFunctions.NAME_UP)){
                    logError("Name up");
                    DuplicateFileRemoverSharedPreferences.setLastSortBy(popUpContext, GlobalVarsAndFunctions.NAME_UP);
                    IndividualOtherAdapter individualOtherAdapter = new IndividualOtherAdapter(context, activity,  otherMarkedListener, sortByOthersNameDescending(listOfIndividualGroups), imageLoader, displayImageOptions);
                    refreshOthersRecyclerViewForIndividualGrp(context, activity, imagesMarkedListener, videosMarkedListener, audiosMarkedListener, documentsMarkedListener, otherMarkedListener, imageLoader, displayImageOptions, individualOtherAdapter);
                }else if(DuplicateFileRemoverSharedPreferences.getSortBy(popUpContext).equalsIgnoreCase(GlobalVarsAndFunctions.NAME_DOWN)){
                    logError("Name down");
                    DuplicateFileRemoverSharedPreferences.setLastSortBy(popUpContext, GlobalVarsAndFunctions.NAME_DOWN);
                    IndividualOtherAdapter individualOtherAdapter = new IndividualOtherAdapter(context, activity,  otherMarkedListener, sortByOthersNameAscending(listOfIndividualGroups), imageLoader, displayImageOptions);
                    refreshOthersRecyclerViewForIndividualGrp(context, activity, imagesMarkedListener, videosMarkedListener, audiosMarkedListener, documentsMarkedListener, otherMarkedListener, imageLoader, displayImageOptions, individualOtherAdapter);
                }
                b.dismiss();
            }
        });

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                logError("What is last sort by: " + DuplicateFileRemoverSharedPreferences.getLastSortBy(popUpContext));
                DuplicateFileRemoverSharedPreferences.setSortBy(popUpContext, DuplicateFileRemoverSharedPreferences.getLastSortBy(popUpContext));
                b.dismiss();
            }
        });
        b.show();
    }

    /**
     * Draws exactly one of the four icons with its selected image and the other three with their
     * plain images, choosing by case-insensitive comparison of sortBy. A value equal to none of
     * the constants changes no icon, and sortBy must be non-null because equalsIgnoreCase is
     * called on it.
     */
    private void setSortOption(String sortBy, ImageView iVDateDown, ImageView iVDateUp, ImageView iVNameDown, ImageView iVNameUp) {
        if(sortBy.equalsIgnoreCase(GlobalVarsAndFunctions.DATE_UP)){
            iVDateUp.setImageResource(R.drawable.selected_date_desc_up);
            iVDateDown.setImageResource(R.drawable.date_asc_down);
            iVNameUp.setImageResource(R.drawable.name_desc_up);
            iVNameDown.setImageResource(R.drawable.name_asc_down);
        }else if(sortBy.equalsIgnoreCase(GlobalVarsAndFunctions.DATE_DOWN)){
            logError("Date down");
            iVDateDown.setImageResource(R.drawable.selected_date_asc_down);
            iVDateUp.setImageResource(R.drawable.date_desc_up);
            iVNameUp.setImageResource(R.drawable.name_desc_up);
            iVNameDown.setImageResource(R.drawable.name_asc_down);
        }else if(sortBy.equalsIgnoreCase(GlobalVarsAndFunctions.NAME_UP)){
            logError("Name up");
            iVNameUp.setImageResource(R.drawable.selected_name_desc_up);
            iVDateUp.setImageResource(R.drawable.date_desc_up);
            iVDateDown.setImageResource(R.drawable.date_asc_down);
            iVNameDown.setImageResource(R.drawable.name_asc_down);
        }else if(sortBy.equalsIgnoreCase(GlobalVarsAndFunctions.NAME_DOWN)){
            logError("Name down");
            iVNameDown.setImageResource(R.drawable.selected_name_asc_down);
            iVDateUp.setImageResource(R.drawable.date_desc_up);
            iVDateDown.setImageResource(R.drawable.date_asc_down);
            iVNameUp.setImageResource(R.drawable.name_desc_up);
        }
    }

    /**
     * Installs the given adapter on the photo tab's static recycler view and then rebuilds the
     * four other tabs through the changeIn methods, so every category shows the order just chosen.
     * Those views are static fields of the fragment classes, so each must already be set when this
     * runs.
     */
    private void refreshPhotosRecyclerViewForIndividualGrp(Context context, Activity activity,  final ImagesMarkedListener imagesMarkedListener, final VideosMarkedListener videosMarkedListener, final AudiosMarkedListener audiosMarkedListener, final DocumentsMarkedListener documentsMarkedListener, final OtherMarkedListener otherMarkedListener, ImageLoader imageLoader, DisplayImageOptions displayImageOptions, IndividualPhotosAdapter individualPhotosAdapter) {
        DuplicateImages.recyclerViewForIndividualGrp.setAdapter(individualPhotosAdapter);
        individualPhotosAdapter.notifyDataSetChanged();
        // The changeIn methods take their listeners in different orders; each call here lists them
        // in the order its signature expects.
        changeInVideos(context, activity, videosMarkedListener, imagesMarkedListener, audiosMarkedListener, imageLoader, displayImageOptions);
        changeInAudios(context, activity, audiosMarkedListener, imagesMarkedListener, videosMarkedListener, imageLoader, displayImageOptions);
        // changeInDocuments and changeInOthers receive all five listeners but give only their own
        // one to the adapter they build.
        changeInDocuments(context, activity, audiosMarkedListener, imagesMarkedListener, videosMarkedListener, documentsMarkedListener, otherMarkedListener, imageLoader, displayImageOptions);
        changeInOthers(context, activity, audiosMarkedListener, imagesMarkedListener, videosMarkedListener, documentsMarkedListener, otherMarkedListener, imageLoader, displayImageOptions);
    }

    /**
     * Video counterpart: binds the new video adapter, then rebuilds photos, audios, documents and
     * others with the same sort.
     */
    private void refreshVideosRecyclerViewForIndividualGrp(Context context, Activity activity, final VideosMarkedListener videosMarkedListener, final ImagesMarkedListener imagesMarkedListener, final AudiosMarkedListener audiosMarkedListener, final DocumentsMarkedListener documentsMarkedListener, final OtherMarkedListener otherMarkedListener, ImageLoader imageLoader, DisplayImageOptions displayImageOptions, IndividualVideosAdapter individualVideosAdapter) {
        DuplicateVideos.recyclerViewForIndividualGrp.setAdapter(individualVideosAdapter);
        individualVideosAdapter.notifyDataSetChanged();
        changeInPhotos(context, activity, imagesMarkedListener, videosMarkedListener, audiosMarkedListener, imageLoader, displayImageOptions);
        changeInAudios(context, activity, audiosMarkedListener, imagesMarkedListener, videosMarkedListener, imageLoader, displayImageOptions);
        changeInDocuments(context, activity, audiosMarkedListener, imagesMarkedListener, videosMarkedListener, documentsMarkedListener, otherMarkedListener, imageLoader, displayImageOptions);
        changeInOthers(context, activity, audiosMarkedListener, imagesMarkedListener, videosMarkedListener, documentsMarkedListener, otherMarkedListener, imageLoader, displayImageOptions);
    }

    /**
     * Audio counterpart: binds the new audio adapter, then rebuilds the other four tabs from their
     * static group lists.
     */
    private void refreshAudiosRecyclerViewForIndividualGrp(Context context, Activity activity, final AudiosMarkedListener audiosMarkedListener, final ImagesMarkedListener imagesMarkedListener, final VideosMarkedListener videosMarkedListener, final DocumentsMarkedListener documentsMarkedListener, final OtherMarkedListener otherMarkedListener, ImageLoader imageLoader, DisplayImageOptions displayImageOptions, IndividualAudiosAdapter individualAudiosAdapter) {
        DuplicateAudios.recyclerViewForIndividualGrp.setAdapter(individualAudiosAdapter);
        individualAudiosAdapter.notifyDataSetChanged();
        changeInPhotos(context, activity, imagesMarkedListener, videosMarkedListener, audiosMarkedListener, imageLoader, displayImageOptions);
        changeInVideos(context, activity, videosMarkedListener, imagesMarkedListener, audiosMarkedListener, imageLoader, displayImageOptions);
        changeInDocuments(context, activity, audiosMarkedListener, imagesMarkedListener, videosMarkedListener, documentsMarkedListener, otherMarkedListener, imageLoader, displayImageOptions);
        changeInOthers(context, activity, audiosMarkedListener, imagesMarkedListener, videosMarkedListener, documentsMarkedListener, otherMarkedListener, imageLoader, displayImageOptions);
    }

    /**
     * Document counterpart; the four other tabs are rebuilt from the groupOfDupes lists held by
     * their fragments.
     */
    private void refreshDocumentsRecyclerViewForIndividualGrp(Context context, Activity activity, final ImagesMarkedListener imagesMarkedListener, final VideosMarkedListener videosMarkedListener, final AudiosMarkedListener audiosMarkedListener, final DocumentsMarkedListener documentsMarkedListener, final OtherMarkedListener otherMarkedListener, ImageLoader imageLoader, DisplayImageOptions displayImageOptions, IndividualDocumentAdapter individualDocumentsAdapter) {
        DuplicateDocuments.recyclerViewForIndividualGrp.setAdapter(individualDocumentsAdapter);
        individualDocumentsAdapter.notifyDataSetChanged();
        changeInPhotos(context, activity, imagesMarkedListener, videosMarkedListener, audiosMarkedListener, imageLoader, displayImageOptions);
        changeInVideos(context, activity, videosMarkedListener, imagesMarkedListener, audiosMarkedListener, imageLoader, displayImageOptions);
        changeInAudios(context, activity, audiosMarkedListener, imagesMarkedListener, videosMarkedListener, imageLoader, displayImageOptions);
        changeInOthers(context, activity, audiosMarkedListener, imagesMarkedListener, videosMarkedListener, documentsMarkedListener, otherMarkedListener, imageLoader, displayImageOptions);
    }

    /**
     * Counterpart for other files: binds its adapter and rebuilds photos, videos, audios and
     * documents.
     */
    private void refreshOthersRecyclerViewForIndividualGrp(Context context, Activity activity, final ImagesMarkedListener imagesMarkedListener, final VideosMarkedListener videosMarkedListener, final AudiosMarkedListener audiosMarkedListener, final DocumentsMarkedListener documentsMarkedListener, final OtherMarkedListener otherMarkedListener, ImageLoader imageLoader, DisplayImageOptions displayImageOptions, IndividualOtherAdapter individualOtherAdapter) {
        DuplicateOthers.recyclerViewForIndividualGrp.setAdapter(individualOtherAdapter);
        individualOtherAdapter.notifyDataSetChanged();
        changeInPhotos(context, activity, imagesMarkedListener, videosMarkedListener, audiosMarkedListener, imageLoader, displayImageOptions);
        changeInVideos(context, activity, videosMarkedListener, imagesMarkedListener, audiosMarkedListener, imageLoader, displayImageOptions);
        changeInAudios(context, activity, audiosMarkedListener, imagesMarkedListener, videosMarkedListener, imageLoader, displayImageOptions);
        changeInDocuments(context, activity, audiosMarkedListener, imagesMarkedListener, videosMarkedListener, documentsMarkedListener, otherMarkedListener, imageLoader, displayImageOptions);
    }

    /**
     * Rebuilds the photo tab from DuplicateImages.groupOfDupes according to the pending sortBy,
     * with the same option-to-sorter mapping as the OK handlers. For DATE_DOWN and NAME_UP the
     * chosen sorter has no null check, so groupOfDupes must be non-null then; with DATE_UP or
     * NAME_DOWN a null list reaches the adapter unchanged.
     */
    private void changeInPhotos(Context context, Activity activity, ImagesMarkedListener imagesMarkedListener, VideosMarkedListener videosMarkedListener, AudiosMarkedListener audiosMarkedListener, ImageLoader imageLoader, DisplayImageOptions displayImageOptions) {
        if(DuplicateFileRemoverSharedPreferences.getSortBy(popUpContext).equalsIgnoreCase(GlobalVarsAndFunctions.DATE_UP)){
            IndividualPhotosAdapter individualPhotosAdapter = new IndividualPhotosAdapter(context, activity, imagesMarkedListener, videosMarkedListener, audiosMarkedListener, sortByPhotosDateDescending(DuplicateImages.groupOfDupes), imageLoader, displayImageOptions);
            DuplicateImages.recyclerViewForIndividualGrp.setAdapter(individualPhotosAdapter);
            individualPhotosAdapter.notifyDataSetChanged();
        }else if(DuplicateFileRemoverSharedPreferences.getSortBy(popUpContext).equalsIgnoreCase(GlobalVarsAndFunctions.DATE_DOWN)){
            IndividualPhotosAdapter individualPhotosAdapter = new IndividualPhotosAdapter(context, activity, imagesMarkedListener, videosMarkedListener, audiosMarkedListener, sortByPhotosDateAscending(DuplicateImages.groupOfDupes), imageLoader, displayImageOptions);
            DuplicateImages.recyclerViewForIndividualGrp.setAdapter(individualPhotosAdapter);
            individualPhotosAdapter.notifyDataSetChanged();
        }else if(DuplicateFileRemoverSharedPreferences.getSortBy(popUpContext).equalsIgnoreCase(GlobalVarsAndFunctions.NAME_UP)){
            IndividualPhotosAdapter individualPhotosAdapter = new IndividualPhotosAdapter(context, activity, imagesMarkedListener, videosMarkedListener, audiosMarkedListener, sortByPhotosNameDescending(DuplicateImages.groupOfDupes), imageLoader, displayImageOptions);
            DuplicateImages.recyclerViewForIndividualGrp.setAdapter(individualPhotosAdapter);
            individualPhotosAdapter.notifyDataSetChanged();
        }else if(DuplicateFileRemoverSharedPreferences.getSortBy(popUpContext).equalsIgnoreCase(GlobalVarsAndFunctions.NAME_DOWN)){
            IndividualPhotosAdapter individualPhotosAdapter = new IndividualPhotosAdapter(context, activity, imagesMarkedListener, videosMarkedListener, audiosMarkedListener, sortByPhotosNameAscending(DuplicateImages.groupOfDupes), imageLoader, displayImageOptions);
            DuplicateImages.recyclerViewForIndividualGrp.setAdapter(individualPhotosAdapter);
            individualPhotosAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same rebuild for the video tab from DuplicateVideos.groupOfDupes; a sortBy that matches no
     * constant leaves the current adapter in place.
     */
    private void changeInVideos(Context context, Activity activity, VideosMarkedListener videosMarkedListener, ImagesMarkedListener imagesMarkedListener, AudiosMarkedListener audiosMarkedListener, ImageLoader imageLoader, DisplayImageOptions displayImageOptions) {
        if(DuplicateFileRemoverSharedPreferences.getSortBy(popUpContext).equalsIgnoreCase(GlobalVarsAndFunctions.DATE_UP)){
            IndividualVideosAdapter individualVideosAdapter = new IndividualVideosAdapter(context, activity, videosMarkedListener, imagesMarkedListener, audiosMarkedListener, sortByVideosDateDescending(DuplicateVideos.groupOfDupes), imageLoader, displayImageOptions);
            DuplicateVideos.recyclerViewForIndividualGrp.setAdapter(individualVideosAdapter);
            individualVideosAdapter.notifyDataSetChanged();
        }else if(DuplicateFileRemoverSharedPreferences.getSortBy(popUpContext).equalsIgnoreCase(GlobalVarsAndFunctions.DATE_DOWN)){
            IndividualVideosAdapter individualVideosAdapter = new IndividualVideosAdapter(context, activity, videosMarkedListener, imagesMarkedListener, audiosMarkedListener, sortByVideosDateAscending(DuplicateVideos.groupOfDupes), imageLoader, displayImageOptions);
            DuplicateVideos.recyclerViewForIndividualGrp.setAdapter(individualVideosAdapter);
            individualVideosAdapter.notifyDataSetChanged();
        }else if(DuplicateFileRemoverSharedPreferences.getSortBy(popUpContext).equalsIgnoreCase(GlobalVarsAndFunctions.NAME_UP)){
            IndividualVideosAdapter individualVideosAdapter = new IndividualVideosAdapter(context, activity, videosMarkedListener, imagesMarkedListener, audiosMarkedListener, sortByVideosNameDescending(DuplicateVideos.groupOfDupes), imageLoader, displayImageOptions);
            DuplicateVideos.recyclerViewForIndividualGrp.setAdapter(individualVideosAdapter);
            individualVideosAdapter.notifyDataSetChanged();
        }else if(DuplicateFileRemoverSharedPreferences.getSortBy(popUpContext).equalsIgnoreCase(GlobalVarsAndFunctions.NAME_DOWN)){
            IndividualVideosAdapter individualVideosAdapter = new IndividualVideosAdapter(context, activity, videosMarkedListener, imagesMarkedListener, audiosMarkedListener, sortByVideosNameAscending(DuplicateVideos.groupOfDupes), imageLoader, displayImageOptions);
            DuplicateVideos.recyclerViewForIndividualGrp.setAdapter(individualVideosAdapter);
            individualVideosAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same rebuild for the audio tab; the adapter is recreated rather than notified, so any state
     * held by the old adapter is replaced.
     */
    private void changeInAudios(Context context, Activity activity, AudiosMarkedListener audiosMarkedListener, ImagesMarkedListener imagesMarkedListener, VideosMarkedListener videosMarkedListener, ImageLoader imageLoader, DisplayImageOptions displayImageOptions) {
        if(DuplicateFileRemoverSharedPreferences.getSortBy(popUpContext).equalsIgnoreCase(GlobalVarsAndFunctions.DATE_UP)){
            IndividualAudiosAdapter individualAudiosAdapter = new IndividualAudiosAdapter(context, activity, audiosMarkedListener, imagesMarkedListener, videosMarkedListener, sortByAudiosDateDescending(DuplicateAudios.groupOfDupes), imageLoader, displayImageOptions);
            DuplicateAudios.recyclerViewForIndividualGrp.setAdapter(individualAudiosAdapter);
            individualAudiosAdapter.notifyDataSetChanged();
        }else if(DuplicateFileRemoverSharedPreferences.getSortBy(popUpContext).equalsIgnoreCase(GlobalVarsAndFunctions.DATE_DOWN)){
            IndividualAudiosAdapter individualAudiosAdapter = new IndividualAudiosAdapter(context, activity, audiosMarkedListener, imagesMarkedListener, videosMarkedListener, sortByAudiosDateAscending(DuplicateAudios.groupOfDupes), imageLoader, displayImageOptions);
            DuplicateAudios.recyclerViewForIndividualGrp.setAdapter(individualAudiosAdapter);
            individualAudiosAdapter.notifyDataSetChanged();
        }else if(DuplicateFileRemoverSharedPreferences.getSortBy(popUpContext).equalsIgnoreCase(GlobalVarsAndFunctions.NAME_UP)){
            IndividualAudiosAdapter individualAudiosAdapter = new IndividualAudiosAdapter(context, activity, audiosMarkedListener, imagesMarkedListener, videosMarkedListener, sortByAudiosNameDescending(DuplicateAudios.groupOfDupes), imageLoader, displayImageOptions);
            DuplicateAudios.recyclerViewForIndividualGrp.setAdapter(individualAudiosAdapter);
            individualAudiosAdapter.notifyDataSetChanged();
        }else if(DuplicateFileRemoverSharedPreferences.getSortBy(popUpContext).equalsIgnoreCase(GlobalVarsAndFunctions.NAME_DOWN)){
            IndividualAudiosAdapter individualAudiosAdapter = new IndividualAudiosAdapter(context, activity, audiosMarkedListener, imagesMarkedListener, videosMarkedListener, sortByAudiosNameAscending(DuplicateAudios.groupOfDupes), imageLoader, displayImageOptions);
            DuplicateAudios.recyclerViewForIndividualGrp.setAdapter(individualAudiosAdapter);
            individualAudiosAdapter.notifyDataSetChanged();
        }
    }

    private void changeInDocuments(Context context, Activity activity, AudiosMarkedListener audiosMarkedListener, ImagesMarkedListener imagesMarkedListener, VideosMarkedListener videosMarkedListener, DocumentsMarkedListener documentsMarkedListener, OtherMarkedListener otherMarkedListener, ImageLoader imageLoader, DisplayImageOptions displayImageOptions) {
        // The preference is read through the context parameter here and in changeInOthers, while
        // the photo, video and audio versions use popUpContext; both are supplied by the caller.
        if(DuplicateFileRemoverSharedPreferences.getSortBy(context).equalsIgnoreCase(GlobalVarsAndFunctions.DATE_UP)){
            IndividualDocumentAdapter individualDocumentAdapter = new IndividualDocumentAdapter(context, activity, documentsMarkedListener, sortByDocumentsDateDescending(DuplicateDocuments.groupOfDupes), imageLoader, displayImageOptions);
            DuplicateDocuments.recyclerViewForIndividualGrp.setAdapter(individualDocumentAdapter);
            individualDocumentAdapter.notifyDataSetChanged();
        }else if(DuplicateFileRemoverSharedPreferences.getSortBy(context).equalsIgnoreCase(GlobalVarsAndFunctions.DATE_DOWN)){
            IndividualDocumentAdapter individualDocumentAdapter = new IndividualDocumentAdapter(context, activity, documentsMarkedListener, sortByDocumentsDateAscending(DuplicateDocuments.groupOfDupes), imageLoader, displayImageOptions);
            DuplicateDocuments.recyclerViewForIndividualGrp.setAdapter(individualDocumentAdapter);
            individualDocumentAdapter.notifyDataSetChanged();
        }else if(DuplicateFileRemoverSharedPreferences.getSortBy(context).equalsIgnoreCase(GlobalVarsAndFunctions.NAME_UP)){
            IndividualDocumentAdapter individualDocumentAdapter = new IndividualDocumentAdapter(context, activity, documentsMarkedListener, sortByDocumentsNameDescending(DuplicateDocuments.groupOfDupes), imageLoader, displayImageOptions);
            DuplicateDocuments.recyclerViewForIndividualGrp.setAdapter(individualDocumentAdapter);
            individualDocumentAdapter.notifyDataSetChanged();
        }else if(DuplicateFileRemoverSharedPreferences.getSortBy(context).equalsIgnoreCase(GlobalVarsAndFunctions.NAME_DOWN)){
            IndividualDocumentAdapter individualDocumentAdapter = new IndividualDocumentAdapter(context, activity, documentsMarkedListener, sortByDocumentsNameAscending(DuplicateDocuments.groupOfDupes), imageLoader, displayImageOptions);
            DuplicateDocuments.recyclerViewForIndividualGrp.setAdapter(individualDocumentAdapter);
            individualDocumentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds the tab for other files from DuplicateOthers.groupOfDupes; as with the other tabs,
     * DATE_DOWN and NAME_UP need a non-null list.
     */
    private void changeInOthers(Context context, Activity activity, AudiosMarkedListener audiosMarkedListener, ImagesMarkedListener imagesMarkedListener, VideosMarkedListener videosMarkedListener, DocumentsMarkedListener documentsMarkedListener, OtherMarkedListener otherMarkedListener, ImageLoader imageLoader, DisplayImageOptions displayImageOptions) {
        if(DuplicateFileRemoverSharedPreferences.getSortBy(context).equalsIgnoreCase(GlobalVarsAndFunctions.DATE_UP)){
            IndividualOtherAdapter individualOtherAdapter = new IndividualOtherAdapter(context, activity, otherMarkedListener, sortByOthersDateDescending(DuplicateOthers.groupOfDupes), imageLoader, displayImageOptions);
            DuplicateOthers.recyclerViewForIndividualGrp.setAdapter(individualOtherAdapter);
            individualOtherAdapter.notifyDataSetChanged();
        }else if(DuplicateFileRemoverSharedPreferences.getSortBy(context).equalsIgnoreCase(GlobalVarsAndFunctions.DATE_DOWN)){
            IndividualOtherAdapter individualOtherAdapter = new IndividualOtherAdapter(context, activity, otherMarkedListener, sortByOthersDateAscending(DuplicateOthers.groupOfDupes), imageLoader, displayImageOptions);
            DuplicateOthers.recyclerViewForIndividualGrp.setAdapter(individualOtherAdapter);
            individualOtherAdapter.notifyDataSetChanged();
        }else if(DuplicateFileRemoverSharedPreferences.getSortBy(context).equalsIgnoreCase(GlobalVarsAndFunctions.NAME_UP)){
            IndividualOtherAdapter individualOtherAdapter = new IndividualOtherAdapter(context, activity, otherMarkedListener, sortByOthersNameDescending(DuplicateOthers.groupOfDupes), imageLoader, displayImageOptions);
            DuplicateOthers.recyclerViewForIndividualGrp.setAdapter(individualOtherAdapter);
            individualOtherAdapter.notifyDataSetChanged();
        }else if(DuplicateFileRemoverSharedPreferences.getSortBy(context).equalsIgnoreCase(GlobalVarsAndFunctions.NAME_DOWN)){
            IndividualOtherAdapter individualOtherAdapter = new IndividualOtherAdapter(context, activity, otherMarkedListener, sortByOthersNameAscending(DuplicateOthers.groupOfDupes), imageLoader, displayImageOptions);
            DuplicateOthers.recyclerViewForIndividualGrp.setAdapter(individualOtherAdapter);
            individualOtherAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sorts the items of each group so the earliest date comes first, comparing Date objects built
     * from getDateAndTime; the order of the groups themselves is unchanged. A null list comes back
     * as null, and items with equal dates keep their previous order because Collections.sort is
     * stable. Items dated day 3, day 1 and day 2 end up as 1, 2, 3.
     */
    public static List<IndividualGroupPhotos> sortByPhotosDateDescending(List<IndividualGroupPhotos> individualGroupPhotos) {
        if(individualGroupPhotos != null) {
            for (int i = 0; i < individualGroupPhotos.size(); i++) {
                List<ImageItem> individualImageItems = individualGroupPhotos.get(i).getIndividualGrpOfDupes();
                Collections.sort(individualImageItems, new Comparator<ImageItem>() {
                    public int compare(ImageItem o1, ImageItem o2) {
                        return new Date(o1.getDateAndTime()).compareTo(new Date(o2.getDateAndTime()));
                    }
                });
                // The sorted list is set back on the group, so the group holds the new order even
                // if getIndividualGrpOfDupes hands out a copy.
                individualGroupPhotos.get(i).setIndividualGrpOfDupes(individualImageItems);
            }
        }
        return individualGroupPhotos;
    }

    /**
     * Puts the latest date first in each group: items dated day 3, day 1 and day 2 become 3, 2, 1.
     * There is no null check, so the argument must be non-null.
     */
    public static List<IndividualGroupPhotos> sortByPhotosDateAscending(List<IndividualGroupPhotos> individualGroupPhotos) {
        for (int i = 0; i < individualGroupPhotos.size(); i++) {
            List<ImageItem> individualImageItems = individualGroupPhotos.get(i).getIndividualGrpOfDupes();
            Collections.sort(individualImageItems, new Comparator<ImageItem>() {
                // The parameter names are swapped: o2 is the first argument, so comparing o1's
                // date with o2's reverses the natural order.
                public int compare(ImageItem o2, ImageItem o1) {
                    return new Date(o1.getDateAndTime()).compareTo(new Date(o2.getDateAndTime()));
                }
            });
            individualGroupPhotos.get(i).setIndividualGrpOfDupes(individualImageItems);
        }
        return individualGroupPhotos;
    }

    /**
     * Orders each group by the name from getFileName in reverse String order, so "b.jpg" comes
     * before "a.jpg". String.compareTo is case-sensitive, so in this reverse order "a.jpg" also
     * comes before "B.jpg". The argument must be non-null.
     */
    public static List<IndividualGroupPhotos> sortByPhotosNameDescending(List<IndividualGroupPhotos> individualGroupPhotos) {
        for (int i = 0; i < individualGroupPhotos.size(); i++) {
            List<ImageItem> individualImageItems = individualGroupPhotos.get(i).getIndividualGrpOfDupes();
            Collections.sort(individualImageItems, new Comparator<ImageItem>() {
                public int compare(ImageItem o1, ImageItem o2) {
                    return (getFileName(o2.getImage())).compareTo(getFileName(o1.getImage()));
                }
            });
            individualGroupPhotos.get(i).setIndividualGrpOfDupes(individualImageItems);
        }
        return individualGroupPhotos;
    }

    /**
     * Orders each group by file name from A to Z using String.compareTo, where uppercase sorts
     * before lowercase: "B.jpg", "a.jpg", "c.jpg". A null list comes back as null.
     */
    public static List<IndividualGroupPhotos> sortByPhotosNameAscending(List<IndividualGroupPhotos> individualGroupPhotos) {
        if(individualGroupPhotos != null) {
            for (int i = 0; i < individualGroupPhotos.size(); i++) {
                List<ImageItem> individualImageItems = individualGroupPhotos.get(i).getIndividualGrpOfDupes();
                Collections.sort(individualImageItems, new Comparator<ImageItem>() {
                    public int compare(ImageItem o1, ImageItem o2) {
                        return (getFileName(o1.getImage())).compareTo(getFileName(o2.getImage()));
                    }
                });
                individualGroupPhotos.get(i).setIndividualGrpOfDupes(individualImageItems);
            }
        }
        return individualGroupPhotos;
    }

    /**
     * Same as the photo date sorter for videos: the earliest getDateAndTime first in each group,
     * ties kept in place, and null returned as null.
     */
    public static List<IndividualGroupVideos> sortByVideosDateDescending(List<IndividualGroupVideos> individualGroupVideos) {
        if(individualGroupVideos != null) {
            for (int i = 0; i < individualGroupVideos.size(); i++) {
                List<VideoItem> individualVideoItems = individualGroupVideos.get(i).getIndividualGrpOfDupes();
                Collections.sort(individualVideoItems, new Comparator<VideoItem>() {
                    public int compare(VideoItem o1, VideoItem o2) {
                        return new Date(o1.getDateAndTime()).compareTo(new Date(o2.getDateAndTime()));
                    }
                });
                individualGroupVideos.get(i).setIndividualGrpOfDupes(individualVideoItems);
            }
        }
        return individualGroupVideos;
    }

    /**
     * Latest video first in each group, using the same swapped parameter names as the photo
     * version; the list must be non-null.
     */
    public static List<IndividualGroupVideos> sortByVideosDateAscending(List<IndividualGroupVideos> individualGroupVideos) {
        for (int i = 0; i < individualGroupVideos.size(); i++) {
            List<VideoItem> individualVideoItems = individualGroupVideos.get(i).getIndividualGrpOfDupes();
            Collections.sort(individualVideoItems, new Comparator<VideoItem>() {
                public int compare(VideoItem o2, VideoItem o1) {
                    return new Date(o1.getDateAndTime()).compareTo(new Date(o2.getDateAndTime()));
                }
            });
            individualGroupVideos.get(i).setIndividualGrpOfDupes(individualVideoItems);
        }
        return individualGroupVideos;
    }

    /**
     * Reverse name order for videos based on getFileName of getVideo: "clip2.mp4" comes before
     * "clip10.mp4", because names are compared character by character, not as numbers.
     */
    public static List<IndividualGroupVideos> sortByVideosNameDescending(List<IndividualGroupVideos> individualGroupVideos) {
        for (int i = 0; i < individualGroupVideos.size(); i++) {
            List<VideoItem> individualVideoItems = individualGroupVideos.get(i).getIndividualGrpOfDupes();
            Collections.sort(individualVideoItems, new Comparator<VideoItem>() {
                public int compare(VideoItem o1, VideoItem o2) {
                    return (getFileName(o2.getVideo())).compareTo(getFileName(o1.getVideo()));
                }
            });
            individualGroupVideos.get(i).setIndividualGrpOfDupes(individualVideoItems);
        }
        return individualGroupVideos;
    }

    /**
     * Name order from A to Z for videos, so "clip10.mp4" sorts before "clip2.mp4" because '1' is
     * less than '2'; null input returns null.
     */
    public static List<IndividualGroupVideos> sortByVideosNameAscending(List<IndividualGroupVideos> individualGroupVideos) {
        if(individualGroupVideos != null) {
            for (int i = 0; i < individualGroupVideos.size(); i++) {
                List<VideoItem> individualVideoItems = individualGroupVideos.get(i).getIndividualGrpOfDupes();
                Collections.sort(individualVideoItems, new Comparator<VideoItem>() {
                    public int compare(VideoItem o1, VideoItem o2) {
                        return (getFileName(o1.getVideo())).compareTo(getFileName(o2.getVideo()));
                    }
                });
                individualGroupVideos.get(i).setIndividualGrpOfDupes(individualVideoItems);
            }
        }
        return individualGroupVideos;
    }

    /**
     * Earliest audio first in each group by the Date built from getDateAndTime; a null list is
     * returned as null and an empty list unchanged.
     */
    public static List<IndividualGroupAudios> sortByAudiosDateDescending(List<IndividualGroupAudios> individualGroupAudios) {
        if(individualGroupAudios != null) {
            for (int i = 0; i < individualGroupAudios.size(); i++) {
                List<AudioItem> individualAudioItems = individualGroupAudios.get(i).getIndividualGrpOfDupes();
                Collections.sort(individualAudioItems, new Comparator<AudioItem>() {
                    public int compare(AudioItem o1, AudioItem o2) {
                        return new Date(o1.getDateAndTime()).compareTo(new Date(o2.getDateAndTime()));
                    }
                });
                individualGroupAudios.get(i).setIndividualGrpOfDupes(individualAudioItems);
            }
        }
        return individualGroupAudios;
    }

    /**
     * Latest audio first; the first comparator argument is named o2, which reverses the
     * comparison. No null guard, so a null list cannot be passed.
     */
    public static List<IndividualGroupAudios> sortByAudiosDateAscending(List<IndividualGroupAudios> individualGroupAudios) {
        for (int i = 0; i < individualGroupAudios.size(); i++) {
            List<AudioItem> individualAudioItems = individualGroupAudios.get(i).getIndividualGrpOfDupes();
            Collections.sort(individualAudioItems, new Comparator<AudioItem>() {
                public int compare(AudioItem o2, AudioItem o1) {
                    return new Date(o1.getDateAndTime()).compareTo(new Date(o2.getDateAndTime()));
                }
            });
            individualGroupAudios.get(i).setIndividualGrpOfDupes(individualAudioItems);
        }
        return individualGroupAudios;
    }

    /**
     * Reverse name order for audios from getFileName of getAudio: "song_b.mp3" precedes
     * "song_a.mp3". Requires a non-null list.
     */
    public static List<IndividualGroupAudios> sortByAudiosNameDescending(List<IndividualGroupAudios> individualGroupAudios) {
        for (int i = 0; i < individualGroupAudios.size(); i++) {
            List<AudioItem> individualAudioItems = individualGroupAudios.get(i).getIndividualGrpOfDupes();
            Collections.sort(individualAudioItems, new Comparator<AudioItem>() {
                public int compare(AudioItem o1, AudioItem o2) {
                    return (getFileName(o2.getAudio())).compareTo(getFileName(o1.getAudio()));
                }
            });
            individualGroupAudios.get(i).setIndividualGrpOfDupes(individualAudioItems);
        }
        return individualGroupAudios;
    }

    /**
     * Name order for audios from A to Z with case-sensitive comparison, so "Zed.mp3" sorts before
     * "abc.mp3"; a null list is returned as null.
     */
    public static List<IndividualGroupAudios> sortByAudiosNameAscending(List<IndividualGroupAudios> individualGroupAudios) {
        if(individualGroupAudios != null) {
            for (int i = 0; i < individualGroupAudios.size(); i++) {
                List<AudioItem> individualAudioItems = individualGroupAudios.get(i).getIndividualGrpOfDupes();
                Collections.sort(individualAudioItems, new Comparator<AudioItem>() {
                    public int compare(AudioItem o1, AudioItem o2) {
                        return (getFileName(o1.getAudio())).compareTo(getFileName(o2.getAudio()));
                    }
                });
                individualGroupAudios.get(i).setIndividualGrpOfDupes(individualAudioItems);
            }
        }
        return individualGroupAudios;
    }

    /**
     * Earliest document first in each group; this is the sorter the DATE_UP option uses for
     * documents.
     */
    public static List<IndividualGroupDocuments> sortByDocumentsDateDescending(List<IndividualGroupDocuments> individualGroupDocuments) {
        if(individualGroupDocuments != null) {
            for (int i = 0; i < individualGroupDocuments.size(); i++) {
                List<DocumentItem> individualDocumentItems = individualGroupDocuments.get(i).getIndividualGrpOfDupes();
                Collections.sort(individualDocumentItems, new Comparator<DocumentItem>() {
                    public int compare(DocumentItem o1, DocumentItem o2) {
                        return new Date(o1.getDateAndTime()).compareTo(new Date(o2.getDateAndTime()));
                    }
                });
                individualGroupDocuments.get(i).setIndividualGrpOfDupes(individualDocumentItems);
            }
        }
        return individualGroupDocuments;
    }

    /**
     * Latest document first, used for the DATE_DOWN option; the list must be non-null because
     * there is no guard.
     */
    public static List<IndividualGroupDocuments> sortByDocumentsDateAscending(List<IndividualGroupDocuments> individualGroupDocuments) {
        for (int i = 0; i < individualGroupDocuments.size(); i++) {
            List<DocumentItem> individualDocumentItems = individualGroupDocuments.get(i).getIndividualGrpOfDupes();
            Collections.sort(individualDocumentItems, new Comparator<DocumentItem>() {
                public int compare(DocumentItem o2, DocumentItem o1) {
                    return new Date(o1.getDateAndTime()).compareTo(new Date(o2.getDateAndTime()));
                }
            });
            individualGroupDocuments.get(i).setIndividualGrpOfDupes(individualDocumentItems);
        }
        return individualGroupDocuments;
    }

    /**
     * Reverse name order for documents from getFileName of getDocument, used for NAME_UP:
     * "report.pdf" comes before "notes.pdf".
     */
    public static List<IndividualGroupDocuments> sortByDocumentsNameDescending(List<IndividualGroupDocuments> individualGroupDocuments) {
        for (int i = 0; i < individualGroupDocuments.size(); i++) {
            List<DocumentItem> individualDocumentItems = individualGroupDocuments.get(i).getIndividualGrpOfDupes();
            Collections.sort(individualDocumentItems, new Comparator<DocumentItem>() {
                public int compare(DocumentItem o1, DocumentItem o2) {
                    return (getFileName(o2.getDocument())).compareTo(getFileName(o1.getDocument()));
                }
            });
            individualGroupDocuments.get(i).setIndividualGrpOfDupes(individualDocumentItems);
        }
        return individualGroupDocuments;
    }

    /**
     * Name order for documents from A to Z, used for NAME_DOWN; a null list is returned as null.
     */
    public static List<IndividualGroupDocuments> sortByDocumentsNameAscending(List<IndividualGroupDocuments> individualGroupDocuments) {
        if(individualGroupDocuments != null) {
            for (int i = 0; i < individualGroupDocuments.size(); i++) {
                List<DocumentItem> individualDocumentItems = individualGroupDocuments.get(i).getIndividualGrpOfDupes();
                Collections.sort(individualDocumentItems, new Comparator<DocumentItem>() {
                    public int compare(DocumentItem o1, DocumentItem o2) {
                        return (getFileName(o1.getDocument())).compareTo(getFileName(o2.getDocument()));
                    }
                });
                individualGroupDocuments.get(i).setIndividualGrpOfDupes(individualDocumentItems);
            }
        }
        return individualGroupDocuments;
    }

    /**
     * Earliest date first within each group of other files; a null list is returned as null.
     */
    public static List<IndividualGroupOthers> sortByOthersDateDescending(List<IndividualGroupOthers> individualGroupOthers) {
        if(individualGroupOthers != null) {
            for (int i = 0; i < individualGroupOthers.size(); i++) {
                List<OtherItem> individualOtherItems = individualGroupOthers.get(i).getIndividualGrpOfDupes();
                Collections.sort(individualOtherItems, new Comparator<OtherItem>() {
                    public int compare(OtherItem o1, OtherItem o2) {
                        return new Date(o1.getDateAndTime()).compareTo(new Date(o2.getDateAndTime()));
                    }
                });
                individualGroupOthers.get(i).setIndividualGrpOfDupes(individualOtherItems);
            }
        }
        return individualGroupOthers;
    }

    /**
     * Latest date first within each group of other files; with swapped parameter names, a group
     * dated day 1, day 5 and day 2 becomes 5, 2, 1.
     */
    public static List<IndividualGroupOthers> sortByOthersDateAscending(List<IndividualGroupOthers> individualGroupOthers) {
        for (int i = 0; i < individualGroupOthers.size(); i++) {
            List<OtherItem> individualOtherItems = individualGroupOthers.get(i).getIndividualGrpOfDupes();
            Collections.sort(individualOtherItems, new Comparator<OtherItem>() {
                public int compare(OtherItem o2, OtherItem o1) {
                    return new Date(o1.getDateAndTime()).compareTo(new Date(o2.getDateAndTime()));
                }
            });
            individualGroupOthers.get(i).setIndividualGrpOfDupes(individualOtherItems);
        }
        return individualGroupOthers;
    }

    /**
     * Reverse name order for other files from getFileName of getOther: "z.bin" comes before
     * "a.bin". The argument must be non-null.
     */
    public static List<IndividualGroupOthers> sortByOthersNameDescending(List<IndividualGroupOthers> individualGroupOthers) {
        for (int i = 0; i < individualGroupOthers.size(); i++) {
            List<OtherItem> individualOtherItems = individualGroupOthers.get(i).getIndividualGrpOfDupes();
            Collections.sort(individualOtherItems, new Comparator<OtherItem>() {
                public int compare(OtherItem o1, OtherItem o2) {
                    return (getFileName(o2.getOther())).compareTo(getFileName(o1.getOther()));
                }
            });
            individualGroupOthers.get(i).setIndividualGrpOfDupes(individualOtherItems);
        }
        return individualGroupOthers;
    }

    /**
     * Name order for other files from A to Z; "a.bin", "b.bin" and "c.bin" stay in that order, and
     * null input is returned as null.
     */
    public static List<IndividualGroupOthers> sortByOthersNameAscending(List<IndividualGroupOthers> individualGroupOthers) {
        if(individualGroupOthers != null) {
            for (int i = 0; i < individualGroupOthers.size(); i++) {
                List<OtherItem> individualOtherItems = individualGroupOthers.get(i).getIndividualGrpOfDupes();
                Collections.sort(individualOtherItems, new Comparator<OtherItem>() {
                    public int compare(OtherItem o1, OtherItem o2) {
                        return (getFileName(o1.getOther())).compareTo(getFileName(o2.getOther()));
                    }
                });
                individualGroupOthers.get(i).setIndividualGrpOfDupes(individualOtherItems);
            }
        }
        return individualGroupOthers;
    }
}
