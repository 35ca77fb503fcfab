/*
 * Binds each IndividualGroupOthers to a recycled GroupHolder: a group checkbox, plus one inflated
 * row per file with its name, a checkbox and a tap that opens the other-file preview. All marking
 * runs through markOther, which updates the item's flag, the shared delete list and its size total
 * together, after which the listener is told to update. The group box spares the first file, and a
 * single box refuses the last unmarked one, so each group always keeps one file.
 */
package com.dallaro.removeduplicate.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dallaro.removeduplicate.R;
import com.dallaro.removeduplicate.activity.PreviewOthersActivity;
import com.dallaro.removeduplicate.common.CommonlyUsed;
import com.dallaro.removeduplicate.common.GlobalVarsAndFunctions;
import com.dallaro.removeduplicate.listeners.OtherMarkedListener;
import com.dallaro.removeduplicate.model.IndividualGroupOthers;
import com.dallaro.removeduplicate.model.OtherItem;

import java.util.List;

/**
 * One row per group of duplicate other files, the twin of IndividualPhotosAdapter: each file
 * shows a placeholder and its name.
 */
public class IndividualOtherAdapter extends RecyclerView.Adapter<IndividualPhotosAdapter.GroupHolder> {

    private Context othersAdapterContext;
    private Activity othersAdapterActivity;
    private OtherMarkedListener otherMarkedListener;
    private List<IndividualGroupOthers> groupOfDupes;

    /**
     * The list is stored by reference rather than copied, so changes to its groups are seen on the
     * next bind.
     */
    public IndividualOtherAdapter(Context context, Activity activity, OtherMarkedListener otherMarkedListener, List<IndividualGroupOthers> groupOfDupes, ImageLoader imageLoader, DisplayImageOptions options) {
        othersAdapterContext = context;
        othersAdapterActivity = activity;
        this.otherMarkedListener = otherMarkedListener;
        this.groupOfDupes = groupOfDupes;
    }

    @Override
    public IndividualPhotosAdapter.GroupHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new IndividualPhotosAdapter.GroupHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.individual_group, parent, false));
    }

    @Override
    public void onBindViewHolder(final IndividualPhotosAdapter.GroupHolder holder, final int position) {
        final IndividualGroupOthers individualGroup = groupOfDupes.get(position);
        final List<OtherItem> others = individualGroup.getIndividualGrpOfDupes();
        holder.groupCheckBox.setChecked(individualGroup.isCheckBox());
        holder.groupCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int j = 0; j < others.size(); j++) {
                    // With the group box checked, every file from index 1 onward is marked and the
                    // first is spared; with it unchecked, all are cleared. For example, two files
                    // become unmarked, marked.
                    boolean isMarked = j > 0 && holder.groupCheckBox.isChecked();
                    // markOther is called only where the flag differs, which keeps duplicates out
                    // of the delete list and stops any size from being counted twice.
                    if (others.get(j).isOtherCheckBox() != isMarked) {
                        markOther(others.get(j), isMarked);
                    }
                }
                individualGroup.setCheckBox(holder.groupCheckBox.isChecked());
                otherMarkedListener.updateMarkedOthers();
                // Rebinding the row brings each file checkbox in line with the new flags.
                notifyItemChanged(position);
            }
        });
        // A reused holder still carries the rows of the group it last showed, so they are cleared
        // first.
        holder.files.removeAllViews();
        for (final OtherItem otherItem : others) {
            View item = LayoutInflater.from(holder.files.getContext()).inflate(R.layout.group_of_file, holder.files, false);
            ((TextView) item.findViewById(R.id.file_name)).setText(GlobalVarsAndFunctions.getFileName(otherItem.getOther()));
            final CheckBox checkBox = (CheckBox) item.findViewById(R.id.file_checkbox);
            checkBox.setChecked(otherItem.isOtherCheckBox());
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The box has already flipped, but the item's flag still holds the old state,
                    // so selectCount counts the marks made before this click.
                    int selectCount = 0;
                    for (OtherItem other : others) {
                        if (other.isOtherCheckBox()) {
                            selectCount++;
                        }
                    }
                    // At least one file of a group has to stay unmarked
                    if (checkBox.isChecked() && selectCount == others.size() - 1) {
                        // Triggered when all other files are already marked, for example one of
                        // two. In a group of one, selectCount 0 equals size minus one, so its only
                        // file can never be marked.
                        CommonlyUsed.showToastMsg(othersAdapterContext, "All files of the same group cannot be selected.");
                        checkBox.setChecked(false);
                        return;
                    }
                    markOther(otherItem, checkBox.isChecked());
                    otherMarkedListener.updateMarkedOthers();
                    // The new count is selectCount plus or minus one, depending on the direction.
                    // The group box is set exactly when that count equals size minus one: marking
                    // the first of two gives 0 + 1 = 1, so the box is set.
                    individualGroup.setCheckBox(selectCount + (checkBox.isChecked() ? 1 : -1) == others.size() - 1);
                    holder.groupCheckBox.setChecked(individualGroup.isCheckBox());
                }
            });
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(othersAdapterActivity, PreviewOthersActivity.class);
                    intent.putExtra("otherFiles", otherItem);
                    // The group size is sent under "totalNumberOfFiles", the key
                    // PreviewVideoActivity reads to hide delete for a group of one or fewer.
                    intent.putExtra("totalNumberOfFiles", others.size());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    othersAdapterActivity.startActivity(intent);
                }
            });
            holder.files.addView(item);
        }
    }

    /**
     * Adds the file to, or takes it out of, the shared delete list and its size total.
     */
    private void markOther(OtherItem otherItem, boolean isMarked) {
        // The flag is updated before the list, so later counts see the new state.
        otherItem.setOtherCheckBox(isMarked);
        if (isMarked) {
            GlobalVarsAndFunctions.file_to_be_deleted_others.add(otherItem);
            GlobalVarsAndFunctions.addSizeOthers(otherItem.getSizeOfTheFile());
        } else {
            // List.remove takes out this file or one equal to it, and the size total falls by the
            // same amount that marking added.
            GlobalVarsAndFunctions.file_to_be_deleted_others.remove(otherItem);
            GlobalVarsAndFunctions.subSizeOthers(otherItem.getSizeOfTheFile());
        }
    }

    @Override
    public int getItemCount() {
        return groupOfDupes.size();
    }
}
