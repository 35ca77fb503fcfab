/*
 * Checks scan rules through the real app flow. Files are written to storage and one is added to
 * the saved locked images. The scan then runs from the home screen, and the resulting photo groups
 * are read back from the shared GlobalVarsAndFunctions lists. AppFlow.reset runs in setUp before
 * each test.
 */
package com.dallaro.removeduplicate.activity;

import com.dallaro.removeduplicate.AppFlow;
import com.dallaro.removeduplicate.common.DuplicateFileRemoverSharedPreferences;
import com.dallaro.removeduplicate.common.GlobalVarsAndFunctions;
import com.dallaro.removeduplicate.model.DuplicateFoundAndSize;
import com.dallaro.removeduplicate.model.ImageItem;
import com.dallaro.removeduplicate.model.IndividualGroupPhotos;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Set;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;

/** Rules of the scan that ScanTest does not reach: odd names, extension case, locked files. */
@RunWith(RobolectricTestRunner.class)
public class ScanRulesTest {

    @Before
    public void setUp() {
        AppFlow.reset();
    }

    @Test
    public void quotesAndExtensionCaseGroupAndLockedFilesAreSkipped() throws Exception {
        // Two files with the same content and apostrophes in their names, one inside a folder
        // whose name also has one, are expected to form a single group.
        AppFlow.write("it's.jpg", "quote");
        AppFlow.write("o'neil/o'neil.jpg", "quote");
        // These two have the same bytes but different extension case, and the expected label puts
        // both under .jpg.
        AppFlow.write("a.JPG", "case");
        AppFlow.write("b.jpg", "case");
        AppFlow.write("keep1.png", "lock");
        AppFlow.write("keep2.png", "lock");
        // There are three equal PNGs, but Locked.png is saved as locked before the scan, so only
        // keep1 and keep2 should group.
        File locked = AppFlow.write("Locked.png", "lock");
        ImageItem lock = new ImageItem();
        lock.setImage(locked.getAbsolutePath());
        // The saved list is read, appended to and written back, so any lock already stored is
        // kept.
        ArrayList<ImageItem> locks = DuplicateFileRemoverSharedPreferences.getLockedImages(RuntimeEnvironment.getApplication());
        locks.add(lock);
        DuplicateFileRemoverSharedPreferences.setLockedImages(RuntimeEnvironment.getApplication(), locks);

        AppFlow.scanFromHome();

        // TreeSets sort both the groups and the names inside them, so the string compared below
        // does not depend on scan order.
        Set<String> groups = new TreeSet<>();
        for (IndividualGroupPhotos group : GlobalVarsAndFunctions.listOfGroupedDuplicatesPhotos) {
            Set<String> names = new TreeSet<>();
            for (ImageItem item : group.getIndividualGrpOfDupes()) {
                names.add(GlobalVarsAndFunctions.getFileName(item.getImage()));
            }
            groups.add(group.getGroupExtension() + " " + names);
        }
        assertEquals("[.jpg [a.JPG, b.jpg], .jpg [it's.jpg, o'neil.jpg], .png [keep1.png, keep2.png]]",
                groups.toString());
        // Each group counts one removable copy, so three groups of two give 3.
        assertEquals(3, DuplicateFoundAndSize.getTotalDuplicatePhotos());
        // The scan must leave the saved lock list as it was, still holding its single entry.
        assertEquals("the scan dropped the lock", 1,
                DuplicateFileRemoverSharedPreferences.getLockedImages(RuntimeEnvironment.getApplication()).size());
    }
}
