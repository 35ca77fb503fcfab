/*
 * Shows each duplicate-video group as a row that holds a three-column grid. Every bind builds a
 * new GridVideoAdapter and hands it the group, its videos and the row's group checkbox. The group
 * checkbox marks or unmarks the videos itself, keeping each item's flag, the shared video delete
 * list and its size total in step. It then tells the video listener and rebinds the row. The
 * grid's height is set by hand from its number of rows.
 */
package com.dallaro.removeduplicate.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dallaro.removeduplicate.R;
import com.dallaro.removeduplicate.common.GlobalVarsAndFunctions;
import com.dallaro.removeduplicate.listeners.AudiosMarkedListener;
import com.dallaro.removeduplicate.listeners.ImagesMarkedListener;
import com.dallaro.removeduplicate.listeners.VideosMarkedListener;
import com.dallaro.removeduplicate.model.IndividualGroupVideos;
import com.dallaro.removeduplicate.model.VideoItem;

import java.util.List;

/**
 * One row per group of duplicate videos: the group's checkbox marks every video but the first,
 * and a GridVideoAdapter grid shows the videos with their own checkboxes. Only the video listener
 * is used.
 */
public class IndividualVideosAdapter extends RecyclerView.Adapter<IndividualVideosAdapter.GroupHolder> {

    /**
     * Used both for the grid's column count and for the row count in the height sum, so the two
     * always agree.
     */
    private static final int COLUMNS = 3;
    private Context videosAdapterContext;
    private Activity videosAdapterActivity;
    private VideosMarkedListener videosMarkedListener;
    private List<IndividualGroupVideos> groupOfDupes;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    /**
     * The image and audio listeners are accepted but not stored.
     */
    public IndividualVideosAdapter(Context context, Activity activity, VideosMarkedListener videosMarkedListener, ImagesMarkedListener imagesMarkedListener, AudiosMarkedListener audiosMarkedListener, List<IndividualGroupVideos> groupOfDupes, ImageLoader imageLoader, DisplayImageOptions options) {
        videosAdapterContext = context;
        videosAdapterActivity = activity;
        this.videosMarkedListener = videosMarkedListener;
        this.groupOfDupes = groupOfDupes;
        this.imageLoader = imageLoader;
        this.options = options;
    }

    @Override
    public GroupHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GroupHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.individual_group_video, parent, false));
    }

    @Override
    public void onBindViewHolder(final GroupHolder holder, final int position) {
        final IndividualGroupVideos individualGroup = groupOfDupes.get(position);
        final List<VideoItem> videos = individualGroup.getIndividualGrpOfDupes();
        holder.groupCheckBox.setChecked(individualGroup.isCheckBox());
        holder.groupCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As the fragment's setCheckBox: checked marks all but the first, unchecked none.
                for (int j = 0; j < videos.size(); j++) {
                    VideoItem videoItem = videos.get(j);
                    boolean isMarked = j > 0 && holder.groupCheckBox.isChecked();
                    // Videos already in the wanted state are skipped, so each one is added to or
                    // taken from the shared list and its size total at most once per click.
                    if (videoItem.isVideoCheckBox() != isMarked) {
                        videoItem.setVideoCheckBox(isMarked);
                        if (isMarked) {
                            GlobalVarsAndFunctions.file_to_be_deleted_videos.add(videoItem);
                            GlobalVarsAndFunctions.addSizeVideos(videoItem.getSizeOfTheFile());
                        } else {
                            GlobalVarsAndFunctions.file_to_be_deleted_videos.remove(videoItem);
                            GlobalVarsAndFunctions.subSizeVideos(videoItem.getSizeOfTheFile());
                        }
                    }
                }
                // The group flag follows the box as clicked. Then the listener refreshes the
                // counts and the row is rebound, so the grid is rebuilt from the new flags.
                individualGroup.setCheckBox(holder.groupCheckBox.isChecked());
                videosMarkedListener.updateMarkedVideos();
                notifyItemChanged(position);
            }
        });
        // A fresh grid adapter is made on every bind, so a recycled row never shows the previous
        // group's videos.
        holder.gridView.setAdapter(new GridVideoAdapter(holder.gridView.getContext(), videosAdapterActivity, videosMarkedListener, individualGroup, videos, holder.groupCheckBox, imageLoader, options));
        // The grid does not scroll inside the list, so it is made tall enough for all its rows.
        View item = LayoutInflater.from(holder.gridView.getContext()).inflate(R.layout.group_of_video, holder.gridView, false);
        // A spare item view is inflated and measured with no size limit only to learn one cell's
        // natural height. It is never added to the grid.
        item.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Rows are rounded up: seven videos give (7 + 3 - 1) / 3 = 3 rows, so the height is three
        // item heights. An empty group gives a height of 0.
        holder.gridView.getLayoutParams().height = item.getMeasuredHeight() * ((videos.size() + COLUMNS - 1) / COLUMNS);
    }

    @Override
    public int getItemCount() {
        return groupOfDupes.size();
    }

    static class GroupHolder extends RecyclerView.ViewHolder {
        CheckBox groupCheckBox;
        GridView gridView;

        GroupHolder(View v) {
            super(v);
            groupCheckBox = (CheckBox) v.findViewById(R.id.group_checkbox);
            gridView = (GridView) v.findViewById(R.id.group_grid);
            // The column count is set once, when the holder is created, and stays the same as the
            // holder is reused for other groups.
            gridView.setNumColumns(COLUMNS);
        }
    }
}
