/*
 * Robolectric test of the sort dialog, whose choice reorders both the documents and the others
 * tabs. Three same-content files of each kind with staggered modification times are scanned. Each
 * sort choice is then confirmed or cancelled from the documents tab, and both tabs' single group
 * is compared file by file. The results field holds the scanned screen so sort can reach its
 * fragments. Marks move with their files when reordered, and marking on the others tab afterwards
 * must still update that tab's count.
 */
package com.dallaro.removeduplicate.fragment;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dallaro.removeduplicate.AppFlow;
import com.dallaro.removeduplicate.R;
import com.dallaro.removeduplicate.activity.DisplayDuplicateMediaActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class SortTest {

    /**
     * Set by the test after scanning and read by sort to find the documents fragment.
     */
    private DisplayDuplicateMediaActivity results;

    @Before
    public void setUp() {
        AppFlow.reset();
    }

    /** The single group's files as shown, a marked file followed by "+". */
    private static String shown(RecyclerView list) {
        // Fails unless the list has exactly one row. Marked files get a "+", so order and marks
        // are compared in one string such as [c.pdf, a.pdf+, b.pdf+].
        List<View> rows = AppFlow.rows(list);
        assertEquals(1, rows.size());
        ViewGroup files = (ViewGroup) rows.get(0).findViewById(R.id.group_files);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < files.getChildCount(); i++) {
            View file = files.getChildAt(i);
            boolean marked = ((CheckBox) file.findViewById(R.id.file_checkbox)).isChecked();
            names.add(((TextView) file.findViewById(R.id.file_name)).getText() + (marked ? "+" : ""));
        }
        return names.toString();
    }

    /** Opens the documents tab's sort dialog, taps the given choice (0 for none), then OK or Cancel. */
    private void sort(int choice, boolean ok) throws Exception {
        // The sort item goes only to the DuplicateDocuments fragment. A choice of 0 taps no
        // option, so OK confirms whatever the dialog already holds.
        for (Fragment fragment : results.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DuplicateDocuments) {
                fragment.onOptionsItemSelected(new RoboMenuItem(R.id.action_sort_by));
            }
        }
        Dialog dialog = AppFlow.dialog();
        if (choice != 0) {
            dialog.findViewById(choice).performClick();
        }
        dialog.findViewById(ok ? R.id.sortOk : R.id.sortCancel).performClick();
        AppFlow.settle();
        assertFalse(dialog.isShowing());
    }

    private static void assertOrder(String docs) {
        assertEquals(docs, shown(DuplicateDocuments.recyclerViewForIndividualGrp));
        // The others tab must show the same order, with .xyz in place of .pdf.
        assertEquals(docs.replace(".pdf", ".xyz"), shown(DuplicateOthers.recyclerViewForIndividualGrp));
    }

    @Test
    public void sortDialogReordersTheFilesOfEveryTabsGroups() throws Exception {
        long now = System.currentTimeMillis();
        String[] names = {"b", "c", "a"};
        long[] ages = {3000, 1000, 2000};
        for (int i = 0; i < names.length; i++) {
            // Ages are seconds, multiplied by 1000 for milliseconds: b is 3000 s old, a 2000 s and
            // c 1000 s, so c is newest and b oldest.
            AppFlow.write(names[i] + ".pdf", "doc").setLastModified(now - ages[i] * 1000);
            AppFlow.write(names[i] + ".xyz", "other").setLastModified(now - ages[i] * 1000);
        }
        results = AppFlow.scanFromHome();
        // The overview dialog is closed through its document row before the lists are read.
        AppFlow.dialog().findViewById(R.id.tr_document).performClick();
        AppFlow.settle();
        // A scan shows the newest first and keeps it unmarked.
        assertOrder("[c.pdf, a.pdf+, b.pdf+]");

        // nameDown lists a to z, dateUp oldest first, nameUp z to a and dateDown newest first. In
        // every order c.pdf stays the unmarked file.
        sort(R.id.nameDown, true);
        assertOrder("[a.pdf+, b.pdf+, c.pdf]");
        sort(R.id.dateUp, true);
        assertOrder("[b.pdf+, a.pdf+, c.pdf]");
        sort(R.id.nameUp, true);
        assertOrder("[c.pdf, b.pdf+, a.pdf+]");
        sort(R.id.dateDown, true);
        assertOrder("[c.pdf, a.pdf+, b.pdf+]");
        // Cancel drops the choice: a later OK keeps the last confirmed order.
        sort(R.id.nameDown, false);
        assertOrder("[c.pdf, a.pdf+, b.pdf+]");
        sort(0, true);
        assertOrder("[c.pdf, a.pdf+, b.pdf+]");
        // Both marked documents weigh 3 bytes, giving 6 B.
        assertEquals("Marked: 2 (6 B)", AppFlow.text(DuplicateDocuments.view, R.id.marked));

        // After a sort made on another tab, marking still updates that tab's count.
        List<View> rows = AppFlow.rows(DuplicateOthers.recyclerViewForIndividualGrp);
        ViewGroup files = (ViewGroup) rows.get(0).findViewById(R.id.group_files);
        // Child 1 of the others group is a.xyz, marked in the dateDown order. Unchecking it leaves
        // only b.xyz's 5 B.
        files.getChildAt(1).findViewById(R.id.file_checkbox).performClick();
        assertEquals("Marked: 1 (5 B)", AppFlow.text(DuplicateOthers.view, R.id.marked));
    }
}
