/*
 * Starts a ReadingAllFiles task with this screen as its SearchListener. The task reports progress
 * through updateUi and its end through checkScanFinish, which opens the results and closes this
 * screen.
 */
package com.dallaro.removeduplicate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallaro.removeduplicate.Ads.AdIntegration;
import com.dallaro.removeduplicate.R;
import com.dallaro.removeduplicate.backgorundtask.ReadingAllFiles;
import com.dallaro.removeduplicate.common.GlobalVarsAndFunctions;
import com.dallaro.removeduplicate.listeners.SearchListener;
import com.dallaro.removeduplicate.utility.PopUp;

/**
 * Runs the scan and shows its progress; when it ends, opens the results on the image tab.
 */
public class ScanningActivity extends AdIntegration implements SearchListener {
    ReadingAllFiles readingAllFiles;
    TextView tvScanStatus;
    TextView tvScanCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanning);
        showAdd(this, (LinearLayout) findViewById(R.id.adLayout), false);
        tvScanStatus = (TextView) findViewById(R.id.scanStatus);
        tvScanCount = (TextView) findViewById(R.id.scanCount);
        readingAllFiles = new ReadingAllFiles(getApplicationContext(), this);
        // The task is kept in a field so that a back press can hand it to the stop-scanning popup.
        readingAllFiles.execute();
    }

    /**
     * progress: the stage ("Scanning" or "Sorting") and the files scanned or a note.
     */
    @Override
    public void updateUi(String... progress) {
        // Reads only the first two progress values, so each call has to pass at least two.
        tvScanStatus.setText(progress[0]);
        tvScanCount.setText(progress[1]);
    }

    @Override
    public void checkScanFinish() {
        // Tab 0 and the "tS" extra "images" both point the results at the image tab. finish drops
        // this screen, so back from the results does not return to a finished scan.
        GlobalVarsAndFunctions.setTabSelected(0);
        Intent intent = new Intent(this, DisplayDuplicateMediaActivity.class);
        intent.putExtra("tS", "images");
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back does not leave the screen directly; instead the popup receives the running task.
        new PopUp(this, this).showAlertStopScanning(readingAllFiles);
    }
}
