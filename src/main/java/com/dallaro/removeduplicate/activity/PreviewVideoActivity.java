/*
 * Reads one VideoItem from the intent extras, turns its path, size, duration and timestamp into
 * display strings, and fills the preview layout with them. Tapping the icon or the share control
 * hands the file URI to other apps. Delete first checks for removable storage: on Lollipop or
 * later, with an SD card present and no document-tree URI stored, the user is asked to pick one.
 * onActivityResult saves a proper pick and then opens the same delete popup as the direct path.
 */
package com.dallaro.removeduplicate.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.provider.DocumentFile;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dallaro.removeduplicate.Ads.AdIntegration;
import com.dallaro.removeduplicate.Global;
import com.dallaro.removeduplicate.R;
import com.dallaro.removeduplicate.common.CommonlyUsed;
import com.dallaro.removeduplicate.common.DuplicateFileRemoverSharedPreferences;
import com.dallaro.removeduplicate.common.GlobalVarsAndFunctions;
import com.dallaro.removeduplicate.customviews.AutoScrollableTextView;
import com.dallaro.removeduplicate.listeners.VideosMarkedListener;
import com.dallaro.removeduplicate.model.VideoItem;
import com.dallaro.removeduplicate.utility.PopUp;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Shows the details of one video file passed in the intent, and lets the user play, share or
 * delete it.
 */
public class PreviewVideoActivity extends AdIntegration implements VideosMarkedListener {

    /**
     * Display strings built once by assignValuesToWidgets and then read by initUi. path also
     * serves as the file handed to the viewer and to the share intent.
     */
    String fileName, fileType, fileSize, modifiedDate, path, videoDuration;

    TextView tvFileName, tvFileType, tvFileSize, tvVideoDuration, tvModifiedDate;
    AutoScrollableTextView tvPath;
    ImageView imageView, iVShare, iVDelete;
    Button btnBack;
    /**
     * Holds the application context, used for preferences, toasts, colours and the popup. The
     * dialog builder is given the activity itself, because a dialog needs an activity window.
     */
    Context previewActivityContext;
    VideoItem videoItem = null;
    /**
     * Set to this activity in initUi and handed to the delete popup. The callbacks at the end of
     * the class have empty bodies, so those notifications change nothing on this screen.
     */
    VideosMarkedListener videosMarkedListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_audio);
        showAdd(PreviewVideoActivity.this, (LinearLayout) findViewById(R.id.adLayout), false);
        Global.showInterstitial();
        CommonlyUsed.logError("preview Video Activity!!!");
        previewActivityContext = getApplicationContext();
        // assignValuesToWidgets has to run first, because initUi copies the strings it builds into
        // the views.
        assignValuesToWidgets();
        initUi();
    }

    private void assignValuesToWidgets() {
        Bundle b = getIntent().getExtras();
        if (b != null) {
            // The item arrives as a Serializable under the "videoItem" key.
            videoItem = (VideoItem) b.getSerializable("videoItem");
        }
        fileName = GlobalVarsAndFunctions.getFileName(videoItem.getVideo());
        fileType = GlobalVarsAndFunctions.getExtension(videoItem.getVideo());
        fileSize = GlobalVarsAndFunctions.getStringSizeLengthFile(videoItem.getSizeOfTheFile());
        videoDuration = videoItem.getVideoDuration();
        // getDateAndTime is passed to the Date constructor, which takes milliseconds since the
        // epoch. The pattern gives an abbreviated month, the day, the year and a 24-hour time,
        // followed by a trailing space.
        modifiedDate = new SimpleDateFormat("MMM dd,yyyy HH:mm:ss ").format(new Date(videoItem.getDateAndTime()));
        path = videoItem.getVideo();
    }

    private void initUi() {
        imageView = (ImageView) findViewById(R.id.zoomableImageView);
        tvFileName = (TextView) findViewById(R.id.fileName);
        tvFileType = (TextView) findViewById(R.id.fileType);
        tvFileSize = (TextView) findViewById(R.id.fileSize);
        // The duration goes in the audio layout's imageResolution view.
        tvVideoDuration = (TextView) findViewById(R.id.imageResolution);
        tvModifiedDate = (TextView) findViewById(R.id.modifiedDate);
        tvPath = (AutoScrollableTextView) findViewById(R.id.path);
        btnBack = (Button) findViewById(R.id.previewBack);
        iVShare = (ImageView) findViewById(R.id.share);
        iVDelete = (ImageView) findViewById(R.id.previewDelete);
        // With no count in the intent, the default of 0 applies and delete is hidden. A group of
        // one file hides it too, so delete is offered only when the group holds at least two
        // files.
        int totalNumberOfFiles = getIntent().getIntExtra("totalNumberOfFiles", 0);
        if (totalNumberOfFiles <= 1) {
            iVDelete.setVisibility(View.GONE);
        }

        tvFileName.setText(fileName);
        tvFileType.setText(fileType);
        tvFileSize.setText(fileSize);
        tvVideoDuration.setText(videoDuration);
        tvModifiedDate.setText(modifiedDate);
        tvPath.setText(path);
        videosMarkedListener = this;

        //Video Icon
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(new File(path)), "video/*");
                startActivity(intent);
                // The preview closes once the viewer has been launched, so going back from the
                // player skips this screen.
                finish();
            }
        });

        //Delete button onClick
        iVDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Below Lollipop, and wherever no SD card path is found, deletion goes straight to
                // the popup. A stored document-tree URI is required first only with an SD card on
                // Lollipop or later.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    showDeleteDialog();
                } else {
                    if (CommonlyUsed.getSDCardPath(previewActivityContext) == null) {
                        showDeleteDialog();
                    } else {
                        if (DuplicateFileRemoverSharedPreferences.getStorageAccessFrameWorkURIPermission(previewActivityContext) == null) {
                            grantPermissionWithAlertDialog();
                        } else {
                            showDeleteDialog();
                        }
                    }
                }
            }
        });

        //Share button ClickListener
        iVShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("video/*");
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(share, "Share video File"));
            }
        });

        //Back button onClick
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void showDeleteDialog() {
        // The item is inserted at index 0 of the shared preview delete list before the popup
        // opens. The popup itself gets no item argument, only the single-video message and this
        // screen as its listener.
        GlobalVarsAndFunctions.file_to_be_deleted_videos_preview.add(0, videoItem);
        PopUp popUp = new PopUp(previewActivityContext, PreviewVideoActivity.this);
        popUp.deleteAlertPopPreview(GlobalVarsAndFunctions.DELETE_ALERT_MESSAGE_VIDEO_SINGLE, null, videosMarkedListener, null, null, null);
    }

    private void grantPermissionWithAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(PreviewVideoActivity.this);
        LayoutInflater inflater = getLayoutInflater();
        builder.setView(inflater.inflate(R.layout.dialog_saf_permission, null));
        // Not cancelable, so touching outside the dialog or pressing back does not close it; the
        // user has to press one of the two buttons.
        builder.setCancelable(false);
        builder.setPositiveButton("Grand Permission", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                // The picker's answer comes back to onActivityResult under this request code.
                startActivityForResult(intent, GlobalVarsAndFunctions.REQUEST_CODE_OPEN_DOCUMENT_TREE);
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        AlertDialog dialog = builder.create();
        // The dialog's buttons exist only after show() has run, so their colour and caps are set
        // after it; getButton called before show would return null.
        dialog.show();
        Button pbutton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        pbutton.setTextColor(ContextCompat.getColor(previewActivityContext, R.color.colorPrimaryDark));
        pbutton.setAllCaps(false);
        Button nbutton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        nbutton.setAllCaps(false);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        // A cancelled picker returns a result other than RESULT_OK and is ignored, so no deletion
        // starts.
        if (requestCode == GlobalVarsAndFunctions.REQUEST_CODE_OPEN_DOCUMENT_TREE && resultCode == Activity.RESULT_OK) {
            // The display name of the picked tree is checked by CommonlyUsed. Only a proper pick
            // is saved, as the URI's string, so the next delete tap skips the permission step and
            // opens the popup directly.
            if (CommonlyUsed.isSelectedStorageAccessFrameWorkPathIsProper(previewActivityContext, DocumentFile.fromTreeUri(this, resultData.getData()).getName())) {
                DuplicateFileRemoverSharedPreferences.setStorageAccessFrameWorkURIPermission(previewActivityContext, String.valueOf(resultData.getData()));
                showDeleteDialog();
            } else {
                Toast.makeText(previewActivityContext, "Please select parent external storage dir", Toast.LENGTH_SHORT).show();
                // A wrong pick shows a toast and reopens the picker at once. This repeats until
                // the user picks a proper folder or cancels.
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                startActivityForResult(intent, GlobalVarsAndFunctions.REQUEST_CODE_OPEN_DOCUMENT_TREE);
            }
        }
    }

    @Override
    public void updateVideoPageDetails(String sectionTitle, String subTitle, int numberOfDuplicates, Object videos) {

    }

    @Override
    public void updateMarkedVideos() {

    }

    @Override
    public void updateDuplicateFoundVideos(int duplicateFound) {

    }

    @Override
    public void photosCleanedVideos(int numberOfPhotosCleaned) {

    }
}
