/*
 * Shows duplicate groups of files in a RecyclerView, and lets the user mark, sort, filter, lock
 * and delete them. onCreateView inflates the layout into the static view, which initUi reads its
 * widgets from, then starts a background task. That task sorts or filters the groups and rebuilds
 * the global marked list through setCheckBox, and onPostExecute attaches an adapter or shows the
 * empty state. The marked files and their byte total live in GlobalVarsAndFunctions, and the
 * adapter reports changes back through the OtherMarkedListener methods, which post their text
 * updates to the UI thread. A delete needs a saved Storage Access Framework tree on Lollipop and
 * up when an SD card exists, and onActivityResult stores one before showing the delete popup.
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
import com.dallaro.removeduplicate.adapters.IndividualOtherAdapter;
import com.dallaro.removeduplicate.common.CommonlyUsed;
import com.dallaro.removeduplicate.common.DuplicateFileRemoverSharedPreferences;
import com.dallaro.removeduplicate.common.GlobalVarsAndFunctions;
import com.dallaro.removeduplicate.listeners.OtherMarkedListener;
import com.dallaro.removeduplicate.model.DuplicateFoundAndSize;
import com.dallaro.removeduplicate.model.IndividualGroupOthers;
import com.dallaro.removeduplicate.model.OtherItem;
import com.dallaro.removeduplicate.utility.PopUp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The other-files tab, the twin of DuplicateDocuments: lists the duplicate groups of files that
 * fit no other tab and drives marking, sorting, filtering, locking and deleting them. Its lists
 * and views are static, so other screens reach them by class name.
 */
public class DuplicateOthers extends Fragment implements OtherMarkedListener {

    /**
     * The shared loader is configured with this activity in onCreateView, before any adapter
     * receives it together with the options.
     */
    private ImageLoader imageLoader = GlobalVarsAndFunctions.getImageLoadingInstance();
    private DisplayImageOptions options = GlobalVarsAndFunctions.getOptions();

    /**
     * othersActivity is set in onCreateView and is used for dialogs, which need an activity's
     * window; othersContext holds the application context and serves preferences, toasts and
     * adapters.
     */
    Activity othersActivity;
    Context othersContext;

    /**
     * Static, so each onCreateView replaces it with the newest layout's list view.
     */
    public static RecyclerView recyclerViewForIndividualGrp;
    /** The groups shown; tempGroupOfDupes keeps them sorted but unfiltered. */
    public static List<IndividualGroupOthers> groupOfDupes;
    public static List<IndividualGroupOthers> tempGroupOfDupes;
    /** Extensions chosen on the filter screen (only the keys are read). */
    public static HashMap<String, Boolean> filterListOthers = new HashMap<>();
    public static LinearLayout llOtherOverlayLayout;
    /**
     * The most recently inflated layout; updateMarkedOthers and updateDuplicateFoundOthers find
     * their text views through it, so they update whichever instance inflated last.
     */
    public static View view;
    /**
     * Scroll position saved by onPause, kept in static fields so it outlives a recreated fragment;
     * -1 means nothing saved, and onResume then skips restoring.
     */
    public static int index = -1;
    public static int top = -1;

    private LinearLayout llNoDuplicatesFoundLayout;
    private TextView tvNoDuplicateMessage;
    private FrameLayout deleteExceptionFrameLayout;
    /**
     * Replaced by selectAllAndDeselectAll, and onPause always reads the one currently attached.
     */
    LinearLayoutManager mLayoutManager;
    /**
     * Written on the worker thread in doInBackground and read in onPostExecute, which AsyncTask
     * runs afterwards on the main thread.
     */
    List<IndividualGroupOthers> adapterList;
    IndividualOtherAdapter individualOtherAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view must be assigned before initUi, which looks up every widget through it.
        view = inflater.inflate(R.layout.fragment_others, container, false);
        othersActivity = getActivity();
        othersContext = othersActivity.getApplicationContext();
        GlobalVarsAndFunctions.configureImageLoader(imageLoader, getActivity());
        initUi();
        // Without this, onCreateOptionsMenu and onOptionsItemSelected would not be called for this
        // fragment.
        setHasOptionsMenu(true);
        mLayoutManager = new LinearLayoutManager(othersContext);
        // The layout manager is attached here because the adapter is only set later, when the
        // background task finishes.
        recyclerViewForIndividualGrp.setLayoutManager(mLayoutManager);
        // Runs asynchronously, so the view is returned before the data is ready and the list stays
        // empty until onPostExecute.
        initiateDataInPage();
        return view;
    }

    private void initUi() {
        llNoDuplicatesFoundLayout = (LinearLayout) view.findViewById(R.id.ll_no_duplicate);
        recyclerViewForIndividualGrp = (RecyclerView) view.findViewById(R.id.recycler_view_others);
        // Holds the delete and lock controls area, made visible only when there are groups to
        // show.
        deleteExceptionFrameLayout = (FrameLayout) view.findViewById(R.id.delete_exception_frame_layout);
        tvNoDuplicateMessage = (TextView) view.findViewById(R.id.tv_empty_message);
        view.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDuplicate();
            }
        });
        view.findViewById(R.id.lock).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lockSelected();
            }
        });
        // Kept static so the shared overlay's click handler below can hide this tab's overlay.
        llOtherOverlayLayout = (LinearLayout) view.findViewById(R.id.ll_other_overlay_screen);
        // Dismissing the activity's shared overlay hides the tabs' overlays and counts the dismissal.
        DisplayDuplicateMediaActivity.llOverlayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DisplayDuplicateMediaActivity.llOverlayLayout.setVisibility(View.GONE);
                llOtherOverlayLayout.setVisibility(View.GONE);
                // The other tabs' overlay fields may still be null, so each one is checked before
                // hiding.
                if (DuplicateImages.llImageOverlayLayout != null) {
                    DuplicateImages.llImageOverlayLayout.setVisibility(View.GONE);
                }
                if (DuplicateDocuments.llDocumentOverlayLayout != null) {
                    DuplicateDocuments.llDocumentOverlayLayout.setVisibility(View.GONE);
                }
                DuplicateFileRemoverSharedPreferences.setOverlayScreenCount(othersContext,
                        DuplicateFileRemoverSharedPreferences.getOverlayScreenCount(othersContext) + 1);
                // Records that the overlay was shown; commit writes the preference synchronously
                // on the main thread.
                DuplicateFileRemoverSharedPreferences.getDuplicateFileRemoverPref(othersContext).edit()
                        .putBoolean("is_overlay_screen_shown", true).commit();
            }
        });
    }

    /**
     * Right after a scan, sorts the scan's groups and marks all; otherwise reapplies the filter,
     * marking all after a filter was applied and keeping each group's state else.
     */
    private void initiateDataInPage() {
        try {
            new AsyncTask<String, String, String>() {

                @Override
                protected String doInBackground(String... params) {
                    // The flag is cleared at once, so every later entry into the page takes the
                    // filter branch instead.
                    if (DuplicateFileRemoverSharedPreferences.isInitiateRescanAndEnterOtherPageFirstTimeAfterScan(othersContext)) {
                        DuplicateFileRemoverSharedPreferences.setInitiateRescanAndEnterOtherPageFirstTimeAfterScan(othersContext, false);
                        String sortBy = DuplicateFileRemoverSharedPreferences.getSortBy(othersContext);
                        List<IndividualGroupOthers> list = GlobalVarsAndFunctions.listOfGroupedDuplicatesOthers;
                        // The sorts work in place and return the list they are given.
                        if (sortBy.equalsIgnoreCase(GlobalVarsAndFunctions.DATE_UP)) {
                            tempGroupOfDupes = PopUp.sortByOthersDateDescending(list);
                        } else if (sortBy.equalsIgnoreCase(GlobalVarsAndFunctions.DATE_DOWN)) {
                            tempGroupOfDupes = PopUp.sortByOthersDateAscending(list);
                        } else if (sortBy.equalsIgnoreCase(GlobalVarsAndFunctions.NAME_UP)) {
                            tempGroupOfDupes = PopUp.sortByOthersNameDescending(list);
                        } else if (sortBy.equalsIgnoreCase(GlobalVarsAndFunctions.NAME_DOWN)) {
                            tempGroupOfDupes = PopUp.sortByOthersNameAscending(list);
                        }
                        // No extension filter is applied on this branch, and groupOfDupes shares
                        // the same list object as tempGroupOfDupes.
                        groupOfDupes = tempGroupOfDupes;
                        // Marking every group pre-marks all copies but the first in each group
                        // right after a scan.
                        adapterList = setCheckBox(true);
                    } else {
                        // Filters from tempGroupOfDupes, the sorted and unfiltered list kept from
                        // an earlier entry.
                        applyFilterIntDuplicates();
                        if (DuplicateFileRemoverSharedPreferences.isInitiateOtherPageAfterApplyFilter(othersContext)) {
                            DuplicateFileRemoverSharedPreferences.setInitiateOtherPageAfterApplyFilter(othersContext, false);
                            // When the flag is set, every group of the newly filtered list is
                            // marked and the flag is cleared; otherwise null keeps the checked
                            // state stored on each group object.
                            adapterList = setCheckBox(true);
                        } else {
                            adapterList = setCheckBox(null);
                        }
                    }
                    // The result is unused; onPostExecute reads adapterList instead.
                    return null;
                }

                @Override
                protected void onPostExecute(String s) {
                    super.onPostExecute(s);
                    if (adapterList.size() != 0) {
                        recyclerViewForIndividualGrp.setVisibility(View.VISIBLE);
                        llNoDuplicatesFoundLayout.setVisibility(View.GONE);
                        deleteExceptionFrameLayout.setVisibility(View.VISIBLE);
                        // A new adapter gets this fragment as its listener, so marking done in the
                        // adapter calls back into the update methods here.
                        individualOtherAdapter = new IndividualOtherAdapter(othersContext, othersActivity,
                                DuplicateOthers.this, adapterList, imageLoader, options);
                        // A null extension makes updateOtherPageDetails recount the duplicates
                        // from groupOfDupes.
                        updateOtherPageDetails(null, null, 0, null);
                        recyclerViewForIndividualGrp.setAdapter(individualOtherAdapter);
                        individualOtherAdapter.notifyDataSetChanged();
                    } else {
                        // No list for the overlays to point at, so they are hidden.
                        DisplayDuplicateMediaActivity.llOverlayLayout.setVisibility(View.GONE);
                        if (DuplicateImages.llImageOverlayLayout != null) {
                            DuplicateImages.llImageOverlayLayout.setVisibility(View.GONE);
                        }
                        if (DuplicateDocuments.llDocumentOverlayLayout != null) {
                            DuplicateDocuments.llDocumentOverlayLayout.setVisibility(View.GONE);
                        }
                        recyclerViewForIndividualGrp.setVisibility(View.GONE);
                        llNoDuplicatesFoundLayout.setVisibility(View.VISIBLE);
                        deleteExceptionFrameLayout.setVisibility(View.GONE);
                        // Shown in place of the list while the delete and lock area is hidden.
                        tvNoDuplicateMessage.setText("No other duplicates found");
                    }
                }
            }.execute("");
        } catch (Exception e) {
            // Catches only failures raised while starting the task; the work in doInBackground
            // runs on another thread, outside this try block.
            CommonlyUsed.logError("DuplicateOthers: " + e);
        }
    }

    /**
     * Narrows groupOfDupes to the extensions that are keys of filterListOthers (case ignored);
     * an empty map or one holding every extension shows all groups.
     */
    private void applyFilterIntDuplicates() {
        // Compares counts, not keys: with 5 unique extensions, a map holding 5 keys or 0 keys
        // shows all groups. A map holding 2 of those 5 keeps only groups whose extension matches
        // one of the two.
        if (filterListOthers.size() == GlobalVarsAndFunctions.uniqueOthersExtensionAfterDuplicates.size() || filterListOthers.size() == 0) {
            groupOfDupes = tempGroupOfDupes;
        } else {
            List<IndividualGroupOthers> newIndividualGroupOthers = new ArrayList<>();
            // Walking tempGroupOfDupes in order keeps the current sort order in the filtered list.
            for (int j = 0; j < tempGroupOfDupes.size(); j++) {
                if (GlobalVarsAndFunctions.containsExtension(filterListOthers.keySet(), tempGroupOfDupes.get(j).getGroupExtension())) {
                    newIndividualGroupOthers.add(tempGroupOfDupes.get(j));
                }
            }
            // A new list is assigned, and tempGroupOfDupes keeps every group, so a wider filter
            // later can bring hidden groups back.
            groupOfDupes = newIndividualGroupOthers;
        }
    }

    /**
     * Deletion needs at least one mark; with an SD card on Lollipop and up, a saved Storage Access
     * Framework tree is needed first.
     */
    private void deleteDuplicate() {
        if (GlobalVarsAndFunctions.file_to_be_deleted_others.size() <= 0) {
            CommonlyUsed.showToastMsg(othersContext, "Please select at least one file.");
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || CommonlyUsed.getSDCardPath(othersContext) == null
                || DuplicateFileRemoverSharedPreferences.getStorageAccessFrameWorkURIPermission(othersContext) != null) {
            showDeleteDialog();
        } else {
            grantPermissionWithAlertDialog();
        }
    }

    private void grantPermissionWithAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(othersActivity);
        builder.setView(othersActivity.getLayoutInflater().inflate(R.layout.dialog_saf_permission, null));
        // Not cancelable, so only the two buttons close the dialog.
        builder.setCancelable(false);
        builder.setPositiveButton("Grand Permission", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Started from the fragment, so the result comes back to this fragment's
                // onActivityResult under this request code.
                startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), GlobalVarsAndFunctions.REQUEST_CODE_OPEN_DOCUMENT_TREE);
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
        // AlertDialog only returns its buttons once shown, so the styling follows show().
        Button pbutton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        pbutton.setTextColor(ContextCompat.getColor(othersContext, R.color.colorPrimaryDark));
        pbutton.setAllCaps(false);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setAllCaps(false);
    }

    /**
     * Saves a picked tree that is the card's root and goes on to delete; otherwise opens the
     * picker again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        // A cancelled picker or any other request code is ignored, and nothing is saved; the user
        // can tap delete again.
        if (requestCode == GlobalVarsAndFunctions.REQUEST_CODE_OPEN_DOCUMENT_TREE && resultCode == Activity.RESULT_OK) {
            // The picked tree URI is wrapped as a DocumentFile, and its name is checked through
            // CommonlyUsed.
            if (CommonlyUsed.isSelectedStorageAccessFrameWorkPathIsProper(othersContext,
                    DocumentFile.fromTreeUri(othersActivity, resultData.getData()).getName())) {
                // Stored as a string; deleteDuplicate then finds it non-null and skips the
                // permission dialog next time.
                DuplicateFileRemoverSharedPreferences.setStorageAccessFrameWorkURIPermission(othersContext, String.valueOf(resultData.getData()));
                showDeleteDialog();
            } else {
                Toast.makeText(othersContext, "Please select parent external storage dir", Toast.LENGTH_SHORT).show();
                // Reopens the picker, so this repeats until a proper directory is picked or the
                // picker is cancelled.
                startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), GlobalVarsAndFunctions.REQUEST_CODE_OPEN_DOCUMENT_TREE);
            }
        }
    }

    private void showDeleteDialog() {
        // Exactly one marked file picks the singular message and progress text; two or more pick
        // the plural.
        boolean single = GlobalVarsAndFunctions.file_to_be_deleted_others.size() == 1;
        // Passes the marked list, its byte total, the full grouped list and this fragment as
        // listener; the remaining arguments are null here.
        new PopUp(othersContext, othersActivity).deleteAlertPopUp(
                single ? GlobalVarsAndFunctions.DELETE_ALERT_MESSAGE_OTHER_SINGLE : "Do you want to delete the selected files?",
                single ? "Deleting file..." : "Deleting files...",
                null, null, null, null, GlobalVarsAndFunctions.file_to_be_deleted_others, GlobalVarsAndFunctions.size_Of_File_others,
                null, null, null, null, GlobalVarsAndFunctions.listOfGroupedDuplicatesOthers, null, null, null, null, DuplicateOthers.this);
    }

    /**
     * Saves the marked files as exceptions (the first lock replaces the saved list, later ones add
     * to it), then asks through the lock popup, whose OK runs LockOtherFiles.
     */
    private void lockSelected() {
        if (GlobalVarsAndFunctions.file_to_be_deleted_others.size() > 0) {
            // On the first lock a new empty list is used, otherwise the saved list is loaded and
            // appended to; addAll does not check for files already saved.
            ArrayList<OtherItem> tempArrayList = DuplicateFileRemoverSharedPreferences.getFirstTimeLockOthers(othersContext)
                    ? new ArrayList<OtherItem>() : DuplicateFileRemoverSharedPreferences.getLockedOthers(othersContext);
            tempArrayList.addAll(GlobalVarsAndFunctions.file_to_be_deleted_others);
            DuplicateFileRemoverSharedPreferences.setLockedOthers(othersContext, tempArrayList);
            new PopUp(othersContext, othersActivity).showExceptionPopUpOthers(
                    getExceptionsText(GlobalVarsAndFunctions.file_to_be_deleted_others.size()),
                    GlobalVarsAndFunctions.LOCK_DIALOG_MESSAGE_EXCEPTIONS,
                    GlobalVarsAndFunctions.file_to_be_deleted_others,
                    GlobalVarsAndFunctions.listOfGroupedDuplicatesOthers, DuplicateOthers.this);
        } else {
            CommonlyUsed.showToastMsg(othersContext, "Please select at least one file.");
        }
    }

    /** The lock prompt's title: singular for zero or one file, plural above. */
    public static String getExceptionsText(int listOfSize) {
        return listOfSize > 1 ? "Do you want to add the selected files to exceptions?"
                : "Do you want to add the selected file to exceptions?";
    }

    @Override
    public void onPause() {
        super.onPause();
        // findFirstVisibleItemPosition returns -1 when no row is shown, which onResume treats as
        // nothing saved.
        index = mLayoutManager.findFirstVisibleItemPosition();
        View v = recyclerViewForIndividualGrp.getChildAt(0);
        // Offset of the first attached row from the list's padding: a row at top 40px with padding
        // 16px saves 24, so the row comes back at the same place.
        top = (v == null) ? 0 : (v.getTop() - recyclerViewForIndividualGrp.getPaddingTop());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (index != -1) {
            // LinearLayoutManager keeps a pending position until its next layout, so it applies
            // once the adapter is attached.
            mLayoutManager.scrollToPositionWithOffset(index, top);
        }
    }

    /**
     * Sort, filter and select actions show only when the scan found duplicate other files.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.settings_4, menu);
        // Uses the scan's total, not the filtered list, so a filter that hides every group still
        // leaves these actions visible.
        boolean found = DuplicateFoundAndSize.getTotalDuplicateOthers() != 0;
        menu.findItem(R.id.action_sort_by).setVisible(found);
        menu.findItem(R.id.action_filter).setVisible(found);
        menu.findItem(R.id.action_selectall).setVisible(found);
        menu.findItem(R.id.action_deselectall).setVisible(found);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_home) {
            Intent intent = new Intent(getActivity(), MainActivity.class);
            // Starts the main screen in a new task and finishes the hosting activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            othersActivity.startActivity(intent);
            othersActivity.finish();
            return true;
        } else if (id == R.id.action_rescan) {
            // A rescan drops the extension filter, so the new results are not narrowed by it.
            GlobalVarsAndFunctions.resetOneTimePopUp();
            filterListOthers.clear();
            Intent intent = new Intent(getActivity(), ScanningActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            othersActivity.startActivity(intent);
            othersActivity.finish();
            return true;
        } else if (id == R.id.action_sort_by) {
            // The sort popup receives the current, possibly filtered, groupOfDupes; sort, filter
            // and clear exceptions fall through to the super call's return value rather than
            // returning true.
            new PopUp(othersContext, othersActivity).sortByOthers(othersContext, othersActivity, new DuplicateImages(), new DuplicateVideos(),
                    new DuplicateAudios(), new DuplicateDocuments(), this, groupOfDupes, imageLoader, options);
        } else if (id == R.id.action_clear_exception) {
            // The boolean from DuplicateAudios.clearExceptions picks which toast is shown.
            CommonlyUsed.showToastMsg(othersContext, DuplicateAudios.clearExceptions(othersContext)
                    ? "Exceptions are cleared successfully." : "Exceptions are not found.");
        } else if (id == R.id.action_filter) {
            Intent intent = new Intent(othersContext, FilterActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The filter screen receives "other" under the fileType key.
            intent.putExtra("fileType", "other");
            startActivity(intent);
        } else if (id == R.id.action_selectall) {
            selectAllAndDeselectAll(true);
            return true;
        } else if (id == R.id.action_deselectall) {
            selectAllAndDeselectAll(false);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Marks or unmarks all groups with a new adapter, which scrolls back to the top.
     */
    private void selectAllAndDeselectAll(boolean value) {
        // setCheckBox refills the global marked list and byte total before the adapter is built.
        individualOtherAdapter = new IndividualOtherAdapter(othersContext, othersActivity, DuplicateOthers.this,
                setCheckBox(value), imageLoader, options);
        // mLayoutManager is updated along with the list's layout manager, so onPause reads the one
        // now attached.
        recyclerViewForIndividualGrp.setLayoutManager(mLayoutManager = new LinearLayoutManager(othersContext));
        recyclerViewForIndividualGrp.setAdapter(individualOtherAdapter);
        individualOtherAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds the marked list: every group gets the given state (null keeps each group's own),
     * and each checked group marks all its files but the first, which is kept.
     */
    private List<IndividualGroupOthers> setCheckBox(Boolean value) {
        List<IndividualGroupOthers> listOfDupes = new ArrayList<>();
        // Clearing first makes the marked list and the byte total reflect only this pass, with no
        // entries left from earlier marking.
        GlobalVarsAndFunctions.file_to_be_deleted_others.clear();
        GlobalVarsAndFunctions.size_Of_File_others = 0;
        if (groupOfDupes != null) {
            for (int i = 0; i < groupOfDupes.size(); i++) {
                IndividualGroupOthers individualGroup = groupOfDupes.get(i);
                // A checked group of 3 files marks items 1 and 2 and keeps item 0. An unchecked
                // group, including under null, unmarks every item, even ones marked singly before.
                boolean checked = value == null ? individualGroup.isCheckBox() : value;
                individualGroup.setCheckBox(checked);
                List<OtherItem> list = new ArrayList<>();
                for (int j = 0; j < individualGroup.getIndividualGrpOfDupes().size(); j++) {
                    OtherItem otherItem = individualGroup.getIndividualGrpOfDupes().get(j);
                    otherItem.setOtherCheckBox(j != 0 && checked);
                    if (j != 0 && checked) {
                        GlobalVarsAndFunctions.file_to_be_deleted_others.add(otherItem);
                        GlobalVarsAndFunctions.addSizeOthers(otherItem.getSizeOfTheFile());
                    }
                    list.add(otherItem);
                }
                // The group gets a fresh list holding the same item objects, in the same order.
                individualGroup.setIndividualGrpOfDupes(list);
                listOfDupes.add(individualGroup);
            }
        }
        // May run on the background thread from initiateDataInPage, which is why the update
        // methods post to the UI thread.
        updateMarkedOthers();
        updateOtherPageDetails(null, null, 0, null);
        return listOfDupes;
    }

    /**
     * Shows the marked count and size on the UI thread of the shown tab's view, so an instance
     * that is not attached (the sort dialog hands those to the other tabs' adapters) updates it too.
     */
    @Override
    public void updateMarkedOthers() {
        try {
            ((Activity) view.getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    TextView markedText = (TextView) view.findViewById(R.id.marked);
                    markedText.setVisibility(View.VISIBLE);
                    markedText.setText("Marked: " + GlobalVarsAndFunctions.file_to_be_deleted_others.size()
                            + " (" + GlobalVarsAndFunctions.getStringSizeLengthFile(GlobalVarsAndFunctions.size_Of_File_others) + ")");
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public void updateDuplicateFoundOthers(final int lengthOfDuplicateItem) {
        try {
            // When the fragment is detached, getActivity() is null, and the exception is
            // swallowed, so the count is not shown.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((TextView) view.findViewById(R.id.dupes_found)).setText(GlobalVarsAndFunctions.DUPLICATE_FOUND + lengthOfDuplicateItem);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Adds the count to the saved total of cleaned files and shows it in the drawer, smaller past
     * 4 and 7 digits.
     */
    @Override
    public void photosCleanedOthers(final int number_of_files_cleaned) {
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Reads the saved total on each call, adds the count and writes it back. For
                    // example, 9995 plus 10 gives 10005, which has five digits and sets 35sp, and
                    // an eight-digit total sets 20sp. Four digits or fewer leave the size
                    // unchanged.
                    int currentFilesCleaned = DuplicateFileRemoverSharedPreferences.getFilesCleaned(othersContext) + number_of_files_cleaned;
                    // Looked up in the activity rather than in the fragment's view.
                    TextView textView = (TextView) othersActivity.findViewById(R.id.photos_cleaned);
                    if (GlobalVarsAndFunctions.checkNumberOfDigits(currentFilesCleaned) > 7) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                    } else if (GlobalVarsAndFunctions.checkNumberOfDigits(currentFilesCleaned) > 4) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35);
                    }
                    textView.setText(currentFilesCleaned + "");
                    DuplicateFileRemoverSharedPreferences.setFilesCleaned(othersContext, currentFilesCleaned);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * A null extension recounts the duplicates shown: each group's size minus the kept first copy.
     */
    @Override
    public void updateOtherPageDetails(String view_extension, String groupStatus, int indexForAdapter, Object object) {
        // A non-null extension does nothing here. Groups of 3, 2 and 1 files count 2 + 1 + 0 = 3,
        // and Math.max keeps an empty group from counting -1.
        if (view_extension == null && groupOfDupes != null) {
            int lengthOfDuplicateItem = 0;
            for (int i = 0; i < groupOfDupes.size(); i++) {
                lengthOfDuplicateItem += Math.max(groupOfDupes.get(i).getIndividualGrpOfDupes().size() - 1, 0);
            }
            updateDuplicateFoundOthers(lengthOfDuplicateItem);
        }
    }
}
