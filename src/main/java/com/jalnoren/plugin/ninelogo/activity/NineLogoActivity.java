/*
 * Opens the nine-logo screen in one of two ways and reports its completion to the start-process
 * manager under the NineLogo key. openNineLogo refuses invalid or finishing activities, paid users
 * and empty data. It then either adds the logo view directly onto the calling activity when the
 * engine is preloaded, or starts this activity with the bundle as extras. In both paths the view
 * receives a Runnable to run when it is done. The added-view path marks the step done with the
 * caller's activity and bundle, while the activity path calls finish, which marks it done with the
 * intent extras before closing. The app's vertical layout flag selects the view class.
 */
package com.jalnoren.plugin.ninelogo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.jalnoren.app.App;
import com.jalnoren.app.AppConfig;
import com.ralbetec.jalnoren.baseservice.template.BaseActivity;
import com.jalnoren.helper.BBPayHelper;
import com.jalnoren.plugin.ninelogo.NineLogoDataManager;
import com.jalnoren.plugin.ninelogo.PluginNineLogo;
import com.jalnoren.plugin.ninelogo.view.NineLogoVerticalMainView;
import com.jalnoren.plugin.ninelogo.view.SixLogoMainView;
import com.ralbetec.jalnoren.base.manager.StateManager;
import com.ralbetec.jalnoren.baseservice.manager.StartProcessManager;

/**
 * 九宫格页面
 */
public class NineLogoActivity extends BaseActivity {
    /**
     * Builds the same view the activity would use but layers it over the caller's content;
     * completion is reported only through the Runnable, and the caller is not finished.
     */
    private static void addNineLogoView(Activity activity, Bundle bundle) {
        Runnable finish = new Runnable() {
            @Override
            public void run() {
                StartProcessManager.getInstance().markDone("NineLogo", activity, bundle);
            }
        };
        View view;
        if (App.getApp().verticalLayout) {
            view = new NineLogoVerticalMainView(activity, finish);
        } else {
            view = new SixLogoMainView(activity, finish);
        }
        activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private static void logEvent(String event) {
        PluginNineLogo.Companion.log("NineLogoActivity_" + event);
    }

    /**
     * 打开九宫格页面（支持引擎预加载的方式动态添加View）
     */
    public static boolean openNineLogo(Activity activity, Bundle bundle) {
        logEvent("openNineLogoActivity");
        // isDestroyed is checked as well as isFinishing so a view is not added to, or launched
        // from, a dead activity.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            logEvent("openNineLogoActivity false Activity 无效");
            return false;
        }
        if (BBPayHelper.isPaid()) {
            logEvent("openNineLogoActivity false 已付费");
            return false;
        }
        if (NineLogoDataManager.INSTANCE.isDataEmpty()) {
            logEvent("openNineLogoActivity false 数据为空");
            return false;
        }
        if (AppConfig.preloadEngine) {
            logEvent("openNineLogoActivity 预加载引擎");
            addNineLogoView(activity, bundle);
        } else {
            logEvent("openNineLogoActivity 启动Activity");
            Intent intent = new Intent(activity, NineLogoActivity.class);
            // With a null bundle the activity starts with no extras, and finish then passes null
            // extras to markDone.
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            activity.startActivity(intent);
        }
        // True means the screen was shown by one of the two paths.
        return true;
    }

    @Override
    public void finish() {
        // Marking done before super.finish reports the step whichever code path closes the
        // activity.
        StartProcessManager.getInstance().markDone("NineLogo", this, getIntent().getExtras());
        super.finish();
    }

    @Override
    protected View initContentView() {
        StateManager.getInstance().setState("appState", "进入9Logo");

        Runnable finish = new Runnable() {
            @Override
            public void run() {
                // Calls this activity's overridden finish, which marks the step done first.
                finish();
            }
        };

        View view;
        if (App.getApp().verticalLayout) {
            view = new NineLogoVerticalMainView(this, finish);
        } else {
            view = new SixLogoMainView(this, finish);
        }
        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Start is recorded here only on the activity path; addNineLogoView reports just the done
        // mark.
        StartProcessManager.getInstance().markStart("NineLogo");
    }
}
