/*
 * Robolectric tests for the images tab's extension filter. Each test scans a fixed set of files
 * and opens the filter screen from the images tab's menu, then changes the extension checkboxes.
 * It then either applies the change or leaves by back. Apply must finish the filter and open a new
 * results screen on the images tab whose duplicate count matches the chosen extensions. Back must
 * start nothing and keep the last applied choice. setUp calls AppFlow.reset before each test, and
 * both tests build their files through scan.
 */
package com.dallaro.removeduplicate.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.dallaro.removeduplicate.AppFlow;
import com.dallaro.removeduplicate.R;
import com.dallaro.removeduplicate.activity.DisplayDuplicateMediaActivity;
import com.dallaro.removeduplicate.activity.FilterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.Map;
import java.util.TreeMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FilterTest {

    @Before
    public void setUp() {
        AppFlow.reset();
    }

    /** The images tab's menu filter: the filter screen it opens. */
    private static FilterActivity openFilter(DisplayDuplicateMediaActivity results) {
        // Sends the filter menu item to every DuplicateImages fragment the results screen holds.
        // The filter screen is then taken from the activity that results started, and the header
        // check confirms it opened for images.
        for (Fragment fragment : results.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DuplicateImages) {
                fragment.onOptionsItemSelected(new RoboMenuItem(R.id.action_filter));
            }
        }
        FilterActivity filter = AppFlow.follow(results, FilterActivity.class);
        assertEquals("Images", AppFlow.text(filter.findViewById(android.R.id.content), R.id.extensionHeader));
        return filter;
    }

    /** The listed extensions and their checkboxes. */
    private static Map<String, CheckBox> rows(Activity filter) {
        // A TreeMap keeps the extensions in alphabetical order, so checked() prints a stable
        // string such as {.gif=false, .jpg=false, .png=false} whatever order the list rows appear
        // in.
        Map<String, CheckBox> rows = new TreeMap<>();
        for (View row : AppFlow.rows((RecyclerView) filter.findViewById(R.id.recycler_view_filter))) {
            rows.put(AppFlow.text(row, R.id.extension), (CheckBox) row.findViewById(R.id.extension_checkbox));
        }
        return rows;
    }

    private static String checked(Activity filter) {
        // Reduces the rows to extension-to-checked pairs so a whole filter state can be compared
        // with one string.
        Map<String, Boolean> states = new TreeMap<>();
        for (Map.Entry<String, CheckBox> row : rows(filter).entrySet()) {
            states.put(row.getKey(), row.getValue().isChecked());
        }
        return states.toString();
    }

    /** Apply: the results screen it opens, on the images tab, and its duplicates line. */
    private static DisplayDuplicateMediaActivity apply(Activity filter, String found) throws Exception {
        // Apply must finish the filter screen. The new results screen is the one the filter
        // started, and after settling it must show the images tab (position 0) with the expected
        // count.
        filter.findViewById(R.id.apply).performClick();
        assertTrue(filter.isFinishing());
        DisplayDuplicateMediaActivity results = AppFlow.follow(filter, DisplayDuplicateMediaActivity.class);
        AppFlow.settle();
        assertEquals(0, DisplayDuplicateMediaActivity.tabLayout.getSelectedTabPosition());
        assertEquals(found, AppFlow.text(DuplicateImages.view, R.id.dupes_found));
        return results;
    }

    /** Writes jpg, png and gif groups of 1, 2 and 3 duplicates, so the count tells which are shown. */
    private static DisplayDuplicateMediaActivity scan() throws Exception {
        // Each file's content is its name from the fourth character, so j1.jpg holds jpg and
        // g3.gif holds gif. Files of one extension are therefore identical three-byte copies, and
        // n copies give n - 1 duplicates: jpg 2 - 1 = 1, png 3 - 1 = 2, gif 4 - 1 = 3.
        String[] names = {"j1.jpg", "j2.jpg", "p1.png", "p2.png", "p3.png", "g1.gif", "g2.gif", "g3.gif", "g4.gif"};
        for (String name : names) {
            AppFlow.write(name, name.substring(3));
        }
        // The two pdf files form a document group, which the images tab's count of 6 (1 + 2 + 3)
        // leaves out.
        AppFlow.write("x1.pdf", "doc");
        AppFlow.write("x2.pdf", "doc");
        DisplayDuplicateMediaActivity results = AppFlow.scanFromHome();
        assertEquals("Duplicates found: 6", AppFlow.text(DuplicateImages.view, R.id.dupes_found));
        return results;
    }

    @Test
    public void applyShowsOnlyTheChosenExtensions() throws Exception {
        DisplayDuplicateMediaActivity results = scan();
        FilterActivity filter = openFilter(results);
        // Before any apply no box is checked, yet the scan shows all 6 duplicates. So Select all
        // starts enabled and Clear all disabled.
        assertEquals("{.gif=false, .jpg=false, .png=false}", checked(filter));
        assertTrue(filter.findViewById(R.id.select_all).isEnabled());
        assertFalse(filter.findViewById(R.id.clear_all).isEnabled());
        rows(filter).get(".png").performClick();
        assertTrue(filter.findViewById(R.id.clear_all).isEnabled());
        // With only png chosen the count drops to 2, and the two marked png copies weigh 3 bytes
        // each, giving 6 B.
        results = apply(filter, "Duplicates found: 2");
        assertEquals("Marked: 2 (6 B)", AppFlow.text(DuplicateImages.view, R.id.marked));

        filter = openFilter(results);
        // The reopened filter starts from the last applied choice, not from an empty one.
        assertEquals("{.gif=false, .jpg=false, .png=true}", checked(filter));
        filter.findViewById(R.id.select_all).performClick();
        assertEquals("{.gif=true, .jpg=true, .png=true}", checked(filter));
        // Once every box is checked Select all disables itself, just as Clear all is disabled when
        // none is checked.
        assertFalse(filter.findViewById(R.id.select_all).isEnabled());
        results = apply(filter, "Duplicates found: 6");

        filter = openFilter(results);
        filter.findViewById(R.id.clear_all).performClick();
        assertEquals("{.gif=false, .jpg=false, .png=false}", checked(filter));
        assertFalse(filter.findViewById(R.id.clear_all).isEnabled());
        // jpg alone has two copies, hence one duplicate.
        rows(filter).get(".jpg").performClick();
        apply(filter, "Duplicates found: 1");
    }

    /** Opens the filter, makes the given change, leaves by back; the filter then shows png alone again. */
    private static void changeAndGoBack(DisplayDuplicateMediaActivity results, String... taps) {
        // A tap starting with a dot clicks that extension's row; any other tap, such as "select
        // all", clicks Select all. Back must finish the filter without starting a results screen,
        // so callers go on using the same results screen afterwards.
        FilterActivity filter = openFilter(results);
        for (String tap : taps) {
            if (tap.startsWith(".")) {
                rows(filter).get(tap).performClick();
            } else {
                filter.findViewById(R.id.select_all).performClick();
            }
        }
        filter.findViewById(R.id.filterBack).performClick();
        assertTrue(filter.isFinishing());
        assertNull(shadowOf(filter).getNextStartedActivity());
    }

    @Test
    public void backDropsThePendingChanges() throws Exception {
        DisplayDuplicateMediaActivity results = scan();
        FilterActivity filter = openFilter(results);
        rows(filter).get(".png").performClick();
        results = apply(filter, "Duplicates found: 2");

        // Checking gif and then going back must leave only png applied.
        changeAndGoBack(results, ".gif");
        filter = openFilter(results);
        assertEquals("{.gif=false, .jpg=false, .png=true}", checked(filter));
        results = apply(filter, "Duplicates found: 2");

        // Unchecking png, the only applied extension, and going back must not empty the choice.
        changeAndGoBack(results, ".png");
        filter = openFilter(results);
        assertEquals("{.gif=false, .jpg=false, .png=true}", checked(filter));
        results = apply(filter, "Duplicates found: 2");

        // Select all is dropped by back as well: applying the reopened filter still yields png's
        // 2.
        changeAndGoBack(results, "select all");
        apply(openFilter(results), "Duplicates found: 2");
    }
}
