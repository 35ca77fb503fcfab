/*
 * Shows groups of duplicate documents in a list and lets the user mark, delete, lock (add to
 * exceptions), sort and filter them. onCreateView finds the views, sets up the list and starts a
 * background task. That task builds the shown groups from the global grouped list and marks every
 * copy after the first. It then hands the groups to an adapter, or shows an empty message. Static
 * fields carry shared state between this fragment, its adapter and the popups: the root view, the
 * shown and unfiltered group lists, the extension filter and the saved scroll position. Marked
 * files live in GlobalVarsAndFunctions.file_to_be_deleted_documents and size_Of_File_documents;
 * deleting and locking go through PopUp, which receives this fragment as its
 * DocumentsMarkedListener callback.
 */
package com.dallaro.removeduplicate.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.dallaro.removeduplicate.activity.DisplayDuplicateMediaActivity;
import com.dallaro.removeduplicate.activity.FilterActivity;
import com.dallaro.removeduplicate.activity.MainActivity;
import com.dallaro.removeduplicate.activity.ScanningActivity;
import com.dallaro.removeduplicate.adapters.IndividualDocumentAdapter;
import com.dallaro.removeduplicate.common.CommonlyUsed;
import com.dallaro.removeduplicate.common.DuplicateFileRemoverSharedPreferences;
import com.dallaro.removeduplicate.common.GlobalVarsAndFunctions;
import com.dallaro.removeduplicate.listeners.DocumentsMarkedListener;
import com.dallaro.removeduplicate.model.AudioItem;
import com.dallaro.removeduplicate.model.DocumentItem;
import com.dallaro.removeduplicate.model.DuplicateFoundAndSize;
import com.dallaro.removeduplicate.model.ImageItem;
import com.dallaro.removeduplicate.model.IndividualGroupDocuments;
import com.dallaro.removeduplicate.model.OtherItem;
import com.dallaro.removeduplicate.model.VideoItem;
import com.dallaro.removeduplicate.utility.PopUp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements DocumentsMarkedListener so the adapter and PopUp can call back here to refresh the
 * marked label, the duplicate count and the cleaned-files counter.
 */
public class DuplicateDocuments extends Fragment implements DocumentsMarkedListener{

    /**
     * One shared loader instance and one set of display options are handed to every
     * IndividualDocumentAdapter this fragment builds.
     */
    private ImageLoader imageLoader = GlobalVarsAndFunctions.getImageLoadingInstance();
    private DisplayImageOptions options = GlobalVarsAndFunctions.getOptions();

    /**
     * Set in onCreateView; the activity is needed for dialogs, finish() and the document tree
     * picker, and the application context for preferences and toasts.
     */
    Activity documentsActivity;
    Context documentsContext;

    /**
     * Static and reassigned in selectAllAndDeselectAll, so anything holding it sees the latest
     * lookup from the static root view.
     */
    public static RecyclerView recyclerViewForIndividualGrp;
    /**
     * The groups currently on screen, after sorting and filtering. The duplicate count in
     * updateDocumentPageDetails, the checkbox rebuilds and sortBy all read this list.
     */
    public static List<IndividualGroupDocuments> groupOfDupes;
    private LinearLayout llNoDuplicatesFoundLayout;
    /**
     * Static root of the most recently created view; the label updates read it even when called on
     * an instance that never created a view.
     */
    public static View view;
    LinearLayoutManager mLayoutManager;

    /**
     * The document tab's own overlay, published statically like the image and other tabs'
     * overlays.
     */
    public static LinearLayout llDocumentOverlayLayout;
    /**
     * Written by the background task in initiateDataInPage and read in its onPostExecute to decide
     * between the list and the empty message.
     */
    List<IndividualGroupDocuments> adapterList;
    IndividualDocumentAdapter individualDocumentAdapter;

    /**
     * First visible row saved in onPause and restored in onResume; -1 means no position has been
     * saved yet. Because the field is static, a newly created fragment instance also restores it.
     */
    public static int index = -1;
    /**
     * Pixel offset of the first visible row below the list's top padding, paired with index.
     */
    public static int top = -1;
    private TextView tvNoDuplicateMessage;

    private FrameLayout deleteExceptionFrameLayout;

    /**
     * Keys are the document extensions chosen in the filter; only the key count and key set are
     * read here. The map is cleared on rescan, so a fresh scan starts unfiltered.
     */
    public static HashMap<String,Boolean> filterListDocuments = new HashMap<>();

    /**
     * The sorted but unfiltered groups, kept so each new filter starts from the full list rather
     * than an already filtered one.
     */
    public static  List<IndividualGroupDocuments> tempGroupOfDupes;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is stored in the static field before initUi, because initUi and the label
        // updates find their views through it.
        view = inflater.inflate(R.layout.fragment_documents, container, false);
        documentsActivity = getActivity();
        documentsContext = documentsActivity.getApplicationContext();
        GlobalVarsAndFunctions.configureImageLoader(imageLoader, getActivity());
        // Order matters: initUi looks up the RecyclerView that initializeProperties gives a layout
        // manager, and both must happen before the background task fills the list.
        initUi();
        initializeProperties();
        initiateDataInPage();
        return view;
    }

    private void initUi() {
        llNoDuplicatesFoundLayout = (LinearLayout) view.findViewById(R.id.ll_no_duplicate);
        recyclerViewForIndividualGrp = (RecyclerView) view.findViewById(R.id.recycler_view_document);
        deleteExceptionFrameLayout = (FrameLayout) view.findViewById(R.id.delete_exception_frame_layout);
        // The delete and lock buttons are stored in fields declared further down, beside the
        // methods they call.
        deleteDuplicate = (ImageView) view.findViewById(R.id.delete);
        tvNoDuplicateMessage = (TextView) view.findViewById(R.id.tv_empty_message);
        lockSelected = (ImageView) view.findViewById(R.id.lock);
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
        llDocumentOverlayLayout = (LinearLayout) view.findViewById(R.id.ll_document_overlay_screen);
        // This listener goes on the activity's shared overlay. It hides the image and other
        // overlays through their static fields, which stay null until those fragments have
        // created their views.
        DisplayDuplicateMediaActivity.llOverlayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DisplayDuplicateMediaActivity.llOverlayLayout.setVisibility(View.GONE);
                if (DuplicateImages.llImageOverlayLayout != null) {
                    DuplicateImages.llImageOverlayLayout.setVisibility(View.GONE);
                }
                if (DuplicateOthers.llOtherOverlayLayout != null) {
                    DuplicateOthers.llOtherOverlayLayout.setVisibility(View.GONE);
                }
                // Each dismissal adds one to the stored overlay count and records that the overlay
                // has been seen; commit() writes synchronously.
                DuplicateFileRemoverSharedPreferences.setOverlayScreenCount(documentsContext,
                        DuplicateFileRemoverSharedPreferences.getOverlayScreenCount(documentsContext) + 1);
                DuplicateFileRemoverSharedPreferences.getDuplicateFileRemoverPref(documentsContext).edit()
                        .putBoolean("is_overlay_screen_shown", true).commit();
            }
        });
    }

    private void initializeProperties() {
        // Without this call the fragment never receives onCreateOptionsMenu or
        // onOptionsItemSelected.
        setHasOptionsMenu(true);
        mLayoutManager = new LinearLayoutManager(documentsContext);
        recyclerViewForIndividualGrp.setLayoutManager(mLayoutManager);
    }

    private void initiateDataInPage() {
        try {
            // doInBackground builds adapterList off the UI thread; onPostExecute runs on the UI
            // thread and touches the views.
            new AsyncTask<String, String, String>() {

                @Override
                protected String doInBackground(String... params) {

                    // True only on the first visit after a scan. The flag is cleared at once, so
                    // later visits take the else branch and keep their filter and marks.
                    if (DuplicateFileRemoverSharedPreferences.isInitiateRescanAndEnterDocumentPageFirstTimeAfterScan(documentsContext)) {
                        DuplicateFileRemoverSharedPreferences.setInitiateRescanAndEnterDocumentPageFirstTimeAfterScan(documentsContext, false);
                        // Maps the stored sort key to a sorter: DATE_UP gives newest first,
                        // DATE_DOWN oldest first, NAME_UP names descending and NAME_DOWN
                        // ascending. Each list gets its own sort call, and if no key matches, both
                        // keep their earlier values.
                        if (DuplicateFileRemoverSharedPreferences.getSortBy(documentsContext).equalsIgnoreCase(GlobalVarsAndFunctions.DATE_UP)) {
                            groupOfDupes = PopUp.sortByDocumentsDateDescending(GlobalVarsAndFunctions.listOfGroupedDuplicatesDocument);
                            tempGroupOfDupes = PopUp.sortByDocumentsDateDescending(GlobalVarsAndFunctions.listOfGroupedDuplicatesDocument);
                        } else if (DuplicateFileRemoverSharedPreferences.getSortBy(documentsContext).equalsIgnoreCase(GlobalVarsAndFunctions.DATE_DOWN)) {
                            groupOfDupes = PopUp.sortByDocumentsDateAscending(GlobalVarsAndFunctions.listOfGroupedDuplicatesDocument);
                            tempGroupOfDupes = PopUp.sortByDocumentsDateAscending(GlobalVarsAndFunctions.listOfGroupedDuplicatesDocument);
                        } else if (DuplicateFileRemoverSharedPreferences.getSortBy(documentsContext).equalsIgnoreCase(GlobalVarsAndFunctions.NAME_UP)) {
                            groupOfDupes = PopUp.sortByDocumentsNameDescending(GlobalVarsAndFunctions.listOfGroupedDuplicatesDocument);
                            tempGroupOfDupes = PopUp.sortByDocumentsNameDescending(GlobalVarsAndFunctions.listOfGroupedDuplicatesDocument);
                        } else if (DuplicateFileRemoverSharedPreferences.getSortBy(documentsContext).equalsIgnoreCase(GlobalVarsAndFunctions.NAME_DOWN)) {
                            groupOfDupes = PopUp.sortByDocumentsNameAscending(GlobalVarsAndFunctions.listOfGroupedDuplicatesDocument);
                            tempGroupOfDupes = PopUp.sortByDocumentsNameAscending(GlobalVarsAndFunctions.listOfGroupedDuplicatesDocument);
                        }
                        // A fresh scan starts with every copy except the first of each group
                        // marked for deletion.
                        adapterList = setCheckBox(true);
                    } else {
                        // Later visits apply the filter first, so the checkbox rebuild below walks
                        // only the groups that pass it.
                        applyFilterIntDuplicates();
                        // Right after a filter is applied, everything in the filtered groups is
                        // marked again. Otherwise each group keeps the checkbox state it already
                        // had.
                        if (DuplicateFileRemoverSharedPreferences.isInitiateDocumentPageAfterApplyFilter(documentsContext)) {
                            DuplicateFileRemoverSharedPreferences.setInitiateDocumentPageAfterApplyFilter(documentsContext, false);
                            adapterList = setCheckBox(true);
                        } else {
                            adapterList = reassignWithDefaultSelection();
                            updateMarkedDocuments();
                        }
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(String s) {
                    super.onPostExecute(s);
                    // Zero groups, whether from the scan or from a filter with no match, leads to
                    // the empty-state branch.
                    if (adapterList.size() != 0) {
                        recyclerViewForIndividualGrp.setVisibility(View.VISIBLE);
                        llNoDuplicatesFoundLayout.setVisibility(View.GONE);
                        deleteExceptionFrameLayout.setVisibility(View.VISIBLE);
                        individualDocumentAdapter = new IndividualDocumentAdapter(documentsContext, documentsActivity,
                                DuplicateDocuments.this, adapterList, imageLoader, options);
                        // Passing a null extension makes updateDocumentPageDetails recount the
                        // duplicates across groupOfDupes.
                        updateDocumentPageDetails(null, null, 0, null);
                        recyclerViewForIndividualGrp.setAdapter(individualDocumentAdapter);
                        individualDocumentAdapter.notifyDataSetChanged();
                    } else {
                        // With nothing to show, every tab's tutorial overlay is hidden so it does
                        // not cover the empty message.
                        DisplayDuplicateMediaActivity.llOverlayLayout.setVisibility(View.GONE);
                        if (DuplicateImages.llImageOverlayLayout != null) {
                            DuplicateImages.llImageOverlayLayout.setVisibility(View.GONE);
                        }
                        if(DuplicateOthers.llOtherOverlayLayout != null) {
                            DuplicateOthers.llOtherOverlayLayout.setVisibility(View.GONE);
                        }
                        recyclerViewForIndividualGrp.setVisibility(View.GONE);
                        llNoDuplicatesFoundLayout.setVisibility(View.VISIBLE);
                        deleteExceptionFrameLayout.setVisibility(View.GONE);
                        tvNoDuplicateMessage.setText("No document duplicates found");
                    }
                }
            }.execute("");
        } catch (Exception e) {
        }
    }

    /**
     * Rebuilds groupOfDupes from tempGroupOfDupes using the selected extensions. Matching ignores
     * case, and the groups keep their sorted order.
     */
    private void applyFilterIntDuplicates() {

        // If the filter holds as many extensions as the scan found, everything is selected and the
        // unfiltered list is reused as is. For example, 3 unique extensions with 3 chosen skips
        // the loop.
        if(filterListDocuments.size() == GlobalVarsAndFunctions.uniqueDocumentsExtension.size()){
            groupOfDupes = tempGroupOfDupes;
        }
        else {
            // An empty filter also shows everything rather than nothing.
            if (filterListDocuments.size() > 0) {

                List<IndividualGroupDocuments> newIndividualGroupDocuments = new ArrayList<>();

                for (int j = 0; j < tempGroupOfDupes.size(); j++) {

                    IndividualGroupDocuments individualGroupDocuments = tempGroupOfDupes.get(j);

                    if (GlobalVarsAndFunctions.containsExtension(filterListDocuments.keySet(), individualGroupDocuments.getGroupExtension())) {

                        newIndividualGroupDocuments.add(individualGroupDocuments);
                    }
                }
                CommonlyUsed.logError("Size of: " + newIndividualGroupDocuments.size());

                // The filtered list is a new list, while the unfiltered branches share the
                // tempGroupOfDupes object itself.
                groupOfDupes = newIndividualGroupDocuments;
            } else {
                groupOfDupes = tempGroupOfDupes;
            }
        }
    }

    private ImageView deleteDuplicate;

    /**
     * With nothing marked, only a toast is shown. Before Lollipop, with no SD card path, or when a
     * tree URI is already stored, the delete confirmation opens directly. Otherwise the user is
     * first asked to grant access to the storage tree.
     */
    private void deleteDuplicate() {
        if(GlobalVarsAndFunctions.file_to_be_deleted_documents.size() > 0) {
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                showDeleteDialog();
            } else {
                if(CommonlyUsed.getSDCardPath(documentsContext) == null) {
                    showDeleteDialog();
                } else if(DuplicateFileRemoverSharedPreferences.getStorageAccessFrameWorkURIPermission(documentsContext) != null) {
                    showDeleteDialog();
                } else {
                    grantPermissionWithAlertDialog();
                }
            }
        } else {
            CommonlyUsed.showToastMsg(documentsContext, "Please select at least one documents.");
        }
    }

    /**
     * Non-cancelable prompt whose positive button opens the system tree picker; the answer comes
     * back in onActivityResult under REQUEST_CODE_OPEN_DOCUMENT_TREE.
     */
    private void grantPermissionWithAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(documentsActivity);
        builder.setView(documentsActivity.getLayoutInflater().inflate(R.layout.dialog_saf_permission, null));
        builder.setCancelable(false);
        builder.setPositiveButton(
                "Grand Permission",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), GlobalVarsAndFunctions.REQUEST_CODE_OPEN_DOCUMENT_TREE);
                    }
                });
        builder.setNegativeButton(
                "Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
        // Dialog buttons exist only after show(), so they are styled afterwards.
        Button pbutton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        pbutton.setTextColor(ContextCompat.getColor(documentsContext, R.color.colorPrimaryDark));
        pbutton.setAllCaps(false);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setAllCaps(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        // Other request codes and a cancelled picker fall through with nothing done.
        if (requestCode == GlobalVarsAndFunctions.REQUEST_CODE_OPEN_DOCUMENT_TREE && resultCode == Activity.RESULT_OK) {
            // The picked tree's display name is checked. If it passes, the tree URI is stored as a
            // string and deletion continues. If not, a toast is shown and the picker reopens,
            // which repeats until a proper folder is chosen or the user cancels.
            if (CommonlyUsed.isSelectedStorageAccessFrameWorkPathIsProper(documentsContext,
                    DocumentFile.fromTreeUri(documentsActivity, resultData.getData()).getName())) {
                DuplicateFileRemoverSharedPreferences.setStorageAccessFrameWorkURIPermission(documentsContext,
                        String.valueOf(resultData.getData()));
                showDeleteDialog();
            } else {
                Toast.makeText(documentsContext, "Please select parent external storage dir",
                        Toast.LENGTH_SHORT).show();
                startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), GlobalVarsAndFunctions.REQUEST_CODE_OPEN_DOCUMENT_TREE);
            }
        }
    }

    /**
     * Picks the singular or plural wording from the number of marked files. PopUp receives the
     * marked list, their total size, the full grouped list and this fragment for callbacks.
     */
    private void showDeleteDialog() {
        if (GlobalVarsAndFunctions.file_to_be_deleted_documents.size() == 1) {
            new PopUp(documentsContext, documentsActivity).deleteAlertPopUp(GlobalVarsAndFunctions.DELETE_ALERT_MESSAGE_DOCUMENT_SINGLE,
                    GlobalVarsAndFunctions.DELETE_DIALOG_MESSAGE_DOCUMENT_SINGLE, null, null, null,
                    GlobalVarsAndFunctions.file_to_be_deleted_documents, null, GlobalVarsAndFunctions.size_Of_File_documents,
                    null, null, null, GlobalVarsAndFunctions.listOfGroupedDuplicatesDocument, null, null, null, null, DuplicateDocuments.this, null);

        } else {
            new PopUp(documentsContext, documentsActivity).deleteAlertPopUp(GlobalVarsAndFunctions.DELETE_ALERT_MESSAGE_DOCUMENTS,
                    GlobalVarsAndFunctions.DELETE_DIALOG_MESSAGE_DOCUMENTS, null, null, null,
                    GlobalVarsAndFunctions.file_to_be_deleted_documents, null, GlobalVarsAndFunctions.size_Of_File_documents,
                    null, null, null, GlobalVarsAndFunctions.listOfGroupedDuplicatesDocument, null, null, null, null, DuplicateDocuments.this, null);
        }
    }

    private ImageView lockSelected;

    /**
     * Copies the marked files into the stored locked-documents list, then shows the exceptions
     * popup; with nothing marked only a toast appears.
     */
    private void lockSelected() {
        if(GlobalVarsAndFunctions.file_to_be_deleted_documents.size() > 0){
            // While this preference reads true, the stored list is replaced by a copy of the
            // marked files. Otherwise setLockDocument appends them to what is already stored.
            if(DuplicateFileRemoverSharedPreferences.getFirstTimeLockDocuments(documentsContext)){
                ArrayList<DocumentItem> tempArrayList = new ArrayList<DocumentItem>();
                for(int i=0; i < GlobalVarsAndFunctions.file_to_be_deleted_documents.size(); i++){
                    tempArrayList.add(GlobalVarsAndFunctions.file_to_be_deleted_documents.get(i));
                }
                DuplicateFileRemoverSharedPreferences.setLockedDocuments(documentsContext, tempArrayList);
            }
            else {
                setLockDocument();
            }
            new PopUp(documentsContext,
                    documentsActivity).showExceptionPopUpDocuments(getExceptionsText(GlobalVarsAndFunctions.file_to_be_deleted_documents.size()),
                    GlobalVarsAndFunctions.LOCK_DIALOG_MESSAGE_EXCEPTIONS,
                    GlobalVarsAndFunctions.file_to_be_deleted_documents,
                    GlobalVarsAndFunctions.listOfGroupedDuplicatesDocument
                    , DuplicateDocuments.this);
        } else {
            CommonlyUsed.showToastMsg(documentsContext, "Please select at least one documents.");
        }
    }

    /**
     * Counts above 1 get the plural message and every other count, including 0, gets the singular
     * one. The else-if test always holds when reached, so the result is never null.
     */
    public static String getExceptionsText(int listOfSize) {
        String file_lock_message_text=null;
        if(listOfSize > 1) {
            file_lock_message_text = GlobalVarsAndFunctions.LOCK_ALERT_MESSAGE_DOCUMENTS;
        }else if(listOfSize <= 1) {
            file_lock_message_text = GlobalVarsAndFunctions.LOCK_ALERT_MESSAGE_DOCUMENT;
        }
        return file_lock_message_text;
    }

    /**
     * Reads the stored locked list, appends every marked file without looking for entries already
     * present, and writes it back.
     */
    private void setLockDocument() {
        ArrayList<DocumentItem> tempArrayList;
        tempArrayList = DuplicateFileRemoverSharedPreferences.getLockedDocuments(documentsContext);

        for(int i=0; i < GlobalVarsAndFunctions.file_to_be_deleted_documents.size(); i++){
            tempArrayList.add(GlobalVarsAndFunctions.file_to_be_deleted_documents.get(i));
        }
        DuplicateFileRemoverSharedPreferences.setLockedDocuments(documentsContext, tempArrayList);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the first visible row and its top edge minus the list's top padding. A first row
        // at y=40 with 16 px padding stores top=24; an empty list stores 0.
        index = mLayoutManager.findFirstVisibleItemPosition();
        View v = recyclerViewForIndividualGrp.getChildAt(0);
        top = (v == null) ? 0 : (v.getTop() - recyclerViewForIndividualGrp.getPaddingTop());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the saved row and offset only once onPause has stored something.
        if (index != -1) {
            mLayoutManager.scrollToPositionWithOffset(index, top);
        }
    }

    //on Options Item Selected

    private void sortBy() {
        // The sort popup gets fresh instances of the other tab fragments alongside this one, plus
        // the groups now shown, the image loader and the options.
        new PopUp(documentsContext, documentsActivity).sortByDocuments(documentsContext, documentsActivity, new DuplicateImages(), new DuplicateVideos(),
                new DuplicateAudios(), this, new DuplicateOthers(), groupOfDupes, imageLoader, options);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.settings_4, menu);
        // With no duplicate documents found, the sort, filter, select-all and deselect-all items
        // are hidden, since there is nothing to act on.
        if (DuplicateFoundAndSize.getTotalDuplicateDocuments() == 0) {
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home and rescan both start a new activity and finish this one, so the back button does
        // not return here.
        if (id == R.id.action_home) {
            Intent intent = new Intent(getActivity(),MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            documentsActivity.startActivity(intent);
            documentsActivity.finish();
            return true;
        } else if (id == R.id.action_rescan) {
            // Resets the one-time popups and clears the document filter before a new scan, so the
            // new results are not filtered by old choices.
            GlobalVarsAndFunctions.resetOneTimePopUp();
            filterListDocuments.clear();
            Intent intent = new Intent(getActivity(), ScanningActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            documentsActivity.startActivity(intent);
            documentsActivity.finish();
            return true;
        } else if (id == R.id.action_sort_by) {
            sortBy();
        } else if (id == R.id.action_clear_exception) {
            // Each of the five clear calls runs because its result is stored before the test. The
            // toast says exceptions were cleared if any one category had entries.
            boolean exceptionDocument = clearException();
            boolean exceptionPhoto = clearPhotoExceptions();
            boolean exceptionVideo = clearVideoExceptions();
            boolean exceptionAudio = clearAudioException();
            boolean exceptionOther = clearOtherException();
            if(!exceptionDocument && !exceptionPhoto && !exceptionVideo && !exceptionAudio && !exceptionOther){
                CommonlyUsed.showToastMsg(documentsContext, "Exceptions are not found.");
            } else {
                CommonlyUsed.showToastMsg(documentsContext, "Exceptions are cleared successfully.");
            }
        } else if (id == R.id.action_filter) {
            showFilters();
        } else if (id == R.id.action_selectall) {
            selectAllAndDeselectAll(true);
            return true;
        } else if (id == R.id.action_deselectall) {
            selectAllAndDeselectAll(false);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showFilters() {
        Intent intent = new Intent(documentsContext, FilterActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The fileType extra tells FilterActivity which file type to show filters for.
        intent.putExtra("fileType","document");
        startActivity(intent);
    }

    /**
     * If the stored locked list is non-null and non-empty, it is cleared, the empty list is
     * written back, and true is returned; otherwise false. The image, audio, video and other
     * methods below follow the same pattern for their own lists.
     */
    private boolean clearException() {
        boolean result;
        if (DuplicateFileRemoverSharedPreferences.getLockedDocuments(documentsContext) != null
                && DuplicateFileRemoverSharedPreferences.getLockedDocuments(documentsContext).size() > 0) {
            ArrayList<DocumentItem> tempArrayList = DuplicateFileRemoverSharedPreferences.getLockedDocuments(documentsContext);
            tempArrayList.clear();
            DuplicateFileRemoverSharedPreferences.setLockedDocuments(documentsContext, tempArrayList);
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Same pattern for locked images.
     */
    private boolean clearPhotoExceptions() {
        boolean result;
        if (DuplicateFileRemoverSharedPreferences.getLockedImages(documentsContext) != null
                && DuplicateFileRemoverSharedPreferences.getLockedImages(documentsContext).size() > 0) {
            ArrayList<ImageItem> tempArrayList = DuplicateFileRemoverSharedPreferences.getLockedImages(documentsContext);
            tempArrayList.clear();
            DuplicateFileRemoverSharedPreferences.setLockedImages(documentsContext, tempArrayList);
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Same pattern for locked audio files.
     */
    private boolean clearAudioException() {
        boolean result;
        if (DuplicateFileRemoverSharedPreferences.getLockedAudios(documentsContext) != null
                && DuplicateFileRemoverSharedPreferences.getLockedAudios(documentsContext).size() > 0) {
            ArrayList<AudioItem> tempArrayList = DuplicateFileRemoverSharedPreferences.getLockedAudios(documentsContext);
            tempArrayList.clear();
            DuplicateFileRemoverSharedPreferences.setLockedAudios(documentsContext, tempArrayList);
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Same pattern for locked videos.
     */
    private boolean clearVideoExceptions() {
        boolean result;
        if (DuplicateFileRemoverSharedPreferences.getLockedVideos(documentsContext) != null
                && DuplicateFileRemoverSharedPreferences.getLockedVideos(documentsContext).size() > 0) {
            ArrayList<VideoItem> tempArrayList = DuplicateFileRemoverSharedPreferences.getLockedVideos(documentsContext);
            tempArrayList.clear();
            DuplicateFileRemoverSharedPreferences.setLockedVideos(documentsContext, tempArrayList);
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Same pattern for locked other files.
     */
    public boolean clearOtherException() {
        boolean result;
        if(DuplicateFileRemoverSharedPreferences.getLockedOthers(documentsContext) != null
                && DuplicateFileRemoverSharedPreferences.getLockedOthers(documentsContext).size() > 0){
            ArrayList<OtherItem> tempArrayList = DuplicateFileRemoverSharedPreferences.getLockedOthers(documentsContext);
            tempArrayList.clear();
            DuplicateFileRemoverSharedPreferences.setLockedOthers(documentsContext, tempArrayList);
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    //select all and deselect all
    private void selectAllAndDeselectAll(boolean value) {
        individualDocumentAdapter = new IndividualDocumentAdapter(documentsContext, documentsActivity, DuplicateDocuments.this,
                setCheckBox(value), imageLoader, options);
        recyclerViewForIndividualGrp = (RecyclerView) view.findViewById(R.id.recycler_view_document);
        recyclerViewForIndividualGrp.setLayoutManager(mLayoutManager = new LinearLayoutManager(documentsContext));
        recyclerViewForIndividualGrp.setAdapter(individualDocumentAdapter);
        individualDocumentAdapter.notifyDataSetChanged();
        updateDocumentPageDetails(null, null, 0, null);
    }

    /**
     * Rebuilds the marked list from each group's stored checkbox flag. The first item of a group
     * always stays unmarked, and the rest follow the group flag. A group of 3 with the flag set
     * adds items 2 and 3 and sums their sizes.
     */
    private List<IndividualGroupDocuments> reassignWithDefaultSelection() {

        List<IndividualGroupDocuments> listOfDupes = new ArrayList<IndividualGroupDocuments>();
        // Clearing the marked list and total first means the label reflects only this pass, with
        // nothing counted twice.
        GlobalVarsAndFunctions.file_to_be_deleted_documents.clear();
        GlobalVarsAndFunctions.size_Of_File_documents = 0;

        if (groupOfDupes != null) {
            for (int i = 0; i < groupOfDupes.size(); i++) {

                IndividualGroupDocuments individualgroup = groupOfDupes.get(i);
                individualgroup.setCheckBox(individualgroup.isCheckBox());
                List<DocumentItem> list = new ArrayList<DocumentItem>();

                for (int j = 0; j < individualgroup.getIndividualGrpOfDupes().size(); j++) {

                    DocumentItem documentItem = individualgroup.getIndividualGrpOfDupes().get(j);
                    // The first item of each group is treated as the copy to keep, so its checkbox
                    // is always forced off.
                    if (j == 0) {
                        documentItem.setDocumentCheckBox(false);
                        list.add(documentItem);
                    } else {
                        if (individualgroup.isCheckBox()) {
                            GlobalVarsAndFunctions.file_to_be_deleted_documents.add(documentItem);
                            GlobalVarsAndFunctions.addSizeDocuments(documentItem.getSizeOfTheFile());
                            updateMarkedDocuments();
                        } else {
                            updateMarkedDocuments();
                        }
                        documentItem.setDocumentCheckBox(individualgroup.isCheckBox());
                        list.add(documentItem);
                    }
                }
                // The group is given a new list holding the same item objects, so other holders of
                // those items see the checkbox changes.
                individualgroup.setIndividualGrpOfDupes(list);
                listOfDupes.add(individualgroup);
            }
        }
        updateMarkedDocuments();
        updateDocumentPageDetails(null, null, 0, null);
        return listOfDupes;
    }

    /**
     * Same walk as reassignWithDefaultSelection, but every group's flag is forced to value first.
     * Groups of 2 and 3 items with value true mark 1 + 2 = 3 files; with false, nothing is marked
     * and the total stays 0.
     */
    private List<IndividualGroupDocuments> setCheckBox(boolean value) {

        List<IndividualGroupDocuments> listOfDupes = new ArrayList<IndividualGroupDocuments>();
        GlobalVarsAndFunctions.file_to_be_deleted_documents.clear();
        GlobalVarsAndFunctions.size_Of_File_documents = 0;

        if (groupOfDupes != null) {
            for (int i = 0; i < groupOfDupes.size(); i++) {

                IndividualGroupDocuments individualgroup = groupOfDupes.get(i);
                individualgroup.setCheckBox(value);
                List<DocumentItem> list = new ArrayList<DocumentItem>();

                for (int j = 0; j < individualgroup.getIndividualGrpOfDupes().size(); j++) {

                    DocumentItem documentItem = individualgroup.getIndividualGrpOfDupes().get(j);
                    if (j == 0) {
                        documentItem.setDocumentCheckBox(false);
                        list.add(documentItem);
                    } else {
                        if (value) {
                            GlobalVarsAndFunctions.file_to_be_deleted_documents.add(documentItem);
                            GlobalVarsAndFunctions.addSizeDocuments(documentItem.getSizeOfTheFile());
                            // The label is refreshed once per non-first item and once more after
                            // the loop, so it tracks the running count.
                            updateMarkedDocuments();
                        } else {
                            updateMarkedDocuments();
                        }
                        documentItem.setDocumentCheckBox(value);
                        list.add(documentItem);
                    }
                }
                individualgroup.setIndividualGrpOfDupes(list);
                listOfDupes.add(individualgroup);
            }
        }
        updateMarkedDocuments();
        // Recounts the duplicates; this call also runs from the background task, where
        // updateDuplicateFoundDocuments posts to the UI thread.
        updateDocumentPageDetails(null, null, 0, null);
        return listOfDupes;
    }

    //update ui
    @Override
    public void updateMarkedDocuments() {

        try {
            // Callers include the background task in initiateDataInPage, so the label is updated
            // on the UI thread of the shown tab's view, so an instance that is not attached (the sort
            // dialog hands those to the other tabs' adapters) updates it too.
            ((Activity) view.getContext()).runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    TextView markedText = (TextView) view.findViewById(R.id.marked);
                    markedText.setVisibility(View.VISIBLE);
                    markedText.setText("Marked: " + GlobalVarsAndFunctions.file_to_be_deleted_documents.size()
                            + " (" + GlobalVarsAndFunctions.getStringSizeLengthFile
                            (GlobalVarsAndFunctions.size_Of_File_documents) + ")");
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public void updateDuplicateFoundDocuments(final int lengthOfDuplicateItem) {

        try {
            // getActivity() is null once the fragment is detached; the resulting exception is
            // caught and the label is simply not updated.
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    TextView tvDuplicateCountToBeFound = (TextView) view.findViewById(R.id.dupes_found);
                    // The count is appended directly to the DUPLICATE_FOUND prefix.
                    tvDuplicateCountToBeFound.setText(GlobalVarsAndFunctions.DUPLICATE_FOUND + lengthOfDuplicateItem);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Adds the newly cleaned count to the stored total, shows it and saves it. If the stored total
     * is 9990 and 20 files are cleaned, 10010 is shown and stored.
     */
    @Override
    public void photosCleanedDocuments(final int number_of_files_cleaned) {
        try {
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    int currentFilesCleaned = DuplicateFileRemoverSharedPreferences.
                            getFilesCleaned(documentsContext) + number_of_files_cleaned;
                    TextView textView = (TextView) documentsActivity.findViewById(R.id.photos_cleaned);
                    // The text shrinks to 20sp when checkNumberOfDigits gives more than 7 and to
                    // 35sp for 5 to 7. Smaller values leave the size as it was.
                    if (GlobalVarsAndFunctions.checkNumberOfDigits(currentFilesCleaned) > 7) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                    } else if (GlobalVarsAndFunctions.checkNumberOfDigits(currentFilesCleaned) > 4) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35);
                    }
                    textView.setText(currentFilesCleaned + "");
                    DuplicateFileRemoverSharedPreferences.setFilesCleaned
                            (documentsContext, currentFilesCleaned);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Only a null extension triggers work here; the other arguments are ignored. Each group adds
     * its size minus one, and single-item groups add nothing. Groups of 3, 1 and 2 give 2 + 0 + 1
     * = 3. If groupOfDupes is null, the label is not touched.
     */
    @Override
    public void updateDocumentPageDetails(String view_extenstion, String groupStatus
            , int indexForAdapter, Object object) {

        if (view_extenstion == null) {
            int lengthOfDuplicateItem = 0;
            if (groupOfDupes != null) {
                for (int i = 0; i < groupOfDupes.size(); i++) {
                    IndividualGroupDocuments individualGroupDocumentPage = groupOfDupes.get(i);
                    if (individualGroupDocumentPage.getIndividualGrpOfDupes().size() > 1) {
                        lengthOfDuplicateItem += (individualGroupDocumentPage.getIndividualGrpOfDupes().size() - 1);
                    }
                }
                updateDuplicateFoundDocuments(lengthOfDuplicateItem);
            }
        }
    }
}
