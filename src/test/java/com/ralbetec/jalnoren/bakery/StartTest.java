/*
 * Checks the app's start and the engine routes under Robolectric, with the test server started
 * before the app so its requests have somewhere to go. One test builds MainActivity and checks
 * what the start set up in App and ModuleManager. The others call BBUnityModule.callRoute and read
 * its JSON answer, whose code is 0 on success and other values for refused calls.
 */
package com.ralbetec.jalnoren.bakery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jalnoren.app.App;
import com.ralbetec.android.base.ModuleManager;
import com.ralbetec.jalnoren.base.BaseHelper;
import com.ralbetec.jalnoren.base.sp.DefaultSpUtil;
import com.ralbetec.jalnoren.unity.BBUnityModule;

import com.ralbetec.jalnoren.server.TestServer;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start and the engine routes.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    /**
     * callRoute answers with a JSON string; every answer checked here carries an int code.
     */
    private static JSONObject route(String url) throws Exception {
        return new JSONObject(BBUnityModule.getInstance().callRoute(url));
    }

    @Test
    public void launcherShowsMainLayoutAndHostsTheEngine() {
        App app = (App) RuntimeEnvironment.getApplication();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The App keeps a reference to the main activity it created.
        assertSame(a, app.mainActivity);
        ViewGroup content = a.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof RelativeLayout);
        assertSame(app, BaseHelper.getContext());
        for (String name : new String[]{"log", "persist_avatars", "persist", "SDK_Unity", "SDK_Engine"}) {
            // Each module is registered by name during the start.
            assertNotNull(name, ModuleManager.getModule(name));
        }
    }

    @Test
    public void gameRoutesAnswerTheEngine() throws Exception {
        JSONObject debug = route("jalnoren://game/isDebug");
        assertEquals(0, debug.getInt("code"));
        assertEquals(false, debug.get("data"));
        // isDebug reads BBGameDebugMode from DefaultSpUtil on each call, so its answer follows
        // this value.
        DefaultSpUtil.getInstance().putBoolean("BBGameDebugMode", true);
        assertEquals(true, route("jalnoren://game/isDebug").get("data"));

        assertEquals(0, route("jalnoren://game/isSupportWebGl").getInt("code"));
        // Without parameters the call is refused with code 2; parameters are given as JSON after
        // the question mark.
        assertEquals(2, route("jalnoren://game/openH5Game").getInt("code"));
        assertEquals(0, route("jalnoren://game/openH5Game?{\"programId\":\"7\",\"name\":\"g\"}").getInt("code"));
        // The newest engine message is "openH5Game:" followed by the game config JSON, where
        // programId is passed on as gameId.
        String opened = BBUnityModule.getInstance().getMessages().get(BBUnityModule.getInstance().getMessages().size() - 1);
        JSONObject config = new JSONObject(opened.substring("openH5Game:".length()));
        assertEquals("7", config.getString("gameId"));
        assertEquals("landscape", config.getString("orientation"));
        assertEquals("", config.optString("appId", ""));

        assertEquals(0, route("jalnoren://game/showExitGameDialog").getInt("code"));
        assertTrue(BBUnityModule.getInstance().getMessages().contains("showExitGameDialog:"));
    }

    @Test
    public void badRouteCallsAreRefused() throws Exception {
        // An unknown action gives code 4; unparseable JSON parameters or a string that is not a
        // route give code 3.
        assertEquals(4, route("jalnoren://game/noSuchAction").getInt("code"));
        assertEquals(3, route("jalnoren://game/isDebug?{not json").getInt("code"));
        assertEquals(3, route("not a route").getInt("code"));
    }
}
