/*
 * Shows each duplicate-photo group as one row and inflates that group's photos into a linear
 * layout every time the row is bound. Whenever a mark changes, three things are kept in step: the
 * photo's own flag, the shared delete list with its size total (through markImage), and the
 * group's checked flag. After each change the photo listener's updateMarkedImages is called so the
 * host can refresh its counts. The group checkbox sets marks for the whole group and rebinds the
 * row. A photo checkbox changes one mark and works out the group flag again from the number of
 * marked photos.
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dallaro.removeduplicate.R;
import com.dallaro.removeduplicate.activity.PreviewPhotosActivity;
import com.dallaro.removeduplicate.common.CommonlyUsed;
import com.dallaro.removeduplicate.common.GlobalVarsAndFunctions;
import com.dallaro.removeduplicate.listeners.AudiosMarkedListener;
import com.dallaro.removeduplicate.listeners.ImagesMarkedListener;
import com.dallaro.removeduplicate.listeners.VideosMarkedListener;
import com.dallaro.removeduplicate.model.ImageItem;
import com.dallaro.removeduplicate.model.IndividualGroupPhotos;

import java.util.List;

/**
 * One row per group of duplicate photos: the group's checkbox marks every photo but the first,
 * and each photo has its own checkbox (at least one photo of a group stays unmarked) and opens
 * its preview when tapped. Only the photo listener is used; the other two are taken as the
 * callers pass them.
 */
public class IndividualPhotosAdapter extends RecyclerView.Adapter<IndividualPhotosAdapter.GroupHolder> {

    private Context photosAdapterContext;
    private Activity photosAdapterActivity;
    private ImagesMarkedListener imagesMarkedListener;
    /**
     * Only the reference is kept, so the positions RecyclerView passes to onBindViewHolder index
     * straight into the caller's list.
     */
    private List<IndividualGroupPhotos> groupOfDupes;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    /**
     * The video and audio listeners are accepted but never stored, so they have no effect here.
     */
    public IndividualPhotosAdapter(Context context, Activity activity, ImagesMarkedListener imagesMarkedListener, VideosMarkedListener videosMarkedListener, AudiosMarkedListener audiosMarkedListener, List<IndividualGroupPhotos> groupOfDupes, ImageLoader imageLoader, DisplayImageOptions options) {
        photosAdapterContext = context;
        photosAdapterActivity = activity;
        this.imagesMarkedListener = imagesMarkedListener;
        this.groupOfDupes = groupOfDupes;
        this.imageLoader = imageLoader;
        this.options = options;
    }

    @Override
    public GroupHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GroupHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.individual_group, parent, false));
    }

    @Override
    public void onBindViewHolder(final GroupHolder holder, final int position) {
        final IndividualGroupPhotos individualGroup = groupOfDupes.get(position);
        final List<ImageItem> images = individualGroup.getIndividualGrpOfDupes();
        holder.groupCheckBox.setChecked(individualGroup.isCheckBox());
        holder.groupCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As the fragment's setCheckBox: checked marks all but the first, unchecked none.
                for (int j = 0; j < images.size(); j++) {
                    boolean isMarked = j > 0 && holder.groupCheckBox.isChecked();
                    // Only photos whose mark differs are passed to markImage, so no photo enters
                    // the shared list twice or has its size counted twice.
                    if (images.get(j).isImageCheckBox() != isMarked) {
                        markImage(images.get(j), isMarked);
                    }
                }
                individualGroup.setCheckBox(holder.groupCheckBox.isChecked());
                imagesMarkedListener.updateMarkedImages();
                // Rebinding the row redraws every photo checkbox from the flags just set.
                notifyItemChanged(position);
            }
        });
        // A recycled holder still holds the previous group's photo views, so they are cleared
        // before this group's are added.
        holder.files.removeAllViews();
        for (final ImageItem imageItem : images) {
            View item = LayoutInflater.from(holder.files.getContext()).inflate(R.layout.group_of_video, holder.files, false);
            imageLoader.displayImage("file://" + imageItem.getImage(), (ImageView) item.findViewById(R.id.duplicate_video), options);
            final CheckBox checkBox = (CheckBox) item.findViewById(R.id.checkbox_video);
            checkBox.setChecked(imageItem.isImageCheckBox());
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Counts the marks as they stood before this tap, because this photo's own
                    // flag has not changed yet.
                    int selectCount = 0;
                    for (ImageItem image : images) {
                        if (image.isImageCheckBox()) {
                            selectCount++;
                        }
                    }
                    // At least one photo of a group has to stay unmarked
                    if (checkBox.isChecked() && selectCount == images.size() - 1) {
                        // With three photos and two already marked, tapping the third gives
                        // selectCount 2 == 3 - 1, so the tap is undone and nothing is marked.
                        CommonlyUsed.showToastMsg(photosAdapterContext, "All photos of the same group cannot be selected.");
                        checkBox.setChecked(false);
                        return;
                    }
                    markImage(imageItem, checkBox.isChecked());
                    imagesMarkedListener.updateMarkedImages();
                    // The group counts as checked when exactly size - 1 photos are marked,
                    // whichever they are. With three photos and one marked, marking another gives
                    // 1 + 1 == 2 and turns the group box on. Unmarking one of two gives 2 - 1 == 1
                    // and turns it off.
                    individualGroup.setCheckBox(selectCount + (checkBox.isChecked() ? 1 : -1) == images.size() - 1);
                    holder.groupCheckBox.setChecked(individualGroup.isCheckBox());
                }
            });
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping anywhere on the photo's view starts the preview from the stored
                    // activity, with the photo item itself and the group's size as extras.
                    Intent intent = new Intent(photosAdapterActivity, PreviewPhotosActivity.class);
                    intent.putExtra("imageItem", imageItem);
                    intent.putExtra("totalNumberOfFiles", images.size());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    photosAdapterActivity.startActivity(intent);
                }
            });
            holder.files.addView(item);
        }
    }

    /**
     * Adds the photo to, or takes it out of, the shared delete list and its size total.
     */
    private void markImage(ImageItem imageItem, boolean isMarked) {
        // The flag is set first, and the shared list and size total then move the same way: add
        // goes with add, remove goes with subtract.
        imageItem.setImageCheckBox(isMarked);
        if (isMarked) {
            GlobalVarsAndFunctions.file_to_be_deleted_images.add(imageItem);
            GlobalVarsAndFunctions.addSizeImages(imageItem.getSizeOfTheFile());
        } else {
            GlobalVarsAndFunctions.file_to_be_deleted_images.remove(imageItem);
            GlobalVarsAndFunctions.subSizeImages(imageItem.getSizeOfTheFile());
        }
    }

    @Override
    public int getItemCount() {
        return groupOfDupes.size();
    }

    /**
     * A group's row: its checkbox and the layout its files are added to. The audio, document and
     * other adapters use it too.
     */
    static class GroupHolder extends RecyclerView.ViewHolder {
        CheckBox groupCheckBox;
        LinearLayout files;

        GroupHolder(View v) {
            super(v);
            groupCheckBox = (CheckBox) v.findViewById(R.id.group_checkbox);
            files = (LinearLayout) v.findViewById(R.id.group_files);
        }
    }
}
