/*
 * Shows the groups of duplicate videos found by a scan as a list, and lets the user mark copies to
 * delete them, lock them as exceptions, sort, filter, and select or deselect everything. On
 * creation the view is inflated and its widgets are wired. A background task then builds the list
 * from GlobalVarsAndFunctions.listOfGroupedDuplicatesVideos, sorting it on the first visit after a
 * scan and filtering it by extension on later visits. The marked set lives in
 * GlobalVarsAndFunctions.file_to_be_deleted_videos, with its byte total in size_Of_File_videos;
 * every path that rebuilds the list clears and refills both, then posts the "Marked" and
 * "duplicates found" labels to the UI thread. Static fields keep the groups, the filter and the
 * scroll position across instances of this fragment.
 */
package com.dallaro.removeduplicate.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.provider.DocumentFile;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dallaro.removeduplicate.R;
import com.dallaro.removeduplicate.activity.FilterActivity;
import com.dallaro.removeduplicate.activity.MainActivity;
import com.dallaro.removeduplicate.activity.ScanningActivity;
import com.dallaro.removeduplicate.adapters.IndividualVideosAdapter;
import com.dallaro.removeduplicate.common.CommonlyUsed;
import com.dallaro.removeduplicate.common.DuplicateFileRemoverSharedPreferences;
import com.dallaro.removeduplicate.common.GlobalVarsAndFunctions;
import com.dallaro.removeduplicate.listeners.VideosMarkedListener;
import com.dallaro.removeduplicate.model.AudioItem;
import com.dallaro.removeduplicate.model.DocumentItem;
import com.dallaro.removeduplicate.model.DuplicateFoundAndSize;
import com.dallaro.removeduplicate.model.ImageItem;
import com.dallaro.removeduplicate.model.IndividualGroupVideos;
import com.dallaro.removeduplicate.model.OtherItem;
import com.dallaro.removeduplicate.model.VideoItem;
import com.dallaro.removeduplicate.utility.PopUp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * As the VideosMarkedListener, it is handed to the adapter and to the PopUp dialogs, which call
 * back to refresh the labels and the cleaned-files counter.
 */
public class DuplicateVideos extends Fragment implements VideosMarkedListener {

    /**
     * Holds the groups currently shown, after any extension filter; applyFilterIntDuplicates
     * selects them from tempGroupOfDupes, which holds the sorted, unfiltered groups.
     */
    public static List<IndividualGroupVideos> groupOfDupes;
    public static List<IndividualGroupVideos> tempGroupOfDupes;
    /**
     * Keys are the video extensions chosen for filtering; only the key set is read here, and
     * either an empty map or one with as many keys as there are known extensions means no
     * filtering.
     */
    public static HashMap<String, Boolean> filterListVideos = new HashMap<>();
    /**
     * First visible adapter position and its pixel offset, saved in onPause and reapplied in
     * onResume; -1 means nothing has been saved yet, and being static they outlive a single
     * fragment instance.
     */
    public static int index = -1, top = -1;
    /**
     * Root view of the most recently created instance, read by every label updater and by
     * selectAllAndDeselectAll.
     */
    public static View view;

    /**
     * Static like view; selectAllAndDeselectAll looks it up again from view before swapping in a
     * new adapter.
     */
    public static RecyclerView recyclerViewForIndividualGrp;
    IndividualVideosAdapter individualVideosAdapter;
    LinearLayoutManager mLayoutManager;
    /**
     * The LinearLayout no duplicates found layout.
     */
    private LinearLayout llNoDuplicatesFoundLayout;
    private ImageView deleteDuplicate;
    private TextView tvNoDuplicateMessage;
    private ImageView lockSelected;
    private FrameLayout deleteExceptionFrameLayout;

    /**
     * The list for duplicate videos with all necessary information.
     */
    List<IndividualGroupVideos> adapterList;
    Activity videosActivity;
    /**
     * Application context taken in onCreateView, used for preferences, toasts, the layout manager
     * and the adapters; dialogs are built on videosActivity instead, since a dialog needs an
     * activity window.
     */
    Context videosContext;
    /**
     * Shared loader and display options from GlobalVarsAndFunctions, passed to each adapter for
     * thumbnails; the loader is configured with the activity in onCreateView before any adapter is
     * built.
     */
    private ImageLoader imageLoader = GlobalVarsAndFunctions.getImageLoadingInstance();
    private DisplayImageOptions options = GlobalVarsAndFunctions.getOptions();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Stored in the static view before initUI runs, because initUI and the label updaters read
        // every widget from it.
        view = inflater.inflate(R.layout.fragment_videos, container, false);

        videosActivity = getActivity();
        videosContext = videosActivity.getApplicationContext();

        GlobalVarsAndFunctions.configureImageLoader(imageLoader, getActivity());

        // Order matters: initUI finds the RecyclerView, initializeProperties gives it a layout
        // manager, and only then does the background task fill it.
        initUI();
        initializeProperties();
        initiateDataInPage();
        return view;
    }


    /**
     * Must run after view is inflated; it looks up the widgets there and routes the delete and
     * lock icons to their handlers.
     */
    public void initUI() {
        recyclerViewForIndividualGrp = (RecyclerView) view.findViewById(R.id.recycler_view_videos);
        llNoDuplicatesFoundLayout = (LinearLayout) view.findViewById(R.id.ll_no_duplicate);
        deleteDuplicate = (ImageView) view.findViewById(R.id.delete);
        tvNoDuplicateMessage = (TextView) view.findViewById(R.id.tv_empty_message);
        lockSelected = (ImageView) view.findViewById(R.id.lock);
        deleteExceptionFrameLayout = (FrameLayout) view.findViewById(R.id.delete_exception_frame_layout);
        deleteDuplicate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDuplicate();
            }
        });

        lockSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lockSelected();
            }
        });
    }

    /**
     * Deleting needs at least one marked video. The confirmation dialog opens directly below
     * Lollipop, when no SD card path is found, or when a Storage Access Framework tree URI is
     * already stored; only a device with an SD card and no stored URI first asks for folder
     * access.
     */
    private void deleteDuplicate() {
        if (GlobalVarsAndFunctions.file_to_be_deleted_videos.size() <= 0) {
            CommonlyUsed.showToastMsg(getActivity(), "Please select at least one video.");
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                showDeleteDialog();
            } else {
                if (CommonlyUsed.getSDCardPath(videosContext) == null) {
                    showDeleteDialog();
                } else {
                    if (DuplicateFileRemoverSharedPreferences.getStorageAccessFrameWorkURIPermission(videosContext) != null) {
                        showDeleteDialog();
                    } else {
                        grantPermissionWithAlertDialog();
                    }
                }
            }
        }
    }

    /**
     * Asks for access to an external storage folder through a dialog that cannot be dismissed by
     * tapping outside; the positive button opens the system folder picker, whose result arrives in
     * onActivityResult under REQUEST_CODE_OPEN_DOCUMENT_TREE.
     */
    private void grantPermissionWithAlertDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(videosActivity);
        LayoutInflater inflater = videosActivity.getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.dialog_saf_permission, null);
        builder.setView(dialogLayout);
        builder.setCancelable(false);

        builder.setPositiveButton("Grand Permission", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Started from the fragment rather than the activity so that the result is
                // delivered to this fragment's onActivityResult.
                startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), GlobalVarsAndFunctions.REQUEST_CODE_OPEN_DOCUMENT_TREE);
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        // The dialog's buttons exist only once it is shown, so their colour and caps are set after
        // show().
        AlertDialog dialog = builder.create();
        dialog.show();
        // Remove all caps from the dialog buttons
        Button pbutton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        pbutton.setTextColor(ContextCompat.getColor(videosActivity.getBaseContext(), R.color.colorPrimaryDark));
        pbutton.setAllCaps(false);
        Button nbutton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        nbutton.setAllCaps(false);
    }

    /**
     * Handles only the folder picker's result; any other request code, or a cancelled picker, does
     * nothing, so no delete dialog appears.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent resultData) {

        super.onActivityResult(requestCode, resultCode, resultData);
        if (requestCode == GlobalVarsAndFunctions.REQUEST_CODE_OPEN_DOCUMENT_TREE && resultCode == Activity.RESULT_OK) {
            final Uri treeUri;
            final DocumentFile pickedDir;
            treeUri = resultData.getData();
            pickedDir = DocumentFile.fromTreeUri(videosActivity, treeUri);
            // The picked folder's name must pass isSelectedStorageAccessFrameWorkPathIsProper. A
            // wrong folder shows a toast and reopens the picker, so the user stays in this loop
            // until a proper folder is picked or the picker is cancelled.
            boolean check = CommonlyUsed.isSelectedStorageAccessFrameWorkPathIsProper(videosContext, pickedDir.getName());
            if (check) {
                // The tree URI is saved with its persisted grant.
                DuplicateFileRemoverSharedPreferences.setStorageAccessFrameWorkURIPermission(videosContext, String.valueOf(resultData.getData()));
                // Once the URI is stored, later delete attempts skip the permission dialog and go
                // straight to showDeleteDialog from deleteDuplicate.
                showDeleteDialog();
            } else {
                Toast.makeText(videosContext, "Please select parent external storage dir", Toast.LENGTH_SHORT).show();
                startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), GlobalVarsAndFunctions.REQUEST_CODE_OPEN_DOCUMENT_TREE);
            }
        }
    }

    /**
     * Uses singular wording when exactly one video is marked and plural otherwise; both branches
     * pass PopUp the marked list, its byte total, the full grouped list and this fragment as the
     * callback.
     */
    private void showDeleteDialog() {
        if (GlobalVarsAndFunctions.file_to_be_deleted_videos.size() == 1) {
            new PopUp(getActivity(), videosActivity).
                    deleteAlertPopUp(GlobalVarsAndFunctions.DELETE_ALERT_MESSAGE_VIDEO_SINGLE,
                            GlobalVarsAndFunctions.DELETE_DIALOG_MESSAGE_VIDEO_SINGLE,
                            null, GlobalVarsAndFunctions.file_to_be_deleted_videos,
                            null, null, null, GlobalVarsAndFunctions.size_Of_File_videos,
                            null, GlobalVarsAndFunctions.listOfGroupedDuplicatesVideos, null,
                            null, null, null, this, null, null, null);
        } else {
            new PopUp(getActivity(), videosActivity).
                    deleteAlertPopUp(GlobalVarsAndFunctions.DELETE_ALERT_MESSAGE_VIDEOS,
                            GlobalVarsAndFunctions.DELETE_DIALOG_MESSAGE_VIDEOS,
                            null, GlobalVarsAndFunctions.file_to_be_deleted_videos,
                            null, null, null, GlobalVarsAndFunctions.size_Of_File_videos,
                            null, GlobalVarsAndFunctions.listOfGroupedDuplicatesVideos, null,
                            null, null, null, this, null, null, null);
        }
    }

    /**
     * Locks the marked videos as exceptions, then shows the exception popup with text built from
     * the marked count.
     */
    private void lockSelected() {
        if (GlobalVarsAndFunctions.file_to_be_deleted_videos.size() <= 0) {
            CommonlyUsed.showToastMsg(getActivity(), "Please select at least one video.");
        } else {
            // When the first-time flag is set, the stored locked list is replaced by a copy of the
            // marked videos; otherwise setLockVideos appends them to what is already stored.
            if (DuplicateFileRemoverSharedPreferences.getFirstTimeLockVideos(getActivity())) {
                ArrayList<VideoItem> tempArrayList = new ArrayList<>();
                for (int i = 0; i < GlobalVarsAndFunctions.file_to_be_deleted_videos.size(); i++) {
                    tempArrayList.add(GlobalVarsAndFunctions.file_to_be_deleted_videos.get(i));
                }
                DuplicateFileRemoverSharedPreferences.setLockedVideos(getActivity(), tempArrayList);
            } else {
                setLockVideos();
            }
            new PopUp(getActivity(), videosActivity).showExceptionPopUp(GlobalVarsAndFunctions.
                    getExceptionsText(GlobalVarsAndFunctions.file_to_be_deleted_videos.size(), 1),
                    GlobalVarsAndFunctions.LOCK_DIALOG_MESSAGE_EXCEPTIONS, null, GlobalVarsAndFunctions.file_to_be_deleted_videos,
                    null, null, GlobalVarsAndFunctions.listOfGroupedDuplicatesVideos, null, 1, null, this, null);
        }
    }

    /**
     * Reads the stored locked list, appends each marked video in order and writes the whole list
     * back, so earlier locks are kept alongside the new ones.
     */
    private void setLockVideos() {

        ArrayList<VideoItem> tempArrayList = DuplicateFileRemoverSharedPreferences.getLockedVideos(getActivity());

        for (int i = 0; i < GlobalVarsAndFunctions.file_to_be_deleted_videos.size(); i++) {
            tempArrayList.add(GlobalVarsAndFunctions.file_to_be_deleted_videos.get(i));
        }
        DuplicateFileRemoverSharedPreferences.setLockedVideos(getActivity(), tempArrayList);

    }

    /**
     * Runs after initUI, since it attaches the layout manager to the RecyclerView found there;
     * setHasOptionsMenu makes onCreateOptionsMenu add this page's menu.
     */
    private void initializeProperties() {
        mLayoutManager = new LinearLayoutManager(videosContext);
        recyclerViewForIndividualGrp.setLayoutManager(mLayoutManager);
        setHasOptionsMenu(true);
    }

    /**
     * Builds the list on a background thread and shows it on the UI thread in onPostExecute; the
     * label updaters called from doInBackground therefore post their work with runOnUiThread.
     */
    private void initiateDataInPage() {
        try {
            new AsyncTask<String, String, String>() {

                @Override
                protected String doInBackground(final String... params) {

                    // First visit after a scan; the flag is cleared at once, so every later visit
                    // takes the filter path instead.
                    if (DuplicateFileRemoverSharedPreferences.isInitiateRescanAndEnterVidePageFirstTimeAfterScan(videosContext)) {

                        DuplicateFileRemoverSharedPreferences.setInitiateRescanAndEnterVideoPageFirstTimeAfterScan(videosContext, false);
                        // Both fields get the scan's groups sorted by the saved order; if the
                        // saved order matches none of the four constants, both fields keep what
                        // they held before.
                        if (DuplicateFileRemoverSharedPreferences.getSortBy(videosContext).
                                equalsIgnoreCase(GlobalVarsAndFunctions.DATE_UP)) {
                            groupOfDupes = PopUp.sortByVideosDateDescending(GlobalVarsAndFunctions.
                                    listOfGroupedDuplicatesVideos);
                            tempGroupOfDupes = PopUp.sortByVideosDateDescending(GlobalVarsAndFunctions.
                                    listOfGroupedDuplicatesVideos);
                        } else if (DuplicateFileRemoverSharedPreferences.getSortBy(videosContext).
                                equalsIgnoreCase(GlobalVarsAndFunctions.DATE_DOWN)) {
                            groupOfDupes = PopUp.sortByVideosDateAscending(GlobalVarsAndFunctions.
                                    listOfGroupedDuplicatesVideos);
                            tempGroupOfDupes = PopUp.sortByVideosDateAscending(GlobalVarsAndFunctions.
                                    listOfGroupedDuplicatesVideos);
                        } else if (DuplicateFileRemoverSharedPreferences.getSortBy(videosContext).
                                equalsIgnoreCase(GlobalVarsAndFunctions.NAME_UP)) {
                            groupOfDupes = PopUp.sortByVideosNameDescending(GlobalVarsAndFunctions.
                                    listOfGroupedDuplicatesVideos);
                            tempGroupOfDupes = PopUp.sortByVideosNameDescending(GlobalVarsAndFunctions.
                                    listOfGroupedDuplicatesVideos);
                        } else if (DuplicateFileRemoverSharedPreferences.getSortBy(videosContext).
                                equalsIgnoreCase(GlobalVarsAndFunctions.NAME_DOWN)) {
                            groupOfDupes = PopUp.sortByVideosNameAscending(GlobalVarsAndFunctions.
                                    listOfGroupedDuplicatesVideos);
                            tempGroupOfDupes = PopUp.sortByVideosNameAscending(GlobalVarsAndFunctions.
                                    listOfGroupedDuplicatesVideos);
                        }

                        // After a scan, every copy except the first in each group starts out
                        // marked.
                        adapterList = setCheckBox(true);

                    } else {

                        // Later visits narrow tempGroupOfDupes by the extension filter. Just after
                        // a filter was applied (that flag is also cleared at once), everything is
                        // marked; otherwise reassignWithDefaultSelection keeps each group's own
                        // checkbox state.
                        applyFilterIntDuplicates();
                        if (DuplicateFileRemoverSharedPreferences.isInitiateVideoPageAfterApplyFilter(videosContext)) {
                            DuplicateFileRemoverSharedPreferences.setInitiateVideoPageAfterApplyFilter(videosContext, false);
                            adapterList = setCheckBox(true);
                        } else {
                            adapterList = reassignWithDefaultSelection();
                            updateMarkedVideos();
                        }
                    }

                    return null;
                }

                @Override
                protected void onPostExecute(String aVoid) {
                    super.onPostExecute(aVoid);

                    // A null name makes updateVideoPageDetails recount the extra copies in
                    // groupOfDupes.
                    updateVideoPageDetails(null, null, 0, null);

                    // A non-empty list gets a fresh adapter built with new instances of the image
                    // and audio fragments; an empty one hides the list and the delete and lock bar
                    // and shows the empty message.
                    if (adapterList.size() != 0) {
                        recyclerViewForIndividualGrp.setVisibility(View.VISIBLE);
                        llNoDuplicatesFoundLayout.setVisibility(View.GONE);
                        deleteExceptionFrameLayout.setVisibility(View.VISIBLE);
                        individualVideosAdapter = new IndividualVideosAdapter(videosContext, videosActivity,
                                DuplicateVideos.this, new DuplicateImages(),
                                new DuplicateAudios(), adapterList,
                                imageLoader, options);
                        recyclerViewForIndividualGrp.setAdapter(individualVideosAdapter);
                        individualVideosAdapter.notifyDataSetChanged();

                    } else {
                        recyclerViewForIndividualGrp.setVisibility(View.GONE);
                        deleteExceptionFrameLayout.setVisibility(View.GONE);
                        llNoDuplicatesFoundLayout.setVisibility(View.VISIBLE);
                        tvNoDuplicateMessage.setText("No video duplicates found");
                    }
                }
            }.execute("");
        } catch (Exception e) {

        }
    }

    /**
     * The test compares only counts: a filter holding as many extensions as uniqueVideosExtension,
     * or none at all, shows every group. Otherwise only groups whose extension containsExtension
     * finds among the filter keys are kept; with unique extensions mp4, mkv and 3gp and a filter
     * of only mp4, just the mp4 groups remain.
     */
    private void applyFilterIntDuplicates() {

        if (filterListVideos.size() == GlobalVarsAndFunctions.uniqueVideosExtension.size()) {
            groupOfDupes = tempGroupOfDupes;
        } else if (filterListVideos.size() > 0) {

            List<IndividualGroupVideos> newIndividualGroupVideos = new ArrayList<IndividualGroupVideos>();
            // Groups are collected in the sort order of tempGroupOfDupes.
            IndividualGroupVideos individualGroupVideos;
            for (int j = 0; j < tempGroupOfDupes.size(); j++) {
                individualGroupVideos = tempGroupOfDupes.get(j);
                if (GlobalVarsAndFunctions.containsExtension(filterListVideos.keySet(), individualGroupVideos.getGroupExtension())) {
                    newIndividualGroupVideos.add(individualGroupVideos);
                }
            }
            groupOfDupes = newIndividualGroupVideos;
        } else {
            groupOfDupes = tempGroupOfDupes;
        }
    }

    /**
     * Saves the first visible position and the top of its view minus the list's top padding. For
     * example, position 5 with its view at -40 px and 8 px of padding gives top -48; with no child
     * view the offset is 0.
     */
    @Override
    public void onPause() {
        super.onPause();
        index = mLayoutManager.findFirstVisibleItemPosition();
        View v = recyclerViewForIndividualGrp.getChildAt(0);
        top = (v == null) ? 0 : (v.getTop() - recyclerViewForIndividualGrp.getPaddingTop());
    }

    /**
     * Restores the saved position and offset through the current layout manager, but only once
     * onPause has saved one.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (index != -1) {
            mLayoutManager.scrollToPositionWithOffset(index, top);
        }


    }

    /**
     * Sort, filter, select all and deselect all are hidden when the scan found no duplicate
     * videos, and shown otherwise.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.settings_2, menu);
        if (DuplicateFoundAndSize.getTotalDuplicateVideos() == 0) {
            menu.findItem(R.id.action_sort_by).setVisible(false);
            menu.findItem(R.id.action_filter).setVisible(false);
            menu.findItem(R.id.action_selectall).setVisible(false);
            menu.findItem(R.id.action_deselectall).setVisible(false);

        } else {
            menu.findItem(R.id.action_sort_by).setVisible(true);
            menu.findItem(R.id.action_filter).setVisible(true);
            menu.findItem(R.id.action_selectall).setVisible(true);
            menu.findItem(R.id.action_deselectall).setVisible(true);
        }

    }

    /**
     * Home and rescan start the next activity and finish this one. Sort, clear exceptions and
     * filter leave handled false, so the item is also passed on to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean handled = false;

        final int id = item.getItemId();
        if (id == R.id.action_home) {
            Intent intent = new Intent(getActivity(), MainActivity.class);
            videosActivity.startActivity(intent);
            videosActivity.finish();
            handled = true;
        } else if (id == R.id.action_rescan) {
            // Rescan resets the one-time popups and empties the extension filter, so the new
            // results start unfiltered.
            GlobalVarsAndFunctions.resetOneTimePopUp();
            filterListVideos.clear();
            Intent intent = new Intent(getActivity(), ScanningActivity.class);
            videosActivity.startActivity(intent);
            videosActivity.finish();
            handled = true;
        } else if (id == R.id.action_sort_by) {
            sortBy();
        } else if (id == R.id.action_clear_exception) {
            // All five clear calls run before the test, so every file type's locked list is
            // emptied even when an earlier one already had entries; the success toast appears if
            // any of them cleared something.
            boolean exceptionVideo = clearException();
            boolean exceptionPhoto = clearPhotoExceptions();
            boolean exceptionAudio = clearAudioException();
            boolean exceptionDocument = clearDocumentException();
            boolean exceptionOther = clearOtherException();
            if (!exceptionVideo && !exceptionPhoto && !exceptionAudio && !exceptionDocument && !exceptionOther) {
                CommonlyUsed.showToastMsg(videosContext, "Exceptions are not found.");
            } else {
                CommonlyUsed.showToastMsg(videosContext, "Exceptions are cleared successfully.");
            }
        } else if (id == R.id.action_filter) {

            showFilters();
        } else if (id == R.id.action_selectall) {
            selectAllAndDeselectAll(true);
            handled = true;
        } else if (id == R.id.action_deselectall) {
            selectAllAndDeselectAll(false);
            handled = true;
        }

        if (!handled) {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    /**
     * Opens FilterActivity with fileType set to video; this page reads filterListVideos only in
     * applyFilterIntDuplicates, when its data is built again.
     */
    private void showFilters() {
        Intent intent = new Intent(videosContext, FilterActivity.class);
        intent.putExtra("fileType", "video");
        startActivity(intent);


    }

    /**
     * Writes back an emptied copy of the stored locked videos and returns true only if at least
     * one was locked; a null or empty list returns false. The four methods below do the same for
     * images, audios, documents and other files.
     */
    private boolean clearException() {

        boolean cleared;
        if (DuplicateFileRemoverSharedPreferences.getLockedVideos(videosContext) != null &&
                DuplicateFileRemoverSharedPreferences.getLockedVideos(videosContext).size() > 0) {
            ArrayList<VideoItem> tempArrayList = DuplicateFileRemoverSharedPreferences.getLockedVideos(videosContext);
            tempArrayList.clear();
            DuplicateFileRemoverSharedPreferences.setLockedVideos(videosContext, tempArrayList);
            cleared = true;
        } else {
            cleared = false;
        }
        return cleared;
    }

    private boolean clearAudioException() {

        boolean cleared;
        if (DuplicateFileRemoverSharedPreferences.getLockedAudios(videosContext) != null &&
                DuplicateFileRemoverSharedPreferences.getLockedAudios(videosContext).size() > 0) {
            ArrayList<AudioItem> tempArrayList = DuplicateFileRemoverSharedPreferences.getLockedAudios(videosContext);
            tempArrayList.clear();
            DuplicateFileRemoverSharedPreferences.setLockedAudios(videosContext, tempArrayList);
            cleared = true;
        } else {
            cleared = false;
        }
        return cleared;
    }

    private boolean clearPhotoExceptions() {

        boolean cleared;
        if (DuplicateFileRemoverSharedPreferences.getLockedImages(videosContext) != null &&
                DuplicateFileRemoverSharedPreferences.getLockedImages(videosContext).size() > 0) {
            ArrayList<ImageItem> tempArrayList = DuplicateFileRemoverSharedPreferences.getLockedImages(videosContext);
            tempArrayList.clear();
            DuplicateFileRemoverSharedPreferences.setLockedImages(videosContext, tempArrayList);
            cleared = true;
        } else {
            cleared = false;
        }
        return cleared;
    }

    private boolean clearDocumentException() {

        boolean cleared;
        if (DuplicateFileRemoverSharedPreferences.getLockedDocuments(videosContext) != null &&
                DuplicateFileRemoverSharedPreferences.getLockedDocuments(videosContext).size() > 0) {
            ArrayList<DocumentItem> tempArrayList = DuplicateFileRemoverSharedPreferences.getLockedDocuments(videosContext);
            tempArrayList.clear();
            DuplicateFileRemoverSharedPreferences.setLockedDocuments(videosContext, tempArrayList);
            cleared = true;
        } else {
            cleared = false;
        }
        return cleared;
    }

    public boolean clearOtherException() {
        boolean cleared;
        if (DuplicateFileRemoverSharedPreferences.getLockedOthers(videosContext) != null &&
                DuplicateFileRemoverSharedPreferences.getLockedOthers(videosContext).size() > 0) {
            ArrayList<OtherItem> tempArrayList = DuplicateFileRemoverSharedPreferences.getLockedOthers(videosContext);
            tempArrayList.clear();
            DuplicateFileRemoverSharedPreferences.setLockedOthers(videosContext, tempArrayList);
            cleared = true;
        } else {
            cleared = false;
        }
        return cleared;
    }

    /**
     * Opens PopUp's video sort dialog with the shown groups, this fragment, new instances of the
     * other tabs' fragments and the thumbnail loader and options.
     */
    private void sortBy() {
        new PopUp(videosContext, videosActivity).
                sortByVideos(videosContext, videosActivity, new DuplicateImages(),
                        this, new DuplicateAudios(),
                        new DuplicateDocuments(), new DuplicateOthers(), groupOfDupes, imageLoader, options);
    }

    /**
     * Marks or unmarks all groups, then replaces the adapter and layout manager. A fresh layout
     * manager scrolls back to the top, and it becomes the mLayoutManager that onPause reads.
     */
    private void selectAllAndDeselectAll(boolean value) {
        individualVideosAdapter = new IndividualVideosAdapter(videosContext,
                videosActivity, this, new DuplicateImages(),
                new DuplicateAudios(), setCheckBox(value), imageLoader, options);

        recyclerViewForIndividualGrp = (RecyclerView) view.findViewById(R.id.recycler_view_videos);
        recyclerViewForIndividualGrp.setLayoutManager(mLayoutManager = new LinearLayoutManager(videosContext));
        recyclerViewForIndividualGrp.setAdapter(individualVideosAdapter);
        individualVideosAdapter.notifyDataSetChanged();
        updateVideoPageDetails(null, null, 0, null);
    }

    /**
     * Rebuilds the marked set from each group's current checkbox. The marked list and byte total
     * are cleared first. In each group the first video is always left unmarked, and every later
     * one is marked, with its size added, only when the group is checked; a checked group of three
     * 10 MB videos marks two and adds 20 MB.
     */
    private List<IndividualGroupVideos> reassignWithDefaultSelection() {

        List<IndividualGroupVideos> listOfDupes = new ArrayList<>();
        GlobalVarsAndFunctions.file_to_be_deleted_videos.clear();
        GlobalVarsAndFunctions.size_Of_File_videos = 0;
        IndividualGroupVideos individualGroup;
        VideoItem videoItem;
        if (groupOfDupes != null) {
            for (int i = 0; i < groupOfDupes.size(); i++) {
                individualGroup = groupOfDupes.get(i);
                // Writes back the value just read, so the group's own state carries into the loop
                // below unchanged.
                individualGroup.setCheckBox(individualGroup.isCheckBox());

                List<VideoItem> list = new ArrayList<>();
                for (int j = 0; j < individualGroup.getIndividualGrpOfDupes().size(); j++) {

                    videoItem = individualGroup.getIndividualGrpOfDupes().get(j);

                    if (j == 0) {
                        videoItem.setVideoCheckBox(false);
                        list.add(videoItem);
                    } else {
                        if (individualGroup.isCheckBox()) {
                            GlobalVarsAndFunctions.file_to_be_deleted_videos.add(videoItem);
                            GlobalVarsAndFunctions.addSizeVideos(videoItem.getSizeOfTheFile());
                            // A label refresh is posted for each video; the call after the loop
                            // still covers a null or empty groupOfDupes.
                            updateMarkedVideos();
                        } else {
                            updateMarkedVideos();
                        }
                        videoItem.setVideoCheckBox(individualGroup.isCheckBox());
                        list.add(videoItem);
                    }
                }

                // Each group's video list is replaced by a new list holding the same videos in the
                // same order.
                individualGroup.setIndividualGrpOfDupes(list);
                listOfDupes.add(individualGroup);
            }
        }

        updateMarkedVideos();

        // Posts the number of groups; the callers then replace it with the count of extra copies
        // through updateVideoPageDetails.
        updateDuplicateFoundVideos(listOfDupes.size());
        return listOfDupes;
    }

    /**
     * Same pass as reassignWithDefaultSelection, but it forces every group's checkbox to value:
     * true marks every copy except the first in each group, and false leaves the marked set empty
     * with a zero total.
     */
    private List<IndividualGroupVideos> setCheckBox(boolean value) {

        List<IndividualGroupVideos> listOfDupes = new ArrayList<>();
        GlobalVarsAndFunctions.file_to_be_deleted_videos.clear();
        GlobalVarsAndFunctions.size_Of_File_videos = 0;
        IndividualGroupVideos individualGroup;
        VideoItem videoItem;
        if (groupOfDupes != null) {
            for (int i = 0; i < groupOfDupes.size(); i++) {
                individualGroup = groupOfDupes.get(i);
                individualGroup.setCheckBox(value);

                List<VideoItem> list = new ArrayList<>();
                for (int j = 0; j < individualGroup.getIndividualGrpOfDupes().size(); j++) {

                    videoItem = individualGroup.getIndividualGrpOfDupes().get(j);

                    if (j == 0) {
                        videoItem.setVideoCheckBox(false);
                        list.add(videoItem);
                    } else {
                        if (value) {
                            GlobalVarsAndFunctions.file_to_be_deleted_videos.add(videoItem);
                            GlobalVarsAndFunctions.addSizeVideos(videoItem.getSizeOfTheFile());
                            updateMarkedVideos();
                        } else {
                            updateMarkedVideos();
                        }
                        videoItem.setVideoCheckBox(value);
                        list.add(videoItem);

                    }
                }
                individualGroup.setIndividualGrpOfDupes(list);
                listOfDupes.add(individualGroup);

            }

        }

        updateMarkedVideos();

        updateDuplicateFoundVideos(listOfDupes.size());
        return listOfDupes;
    }

    /**
     * Posts the marked count and total size to the UI thread, so it can be called from the
     * background task, through the shown tab's view, so an instance that is not attached (the sort
     * dialog hands those to the other tabs' adapters) updates it too.
     */
    @Override
    public void updateMarkedVideos() {
        // Any exception, such as from a null view, is caught and ignored, so the label keeps its
        // previous text.
        try {
            ((Activity) view.getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    TextView tvMarked = (TextView) view.findViewById(R.id.marked);
                    tvMarked.setVisibility(View.VISIBLE);
                    // The label reads "Marked: ", then the count, then the size formatted by
                    // getStringSizeLengthFile in parentheses.
                    tvMarked.setText("Marked: " +
                            GlobalVarsAndFunctions.file_to_be_deleted_videos.size() + " ("
                            + GlobalVarsAndFunctions.getStringSizeLengthFile(GlobalVarsAndFunctions.size_Of_File_videos) + ")");
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Posts the count to the page's dupes_found label. getActivity() returns null once the
     * fragment is detached; the resulting exception is swallowed, so nothing is shown then.
     */
    @Override
    public void updateDuplicateFoundVideos(final int duplicateFound) {
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    TextView tvDupes = (TextView) view.findViewById(R.id.dupes_found);
                    tvDupes.setText(GlobalVarsAndFunctions.DUPLICATE_FOUND + duplicateFound);
                }
            });

        } catch (Exception e) {

        }
    }

    /**
     * Adds the given number to the stored files-cleaned total, shows the sum in the activity's
     * photos_cleaned view and saves it back.
     */
    @Override
    public void photosCleanedVideos(final int numberOfPhotosCleaned) {
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    int filesCleaned = DuplicateFileRemoverSharedPreferences.
                            getFilesCleaned(getActivity()) + numberOfPhotosCleaned;
                    CommonlyUsed.logError("Number of digits in Photo cleaned: " + GlobalVarsAndFunctions.checkNumberOfDigits(filesCleaned));
                    TextView textView = (TextView) videosActivity.findViewById(R.id.photos_cleaned);
                    // The font shrinks as checkNumberOfDigits grows: above 7 gives 20sp, 5 to 7
                    // gives 35sp, and 4 or less keeps the current size. A total of 12345 gives 5
                    // and is shown at 35sp.
                    if (GlobalVarsAndFunctions.checkNumberOfDigits(filesCleaned) > 7) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                    } else if (GlobalVarsAndFunctions.checkNumberOfDigits(filesCleaned) > 4) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35);
                    }
                    textView.setText(filesCleaned + "");
                    DuplicateFileRemoverSharedPreferences.setFilesCleaned(getActivity(), filesCleaned);

                }
            });
        } catch (Exception e) {

        }
    }


    /**
     * With a null name, counts the extra copies: each group holding more than one video adds its
     * size minus one, the first copy being the one never marked. Groups of 3, 2 and 1 give 2 + 1 =
     * 3; a non-null name or a null groupOfDupes changes nothing.
     */
    @Override
    public void updateVideoPageDetails(String name, String extension, int position, Object object) {

        if (name == null) {
            int number = 0;
            if (groupOfDupes != null) {
                for (int i = 0; i < groupOfDupes.size(); i++) {
                    IndividualGroupVideos individualGroup = groupOfDupes.get(i);
                    if (individualGroup.getIndividualGrpOfDupes().size() > 1) {
                        number = number + individualGroup.getIndividualGrpOfDupes().size() - 1;
                    }
                }
                updateDuplicateFoundVideos(number);
            }
        }
    }
}
