/*
 * A started service that, for as long as it lives, forwards screen-on and screen-off broadcasts to
 * one NotificationDuplicates receiver, and sets DEVICE_UNLOCK to true when it is created.
 */
package com.dallaro.removeduplicate.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.dallaro.removeduplicate.broadcastreceivers.NotificationDuplicates;
import com.dallaro.removeduplicate.common.GlobalVarsAndFunctions;

/**
 * While running, passes screen on and off to NotificationDuplicates, which scans when the screen
 * goes off.
 */
public class DeviceLockMonitorService extends Service {
    private NotificationDuplicates notificationDuplicates = new NotificationDuplicates();

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(notificationDuplicates, filter);
        GlobalVarsAndFunctions.DEVICE_UNLOCK = true;
    }

    @Override
    public void onDestroy() {
        // This unregisters the same instance that onCreate registered, so the receiver stops
        // getting broadcasts once the service is gone.
        unregisterReceiver(notificationDuplicates);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses binding; the service is only started.
        return null;
    }
}
