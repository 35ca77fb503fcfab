/*
 * Exercises deleting marked duplicates from the result tabs. Files are written with chosen ages
 * and scanned from home, then a tab's delete icon is pressed and its question answered. write sets
 * ages so the newest copy of each group is the one kept. deleteAndAnswer returns the question
 * text, and waitForSpaceRecovered waits for the cleaning summary popup. The tests then check which
 * files remain on disk, the summary lines, the refreshed tab and the saved cleaned count.
 */
package com.dallaro.removeduplicate.backgorundtask;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallaro.removeduplicate.AppFlow;
import com.dallaro.removeduplicate.R;
import com.dallaro.removeduplicate.activity.DisplayDuplicateMediaActivity;
import com.dallaro.removeduplicate.common.DuplicateFileRemoverSharedPreferences;
import com.dallaro.removeduplicate.fragment.DuplicateDocuments;
import com.dallaro.removeduplicate.fragment.DuplicateImages;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DeleteTest {

    @Before
    public void setUp() {
        AppFlow.reset();
    }

    /** Writes a file with the given age in minutes: the newest copy of a group comes first. */
    static File write(String path, String content, int minutesOld) throws Exception {
        File file = AppFlow.write(path, content);
        // The 60000L literal makes the product a long, so large ages do not overflow int. For
        // example, 5 minutes sets the time 300000 ms before now.
        file.setLastModified(System.currentTimeMillis() - minutesOld * 60000L);
        return file;
    }

    /** Presses the delete icon of a tab and answers the question; returns the question. */
    static String deleteAndAnswer(View tab, int button) {
        tab.findViewById(R.id.delete).performClick();
        AlertDialog ask = (AlertDialog) AppFlow.dialog();
        // The message is read while the question is still showing, before the answer button is
        // pressed.
        String question = ((TextView) ask.findViewById(android.R.id.message)).getText().toString();
        ask.getButton(button).performClick();
        return question;
    }

    static void waitForSpaceRecovered() throws Exception {
        AppFlow.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // This is true only once a showing dialog holds the cleaned_photo view, which
                // tells the summary apart from the question.
                return AppFlow.dialog().isShowing() && AppFlow.dialog().findViewById(R.id.cleaned_photo) != null;
            }
        });
    }

    @Test
    public void deleteMarkedPhotosKeepsFirstOfEachGroupRefreshesAndCountsCleaned() throws Exception {
        // keep.jpg is the newest of three equal photos and g1.png the newest of two, so b, c and
        // g2 are the marked copies.
        File keep = write("keep.jpg", "photo", 1);
        File b = write("d/b.jpg", "photo", 5);
        File c = write("e/c.jpg", "photo", 9);
        File g1 = write("g1.png", "pic", 1);
        File g2 = write("g/g2.png", "pic", 5);
        File doc = write("x.pdf", "doc", 1);
        File doc2 = write("y.pdf", "doc", 5);
        DisplayDuplicateMediaActivity results = AppFlow.scanFromHome();
        // b and c at 5 bytes each plus g2 at 3 bytes give 13 B.
        assertEquals("Marked: 3 (13 B)", AppFlow.text(DuplicateImages.view, R.id.marked));

        // Answering NO must leave every marked file in place.
        assertEquals("Do you want to delete the selected photos?",
                deleteAndAnswer(DuplicateImages.view, DialogInterface.BUTTON_NEGATIVE));
        AppFlow.settle();
        assertTrue(b.exists() && c.exists() && g2.exists());

        deleteAndAnswer(DuplicateImages.view, DialogInterface.BUTTON_POSITIVE);
        waitForSpaceRecovered();
        assertEquals("Photos cleaned: 3", AppFlow.text(AppFlow.dialog().getWindow().getDecorView(), R.id.cleaned_photo));
        assertEquals("Space regained: 13 B", AppFlow.text(AppFlow.dialog().getWindow().getDecorView(), R.id.cleaned_memory));
        // Only the photo tab's delete was used, so both PDFs survive.
        assertTrue(keep.exists() && g1.exists() && doc.exists() && doc2.exists());
        assertFalse(b.exists() || c.exists() || g2.exists());
        // The refreshed tab shows each group with its one remaining file.
        for (int group = 0; group < 2; group++) {
            View row = AppFlow.rows(DuplicateImages.recyclerViewForIndividualGrp).get(group);
            assertEquals(1, ((ViewGroup) row.findViewById(R.id.group_files)).getChildCount());
        }

        // Closing the summary with OK resets the tab's marked and found lines to zero.
        AppFlow.dialog().findViewById(R.id.dialogButtonok).performClick();
        AppFlow.settle();
        assertEquals("Marked: 0 (0 B)", AppFlow.text(DuplicateImages.view, R.id.marked));
        assertEquals("Duplicates found: 0", AppFlow.text(DuplicateImages.view, R.id.dupes_found));
        // The saved cleaned count and the results screen's photos_cleaned line both reflect the
        // three deleted photos.
        assertEquals(3, DuplicateFileRemoverSharedPreferences.getFilesCleaned(results));
        assertEquals("3", AppFlow.text(results.getWindow().getDecorView(), R.id.photos_cleaned));

        // With nothing marked, delete shows a toast instead of the question.
        DuplicateImages.view.findViewById(R.id.delete).performClick();
        assertEquals("Please select at least one photo.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteMarkedDocumentsThenRescanFindsNoneLeft() throws Exception {
        // x.pdf is the newest, so y and z are the two marked copies.
        File keep = write("x.pdf", "doc", 1);
        File y = write("a/y.pdf", "doc", 5);
        File z = write("b/z.pdf", "doc", 9);
        DisplayDuplicateMediaActivity results = AppFlow.scanFromHome();
        // Tab 3 is the documents tab, matching the DuplicateDocuments.view used next.
        DisplayDuplicateMediaActivity.tabLayout.getTabAt(3).select();

        assertEquals("Do you want to delete the selected documents?",
                deleteAndAnswer(DuplicateDocuments.view, DialogInterface.BUTTON_POSITIVE));
        waitForSpaceRecovered();
        assertEquals("Documents cleaned: 2", AppFlow.text(AppFlow.dialog().getWindow().getDecorView(), R.id.cleaned_photo));
        // Two 3-byte copies give 6 B.
        assertEquals("Space regained: 6 B", AppFlow.text(AppFlow.dialog().getWindow().getDecorView(), R.id.cleaned_memory));
        assertTrue(keep.exists());
        assertFalse(y.exists() || z.exists());

        // The count is checked after the summary's rescan button is pressed and before
        // AppFlow.rescan finishes the scan.
        AppFlow.dialog().findViewById(R.id.dialogButtonrescan).performClick();
        assertEquals(2, DuplicateFileRemoverSharedPreferences.getFilesCleaned(results));
        AppFlow.rescan(results);
        // Only x.pdf is left, so the documents tab shows its empty message and hides the list.
        assertEquals("No document duplicates found", AppFlow.text(DuplicateDocuments.view, R.id.tv_empty_message));
        assertEquals(View.GONE, DuplicateDocuments.recyclerViewForIndividualGrp.getVisibility());
    }
}
