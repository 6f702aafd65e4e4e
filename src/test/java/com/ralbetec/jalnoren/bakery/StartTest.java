package com.ralbetec.jalnoren.bakery;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.RelativeLayout;

import com.jalnoren.app.App;
import com.ralbetec.jalnoren.server.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    @Test
    public void launcherShowsMainLayout() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertSame(a, App.get().mainActivity);
        RelativeLayout content = (RelativeLayout) ((android.view.ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(content != null);
    }
}
