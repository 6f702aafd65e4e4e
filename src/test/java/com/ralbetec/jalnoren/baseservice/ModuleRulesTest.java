/*
 * Runs under a custom application, RefusedBeforeApp, which stores a refused agreement in MMKV and
 * registers two prioritised modules before App.onCreate loads the manifest's modules. One test
 * checks that the manager lists modules highest priority first, with the manifest's module between
 * the two test modules. The other checks that modules initialise while the SDK stays off and no
 * config request reaches StubServer, until the agreement is saved as granted and initSDK is called
 * again.
 */
package com.ralbetec.jalnoren.baseservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.jalnoren.app.App;
import com.ralbetec.jalnoren.base.BaseHelper;
import com.ralbetec.jalnoren.server.StubServer;
import com.ralbetec.jalnoren.server.TestServer;
import com.tencent.mmkv.MMKV;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/**
 * The rules: modules are started by priority, and no module SDK starts while the user has refused
 * the agreement; once agreed, it does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ModuleRulesTest.RefusedBeforeApp.class)
public class ModuleRulesTest {

    /**
     * The app, started on a device where the user refused the agreement on an earlier run, with
     * two modules of their own priorities registered before the manifest's.
     */
    public static class RefusedBeforeApp extends App {
        @Override
        public void onCreate() {
            // MMKV has to be initialised before the store below is opened, and this runs ahead of
            // super.onCreate.
            MMKV.initialize(this);
            // Writes -1 under the granted-result key before the app starts, so the app comes up
            // with the agreement already refused.
            MMKV.mmkvWithID("Jalnoren_DefaultSp", 2).encode("bb_user_granted_result", -1);
            AppModuleManager.get().addModule(new PriorityModule(this, "low", 10));
            AppModuleManager.get().addModule(new PriorityModule(this, "high", 900));
            // Called last, so both test modules are registered before the app loads the manifest's
            // modules.
            super.onCreate();
        }
    }

    public static class PriorityModule extends ModuleLifecycleTest.RecordingModule {
        private final int priority;

        PriorityModule(Context context, String name, int priority) {
            super(context, name);
            this.priority = priority;
        }

        @Override
        public int getPriority() {
            // The manager sorts by this value, highest first: 900 lists ahead of the manifest
            // module and 10 after it.
            return priority;
        }
    }

    @Test
    public void modulesAreOrderedByPriority() {
        List<String> modules = AppModuleManager.get().listModules();
        assertEquals("high", modules.get(0));
        assertEquals("low", modules.get(modules.size() - 1));
        // An index above 0, together with low being last, puts the manifest module between the two
        // test modules.
        assertTrue(modules.toString(), modules.indexOf("BB_BUSINESS_Config") > 0);
    }

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Test
    public void sdkInitWaitsForTheAgreement() throws Exception {
        AppModuleManager modules = AppModuleManager.get();
        // Gives background module init time to run and then drains the main looper, before
        // checking that the SDK stayed off.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertTrue(modules.hasInitModules());
        assertFalse(modules.hasInitSDK());
        // No call to the config endpoint shows that the SDK did no network work while the
        // agreement was refused.
        assertTrue(StubServer.calls("/AppConfig/GetConfigPageData").isEmpty());

        BaseHelper.saveGrantedResult(true);
        // Saving the grant is followed by an explicit initSDK; the test does not rely on the grant
        // alone to start the SDK.
        modules.initSDK();
        TestServer.await("SDK init", modules::hasInitSDK);
        TestServer.await("config request", () -> !StubServer.calls("/AppConfig/GetConfigPageData").isEmpty());
    }
}
