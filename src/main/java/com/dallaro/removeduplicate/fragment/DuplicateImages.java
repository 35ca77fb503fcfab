/*
 * Shows groups of duplicate images in a list, lets the user mark copies for deletion or locking,
 * and keeps the page counters in step with those marks. When the view is created, a background
 * task builds `groupOfDupes` in one of two ways. After a scan it sorts the global grouped photo
 * list by the saved sort key. Otherwise it filters the cached sorted list by the chosen
 * extensions. In every group it marks all items except the first by adding them to the global
 * `file_to_be_deleted_images` list and adding their size to `size_Of_File_images`. The delete and
 * lock buttons, the sort, filter and select menu actions, and the `PopUp` dialogs all read and
 * rebuild that shared marked list. Static fields hold the view, the lists, the filter set, the
 * overlays and the scroll position, so other screens can reach them and they outlive one fragment
 * instance.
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
import com.dallaro.removeduplicate.adapters.IndividualPhotosAdapter;
import com.dallaro.removeduplicate.common.CommonlyUsed;
import com.dallaro.removeduplicate.common.DuplicateFileRemoverSharedPreferences;
import com.dallaro.removeduplicate.common.GlobalVarsAndFunctions;
import com.dallaro.removeduplicate.listeners.ImagesMarkedListener;
import com.dallaro.removeduplicate.model.AudioItem;
import com.dallaro.removeduplicate.model.DocumentItem;
import com.dallaro.removeduplicate.model.DuplicateFoundAndSize;
import com.dallaro.removeduplicate.model.ImageItem;
import com.dallaro.removeduplicate.model.IndividualGroupPhotos;
import com.dallaro.removeduplicate.model.OtherItem;
import com.dallaro.removeduplicate.model.VideoItem;
import com.dallaro.removeduplicate.utility.PopUp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DuplicateImages extends Fragment implements ImagesMarkedListener {
    /**
     * Layout manager for the group list; `onPause` reads the scroll position from it, and
     * `selectAllAndDeselectAll` replaces it.
     */
    LinearLayoutManager mLayoutManager;
    /**
     * Adapter position of the first visible group, saved in `onPause` and restored in `onResume`;
     * -1 means nothing has been saved yet, so no scroll is restored.
     */
    public static int index = -1;
    /**
     * Pixel offset of that first visible row from the list's top padding, used together with
     * `index` when scrolling back.
     */
    public static int top = -1;
    private ImageLoader imageLoader = GlobalVarsAndFunctions.getImageLoadingInstance();
    private DisplayImageOptions options = GlobalVarsAndFunctions.getOptions();
    Context imagesContext;
    Activity imagesActivity;
    IndividualPhotosAdapter individualMediaAdapter;
    List<IndividualGroupPhotos> adapterList;
    /**
     * Groups currently shown after the extension filter; the counters, sorting and the check-box
     * builders all read this list.
     */
    public static List<IndividualGroupPhotos> groupOfDupes;
    public static LinearLayout llOverlayLayout;
    public static LinearLayout llImageOverlayLayout;
    /**
     * Sorted but unfiltered groups, the source that `applyFilterIntDuplicatesUsingTempData`
     * filters from on later entries.
     */
    static public List<IndividualGroupPhotos> tempGroupOfDupesAfter;
    private LinearLayout llNoDuplicateFoundLayout;
    private TextView tvNoDuplicateMessage;
    private FrameLayout deleteExceptionFrameLayout;
    private ImageView deleteDuplicate;
    private ImageView lockSelected;
    /**
     * Root view of the fragment, set in `onCreateView`; the counter updaters look their labels up
     * in it from posted runnables.
     */
    public static View view;
    public static RecyclerView recyclerViewForIndividualGrp;

    /**
     * Image extensions chosen on the filter screen; only the key set matters here, it is cleared
     * on rescan, and when empty no filtering is applied.
     */
    public static HashMap<String, Boolean> filterListPhotos = new HashMap<String, Boolean>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState)
    {

        // The order below matters: `initUI` needs `view` and `imagesActivity`,
        // `initializeProperties` needs the recycler view found by `initUI`, and the data task's
        // result step uses all of these views.
        view = inflater.inflate(R.layout.fragment_images, container , false);
        imagesActivity = getActivity();
        imagesContext = imagesActivity.getApplicationContext();
        // The shared image loader is configured before any adapter is built with it in
        // `initiateDataInPage`.
        GlobalVarsAndFunctions.configureImageLoader(imageLoader, getActivity());

        initUI();
        initializeProperties();

        initiateDataInPage();
        return  view;
    }

 public void initUI()
 {
     // Each view below is looked up once, and the fragment keeps the reference for later show/hide
     // calls.
     recyclerViewForIndividualGrp = (RecyclerView)view.findViewById(R.id.recycler_view_images);
     llNoDuplicateFoundLayout = (LinearLayout)view.findViewById(R.id.ll_no_duplicate);
     tvNoDuplicateMessage = (TextView)view.findViewById(R.id.tv_empty_message);
     deleteExceptionFrameLayout = (FrameLayout) view.findViewById(R.id.delete_exception_frame_layout);
     deleteDuplicate = (ImageView) view.findViewById(R.id.delete);
     lockSelected = (ImageView) view.findViewById(R.id.lock);

     deleteDuplicate.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
             deleteDuplicate();
         }
     });

     lockSelected.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
             lockSelected();
         }
     });

     llImageOverlayLayout = (LinearLayout) view.findViewById(R.id.ll_image_overlay_screen);
     // This overlay is found in the host activity, not in the fragment view, so it is shared with
     // the other file-type pages.
     llOverlayLayout = (LinearLayout) imagesActivity.findViewById(R.id.ll_overlay_screen);

     llOverlayLayout.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {

             // Dismissing the overlay records that it was shown and bumps the shown count, then
             // hides this page's and the activity's overlays, plus the document and other overlays
             // when those fragments have set their static fields.
             DuplicateFileRemoverSharedPreferences.getDuplicateFileRemoverPref(imagesContext).edit().putBoolean("is_overlay_screen_shown",true).commit();
             DuplicateFileRemoverSharedPreferences.setOverlayScreenCount(imagesContext, DuplicateFileRemoverSharedPreferences.getOverlayScreenCount(imagesContext)+1);
             llImageOverlayLayout.setVisibility(View.GONE);
             llOverlayLayout.setVisibility(View.GONE);

             if(DuplicateDocuments.llDocumentOverlayLayout!=null)
             {
                 DuplicateDocuments.llDocumentOverlayLayout.setVisibility(View.GONE);
             }
             if(DuplicateOthers.llOtherOverlayLayout!=null)
             {
                 DuplicateOthers.llOtherOverlayLayout.setVisibility(View.GONE);
             }
         }
     });
 }

 private void initializeProperties()
 {
     // Without this call `onCreateOptionsMenu` and `onOptionsItemSelected` are not invoked for
     // this fragment.
     setHasOptionsMenu(true);


     mLayoutManager = new LinearLayoutManager(imagesContext);
     recyclerViewForIndividualGrp.setLayoutManager(mLayoutManager);

 }

    private void initiateDataInPage()
    {
        try
        {
            // The group list is built in `doInBackground`, off the main thread, and views are
            // touched only in `onPostExecute`; the counter methods called from the background post
            // their own work to the UI thread.
            new AsyncTask<String, String, String>() {

                @Override
                protected String doInBackground(String... strings)
                {
                    // This branch runs on the first entry after a scan or rescan; clearing the
                    // flag at once makes it run only that one time.
                    if (DuplicateFileRemoverSharedPreferences.isInitiateRescanAndEnterImagePageFirstTimeAfterScan(imagesContext))
                    {
                        DuplicateFileRemoverSharedPreferences.setInitiateRescanAndEnterImagePageFirstTimeAfterScan(imagesContext, false);

                        // Every branch sorts the same global grouped list into both `groupOfDupes`
                        // and `tempGroupOfDupesAfter`; if the saved key matches none of the four,
                        // both keep their earlier values.
                        if(DuplicateFileRemoverSharedPreferences.getSortBy(imagesContext).equalsIgnoreCase(GlobalVarsAndFunctions.DATE_UP))
                        {
                            // `DATE_UP` maps to the descending-date sort, and `DATE_DOWN` maps to
                            // the ascending one.
                            groupOfDupes = PopUp.sortByPhotosDateDescending(GlobalVarsAndFunctions.listOfGroupedDuplicatesPhotos);
                            tempGroupOfDupesAfter = PopUp.sortByPhotosDateDescending(GlobalVarsAndFunctions.listOfGroupedDuplicatesPhotos);
                        }
                        else if(DuplicateFileRemoverSharedPreferences.getSortBy(imagesContext).equalsIgnoreCase(GlobalVarsAndFunctions.DATE_DOWN))
                        {
                            groupOfDupes = PopUp.sortByPhotosDateAscending(GlobalVarsAndFunctions.listOfGroupedDuplicatesPhotos);
                            tempGroupOfDupesAfter = PopUp.sortByPhotosDateAscending(GlobalVarsAndFunctions.listOfGroupedDuplicatesPhotos);
                        }
                        else if(DuplicateFileRemoverSharedPreferences.getSortBy(imagesContext).equalsIgnoreCase(GlobalVarsAndFunctions.NAME_UP))
                        {
                            // `NAME_UP` likewise maps to the descending-name sort.
                            groupOfDupes = PopUp.sortByPhotosNameDescending(GlobalVarsAndFunctions.listOfGroupedDuplicatesPhotos);
                            tempGroupOfDupesAfter = PopUp.sortByPhotosNameDescending(GlobalVarsAndFunctions.listOfGroupedDuplicatesPhotos);
                        }
                        else if(DuplicateFileRemoverSharedPreferences.getSortBy(imagesContext).equalsIgnoreCase(GlobalVarsAndFunctions.NAME_DOWN))
                        {
                            groupOfDupes = PopUp.sortByPhotosNameAscending(GlobalVarsAndFunctions.listOfGroupedDuplicatesPhotos);
                            tempGroupOfDupesAfter = PopUp.sortByPhotosNameAscending(GlobalVarsAndFunctions.listOfGroupedDuplicatesPhotos);
                        }
                        // A fresh scan starts with every group fully marked, and the extension
                        // filter is not applied on this path.
                        adapterList  = setCheckBox(true);
                    }
                    else
                    {
                        // On later entries the shown list is rebuilt from the cached sorted list
                        // through the current extension filter before any marks are set.
                        applyFilterIntDuplicatesUsingTempData();
                        if (DuplicateFileRemoverSharedPreferences.isInitiateImagePageAfterApplyFilter(imagesContext))
                        {
                            // Coming back from the filter screen clears the flag and marks every
                            // group again, because the set of shown groups may have changed.
                            DuplicateFileRemoverSharedPreferences.setInitiateImagePageAfterApplyFilter(imagesContext, false);

                            adapterList  = setCheckBox(true);
                        }
                        else
                        {
                            // Otherwise each group keeps its own check-box state, and the marked
                            // list is rebuilt from those states.
                            adapterList = reassignWithDefaultSelection();
                            updateMarkedImages();
                        }
                    }

                    return null;
                }

                @Override
                protected void onPostExecute(String response)
                {
                    super.onPostExecute(response);
                    // Recomputes the duplicate counter as the number of extra copies, replacing
                    // the group count shown by the check-box builders.
                    updatePhotoPageDetails(null,null,0,null);
                    // With no groups, the overlays, the list and the delete/lock bar are hidden,
                    // and the empty message is shown instead.
                    if(adapterList.size()!=0)
                    {
                        recyclerViewForIndividualGrp.setVisibility(View.VISIBLE);
                        llNoDuplicateFoundLayout.setVisibility(View.GONE);
                        deleteExceptionFrameLayout.setVisibility(View.VISIBLE);
                        // A new adapter is built on each load; it gets this fragment as its
                        // marking listener, and new video and audio fragment instances are passed
                        // in as extra arguments.
                        individualMediaAdapter = new IndividualPhotosAdapter(imagesContext,imagesActivity,DuplicateImages.this,new DuplicateVideos(),new DuplicateAudios(),adapterList,imageLoader, options);
                        recyclerViewForIndividualGrp.setAdapter(individualMediaAdapter);
                        individualMediaAdapter.notifyDataSetChanged();
                    }
                    else
                    {
                        llOverlayLayout.setVisibility(View.GONE);

                        if(DuplicateDocuments.llDocumentOverlayLayout!=null)
                        {
                            DuplicateDocuments.llDocumentOverlayLayout.setVisibility(View.GONE);
                        }

                        if( DuplicateOthers.llOtherOverlayLayout!=null)
                        {
                            DuplicateOthers.llOtherOverlayLayout.setVisibility(View.GONE);
                        }
                        recyclerViewForIndividualGrp.setVisibility(View.GONE);
                        llNoDuplicateFoundLayout.setVisibility(View.VISIBLE);
                        deleteExceptionFrameLayout.setVisibility(View.GONE);

                        tvNoDuplicateMessage.setText("No image duplicates found");
                    }
                }
            }.execute("");
        }
        catch (Exception e)
        {
        }
    }

    private void applyFilterIntDuplicatesUsingTempData()
    {
        // There are three cases. If the filter has as many entries as there are known photo
        // extensions, it counts as "all", and the cached list is used as is. If it has some
        // entries, the groups are filtered. If it is empty, the full list is shown. Example: with
        // known extensions jpg, png and gif and a filter of {jpg}, only groups whose extension is
        // jpg are kept.
        if (filterListPhotos.size() == GlobalVarsAndFunctions.uniquePhotosExtension.size())
        {
            groupOfDupes = tempGroupOfDupesAfter;
        }
        else if (filterListPhotos.size()> 0)
        {
            List<IndividualGroupPhotos> newIndividualGroupPhotos = new ArrayList<>();
            // Only the keys are read; the Boolean values are ignored, so an extension counts as
            // selected just by being present. Results keep the sorted order.
            for (int j = 0; j < tempGroupOfDupesAfter.size(); j++)
            {
                IndividualGroupPhotos individualGroupPhotos = tempGroupOfDupesAfter.get(j);

                if (GlobalVarsAndFunctions.containsExtension(filterListPhotos.keySet(), individualGroupPhotos.getGroupExtension()))
                    newIndividualGroupPhotos.add(individualGroupPhotos);
            }

            groupOfDupes = newIndividualGroupPhotos;
        }
        else
        {
            groupOfDupes = tempGroupOfDupesAfter;
        }

    }
    /**
     * Extends the stored locked-image list: it loads the saved list, appends each currently marked
     * image, and writes the whole list back.
     */
    private  void setLockPhotos(){
        ArrayList<ImageItem> tempArrayList =	DuplicateFileRemoverSharedPreferences.getLockedImages(getActivity());
        for (int i = 0; i < GlobalVarsAndFunctions.file_to_be_deleted_images.size(); i++) {
            tempArrayList.add(GlobalVarsAndFunctions.file_to_be_deleted_images.get(i));
        }
        DuplicateFileRemoverSharedPreferences.setLockedImages(getActivity(), tempArrayList);
    }

    private void lockSelected() {

        // With nothing marked, the user only sees a toast, and nothing is stored.
        if (GlobalVarsAndFunctions.file_to_be_deleted_images.size() <= 0) {
            CommonlyUsed.showToastMsg(getActivity(), "Please select at least one photo.");
        } else {

            // The first lock replaces the stored list with just the marked images; later locks add
            // to it through `setLockPhotos`.
            if (DuplicateFileRemoverSharedPreferences.getFirstTimeLockPhotos(getActivity())==true) {
                ArrayList<ImageItem> tempArrayList = new ArrayList<ImageItem>();
                for (int i = 0; i < GlobalVarsAndFunctions.file_to_be_deleted_images.size(); i++)
                {
                    tempArrayList.add(GlobalVarsAndFunctions.file_to_be_deleted_images.get(i));
                }

                DuplicateFileRemoverSharedPreferences.setLockedImages(getActivity(), tempArrayList);
            } else
                {
                setLockPhotos();
                }

            // The exception popup gets the marked list, the global grouped list and this fragment
            // as listener, and its text is built from the number of marked images.
            new PopUp(getActivity(), imagesActivity).showExceptionPopUp(GlobalVarsAndFunctions.getExceptionsText(GlobalVarsAndFunctions.file_to_be_deleted_images.size() , 0), GlobalVarsAndFunctions.LOCK_DIALOG_MESSAGE_EXCEPTIONS, GlobalVarsAndFunctions.file_to_be_deleted_images, null, null, GlobalVarsAndFunctions.listOfGroupedDuplicatesPhotos, null,null,0,this,null,null);
        }

    }
    private void deleteDuplicate()
    {
        // The checks run in order. An empty selection shows a toast. Before Lollipop, with no SD
        // card path, or with a stored storage-access URI, the confirm dialog opens directly.
        // Otherwise the user is first asked to grant access to a folder. Example: a
        // Lollipop-or-later device with an SD card and no saved URI reaches the permission dialog.
        if (GlobalVarsAndFunctions.file_to_be_deleted_images.size() <= 0)
        {
            CommonlyUsed.showToastMsg(getActivity(),"Please select at least one photo.");
        }
        else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
        {
            showDeleteDialog();
        }
        else if(CommonlyUsed.getSDCardPath(imagesContext) == null)
        {
            showDeleteDialog();
        }
        else if(DuplicateFileRemoverSharedPreferences.getStorageAccessFrameWorkURIPermission(imagesContext) != null)
        {
            showDeleteDialog();
        }
        else
        {
            grantPermissionWithAlertDialog();
        }

    }

    private void grantPermissionWithAlertDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(imagesActivity);
        // The dialog body comes from a layout, and the dialog cannot be cancelled by tapping
        // outside it, so the user must press one of the two buttons.
        builder.setView(imagesActivity.getLayoutInflater().inflate(R.layout.dialog_saf_permission, null));
        builder.setCancelable(false);
        builder.setPositiveButton("Grand Permission", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The folder picker is started from the fragment, so its result comes back to this
                // fragment's `onActivityResult` with the same request code.
                startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE),  GlobalVarsAndFunctions.REQUEST_CODE_OPEN_DOCUMENT_TREE);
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
        // `getButton` is called only after `show()`, because the dialog's buttons exist only once
        // it has been shown.
        Button pbutton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        pbutton.setTextColor(ContextCompat.getColor(imagesActivity.getBaseContext(),R.color.colorPrimaryDark));
        pbutton.setAllCaps(false);

        Button nbutton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        nbutton.setAllCaps(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData)
    {
        super.onActivityResult(requestCode,resultCode,resultData);

        // Only folder-picker results are handled here; a cancelled pick does nothing.
        if(requestCode ==  GlobalVarsAndFunctions.REQUEST_CODE_OPEN_DOCUMENT_TREE)
        {
            if(resultCode == Activity.RESULT_OK)
            {
                Uri uri = resultData.getData();
                DocumentFile documentFile = DocumentFile.fromTreeUri(imagesActivity,uri);
                // The picked tree's display name is checked to confirm the user chose the expected
                // storage root and not a subfolder.
                String filename = documentFile.getName();

                if(CommonlyUsed.isSelectedStorageAccessFrameWorkPathIsProper(imagesContext,  filename) == true)
                {
                    // The tree URI is saved with its persisted grant, so later deletions skip the
                    // permission dialog.
                    DuplicateFileRemoverSharedPreferences.setStorageAccessFrameWorkURIPermission(imagesContext, String.valueOf(resultData.getData()));
                    // Once access is stored, the flow continues straight to the delete
                    // confirmation.
                    showDeleteDialog();
                }
                else
                {
                    Toast.makeText(imagesContext,"Please select parent external storage dir", Toast.LENGTH_SHORT).show();
                    // A wrong folder shows a hint and reopens the picker; this repeats until a
                    // proper root is chosen or the picker is cancelled.
                    startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), GlobalVarsAndFunctions.REQUEST_CODE_OPEN_DOCUMENT_TREE);
                }
            }
        }
    }

    private void showDeleteDialog()
    {
        // Exactly one marked image selects the singular wording; any other count uses the plural.
        // The running size total is passed along for the dialog.
        if (GlobalVarsAndFunctions.file_to_be_deleted_images.size()==1)
        {
            new PopUp(getActivity(), imagesActivity).deleteAlertPopUp(GlobalVarsAndFunctions.DELETE_ALERT_MESSAGE_PHOTO_SINGLE, GlobalVarsAndFunctions.DELETE_DIALOG_MESSAGE_PHOTO_SINGLE, GlobalVarsAndFunctions.file_to_be_deleted_images, null, null, null, null, GlobalVarsAndFunctions.size_Of_File_images, GlobalVarsAndFunctions.listOfGroupedDuplicatesPhotos,null,null,null,null,this,null,null,null,null);
        }
        else
        {
            new PopUp(getActivity(), imagesActivity).deleteAlertPopUp(GlobalVarsAndFunctions.DELETE_ALERT_MESSAGE_PHOTOS, GlobalVarsAndFunctions.DELETE_DIALOG_MESSAGE_PHOTOS, GlobalVarsAndFunctions.file_to_be_deleted_images, null, null, null, null, GlobalVarsAndFunctions.size_Of_File_images, GlobalVarsAndFunctions.listOfGroupedDuplicatesPhotos,null,null,null,null,this,null,null,null,null);
        }
    }
    @Override
    public void onPause()
    {
        super.onPause();
        // Saves the first visible position and its top edge relative to the list's padding. With
        // no child rows the offset is 0. Example: position 4 with its top at -30 and padding 0
        // saves index 4 and top -30.
        index = mLayoutManager.findFirstVisibleItemPosition();
        View v = recyclerViewForIndividualGrp.getChildAt(0);
        top = (v == null) ? 0 : (v.getTop() - recyclerViewForIndividualGrp.getPaddingTop());
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if(index !=-1)
        {
            // Scrolls so the saved row sits at the saved offset again, for example row 4 with its
            // top 30 pixels above the list.
            mLayoutManager.scrollToPositionWithOffset(index, top);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.settings_1, menu);

        // With zero duplicate photos in total, the sort, filter, select-all and deselect-all items
        // are hidden; otherwise they are shown.
        if (DuplicateFoundAndSize.getTotalDuplicatePhotos() == 0)
        {
            menu.findItem(R.id.action_sort_by).setVisible(false);
            menu.findItem(R.id.action_filter).setVisible(false);
            menu.findItem(R.id.action_selectall).setVisible(false);
            menu.findItem(R.id.action_deselectall).setVisible(false);
        }

        else
        {
            menu.findItem(R.id.action_sort_by).setVisible(true);
            menu.findItem(R.id.action_filter).setVisible(true);
            menu.findItem(R.id.action_selectall).setVisible(true);
            menu.findItem(R.id.action_deselectall).setVisible(true);
        }

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Home, rescan, select-all and deselect-all count as handled here; the other branches
        // return what the superclass returns.
        boolean handled = true;
        int id = item.getItemId();
        if (id == R.id.action_home)
        {
            Intent intent = new Intent(getActivity(), MainActivity.class);
            // The activity starts a new main screen and finishes itself, so this page is not kept
            // on the back stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            imagesActivity.startActivity(intent);
            imagesActivity.finish();
        }
        else if (id == R.id.action_rescan)
        {
            // Before a rescan, one-time popups are reset and the extension filter is emptied, so
            // the new results show every extension.
            GlobalVarsAndFunctions.resetOneTimePopUp();
            filterListPhotos.clear();
            Intent intent = new Intent(getActivity(), ScanningActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            imagesActivity.startActivity(intent);
            imagesActivity.finish();
        }
        else if (id == R.id.action_sort_by)
        {
            sortBy();
            handled = super.onOptionsItemSelected(item);
        }
        else if (id == R.id.action_clear_exception)
        {
           // Each clear runs as its own statement, so all five kinds are cleared even when an
           // earlier one found entries; the toast reports "not found" only if none had any.
           boolean exceptionImage =  clearException();
           boolean exceptionVideo =  clearVideoExceptions();
           boolean exceptionAudio =  clearAudioException();
           boolean exceptionDocument =  clearDocumentException();
           boolean exceptionOther =  clearOtherException();

           if(!exceptionImage && !exceptionVideo && !exceptionAudio && !exceptionDocument && !exceptionOther)
           {
               CommonlyUsed.showToastMsg(imagesContext, "Exceptions are not found.");
           }
           else
           {
               CommonlyUsed.showToastMsg(imagesContext, "Exceptions are cleared successfully.");
           }
           handled = super.onOptionsItemSelected(item);
        }
        else if (id == R.id.action_filter)
        {
             showFilters();
             handled = super.onOptionsItemSelected(item);
        }
        else if (id == R.id.action_selectall)
        {
            selectAllAndDeselectAll(true);
        }
        else if (id == R.id.action_deselectall)
        {
            selectAllAndDeselectAll(false);
        }
        else
        {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    private void showFilters()
    {
        Intent intent = new Intent(imagesActivity, FilterActivity.class);
        // The filter screen is told which file type's extensions to offer.
        intent.putExtra("fileType","image");
        startActivity(intent);
    }

    private boolean clearException()
    {
        boolean isClearException = false;
        // Clears locked images only when a stored list exists and has entries; an emptied list is
        // written back, and the result reports whether anything was cleared.
        if(DuplicateFileRemoverSharedPreferences.getLockedImages(imagesContext)!=null && DuplicateFileRemoverSharedPreferences.getLockedImages(imagesContext).size() > 0 )
        {
            ArrayList<ImageItem> tempArrayList = DuplicateFileRemoverSharedPreferences.getLockedImages(imagesContext);
            tempArrayList.clear();
            DuplicateFileRemoverSharedPreferences.setLockedImages(imagesContext, tempArrayList);
            isClearException = true;
        }
        else
        {
            isClearException = false;
        }

        return isClearException;
    }

    private boolean clearAudioException()
    {
        boolean isClearException = false;
        // Same rule for locked audio files: clear and save only a non-empty stored list.
        if(DuplicateFileRemoverSharedPreferences.getLockedAudios(imagesContext)!=null && DuplicateFileRemoverSharedPreferences.getLockedAudios(imagesContext).size() > 0 )
        {
            ArrayList<AudioItem> tempArrayList = DuplicateFileRemoverSharedPreferences.getLockedAudios(imagesContext);
            tempArrayList.clear();
            DuplicateFileRemoverSharedPreferences.setLockedAudios(imagesContext, tempArrayList);
            isClearException = true;
        }
        else
        {
            isClearException = false;
        }

        return isClearException;
    }

    private boolean clearVideoExceptions()
    {
        boolean isClearException = false;
        // Same rule for locked videos.
        if(DuplicateFileRemoverSharedPreferences.getLockedVideos(imagesContext)!=null && DuplicateFileRemoverSharedPreferences.getLockedVideos(imagesContext).size() > 0 )
        {
            ArrayList<VideoItem> tempArrayList = DuplicateFileRemoverSharedPreferences.getLockedVideos(imagesContext);
            tempArrayList.clear();
            DuplicateFileRemoverSharedPreferences.setLockedVideos(imagesContext, tempArrayList);
            isClearException = true;
        }
        else
        {
            isClearException = false;
        }

        return isClearException;
    }

    private boolean clearDocumentException()
    {
        boolean isClearException = false;
        // Same rule for locked documents.
        if(DuplicateFileRemoverSharedPreferences.getLockedDocuments(imagesContext)!=null && DuplicateFileRemoverSharedPreferences.getLockedDocuments(imagesContext).size() > 0 )
        {
            ArrayList<DocumentItem> tempArrayList = DuplicateFileRemoverSharedPreferences.getLockedDocuments(imagesContext);
            tempArrayList.clear();
            DuplicateFileRemoverSharedPreferences.setLockedDocuments(imagesContext, tempArrayList);
            isClearException = true;
        }
        else
        {
            isClearException = false;
        }

        return isClearException;
    }

    public boolean clearOtherException()
    {
        boolean isClearException = false;
        // Same rule for locked other files.
        if(DuplicateFileRemoverSharedPreferences.getLockedOthers(imagesContext)!=null && DuplicateFileRemoverSharedPreferences.getLockedOthers(imagesContext).size() > 0 )
        {
            ArrayList<OtherItem> tempArrayList = DuplicateFileRemoverSharedPreferences.getLockedOthers(imagesContext);
            tempArrayList.clear();
            DuplicateFileRemoverSharedPreferences.setLockedOthers(imagesContext, tempArrayList);
            isClearException = true;
        }
        else
        {
            isClearException = false;
        }

        return isClearException;
    }
    private void sortBy()
    {
        // The sort popup receives this fragment, new instances of the other fragments, and the
        // currently shown groups, and works on those.
        new PopUp(imagesContext, imagesActivity).sortByPhotos(imagesContext, imagesActivity, this, new DuplicateVideos(),new DuplicateAudios(), new DuplicateDocuments(), new DuplicateOthers(), groupOfDupes,imageLoader, options);
    }

    private void selectAllAndDeselectAll(boolean isSelectedOrDeSelected)
    {
        // Rebuilds every mark with one value, then replaces both the adapter and the layout
        // manager, so the list returns to its first row.
        individualMediaAdapter = new IndividualPhotosAdapter(imagesContext,imagesActivity,this,new DuplicateVideos(),new DuplicateAudios(), setCheckBox(isSelectedOrDeSelected),imageLoader, options);
        recyclerViewForIndividualGrp = (RecyclerView) view.findViewById(R.id.recycler_view_images);
        recyclerViewForIndividualGrp.setLayoutManager(mLayoutManager = new LinearLayoutManager(imagesContext));
        recyclerViewForIndividualGrp.setAdapter(individualMediaAdapter);
        individualMediaAdapter.notifyDataSetChanged();

        updatePhotoPageDetails(null,null,0,null);

    }

    private List<IndividualGroupPhotos> reassignWithDefaultSelection()
    {

        // Clears the global marked list and size total first, so both are rebuilt from scratch and
        // never count an image twice.
        List<IndividualGroupPhotos> listOfDupes = new ArrayList<IndividualGroupPhotos>();

        GlobalVarsAndFunctions.file_to_be_deleted_images.clear();
        GlobalVarsAndFunctions.size_Of_File_images = 0;

        if( groupOfDupes!=null)
        {
            for (int i = 0; i < groupOfDupes.size(); i++)
            {
                IndividualGroupPhotos individualGroup = groupOfDupes.get(i);
                individualGroup.setCheckBox(individualGroup.isCheckBox());
                List<ImageItem> list = new ArrayList<ImageItem>();
                for (int j = 0; j < individualGroup.getIndividualGrpOfDupes().size(); j++)
                {
                    ImageItem imageItem = individualGroup.getIndividualGrpOfDupes().get(j);
                    // The first item of each group is always left unmarked as the copy to keep.
                    if (j == 0)
                    {
                        imageItem.setImageCheckBox(false);
                        list.add(imageItem);
                    }
                    else
                    {
                        // Later items are marked, and their sizes added, only when the group's
                        // check box is set. Example: a checked group of three 2 MB images marks
                        // items two and three and adds 4 MB.
                        if (individualGroup.isCheckBox() == true )
                        {
                            GlobalVarsAndFunctions.file_to_be_deleted_images.add(imageItem);
                            GlobalVarsAndFunctions.addSizeImages( imageItem.getSizeOfTheFile());
                            updateMarkedImages();
                        }
                        else
                        {
                            updateMarkedImages();
                        }
                        imageItem.setImageCheckBox(individualGroup.isCheckBox());
                        list.add(imageItem);
                    }
                }
                individualGroup.setIndividualGrpOfDupes(list);
                listOfDupes.add(individualGroup);

            }
        }
        // Shows the number of groups; `updatePhotoPageDetails` later replaces it with the number
        // of extra copies.
        updateDuplicateFoundImages(listOfDupes.size());
        updateMarkedImages();
        return  listOfDupes;
    }

    private List<IndividualGroupPhotos> setCheckBox(boolean value)
    {

        // Works like `reassignWithDefaultSelection`, except every group's check box is forced to
        // `value` first.
        List<IndividualGroupPhotos> listOfDupes = new ArrayList<IndividualGroupPhotos>();

        GlobalVarsAndFunctions.file_to_be_deleted_images.clear();
        GlobalVarsAndFunctions.size_Of_File_images = 0;

        if( groupOfDupes!=null)
        {
            for (int i = 0; i < groupOfDupes.size(); i++)
            {
                IndividualGroupPhotos individualGroup = groupOfDupes.get(i);
                individualGroup.setCheckBox(value);
                List<ImageItem> list = new ArrayList<ImageItem>();
                for (int j = 0; j < individualGroup.getIndividualGrpOfDupes().size(); j++)
                {
                    ImageItem imageItem = individualGroup.getIndividualGrpOfDupes().get(j);
                    if (j == 0)
                    {
                        imageItem.setImageCheckBox(false);
                        list.add(imageItem);
                    }
                    else
                    {
                        // With `value` true, all non-first items are marked and sized; with false,
                        // the marked list stays empty and the total stays 0.
                        if (value == true)
                        {
                            GlobalVarsAndFunctions.file_to_be_deleted_images.add(imageItem);
                            GlobalVarsAndFunctions.addSizeImages( imageItem.getSizeOfTheFile());
                            updateMarkedImages();
                        }
                        else
                        {
                            updateMarkedImages();
                        }
                        imageItem.setImageCheckBox(value);
                        list.add(imageItem);
                    }
                }
                individualGroup.setIndividualGrpOfDupes(list);
                listOfDupes.add(individualGroup);

            }
        }
        updateDuplicateFoundImages(listOfDupes.size());
        updateMarkedImages();
        return  listOfDupes;
    }
    @Override
    public void updateMarkedImages()
    {
       // Can be called from the background task, so the label update is posted to the UI thread of
       // the activity that owns `view`.
       try
       {
           ((Activity) view.getContext()).runOnUiThread(new Runnable() {
               @Override
               public void run()
               {
                   TextView tvMarked=(TextView)view.findViewById(R.id.marked);
                   tvMarked.setVisibility(View.VISIBLE);
                   // The label reads "Marked: " followed by the count and the formatted total
                   // size, for example "Marked: 2 (4 MB)" when two 2 MB images are marked.
                   tvMarked.setText("Marked: "  + GlobalVarsAndFunctions.file_to_be_deleted_images.size() + " (" + GlobalVarsAndFunctions.getStringSizeLengthFile(GlobalVarsAndFunctions.size_Of_File_images) +")");

               }
           });
       }
       catch (Exception e)
       {
       }


    }

    @Override
    public void updateDuplicateFoundImages(int duplicateFound)
    {

        try
        {
            // Posts the "duplicates found" label update to the UI thread, using the count passed
            // in.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run()
                {
                    ((TextView)view.findViewById(R.id.dupes_found)).setText (GlobalVarsAndFunctions.DUPLICATE_FOUND + duplicateFound);
                }
            });
        }
        catch (Exception e)
        {
        }

    }

    @Override
    public void photosCleanedImages(int numberOfPhotosCleaned)
    {
        try
        {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run()
                {
                    // Adds the newly cleaned photos to the stored running total and shows the
                    // result in the activity's counter.
                    int filesCleaned = DuplicateFileRemoverSharedPreferences.getFilesCleaned(getActivity()) + numberOfPhotosCleaned;
                    CommonlyUsed.logError("Number of digits in Photo cleaned: "+GlobalVarsAndFunctions.checkNumberOfDigits(filesCleaned));
                    TextView textView = (TextView) imagesActivity.findViewById(R.id.photos_cleaned);

                    // Eight or more digits switch the counter to 20sp; five to seven, for example
                    // 12345, to 35sp.
                    if(GlobalVarsAndFunctions.checkNumberOfDigits(filesCleaned) > 7)
                    {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0F);
                    }
                    else if(GlobalVarsAndFunctions.checkNumberOfDigits(filesCleaned) > 4)
                    {
                        // Totals of four digits or fewer leave the text size unchanged.
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35.0F);
                    }

                    textView.setText(filesCleaned + "");
                    // The new total is saved after it is shown, so the next clean adds to it.
                    DuplicateFileRemoverSharedPreferences.setFilesCleaned(getActivity(), filesCleaned);
                }
            });
        }
        catch (Exception e)
        {
        }

    }

    @Override
    public void updatePhotoPageDetails(String type,String searchText,int count,Object extra)
    {
        // Only a null `type` recomputes the counter. Each group with more than one item adds its
        // size minus one. Example: groups of 3, 2 and 1 items give 2 + 1 + 0 = 3.
        if(type == null)
        {
            int duplicateCount = 0;
            if(groupOfDupes!=null)
            {
                for (int i = 0; i < groupOfDupes.size(); i++)
                {
                    IndividualGroupPhotos individualGroup = groupOfDupes.get(i);
                    if(individualGroup.getIndividualGrpOfDupes().size() > 1)
                    {
                        duplicateCount = (duplicateCount + individualGroup.getIndividualGrpOfDupes().size()) - 1 ;
                    }
                }
                updateDuplicateFoundImages(duplicateCount);
            }
        }
    }
}
