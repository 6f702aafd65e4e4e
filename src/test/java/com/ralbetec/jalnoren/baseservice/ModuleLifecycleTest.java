/*
 * Checks that AppModuleManager loads the manifest's plugin module, refuses a second module under a
 * name already taken, and forwards app lifecycle events to a registered module. RecordingModule
 * appends one string per lifecycle callback, so the test can read which events arrived and which
 * came last. The test waits for SDK init before adding its module, then drives MainActivity
 * through setup, pause and stop, then finish and destroy, draining the main looper after each step
 * so posted callbacks reach the module before the asserts.
 */
package com.ralbetec.jalnoren.baseservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.PowerManager;

import com.jalnoren.app.App;
import com.ralbetec.jalnoren.bakery.MainActivity;
import com.ralbetec.jalnoren.base.BaseHelper;
import com.ralbetec.jalnoren.baseservice.module.BBAppModule;
import com.ralbetec.jalnoren.server.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The module lifecycle that AppModuleManager fans out to the loaded plugin modules.
 */
@RunWith(RobolectricTestRunner.class)
public class ModuleLifecycleTest {

    @BeforeClass
    public static void startServer() {
        // Started once for the whole class, before any test method runs.
        TestServer.start();
    }

    /**
     * A module that only records its lifecycle callbacks; ModuleRulesTest extends it to add a
     * priority.
     */
    public static class RecordingModule extends BBAppModule<Object> {
        /**
         * A copy-on-write list lets the test read it while callbacks append to it, whichever
         * thread they run on.
         */
        final List<String> calls = new CopyOnWriteArrayList<>();
        private final String name;

        public RecordingModule(Context context, String name) {
            super(context);
            this.name = name;
        }

        @Override
        public String getModuleName() {
            // The name is what the manager looks modules up by, so two modules with one name
            // collide, as the test shows.
            return name;
        }

        @Override
        public String desc() {
            return name;
        }

        @Override
        protected Object getModuleImpl() {
            // The module serves as its own implementation object, so nothing separate has to be
            // built.
            return this;
        }

        @Override
        public void onFirstActivityCreate() {
            calls.add("firstActivity");
        }

        @Override
        public void onAppForeground() {
            calls.add("foreground");
        }

        @Override
        public void onAppBackground() {
            calls.add("background");
        }

        @Override
        public void onExit() {
            calls.add("exit");
        }
    }

    @Test
    public void manifestModulesLoadAndTheLifecycleReachesEachModule() {
        AppModuleManager modules = AppModuleManager.get();
        // the plugin of the manifest that is built was loaded and started
        assertTrue(modules.listModules().toString(), modules.listModules().contains("BB_BUSINESS_Config"));
        // Waits until the manager reports the SDK initialised, so the test's module joins a
        // manager that has already started.
        TestServer.await("SDK init", modules::hasInitSDK);

        RecordingModule module = new RecordingModule(RuntimeEnvironment.getApplication(), "recording");
        modules.addModule(module);
        // a second module under the same name is refused; the first stays
        modules.addModule(new RecordingModule(RuntimeEnvironment.getApplication(), "recording"));
        // assertSame rather than assertEquals: the refused duplicate has the same name, so only
        // identity tells the two apart.
        assertSame(module, modules.getAppModule("recording"));

        ActivityController<MainActivity> launcher = Robolectric.buildActivity(MainActivity.class).setup();
        // Drains the main looper so lifecycle callbacks posted during the activity launch reach
        // the module before the checks.
        ShadowLooper.idleMainLooper();
        // Only arrival is checked with contains, not the order of the first-activity and
        // foreground events.
        assertTrue(module.calls.toString(), module.calls.contains("firstActivity"));
        assertTrue(module.calls.toString(), module.calls.contains("foreground"));
        // the screen turned off after it was seen on: no longer in the foreground
        PowerManager power = RuntimeEnvironment.getApplication().getSystemService(PowerManager.class);
        shadowOf(power).setIsInteractive(false);
        assertFalse(BaseHelper.isAppOnForeground());
        // Turns the screen back on, so the rest of the test runs on an interactive device.
        shadowOf(power).setIsInteractive(true);

        launcher.pause().stop();
        ShadowLooper.idleMainLooper();
        // Only the most recent call is checked, so any earlier callbacks during the stop do not
        // matter.
        assertEquals("background", module.calls.get(module.calls.size() - 1));

        // The activity the app holds is finished before the controller destroys it, and after this
        // sequence the module's last call is expected to be exit.
        App.get().mainActivity.finish();
        launcher.destroy();
        ShadowLooper.idleMainLooper();
        assertEquals("exit", module.calls.get(module.calls.size() - 1));
    }
}
