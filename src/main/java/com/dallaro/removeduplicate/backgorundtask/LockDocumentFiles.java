/*
 * Runs a background job that takes the chosen document items out of their duplicate groups, then
 * rebuilds the duplicate-documents list on the UI thread. onPreExecute shows a progress dialog
 * that cannot be cancelled. doInBackground drops each chosen item from the group its tag points
 * to. onPostExecute closes the dialog, clears the first-time lock flag, reapplies the saved sort
 * and extension filter to the static group list of DuplicateDocuments, rebuilds the global
 * marked-for-deletion list and size, installs a new adapter and shows a success popup. The group
 * objects passed in are changed in place by setIndividualGrpOfDupes and setCheckBox.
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
import com.dallaro.removeduplicate.adapters.IndividualDocumentAdapter;
import com.dallaro.removeduplicate.common.CommonlyUsed;
import com.dallaro.removeduplicate.common.DuplicateFileRemoverSharedPreferences;
import com.dallaro.removeduplicate.common.GlobalVarsAndFunctions;
import com.dallaro.removeduplicate.fragment.DuplicateDocuments;
import com.dallaro.removeduplicate.listeners.DocumentsMarkedListener;
import com.dallaro.removeduplicate.model.DocumentItem;
import com.dallaro.removeduplicate.model.IndividualGroupDocuments;
import com.dallaro.removeduplicate.utility.PopUp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LockDocumentFiles extends AsyncTask<Void, Void, Void> {

    private ProgressDialog lockDialog;
    private Context lockFilesContext;
    private Activity lockFilesActivity;
    private TextView marked;
    private TextView duplicatesFound;
    String lockMessage;
    ArrayList<DocumentItem> fileToBeLockedDocuments = new ArrayList<>();
    List<IndividualGroupDocuments> groupOfDuplicatesDocuments = new ArrayList<>();
    private DocumentsMarkedListener documentsMarkedListener;
    /**
     * Count of items to lock, read once in the constructor; the popup text uses this number, not
     * anything counted after the removals.
     */
    private int documentItemSize;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;



    /**
     * The DuplicateDocuments fragment is stored as the marked-items listener. Because size() is
     * called here, the item list must already be non-null when the task is built.
     */
    public LockDocumentFiles(Context context, Activity activity, String message,
                             ArrayList<DocumentItem> fileToBeLockedDocument,
                             List<IndividualGroupDocuments> groupOfDuplicatesDocuments,
                             DuplicateDocuments duplicateDocuments) {
        this.lockFilesContext = context;
        this.lockFilesActivity = activity;
        this.lockMessage = message;
        this.fileToBeLockedDocuments = fileToBeLockedDocument;
        this.documentsMarkedListener = duplicateDocuments;
        this.documentItemSize = fileToBeLockedDocument.size();
        this.groupOfDuplicatesDocuments = groupOfDuplicatesDocuments;
        // The loader and options come from the shared globals. The loader is configured in
        // onPreExecute, and both are handed to the new adapter after the lock finishes.
        imageLoader = GlobalVarsAndFunctions.getImageLoadingInstance();
        options = GlobalVarsAndFunctions.getOptions();
    }



    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // AsyncTask runs onPreExecute on the UI thread, so view lookups and the dialog are safe to
        // create here, before doInBackground starts.
        GlobalVarsAndFunctions.configureImageLoader(imageLoader, lockFilesActivity);
        marked = (TextView) lockFilesActivity.findViewById(R.id.marked);
        duplicatesFound = (TextView) lockFilesActivity.findViewById(R.id.dupes_found);
        lockDialog = new ProgressDialog(lockFilesActivity);
        lockDialog.setMessage(lockMessage);
        // Not cancellable, so the user cannot reach the list while the groups are being edited off
        // the UI thread.
        lockDialog.setCancelable(false);
        lockDialog.show();
    }


    @Override
    protected Void doInBackground(Void... params) {
        if (fileToBeLockedDocuments != null) {
            lockDocumentsByPosition(fileToBeLockedDocuments, groupOfDuplicatesDocuments);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // The refresh and popup run only while the dialog is still showing. If something else has
        // already dismissed it, the page is not rebuilt.
        if (lockDialog.isShowing()) {
            lockDialog.dismiss();
            if (fileToBeLockedDocuments != null) {
                // After a successful lock, the first-time flag for documents is turned off in
                // shared preferences.
                DuplicateFileRemoverSharedPreferences.setFirstTimeLockDocuments(lockFilesContext, false);
                setDocumentPageWithProperFilterAndSort(documentsMarkedListener);
                // Uses the count captured at construction. For example, 3 items gives
                // "Successfully added 3 documents to exceptions".
                new PopUp(lockFilesContext, lockFilesActivity).showExceptionDocumentsSuccessPopUp(getExceptionsText(documentItemSize),
                        documentsMarkedListener);
            }
        }
    }

    /**
     * Rebuilds what the documents page shows. It sorts the global grouped list by the saved
     * preference, narrows it by the extension filter, then rebuilds the checkbox state and
     * installs a fresh adapter on the static RecyclerView.
     */
    private void setDocumentPageWithProperFilterAndSort(DocumentsMarkedListener documentsMarkedListener) {
        //SORT BY DATE AND NAME START
        if (DuplicateFileRemoverSharedPreferences.getSortBy(lockFilesContext).equalsIgnoreCase(GlobalVarsAndFunctions.DATE_UP)) {
            // If the saved sort matches none of the four constants, groupOfDupes keeps whatever
            // contents and order it already had.
            DuplicateDocuments.groupOfDupes = PopUp.sortByDocumentsDateDescending(
                    GlobalVarsAndFunctions.listOfGroupedDuplicatesDocument);
        } else if (DuplicateFileRemoverSharedPreferences.getSortBy(lockFilesContext).equalsIgnoreCase(GlobalVarsAndFunctions.DATE_DOWN)) {
            DuplicateDocuments.groupOfDupes = PopUp.sortByDocumentsDateAscending(
                    GlobalVarsAndFunctions.listOfGroupedDuplicatesDocument);
        } else if (DuplicateFileRemoverSharedPreferences.getSortBy(lockFilesContext).equalsIgnoreCase(GlobalVarsAndFunctions.NAME_UP)) {
            DuplicateDocuments.groupOfDupes = PopUp.sortByDocumentsNameDescending(
                    GlobalVarsAndFunctions.listOfGroupedDuplicatesDocument);
        } else if (DuplicateFileRemoverSharedPreferences.getSortBy(lockFilesContext).equalsIgnoreCase(GlobalVarsAndFunctions.NAME_DOWN)) {
            DuplicateDocuments.groupOfDupes = PopUp.sortByDocumentsNameAscending(
                    GlobalVarsAndFunctions.listOfGroupedDuplicatesDocument);
        }
        //*****SORT BY DATE AND NAME END

        //FILTER BY EXTENSION
        if (DuplicateDocuments.filterListDocuments.size() != GlobalVarsAndFunctions.uniqueDocumentsExtension.size() &&
                DuplicateDocuments.filterListDocuments.size() > 0) {
            // The filter runs only when the filter map is non-empty and its size differs from the
            // number of unique extensions. For example, 2 of 5 extensions gives a filtered list;
            // all 5 or an empty map leaves the list as is. Every key is used whatever its Boolean
            // value. The result is grouped in the map's iteration order, not the sort order.
            List<IndividualGroupDocuments> newIndividualGroupDocuments = new ArrayList<>();
            for (Map.Entry<String, Boolean> entry : DuplicateDocuments.filterListDocuments.entrySet()) {
                String ext = entry.getKey();
                for (int j = 0; j < DuplicateDocuments.groupOfDupes.size(); j++) {
                    IndividualGroupDocuments individualGroupDocuments = DuplicateDocuments.groupOfDupes.get(j);
                    if (individualGroupDocuments.getGroupExtension().equalsIgnoreCase(ext)) {
                        newIndividualGroupDocuments.add(individualGroupDocuments);
                    }
                }
            }
            CommonlyUsed.logError("Size of: " + newIndividualGroupDocuments.size());
            DuplicateDocuments.groupOfDupes = newIndividualGroupDocuments;
        }
        //*****FILTER BY EXTENSION END

        IndividualDocumentAdapter individualDocumentAdapter = new IndividualDocumentAdapter(lockFilesContext, lockFilesActivity, documentsMarkedListener,
                this.setDocumentCheckBox(true, documentsMarkedListener), imageLoader, options);
        // Replacing the adapter, rather than updating the old one, makes the list show the newly
        // built group list.
        DuplicateDocuments.recyclerViewForIndividualGrp.setAdapter(individualDocumentAdapter);
        individualDocumentAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds the global delete list and total size from the checked items. The item at index 0
     * of each group is never added, so one copy per group is always kept. For example, a group of
     * 3 with items 1 and 2 checked adds both and sums their sizes.
     */
    private List<IndividualGroupDocuments> setDocumentCheckBox(boolean value, DocumentsMarkedListener documentsMarkedListener) {
        List<IndividualGroupDocuments> listOfDupes = new ArrayList<>();
        // Cleared and zeroed first so that calling this again does not double the list or the
        // size.
        GlobalVarsAndFunctions.file_to_be_deleted_documents.clear();
        GlobalVarsAndFunctions.size_Of_File_documents = 0;
        if (DuplicateDocuments.groupOfDupes != null) {
            for (int i = 0; i < DuplicateDocuments.groupOfDupes.size(); i++) {
                IndividualGroupDocuments individualGroup = DuplicateDocuments.groupOfDupes.get(i);
                individualGroup.setCheckBox(individualGroup.isCheckBox());

                List<DocumentItem> list = new ArrayList<>();
                for (int j = 0; j < individualGroup.getIndividualGrpOfDupes().size(); j++) {
                    DocumentItem documentItem = individualGroup.getIndividualGrpOfDupes().get(j);
                    if (j == 0) {
                        documentItem.setDocumentCheckBox(documentItem.isDocumentCheckBox());
                        list.add(documentItem);
                    } else {
                        if (documentItem.isDocumentCheckBox()) {
                            GlobalVarsAndFunctions.file_to_be_deleted_documents.add(documentItem);
                            GlobalVarsAndFunctions.addSizeDocuments(documentItem.getSizeOfTheFile());
                            // The listener is notified for every non-first item, checked or not,
                            // so it refreshes once per such item.
                            documentsMarkedListener.updateMarkedDocuments();
                        } else {
                            documentsMarkedListener.updateMarkedDocuments();
                        }
                        documentItem.setDocumentCheckBox(documentItem.isDocumentCheckBox());
                        list.add(documentItem);
                    }
                }
                // Each group gets a new list holding the same items in the same order.
                individualGroup.setIndividualGrpOfDupes(list);
                listOfDupes.add(individualGroup);
            }
        }
        return listOfDupes;
    }


    /**
     * Runs on the background thread. Each chosen item is removed from its group by matching
     * position, not by object identity, and that group is then unchecked.
     */
    private void lockDocumentsByPosition(ArrayList<DocumentItem> fileToBeLockedDocuments, List<IndividualGroupDocuments> groupOfDuplicatesDocuments) {
        for (int i = 0; i < fileToBeLockedDocuments.size(); i++) {
            DocumentItem documentItem = fileToBeLockedDocuments.get(i);
            int documentTag = documentItem.getDocumentItemGrpTag();
            int position = documentItem.getPosition();

            // Tags are 1-based, so tag 3 reads index 2. A tag below 1 or above the number of
            // groups makes this get fail.
            IndividualGroupDocuments individualGroup = groupOfDuplicatesDocuments.get(documentTag - 1);//group tags start at 1

            List<DocumentItem> documentItems = individualGroup.getIndividualGrpOfDupes();
            for (int j = 0; j < documentItems.size(); j++) {
                DocumentItem groupItem = documentItems.get(j);
                if (groupItem.getPosition() == position) {
                    documentItems.remove(groupItem);
                }
            }
            individualGroup.setIndividualGrpOfDupes(documentItems);
            // The group's own checkbox is cleared once its chosen member is gone.
            individualGroup.setCheckBox(false);
        }
    }

    /**
     * Counts above 1 get the plural "documents", while 0 and 1 get "document". The two branches
     * cover every int, so the result is never null.
     */
    public static String getExceptionsText(int documentItemSize) {
        String text = null;
        if (documentItemSize > 1) {
            text = "Successfully added " + documentItemSize + " documents to exceptions";
        } else if (documentItemSize <= 1) {
            text = "Successfully added " + documentItemSize + " document to exceptions";
        }
        return text;
    }
}
