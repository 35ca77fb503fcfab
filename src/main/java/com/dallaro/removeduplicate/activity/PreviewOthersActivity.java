/*
 * Shows the details of one non-media file from the launching intent's "otherFiles" extra and lets
 * the user open, share or delete it. onCreate shows ads, assignValuesToWidgets turns the item's
 * path, size and timestamp into display strings, and initUi copies them into the views and wires
 * the buttons. Deleting goes through showDeleteDialog, which puts the item first in a shared
 * preview list and opens a PopUp with this activity as listener. From Lollipop on, when a
 * removable storage path exists and no tree URI is saved, the user first picks a folder;
 * onActivityResult saves an accepted pick, then opens the popup.
 */
package com.dallaro.removeduplicate.activity;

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
import com.dallaro.removeduplicate.listeners.OtherMarkedListener;
import com.dallaro.removeduplicate.model.OtherItem;
import com.dallaro.removeduplicate.utility.PopUp;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Implements OtherMarkedListener so the activity can hand itself to PopUp as the callback target;
 * showAdd, used in onCreate, is reached through the AdIntegration superclass chain.
 */
public class PreviewOthersActivity extends AdIntegration implements OtherMarkedListener {

    ImageView imageView;
    TextView tvFileName;
    TextView tvFileType;
    TextView tvFileSize;
    TextView tvModifiedDate;
    AutoScrollableTextView tvPath;
    Button btnBack;
    ImageView iVShare, iVDelete;
    /**
     * Application context, used for preferences, toasts, colors and PopUp; the AlertDialog builder
     * takes the activity itself instead, because a dialog window needs an activity context.
     */
    Context previewActivityContext;

    /**
     * The file being previewed; its path, size and timestamp feed the string fields below and both
     * the share and delete actions.
     */
    OtherItem otherItem = null;

    /**
     * Display strings filled once by assignValuesToWidgets and later copied into the text views by
     * initUi.
     */
    String fileName;
    String fileType;
    String fileSize;
    String modifiedDate;
    String path;
    
    /**
     * Set to this in initUi and passed as the last PopUp argument, the slot used for other-file
     * callbacks.
     */
    OtherMarkedListener otherMarkedListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_other);
        Global.showInterstitial();
        LinearLayout layout= (LinearLayout) findViewById(R.id.adLayout);
        showAdd(this,layout,false);
        CommonlyUsed.logError("preview Others Activity!!!");
        previewActivityContext = getApplicationContext();
        // assignValuesToWidgets must run before initUi, since initUi writes fileName, path and the
        // other strings into views and they would still be null otherwise.
        assignValuesToWidgets();
        initUi();
    }

    private void initUi() {
        imageView = (ImageView) findViewById(R.id.zoomableImageView);
        tvFileName = (TextView) findViewById(R.id.fileName);
        tvFileType = (TextView) findViewById(R.id.fileType);
        tvFileSize = (TextView) findViewById(R.id.fileSize);
        tvModifiedDate = (TextView) findViewById(R.id.modifiedDate);
        tvPath = (AutoScrollableTextView) findViewById(R.id.path);
        btnBack = (Button) findViewById(R.id.previewBack);
        iVShare = (ImageView) findViewById(R.id.share);
        iVDelete = (ImageView) findViewById(R.id.previewDelete);
        // The extra defaults to 0 when absent, so a missing count or a count of 0 or 1 hides the
        // delete icon; a count of 2 or more keeps it.
        if (getIntent().getIntExtra("totalNumberOfFiles", 0) <= 1) {
            iVDelete.setVisibility(View.GONE);
        }
        tvFileName.setText(fileName);
        tvFileType.setText(fileType);
        tvFileSize.setText(fileSize);
        tvModifiedDate.setText(modifiedDate);
        tvPath.setText(path);
        otherMarkedListener = this;

        iVDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Below Lollipop the popup opens at once. From Lollipop on, it opens directly only
                // when no removable storage path is found or a tree URI was already saved;
                // otherwise the folder grant dialog comes first.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    showDeleteDialog();
                } else {
                    String extStoragePath = CommonlyUsed.getSDCardPath(previewActivityContext);
                    if (extStoragePath == null) { // Device has not external storage
                        showDeleteDialog();
                    } else { // Device has external storage
                        String storageAccessFrameWorkURIPermission = DuplicateFileRemoverSharedPreferences.getStorageAccessFrameWorkURIPermission(previewActivityContext);
                        if (storageAccessFrameWorkURIPermission != null) {
                            showDeleteDialog();
                        } else {
                            grantPermissionWithAlertDialog();
                        }
                    }
                }
            }
        });
        iVShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                File f = new File(otherItem.getOther());
                Intent share = new Intent(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));
                share.setType("application/*");
                share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(Intent.createChooser(share, "Share other File"));
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                File file = new File(path);
                intent.setDataAndType(Uri.fromFile(file), "*/*");
                startActivity(intent);
            }
        });
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * The item is put first in the shared preview delete list before the popup opens; the popup
     * deletes that list's first item, so the order matters.
     */
    private void showDeleteDialog() {


        GlobalVarsAndFunctions.file_to_be_deleted_others_preview.add(0, otherItem);

        PopUp deleteOthers = new PopUp(previewActivityContext, this);
        // Only the last listener slot is filled, with this activity's other-file listener; the
        // first argument is the message constant for a single other file.
        deleteOthers.deleteAlertPopPreview(GlobalVarsAndFunctions.DELETE_ALERT_MESSAGE_OTHER_SINGLE, null,
                null, null, null, otherMarkedListener);
    }

    /**
     * Non-cancelable dialog built from the permission layout: the positive button launches the
     * system folder picker, whose answer returns to onActivityResult under
     * REQUEST_CODE_OPEN_DOCUMENT_TREE, while Cancel only closes it and nothing is deleted.
     */
    private void grantPermissionWithAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(PreviewOthersActivity.this);
        LayoutInflater inflater = getLayoutInflater();
        final View view = inflater.inflate(R.layout.dialog_saf_permission, null);
        builder.setView(view);
        builder.setCancelable(false);
        builder.setPositiveButton("Grand Permission", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                startActivityForResult(intent, GlobalVarsAndFunctions.REQUEST_CODE_OPEN_DOCUMENT_TREE);
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // The dialog's buttons are fetched after show(), when they exist, so the color and caps
        // styling must follow that call.
        Button pbutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        pbutton.setTextColor(ContextCompat.getColor(previewActivityContext, R.color.colorPrimaryDark));
        pbutton.setAllCaps(false);
        Button nbutton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        nbutton.setAllCaps(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {

        super.onActivityResult(requestCode, resultCode, resultData);
        // Only a successful folder-picker result is handled; a cancelled pick falls through and no
        // delete happens. An accepted folder's URI string is saved so later taps skip the prompt;
        // a rejected one shows a toast and relaunches the picker, repeating until the user picks
        // an accepted folder or cancels.
        if (requestCode == GlobalVarsAndFunctions.REQUEST_CODE_OPEN_DOCUMENT_TREE && resultCode == RESULT_OK) {
            // Get Uri from Storage Access Framework.
            Uri treeUri = resultData.getData();
            DocumentFile documentFile = DocumentFile.fromTreeUri(this, treeUri);

            // This local shadows the fileName field and holds the picked folder's name, not the
            // previewed file's.
            String fileName = documentFile.getName();
            if (CommonlyUsed.isSelectedStorageAccessFrameWorkPathIsProper(previewActivityContext, fileName)) {
                DuplicateFileRemoverSharedPreferences.setStorageAccessFrameWorkURIPermission(previewActivityContext, String.valueOf(resultData.getData()));
                showDeleteDialog();
            } else {
                Toast.makeText(previewActivityContext, "Please select parent external storage dir", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                startActivityForResult(intent, GlobalVarsAndFunctions.REQUEST_CODE_OPEN_DOCUMENT_TREE);
            }
        }
    }

    private void assignValuesToWidgets() {
        Bundle b = this.getIntent().getExtras();
        if (b != null) {
            otherItem = (OtherItem) b.getSerializable("otherFiles");
        }
        fileName = GlobalVarsAndFunctions.getFileName(otherItem.getOther());
        fileType = GlobalVarsAndFunctions.getExtension(otherItem.getOther());
        fileSize = GlobalVarsAndFunctions.getStringSizeLengthFile(otherItem.getSizeOfTheFile());
        // The item's timestamp is taken as epoch milliseconds; the pattern has no space after the
        // comma, ends with a space, and formats in the default locale and time zone.
        modifiedDate = new SimpleDateFormat("MMM dd,yyyy HH:mm:ss ").format(new Date(otherItem.getDateAndTime()));
        path = otherItem.getOther();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The listener callbacks have empty bodies, so anything PopUp reports through
     * otherMarkedListener leaves this screen unchanged.
     */
    @Override
    public void updateMarkedOthers() {

    }

    @Override
    public void updateDuplicateFoundOthers(int numberOfOthers) {

    }

    @Override
    public void photosCleanedOthers(int numberOfPhotosCleaned) {

    }

    @Override
    public void updateOtherPageDetails(String tags, String totalApproxSize, int size, Object obj) {

    }
}
