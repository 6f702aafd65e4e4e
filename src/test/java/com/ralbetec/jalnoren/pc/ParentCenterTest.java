/*
 * Checks that init registers the parent center as a module that reports support, and that
 * showParentCenter opens ParentCenterActivity only once the main looper has run for a while. Both
 * menu units, the one added through the module and the one passed in, become buttons whose clicks
 * run in order. The back press goes through the callback set by initAdCallBack. That callback
 * calls onExit, and after it the screen is finishing.
 */
package com.ralbetec.jalnoren.pc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;

import com.ralbetec.android.base.ModuleManager;
import com.ralbetec.jalnoren.bakery.MainActivity;
import com.ralbetec.jalnoren.pc.base.EnterInfo;
import com.ralbetec.jalnoren.pc.core.BaseMenuUnit;
import com.ralbetec.jalnoren.pc.core.interfaces.IParentCenter;
import com.ralbetec.jalnoren.pc.main.ParentCenterImpl;
import com.ralbetec.jalnoren.pc.main.activity.ParentCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;


/**
 * The parent center module and its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ParentCenterTest {

    @Test
    public void initRegistersTheModuleAndShowParentCenterOpensTheScreen() throws Exception {
        // Each callback appends here, so the final equality checks both which callbacks ran and
        // the order they ran in.
        List<String> taps = new ArrayList<>();
        ParentCenterImpl.INSTANCE.init();
        // The module is fetched by key from ModuleManager rather than from ParentCenterImpl, which
        // proves init registered it.
        IParentCenter parentCenter = (IParentCenter) ModuleManager.getModule("SDK_PARENT_CENTER_BASE").getIModuleImpl();
        assertTrue(parentCenter.isSupport());
        parentCenter.addFragment(new BaseMenuUnit("休息设置") {
            @Override
            public void onClick(Activity activity) {
                taps.add(getTitle());
            }
        });
        // The callback receives onExit, records the dialog, then invokes onExit so the exit goes
        // on.
        ParentCenterImpl.INSTANCE.initAdCallBack(onExit -> {
            taps.add("exit dialog");
            onExit.invoke();
        });

        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ParentCenterImpl.INSTANCE.showParentCenter(home, new EnterInfo("home"), Collections.singletonList(new BaseMenuUnit("反馈") {
            @Override
            public void onClick(Activity activity) {
                taps.add(getTitle());
            }
        }));
        // Nothing has started yet. The start is posted, and it happens only after 40 ms of
        // main-looper time have run.
        assertNull(shadowOf(home).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(ParentCenterActivity.class.getName(), started.getComponent().getClassName());

        // The screen is built from the started intent so that it sees whatever extras
        // showParentCenter put there.
        ParentCenterActivity screen = Robolectric.buildActivity(ParentCenterActivity.class, started).setup().get();
        assertTrue(parentCenter.isInParentCenter());
        // The button list is two levels below the content view. By the recorded order, child 1 is
        // the unit added through the module and child 2 is the unit passed to showParentCenter.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        buttons = (ViewGroup) buttons.getChildAt(0);
        ((Button) buttons.getChildAt(1)).performClick();
        ((Button) buttons.getChildAt(2)).performClick();
        // The back press runs the exit callback from initAdCallBack, which adds the last entry and
        // invokes onExit.
        screen.onBackPressed();
        assertEquals(List.of("休息设置", "反馈", "exit dialog"), taps);
        assertTrue(screen.isFinishing());
    }
}
