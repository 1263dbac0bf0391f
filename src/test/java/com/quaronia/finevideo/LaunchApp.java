package com.quaronia.finevideo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as a user's tap would, under Robolectric, outside the test suite (surefire does not pick it up:
 * its name does not end in Test). Run: mvn -q test-compile exec:exec@launch
 * <p>
 * It launches the launcher activity, follows each activity that the one on screen starts (as a device would),
 * runs the main looper for launch.seconds of virtual time, prints the view tree of the screen (and of a dialog
 * that is showing) and saves a PNG screenshot. It clicks nothing by itself, except: with -Dlaunch.agree=true it
 * clicks the agree (positive) button of a privacy dialog that is showing (the environment variable
 * LAUNCH_AGREE=true does the same, since the exec fork forwards only the properties the pom names).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {
    /**
     * Virtual time per loop round; launch.seconds is converted into a count of these steps.
     */
    private static final Duration STEP = Duration.ofMillis(100);

    public static void main(String[] args) throws Exception {
        // the app's backend stand-in on a loopback port; finevideo.baseUrl points the app at it
        com.quaronia.stubserver.BackendServer.startForApp();
        // the SDK's server stand-in on a loopback port; scenead.baseUrl points the SDK's hosts at it
        com.quaronia.stubserver.SdkServer.startForApp();
        // the charm-video module's image host stand-in; meili.imageHost points the assets' image URLs at it
        com.quaronia.stubserver.ImageHostServer.startForApp();
        // JUnitCore runs the class through RobolectricTestRunner, which builds the Android
        // environment. Calling launch directly would have none. The exit code is 0 only when
        // launch passed.
        Result result = new JUnitCore().run(LaunchApp.class);
        for (Failure f : result.getFailures()) System.err.println(f.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        // Glide's image requests are redirected before any screen starts loading images.
        com.quaronia.stubserver.ImageHostServer.redirectGlide(app);
        // If the package has no launcher activity this is null, and getComponent fails.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("Launcher activity: " + intent.getComponent().getClassName());
        Activity activity = start(intent);

        // agree is cleared after the first click, so at most one privacy dialog is agreed to.
        boolean agree = Boolean.getBoolean("launch.agree") || "true".equals(System.getenv("LAUNCH_AGREE"));
        // Integer arithmetic: the default of 3 s gives 3 * 1000 / 100 = 30 rounds.
        long steps = Long.getLong("launch.seconds", 3) * 1000 / STEP.toMillis();
        for (long i = 0; i < steps; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(STEP);
            // a little real time too, so that answers of the stand-in servers (other threads) can come in
            Thread.sleep(20);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (agree && dialog != null && dialog.isShowing()) {
                // button1 is the positive button of a platform AlertDialog. A dialog without it is
                // left alone.
                View button = dialog.getWindow().getDecorView().findViewById(android.R.id.button1);
                if (button != null && button.isShown()) {
                    System.out.println("Clicking the dialog's agree button: \"" + ((TextView) button).getText() + "\"");
                    button.performClick();
                    agree = false;
                }
            }
            // Starts are followed in a loop, because an activity may start another straight from
            // its own start. The previous activity is neither finished nor destroyed here.
            Intent next = shadowOf(activity).getNextStartedActivity();
            while (next != null) {
                System.out.println("Started: " + next.getComponent().getClassName());
                activity = start(next);
                next = shadowOf(activity).getNextStartedActivity();
            }
        }

        // The last started activity counts as the one on screen, even if it is finishing.
        View decor = activity.getWindow().getDecorView();
        System.out.println("Activity on screen: " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        System.out.println("View tree:");
        dump(decor, "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        View dialogDecor = null;
        if (dialog != null && dialog.isShowing()) {
            dialogDecor = dialog.getWindow().getDecorView();
            System.out.println("Dialog showing:");
            dump(dialogDecor, "  ");
        }

        // Math.max(1, …) because createBitmap rejects a zero width or height, which a decor that
        // was never laid out would have.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // a first draw starts the images that fade in (Glide's cross-fade); the second shows them
        decor.draw(canvas);
        // 500 ms of virtual time lets the cross-fade finish before the second draw.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        decor.draw(canvas);
        // The dialog is drawn centred over a half-transparent black scrim (alpha 0x80). It is
        // skipped if it was never laid out.
        if (dialogDecor != null && dialogDecor.getWidth() > 0) {
            canvas.drawARGB(0x80, 0, 0, 0);
            canvas.save();
            // For example, a 720x1280 px decor (360x640 dp at xhdpi) with a 600x400 dialog places
            // it at (60, 440).
            canvas.translate((decor.getWidth() - dialogDecor.getWidth()) / 2f, (decor.getHeight() - dialogDecor.getHeight()) / 2f);
            dialogDecor.draw(canvas);
            canvas.restore();
        }
        // A relative path resolves against the working directory, and its parent folder must
        // already exist or FileOutputStream throws.
        File png = new File(System.getProperty("launch.screenshot", "target/screenshot.png"));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless; the quality of 100 has no effect on it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath() + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        // asSubclass throws if the component is not an Activity. setup() runs create, start,
        // resume and visible, so the view tree gets laid out.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static void dump(View v, String indent) {
        // Views that are INVISIBLE or GONE are skipped together with their whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        StringBuilder line = new StringBuilder(indent).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            // An id with no resource entry throws Resources.NotFoundException. The line is then
            // printed without a name.
            try {
                line.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (RuntimeException ignored) {
                // id without a name
            }
        }
        // Left and top are relative to the parent, not the screen.
        line.append(" [").append(v.getLeft()).append(',').append(v.getTop()).append(' ')
            .append(v.getWidth()).append('x').append(v.getHeight()).append(']');
        if (v instanceof TextView) line.append(" \"").append(((TextView) v).getText()).append('"');
        if (v instanceof android.widget.CompoundButton && ((android.widget.CompoundButton) v).isChecked()) line.append(" (checked)");
        System.out.println(line);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }
}
