/*
 * Exercises the preview screen for four file kinds. Three identical files per kind, with staggered
 * modification times, go through a single scan. Then, on each tab, the test declines a delete from
 * one file's preview and accepts a delete from another's. The helpers reach a tab's list through
 * the fragments' static RecyclerViews and read the first group's files from either a grid or a
 * plain container. After each accepted delete, the test checks three things: only the chosen file
 * is gone, the follow-up dialog leads back to the results screen on the same tab, and the group
 * shows two files. The cleaned-files counter must end at four.
 */
package com.dallaro.removeduplicate.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.dallaro.removeduplicate.AppFlow;
import com.dallaro.removeduplicate.R;
import com.dallaro.removeduplicate.common.DuplicateFileRemoverSharedPreferences;
import com.dallaro.removeduplicate.fragment.DuplicateAudios;
import com.dallaro.removeduplicate.fragment.DuplicateImages;
import com.dallaro.removeduplicate.fragment.DuplicateOthers;
import com.dallaro.removeduplicate.fragment.DuplicateVideos;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PreviewTest {

    @Before
    public void setUp() {
        AppFlow.reset();
    }

    /** The file view at the index of a tab's first group, as the user taps it. */
    static View file(RecyclerView list, int index) {
        // Only the first row is used; each kind forms one group because its three files share
        // content.
        View row = AppFlow.rows(list).get(0);
        GridView grid = (GridView) row.findViewById(R.id.group_grid);
        // When the row holds a grid, the tappable view is inside the cell; otherwise the
        // container's child itself is tapped.
        if (grid != null) {
            return grid.getChildAt(index).findViewById(R.id.duplicate_video);
        }
        return ((ViewGroup) row.findViewById(R.id.group_files)).getChildAt(index);
    }

    /** How many files the tab's first group shows. */
    static int fileCount(RecyclerView list) {
        View row = AppFlow.rows(list).get(0);
        GridView grid = (GridView) row.findViewById(R.id.group_grid);
        // A grid is counted through its adapter rather than its children, so cells that are not
        // laid out still count.
        return grid != null ? grid.getAdapter().getCount() : ((ViewGroup) row.findViewById(R.id.group_files)).getChildCount();
    }

    static RecyclerView list(int tab) {
        // Index 3, the documents tab, is null because no document kind is exercised here.
        RecyclerView[] lists = {DuplicateImages.recyclerViewForIndividualGrp, DuplicateVideos.recyclerViewForIndividualGrp,
                DuplicateAudios.recyclerViewForIndividualGrp, null, DuplicateOthers.recyclerViewForIndividualGrp};
        return lists[tab];
    }

    @Test
    public void tapFileOpensItsPreviewWhoseDeleteRemovesItAndReturnsToTheTab() throws Exception {
        // Each row gives the tab index, the preview activity expected to open and the file
        // extension.
        Object[][] kinds = {{0, PreviewPhotosActivity.class, "jpg"}, {1, PreviewVideoActivity.class, "mp4"},
                {2, PreviewAudioActivity.class, "mp3"}, {4, PreviewOthersActivity.class, "xyz"}};
        for (Object[] kind : kinds) {
            String ext = (String) kind[2];
            // Modification times of now, one minute ago and two minutes ago give each group
            // distinct dates. The test expects index 1 to be d/b and index 2 to be e/c.
            AppFlow.write("a." + ext, ext).setLastModified(System.currentTimeMillis());
            AppFlow.write("d/b." + ext, ext).setLastModified(System.currentTimeMillis() - 60000);
            AppFlow.write("e/c." + ext, ext).setLastModified(System.currentTimeMillis() - 120000);
        }
        // One scan covers all four kinds; results is replaced each round by the screen that the
        // preview returns to.
        DisplayDuplicateMediaActivity results = AppFlow.scanFromHome();
        for (Object[] kind : kinds) {
            int tab = (Integer) kind[0];
            String ext = (String) kind[2];
            File kept = new File(Environment.getExternalStorageDirectory(), "a." + ext);
            File copy = new File(Environment.getExternalStorageDirectory(), "d/b." + ext);
            DisplayDuplicateMediaActivity.tabLayout.getTabAt(tab).select();
            // A delete answered NO in another file's preview leaves that file out of this delete.
            file(list(tab), 2).performClick();
            @SuppressWarnings("unchecked")
            Activity declined = AppFlow.follow(results, (Class<? extends Activity>) kind[1]);
            declined.findViewById(R.id.previewDelete).performClick();
            ((AlertDialog) AppFlow.dialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            // This lets the dismissal and any list refresh finish before the next file is tapped.
            AppFlow.settle();
            file(list(tab), 1).performClick();
            @SuppressWarnings("unchecked")
            Activity preview = AppFlow.follow(results, (Class<? extends Activity>) kind[1]);
            View screen = preview.getWindow().getDecorView();
            assertEquals(ext, "b." + ext, AppFlow.text(screen, R.id.fileName));
            // Each file's content is its three-letter extension, so it is 3 bytes.
            assertEquals(ext, "3 B", AppFlow.text(screen, R.id.fileSize));
            assertEquals(ext, copy.getPath(), AppFlow.text(screen, R.id.path));

            preview.findViewById(R.id.previewDelete).performClick();
            AlertDialog ask = (AlertDialog) AppFlow.dialog();
            assertTrue(ext, ((TextView) ask.findViewById(android.R.id.message)).getText().toString().startsWith("Do you want to delete this"));
            // The positive button confirms, and the delete then runs.
            ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            AppFlow.settle();
            // Only the previewed copy is deleted; both the newest file and the declined one
            // remain.
            assertFalse(ext, copy.exists());
            assertTrue(ext, kept.exists());
            assertTrue(ext, new File(Environment.getExternalStorageDirectory(), "e/c." + ext).exists());
            // This button belongs to the dialog shown after the deletion, which leads back to the
            // results screen.
            AppFlow.dialog().findViewById(R.id.dialogButtonAccept).performClick();
            results = AppFlow.follow(preview, DisplayDuplicateMediaActivity.class);
            AppFlow.settle();
            // Returning must reopen the tab that was active before the preview.
            assertEquals(ext, tab, ((ViewPager) results.findViewById(R.id.view_pager)).getCurrentItem());
            // The tab's group now shows only the kept files.
            assertEquals(ext, 2, fileCount(list(tab)));
        }
        // One file is cleaned per kind, and there are four kinds.
        assertEquals(4, DuplicateFileRemoverSharedPreferences.getFilesCleaned(results));
    }
}
