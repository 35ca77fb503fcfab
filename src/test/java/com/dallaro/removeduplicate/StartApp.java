/*
 * Walks the app's chain of screens under Robolectric, starting at SplashActivity and following
 * each activity that a screen starts, for up to five screens. It renders each one to a PNG and
 * prints the file's path.
 */
package com.dallaro.removeduplicate;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: Robolectric, the app's host here, launches SplashActivity and follows each activity it
 * starts, as Android would, saving a picture of every screen under target/screens. Run it with
 * mvn test -Dtest=StartApp (the normal test run leaves it out).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        File screens = new File("target/screens");
        screens.mkdirs();
        Intent next = new Intent(Intent.ACTION_MAIN);
        Class<? extends Activity> screen = SplashActivity.class;
        // The walk stops after five screens, or earlier when a screen starts no activity, so a
        // chain of screens that loops cannot run forever.
        for (int i = 1; screen != null && i <= 5; i++) {
            Activity activity = Robolectric.buildActivity(screen, next).setup().get();
            // This advances the main looper's clock by five seconds, so work posted with a delay
            // up to that long runs and may start the next activity.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            View decor = activity.getWindow().getDecorView();
            // The bitmap is sized from the decor view after setup has laid it out. NATIVE graphics
            // mode makes draw produce real pixels.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            // The i prefix keeps the files in visiting order, for example 1-SplashActivity.png.
            File png = new File(screens, i + "-" + screen.getSimpleName() + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen " + i + ": " + screen.getName() + " -> " + png.getAbsolutePath());
            // The intent this screen started becomes the next screen's launch intent, so its
            // extras carry over.
            next = shadowOf(activity).getNextStartedActivity();
            // A null intent, or an implicit one with no component, ends the walk.
            screen = next == null || next.getComponent() == null ? null
                    : Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        }
    }
}
