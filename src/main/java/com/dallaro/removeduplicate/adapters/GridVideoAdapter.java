/*
 * Shows one group of duplicate videos in a grid, with one cell per VideoItem holding a thumbnail
 * and a checkbox. Tapping a thumbnail opens PreviewVideoActivity with that item and the group
 * size. Clicking a checkbox marks or unmarks the video for deletion in the shared
 * GlobalVarsAndFunctions list and size total, notifies VideosMarkedListener, and keeps the
 * group-level checkbox and the IndividualGroupVideos flag in step. A group may never be fully
 * marked: a click that would check every video is undone with a toast. Every bind starts a small
 * AsyncTask that restores the cell's checkbox and hands the file path to Glide.
 */
package com.dallaro.removeduplicate.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dallaro.removeduplicate.R;
import com.dallaro.removeduplicate.activity.PreviewVideoActivity;
import com.dallaro.removeduplicate.common.CommonlyUsed;
import com.dallaro.removeduplicate.common.GlobalVarsAndFunctions;
import com.dallaro.removeduplicate.listeners.VideosMarkedListener;
import com.dallaro.removeduplicate.model.IndividualGroupVideos;
import com.dallaro.removeduplicate.model.VideoItem;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class GridVideoAdapter extends ArrayAdapter {

    private List<VideoItem> video = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * Checkbox for the whole group. It lives outside this grid and is set or cleared as cells are
     * marked.
     */
    private CheckBox parentCheckbox;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    private Context gridVideoAdapterContext;
    private Activity gridVideoAdapterActivity;
    /**
     * Written by each getCount call and sent to the preview screen, so it holds the list size as
     * of the latest count.
     */
    private int totalNumberOffilesInSet;
    private IndividualGroupVideos individualGroupVideos;
    VideosMarkedListener videosMarkedListener;

    public GridVideoAdapter(Context context, Activity activity, VideosMarkedListener videosMarkedListener, IndividualGroupVideos individualGroupVideos, List<VideoItem> data, CheckBox parentCheckbox, ImageLoader imageLoader, DisplayImageOptions options) {
        super(context, 0, data);
        gridVideoAdapterContext = context;
        gridVideoAdapterActivity=activity;
        this.videosMarkedListener=videosMarkedListener;
        video = data;
        this.individualGroupVideos=individualGroupVideos;
        this.imageLoader=imageLoader;
        this.options=options;
        this.parentCheckbox = parentCheckbox;
        inflater = (LayoutInflater) gridVideoAdapterContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        totalNumberOffilesInSet =video.size();
        return totalNumberOffilesInSet;
    }

    /**
     * Returns the position itself, boxed, not the VideoItem; the code here reads items from the
     * list directly.
     */
    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * The item's checked state and the position tag are applied only when a cell is first
     * inflated. A recycled cell gets its checkbox state later from GridViewVideoLoader.
     */
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        View gridRowGroup = convertView;
        final VideoItem individualChildVideo = video.get(position);
        ViewHolder vh;
        if (gridRowGroup == null) {
            gridRowGroup = inflater.inflate(R.layout.group_of_video, parent, false);
            vh = new ViewHolder(gridRowGroup);
            vh.checkBox.setChecked(individualChildVideo.isVideoCheckBox());
            vh.checkBox.setTag(position);
            gridRowGroup.setTag(vh);
        } else {
            vh = (ViewHolder) gridRowGroup.getTag();
        }

        // The item is looked up again by position when the tap happens, then sent as a
        // Serializable extra together with the group size.
        vh.video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoItem videoItem=video.get(position);
                Intent intent = new Intent(gridVideoAdapterActivity, PreviewVideoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("videoItem", videoItem);
                intent.putExtras(bundle);
                intent.putExtra("totalNumberOfFiles", totalNumberOffilesInSet);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                gridVideoAdapterActivity.startActivity(intent);
            }
        });

        // A final copy lets the nested click listener reach this cell's checkbox.
        final ViewHolder finalVh = vh;
        // As in the filter list, each check change installs a click listener holding that change's
        // isChecked. Since a click toggles the box first, the listener sees the new state.
        vh.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                buttonView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The count loop runs only when marking, so selectCount stays 0 whenever a
                        // video is unmarked.
                        int selectCount = 0;
                        VideoItem videosItem = video.get(position);
                        videosItem.setVideoCheckBox(isChecked);
                        final int nooffiles = getCount();
                        if (videosItem.isVideoCheckBox()) {

                            // The count includes the item just set. For example, in a group of 3
                            // with one video marked, marking a second gives selectCount 2, which
                            // is not 3, so that video is added for deletion.
                            for (int noofsetsindex = 0; noofsetsindex < getCount(); noofsetsindex++) {
                                if ((video.get(noofsetsindex)).isVideoCheckBox()) {
                                    selectCount++;
                                }
                            }
                            // At least one video of a group has to stay unmarked
                            if (selectCount != nooffiles) {
                                GlobalVarsAndFunctions.file_to_be_deleted_videos.add(videosItem);
                                GlobalVarsAndFunctions.addSizeVideos(videosItem.getSizeOfTheFile());
                                videosMarkedListener.updateMarkedVideos();
                                individualGroupVideos.setCheckBox(true);
                                parentCheckbox.setChecked(true);
                            }
                        } else {
                            // Unmarking subtracts the size only of an item that had been added.
                            if (GlobalVarsAndFunctions.file_to_be_deleted_videos.remove(videosItem))
                                GlobalVarsAndFunctions.subSizeVideos(videosItem.getSizeOfTheFile());
                            videosMarkedListener.updateMarkedVideos();

                        }

                        // The group box is cleared when fewer than nooffiles-1 videos are marked
                        // and set otherwise. In a group of 3, 2 marked gives 2 < 2 false, so it is
                        // set. After an unmark selectCount is 0, so the box is cleared for any
                        // group of two or more videos.
                        if (selectCount < (nooffiles -1)) {
                            parentCheckbox.setChecked(false);
                            individualGroupVideos.setCheckBox(false);
                        } else {
                            individualGroupVideos.setCheckBox(true);
                            parentCheckbox.setChecked(true);
                        }
                        // This branch is reachable only when marking, since an unmark leaves
                        // selectCount at 0 and the item list is not empty. The mark would leave no
                        // video unmarked, so it is reversed on both the item and the checkbox; the
                        // item was never added to the deletion list above.
                        if (nooffiles == selectCount) {
                            CommonlyUsed.showToastMsg(gridVideoAdapterContext, "All videos of the same group cannot be selected.");
                            videosItem.setVideoCheckBox(false);
                            finalVh.checkBox.setChecked(false);
                        } else {
                            videosItem.setVideoCheckBox(isChecked);
                        }
                    }
                });
            }
        });

        // A new loader starts on every bind, including binds of recycled cells.
        if (vh.video != null) {
            GridViewVideoLoader videoLoader = new GridViewVideoLoader(gridVideoAdapterContext,vh.video,vh.checkBox,imageLoader,options);
            videoLoader.execute(individualChildVideo);
        }

        return gridRowGroup;
    }

    /**
     * Carries one VideoItem's path and checkbox flag to the UI thread. The views are held weakly,
     * so a pending task does not keep a discarded cell alive, and nothing is drawn once the
     * ImageView has been collected.
     */
    class GridViewVideoLoader extends AsyncTask<VideoItem, Void, String> {
        private final WeakReference<ImageView> imageViewReference;
        private final WeakReference<CheckBox> checkBoxReference;
        Context videoLoaderContext;
        Boolean checkBoxStatus;
        ImageLoader imageLoader;
        DisplayImageOptions options;

        GridViewVideoLoader(Context context, ImageView imageResource, CheckBox checkBoxResource, ImageLoader imageLoader, DisplayImageOptions options) {
            imageViewReference = new WeakReference<>(imageResource);
            checkBoxReference = new WeakReference<>(checkBoxResource);
            videoLoaderContext = context;
            this.imageLoader=imageLoader;
            this.options=options;
        }

        @Override
        protected String doInBackground(VideoItem... vi) {
            String videoPath = vi[0].getVideo();
            checkBoxStatus = vi[0].isVideoCheckBox();
            return videoPath;
        }

        @Override
        protected void onPostExecute(String imgPath) {
            super.onPostExecute(imgPath);
            if (imageViewReference != null) {
                final ImageView imageView = imageViewReference.get();
                final CheckBox checkBox = checkBoxReference.get();
                if (imageView != null) {
                    // The checkbox is restored whether or not a path exists, so a recycled row
                    // does not keep another video's state.
                    checkBox.setChecked(checkBoxStatus);
                    // A null path gets the empty-photo placeholder; otherwise Glide loads the
                    // file's URI into the cell's ImageView.
                    if (imgPath != null) {
                        Glide.with(gridVideoAdapterContext).load(Uri.fromFile(new File(imgPath))).into(imageView);
                    } else {
                        Drawable placeholder = imageView.getContext().getResources().getDrawable(R.drawable.rsz_empty_photo);
                        imageView.setImageDrawable(placeholder);
                    }
                }
            }
        }
    }

    /**
     * Caches the thumbnail and checkbox of a group_of_video cell so recycled cells skip
     * findViewById.
     */
    class ViewHolder {
        ImageView video;
        CheckBox checkBox;

        ViewHolder(View v) {
            video = (ImageView) v.findViewById(R.id.duplicate_video);
            checkBox = (CheckBox) v.findViewById(R.id.checkbox_video);
        }
    }
}
