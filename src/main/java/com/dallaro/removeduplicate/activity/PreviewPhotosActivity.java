/*
 * Shows one image from the launching intent's "imageItem" extra with a scaled preview and its
 * details, and lets the user view, share or delete it. onCreate shows ads, configures the shared
 * image loader, then assignValuesToWidgets derives display strings from the item and initUi fills
 * the views and wires the buttons. Deleting runs through showDeleteDialog, which puts the image
 * first in a shared preview list and opens a PopUp with the image listener. From Lollipop on, with
 * a removable storage path and no saved tree URI, a folder must be granted first; onActivityResult
 * saves an accepted folder and opens the popup.
 */
package com.dallaro.removeduplicate.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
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

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dallaro.removeduplicate.Ads.AdIntegration;
import com.dallaro.removeduplicate.Global;
import com.dallaro.removeduplicate.R;
import com.dallaro.removeduplicate.common.CommonlyUsed;
import com.dallaro.removeduplicate.common.DuplicateFileRemoverSharedPreferences;
import com.dallaro.removeduplicate.common.GlobalVarsAndFunctions;
import com.dallaro.removeduplicate.customviews.AutoScrollableTextView;
import com.dallaro.removeduplicate.listeners.AudiosMarkedListener;
import com.dallaro.removeduplicate.listeners.ImagesMarkedListener;
import com.dallaro.removeduplicate.listeners.VideosMarkedListener;
import com.dallaro.removeduplicate.model.ImageItem;
import com.dallaro.removeduplicate.utility.BitmapLoader;
import com.dallaro.removeduplicate.utility.PopUp;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Implements the audio, image and video listener interfaces, but only the image listener is handed
 * to PopUp in this class; all callbacks have empty bodies.
 */
public class PreviewPhotosActivity extends AdIntegration implements AudiosMarkedListener, ImagesMarkedListener, VideosMarkedListener {

    ImageView imageView;
    TextView tvFileName, tvFileType, tvFileSize, tvModifiedDate, tvResolution, tvNoPreviewMsg;
    AutoScrollableTextView tvPath;
    Button btnBack;
    ImageView iVShare, iVDelete;

    /**
     * The image being previewed, read from the intent extras; its path drives the preview, the
     * viewer, sharing and deletion.
     */
    ImageItem imageItem = null;

    /**
     * Display strings computed once in assignValuesToWidgets and then copied into the text views
     * by initUi.
     */
    String fileName, fileType, fileSize, modifiedDate, imageResolution, path;

    /**
     * Set to this in initUi and passed to PopUp in the image-listener slot.
     */
    ImagesMarkedListener imagesMarkedListener;

    /**
     * Loader and display options come from GlobalVarsAndFunctions when the activity is
     * constructed; the loader is configured with this activity in onCreate before the UI is built.
     */
    private ImageLoader imageLoader = GlobalVarsAndFunctions.getImageLoadingInstance();
    private DisplayImageOptions options = GlobalVarsAndFunctions.getOptions();
    /**
     * Application context used for preferences, toasts, drawables, colors and PopUp; the
     * AlertDialog builder uses the activity itself, since a dialog needs an activity window.
     */
    Context previewActivityContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        LinearLayout layout= (LinearLayout) findViewById(R.id.adLayout);
        showAdd(this,layout,false);
        Global.showInterstitial();
        CommonlyUsed.logError("preview Activity!!!");
        previewActivityContext = getApplicationContext();
        GlobalVarsAndFunctions.configureImageLoader(imageLoader, this);
        // assignValuesToWidgets must come first: initUi loads the bitmap from path and sets the
        // text views from these fields, which would otherwise still be null.
        assignValuesToWidgets();
        initUi();
    }

    private void assignValuesToWidgets() {
        Bundle b = this.getIntent().getExtras();
        if (b != null) {
            // The extra key here is "imageItem".
            imageItem = (ImageItem) b.getSerializable("imageItem");
        }
        fileName = GlobalVarsAndFunctions.getFileName(imageItem.getImage());
        fileType = GlobalVarsAndFunctions.getExtension(imageItem.getImage());
        fileSize = GlobalVarsAndFunctions.getStringSizeLengthFile(imageItem.getSizeOfTheFile());
        // The resolution comes from the item itself rather than from the file on disk.
        imageResolution = imageItem.getImageResolution();
        // Timestamp is read as epoch milliseconds; the pattern has no space after the comma, ends
        // with a space, and uses the default locale and time zone.
        modifiedDate = new SimpleDateFormat("MMM dd,yyyy HH:mm:ss ").format(new Date(imageItem.getDateAndTime()));
        path = imageItem.getImage();
    }

    private void initUi() {
        tvNoPreviewMsg = (TextView) findViewById(R.id.tv_no_preview);
        imageView = (ImageView) findViewById(R.id.zoomableImageView);
        tvFileName = (TextView) findViewById(R.id.fileName);
        tvFileType = (TextView) findViewById(R.id.fileType);
        tvFileSize = (TextView) findViewById(R.id.fileSize);
        tvResolution = (TextView) findViewById(R.id.imageResolution);
        tvModifiedDate = (TextView) findViewById(R.id.modifiedDate);
        tvPath = (AutoScrollableTextView) findViewById(R.id.path);
        btnBack = (Button) findViewById(R.id.previewBack);
        iVShare = (ImageView) findViewById(R.id.share);
        iVDelete = (ImageView) findViewById(R.id.previewDelete);
        // A missing extra defaults to 0, so a count of 0 or 1 hides the delete icon and only 2 or
        // more keeps it.
        if (getIntent().getIntExtra("totalNumberOfFiles", 0) <= 1) {
            iVDelete.setVisibility(View.GONE);
        }
        // A null bitmap from loadBitmap selects the fallback branch.
        Bitmap bmp = BitmapLoader.loadBitmap(path, 300, 300);
        // With a decoded bitmap the preview is enabled and clickable, so tapping it opens the
        // image viewer.
        if (bmp != null) {
            tvNoPreviewMsg.setVisibility(View.GONE);
            imageView.setImageBitmap(bmp);
            imageView.setEnabled(true);
            imageView.setClickable(true);
        } else {
            tvNoPreviewMsg.setVisibility(View.GONE);
            imageView.setImageDrawable(ContextCompat.getDrawable(previewActivityContext, R.drawable.img_no_preview));
            imageView.setEnabled(false);
            imageView.setClickable(false);
        }
        tvFileName.setText(fileName);
        tvFileType.setText(fileType);
        tvFileSize.setText(fileSize);
        tvResolution.setText(imageResolution);
        tvModifiedDate.setText(modifiedDate);
        tvPath.setText(path);
        imagesMarkedListener = this;

        iVDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Below Lollipop the popup opens at once. From Lollipop on, it opens directly only
                // when no removable storage path is found or a tree URI is already saved;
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
                File f = new File(imageItem.getImage());
                Intent share = new Intent(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));
                share.setType("image/*");
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(share, "Share image File"));
                finish();
            }
        });

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                File file = new File(path);
                intent.setDataAndType(Uri.fromFile(file), "image/*");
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
     * The image is put first in the shared preview delete list before the popup, which deletes
     * that list's first item when the user confirms.
     */
    private void showDeleteDialog() {


        // add(0, …) shifts any entries already in the list right instead of replacing them.
        GlobalVarsAndFunctions.file_to_be_deleted_images_preview.add(0, imageItem);

        PopUp deleteImages = new PopUp(previewActivityContext, this);
        // Only the image slot is filled; the first argument is the message constant for a single
        // photo.
        deleteImages.deleteAlertPopPreview(GlobalVarsAndFunctions.DELETE_ALERT_MESSAGE_PHOTO_SINGLE, imagesMarkedListener,
                null, null, null, null);
    }

    /**
     * Non-cancelable dialog from the permission layout: the positive button opens the system
     * folder picker, whose result returns to onActivityResult under
     * REQUEST_CODE_OPEN_DOCUMENT_TREE, and Cancel just dismisses it without deleting.
     */
    private void grantPermissionWithAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(PreviewPhotosActivity.this);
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
        // Buttons are fetched after show(), when they exist, so the styling has to follow that
        // call.
        Button pbutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        pbutton.setTextColor(ContextCompat.getColor(previewActivityContext, R.color.colorPrimaryDark));
        pbutton.setAllCaps(false);
        Button nbutton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        nbutton.setAllCaps(false);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {

        super.onActivityResult(requestCode, resultCode, resultData);
        // Only a successful folder-picker result is acted on; a cancelled pick does nothing. An
        // accepted folder's URI string is saved so later delete taps skip the prompt, while a
        // rejected one shows a toast and reopens the picker until a proper folder is chosen or the
        // user cancels.
        if (requestCode == GlobalVarsAndFunctions.REQUEST_CODE_OPEN_DOCUMENT_TREE && resultCode == RESULT_OK) {
            // Get Uri from Storage Access Framework.
            Uri treeUri = resultData.getData();
            DocumentFile documentFile = DocumentFile.fromTreeUri(this, treeUri);

            // This local shadows the fileName field and holds the picked folder's name, not the
            // image's.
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

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void updateMarkedAudios() {

    }

    @Override
    public void updateDuplicateFoundAudios(int numberOfDuplicatesFound) {
    }

    @Override
    public void photosCleanedAudios(int numberOfPhotosCleaned) {

    }

    @Override
    public void updateAudioPageDetails(String tags, String totalApproxSize, int size, Object obj) {

    }

    /**
     * These image callbacks are what PopUp can reach through imagesMarkedListener; with empty
     * bodies, its reports leave this screen unchanged.
     */
    @Override
    public void updateMarkedImages() {

    }

    @Override
    public void updateDuplicateFoundImages(int numberOfDuplicatesFound) {

    }

    @Override
    public void photosCleanedImages(int numberOfPhotosCleaned) {

    }

    @Override
    public void updatePhotoPageDetails(String tags, String totalApproxSize, int size, Object obj) {

    }

    @Override
    public void updateMarkedVideos() {

    }

    @Override
    public void updateDuplicateFoundVideos(int numberOfVideos) {

    }

    @Override
    public void photosCleanedVideos(int numberOfPhotosCleaned) {

    }

    @Override
    public void updateVideoPageDetails(String tags, String totalApproxSize, int size, Object obj) {

    }
}
