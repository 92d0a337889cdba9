/*
 * Launches whichever activity the manifest's launcher intent names and lets the main looper run
 * for about a second. It then prints the visible view tree with resource entry names and TextView
 * texts and renders the decor view into a PNG file. It runs under JUnit only to get Robolectric's
 * environment and asserts nothing. Native graphics mode makes drawing produce real pixels.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import ml.treemaster.love.LauncherTestBase;

/**
 * The README's start command (not a test): the Application from the manifest, the server stand-in on a
 * loopback port set as the app's custom server, the launcher activity from the launcher intent; then it
 * prints the screen's visible texts and ids and writes a PNG of the window to start.png in the build dir (target/).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends LauncherTestBase {

    @Test
    public void start() throws Exception {
        Intent launch = launchIntent();
        System.out.println("launcher intent: " + launch);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> activityClass = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(activityClass, launch).setup().get();
        // Fifty rounds of idle plus a 20 ms sleep give background work about one second to post
        // its results back to the main thread.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("screen of " + activity.getClass().getName() + " (title: " + activity.getTitle() + "):");
        print(root, "  ");
        // Falls back to 480 by 800 when layout left the decor view at zero size, since a bitmap
        // cannot be created with a zero dimension.
        int width = root.getWidth() > 0 ? root.getWidth() : 480, height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Uses the project.build.directory system property when set, else a relative target
        // directory.
        File png = new File(System.getProperty("project.build.directory", "target"), "start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("window written to " + png.getAbsolutePath());
    }

    private static void print(View view, String indent) {
        // Views that are not VISIBLE are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() != View.NO_ID && view.getResources() != null ? name(view) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    /**
     * Generated ids have no resource entry, and the lookup throws; those views are then printed
     * without a name.
     */
    private static String name(View view) {
        try {
            return " #" + view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }
}
