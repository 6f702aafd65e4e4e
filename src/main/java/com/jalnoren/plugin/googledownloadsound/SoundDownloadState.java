package com.jalnoren.plugin.googledownloadsound;

import android.text.TextUtils;

import com.jalnoren.utils.LayoutUtil;
import com.jalnoren.utils.UIUtil;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.sp.DefaultSpUtil;
import com.ralbetec.jalnoren.bbnetwork.BBResponse;
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver;
import com.ralbetec.jalnoren.network.NetworkManager;
import com.ralbetec.jalnoren.utils.BBFileUtil;

import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The game's pronunciation pack of the app language. English comes with the game; another
 * language's pack is downloaded once into the files folder, its address from the server
 * (Sound/GetSoundPack?lang=). While it downloads, the game's asks get the "downloading" prompt.
 */
public class SoundDownloadState {
    private static final String TAG = "SoundDownloadState";
    private static final String PATH_KEY = "google_download_sound_path_";
    private static final SoundDownloadState INSTANCE = new SoundDownloadState();
    /**
     * The game asked for the pack while it was missing.
     */
    public boolean needDownload;
    /**
     * The pack's address while it downloads.
     */
    public String downloadUrl;
    /**
     * The game's asks get the "downloading" prompt.
     */
    public boolean hasPrompt;

    interface Api {
        @GET("Sound/GetSoundPack")
        Observable<Response<BBResponse<Map<String, String>>>> soundPack(@Query("lang") String lang);
    }

    public static SoundDownloadState get() {
        return INSTANCE;
    }

    public void preload() {
        String lang = UIUtil.getLanguage();
        if ("en".equals(lang) || !TextUtils.isEmpty(getSoundPath())) {
            return;
        }
        NetworkManager.create(Api.class).soundPack(lang).subscribeOn(Schedulers.io())
                .subscribe(new BBResponseObserver<BBResponse<Map<String, String>>>() {
                    @Override
                    public void onSuccess(BBResponse<Map<String, String>> answer) {
                        String url = answer.getData() == null ? null : answer.getData().get("url");
                        if (!answer.isSuccess() || TextUtils.isEmpty(url)) {
                            LogUtil.e(TAG, "no sound pack for " + lang);
                            return;
                        }
                        download(lang, url);
                    }

                    @Override
                    public void onFail(Throwable error) {
                        LogUtil.e(TAG, "sound pack of " + lang + ": " + error.getMessage());
                    }
                });
    }

    private void download(String lang, String url) {
        downloadUrl = url;
        hasPrompt = true;
        LayoutUtil.downloadResource("sound_" + lang, url, TAG, path -> {
            downloadUrl = null;
            hasPrompt = false;
            if (BBFileUtil.checkFile(path)) {
                DefaultSpUtil.getInstance().putString(PATH_KEY + lang, path);
            }
        });
    }

    /**
     * The downloaded pack of the app language, empty while there is none.
     */
    public String getSoundPath() {
        String path = DefaultSpUtil.getInstance().getString(PATH_KEY + UIUtil.getLanguage(), "");
        return BBFileUtil.checkFile(path) ? path : "";
    }
}
