/*
 * Checks adding marked duplicates to exceptions (locking) from the result tabs. lock presses a
 * tab's lock icon and the prompt's OK, then waits for the after-lock popup. menu selects a tab and
 * sends a menu item straight to the results activity. lockedCounts reads the five saved locked
 * lists in tab order. The tests confirm that locking keeps files on disk, removes them from the
 * shown groups, saves them, makes later scans skip them, and that clearing exceptions empties
 * every list.
 */
package com.dallaro.removeduplicate.backgorundtask;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.dallaro.removeduplicate.AppFlow;
import com.dallaro.removeduplicate.R;
import com.dallaro.removeduplicate.activity.DisplayDuplicateMediaActivity;
import com.dallaro.removeduplicate.fragment.DuplicateAudios;
import com.dallaro.removeduplicate.fragment.DuplicateDocuments;
import com.dallaro.removeduplicate.fragment.DuplicateImages;
import com.dallaro.removeduplicate.fragment.DuplicateOthers;
import com.dallaro.removeduplicate.fragment.DuplicateVideos;
import com.dallaro.removeduplicate.model.DuplicateFoundAndSize;
import com.dallaro.removeduplicate.model.ImageItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static com.dallaro.removeduplicate.common.DuplicateFileRemoverSharedPreferences.getLockedAudios;
import static com.dallaro.removeduplicate.common.DuplicateFileRemoverSharedPreferences.getLockedDocuments;
import static com.dallaro.removeduplicate.common.DuplicateFileRemoverSharedPreferences.getLockedImages;
import static com.dallaro.removeduplicate.common.DuplicateFileRemoverSharedPreferences.getLockedOthers;
import static com.dallaro.removeduplicate.common.DuplicateFileRemoverSharedPreferences.getLockedVideos;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LockTest {

    @Before
    public void setUp() {
        AppFlow.reset();
    }

    /** Presses a tab's lock icon and the prompt's OK; returns the success popup once it shows. */
    static Dialog lock(View tab) throws Exception {
        tab.findViewById(R.id.lock).performClick();
        AppFlow.dialog().findViewById(R.id.lockOk).performClick();
        AppFlow.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The wait ends only when a showing dialog has afterLockPopupBtn, so the dialog
                // returned is the popup and not the prompt.
                return AppFlow.dialog().isShowing() && AppFlow.dialog().findViewById(R.id.afterLockPopupBtn) != null;
            }
        });
        return AppFlow.dialog();
    }

    static void menu(DisplayDuplicateMediaActivity results, int tab, int itemId) {
        DisplayDuplicateMediaActivity.tabLayout.getTabAt(tab).select();
        // The tab is selected first, then a RoboMenuItem with the given id goes to
        // onMenuItemSelected as if it were chosen from the options menu.
        results.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(itemId));
    }

    @Test
    public void lockMarkedPhotosSavesThemTakesThemOutAndNextScanSkipsThem() throws Exception {
        File keep = AppFlow.write("keep.jpg", "photo");
        File b = AppFlow.write("d/b.jpg", "photo");
        File c = AppFlow.write("e/c.jpg", "photo");
        // The ages set the order: keep is newest, b is a minute older and c two minutes older, so
        // b and c are the marked copies.
        keep.setLastModified(System.currentTimeMillis());
        b.setLastModified(System.currentTimeMillis() - 60000);
        c.setLastModified(System.currentTimeMillis() - 120000);
        DisplayDuplicateMediaActivity results = AppFlow.scanFromHome();

        DuplicateImages.view.findViewById(R.id.lock).performClick();
        // The prompt names photos because the lock icon pressed was the photo tab's.
        assertEquals("Do you want to add the selected photos to exceptions?", AppFlow.text(AppFlow.dialog().getWindow().getDecorView(), R.id.lockText));
        AppFlow.dialog().findViewById(R.id.lockOk).performClick();
        AppFlow.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AppFlow.dialog().findViewById(R.id.afterLockPopupBtn) != null;
            }
        });
        List<String> locked = new ArrayList<>();
        for (ImageItem item : getLockedImages(results)) {
            locked.add(item.getImage());
        }
        // The locked paths are saved in group order, b then c. Locking deletes nothing, so all
        // three files still exist.
        assertEquals(Arrays.asList(b.getPath(), c.getPath()), locked);
        assertTrue(keep.exists() && b.exists() && c.exists());
        // The group still shown holds only the kept file.
        View row = AppFlow.rows(DuplicateImages.recyclerViewForIndividualGrp).get(0);
        assertEquals(1, ((ViewGroup) row.findViewById(R.id.group_files)).getChildCount());

        AppFlow.dialog().findViewById(R.id.afterLockPopupBtn).performClick();
        assertEquals("Marked: 0 (0 B)", AppFlow.text(DuplicateImages.view, R.id.marked));
        assertEquals("Duplicates found: 0", AppFlow.text(DuplicateImages.view, R.id.dupes_found));

        // A new copy of the same photo is added before rescanning.
        AppFlow.write("f/d.jpg", "photo");
        menu(results, 0, R.id.action_rescan);
        AppFlow.rescan(results);
        // Only the new copy and the kept one are grouped; the locked copies are skipped.
        assertEquals(1, DuplicateFoundAndSize.getTotalDuplicatePhotos());
        assertEquals("Duplicates found: 1", AppFlow.text(DuplicateImages.view, R.id.dupes_found));
    }

    @Test
    public void lockOnEveryTabThenClearExceptionsEmptiesAllFiveLists() throws Exception {
        // There is one extension per tab in tab order, and xyz has no known type, so it lands in
        // others. Each pair of equal files gives one marked copy per tab.
        String[] exts = {"jpg", "mp4", "mp3", "pdf", "xyz"};
        for (String ext : exts) {
            AppFlow.write("a." + ext, ext);
            AppFlow.write("d/b." + ext, ext);
        }
        DisplayDuplicateMediaActivity results = AppFlow.scanFromHome();
        View[] tabs = {DuplicateImages.view, DuplicateVideos.view, DuplicateAudios.view, DuplicateDocuments.view, DuplicateOthers.view};
        for (int tab = 0; tab < tabs.length; tab++) {
            DisplayDuplicateMediaActivity.tabLayout.getTabAt(tab).select();
            // Locks the tab's marked copy and closes the popup, after which that tab shows nothing
            // marked.
            lock(tabs[tab]).findViewById(R.id.afterLockPopupBtn).performClick();
            assertEquals("tab " + tab, "Marked: 0 (0 B)", AppFlow.text(tabs[tab], R.id.marked));
        }
        // Each of the five lists holds one locked entry.
        assertEquals(Arrays.asList(1, 1, 1, 1, 1), lockedCounts(results));

        menu(results, 0, R.id.action_rescan);
        // With one copy of each pair locked, every type is left with a single file, so the totals
        // sum to 0.
        results = AppFlow.rescan(results);
        assertEquals(0, DuplicateFoundAndSize.getTotalDuplicatePhotos() + DuplicateFoundAndSize.getTotalDuplicateVideos()
                + DuplicateFoundAndSize.getTotalDuplicateAudios() + DuplicateFoundAndSize.getTotalDuplicateDocuments()
                + DuplicateFoundAndSize.getTotalDuplicateOthers());

        // Clearing from the others tab empties all five lists, not only that tab's.
        menu(results, 4, R.id.action_clear_exception);
        assertEquals("Exceptions are cleared successfully.", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(0, 0, 0, 0, 0), lockedCounts(results));
        // A second clear, from another tab, finds nothing and says so in a toast.
        menu(results, 2, R.id.action_clear_exception);
        assertEquals("Exceptions are not found.", ShadowToast.getTextOfLatestToast());

        menu(results, 2, R.id.action_rescan);
        AppFlow.rescan(results);
        // Once the locks are gone, every pair groups again, giving one duplicate per type.
        assertEquals(Arrays.asList(1, 1, 1, 1, 1), Arrays.asList(DuplicateFoundAndSize.getTotalDuplicatePhotos(),
                DuplicateFoundAndSize.getTotalDuplicateVideos(), DuplicateFoundAndSize.getTotalDuplicateAudios(),
                DuplicateFoundAndSize.getTotalDuplicateDocuments(), DuplicateFoundAndSize.getTotalDuplicateOthers()));
    }

    /**
     * The order matches the tabs: images, videos, audios, documents, others.
     */
    static List<Integer> lockedCounts(Context context) {
        return Arrays.asList(getLockedImages(context).size(), getLockedVideos(context).size(), getLockedAudios(context).size(),
                getLockedDocuments(context).size(), getLockedOthers(context).size());
    }
}
