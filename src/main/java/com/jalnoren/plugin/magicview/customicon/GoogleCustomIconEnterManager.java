/*
 * Shows an optional, config-driven entry icon in a supplied ImageView and opens its url when
 * tapped. The constructor takes the first config entry, starts a Glide load and wires the click
 * handling. The icon becomes visible only once two flags are both set: isLoaded by the load
 * callback and isShown by markShown, in either order. hideIcon clears isShown, so a later
 * markShown is needed to show the icon again. A tap is recorded as an event and then either opens
 * the url at once or first goes through a verify dialog.
 */
package com.jalnoren.plugin.magicview.customicon;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.jalnoren.app.App;
import com.jalnoren.config.ConfigKeys;
import com.jalnoren.managers.verify.VerifyDialog;
import com.jalnoren.plugin.magicview.bean.ContactPushIconBean;
import com.jalnoren.plugins.pao.GoodsController;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ralbetec.jalnoren.base.BaseHelper;
import com.ralbetec.jalnoren.base.proxy.AnalysisManager;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;
import com.ralbetec.jalnoren.utils.ApkUtil;
import com.ralbetec.jalnoren.utils.BBAnimatorUtil;
import com.ralbetec.jalnoren.utils.ClickUtils;

import java.util.List;

public class GoogleCustomIconEnterManager {
    private static final String TAG = "GoogleCustomIconEnterManager";
    //图标元素
    private ImageView iconView;
    //整个公共入口图标模块的配置bean元素
    private ContactPushIconBean iconBean;

    /**
     * 此标识符用以保证只有在图标加载成功，且显示界面出来之且不被阻断的情况下，才能出现此图标
     */
    private boolean isLoaded = false;
    private boolean isShown = false;

    /**
     * Any early return leaves iconView null, which turns updateVisibility and hideIcon into no-ops
     * and never wires the click listener.
     */
    public GoogleCustomIconEnterManager(ImageView emptyIconView) {
        try {
            GoodsController goodsController = GoodsController.INSTANCE;
            if (goodsController.getPlugin() == null
                    || emptyIconView == null) {
                return;
            }
            if (goodsController.isPlayPassMember()) {
                LogUtil.i("PLAY_PASS", "GoogleCustomIconEnterManager isPlayPassMember");
                return;
            }
            iconView = emptyIconView;
            iconView.setVisibility(View.GONE);
            List<ContactPushIconBean> list = ConfigManager.getInstance().getAllConfig(ConfigKeys.CONTACT_PUSH_ICON, ContactPushIconBean.class);
            if (list != null && !list.isEmpty()) {
                // Only the first entry is used; a null or empty list leaves iconBean null, which
                // ends setup at the check below.
                iconBean = list.get(0);
            }
            if (iconBean == null || !iconBean.showIcon()) {
                return;
            }
            //加载图标
            Glide.with(App.getInstance().context)
                    .load(iconBean.getIcon())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // A failed load keeps the icon hidden and never sets isLoaded, so
                            // markShown alone cannot show it.
                            iconView.setVisibility(View.GONE);
                            // Returning false leaves Glide's default handling of the target in
                            // place.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Supplies the loaded half; the icon appears now only if markShown has
                            // already run.
                            updateVisibility(false, true);
                            return false;
                        }
                    })
                    .into(iconView);
            iconView.setOnTouchListener(new BBAnimatorUtil.OnScaleAndSoundTouchListener());
            iconView.setOnClickListener(v -> onIconClicked(v));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击图标的事件监听回调
     */
    private void onIconClicked(View v) {
        if (ClickUtils.isFastDoubleClick()) {
            return;

        }
        // The click is recorded with the entry's title and url before deciding whether to verify.
        AnalysisManager.aiolos()
                .recordEvent("QA0AE8389_5867_8431_385A_5E4D95E88406", iconBean.getTitle(), iconBean.getUrl());

        //需要检验密码情况，则弹窗提示
        if (iconBean != null && iconBean.showVerify()) {
            // On this path the verify dialog is shown, with request code 8122, on the top
            // activity; the url opens once it is passed.
            VerifyDialog.builder()
                    .setTitleKind(0)
                    .setRequestCode(8122)
                    .addSuccessListener(isDefault -> openIconUrl())
                    .show(BaseHelper.getTopActivity());

        } else {
            openIconUrl();
        }
    }

    private void updateVisibility(boolean hasShown, boolean hasLoaded) {
        if (iconView == null) {
            return;
        }
        // Flags are only ever set here, never cleared, so each call adds to what earlier calls
        // set; for example, markShown and then a finished load give (true, false) and then (false,
        // true), and the second call shows the icon.
        if (hasShown) {
            isShown = true;
        }

        if (hasLoaded) {
            isLoaded = true;

        }
        // 未加载或不允许显示，取其一便作废，非条件情况不作处理
        if (isLoaded && isShown) {
            // Only a change from GONE to VISIBLE records the exposure event, so repeated calls
            // while visible record it once; after hideIcon, showing the icon again records it
            // again.
            if (iconView.getVisibility() == View.GONE) {
                iconView.setVisibility(View.VISIBLE);
                AnalysisManager.aiolos()
                        .recordEvent("K4AB5732D_9E76_DB3B_0B83_C79CC970CA6A", iconBean.getTitle(), iconBean.getUrl());
            }
        }

    }

    public void markShown() {
        updateVisibility(true, false);
    }

    public void openIconUrl() {
        if (iconBean != null && !TextUtils.isEmpty(iconBean.getUrl())) {
            ApkUtil.openBrowser(iconBean.getUrl(), 0);
        }
    }

    public void hideIcon() {
        isShown = false;
        if (iconView != null) {
            // Before a load, the view is still GONE from the constructor or the failure callback,
            // so there is nothing to hide.
            if (isLoaded) {
                iconView.setVisibility(View.GONE);
            }
        }
    }
}
