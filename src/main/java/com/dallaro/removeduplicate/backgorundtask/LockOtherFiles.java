/*
 * Runs a background job that takes the chosen "other" file items out of their duplicate groups,
 * then rebuilds the duplicate-others list on the UI thread. A progress dialog that cannot be
 * cancelled covers the work. doInBackground removes each chosen item from its tagged group.
 * onPostExecute dismisses the dialog, turns off the first-time lock flag for others, reapplies the
 * saved sort and extension filter to DuplicateOthers.groupOfDupes, rebuilds the global delete list
 * and size, sets a new adapter and shows a success popup. The passed-in group objects are edited
 * directly.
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
import com.dallaro.removeduplicate.adapters.IndividualOtherAdapter;
import com.dallaro.removeduplicate.common.DuplicateFileRemoverSharedPreferences;
import com.dallaro.removeduplicate.common.GlobalVarsAndFunctions;
import com.dallaro.removeduplicate.fragment.DuplicateOthers;
import com.dallaro.removeduplicate.listeners.OtherMarkedListener;
import com.dallaro.removeduplicate.model.IndividualGroupOthers;
import com.dallaro.removeduplicate.model.OtherItem;
import com.dallaro.removeduplicate.utility.PopUp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LockOtherFiles extends AsyncTask<Void, Void, Void> {

    private ProgressDialog lockDialog;
    private Context lockFilesContext;
    private Activity lockFilesActivity;
    private TextView marked;
    private TextView duplicatesFound;
    String lockMessage;
    /**
     * Read from the list size at construction; it sets the count and plural form in the success
     * message.
     */
    int otherItemSize;
    private OtherMarkedListener otherMarkedListener;
    ArrayList<OtherItem> fileToBeLockedOthers = new ArrayList<>();
    List<IndividualGroupOthers> groupOfDuplicatesOthers = new ArrayList<>();

    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    /**
     * The DuplicateOthers fragment acts as the marked-items listener. fileToBeLockedOthers must be
     * non-null here because its size is read right away.
     */
    public LockOtherFiles(Context context, Activity activity, String message,
                          ArrayList<OtherItem> fileToBeLockedOthers,
                          List<IndividualGroupOthers> groupOfDuplicatesOthers,
                          DuplicateOthers duplicateOthers) {
        this.lockFilesContext = context;
        this.lockFilesActivity = activity;
        this.lockMessage = message;
        this.fileToBeLockedOthers = fileToBeLockedOthers;
        this.groupOfDuplicatesOthers = groupOfDuplicatesOthers;
        this.otherItemSize = fileToBeLockedOthers.size();
        this.otherMarkedListener = duplicateOthers;
        // The shared image loader and display options are passed on to the adapter built in
        // onPostExecute.
        imageLoader = GlobalVarsAndFunctions.getImageLoadingInstance();
        options = GlobalVarsAndFunctions.getOptions();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The loader is configured on the UI thread before the dialog appears.
        GlobalVarsAndFunctions.configureImageLoader(imageLoader, lockFilesActivity);
        marked = (TextView) lockFilesActivity.findViewById(R.id.marked);
        duplicatesFound = (TextView) lockFilesActivity.findViewById(R.id.dupes_found);
        lockDialog = new ProgressDialog(lockFilesActivity);
        lockDialog.setMessage(lockMessage);
        // Not cancellable, which keeps the user off the list while groups are edited in the
        // background.
        lockDialog.setCancelable(false);
        lockDialog.show();
    }

    @Override
    protected Void doInBackground(Void... params) {
        if (fileToBeLockedOthers != null) {
            lockOthersByPosition(fileToBeLockedOthers, groupOfDuplicatesOthers);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // The page refresh and popup happen only if the dialog is still up when the work ends.
        if (lockDialog.isShowing()) {
            lockDialog.dismiss();
            if (fileToBeLockedOthers != null) {
                // A successful lock records that the first lock of others has happened.
                DuplicateFileRemoverSharedPreferences.setFirstTimeLockOthers(lockFilesContext, false);
                setOthersPageWithProperFilterAndSort(otherMarkedListener);
                // With otherItemSize 1, the text reads "Successfully added 1 other to exceptions".
                new PopUp(lockFilesContext, lockFilesActivity).showExceptionOthersSuccessPopUp(getExceptionsText(otherItemSize),
                        otherMarkedListener);
            }
        }
    }

    /**
     * Sorts the global grouped-others list by the saved preference and narrows it by the selected
     * extensions. It then rebuilds checkbox and delete state and installs a new adapter on the
     * static RecyclerView.
     */
    private void setOthersPageWithProperFilterAndSort(OtherMarkedListener otherMarkedListener) {
        //SORT BY DATE AND NAME START
        if (DuplicateFileRemoverSharedPreferences.getSortBy(lockFilesContext).equalsIgnoreCase(GlobalVarsAndFunctions.DATE_UP)) {
            // If no branch matches the saved sort value, groupOfDupes keeps its current contents
            // and order.
            DuplicateOthers.groupOfDupes = PopUp.sortByOthersDateDescending(
                    GlobalVarsAndFunctions.listOfGroupedDuplicatesOthers);
        } else if (DuplicateFileRemoverSharedPreferences.getSortBy(lockFilesContext).equalsIgnoreCase(GlobalVarsAndFunctions.DATE_DOWN)) {
            DuplicateOthers.groupOfDupes = PopUp.sortByOthersDateAscending(
                    GlobalVarsAndFunctions.listOfGroupedDuplicatesOthers);
        } else if (DuplicateFileRemoverSharedPreferences.getSortBy(lockFilesContext).equalsIgnoreCase(GlobalVarsAndFunctions.NAME_UP)) {
            DuplicateOthers.groupOfDupes = PopUp.sortByOthersNameDescending(
                    GlobalVarsAndFunctions.listOfGroupedDuplicatesOthers);
        } else if (DuplicateFileRemoverSharedPreferences.getSortBy(lockFilesContext).equalsIgnoreCase(GlobalVarsAndFunctions.NAME_DOWN)) {
            DuplicateOthers.groupOfDupes = PopUp.sortByOthersNameAscending(
                    GlobalVarsAndFunctions.listOfGroupedDuplicatesOthers);
        }
        //*****SORT BY DATE AND NAME END

        //FILTER BY EXTENSION
        if (DuplicateOthers.filterListOthers.size() != GlobalVarsAndFunctions.uniqueOthersExtensionAfterDuplicates.size() &&
                DuplicateOthers.filterListOthers.size() > 0) {
            // The filter runs only when the filter map is non-empty and its size differs from the
            // count of unique extensions left after duplicates. Every map key is used regardless
            // of its Boolean value. Groups are collected extension by extension in map order, so
            // the earlier sort order holds only within each extension.
            List<IndividualGroupOthers> newIndividualGroupOthers = new ArrayList<>();
            for (Map.Entry<String, Boolean> entry : DuplicateOthers.filterListOthers.entrySet()) {
                String ext = entry.getKey();
                for (int j = 0; j < DuplicateOthers.groupOfDupes.size(); j++) {
                    IndividualGroupOthers individualGroupOthers = DuplicateOthers.groupOfDupes.get(j);
                    if (individualGroupOthers.getGroupExtension().equalsIgnoreCase(ext)) {
                        newIndividualGroupOthers.add(individualGroupOthers);
                    }
                }
            }
            DuplicateOthers.groupOfDupes = newIndividualGroupOthers;
        }
        //*****FILTER BY EXTENSION END

        IndividualOtherAdapter individualOtherAdapter = new IndividualOtherAdapter(lockFilesContext, lockFilesActivity, otherMarkedListener,
                setOthersCheckBox(true, otherMarkedListener), imageLoader, options);
        // A new adapter over the rebuilt list replaces the old one on the shared RecyclerView.
        DuplicateOthers.recyclerViewForIndividualGrp.setAdapter(individualOtherAdapter);
        individualOtherAdapter.notifyDataSetChanged();
    }

    /**
     * The global delete list and total size are rebuilt from scratch. Only checked items after
     * index 0 in each group are added, so the first item of a group is never marked for deletion.
     * For example, a group of 4 with items 2 and 3 checked adds those two and their sizes.
     */
    private List<IndividualGroupOthers> setOthersCheckBox(boolean value, OtherMarkedListener otherMarkedListener) {
        List<IndividualGroupOthers> listOfDupes = new ArrayList<>();
        // Reset before the loop so that repeated calls do not accumulate entries or size.
        GlobalVarsAndFunctions.file_to_be_deleted_others.clear();
        GlobalVarsAndFunctions.size_Of_File_others = 0;
        if (DuplicateOthers.groupOfDupes != null) {
            for (int i = 0; i < DuplicateOthers.groupOfDupes.size(); i++) {
                IndividualGroupOthers individualGroup = DuplicateOthers.groupOfDupes.get(i);
                individualGroup.setCheckBox(individualGroup.isCheckBox());

                List<OtherItem> list = new ArrayList<>();
                for (int j = 0; j < individualGroup.getIndividualGrpOfDupes().size(); j++) {
                    OtherItem otherItem = individualGroup.getIndividualGrpOfDupes().get(j);
                    if (j == 0) {
                        otherItem.setOtherCheckBox(otherItem.isOtherCheckBox());
                        list.add(otherItem);
                    } else {
                        if (otherItem.isOtherCheckBox()) {
                            GlobalVarsAndFunctions.file_to_be_deleted_others.add(otherItem);
                            GlobalVarsAndFunctions.addSizeOthers(otherItem.getSizeOfTheFile());
                            // Both branches notify the listener, so it runs once for every
                            // non-first item.
                            otherMarkedListener.updateMarkedOthers();
                        } else {
                            otherMarkedListener.updateMarkedOthers();
                        }
                        otherItem.setOtherCheckBox(otherItem.isOtherCheckBox());
                        list.add(otherItem);
                    }
                }
                // The group's item list is swapped for a new list with the same items in the same
                // order.
                individualGroup.setIndividualGrpOfDupes(list);
                listOfDupes.add(individualGroup);
            }
        }
        return listOfDupes;
    }


    /**
     * Runs off the UI thread. For each chosen item, the group at tag minus one loses the members
     * whose position equals the item's position, and that group is unchecked.
     */
    private void lockOthersByPosition(ArrayList<OtherItem> fileToBeLockedOthers, List<IndividualGroupOthers> groupOfDuplicatesOthers) {
        for (int i = 0; i < fileToBeLockedOthers.size(); i++) {
            OtherItem otherItem = fileToBeLockedOthers.get(i);
            int otherTag = otherItem.getOtherItemGrpTag();
            int position = otherItem.getPosition();

            // Tags start at 1, so tag 1 reads index 0. A tag of 0 or greater than the group count
            // makes the get fail.
            IndividualGroupOthers individualGroup = groupOfDuplicatesOthers.get(otherTag - 1);//group tags start at 1

            List<OtherItem> otherItems = individualGroup.getIndividualGrpOfDupes();
            for (int j = 0; j < otherItems.size(); j++) {
                OtherItem groupItem = otherItems.get(j);
                if (groupItem.getPosition() == position) {
                    otherItems.remove(groupItem);
                }
            }
            individualGroup.setIndividualGrpOfDupes(otherItems);
            individualGroup.setCheckBox(false);
        }
    }

    /**
     * Counts above 1 use "others", while 0 and 1 use "other". Every int falls into one of the two
     * branches, so the text is never null.
     */
    public static String getExceptionsText(int otherItemSize) {
        String text = null;
        if (otherItemSize > 1) {
            text = "Successfully added " + otherItemSize + " others to exceptions";
        } else if (otherItemSize <= 1) {
            text = "Successfully added " + otherItemSize + " other to exceptions";
        }
        return text;
    }

}
