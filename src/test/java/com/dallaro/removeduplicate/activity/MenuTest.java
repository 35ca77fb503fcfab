/*
 * Checks the results screen's options menu on all five tabs. Rescan finishes the screen and leads
 * to a fresh scan that counts one more photo copy each round. Home finishes the screen and opens
 * MainActivity.
 */
package com.dallaro.removeduplicate.activity;

import android.view.Window;

import com.dallaro.removeduplicate.AppFlow;
import com.dallaro.removeduplicate.model.DuplicateFoundAndSize;
import com.dallaro.removeduplicate.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Before
    public void setUp() {
        AppFlow.reset();
    }

    /**
     * This selects the tab first, so the item is handled with that tab active, then dispatches the
     * item as the options panel would.
     */
    static void menu(DisplayDuplicateMediaActivity results, int tab, int itemId) {
        DisplayDuplicateMediaActivity.tabLayout.getTabAt(tab).select();
        results.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(itemId));
    }

    @Test
    public void rescanFromEveryTabScansAgainAndHomeGoesHome() throws Exception {
        // Two files with identical content give one duplicate photo before the loop starts.
        AppFlow.write("a.jpg", "photo");
        AppFlow.write("d/b.jpg", "photo");
        DisplayDuplicateMediaActivity results = AppFlow.scanFromHome();
        for (int tab = 0; tab < 5; tab++) {
            AppFlow.write("n" + tab + ".jpg", "photo");
            menu(results, tab, R.id.action_rescan);
            assertTrue(results.isFinishing());
            // The screen that the rescan opens replaces results, so the next round's menu goes to
            // the live screen.
            results = AppFlow.rescan(results);
            // The new scan sees the copy written just before it.
            assertEquals("tab " + tab, tab + 2, DuplicateFoundAndSize.getTotalDuplicatePhotos());
        }
        for (int tab = 0; tab < 5; tab++) {
            menu(results, tab, R.id.action_home);
            AppFlow.follow(results, MainActivity.class);
            assertTrue(results.isFinishing());
        }
        // Each home click's intent was taken by follow, so no further activity is left pending.
        assertNull(shadowOf(results).getNextStartedActivity());
    }
}
