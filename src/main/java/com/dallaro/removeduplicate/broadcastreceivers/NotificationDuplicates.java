/*
 * Listens for screen on/off broadcasts and starts a background duplicate scan when the screen
 * turns off after having been on while the unlock flag is set. When the scan reports completion,
 * it stops the lock monitor service, cancels notification id 0 and posts a new one with a rounded
 * duplicate count. Screen-on writes a shared global flag that screen-off later reads. A preference
 * flag gates scanning and is cleared before each task launches. The context stored on receive is
 * reused by the completion callback, so a receive must come first.
 */
package com.dallaro.removeduplicate.broadcastreceivers;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.dallaro.removeduplicate.SplashActivity;
import com.dallaro.removeduplicate.backgorundtask.NotificationReadingAllFiles;
import com.dallaro.removeduplicate.common.CommonlyUsed;
import com.dallaro.removeduplicate.common.DuplicateFileRemoverSharedPreferences;
import com.dallaro.removeduplicate.common.GlobalVarsAndFunctions;
import com.dallaro.removeduplicate.listeners.SearchListener;
import com.dallaro.removeduplicate.model.DuplicateFoundAndSize;
import com.dallaro.removeduplicate.service.DeviceLockMonitorService;

public class NotificationDuplicates extends BroadcastReceiver implements SearchListener {

    /**
     * Saved in onReceive so checkScanFinish, which gets no context argument, can stop the service
     * and post the notification.
     */
    private Context nContext;


    @Override
    public void onReceive(Context context, Intent intent) {
        nContext = context;
        CommonlyUsed.logError("Enter receiver----" + intent.getAction());
        // Screen-on only records that the device was active; any scan is started from the
        // screen-off branch.
        if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
            GlobalVarsAndFunctions.IS_DEVICE_ACTIVE = true;
        } else if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
            // Both globals must be true; this branch does not reset IS_DEVICE_ACTIVE, so later
            // screen-offs pass the check again.
            if (GlobalVarsAndFunctions.DEVICE_UNLOCK && GlobalVarsAndFunctions.IS_DEVICE_ACTIVE) {
                scanForDuplicates(nContext);
            }
        }
    }


    private void scanForDuplicates(Context context) {
        if (DuplicateFileRemoverSharedPreferences.isScannigStopForNotification(context)) {
            // Clearing the flag before launching the task means further screen-offs skip the scan
            // until the flag is set back to stopped.
            DuplicateFileRemoverSharedPreferences.setStopScanForNotification(context, false);
            CommonlyUsed.logError("Notifiiiicationj-----bcrnoti");
            // This receiver is passed to the task as its SearchListener.
            new NotificationReadingAllFiles(context, this).execute();

        }
    }


    @Override
    public void checkScanFinish() {
        nContext.stopService(new Intent(nContext, DeviceLockMonitorService.class));
        NotificationManager mNotifyMgr = (NotificationManager) nContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Id 0 is also used for the new notification, so any earlier result is removed first.
        mNotifyMgr.cancel(0);
        // Stays 0 when the summed total is 0 or 1, since no branch below matches, and then nothing
        // is posted.
        int totalNotification = 0;

        // Round the total down to a bucket used in the notification text
        int totalDuplicatesFile = DuplicateFoundAndSize.getNotificationTotalDuplicatePhotos() + DuplicateFoundAndSize.getNotificationTotalDuplicateVideos() + DuplicateFoundAndSize.getNotificationTotalDuplicateAudios() + DuplicateFoundAndSize.getNotificationTotalDuplicateDocuments() + DuplicateFoundAndSize.getNotificationTotalDuplicateOthers();
        // Totals 2 to 9 keep their exact value; larger totals drop to the lower edge of their
        // range, e.g. 27 falls in 20 to 39 and becomes 20.
        if (totalDuplicatesFile == 2) {
            totalNotification = 2;
        } else if (totalDuplicatesFile == 3) {
            totalNotification = 3;
        } else if (totalDuplicatesFile == 4) {
            totalNotification = 4;
        } else if (totalDuplicatesFile == 5) {
            totalNotification = 5;
        } else if (totalDuplicatesFile == 6) {
            totalNotification = 6;
        } else if (totalDuplicatesFile == 7) {
            totalNotification = 7;
        } else if (totalDuplicatesFile == 8) {
            totalNotification = 8;
        } else if (totalDuplicatesFile == 9) {
            totalNotification = 9;
        } else if (totalDuplicatesFile >= 10 && totalDuplicatesFile < 15) {
            totalNotification = 10;
        } else if (totalDuplicatesFile >= 15 && totalDuplicatesFile < 20) {
            totalNotification = 15;
        } else if (40 > totalDuplicatesFile && totalDuplicatesFile >= 20) {
            totalNotification = 20;
        } else if (60 > totalDuplicatesFile && totalDuplicatesFile >= 40) {
            totalNotification = 40;
        } else if (80 > totalDuplicatesFile && totalDuplicatesFile >= 60) {
            totalNotification = 60;
        } else if (100 > totalDuplicatesFile && totalDuplicatesFile >= 80) {
            totalNotification = 80;
        } else if (500 > totalDuplicatesFile && totalDuplicatesFile >= 100) {
            totalNotification = 100;
        } else if (1000 > totalDuplicatesFile && totalDuplicatesFile >= 500) {
            totalNotification = 500;
        } else if (1500 > totalDuplicatesFile && totalDuplicatesFile >= 1000) {
            totalNotification = 1000;
        } else if (2000 > totalDuplicatesFile && totalDuplicatesFile >= 1500) {
            totalNotification = 1500;
        } else if (3000 > totalDuplicatesFile && totalDuplicatesFile >= 2000) {
            totalNotification = 2000;
        } else if (totalDuplicatesFile >= 3000) {
            totalNotification = 3000;
        }

        // Only counts whose bucket exceeds 2 raise a notification, so a total of exactly 2 stays
        // silent.
        if (totalNotification > 2) {
            // Tapping the notification opens SplashActivity; auto-cancel removes it after the tap.
            Intent resultIntent = new Intent(nContext, SplashActivity.class);
            // The text adds "more than" only when rounding lowered the count, e.g. 9 gives "We
            // found 9 ...", while 1200 gives "We found more than 1000 ...".
            mNotifyMgr.notify(0, new NotificationCompat.Builder(nContext)
                    .setContentTitle("Remo Duplicate File Remover")
                    .setContentText("We found " + (totalDuplicatesFile > totalNotification ? "more than " : "") + totalNotification + " duplicate files in your mobile.").setSmallIcon(GlobalVarsAndFunctions.getNotificationIcon())
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setAutoCancel(true)
                    .setOngoing(false)
                    .setContentIntent(PendingIntent.getActivity(nContext, 0, resultIntent, 0))
                    .build());
        }
    }

    @Override
    public void updateUi(String... progressValues) {
    }
}
