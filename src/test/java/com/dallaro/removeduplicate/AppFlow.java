package com.dallaro.removeduplicate;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dallaro.removeduplicate.activity.DisplayDuplicateMediaActivity;
import com.dallaro.removeduplicate.activity.MainActivity;
import com.dallaro.removeduplicate.common.GlobalVarsAndFunctions;
import com.dallaro.removeduplicate.fragment.DuplicateAudios;
import com.dallaro.removeduplicate.fragment.DuplicateDocuments;
import com.dallaro.removeduplicate.fragment.DuplicateImages;
import com.dallaro.removeduplicate.fragment.DuplicateOthers;
import com.dallaro.removeduplicate.fragment.DuplicateVideos;
import com.dallaro.removeduplicate.model.SingleTonDbHandler;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: drives the app as a user does (files on the Robolectric storage, home, scan,
 * results) and resets the static state that one app process keeps between screens.
 */
public final class AppFlow {

    private AppFlow() {
    }

    /** Forgets what an earlier test left in the app's statics. */
    public static void reset() {
        // Close the database before dropping the handler, so the next test opens a new one instead
        // of reusing this test's.
        if (SingleTonDbHandler._instance != null) {
            SingleTonDbHandler._instance.close();
        }
        SingleTonDbHandler._instance = null;
        // These statics can outlive a single test, so every list is emptied and every size set
        // back to zero.
        GlobalVarsAndFunctions.file_to_be_deleted_images.clear();
        GlobalVarsAndFunctions.file_to_be_deleted_videos.clear();
        GlobalVarsAndFunctions.file_to_be_deleted_audios.clear();
        GlobalVarsAndFunctions.file_to_be_deleted_documents.clear();
        GlobalVarsAndFunctions.file_to_be_deleted_others.clear();
        GlobalVarsAndFunctions.file_to_be_deleted_images_preview.clear();
        GlobalVarsAndFunctions.file_to_be_deleted_videos_preview.clear();
        GlobalVarsAndFunctions.file_to_be_deleted_audios_preview.clear();
        GlobalVarsAndFunctions.file_to_be_deleted_documents_preview.clear();
        GlobalVarsAndFunctions.file_to_be_deleted_others_preview.clear();
        GlobalVarsAndFunctions.size_Of_File_images = 0;
        GlobalVarsAndFunctions.size_Of_File_videos = 0;
        GlobalVarsAndFunctions.size_Of_File_audios = 0;
        GlobalVarsAndFunctions.size_Of_File_documents = 0;
        GlobalVarsAndFunctions.size_Of_File_others = 0;
        // Popup, tab, device flags and delete state go back to their starting values as well.
        GlobalVarsAndFunctions.resetOneTimePopUp();
        GlobalVarsAndFunctions.setTabSelected(0);
        GlobalVarsAndFunctions.IS_DEVICE_ACTIVE = false;
        GlobalVarsAndFunctions.DEVICE_UNLOCK = false;
        GlobalVarsAndFunctions.resetDeleteClickAction = 0;
        // The filter lists are static on the fragments and would otherwise keep the earlier test's
        // choices.
        DuplicateImages.filterListPhotos.clear();
        DuplicateVideos.filterListVideos.clear();
        DuplicateAudios.filterListAudios.clear();
        DuplicateDocuments.filterListDocuments.clear();
        DuplicateOthers.filterListOthers.clear();
    }

    /** Writes a file under the external storage, with the given content. */
    public static File write(String relativePath, String content) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), relativePath);
        // Creates folders such as "d" in "d/b.jpg"; a file at the top of storage needs none.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // UTF-8 bytes, so the file size equals the content length: "jpg" gives 3 bytes.
            out.write(content.getBytes("UTF-8"));
        }
        return file;
    }

    /** Runs the main looper until the condition holds, letting AsyncTasks finish meanwhile. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        // Allows up to 20 seconds, then fails instead of hanging the test run.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            // Runs the work posted to the main thread, such as AsyncTask results, before the
            // condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // A short sleep lets background threads make progress between checks.
            Thread.sleep(10);
        }
        fail("condition not reached in time");
    }

    /** Lets posted work and running AsyncTasks settle for a moment. */
    public static void settle() throws Exception {
        // About 300 ms in all (30 rounds of 10 ms); this waits for no condition.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Builds the activity that the given one started last. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // Reading the next started intent consumes it, so a second call returns the one after it,
        // or null.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", next);
        if (!next.getComponent().getClassName().equals(expected.getName())) {
            fail("started " + next.getComponent().getClassName());
        }
        // The started intent is passed on so the new activity receives its extras.
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** Home's control, then the scan to its end: the results screen as the scan opens it. */
    public static DisplayDuplicateMediaActivity scanFromHome() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.scan).performClick();
        // Home's scan button must start ScanningActivity, or follow fails.
        final Activity scanning = follow(home, com.dallaro.removeduplicate.activity.ScanningActivity.class);
        // The scan screen finishes itself once it opens the results, which marks the scan as done.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return scanning.isFinishing();
            }
        });
        DisplayDuplicateMediaActivity results = follow(scanning, DisplayDuplicateMediaActivity.class);
        // Lets the results' tabs finish loading before the caller reads them.
        settle();
        return results;
    }

    /** Follows a scan that the given screen started to its end: the results screen it opens. */
    public static DisplayDuplicateMediaActivity rescan(Activity from) throws Exception {
        final Activity scanning = follow(from, com.dallaro.removeduplicate.activity.ScanningActivity.class);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return scanning.isFinishing();
            }
        });
        DisplayDuplicateMediaActivity results = follow(scanning, DisplayDuplicateMediaActivity.class);
        settle();
        return results;
    }

    /** Text of a TextView found by id in a view. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The dialog shown last, which must be showing. */
    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        return dialog;
    }

    /** The rows a list shows after a layout pass on a tall screen, as a user would see them. */
    public static List<View> rows(RecyclerView list) {
        // An exact 1080 x 20000 size makes the list lay out every row, since only laid-out rows
        // are children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }
}
