/*
 * Opens the home screen, starts the service behind the scan notification each time the screen is
 * created, and wires the single scan control. That control sets shared state first and then opens
 * the scanning screen.
 */
package com.dallaro.removeduplicate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.dallaro.removeduplicate.R;
import com.dallaro.removeduplicate.common.DuplicateFileRemoverSharedPreferences;
import com.dallaro.removeduplicate.common.GlobalVarsAndFunctions;
import com.dallaro.removeduplicate.service.DeviceLockMonitorService;

/**
 * The home screen: its one control starts a scan. It also starts the service behind the scan
 * notification.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Runs on every creation of this screen. A service that is already running receives
        // another start request rather than a second instance.
        startService(new Intent(this, DeviceLockMonitorService.class));
        findViewById(R.id.scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both calls run before the scanning screen opens, so the preference flag and the
                // reset popup state are in place when the scan begins.
                DuplicateFileRemoverSharedPreferences.setNavigateFromHome(getApplicationContext(), true);
                GlobalVarsAndFunctions.resetOneTimePopUp();
                startActivity(new Intent(MainActivity.this, ScanningActivity.class));
            }
        });
    }
}
