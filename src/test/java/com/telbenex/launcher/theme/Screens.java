/*
 * Runs one of its own test methods from the command line, renders the resulting screen and saves
 * it as a PNG image. main hands the method name to JUnitCore; the test calls start() to apply any
 * -Dqualifiers value before building the activity, lets the main looper run, and write() then
 * draws the window's decor view into a bitmap. NATIVE graphics mode makes that Canvas drawing
 * produce real pixels under Robolectric. waitFor and resultIntent are shared with
 * ResultActivityTest.
 */
package com.telbenex.launcher.theme;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.launcher.theme.t211799923.R;
import com.telbenex.launcher.theme.base.result.ThemeResultActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

/**
 * Starts a screen as Android does, under Robolectric, and writes it to target/NAME.png:
 * "preview" (the manifest's launcher entry) or "result" (ThemeResultActivity as the launcher
 * starts it; the theme server must be running). -Dqualifiers=de-rDE starts it in Germany.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Screens {

    /**
     * args[0] must name a method of this class, such as preview or result; with no argument this
     * throws. Traces of any failure go to stderr, and the exit status is 0 only when the test
     * passed.
     */
    public static void main(String[] args) {
        org.junit.runner.Result result = new JUnitCore().run(Request.method(Screens.class, args[0]));
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before each round, so one that already holds returns at once;
        // otherwise up to 200 rounds of a 50 ms sleep make the ten seconds. The sleep lets work on
        // other threads finish, and idle() then runs whatever it posted to the main looper.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The last check is returned, so a timeout gives false rather than throwing, and callers
        // decide whether to assert it.
        return condition.getAsBoolean();
    }

    /**
     * Extras given to ThemeResultActivity: theme id, icon resource and the launcher package under
     * intent_theme_service; the result screen here and ResultActivityTest both build the activity
     * from it.
     */
    public static Intent resultIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), ThemeResultActivity.class)
                .putExtra("intent_theme_id", "211799923")
                .putExtra("intent_theme_icon", R.drawable.ic_launcher)
                .putExtra("intent_theme_service", "com.telbenex.launcher");
    }

    @Test
    public void preview() throws Exception {
        Context context = start();
        // The class comes from the manifest's launcher entry, not from a name written here;
        // without such an entry getLaunchIntentForPackage returns null and this throws.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
                intent).setup().get();
        // Runs what the activity posted during setup before the screen is drawn.
        shadowOf(Looper.getMainLooper()).idle();
        write(activity, "preview");
    }

    @Test
    public void result() throws Exception {
        start();
        Activity activity = Robolectric.buildActivity(ThemeResultActivity.class, resultIntent())
                .setup().get();
        // Waits until the list holds more than one child, so rows from the server are on screen;
        // the result is ignored, so after ten seconds the screen is written as it stands.
        final View list = activity.findViewById(R.id.theme_result_recycle_view);
        waitFor(() -> ((android.view.ViewGroup) list).getChildCount() > 1);
        write(activity, "result");
    }

    private static Context start() {
        // Qualifiers must be set before the application and activity read their resources, which
        // is why start() runs before the activity is built.
        String qualifiers = System.getProperty("qualifiers");
        if (qualifiers != null) {
            RuntimeEnvironment.setQualifiers(qualifiers);
        }
        return RuntimeEnvironment.getApplication();
    }

    private static void write(Activity activity, String name) throws Exception {
        View view = activity.getWindow().getDecorView();
        // The decor view must be laid out by now, because createBitmap throws if its width or
        // height is 0.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The target folder must already exist under the working directory, or FileOutputStream
        // throws; PNG is lossless, so the quality value 100 has no effect.
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote target/" + name + ".png");
    }
}
