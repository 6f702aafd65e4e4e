/*
 * Robolectric tests that drive shared app utilities through the real Android framework shadows and
 * check what each one reports. Each test sets global or framework state first and then reads the
 * utility's result: the default locale, posts on the shared bus singleton, the main looper clock,
 * screen qualifiers, shadowed network and telephony services, and the shadow package list. The
 * locale test restores the JVM default in a finally block, so later tests see the device language
 * again. Bus subscriptions are removed before their test ends.
 */
package com.jalnoren.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;

import com.jalnoren.app.App;
import com.jalnoren.utils.frameanimation.FrameAnimationPlayer;
import com.jalnoren.utils.frameanimation.FrameAnimator;
import com.ralbetec.jalnoren.baseservice.template.BaseActivity;
import com.ralbetec.jalnoren.utils.BBInstallUtil;
import com.ralbetec.jalnoren.utils.LanguageUtil;
import com.ralbetec.jalnoren.utils.RxBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.Subscription;

/**
 * The shared utilities the screens rest on: language codes, the event bus, the frame player's
 * loop flag, the screen template, the screen in design units, the network speed class.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void languageCodeTellsChineseScriptsApart() {
        // Locale.setDefault changes the whole JVM, so the device locale is saved here and put back
        // in the finally block.
        Locale device = Locale.getDefault();
        // Each row holds a language tag, the expected language code and the expected group, so
        // both Traditional Chinese tags expect "zht" while every Chinese tag shares the group
        // "zh".
        String[][] cases = {{"zh-CN", "zh", "zh"}, {"zh-TW", "zht", "zh"}, {"zh-Hant-HK", "zht", "zh"}, {"ja-JP", "ja", "ja"}};
        try {
            for (String[] c : cases) {
                Locale.setDefault(Locale.forLanguageTag(c[0]));
                // The test refreshes after every setDefault, so each row's assertions follow that
                // row's locale.
                LanguageUtil.refreshLanguage();
                // The tag is the assertion message, so a failure names the row that broke.
                assertEquals(c[0], c[1], LanguageUtil.getLanguage());
                assertEquals(c[0], c[2], LanguageUtil.getLangGroup());
            }
        } finally {
            Locale.setDefault(device);
            LanguageUtil.refreshLanguage();
        }
    }

    @Test
    public void busDeliversByTagAndTypeUntilUnregistered() {
        List<Object> got = new ArrayList<>();
        // This subscriber registers for Boolean under the tips tag, so the String posted to the
        // same tag on the next lines must not reach it.
        Observable<Boolean> tips = RxBus.get().register("MARKET_TIPS_EVENT", Boolean.TYPE);
        tips.subscribe(got::add);
        Subscription refresh = RxBus.get().autoUnRegister("HOME_REFRESH_ACTION", String.class).subscribe(got::add);

        RxBus.get().post("MARKET_TIPS_EVENT", true);
        RxBus.get().post("MARKET_TIPS_EVENT", "not a boolean");
        RxBus.get().post("HOME_REFRESH_ACTION", "goods 7");
        // Only the Boolean post and the refresh string arrive, which shows that delivery filters
        // by tag and by type together.
        assertEquals(List.of(true, "goods 7"), got);

        RxBus.get().unregister("MARKET_TIPS_EVENT", tips);
        refresh.unsubscribe();
        RxBus.get().post("MARKET_TIPS_EVENT", false);
        RxBus.get().post("HOME_REFRESH_ACTION", "goods 8");
        // The list stays at two items after unregister and unsubscribe, so neither later post is
        // delivered.
        assertEquals(2, got.size());
    }

    @Test
    public void framePlayerEndsOnlyWhenNotLooping() {
        // Both modes run on a fresh activity and view, so events from the first pass can't leak
        // into the second.
        for (boolean looping : new boolean[]{false, true}) {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            ImageView view = new ImageView(activity);
            activity.setContentView(view);
            int[] events = new int[2];
            FrameAnimationPlayer player = FrameAnimator.createPlayer(view, com.jalnoren.R.array.qiqi_frame_array, 10);
            player.setLooping(looping);
            player.setAnimationListener(new FrameAnimator.AnimationListener() {
                public void AnimationStopped() { events[0]++; }
                public void onAnimationRepeat() { events[1]++; }
                public void onUpdate(int resId, Bitmap bitmap) { }
            });
            player.start();
            // The player's frames are driven by the main looper, so advancing it three seconds
            // lets the animation run through its frames.
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            // Without looping the player must report exactly one stop, while with looping it must
            // never stop.
            assertEquals("stopped, looping=" + looping, looping ? 0 : 1, events[0]);
            // A repeat callback must fire at least once when looping and never when not looping.
            assertEquals("repeated, looping=" + looping, looping, events[1] > 0);
            // Releasing the player before the next pass keeps the two runs apart.
            player.release();
        }
    }

    /**
     * Each template hook appends a tag to calls, so the test can read back the order in which the
     * base class invoked them.
     */
    public static class TemplateScreen extends BaseActivity {
        final List<String> calls = new ArrayList<>();

        @Override
        protected View initContentView() {
            calls.add("content");
            return new View(this);
        }

        @Override
        protected void initData() {
            calls.add("data");
        }

        @Override
        protected void initView() {
            // Records whether the content root exists, which shows initView runs after the content
            // view is set.
            calls.add("view " + (findView(android.R.id.content) != null));
        }

        @Override
        protected void initListener() {
            calls.add("listener");
        }

        @Override
        public void onNotchUpdate(int left, int top, int right, int bottom) {
            // The four insets are concatenated, so all-zero insets record "notch 0000".
            calls.add("notch " + left + top + right + bottom);
        }
    }

    @Test
    public void screenTemplateBuildsInOrderInLandscape() {
        TemplateScreen screen = Robolectric.buildActivity(TemplateScreen.class).setup().get();
        // The notch callback is expected here as the fifth call, after focus is gained; subList
        // allows for any later calls.
        screen.onWindowFocusChanged(true);
        assertEquals(List.of("content", "data", "view true", "listener", "notch 0000"), screen.calls.subList(0, 5));
        // The template must request sensor landscape without the subclass asking for it.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, screen.getRequestedOrientation());
    }

    @Test
    @Config(qualifiers = "w2400dp-h1080dp-land-mdpi")
    public void phoneInDesignUnitsIsShortSideByLongSide() {
        App.PhoneConf conf = App.getPhoneConf();
        // The short side 1080 becomes the width unit, even though the device is in landscape.
        assertEquals(1080, conf.widthUnit);
        assertEquals(2400, conf.heightUnit);
    }

    @Test
    public void fiveGCountsAsFastMobileData() {
        Context app = RuntimeEnvironment.getApplication();
        // The permission is granted so the utility can read the telephony network type.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(mobile).setExtraInfo("3gnet");
        // The connected mobile network becomes the active one, so the result depends on the
        // telephony type alone.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(mobile);
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);

        shadowOf(tm).setNetworkType(TelephonyManager.NETWORK_TYPE_NR);
        // With the active mobile network, NR must map to "5".
        assertEquals("5", UIUtil.getNetworkTypeString(app));
        shadowOf(tm).setNetworkType(TelephonyManager.NETWORK_TYPE_EDGE);
        // The same network with EDGE must map to "4".
        assertEquals("4", UIUtil.getNetworkTypeString(app));
    }

    /** Installed-app tracking finds the family apps and the installed ones of a list. */
    @Test
    public void installTrackingFindsInstalledFamilyApps() {
        android.content.pm.PackageInfo other = new android.content.pm.PackageInfo();
        other.packageName = "com.ralbetec.jalnoren.other";
        other.applicationInfo = new android.content.pm.ApplicationInfo();
        other.applicationInfo.packageName = other.packageName;
        // The package is installed before init, so the scan at init time can find it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(other);
        BBInstallUtil install = BBInstallUtil.get();
        install.init();
        assertTrue(install.getInstalledApps().contains("com.ralbetec.jalnoren.other"));
        assertTrue(install.isInstalled("com.ralbetec.jalnoren.other"));
        assertFalse(install.isInstalled("com.ralbetec.jalnoren.absent"));
        List<String> found = new ArrayList<>();
        // The callback receives the installed subset of the list, so only the family package
        // should be collected.
        install.getAppInstalledForMassData(java.util.Arrays.asList("com.ralbetec.jalnoren.other", "com.example.none"), found::addAll);
        assertEquals(java.util.Collections.singletonList("com.ralbetec.jalnoren.other"), found);
        // a first start today: the installed-app list may be asked for from tomorrow on
        assertFalse(install.isEnableToGetInstallAppList());
    }
}
