package com.jalnoren.interfaces;

import com.jalnoren.bean.OpenAppBean;

/**
 * The steps of opening a recommended app, told to the page that asked.
 */
public interface OpenRecommendAppAdapter {
    void launchApp(OpenAppBean bean);

    void installLocalApp(OpenAppBean bean);

    void isNoNetActive(OpenAppBean bean);

    void isStartToDownloadApkOrOpenMarket(OpenAppBean bean);

    void openMarket(OpenAppBean bean);

    void download(OpenAppBean bean);

    void downloadComplete(OpenAppBean bean);
}
