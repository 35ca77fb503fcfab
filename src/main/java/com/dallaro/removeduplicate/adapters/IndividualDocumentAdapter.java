/*
 * Binds each IndividualGroupDocuments to a recycled GroupHolder: a group checkbox, plus one
 * inflated row per document with its name, a checkbox and a tap that hands the file to an outside
 * viewer. Every mark or unmark passes through markDocument, which keeps the item's flag, the
 * shared delete list and its size total together, and then the listener refreshes its figures. The
 * group box leaves the first document unmarked, and a single box refuses the last unmarked one, so
 * no group can be marked in full.
 */
package com.dallaro.removeduplicate.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dallaro.removeduplicate.R;
import com.dallaro.removeduplicate.common.CommonlyUsed;
import com.dallaro.removeduplicate.common.GlobalVarsAndFunctions;
import com.dallaro.removeduplicate.listeners.DocumentsMarkedListener;
import com.dallaro.removeduplicate.model.DocumentItem;
import com.dallaro.removeduplicate.model.IndividualGroupDocuments;

import java.io.File;
import java.util.List;

/**
 * One row per group of duplicate documents, the twin of IndividualPhotosAdapter: each document
 * shows a placeholder and its name, and a tap opens it in a viewer.
 */
public class IndividualDocumentAdapter extends RecyclerView.Adapter<IndividualPhotosAdapter.GroupHolder> {

    private Context documentsAdapterContext;
    private Activity documentsAdapterActivity;
    private DocumentsMarkedListener documentsMarkedListener;
    private List<IndividualGroupDocuments> groupOfDupes;

    /**
     * The list is kept by reference, not copied, so edits to its groups show on the next bind.
     */
    public IndividualDocumentAdapter(Context context, Activity activity, DocumentsMarkedListener documentsMarkedListener, List<IndividualGroupDocuments> groupOfDupes, ImageLoader imageLoader, DisplayImageOptions options) {
        documentsAdapterContext = context;
        documentsAdapterActivity = activity;
        this.documentsMarkedListener = documentsMarkedListener;
        this.groupOfDupes = groupOfDupes;
    }

    @Override
    public IndividualPhotosAdapter.GroupHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new IndividualPhotosAdapter.GroupHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.individual_group, parent, false));
    }

    @Override
    public void onBindViewHolder(final IndividualPhotosAdapter.GroupHolder holder, final int position) {
        final IndividualGroupDocuments individualGroup = groupOfDupes.get(position);
        final List<DocumentItem> documents = individualGroup.getIndividualGrpOfDupes();
        holder.groupCheckBox.setChecked(individualGroup.isCheckBox());
        holder.groupCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int j = 0; j < documents.size(); j++) {
                    // A checked group box marks every document except index 0, and an unchecked
                    // one clears them all; for example, four documents become unmarked, marked,
                    // marked, marked.
                    boolean isMarked = j > 0 && holder.groupCheckBox.isChecked();
                    // Only documents whose flag differs are passed on, so none is added to the
                    // shared list twice and no size is counted twice.
                    if (documents.get(j).isDocumentCheckBox() != isMarked) {
                        markDocument(documents.get(j), isMarked);
                    }
                }
                individualGroup.setCheckBox(holder.groupCheckBox.isChecked());
                documentsMarkedListener.updateMarkedDocuments();
                // Rebinding the row redraws the per-document boxes from the updated flags.
                notifyItemChanged(position);
            }
        });
        // Holders are recycled, so rows left from a previous group are removed before this group's
        // rows are inflated.
        holder.files.removeAllViews();
        for (final DocumentItem documentItem : documents) {
            View item = LayoutInflater.from(holder.files.getContext()).inflate(R.layout.group_of_file, holder.files, false);
            ((TextView) item.findViewById(R.id.file_name)).setText(GlobalVarsAndFunctions.getFileName(documentItem.getDocument()));
            final CheckBox checkBox = (CheckBox) item.findViewById(R.id.file_checkbox);
            checkBox.setChecked(documentItem.isDocumentCheckBox());
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // By the time this runs the box has already toggled, but the item's own flag
                    // has not changed, so selectCount counts the marks made before this click.
                    int selectCount = 0;
                    for (DocumentItem document : documents) {
                        if (document.isDocumentCheckBox()) {
                            selectCount++;
                        }
                    }
                    // At least one document of a group has to stay unmarked
                    if (checkBox.isChecked() && selectCount == documents.size() - 1) {
                        // Hit when all other documents are already marked, for example three of
                        // four. In a group of one, selectCount 0 equals size minus one, so its
                        // only document can never be marked.
                        CommonlyUsed.showToastMsg(documentsAdapterContext, "All documents of the same group cannot be selected.");
                        checkBox.setChecked(false);
                        return;
                    }
                    markDocument(documentItem, checkBox.isChecked());
                    documentsMarkedListener.updateMarkedDocuments();
                    // The new count is selectCount plus one on a mark or minus one on an unmark.
                    // The group box turns on exactly when that count equals size minus one:
                    // unmarking one of three marked documents in a group of four gives 3 - 1 = 2,
                    // not 3, so the box turns off.
                    individualGroup.setCheckBox(selectCount + (checkBox.isChecked() ? 1 : -1) == documents.size() - 1);
                    holder.groupCheckBox.setChecked(individualGroup.isCheckBox());
                }
            });
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The MIME type comes from the file's extension, lowercased for the lookup.
                    // For an extension that MimeTypeMap does not know, the lookup returns null and
                    // the intent carries no type.
                    intent.setDataAndType(Uri.fromFile(new File(documentItem.getDocument())), MimeTypeMap.getSingleton().getMimeTypeFromExtension(GlobalVarsAndFunctions.getExtension(documentItem.getDocument()).toLowerCase()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    documentsAdapterActivity.startActivity(intent);
                }
            });
            holder.files.addView(item);
        }
    }

    /**
     * Adds the document to, or takes it out of, the shared delete list and its size total.
     */
    private void markDocument(DocumentItem documentItem, boolean isMarked) {
        // The flag changes before the list, so any count made afterwards sees the new state.
        documentItem.setDocumentCheckBox(isMarked);
        if (isMarked) {
            GlobalVarsAndFunctions.file_to_be_deleted_documents.add(documentItem);
            GlobalVarsAndFunctions.addSizeDocuments(documentItem.getSizeOfTheFile());
        } else {
            // List.remove drops this document or one equal to it, and the size total falls by the
            // same amount that was added when it was marked.
            GlobalVarsAndFunctions.file_to_be_deleted_documents.remove(documentItem);
            GlobalVarsAndFunctions.subSizeDocuments(documentItem.getSizeOfTheFile());
        }
    }

    @Override
    public int getItemCount() {
        return groupOfDupes.size();
    }
}
