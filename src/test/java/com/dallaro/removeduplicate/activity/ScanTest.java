/*
 * Writes a mix of files, scans from home, and checks the group counts, the document totals and the
 * photo tab's summary lines.
 */
package com.dallaro.removeduplicate.activity;

import com.dallaro.removeduplicate.AppFlow;
import com.dallaro.removeduplicate.R;
import com.dallaro.removeduplicate.common.GlobalVarsAndFunctions;
import com.dallaro.removeduplicate.fragment.DuplicateImages;
import com.dallaro.removeduplicate.model.DuplicateFoundAndSize;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    @Before
    public void setUp() {
        AppFlow.reset();
    }

    @Test
    public void scanFromHomeGroupsDuplicatesAndOpensImages() throws Exception {
        // a.jpg and d/b.jpg share their content. .hidden.jpg and c.cer have it too, yet the group
        // must hold only two, so the hidden file and the .cer copy stay out.
        AppFlow.write("a.jpg", "photo");
        AppFlow.write("d/b.jpg", "photo");
        // Three equal PDFs form one group. Two removable copies of the 3-byte "doc" give "6 B".
        AppFlow.write("x.pdf", "doc");
        AppFlow.write("y.pdf", "doc");
        AppFlow.write("z/z.pdf", "doc");
        // The file with unique content forms no group, and no type is left for others, so that
        // total is 0.
        AppFlow.write("unique.txt", "alone");
        AppFlow.write(".hidden.jpg", "photo");
        AppFlow.write("c.cer", "photo");
        DisplayDuplicateMediaActivity results = AppFlow.scanFromHome();
        assertEquals(1, GlobalVarsAndFunctions.listOfGroupedDuplicatesPhotos.size());
        assertEquals(2, GlobalVarsAndFunctions.listOfGroupedDuplicatesPhotos.get(0).getIndividualGrpOfDupes().size());
        assertEquals(1, GlobalVarsAndFunctions.listOfGroupedDuplicatesDocument.size());
        assertEquals(2, DuplicateFoundAndSize.getTotalDuplicateDocuments());
        assertEquals("6 B", DuplicateFoundAndSize.getMemoryRegainedDocuments());
        assertEquals(0, DuplicateFoundAndSize.getTotalDuplicateOthers());
        AppFlow.settle();
        assertEquals("Duplicates found: 1", AppFlow.text(DuplicateImages.view, R.id.dupes_found));
        // One 5-byte photo copy is marked, hence "(5 B)".
        assertEquals("Marked: 1 (5 B)", AppFlow.text(DuplicateImages.view, R.id.marked));
    }
}
