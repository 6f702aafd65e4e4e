/*
 * Keeps the shop's home and VIP configs in EshopConfigManager up to date with remote config.
 * observeConfig registers a callback with ConfigManager. Each time the callback fires, loadConfigs
 * reads the two config entries, stores the VIP one at once and passes the home one to
 * downloadBackground. downloadBackground makes sure the page background picture is on disk under
 * BG_DIR before storing the home config with its local path.
 */
package com.jalnoren.plugin.shop.manager;

import com.jalnoren.app.AppConstants;
import com.jalnoren.utils.DebugLog;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;
import com.ralbetec.jalnoren.download.DownloadManager;
import com.ralbetec.jalnoren.download.DownloadManagerImpl;
import com.ralbetec.jalnoren.download.core.DownloadConfig;
import com.ralbetec.jalnoren.download.core.DownloadInfo;
import com.ralbetec.jalnoren.download.helper.DefaultDownloadHelper;
import com.ralbetec.jalnoren.download.template.BaseDownloadTask;
import com.ralbetec.jalnoren.eshop.bean.EshopHomeConfigBean;
import com.ralbetec.jalnoren.eshop.bean.EshopVipConfigBean;
import com.ralbetec.jalnoren.eshop.manager.EshopConfigManager;
import com.ralbetec.jalnoren.utils.BBFileUtil;
import com.ralbetec.jalnoren.utils.StringUtil;

public class HomeConfigManager {
    /**
     * Background pictures are saved here under the file name taken from their URL, so a URL whose
     * file is already present is not downloaded again.
     */
    private static final String BG_DIR = AppConstants.paths.rootDir + "/eshop/bg/";
    private static volatile HomeConfigManager instance;

    public static HomeConfigManager getInstance() {
        if (instance == null) {
            synchronized (HomeConfigManager.class) {
                if (instance == null) {
                    instance = new HomeConfigManager();
                }
            }
        }
        return instance;
    }

    private void downloadBackground(final EshopHomeConfigBean eshopHomeConfigBean) {
        DebugLog.log("ShopDebug", JsonUtil.toJson(eshopHomeConfigBean));
        // A null home config is not stored at all, so the one already in EshopConfigManager stays.
        if (eshopHomeConfigBean == null) {
            return;
        }
        final String localBgPath = BG_DIR + StringUtil.getFileName(eshopHomeConfigBean.getPageBgPic());
        // If the file already exists, the download is skipped and the config is saved with its
        // local path right away.
        if (!BBFileUtil.checkFile(localBgPath)) {
            DownloadManager.download(new DownloadConfig(DefaultDownloadHelper.FILE_TYPE, eshopHomeConfigBean.getPageBgPic(), eshopHomeConfigBean.getPageBgPic(), localBgPath), new DownloadManagerImpl() {

                @Override
                public void onCompleted(BaseDownloadTask baseDownloadTask, DownloadInfo downloadInfo) {
                    super.onCompleted(baseDownloadTask, downloadInfo);
                    // The local path is set only when a download completes, so a stored path
                    // always has a finished download behind it.
                    eshopHomeConfigBean.setLocalBgPath(localBgPath);
                    HomeConfigManager.this.saveHomeConfig(eshopHomeConfigBean);
                }

                @Override
                public void onFailed(BaseDownloadTask baseDownloadTask, DownloadInfo downloadInfo, int errorCode, String errorMsg) {
                    super.onFailed(baseDownloadTask, downloadInfo, errorCode, errorMsg);
                    // On failure the config is still saved, only without a local path, so the rest
                    // of the home config is not held back.
                    HomeConfigManager.this.saveHomeConfig(eshopHomeConfigBean);
                }
            });
            return;
        }
        eshopHomeConfigBean.setLocalBgPath(localBgPath);
        saveHomeConfig(eshopHomeConfigBean);
    }

    private void saveVipConfig(EshopVipConfigBean eshopVipConfigBean) {
        EshopConfigManager.get().setVipConfigBean(eshopVipConfigBean);
    }

    private void loadConfigs(boolean requestSucceeded) {
        // The success flag is not consulted here. Whatever ConfigManager holds for these keys is
        // used, and either lookup can return its null default.
        EshopHomeConfigBean eshopHomeConfigBean = ConfigManager.getInstance().getConfig("matrix_InAppShop_Common", null, EshopHomeConfigBean.class);
        saveVipConfig(ConfigManager.getInstance().getConfig("matrix_InAppShop_VipLink", null, EshopVipConfigBean.class));
        downloadBackground(eshopHomeConfigBean);
    }

    private void saveHomeConfig(EshopHomeConfigBean eshopHomeConfigBean) {
        EshopConfigManager.get().setHomeConfigBean(eshopHomeConfigBean);
    }

    public void observeConfig() {
        // Nothing is loaded at registration; configs are read only when ConfigManager fires this
        // callback.
        ConfigManager.getInstance().addRequestCallback(requestSucceeded -> loadConfigs(requestSucceeded));
    }
}
