package com.dallaro.removeduplicate.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v7.app.AlertDialog;

import com.dallaro.removeduplicate.AppFlow;
import com.dallaro.removeduplicate.R;
import com.dallaro.removeduplicate.common.GlobalVarsAndFunctions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StopScanTest {

    @Before
    public void setUp() {
        AppFlow.reset();
    }

    /**
     * Back while scanning asks; NO keeps scanning, YES stops the scan and goes home, and
     * the stopped scan never opens the results. A named pipe on the storage holds the walk (its
     * checksum read waits for a writer) until after YES, so the scan cannot end before the back
     * press; the equal files would make a document group if the scan ran to its end.
     */
    @Test
    public void backThenYesStopsTheScanAndReturnsHome() throws Exception {
        for (int i = 0; i < 20; i++) {
            AppFlow.write("many/f" + i + ".txt", "same");
        }
        final File pipe = new File(Environment.getExternalStorageDirectory(), "many/slow.txt");
        assertEquals(0, new ProcessBuilder("mkfifo", pipe.getPath()).start().waitFor());
        final ScanningActivity scanning;
        try {
            MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
            home.findViewById(R.id.scan).performClick();
            scanning = AppFlow.follow(home, ScanningActivity.class);

            scanning.onBackPressed();
            AlertDialog ask = (AlertDialog) AppFlow.dialog();
            assertEquals(GlobalVarsAndFunctions.STOP_SCANNING_MESSAGE,
                    AppFlow.text(ask.getWindow().getDecorView(), android.R.id.message));
            ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            AppFlow.settle();
            assertFalse("NO dismisses the question", ask.isShowing());
            assertFalse("NO leaves the scanning screen", scanning.isFinishing());

            scanning.onBackPressed();
            AlertDialog again = (AlertDialog) AppFlow.dialog();
            assertTrue(again != ask && again.isShowing());
            again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            AppFlow.settle();
        } finally {
            release(pipe);
        }
        // Lets the walk past the pipe (opening it read-write never blocks) until the task ends.
        AppFlow.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                release(pipe);
                return scanning.readingAllFiles.getStatus() == AsyncTask.Status.FINISHED;
            }
        });
        AppFlow.settle();

        assertTrue("YES leaves the scanning screen", scanning.isFinishing());
        Intent next = shadowOf(scanning).getNextStartedActivity();
        assertNotNull("YES opens nothing", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertNull("the stopped scan opened a screen", shadowOf(scanning).getNextStartedActivity());
        assertTrue("the stopped scan grouped files", GlobalVarsAndFunctions.listOfGroupedDuplicatesDocument.isEmpty());
    }

    private static void release(File pipe) throws Exception {
        new RandomAccessFile(pipe, "rw").close();
    }
}
