package com.ralbetec.jalnoren.baseservice;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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

/**
 * J2 rule: no module SDK starts while the user has refused the agreement; once agreed, it does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AgreementGateTest.RefusedBeforeApp.class)
public class AgreementGateTest {

    /**
     * The app, started on a device where the user refused the agreement on an earlier run.
     */
    public static class RefusedBeforeApp extends App {
        @Override
        public void onCreate() {
            MMKV.initialize(this);
            MMKV.mmkvWithID("Jalnoren_DefaultSp", 2).encode("bb_user_granted_result", -1);
            super.onCreate();
        }
    }

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Test
    public void sdkInitWaitsForTheAgreement() throws Exception {
        AppModuleManager modules = AppModuleManager.get();
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertTrue(modules.hasInitModules());
        assertFalse(modules.hasInitSDK());
        assertTrue(StubServer.calls("/AppConfig/GetConfigPageData").isEmpty());

        BaseHelper.saveGrantedResult(true);
        modules.initSDK();
        TestServer.await("SDK init", modules::hasInitSDK);
        TestServer.await("config request", () -> !StubServer.calls("/AppConfig/GetConfigPageData").isEmpty());
    }
}
