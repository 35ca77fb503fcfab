/*
 * Checks the background notification path. Home starts the lock monitor service, the test builds
 * that service from home's own intent, and it sends screen-on then screen-off broadcasts. It then
 * waits until the service is recorded as stopped after its scan. The shadowed NotificationManager
 * shows whether a notification was posted and what it says. Notifications build up across helper
 * calls within one test, so the counts are cumulative.
 */
package com.dallaro.removeduplicate.broadcastreceivers;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.dallaro.removeduplicate.AppFlow;
import com.dallaro.removeduplicate.SplashActivity;
import com.dallaro.removeduplicate.activity.MainActivity;
import com.dallaro.removeduplicate.service.DeviceLockMonitorService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    /**
     * Both fields are set in setUp after AppFlow.reset: the application and its shadowed
     * notification manager.
     */
    private Application app;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() {
        AppFlow.reset();
        app = RuntimeEnvironment.getApplication();
        notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /**
     * With home's service running, screen on then off scans and tells the duplicates'
     * count in a notification that opens the splash; a total of 2 posts nothing.
     */
    @Test
    public void screenOnThenOffScansAndNotifiesOnlyAboveTwo() throws Exception {
        // Three equal PDFs leave 2 duplicates, the total at which nothing is posted; lone.pdf adds
        // none.
        AppFlow.write("a.pdf", "doc");
        AppFlow.write("d/b.pdf", "doc");
        AppFlow.write("c.pdf", "doc");
        AppFlow.write("lone.pdf", "alone");

        screenOnThenOffWithHomesService();
        assertEquals("a total of 2 posted a notification", 0, notifications.size());

        // A fourth copy raises the total to 3, and the expected count of 1 covers both runs.
        AppFlow.write("e/e.pdf", "doc");
        screenOnThenOffWithHomesService();
        assertEquals(1, notifications.size());
        Notification posted = notifications.getAllNotifications().get(0);
        assertEquals("We found 3 duplicate files in your mobile.",
                shadowOf(posted).getContentText().toString());
        // The saved intent of the content PendingIntent shows that tapping the notification opens
        // the splash.
        Intent opens = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), opens.getComponent().getClassName());
    }

    /**
     * Every total above 2 is told, and the notification never claims more than were found
     * ("more than N" with N at most the total).
     */
    @Test
    public void aTotalOfTwelveIsNotified() throws Exception {
        // Thirteen equal copies leave 12 duplicates.
        for (int i = 0; i < 13; i++) {
            AppFlow.write("copies/c" + i + ".pdf", "doc");
        }
        screenOnThenOffWithHomesService();
        assertEquals("a total of 12 posted nothing", 1, notifications.size());
        String text = shadowOf(notifications.getAllNotifications().get(0)).getContentText().toString();
        // Any wording is accepted as long as the number after "more than" is at most 12.
        Matcher told = Pattern.compile("more than (\\d+) duplicate").matcher(text);
        assertTrue(text, told.find() && Integer.parseInt(told.group(1)) <= 12);
    }

    /** Files of no known type ("others") are counted from the notification scan's own table. */
    @Test
    public void othersFoundByTheNotificationScanAreNotified() throws Exception {
        // Four equal zips leave 3 duplicates of no known type, which is above the limit.
        for (int i = 0; i < 4; i++) {
            AppFlow.write("z" + i + ".zip", "zip");
        }
        screenOnThenOffWithHomesService();
        assertEquals("the others' duplicates posted nothing", 1, notifications.size());
    }

    /** Home starts the service; screen on, then off; waits until the scan's end stops the service. */
    private void screenOnThenOffWithHomesService() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The service is built from the very intent home started.
        Intent started = shadowOf(home).getNextStartedService();
        assertEquals(DeviceLockMonitorService.class.getName(), started.getComponent().getClassName());
        ServiceController<DeviceLockMonitorService> service =
                Robolectric.buildService(DeviceLockMonitorService.class, started).create();
        final ShadowApplication shadowApp = shadowOf(app);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        AppFlow.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The wait ends when the shadow application records a stop request for this
                // service, which the doc comment ties to the scan's end.
                Intent stopped = shadowApp.getNextStoppedService();
                return stopped != null
                        && stopped.getComponent().getClassName().equals(DeviceLockMonitorService.class.getName());
            }
        });
        // The service is destroyed so the next call builds a fresh home and service.
        service.destroy();
    }
}
