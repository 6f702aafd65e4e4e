/*
 * Links the host to the shared SoundDownloadState singleton for a downloadable sound pack.
 * onCreate starts the preload, gameGetSoundPath reads the path and records one analytics event,
 * and getLoadingView may return a prompt view. Both methods skip the download logic when the UI
 * language is "en". They also read or set the singleton's needDownload, downloadUrl and hasPrompt
 * fields.
 */
package com.jalnoren.plugin.googledownloadsound;

import android.text.TextUtils;
import android.view.View;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.plugin.googledownloadsound.view.SoundPromptView;
import com.jalnoren.plugins.interfaces.IGoogleDownloadSound;
import com.ralbetec.jalnoren.utils.NetUtil;
import com.jalnoren.utils.UIUtil;

/**
 * @Description 发音ROM下载
 */
public class PluginGoogleDownloadSound extends BasePlugin implements IGoogleDownloadSound {

    @Override
    public void onCreate() {
        super.onCreate();
        SoundDownloadState.get().preload();
    }

    /**
     * 获取发音（Sound）下载路径
     */
    @Override
    public String gameGetSoundPath() {
        String result = SoundDownloadState.get().getSoundPath();
        // The flag stays "Y" for English or when a path exists. With a non-English UI and an empty
        // path, it turns "N" when offline or when downloadUrl is already non-empty; for example,
        // online with an empty downloadUrl keeps "Y".
        String is = "Y";
        if (!"en".equals(UIUtil.getLanguage())) {
            if (TextUtils.isEmpty(result)) {
                // This marks that a download is wanted, even though this method itself starts
                // nothing.
                SoundDownloadState.get().needDownload = true;
                if (!NetUtil.isNetActive() || !TextUtils.isEmpty(SoundDownloadState.get().downloadUrl)) {
                    is = "N";
                }
            }
        }
        // 记录点击埋点。
        AiolosAnalytics.get().recordEvent("70b75319-8b9c-417d-bb92-e5a1d141e090", is, getNetworkType());
        return result;
    }

    @Override
    public View getLoadingView() {
        if (!NetUtil.isNetActive()) {//无网不显示。
            return null;
        }
        String result = SoundDownloadState.get().getSoundPath();
        // A view is returned only when online, the language is not English, the path is empty and
        // hasPrompt is set. In every other case the result is null.
        if (!"en".equals(UIUtil.getLanguage())) {
            if (TextUtils.isEmpty(result)) {
                if (SoundDownloadState.get().hasPrompt) {
                    SoundPromptView soundPromptView = new SoundPromptView(App.get().mainActivity);
                    soundPromptView.show();
                    return soundPromptView;
                }
            }
        }
        return null;
    }

    /**
     * 获取网络方式
     *
     * @return wifi / 4g / unnetwork
     */
    private String getNetworkType() {
        // Any connection that uses traffic is reported as "4g", whatever the real mobile type is.
        if (NetUtil.isNetActive()) {
            if (NetUtil.isUseTraffic()) {
                return "4g";
            } else {
                return "wifi";
            }
        } else {
            return "unnetwork";
        }
    }

}
