/*
 * Drives the launcher screen through its timed hand-off to home using Robolectric's paused main
 * looper. It then checks which service home starts and that home shows the scan control.
 */
package com.dallaro.removeduplicate.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dallaro.removeduplicate.AppFlow;
import com.dallaro.removeduplicate.R;
import com.dallaro.removeduplicate.SplashActivity;
import com.dallaro.removeduplicate.service.DeviceLockMonitorService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        AppFlow.reset();
    }

    /** The launcher waits a moment, then opens home, which starts the lock monitor. */
    @Test
    public void splashHandsOnToHomeWhichStartsTheMonitorService() {
        // The splash is started with ACTION_MAIN as a launcher would start it, and setup runs
        // create, start and resume.
        Activity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN))
                .setup().get();
        // No activity has been requested before the looper moves on, which shows the hand-off
        // waits on a delay.
        assertNull("home opened before the splash's delay", shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        // Advancing the main looper by two seconds runs the delayed step; a longer delay would
        // fail the next check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue("splash stays behind home", splash.isFinishing());
        // AppFlow.follow returns the MainActivity the splash started, so the services that
        // activity starts can be inspected.
        MainActivity home = AppFlow.follow(splash, MainActivity.class);

        // Only the first started service is checked, and only by its class name.
        Intent service = shadowOf(home).getNextStartedService();
        assertNotNull("home starts no service", service);
        assertEquals(DeviceLockMonitorService.class.getName(), service.getComponent().getClassName());
        assertNotNull("home shows no scan control", home.findViewById(R.id.scan));
    }
}
