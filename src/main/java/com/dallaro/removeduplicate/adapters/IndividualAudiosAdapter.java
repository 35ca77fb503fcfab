/*
 * Binds each IndividualGroupAudios to a recycled GroupHolder: a group checkbox, plus one inflated
 * row per audio with its name, a checkbox and a tap that opens the audio preview. Both kinds of
 * checkbox go through markAudio, which keeps the item's flag, the shared delete list and its size
 * total in step; afterwards the listener is told to refresh its counts. The group box marks every
 * audio but the first, and a single box refuses to mark the last unmarked audio, so each group
 * keeps at least one audio.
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
import com.dallaro.removeduplicate.activity.PreviewAudioActivity;
import com.dallaro.removeduplicate.common.CommonlyUsed;
import com.dallaro.removeduplicate.common.GlobalVarsAndFunctions;
import com.dallaro.removeduplicate.listeners.AudiosMarkedListener;
import com.dallaro.removeduplicate.listeners.ImagesMarkedListener;
import com.dallaro.removeduplicate.listeners.VideosMarkedListener;
import com.dallaro.removeduplicate.model.AudioItem;
import com.dallaro.removeduplicate.model.IndividualGroupAudios;

import java.util.List;

/**
 * One row per group of duplicate audios, the twin of IndividualPhotosAdapter: each audio shows a
 * placeholder and its name. Only the audio listener is used.
 */
public class IndividualAudiosAdapter extends RecyclerView.Adapter<IndividualPhotosAdapter.GroupHolder> {

    private Context audiosAdapterContext;
    private Activity audiosAdapterActivity;
    private AudiosMarkedListener audiosMarkedListener;
    private List<IndividualGroupAudios> groupOfDupes;

    /**
     * The group list is held by reference rather than copied, so changes made to its groups appear
     * on the next bind.
     */
    public IndividualAudiosAdapter(Context context, Activity activity, AudiosMarkedListener audiosMarkedListener, ImagesMarkedListener imagesMarkedListener, VideosMarkedListener videosMarkedListener, List<IndividualGroupAudios> groupOfDupes, ImageLoader imageLoader, DisplayImageOptions options) {
        audiosAdapterContext = context;
        audiosAdapterActivity = activity;
        this.audiosMarkedListener = audiosMarkedListener;
        this.groupOfDupes = groupOfDupes;
    }

    @Override
    public IndividualPhotosAdapter.GroupHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new IndividualPhotosAdapter.GroupHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.individual_group, parent, false));
    }

    @Override
    public void onBindViewHolder(final IndividualPhotosAdapter.GroupHolder holder, final int position) {
        final IndividualGroupAudios individualGroup = groupOfDupes.get(position);
        final List<AudioItem> audios = individualGroup.getIndividualGrpOfDupes();
        holder.groupCheckBox.setChecked(individualGroup.isCheckBox());
        holder.groupCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int j = 0; j < audios.size(); j++) {
                    // When the group box is checked, every audio except index 0 is marked; when it
                    // is unchecked, all are cleared. For example, checking a group of three leaves
                    // it unmarked, marked, marked.
                    boolean isMarked = j > 0 && holder.groupCheckBox.isChecked();
                    // markAudio runs only where the flag differs, so an audio already in the
                    // delete list is never added twice and its size is never counted twice.
                    if (audios.get(j).isAudioCheckBox() != isMarked) {
                        markAudio(audios.get(j), isMarked);
                    }
                }
                individualGroup.setCheckBox(holder.groupCheckBox.isChecked());
                audiosMarkedListener.updateMarkedAudios();
                // Rebinding the row redraws each file checkbox from the flags that were just
                // changed.
                notifyItemChanged(position);
            }
        });
        // Holders are reused across groups, so the file rows from an earlier bind are cleared
        // before the new ones are added.
        holder.files.removeAllViews();
        for (final AudioItem audioItem : audios) {
            View item = LayoutInflater.from(holder.files.getContext()).inflate(R.layout.group_of_file, holder.files, false);
            ((TextView) item.findViewById(R.id.file_name)).setText(GlobalVarsAndFunctions.getFileName(audioItem.getAudio()));
            final CheckBox checkBox = (CheckBox) item.findViewById(R.id.file_checkbox);
            checkBox.setChecked(audioItem.isAudioCheckBox());
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click has already toggled the box, but the item's flag still holds its
                    // old state, so selectCount counts only the marks made before this click.
                    int selectCount = 0;
                    for (AudioItem audio : audios) {
                        if (audio.isAudioCheckBox()) {
                            selectCount++;
                        }
                    }
                    // At least one audio of a group has to stay unmarked
                    if (checkBox.isChecked() && selectCount == audios.size() - 1) {
                        // Reached when every other audio is already marked, for example two of
                        // three. In a group of one, selectCount 0 equals size minus one, so its
                        // only audio can never be marked.
                        CommonlyUsed.showToastMsg(audiosAdapterContext, "All audios of the same group cannot be selected.");
                        checkBox.setChecked(false);
                        return;
                    }
                    markAudio(audioItem, checkBox.isChecked());
                    audiosMarkedListener.updateMarkedAudios();
                    // The new count is selectCount plus one for a mark, or minus one for an
                    // unmark. The group box is checked exactly when that count equals size minus
                    // one: marking the second of three gives 1 + 1 = 2, so the box is checked.
                    individualGroup.setCheckBox(selectCount + (checkBox.isChecked() ? 1 : -1) == audios.size() - 1);
                    holder.groupCheckBox.setChecked(individualGroup.isCheckBox());
                }
            });
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(audiosAdapterActivity, PreviewAudioActivity.class);
                    intent.putExtra("audioFile", audioItem);
                    // The group size travels under "totalNumberOfFiles", the key
                    // PreviewVideoActivity reads to hide delete for a group of one or fewer.
                    intent.putExtra("totalNumberOfFiles", audios.size());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    audiosAdapterActivity.startActivity(intent);
                }
            });
            holder.files.addView(item);
        }
    }

    /**
     * Adds the audio to, or takes it out of, the shared delete list and its size total.
     */
    private void markAudio(AudioItem audioItem, boolean isMarked) {
        // The flag is set before the list changes, so the counts in the click handlers and the
        // next bind see the new state.
        audioItem.setAudioCheckBox(isMarked);
        if (isMarked) {
            GlobalVarsAndFunctions.file_to_be_deleted_audios.add(audioItem);
            GlobalVarsAndFunctions.addSizeAudios(audioItem.getSizeOfTheFile());
        } else {
            // List.remove takes out this item or one equal to it. The size total then drops by the
            // same file size that was added when the item was marked.
            GlobalVarsAndFunctions.file_to_be_deleted_audios.remove(audioItem);
            GlobalVarsAndFunctions.subSizeAudios(audioItem.getSizeOfTheFile());
        }
    }

    @Override
    public int getItemCount() {
        return groupOfDupes.size();
    }
}
