/*
 * Robolectric tests for the results screen after a scan. They cover the overview dialog's counts
 * and its jump to a tab, and each tab's duplicate line, marked line and grouped files. They also
 * check the message on tabs with nothing found, the back confirmation, and the navigation drawer's
 * counter and outside links. Group contents are read through shown, and assertTab sorts them
 * within and across groups so row order does not matter. The first two tests write their files
 * before scanning from home; the drawer test writes none.
 */
package com.dallaro.removeduplicate.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallaro.removeduplicate.AppFlow;
import com.dallaro.removeduplicate.R;
import com.dallaro.removeduplicate.activity.DisplayDuplicateMediaActivity;
import com.dallaro.removeduplicate.activity.MainActivity;
import com.dallaro.removeduplicate.common.DuplicateFileRemoverSharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ResultsTest {

    @Before
    public void setUp() {
        AppFlow.reset();
    }

    /** Files shown in each row of a tab's list: names where the row shows them, else "?". */
    static List<List<String>> shown(RecyclerView list) {
        // A row's container is group_files or else group_grid. A file view with no file_name
        // child, as in the image and video tabs here, is recorded as "?". Names are sorted within
        // each group so display order does not matter.
        List<List<String>> groups = new ArrayList<>();
        for (View row : AppFlow.rows(list)) {
            ViewGroup files = (ViewGroup) row.findViewById(R.id.group_files);
            if (files == null) {
                files = (ViewGroup) row.findViewById(R.id.group_grid);
            }
            List<String> names = new ArrayList<>();
            for (int i = 0; i < files.getChildCount(); i++) {
                TextView name = (TextView) files.getChildAt(i).findViewById(R.id.file_name);
                names.add(name == null ? "?" : name.getText().toString());
            }
            Collections.sort(names);
            groups.add(names);
        }
        return groups;
    }

    private static void assertTab(View tab, RecyclerView list, String found, String marked, String groups) {
        assertEquals(found, AppFlow.text(tab, R.id.dupes_found));
        assertEquals(marked, AppFlow.text(tab, R.id.marked));
        // Each group becomes its string form and those strings are sorted, so "[[s1.mp3, s2.mp3],
        // [t1.wav, t2.wav]]" matches whatever order the rows appear in.
        List<String> sorted = new ArrayList<>();
        for (List<String> group : shown(list)) {
            sorted.add(group.toString());
        }
        Collections.sort(sorted);
        assertEquals(groups, sorted.toString());
    }

    @Test
    public void everyTabListsItsGroupsAndTheOverviewAndBackWork() throws Exception {
        AppFlow.write("p1.jpg", "photo");
        // A copy in a subfolder still joins p1.jpg's group.
        AppFlow.write("d/p2.jpg", "photo");
        // Three 6-byte video copies give 2 duplicates and 12 B marked. alone.pdf has unique
        // content and forms no group.
        AppFlow.write("v1.mp4", "video!");
        AppFlow.write("v2.mp4", "video!");
        AppFlow.write("v3.mp4", "video!");
        AppFlow.write("s1.mp3", "song");
        AppFlow.write("s2.mp3", "song");
        // mp3 and wav copies land in the same audio tab as two separate groups of 4 B each.
        AppFlow.write("t1.wav", "tune");
        AppFlow.write("t2.wav", "tune");
        AppFlow.write("x1.pdf", "doc");
        AppFlow.write("x2.pdf", "doc");
        AppFlow.write("o1.xyz", "other");
        AppFlow.write("o2.xyz", "other");
        AppFlow.write("alone.pdf", "single");
        DisplayDuplicateMediaActivity results = AppFlow.scanFromHome();

        Dialog overview = AppFlow.dialog();
        assertTrue(overview.isShowing());
        // The media row counts images, videos and audios together: 1 + 2 + 2 = 5.
        assertEquals("5", AppFlow.text(overview.findViewById(R.id.tr_media), R.id.tv_media_count));
        assertEquals("1", AppFlow.text(overview.findViewById(R.id.tr_document), R.id.tv_document_count));
        assertEquals("1", AppFlow.text(overview.findViewById(R.id.tr_other), R.id.tv_other_count));
        // Tapping the document row closes the overview and selects tab position 3.
        overview.findViewById(R.id.tr_document).performClick();
        AppFlow.settle();
        assertFalse(overview.isShowing());
        assertEquals(3, DisplayDuplicateMediaActivity.tabLayout.getSelectedTabPosition());

        assertTab(DuplicateImages.view, DuplicateImages.recyclerViewForIndividualGrp,
                "Duplicates found: 1", "Marked: 1 (5 B)", "[[?, ?]]");
        assertTab(DuplicateVideos.view, DuplicateVideos.recyclerViewForIndividualGrp,
                "Duplicates found: 2", "Marked: 2 (12 B)", "[[?, ?, ?]]");
        assertTab(DuplicateAudios.view, DuplicateAudios.recyclerViewForIndividualGrp,
                "Duplicates found: 2", "Marked: 2 (8 B)", "[[s1.mp3, s2.mp3], [t1.wav, t2.wav]]");
        assertTab(DuplicateDocuments.view, DuplicateDocuments.recyclerViewForIndividualGrp,
                "Duplicates found: 1", "Marked: 1 (3 B)", "[[x1.pdf, x2.pdf]]");
        assertTab(DuplicateOthers.view, DuplicateOthers.recyclerViewForIndividualGrp,
                "Duplicates found: 1", "Marked: 1 (5 B)", "[[o1.xyz, o2.xyz]]");

        // Going to another tab shows its info popup once.
        DisplayDuplicateMediaActivity.tabLayout.getTabAt(1).select();
        AppFlow.settle();
        // The videos tab's popup reports its 2 duplicates and is closed with its accept button.
        assertEquals("Duplicate videos: 2", AppFlow.text(AppFlow.dialog().getWindow().getDecorView(), R.id.totalDuplicate));
        AppFlow.dialog().findViewById(R.id.dialogButtonAccept).performClick();

        // Back asks for confirmation. The negative button must close the dialog without finishing
        // the screen or starting anything.
        results.onBackPressed();
        AlertDialog ask = (AlertDialog) AppFlow.dialog();
        assertTrue(ask.isShowing());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppFlow.settle();
        assertFalse(ask.isShowing());
        assertFalse(results.isFinishing());
        assertNull(shadowOf(results).getNextStartedActivity());

        // The positive button returns to MainActivity and finishes the results screen.
        results.onBackPressed();
        ((AlertDialog) AppFlow.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppFlow.settle();
        Intent home = shadowOf(results).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(results.isFinishing());
    }

    @Test
    public void tabsWithoutDuplicatesSayNoneFound() throws Exception {
        // Only the png pair is duplicated. x.pdf and y.pdf differ in content, so documents get no
        // group either.
        AppFlow.write("p1.png", "photo");
        AppFlow.write("p2.png", "photo");
        AppFlow.write("x.pdf", "one");
        AppFlow.write("y.pdf", "two");
        AppFlow.scanFromHome();
        assertEquals("Duplicates found: 1", AppFlow.text(DuplicateImages.view, R.id.dupes_found));
        View[] tabs = {DuplicateVideos.view, DuplicateAudios.view, DuplicateDocuments.view, DuplicateOthers.view};
        String[] kinds = {"video", "audio", "document", "other"};
        for (int i = 0; i < tabs.length; i++) {
            // Each empty tab shows its own message and the no-duplicate layout, hides
            // delete_exception_frame_layout, and still prints a zero count.
            assertEquals("No " + kinds[i] + " duplicates found", AppFlow.text(tabs[i], R.id.tv_empty_message));
            assertEquals(View.VISIBLE, tabs[i].findViewById(R.id.ll_no_duplicate).getVisibility());
            assertEquals(View.GONE, tabs[i].findViewById(R.id.delete_exception_frame_layout).getVisibility());
            assertEquals("Duplicates found: 0", AppFlow.text(tabs[i], R.id.dupes_found));
        }
    }

    /** The drawer shows the files cleaned, and its items open the feedback mail and the store. */
    @Test
    public void drawerShowsFilesCleanedAndOpensFeedbackRateAndMoreApps() throws Exception {
        // No files are written before this scan. The cleaned counter is set directly in
        // preferences, and then the drawer opens without animation.
        DisplayDuplicateMediaActivity results = AppFlow.scanFromHome();
        DuplicateFileRemoverSharedPreferences.setFilesCleaned(results, 7);
        ((DrawerLayout) results.findViewById(R.id.drawerLayout)).openDrawer(Gravity.START, false);
        AppFlow.settle();
        assertEquals("7", AppFlow.text(results.getWindow().getDecorView(), R.id.photos_cleaned));

        NavigationView drawer = (NavigationView) results.findViewById(R.id.shitstuff);
        drawer.getMenu().performIdentifierAction(R.id.menu_1, 0);
        // The feedback item starts a chooser whose wrapped EXTRA_INTENT is an ACTION_SEND mail
        // addressed to exactly one recipient.
        Intent mail = shadowOf(results).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals(1, mail.getStringArrayExtra(Intent.EXTRA_EMAIL).length);
        // The rate item opens a market details URI for the app's own package. For the more-apps
        // item only the ACTION_VIEW action is checked.
        drawer.getMenu().performIdentifierAction(R.id.menu_2, 0);
        assertEquals("market://details?id=com.dallaro.removeduplicate",
                shadowOf(results).getNextStartedActivity().getDataString());
        drawer.getMenu().performIdentifierAction(R.id.menu_3, 0);
        assertEquals(Intent.ACTION_VIEW, shadowOf(results).getNextStartedActivity().getAction());
    }
}
