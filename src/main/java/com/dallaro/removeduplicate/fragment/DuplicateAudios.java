/*
 * Runs the audio results tab. onCreateView wires the delete and lock buttons and starts
 * initiateDataInPage on an AsyncTask. Its first entry after a scan sorts the grouped list and
 * marks all; later entries reapply the extension filter. setCheckBox rebuilds the shared marked
 * list and byte total, which the delete and lock flows hand to PopUp. Deleting on an SD card first
 * needs a Storage Access Framework tree from the folder picker. The scroll position survives pause
 * and resume in static fields, and the static view lets other instances update this screen's
 * counters.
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
import com.dallaro.removeduplicate.activity.FilterActivity;
import com.dallaro.removeduplicate.activity.MainActivity;
import com.dallaro.removeduplicate.activity.ScanningActivity;
import com.dallaro.removeduplicate.adapters.IndividualAudiosAdapter;
import com.dallaro.removeduplicate.common.CommonlyUsed;
import com.dallaro.removeduplicate.common.DuplicateFileRemoverSharedPreferences;
import com.dallaro.removeduplicate.common.GlobalVarsAndFunctions;
import com.dallaro.removeduplicate.listeners.AudiosMarkedListener;
import com.dallaro.removeduplicate.model.AudioItem;
import com.dallaro.removeduplicate.model.DocumentItem;
import com.dallaro.removeduplicate.model.DuplicateFoundAndSize;
import com.dallaro.removeduplicate.model.ImageItem;
import com.dallaro.removeduplicate.model.IndividualGroupAudios;
import com.dallaro.removeduplicate.model.OtherItem;
import com.dallaro.removeduplicate.model.VideoItem;
import com.dallaro.removeduplicate.utility.PopUp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The audio tab, the twin of DuplicateVideos: shows the duplicate audio groups and drives marking,
 * sorting, filtering, locking and deleting them. Its lists and views are static, so other screens
 * reach them by class name.
 */
public class DuplicateAudios extends Fragment implements AudiosMarkedListener {

    /**
     * The groups currently shown after filtering; setCheckBox and the duplicate count read them.
     */
    public static List<IndividualGroupAudios> groupOfDupes;
    /** The sorted, unfiltered groups that a filter is applied to. */
    public static List<IndividualGroupAudios> tempGroupOfDupes;
    /**
     * Only the keys (extensions) and the map's size are read here; the Boolean values are not used
     * in this class.
     */
    public static HashMap<String, Boolean> filterListAudios = new HashMap<>();
    /**
     * -1 means no saved scroll position; onPause sets both fields and onResume restores them.
     */
    public static int index = -1, top = -1;
    /**
     * Static, so updateMarkedAudios and updateDuplicateFoundAudios act on the most recently
     * inflated view, whichever instance calls them.
     */
    public static View view;

    public static RecyclerView recyclerViewForIndividualGrp;
    IndividualAudiosAdapter individualAudiosAdapter;
    LinearLayoutManager mLayoutManager;
    private LinearLayout llNoDuplicatesFoundLayout;
    private TextView tvNoDuplicateMessage;
    private FrameLayout deleteExceptionFrameLayout;

    List<IndividualGroupAudios> adapterList;
    Activity audiosActivity;
    Context audiosContext;
    private ImageLoader imageLoader = GlobalVarsAndFunctions.getImageLoadingInstance();
    private DisplayImageOptions options = GlobalVarsAndFunctions.getOptions();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_audios, container, false);
        audiosActivity = getActivity();
        // The application context serves the adapter and layout managers, so they do not hold the
        // activity.
        audiosContext = audiosActivity.getApplicationContext();
        // The loader must be configured before the adapter starts loading thumbnails.
        GlobalVarsAndFunctions.configureImageLoader(imageLoader, getActivity());
        initUI();
        mLayoutManager = new LinearLayoutManager(audiosContext);
        // The layout manager is set before initiateDataInPage attaches the adapter, and onPause
        // reads it.
        recyclerViewForIndividualGrp.setLayoutManager(mLayoutManager);
        setHasOptionsMenu(true);
        initiateDataInPage();
        return view;
    }

    public void initUI() {
        recyclerViewForIndividualGrp = (RecyclerView) view.findViewById(R.id.recycler_view_audios);
        llNoDuplicatesFoundLayout = (LinearLayout) view.findViewById(R.id.ll_no_duplicate);
        tvNoDuplicateMessage = (TextView) view.findViewById(R.id.tv_empty_message);
        deleteExceptionFrameLayout = (FrameLayout) view.findViewById(R.id.delete_exception_frame_layout);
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
    }

    /**
     * Deletion needs at least one marked audio; with an SD card on API 21 and up, a saved Storage
     * Access Framework tree is needed first.
     */
    private void deleteDuplicate() {
        // An empty marked list only shows a toast.
        if (GlobalVarsAndFunctions.file_to_be_deleted_audios.size() <= 0) {
            CommonlyUsed.showToastMsg(getActivity(), "Please select at least one audio.");
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || CommonlyUsed.getSDCardPath(audiosContext) == null
                || DuplicateFileRemoverSharedPreferences.getStorageAccessFrameWorkURIPermission(audiosContext) != null) {
            // Below Lollipop, or with no SD card, deleting goes straight to the dialog, and so
            // does an already saved tree URI; only an SD card on API 21 and up without a saved
            // tree needs the picker.
            showDeleteDialog();
        } else {
            grantPermissionWithAlertDialog();
        }
    }

    private void grantPermissionWithAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(audiosActivity);
        builder.setView(audiosActivity.getLayoutInflater().inflate(R.layout.dialog_saf_permission, null));
        builder.setCancelable(false);
        // Opens the system folder picker; the fragment's onActivityResult gets the result under
        // REQUEST_CODE_OPEN_DOCUMENT_TREE.
        builder.setPositiveButton("Grand Permission", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), GlobalVarsAndFunctions.REQUEST_CODE_OPEN_DOCUMENT_TREE);
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
        // Buttons exist only after show(), so they are styled after it.
        Button pbutton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        pbutton.setTextColor(ContextCompat.getColor(audiosActivity.getBaseContext(), R.color.colorPrimaryDark));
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
        // A cancelled pick, or any other result code, does nothing.
        if (requestCode == GlobalVarsAndFunctions.REQUEST_CODE_OPEN_DOCUMENT_TREE && resultCode == Activity.RESULT_OK) {
            // CommonlyUsed checks the picked folder's name against the SD card's root.
            if (CommonlyUsed.isSelectedStorageAccessFrameWorkPathIsProper(audiosContext,
                    DocumentFile.fromTreeUri(audiosActivity, resultData.getData()).getName())) {
                // The URI is saved as a string; GlobalVarsAndFunctions.deleteFile parses it back
                // when it deletes.
                DuplicateFileRemoverSharedPreferences.setStorageAccessFrameWorkURIPermission(audiosContext, String.valueOf(resultData.getData()));
                showDeleteDialog();
            } else {
                Toast.makeText(audiosContext, "Please select parent external storage dir", Toast.LENGTH_SHORT).show();
                // A wrong folder reopens the picker, which repeats until a proper folder is picked
                // or the user cancels.
                startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), GlobalVarsAndFunctions.REQUEST_CODE_OPEN_DOCUMENT_TREE);
            }
        }
    }

    private void showDeleteDialog() {
        // Exactly one marked audio selects the singular alert and progress texts.
        boolean single = GlobalVarsAndFunctions.file_to_be_deleted_audios.size() == 1;
        // Only the audio slots of PopUp's arguments carry values and the other types' slots are
        // null; this fragment is passed as the listener for the marked-count and cleaned-count
        // updates.
        new PopUp(getActivity(), audiosActivity).deleteAlertPopUp(
                single ? GlobalVarsAndFunctions.DELETE_ALERT_MESSAGE_AUDIO_SINGLE : "Do you want to delete the selected audios?",
                single ? "Deleting audio..." : "Deleting audios...",
                null, null, GlobalVarsAndFunctions.file_to_be_deleted_audios, null, null, GlobalVarsAndFunctions.size_Of_File_audios,
                null, null, GlobalVarsAndFunctions.listOfGroupedDuplicatesAudios, null, null,
                null, null, this, null, null);
    }

    /**
     * Saves the marked audios as exceptions (the first lock replaces the saved list, later ones
     * add to it), then asks through the lock popup, whose OK runs LockFiles on tab 2.
     */
    private void lockSelected() {
        if (GlobalVarsAndFunctions.file_to_be_deleted_audios.size() <= 0) {
            CommonlyUsed.showToastMsg(getActivity(), "Please select at least one audio.");
        } else {
            // On the first lock a new list replaces whatever is saved; after that, the marked
            // audios are appended to the saved exceptions.
            ArrayList<AudioItem> tempArrayList = DuplicateFileRemoverSharedPreferences.getFirstTimeLockAudios(getActivity())
                    ? new ArrayList<AudioItem>() : DuplicateFileRemoverSharedPreferences.getLockedAudios(getActivity());
            tempArrayList.addAll(GlobalVarsAndFunctions.file_to_be_deleted_audios);
            DuplicateFileRemoverSharedPreferences.setLockedAudios(getActivity(), tempArrayList);
            // Tab 2 picks the word "audio", so three marked audios give "...selected audios to
            // exceptions?".
            new PopUp(getActivity(), audiosActivity).showExceptionPopUp(GlobalVarsAndFunctions.
                    getExceptionsText(GlobalVarsAndFunctions.file_to_be_deleted_audios.size(), 2),
                    GlobalVarsAndFunctions.LOCK_DIALOG_MESSAGE_EXCEPTIONS, null, null, GlobalVarsAndFunctions.file_to_be_deleted_audios,
                    null, null, GlobalVarsAndFunctions.listOfGroupedDuplicatesAudios, 2, null, null, this);
        }
    }

    /**
     * Right after a scan, sorts the scan's groups and marks all; otherwise reapplies the filter,
     * marking all after a filter was applied and keeping each group's state else.
     */
    private void initiateDataInPage() {
        try {
            // doInBackground runs off the main thread and onPostExecute on it, so the views are
            // touched only in onPostExecute or through runOnUiThread.
            new AsyncTask<String, String, String>() {

                @Override
                protected String doInBackground(final String... params) {
                    // The flag is cleared at once, so only the first entry after a scan sorts and
                    // marks all.
                    if (DuplicateFileRemoverSharedPreferences.isInitiateRescanAndEnterAudioPageFirstTimeAfterScan(audiosContext)) {
                        DuplicateFileRemoverSharedPreferences.setInitiateRescanAndEnterAudioPageFirstTimeAfterScan(audiosContext, false);
                        String sortBy = DuplicateFileRemoverSharedPreferences.getSortBy(audiosContext);
                        List<IndividualGroupAudios> list = GlobalVarsAndFunctions.listOfGroupedDuplicatesAudios;
                        // The sorts work in place and return the list they are given.
                        if (sortBy.equalsIgnoreCase(GlobalVarsAndFunctions.DATE_UP)) {
                            // If the saved key matches none of the four, tempGroupOfDupes keeps
                            // its earlier value.
                            tempGroupOfDupes = PopUp.sortByAudiosDateDescending(list);
                        } else if (sortBy.equalsIgnoreCase(GlobalVarsAndFunctions.DATE_DOWN)) {
                            tempGroupOfDupes = PopUp.sortByAudiosDateAscending(list);
                        } else if (sortBy.equalsIgnoreCase(GlobalVarsAndFunctions.NAME_UP)) {
                            tempGroupOfDupes = PopUp.sortByAudiosNameDescending(list);
                        } else if (sortBy.equalsIgnoreCase(GlobalVarsAndFunctions.NAME_DOWN)) {
                            tempGroupOfDupes = PopUp.sortByAudiosNameAscending(list);
                        }
                        // A fresh scan shows every sorted group; the filter map is not applied on
                        // this entry.
                        groupOfDupes = tempGroupOfDupes;
                        adapterList = setCheckBox(true);
                    } else {
                        // Later entries filter the groups that were last sorted, held in
                        // tempGroupOfDupes.
                        applyFilterIntDuplicates();
                        // After Apply on the filter screen every shown group is marked once, and
                        // the flag is cleared.
                        if (DuplicateFileRemoverSharedPreferences.isInitiateAudioPageAfterApplyFilter(audiosContext)) {
                            DuplicateFileRemoverSharedPreferences.setInitiateAudioPageAfterApplyFilter(audiosContext, false);
                            adapterList = setCheckBox(true);
                        } else {
                            // null keeps each group's own checkbox state, so marks survive
                            // returning to the tab.
                            adapterList = setCheckBox(null);
                        }
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(String aVoid) {
                    super.onPostExecute(aVoid);
                    // setCheckBox always returns a new list, so adapterList is never null here.
                    updateAudioPageDetails(null, null, 0, null);
                    if (adapterList.size() != 0) {
                        recyclerViewForIndividualGrp.setVisibility(View.VISIBLE);
                        llNoDuplicatesFoundLayout.setVisibility(View.GONE);
                        deleteExceptionFrameLayout.setVisibility(View.VISIBLE);
                        // The adapter gets this fragment plus new, unattached instances of the
                        // photo and video tabs.
                        individualAudiosAdapter = new IndividualAudiosAdapter(audiosContext, audiosActivity,
                                DuplicateAudios.this, new DuplicateImages(), new DuplicateVideos(), adapterList,
                                imageLoader, options);
                        recyclerViewForIndividualGrp.setAdapter(individualAudiosAdapter);
                        individualAudiosAdapter.notifyDataSetChanged();
                    } else {
                        recyclerViewForIndividualGrp.setVisibility(View.GONE);
                        deleteExceptionFrameLayout.setVisibility(View.GONE);
                        llNoDuplicatesFoundLayout.setVisibility(View.VISIBLE);
                        tvNoDuplicateMessage.setText("No audio duplicates found");
                    }
                }
            }.execute("");
        } catch (Exception e) {
            CommonlyUsed.logError("DuplicateAudios: " + e);
        }
    }

    /**
     * Narrows groupOfDupes to the extensions that are keys of filterListAudios (case ignored);
     * an empty map or one holding every extension shows all groups.
     */
    private void applyFilterIntDuplicates() {
        // Only sizes are compared: a map holding as many extensions as uniqueAudiosExtension, or
        // an empty map, shows everything. With two extensions found and one key in the map, only
        // groups whose extension equals that key, ignoring case, remain.
        if (filterListAudios.size() == GlobalVarsAndFunctions.uniqueAudiosExtension.size() || filterListAudios.size() == 0) {
            groupOfDupes = tempGroupOfDupes;
        } else {
            List<IndividualGroupAudios> newIndividualGroupAudios = new ArrayList<>();
            for (int j = 0; j < tempGroupOfDupes.size(); j++) {
                if (GlobalVarsAndFunctions.containsExtension(filterListAudios.keySet(), tempGroupOfDupes.get(j).getGroupExtension())) {
                    newIndividualGroupAudios.add(tempGroupOfDupes.get(j));
                }
            }
            groupOfDupes = newIndividualGroupAudios;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the first visible row and the offset of its top edge below the padding; a row
        // scrolled 40 px off the top gives top = -40.
        index = mLayoutManager.findFirstVisibleItemPosition();
        View v = recyclerViewForIndividualGrp.getChildAt(0);
        // With no child shown, the offset defaults to 0.
        top = (v == null) ? 0 : (v.getTop() - recyclerViewForIndividualGrp.getPaddingTop());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (index != -1) {
            // The fields are static, so the position also comes back in a newly created fragment.
            mLayoutManager.scrollToPositionWithOffset(index, top);
        }
    }

    /**
     * Sort, filter and select actions show only when the scan found duplicate audios.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.settings_2, menu);
        // Uses the scan's total, not the filtered count, so filtering down to nothing keeps these
        // actions visible.
        boolean found = DuplicateFoundAndSize.getTotalDuplicateAudios() != 0;
        menu.findItem(R.id.action_sort_by).setVisible(found);
        menu.findItem(R.id.action_filter).setVisible(found);
        menu.findItem(R.id.action_selectall).setVisible(found);
        menu.findItem(R.id.action_deselectall).setVisible(found);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        // Home and rescan start the next screen and finish the host activity.
        if (id == R.id.action_home) {
            audiosActivity.startActivity(new Intent(getActivity(), MainActivity.class));
            audiosActivity.finish();
            return true;
        } else if (id == R.id.action_rescan) {
            // A rescan drops the extension filter, so the new results are not narrowed by it.
            GlobalVarsAndFunctions.resetOneTimePopUp();
            filterListAudios.clear();
            audiosActivity.startActivity(new Intent(getActivity(), ScanningActivity.class));
            audiosActivity.finish();
            return true;
        } else if (id == R.id.action_sort_by) {
            // The sort popup gets this fragment and new, unattached instances of the other tabs;
            // those reach the screen through the static view.
            new PopUp(audiosContext, audiosActivity).sortByAudios(audiosContext, audiosActivity, new DuplicateImages(),
                    new DuplicateVideos(), this, new DuplicateDocuments(), new DuplicateOthers(), groupOfDupes, imageLoader, options);
        } else if (id == R.id.action_clear_exception) {
            // Clears the exceptions of all five types, not only audio.
            CommonlyUsed.showToastMsg(audiosContext, clearExceptions(audiosContext)
                    ? "Exceptions are cleared successfully." : "Exceptions are not found.");
        } else if (id == R.id.action_filter) {
            Intent intent = new Intent(audiosContext, FilterActivity.class);
            // The extra tells FilterActivity which type's extensions to list.
            intent.putExtra("fileType", "audio");
            startActivity(intent);
        } else if (id == R.id.action_selectall) {
            selectAllAndDeselectAll(true);
            // Select all and deselect all return true; sort, filter and clear fall through to
            // super.
            return true;
        } else if (id == R.id.action_deselectall) {
            selectAllAndDeselectAll(false);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Empties all five saved exception lists; true when any of them held something.
     */
    static boolean clearExceptions(Context context) {
        // The non-short-circuit | evaluates every getter; since > binds tighter, locked videos
        // alone already make the result true.
        boolean cleared = DuplicateFileRemoverSharedPreferences.getLockedImages(context).size() > 0
                | DuplicateFileRemoverSharedPreferences.getLockedVideos(context).size() > 0
                | DuplicateFileRemoverSharedPreferences.getLockedAudios(context).size() > 0
                | DuplicateFileRemoverSharedPreferences.getLockedDocuments(context).size() > 0
                | DuplicateFileRemoverSharedPreferences.getLockedOthers(context).size() > 0;
        // All five lists are overwritten with empty ones whether or not any held items.
        DuplicateFileRemoverSharedPreferences.setLockedImages(context, new ArrayList<ImageItem>());
        DuplicateFileRemoverSharedPreferences.setLockedVideos(context, new ArrayList<VideoItem>());
        DuplicateFileRemoverSharedPreferences.setLockedAudios(context, new ArrayList<AudioItem>());
        DuplicateFileRemoverSharedPreferences.setLockedDocuments(context, new ArrayList<DocumentItem>());
        DuplicateFileRemoverSharedPreferences.setLockedOthers(context, new ArrayList<OtherItem>());
        return cleared;
    }

    /**
     * Marks or unmarks all groups with a new adapter, which scrolls back to the top.
     */
    private void selectAllAndDeselectAll(boolean value) {
        // A new adapter and layout manager scroll back to the top; mLayoutManager is replaced so
        // onPause reads the one now in use.
        individualAudiosAdapter = new IndividualAudiosAdapter(audiosContext, audiosActivity, this,
                new DuplicateImages(), new DuplicateVideos(), setCheckBox(value), imageLoader, options);
        recyclerViewForIndividualGrp.setLayoutManager(mLayoutManager = new LinearLayoutManager(audiosContext));
        recyclerViewForIndividualGrp.setAdapter(individualAudiosAdapter);
        individualAudiosAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds the marked list: every group gets the given state (null keeps each group's own),
     * and each checked group marks all its audios but the first, which is kept.
     */
    private List<IndividualGroupAudios> setCheckBox(Boolean value) {
        List<IndividualGroupAudios> listOfDupes = new ArrayList<>();
        // The list is cleared and the total zeroed before refilling, so the count and byte total
        // stay in step.
        GlobalVarsAndFunctions.file_to_be_deleted_audios.clear();
        GlobalVarsAndFunctions.size_Of_File_audios = 0;
        if (groupOfDupes != null) {
            for (int i = 0; i < groupOfDupes.size(); i++) {
                IndividualGroupAudios individualGroup = groupOfDupes.get(i);
                // A checked group of three audios marks items 1 and 2 and adds their sizes, while
                // item 0 is kept; an unchecked group leaves all three unmarked.
                boolean checked = value == null ? individualGroup.isCheckBox() : value;
                individualGroup.setCheckBox(checked);
                List<AudioItem> list = new ArrayList<>();
                for (int j = 0; j < individualGroup.getIndividualGrpOfDupes().size(); j++) {
                    AudioItem audioItem = individualGroup.getIndividualGrpOfDupes().get(j);
                    audioItem.setAudioCheckBox(j != 0 && checked);
                    if (j != 0 && checked) {
                        GlobalVarsAndFunctions.file_to_be_deleted_audios.add(audioItem);
                        GlobalVarsAndFunctions.addSizeAudios(audioItem.getSizeOfTheFile());
                    }
                    list.add(audioItem);
                }
                // The group gets back a new list with the same items, now carrying their updated
                // checkbox state.
                individualGroup.setIndividualGrpOfDupes(list);
                listOfDupes.add(individualGroup);
            }
        }
        // Both updates post to the UI thread, so setCheckBox can run inside doInBackground.
        updateMarkedAudios();
        updateAudioPageDetails(null, null, 0, null);
        return listOfDupes;
    }

    /**
     * Shows the marked count and size on the UI thread of the shown tab's view, so an instance
     * that is not attached (the sort dialog hands those to the other tabs' adapters) updates it too.
     */
    @Override
    public void updateMarkedAudios() {
        try {
            ((Activity) view.getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    TextView tvMarked = (TextView) view.findViewById(R.id.marked);
                    tvMarked.setVisibility(View.VISIBLE);
                    // Three marked audios totalling 1536 bytes read "Marked: 3 (1.5 KB)".
                    tvMarked.setText("Marked: " + GlobalVarsAndFunctions.file_to_be_deleted_audios.size() + " ("
                            + GlobalVarsAndFunctions.getStringSizeLengthFile(GlobalVarsAndFunctions.size_Of_File_audios) + ")");
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public void updateDuplicateFoundAudios(final int duplicateFound) {
        try {
            // getActivity is null once the fragment is detached; the resulting exception is caught
            // and nothing is shown.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((TextView) view.findViewById(R.id.dupes_found)).setText(GlobalVarsAndFunctions.DUPLICATE_FOUND + duplicateFound);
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
    public void photosCleanedAudios(final int numberOfPhotosCleaned) {
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Adds the count to the total saved in preferences.
                    int filesCleaned = DuplicateFileRemoverSharedPreferences.getFilesCleaned(getActivity()) + numberOfPhotosCleaned;
                    TextView textView = (TextView) audiosActivity.findViewById(R.id.photos_cleaned);
                    // More than 7 digits sets 20sp and 5 to 7 digits sets 35sp, so 12345 gets
                    // 35sp; 4 digits or fewer keep the current size.
                    if (GlobalVarsAndFunctions.checkNumberOfDigits(filesCleaned) > 7) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                    } else if (GlobalVarsAndFunctions.checkNumberOfDigits(filesCleaned) > 4) {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35);
                    }
                    textView.setText(filesCleaned + "");
                    // The new total is saved after it is shown, so the next call adds onto it.
                    DuplicateFileRemoverSharedPreferences.setFilesCleaned(getActivity(), filesCleaned);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * A null name recounts the duplicates shown: each group's size minus the kept first copy.
     */
    @Override
    public void updateAudioPageDetails(String name, String extension, int position, Object object) {
        // A non-null name does nothing here.
        if (name == null && groupOfDupes != null) {
            int number = 0;
            for (int i = 0; i < groupOfDupes.size(); i++) {
                // Groups of three and two audios count 2 + 1 = 3; the max keeps an empty group at
                // 0.
                number = number + Math.max(groupOfDupes.get(i).getIndividualGrpOfDupes().size() - 1, 0);
            }
            updateDuplicateFoundAudios(number);
        }
    }
}
