/*
 * Shows a checklist of file extensions for one category of duplicates (images, videos, audios,
 * documents or others) and lets the user choose which extensions the duplicate list keeps. The
 * header and the rows come from the "fileType" intent extra, but every edit, bulk action and apply
 * step is routed by GlobalVarsAndFunctions.getTabSelected() (0 to 4), so the two must name the
 * same category. Checkbox changes arrive through the getExtension callbacks and land in a
 * temporary per-category map held in GlobalVarsAndFunctions. Apply copies only the true entries of
 * that map into the fragment's static applied filter and reopens DisplayDuplicateMediaActivity,
 * while Back resets the temporary map from the applied filter. After each change,
 * checkSelectAndClearAll decides which of Select All and Clear All is enabled.
 */
package com.dallaro.removeduplicate.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dallaro.removeduplicate.Ads.AdIntegration;
import com.dallaro.removeduplicate.R;
import com.dallaro.removeduplicate.adapters.FilterAdapter;
import com.dallaro.removeduplicate.common.DuplicateFileRemoverSharedPreferences;
import com.dallaro.removeduplicate.common.GlobalVarsAndFunctions;
import com.dallaro.removeduplicate.fragment.DuplicateAudios;
import com.dallaro.removeduplicate.fragment.DuplicateDocuments;
import com.dallaro.removeduplicate.fragment.DuplicateImages;
import com.dallaro.removeduplicate.fragment.DuplicateOthers;
import com.dallaro.removeduplicate.fragment.DuplicateVideos;
import com.dallaro.removeduplicate.listeners.AudiosMarkedListener;
import com.dallaro.removeduplicate.listeners.DocumentsMarkedListener;
import com.dallaro.removeduplicate.listeners.FilterListener;
import com.dallaro.removeduplicate.listeners.ImagesMarkedListener;
import com.dallaro.removeduplicate.listeners.OtherMarkedListener;
import com.dallaro.removeduplicate.listeners.VideosMarkedListener;
import com.dallaro.removeduplicate.model.Extension;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Of the many listener methods implemented here, only the getExtension callbacks change state; the
 * duplicate-found, marked, cleaned and page-detail callbacks have empty bodies.
 */
public class FilterActivity extends AdIntegration implements AudiosMarkedListener, DocumentsMarkedListener, FilterListener,
        ImagesMarkedListener, OtherMarkedListener, VideosMarkedListener {
    Context filterActivityContext;
    RecyclerView recyclerView;
    TextView textView;
    Button btnApply;
    Button btnClearAll;
    Button btnSelectAll;
    Button btnBack;
    FilterAdapter filterAdapter;
    /**
     * One row per extension of the chosen category, shown by the adapter. Select All and Clear All
     * rewrite the checkbox flags here so the rows stay in step with the temporary map.
     */
    List<Extension> extensionList = new ArrayList<>();
    RecyclerView.LayoutManager layoutManager;
    /**
     * These four fields all end up referring to this activity once initUi has run; filterListener
     * is the one passed to the adapter when clearAndSelectAll rebuilds it.
     */
    FilterListener filterListener;
    ImagesMarkedListener imagesMarkedListener;
    VideosMarkedListener videosMarkedListener;
    AudiosMarkedListener audiosMarkedListener;
    private int filterCount = 0;


    /**
     * The shared loader from GlobalVarsAndFunctions, which onCreate configures with this activity
     * before any rows are built.
     */
    private ImageLoader imageLoader = GlobalVarsAndFunctions.getImageLoadingInstance();
    private DisplayImageOptions options = GlobalVarsAndFunctions.getOptions();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        // The application context is used for the adapter, preferences and the apply intent, which
        // is why that intent needs FLAG_ACTIVITY_NEW_TASK.
        filterActivityContext = getApplicationContext();
        showAdd(this, (LinearLayout) findViewById(R.id.adLayout), false);
        // Must run before the extension loop below, because it assigns textView, which each branch
        // then uses to set the header.
        initUi();
        GlobalVarsAndFunctions.configureImageLoader(imageLoader, this);
        //================ ADD EXTENSION TO THE LIST =====================
        if (getIntent().getStringExtra("fileType").equalsIgnoreCase("image")) {
            textView.setText("Images");
            for (String extension : GlobalVarsAndFunctions.uniquePhotosExtension) {
                Extension ext = new Extension();
                ext.setExtension(extension);
                // Row checkboxes start from the applied filter, not the temporary map. For
                // example, with uniquePhotosExtension [jpg, png, gif] and an applied filter
                // holding jpg and png, the jpg and png rows start checked and the gif row starts
                // unchecked.
                if (GlobalVarsAndFunctions.containsExtension(DuplicateImages.filterListPhotos.keySet(), extension))
                    ext.setCheckbox(true);
                else
                    ext.setCheckbox(false);
                extensionList.add(ext);
            }
        } else if (getIntent().getStringExtra("fileType").equalsIgnoreCase("video")) {
            textView.setText("Videos");
            for (String extension : GlobalVarsAndFunctions.uniqueVideosExtension) {
                Extension ext = new Extension();
                ext.setExtension(extension);
                if (GlobalVarsAndFunctions.containsExtension(DuplicateVideos.filterListVideos.keySet(), extension))
                    ext.setCheckbox(true);
                else
                    ext.setCheckbox(false);
                extensionList.add(ext);
            }
        } else if (getIntent().getStringExtra("fileType").equalsIgnoreCase("audio")) {
            textView.setText("Audios");
            for (String extension : GlobalVarsAndFunctions.uniqueAudiosExtension) {
                Extension ext = new Extension();
                ext.setExtension(extension);
                if (GlobalVarsAndFunctions.containsExtension(DuplicateAudios.filterListAudios.keySet(), extension))
                    ext.setCheckbox(true);
                else
                    ext.setCheckbox(false);
                extensionList.add(ext);
            }
        } else if (getIntent().getStringExtra("fileType").equalsIgnoreCase("document")) {
            textView.setText("Documents");
            for (String extension : GlobalVarsAndFunctions.uniqueDocumentsExtension) {
                Extension ext = new Extension();
                ext.setExtension(extension);
                if (GlobalVarsAndFunctions.containsExtension(DuplicateDocuments.filterListDocuments.keySet(), extension))
                    ext.setCheckbox(true);
                else
                    ext.setCheckbox(false);
                extensionList.add(ext);
            }
        } else if (getIntent().getStringExtra("fileType").equalsIgnoreCase("other")) {
            textView.setText("Others");
            // The Others rows come from uniqueOthersExtensionAfterDuplicates, whereas the other
            // four categories use their plain unique-extension lists.
            for (String extension : GlobalVarsAndFunctions.uniqueOthersExtensionAfterDuplicates) {
                Extension ext = new Extension();
                ext.setExtension(extension);
                if (GlobalVarsAndFunctions.containsExtension(DuplicateOthers.filterListOthers.keySet(), extension))
                    ext.setCheckbox(true);
                else
                    ext.setCheckbox(false);
                extensionList.add(ext);
            }
        }
        // This activity fills both listener arguments of the adapter, so row changes can reach the
        // getExtension callbacks.
        filterAdapter = new FilterAdapter(filterActivityContext, this, FilterActivity.this, extensionList);
        layoutManager = new LinearLayoutManager(filterActivityContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(filterAdapter);
        filterAdapter.notifyDataSetChanged();
        // Sets the initial enabled state of the two bulk buttons from the temporary map of the
        // current tab.
        checkSelectAndClearAll();
    }

    /**
     * Sets each extension of the given temporary filter map back to whether the applied filter holds it
     */
    private void restoreTempFilter(HashMap<String, Boolean> appliedFilter, HashMap<String, Boolean> tempFilter) {
        // Only keys already present in tempFilter are rewritten; nothing is added or removed. For
        // example, with applied {jpg} and temp {jpg:false, png:true}, the result is {jpg:true,
        // png:false}.
        for (String extension : tempFilter.keySet())
            tempFilter.put(extension, GlobalVarsAndFunctions.containsExtension(appliedFilter.keySet(), extension));
    }

    /**
     * Looks up the views and wires the four buttons. It also points the listener fields at this
     * activity.
     */
    private void initUi() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view_filter);
        textView = (TextView) findViewById(R.id.extensionHeader);
        btnApply = (Button) findViewById(R.id.apply);
        btnClearAll = (Button) findViewById(R.id.clear_all); //This button used to set all check box false
        btnSelectAll = (Button) findViewById(R.id.select_all);
        btnBack = (Button) findViewById(R.id.filterBack);


        // The listener fields are assigned here rather than at declaration, and clearAndSelectAll
        // reads filterListener later.
        imagesMarkedListener = FilterActivity.this;
        videosMarkedListener = FilterActivity.this;
        audiosMarkedListener = FilterActivity.this;
        filterListener = FilterActivity.this;

        //===================== APPLY BUTTON ON CLICK ================================
        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DuplicateFileRemoverSharedPreferences.setNavigateFromHome(filterActivityContext, false);
                Intent intent = new Intent(filterActivityContext, DisplayDuplicateMediaActivity.class);
                // A new-task flag is needed because the intent is started from the application
                // context stored in filterActivityContext.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // If the tab index is outside 0 to 4, no filter is copied and the intent starts
                // without a "tS" extra.
                if (GlobalVarsAndFunctions.getTabSelected() == 0) {
                    // The applied filter is cleared and refilled with only the checked entries, so
                    // it ends up holding only true values. For example, temp {jpg:true, png:false,
                    // gif:true} yields {jpg:true, gif:true}, and an all-false temp map leaves the
                    // filter empty.
                    DuplicateImages.filterListPhotos.clear();
                    for (Map.Entry<String, Boolean> entry : GlobalVarsAndFunctions.tempFilterListPhotos.entrySet()) {
                        if (entry.getValue()) {
                            DuplicateImages.filterListPhotos.put(entry.getKey(), entry.getValue());
                        }
                    }
                    // Each branch sets its own category's preference flag and passes the category
                    // string in the "tS" extra to DisplayDuplicateMediaActivity.
                    DuplicateFileRemoverSharedPreferences.setInitiateImagePageAfterApplyFilter(filterActivityContext, true);
                    intent.putExtra("tS", "images");
                } else if (GlobalVarsAndFunctions.getTabSelected() == 1) {
                    DuplicateVideos.filterListVideos.clear();
                    for (Map.Entry<String, Boolean> entry : GlobalVarsAndFunctions.tempFilterListVideos.entrySet()) {
                        if (entry.getValue()) {
                            DuplicateVideos.filterListVideos.put(entry.getKey(), entry.getValue());
                        }
                    }
                    DuplicateFileRemoverSharedPreferences.setInitiateVideoPageAfterApplyFilter(filterActivityContext, true);
                    intent.putExtra("tS", "videos");
                } else if (GlobalVarsAndFunctions.getTabSelected() == 2) {
                    DuplicateAudios.filterListAudios.clear();
                    for (Map.Entry<String, Boolean> entry : GlobalVarsAndFunctions.tempFilterListAudios.entrySet()) {
                        if (entry.getValue()) {
                            DuplicateAudios.filterListAudios.put(entry.getKey(), entry.getValue());
                        }
                    }
                    DuplicateFileRemoverSharedPreferences.setInitiateAudioPageAfterApplyFilter(filterActivityContext, true);
                    intent.putExtra("tS", "audios");
                } else if (GlobalVarsAndFunctions.getTabSelected() == 3) {
                    DuplicateDocuments.filterListDocuments.clear();
                    for (Map.Entry<String, Boolean> entry : GlobalVarsAndFunctions.tempFilterListDocuments.entrySet()) {
                        if (entry.getValue()) {
                            DuplicateDocuments.filterListDocuments.put(entry.getKey(), entry.getValue());
                        }
                    }
                    DuplicateFileRemoverSharedPreferences.setInitiateDocumentPageAfterApplyFilter(filterActivityContext, true);
                    intent.putExtra("tS", "documents");
                } else if (GlobalVarsAndFunctions.getTabSelected() == 4) {
                    DuplicateOthers.filterListOthers.clear();
                    for (Map.Entry<String, Boolean> entry : GlobalVarsAndFunctions.tempFilterListOthers.entrySet()) {
                        if (entry.getValue()) {
                            DuplicateOthers.filterListOthers.put(entry.getKey(), entry.getValue());
                        }
                    }
                    DuplicateFileRemoverSharedPreferences.setInitiateOtherPageAfterApplyFilter(filterActivityContext, true);
                    intent.putExtra("tS", "others");
                }
                startActivity(intent);
                // Finishing removes this screen from the back stack, so Back on the display screen
                // does not return here.
                finish();
            }
        });
        //===================== SELECT ALL BUTTON ON CLICK ==================================
        btnSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks every extension in both the temporary map and the rows, then recomputes
                // the button state.
                clearAndSelectAll(true);
            }
        });
        //=================== CLEAR ALL BUTTON ON CLICK ====================================
        btnClearAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unchecks every extension in both the temporary map and the rows, then recomputes
                // the button state.
                clearAndSelectAll(false);
            }
        });
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routing through onBackPressed makes this button reset the temporary map in the
                // same way as the system Back key.
                onBackPressed();
            }
        });
    }

    /**
     * This function is used for check that Select All and Clear All should be clickable
     */
    private void checkSelectAndClearAll() {
        // The true and false counts come from the temporary map but are compared with the number
        // of rows, so the first two cases only match when the map and extensionList hold the same
        // extensions.
        List<Boolean> commonBooleanList = new ArrayList<>();
        if (GlobalVarsAndFunctions.getTabSelected() == 0)
            commonBooleanList.addAll(GlobalVarsAndFunctions.tempFilterListPhotos.values());
        else if (GlobalVarsAndFunctions.getTabSelected() == 1)
            commonBooleanList.addAll(GlobalVarsAndFunctions.tempFilterListVideos.values());
        else if (GlobalVarsAndFunctions.getTabSelected() == 2)
            commonBooleanList.addAll(GlobalVarsAndFunctions.tempFilterListAudios.values());
        else if (GlobalVarsAndFunctions.getTabSelected() == 3)
            commonBooleanList.addAll(GlobalVarsAndFunctions.tempFilterListDocuments.values());
        else if (GlobalVarsAndFunctions.getTabSelected() == 4)
            commonBooleanList.addAll(GlobalVarsAndFunctions.tempFilterListOthers.values());
        List<Boolean> falseBooleanList = new ArrayList<>();
        List<Boolean> trueBooleanList = new ArrayList<>();
        for (int i = 0; i < commonBooleanList.size(); i++) {
            if (commonBooleanList.get(i))
                trueBooleanList.add(commonBooleanList.get(i));
            else
                falseBooleanList.add(commonBooleanList.get(i));
        }
        // All checked: Select All is greyed out and disabled, and Clear All stays active. For
        // example, 3 rows with temp {jpg:true, png:true, gif:true} give a true count of 3, which
        // equals 3.
        if (trueBooleanList.size() == extensionList.size()) {
            //select
            btnSelectAll.setBackgroundColor(ContextCompat.getColor(FilterActivity.this, R.color.gray));
            //clear all
            btnClearAll.setBackgroundColor(ContextCompat.getColor(FilterActivity.this, R.color.colorPrimaryDark));
            btnSelectAll.setClickable(false);
            btnSelectAll.setEnabled(false);
            btnClearAll.setClickable(true);
            btnClearAll.setEnabled(true);
        }

        // All unchecked: Clear All is greyed out and disabled, and Select All stays active. With
        // zero rows and an empty map, both this block and the one above run, and this one wins
        // because it runs second.
        if (falseBooleanList.size() == extensionList.size()) {
            //select
            btnSelectAll.setBackgroundColor(ContextCompat.getColor(FilterActivity.this, R.color.colorPrimaryDark));
            //clear all
            btnClearAll.setBackgroundColor(ContextCompat.getColor(FilterActivity.this, R.color.gray));
            btnSelectAll.setClickable(true);
            btnSelectAll.setEnabled(true);
            btnClearAll.setClickable(false);
            btnClearAll.setEnabled(false);
        }

        // In the mixed case, for example 2 of 3 checked, neither count equals the row count, so
        // both buttons are enabled.
        if (trueBooleanList.size() != extensionList.size() && falseBooleanList.size() != extensionList.size()) {
            //select
            btnSelectAll.setBackgroundColor(ContextCompat.getColor(FilterActivity.this, R.color.colorPrimaryDark));
            //clear all
            btnClearAll.setBackgroundColor(ContextCompat.getColor(FilterActivity.this, R.color.colorPrimaryDark));
            btnSelectAll.setClickable(true);
            btnSelectAll.setEnabled(true);
            btnClearAll.setClickable(true);
            btnClearAll.setEnabled(true);
        }
    }

    /**
     * This function is used to select or clear all extension
     */
    private void clearAndSelectAll(boolean value) {
        // Updates the temporary map first so that checkSelectAndClearAll, at the end, counts the
        // new values.
        if (GlobalVarsAndFunctions.getTabSelected() == 0)
            clearAllImageFilter(value);
        else if (GlobalVarsAndFunctions.getTabSelected() == 1)
            clearAllVideoFilter(value);
        else if (GlobalVarsAndFunctions.getTabSelected() == 2)
            clearAllAudioFilter(value);
        else if (GlobalVarsAndFunctions.getTabSelected() == 3)
            clearAllDocumentFilter(value);
        else if (GlobalVarsAndFunctions.getTabSelected() == 4)
            clearAllOthersFilter(value);
        // The rows are rewritten to match the map, because the adapter draws extensionList and
        // would otherwise show the old checkboxes.
        for (int i = 0; i < extensionList.size(); i++) {
            extensionList.get(i).setCheckbox(value);
        }
        // A fresh adapter and layout manager are installed on each bulk action, and the new
        // adapter is given filterListener, which is this activity.
        filterAdapter = new FilterAdapter(filterActivityContext, this, filterListener, extensionList);
        layoutManager = new LinearLayoutManager(filterActivityContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(filterAdapter);
        filterAdapter.notifyDataSetChanged();
        checkSelectAndClearAll();
    }

    /**
     * This function is used to select or clear all duplicate images
     */
    private void clearAllImageFilter(boolean value) {
        // Calling put on a key that already exists only replaces its value. A HashMap does not
        // treat that as a structural change, so doing it while iterating entrySet does not throw
        // ConcurrentModificationException.
        for (Map.Entry<String, Boolean> entry : GlobalVarsAndFunctions.tempFilterListPhotos.entrySet())
            GlobalVarsAndFunctions.tempFilterListPhotos.put(entry.getKey(), value);
    }

    /**
     * This function is used to select or clear all duplicate videos
     */
    private void clearAllVideoFilter(boolean value) {
        for (Map.Entry<String, Boolean> entry : GlobalVarsAndFunctions.tempFilterListVideos.entrySet()) {
            // Same value-only update as the image version, applied to the video temporary map.
            GlobalVarsAndFunctions.tempFilterListVideos.put(entry.getKey(), value);
        }
    }

    /**
     * This function is used to select or clear all duplicate audios
     */
    private void clearAllAudioFilter(boolean value) {
        for (Map.Entry<String, Boolean> entry : GlobalVarsAndFunctions.tempFilterListAudios.entrySet()) {
            // Same value-only update as the image version, applied to the audio temporary map.
            GlobalVarsAndFunctions.tempFilterListAudios.put(entry.getKey(), value);
        }
    }

    /**
     * This function used to select or clear all Document
     */
    private void clearAllDocumentFilter(boolean value) {
        for (Map.Entry<String, Boolean> entry : GlobalVarsAndFunctions.tempFilterListDocuments.entrySet()) {
            // Same value-only update as the image version, applied to the document temporary map.
            GlobalVarsAndFunctions.tempFilterListDocuments.put(entry.getKey(), value);
        }
    }

    /**
     * This function used to select or clear all Others
     */
    private void clearAllOthersFilter(boolean value) {
        for (Map.Entry<String, Boolean> entry : GlobalVarsAndFunctions.tempFilterListOthers.entrySet()) {
            // Same value-only update as the image version, applied to the others temporary map.
            GlobalVarsAndFunctions.tempFilterListOthers.put(entry.getKey(), value);
        }
    }

    /**
     * This function is used for take care when user press back: the changes made on this screen
     * are dropped
     */
    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity, and the reset below still runs within this
        // same call.
        super.onBackPressed();
        // The temporary map goes back to the applied filter, so leaving with back drops the
        // changes made on this screen, select all and clear all included.
        if (GlobalVarsAndFunctions.getTabSelected() == 0)
            restoreTempFilter(DuplicateImages.filterListPhotos, GlobalVarsAndFunctions.tempFilterListPhotos);
        else if (GlobalVarsAndFunctions.getTabSelected() == 1)
            restoreTempFilter(DuplicateVideos.filterListVideos, GlobalVarsAndFunctions.tempFilterListVideos);
        else if (GlobalVarsAndFunctions.getTabSelected() == 2)
            restoreTempFilter(DuplicateAudios.filterListAudios, GlobalVarsAndFunctions.tempFilterListAudios);
        else if (GlobalVarsAndFunctions.getTabSelected() == 3)
            restoreTempFilter(DuplicateDocuments.filterListDocuments, GlobalVarsAndFunctions.tempFilterListDocuments);
        else if (GlobalVarsAndFunctions.getTabSelected() == 4)
            restoreTempFilter(DuplicateOthers.filterListOthers, GlobalVarsAndFunctions.tempFilterListOthers);
    }

    /**
     * The duplicate-found, marked, cleaned and page-detail callbacks from here down have empty
     * bodies; only the getExtension methods at the end change state.
     */
    @Override
    public void updateDuplicateFoundAudios(int filesFound) {

    }

    @Override
    public void updateDuplicateFoundDocuments(int filesFound) {

    }

    @Override
    public void updateDuplicateFoundImages(int filesFound) {

    }

    @Override
    public void updateDuplicateFoundOthers(int filesFound) {

    }

    @Override
    public void updateDuplicateFoundVideos(int filesFound) {

    }

    @Override
    public void updateMarkedAudios() {

    }

    @Override
    public void updateMarkedDocuments() {

    }

    @Override
    public void updateMarkedImages() {

    }

    @Override
    public void updateMarkedOthers() {

    }

    @Override
    public void updateMarkedVideos() {

    }

    @Override
    public void photosCleanedAudios(int photosCleaned) {

    }

    @Override
    public void photosCleanedDocuments(final int photosCleaned) {

    }

    @Override
    public void photosCleanedImages(int photosCleaned) {

    }

    @Override
    public void photosCleanedOthers(int photosCleaned) {

    }

    @Override
    public void photosCleanedVideos(int photosCleaned) {

    }

    @Override
    public void updateAudioPageDetails(String values, String mkValue, int size, Object receivedObject) {

    }

    @Override
    public void updateDocumentPageDetails(String values, String mkValue, int size, Object receivedObject) {

    }

    @Override
    public void updatePhotoPageDetails(String values, String mkValue, int size, Object receivedObject) {

    }

    @Override
    public void updateOtherPageDetails(String values, String cleanedFiles, int size, Object receivedObject) {

    }

    @Override
    public void updateVideoPageDetails(String values, String mkValue, int size, Object receivedObject) {

    }

    @Override
    public void getExtension(Extension ext) {
        // Records a single row's new checkbox value in the temporary map of the current tab. An
        // existing key is overwritten, and an unknown extension is added as a new key.
        if (GlobalVarsAndFunctions.getTabSelected() == 0)
            GlobalVarsAndFunctions.tempFilterListPhotos.put(ext.getExtension(), ext.isCheckbox());
        else if (GlobalVarsAndFunctions.getTabSelected() == 1)
            GlobalVarsAndFunctions.tempFilterListVideos.put(ext.getExtension(), ext.isCheckbox());
        else if (GlobalVarsAndFunctions.getTabSelected() == 2)
            GlobalVarsAndFunctions.tempFilterListAudios.put(ext.getExtension(), ext.isCheckbox());
        else if (GlobalVarsAndFunctions.getTabSelected() == 3)
            GlobalVarsAndFunctions.tempFilterListDocuments.put(ext.getExtension(), ext.isCheckbox());
        else if (GlobalVarsAndFunctions.getTabSelected() == 4)
            GlobalVarsAndFunctions.tempFilterListOthers.put(ext.getExtension(), ext.isCheckbox());
        // Recomputed after every single toggle, so checking the last unchecked row disables Select
        // All at once.
        checkSelectAndClearAll();
    }

    @Override
    public void getExtensionDocuments(Extension ext) {
        // Writes to the documents map whatever the current tab is, then refreshes the bulk buttons
        // from the current tab's map.
        GlobalVarsAndFunctions.tempFilterListDocuments.put(ext.getExtension(), ext.isCheckbox());
        checkSelectAndClearAll();
    }

    @Override
    public void getExtensionOthers(Extension ext) {
        // Writes to the others map whatever the current tab is, then refreshes the bulk buttons
        // from the current tab's map.
        GlobalVarsAndFunctions.tempFilterListOthers.put(ext.getExtension(), ext.isCheckbox());
        checkSelectAndClearAll();
    }
}
