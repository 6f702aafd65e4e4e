package com.ralbetec.jalnoren.bakery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralbetec.jalnoren.server.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import com.ralbetec.jalnoren.unity.BBUnityModule;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command: starts the app under Robolectric (App from the manifest, the launcher
 * Activity) on a landscape 960x540 screen, hands each route URL of -Droutes to the engine stand-in as the game would, and after
 * each step prints the answer, the top Activity's view tree and writes a PNG of the screen. Robolectric builds its sandbox only from its JUnit runner, so main() runs one method
 * through JUnitCore. Not named *Test, so Surefire leaves it alone.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class RunLauncher {
    public static void main(String[] args) {
        Result r = new JUnitCore().run(Request.method(RunLauncher.class, "launch"));
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    /**
     * The server stand-in, before the app starts: the app's domain switch then points at it.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        System.out.println("server stand-in: " + StubServer.start());
    }

    @Test
    public void launch() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(ctx.getPackageName());
        ResolveInfo ri = ctx.getPackageManager().resolveActivity(main, 0);
        System.out.println("launcher: " + ri.activityInfo.name);
        Class<? extends Activity> c = Class.forName(ri.activityInfo.name).asSubclass(Activity.class);
        Activity top = Robolectric.buildActivity(c, main).setup().get();
        settle(top);
        step(0, top);
        String routes = System.getProperty("routes", "").trim();
        int n = 0;
        for (String url : routes.isEmpty() ? new String[0] : routes.split("\\s+")) {
            System.out.println("route: " + url);
            System.out.println("answer: " + BBUnityModule.getInstance().callRoute(url));
            ShadowLooper.idleMainLooper();
            top = startedActivity(top);
            settle(top);
            step(++n, top);
        }
    }

    /**
     * Lets the screen's work on the main looper and other threads (the splash, page loads) go on,
     * until the screen has stayed the same for four seconds (fifteen at most): the splash without a
     * video ends by the player's error some seconds after the start.
     */
    private static void settle(Activity top) throws Exception {
        String before = null;
        int same = 0;
        for (int i = 0; i < 150 && same < 40; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(100);
            StringBuilder tree = new StringBuilder();
            describe(top.getWindow().getDecorView(), tree);
            same = tree.toString().equals(before) ? same + 1 : 0;
            before = tree.toString();
        }
    }

    private static void describe(View v, StringBuilder out) {
        out.append(v.getClass().getName()).append(v.getVisibility());
        if (v instanceof TextView) {
            out.append(((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                describe(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /**
     * Robolectric doesn't create started activities by itself: the newest one started, if any,
     * is created and shown here.
     */
    private static Activity startedActivity(Activity current) throws Exception {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null || next.getComponent() == null) {
            return current;
        }
        Class<? extends Activity> c = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity started = Robolectric.buildActivity(c, next).setup().get();
        ShadowLooper.idleMainLooper();
        return started;
    }

    private static void step(int n, Activity top) throws Exception {
        System.out.println("screen " + n + ": " + top.getClass().getName());
        View root = top.getWindow().getDecorView();
        dump(root, "  ");
        File dir = new File("target/screens");
        dir.mkdirs();
        File png = new File(dir, "step-" + n + ".png");
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("png: " + png.getAbsolutePath());
    }

    private static void dump(View v, String indent) {
        String id = v.getId() > 0 && (v.getId() >>> 24) == 0x7f ? " @" + v.getResources().getResourceEntryName(v.getId()) : "";
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        String vis = v.getVisibility() == View.VISIBLE ? "" : v.getVisibility() == View.GONE ? " (gone)" : " (invisible)";
        System.out.println(indent + v.getClass().getSimpleName() + id + text + vis);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                dump(((ViewGroup) v).getChildAt(i), indent + "  ");
            }
        }
    }
}
