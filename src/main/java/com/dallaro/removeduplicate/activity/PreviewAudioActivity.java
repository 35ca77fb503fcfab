/*
 * Shows the details of one audio file passed in the launching intent, and offers play, share,
 * delete and back actions for it. onCreate shows the ads, then assignValuesToWidgets reads the
 * serialized AudioItem and formats its name, extension, size, duration, date and path into fields,
 * and initUi puts those fields into views and wires the click handlers. That order matters because
 * initUi reads the fields the first step sets. Deleting goes through a PopUp that receives this
 * activity as its AudiosMarkedListener. On Lollipop and later, when an SD card path exists but no
 * storage access URI is stored, the user first picks a document tree, and onActivityResult stores
 * it before opening the delete popup.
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
import com.dallaro.removeduplicate.listeners.AudiosMarkedListener;
import com.dallaro.removeduplicate.model.AudioItem;
import com.dallaro.removeduplicate.utility.PopUp;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Implements AudiosMarkedListener so the activity itself can be handed to the delete popup as its
 * listener.
 */
public class PreviewAudioActivity extends AdIntegration implements AudiosMarkedListener {

    /**
     * Display strings computed once from the AudioItem. path keeps the raw file path, which the
     * play and share handlers also turn into file URIs.
     */
    String fileName, fileType, fileSize, modifiedDate, path, audioDuration;

    TextView tvFileName, tvFileType, tvFileSize, tvAudioDuration, tvModifiedDate;
    AutoScrollableTextView tvPath;
    ImageView imageView, iVShare, iVDelete;
    Button btnBack;
    /**
     * Holds the application context, not this activity. Preferences, the SD card lookup, toasts
     * and the PopUp use it, while dialogs that need an activity window use
     * PreviewAudioActivity.this instead.
     */
    Context previewActivityContext;
    AudioItem audioItem = null;
    AudiosMarkedListener audiosMarkedListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_audio);
        showAdd(PreviewAudioActivity.this, (LinearLayout) findViewById(R.id.adLayout), false);
        Global.showInterstitial();
        CommonlyUsed.logError("preview Audio Activity!!!");
        // Must be set before the two calls below, because the handlers and dialog code read it.
        previewActivityContext = getApplicationContext();
        assignValuesToWidgets();
        initUi();
    }

    private void assignValuesToWidgets() {
        Bundle b = getIntent().getExtras();
        if (b != null) {
            // The launching intent must carry an AudioItem under the key "audioFile", since every
            // value below is read from it.
            audioItem = (AudioItem) b.getSerializable("audioFile");
        }
        fileName = GlobalVarsAndFunctions.getFileName(audioItem.getAudio());
        fileType = GlobalVarsAndFunctions.getExtension(audioItem.getAudio());
        fileSize = GlobalVarsAndFunctions.getStringSizeLengthFile(audioItem.getSizeOfTheFile());
        audioDuration = audioItem.getAudioDuration();
        // Date takes epoch milliseconds, so a value of 0 would show as "Jan 01,1970 00:00:00 "
        // (with the trailing space) in UTC. The pattern follows the device's default locale and
        // time zone.
        modifiedDate = new SimpleDateFormat("MMM dd,yyyy HH:mm:ss ").format(new Date(audioItem.getDateAndTime()));
        path = audioItem.getAudio();
    }

    private void initUi() {
        imageView = (ImageView) findViewById(R.id.zoomableImageView);
        tvFileName = (TextView) findViewById(R.id.fileName);
        tvFileType = (TextView) findViewById(R.id.fileType);
        tvFileSize = (TextView) findViewById(R.id.fileSize);
        tvAudioDuration = (TextView) findViewById(R.id.imageResolution);
        tvModifiedDate = (TextView) findViewById(R.id.modifiedDate);
        tvPath = (AutoScrollableTextView) findViewById(R.id.path);
        btnBack = (Button) findViewById(R.id.previewBack);
        iVShare = (ImageView) findViewById(R.id.share);
        iVDelete = (ImageView) findViewById(R.id.previewDelete);
        // A missing extra defaults to 0. The delete icon therefore stays visible only when the
        // caller reports two or more files.
        int totalNumberOfFiles = getIntent().getIntExtra("totalNumberOfFiles", 0);
        if (totalNumberOfFiles <= 1) {
            iVDelete.setVisibility(View.GONE);
        }

        tvFileName.setText(fileName);
        tvFileType.setText(fileType);
        tvFileSize.setText(fileSize);
        tvAudioDuration.setText(audioDuration);
        tvModifiedDate.setText(modifiedDate);
        tvPath.setText(path);
        audiosMarkedListener = this;

        //Audio Icon
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri uri = Uri.fromFile(new File(path));

                intent.setDataAndType(uri, "audio/*");

                startActivity(intent);
                finish();
            }
        });

        //Delete button onClick
        iVDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletes directly before Lollipop or when there is no SD card path. With an SD
                // card, a stored storage access URI is required first. Without one, the permission
                // dialog runs and onActivityResult opens the delete popup after a valid pick.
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
                Uri audioUri = Uri.fromFile(new File(path));

                // Shares the file as an EXTRA_STREAM through a chooser, so the user picks the
                // target app each time.
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("audio/*");
                share.putExtra(Intent.EXTRA_STREAM, audioUri);
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(share, "Share audio File"));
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
        // The item is put first in the shared preview list before the popup opens, since the
        // delete takes the list's first item; it stays there even if the user then declines.
        GlobalVarsAndFunctions.file_to_be_deleted_audios_preview.add(0, audioItem);
        PopUp popUp = new PopUp(previewActivityContext, PreviewAudioActivity.this);
        // Passes the single-audio delete message and this activity as the listener, leaving the
        // other arguments null.
        popUp.deleteAlertPopPreview(GlobalVarsAndFunctions.DELETE_ALERT_MESSAGE_AUDIO_SINGLE, null, null, audiosMarkedListener, null, null);
    }

    /**
     * The dialog cannot be cancelled by touch or back, so the user must choose one of its two
     * buttons.
     */
    private void grantPermissionWithAlertDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(PreviewAudioActivity.this);
        LayoutInflater inflater = getLayoutInflater();
        builder.setView(inflater.inflate(R.layout.dialog_saf_permission, null));
        builder.setCancelable(false);
        builder.setPositiveButton("Grand Permission", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                // Launches the system folder picker; its result arrives in onActivityResult under
                // the same request code.
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                startActivityForResult(intent, GlobalVarsAndFunctions.REQUEST_CODE_OPEN_DOCUMENT_TREE);
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
        // Button styling happens after show() because AlertDialog.getButton returns null until the
        // dialog has been created.
        Button pbutton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        pbutton.setTextColor(ContextCompat.getColor(previewActivityContext, R.color.colorPrimaryDark));
        pbutton.setAllCaps(false);
        Button nbutton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        nbutton.setAllCaps(false);

    }

    /**
     * Only a successful document-tree result is handled; a cancelled picker leaves nothing stored
     * and no delete dialog.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        if (requestCode == GlobalVarsAndFunctions.REQUEST_CODE_OPEN_DOCUMENT_TREE && resultCode == Activity.RESULT_OK) {
            // The picked tree's name is checked with isSelectedStorageAccessFrameWorkPathIsProper
            // before the URI is kept.
            if (CommonlyUsed.isSelectedStorageAccessFrameWorkPathIsProper(previewActivityContext, DocumentFile.fromTreeUri(this, resultData.getData()).getName())) {
                // Storing the URI string makes the check in the delete handler pass next time, so
                // later deletes skip the permission prompt.
                DuplicateFileRemoverSharedPreferences.setStorageAccessFrameWorkURIPermission(previewActivityContext, String.valueOf(resultData.getData()));
                showDeleteDialog();
            } else {
                Toast.makeText(previewActivityContext, "Please select parent external storage dir", Toast.LENGTH_SHORT).show();
                // On a wrong folder the picker reopens right away, which repeats until a proper
                // folder is chosen or the user cancels.
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                startActivityForResult(intent, GlobalVarsAndFunctions.REQUEST_CODE_OPEN_DOCUMENT_TREE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Defers to the default back behaviour; the Back button calls this too, so both paths
        // close the preview the same way.
        super.onBackPressed();
    }

    @Override
    public void updateAudioPageDetails(String sectionTitle, String subTitle, int numberOfDuplicates, Object audios) {

    }

    @Override
    public void updateMarkedAudios() {

    }

    @Override
    public void updateDuplicateFoundAudios(int duplicateFound) {

    }

    @Override
    public void photosCleanedAudios(int numberOfPhotosCleaned) {

    }

}
