/*
 * Robolectric tests for marking files in the duplicate lists. Taps on a file's checkbox or a
 * group's checkbox, and the tab menu's select-all and deselect-all items, must update the tab's
 * Marked line with a count and a byte total. Checkboxes are read through boxes, which finds a
 * group by its number of files, and menu items go through menu to the tab's fragment. On every tab
 * a group must keep one file unmarked, and a refused tap shows a toast naming that tab's kind of
 * file.
 */
package com.dallaro.removeduplicate.fragment;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.dallaro.removeduplicate.AppFlow;
import com.dallaro.removeduplicate.R;
import com.dallaro.removeduplicate.activity.DisplayDuplicateMediaActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MarkTest {

    @Before
    public void setUp() {
        AppFlow.reset();
    }

    /** The checkboxes of a group's files, in the order shown, then the group's own checkbox last. */
    private static CheckBox[] boxes(RecyclerView list, int files) {
        // Picks the first row whose file container holds exactly the given number of children, so
        // a test can only tell groups apart when their sizes differ. A row's container is
        // group_files or else group_grid, and a file's checkbox is file_checkbox or else
        // checkbox_video.
        for (View row : AppFlow.rows(list)) {
            ViewGroup group = (ViewGroup) row.findViewById(R.id.group_files);
            if (group == null) {
                group = (ViewGroup) row.findViewById(R.id.group_grid);
            }
            if (group.getChildCount() == files) {
                CheckBox[] boxes = new CheckBox[files + 1];
                for (int i = 0; i < files; i++) {
                    View file = group.getChildAt(i);
                    View box = file.findViewById(R.id.file_checkbox);
                    boxes[i] = (CheckBox) (box != null ? box : file.findViewById(R.id.checkbox_video));
                }
                boxes[files] = (CheckBox) row.findViewById(R.id.group_checkbox);
                return boxes;
            }
        }
        // No row of that size means the list does not show the expected group.
        throw new AssertionError("no group of " + files + " files shown");
    }

    private static String marked(View tab) {
        return AppFlow.text(tab, R.id.marked);
    }

    private static void menu(DisplayDuplicateMediaActivity results, Class<?> tab, int id) {
        // Sends the item only to the first fragment of the given tab class, and fails the test
        // when the results screen holds none.
        for (Fragment fragment : results.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                fragment.onOptionsItemSelected(new RoboMenuItem(id));
                return;
            }
        }
        throw new AssertionError("no " + tab.getSimpleName());
    }

    @Test
    public void fileGroupAndMenuMarksChangeTheMarkedCountAndSize() throws Exception {
        // The a-files are three 4-byte copies and the b-files two 2-byte copies. The scan marks
        // all but one of each group: two a-files at 4 B plus one b-file at 2 B gives 3 files and
        // 10 B.
        AppFlow.write("a1.jpg", "AAAA");
        AppFlow.write("a2.jpg", "AAAA");
        AppFlow.write("a3.jpg", "AAAA");
        AppFlow.write("b1.jpg", "BB");
        AppFlow.write("b2.jpg", "BB");
        DisplayDuplicateMediaActivity results = AppFlow.scanFromHome();
        RecyclerView list = DuplicateImages.recyclerViewForIndividualGrp;
        View tab = DuplicateImages.view;
        assertEquals("Marked: 3 (10 B)", marked(tab));
        CheckBox[] a = boxes(list, 3);
        // The first file shown is left unmarked, and the group checkbox, last in the array, starts
        // checked.
        assertFalse(a[0].isChecked());
        assertTrue(a[1].isChecked() && a[2].isChecked() && a[3].isChecked());

        // Unmarking one a-file leaves 4 + 2 = 6 B and clears the group checkbox.
        a[1].performClick();
        assertEquals("Marked: 2 (6 B)", marked(tab));
        assertFalse(a[3].isChecked());
        // Marking the kept file instead restores 10 B and checks the group checkbox again, with
        // a[1] now the unmarked one.
        a[0].performClick();
        assertEquals("Marked: 3 (10 B)", marked(tab));
        assertTrue(a[3].isChecked());
        // The group's last unmarked file cannot be marked.
        a[1].performClick();
        assertFalse(a[1].isChecked());
        assertEquals("All photos of the same group cannot be selected.", ShadowToast.getTextOfLatestToast());
        assertEquals("Marked: 3 (10 B)", marked(tab));

        // Unchecking the group checkbox unmarks all three a-files, leaving only the b-file's 2 B.
        a[3].performClick();
        assertEquals("Marked: 1 (2 B)", marked(tab));
        a = boxes(list, 3);
        assertFalse(a[0].isChecked() || a[1].isChecked() || a[2].isChecked() || a[3].isChecked());
        // Checking the group checkbox marks all but the first file again, back to 10 B.
        a[3].performClick();
        assertEquals("Marked: 3 (10 B)", marked(tab));
        a = boxes(list, 3);
        assertFalse(a[0].isChecked());
        assertTrue(a[1].isChecked() && a[2].isChecked());

        // Deselect all clears every group. boxes(list, 2)[1] is the second b-file's checkbox, not
        // the group's, which sits at index 2.
        menu(results, DuplicateImages.class, R.id.action_deselectall);
        assertEquals("Marked: 0 (0 B)", marked(tab));
        assertFalse(boxes(list, 2)[1].isChecked());
        menu(results, DuplicateImages.class, R.id.action_selectall);
        assertEquals("Marked: 3 (10 B)", marked(tab));
        assertTrue(boxes(list, 2)[1].isChecked());
        // Marking does not change the duplicate count: 2 from the a-group plus 1 from the b-group.
        assertEquals("Duplicates found: 3", AppFlow.text(tab, R.id.dupes_found));
    }

    @Test
    public void everyTabKeepsOneFileOfAGroupUnmarked() throws Exception {
        // Each kind gets one two-file group of identical content: video 5 B, song 4 B, doc 3 B,
        // other 5 B, the sizes listed below.
        AppFlow.write("v1.mp4", "video");
        AppFlow.write("v2.mp4", "video");
        AppFlow.write("s1.mp3", "song");
        AppFlow.write("s2.mp3", "song");
        AppFlow.write("x1.pdf", "doc");
        AppFlow.write("x2.pdf", "doc");
        AppFlow.write("o1.xyz", "other");
        AppFlow.write("o2.xyz", "other");
        DisplayDuplicateMediaActivity results = AppFlow.scanFromHome();
        // The parallel arrays are indexed by tab in the same order: videos, audios, documents,
        // others.
        View[] tabs = {DuplicateVideos.view, DuplicateAudios.view, DuplicateDocuments.view, DuplicateOthers.view};
        RecyclerView[] lists = {DuplicateVideos.recyclerViewForIndividualGrp, DuplicateAudios.recyclerViewForIndividualGrp,
                DuplicateDocuments.recyclerViewForIndividualGrp, DuplicateOthers.recyclerViewForIndividualGrp};
        Class<?>[] kinds = {DuplicateVideos.class, DuplicateAudios.class, DuplicateDocuments.class, DuplicateOthers.class};
        String[] names = {"videos", "audios", "documents", "files"};
        String[] sizes = {"5 B", "4 B", "3 B", "5 B"};
        for (int i = 0; i < tabs.length; i++) {
            // In a two-file group the scan marks one file, so group[0], the unmarked one, cannot
            // be marked while group[1] is.
            CheckBox[] group = boxes(lists[i], 2);
            assertEquals("Marked: 1 (" + sizes[i] + ")", marked(tabs[i]));
            group[0].performClick();
            assertFalse(group[0].isChecked());
            assertEquals("All " + names[i] + " of the same group cannot be selected.", ShadowToast.getTextOfLatestToast());
            assertEquals("Marked: 1 (" + sizes[i] + ")", marked(tabs[i]));
            // Unmarking group[1] frees group[0] to be marked, so the kept file is whichever one is
            // left unmarked.
            group[1].performClick();
            assertEquals("Marked: 0 (0 B)", marked(tabs[i]));
            group[0].performClick();
            assertEquals("Marked: 1 (" + sizes[i] + ")", marked(tabs[i]));
            menu(results, kinds[i], R.id.action_deselectall);
            assertEquals("Marked: 0 (0 B)", marked(tabs[i]));
            menu(results, kinds[i], R.id.action_selectall);
            assertEquals("Marked: 1 (" + sizes[i] + ")", marked(tabs[i]));
        }
    }
}
