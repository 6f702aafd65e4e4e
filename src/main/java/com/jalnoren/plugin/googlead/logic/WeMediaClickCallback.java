/*
 * Reacts to the click states reported for one app key. Each actionState call stores the latest
 * continue and cancel runnables and the state, then reports the state through WeMediaInfoManager.
 * Depending on the state, it continues the click at once, shows a market tip, checks the network
 * before a download, or only logs. When a tip is shown the flow waits until
 * WeMediaManager.dispatch calls runNext or runCancel, which use the runnables saved by the last
 * actionState call.
 */
package com.jalnoren.plugin.googlead.logic;

import com.jalnoren.managers.WeMediaInfoManager;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.bean.WeMediaCallbackInfo;
import com.ralbetec.jalnoren.baseservice.plugins.helper.BizMarketTipHelper;
import com.ralbetec.jalnoren.baseservice.plugins.wemedia.IWeMediaClickCallback;
import com.ralbetec.jalnoren.utils.CollectionUtil;
import com.ralbetec.jalnoren.utils.NetUtil;
import com.ralbetec.jalnoren.utils.ToastUtil;

import java.util.Map;

/**
 * Description : 一个appKey对应一个回调
 *
 */
public class WeMediaClickCallback implements IWeMediaClickCallback {
    private static final String TAG = "WebBusWeMediaClickCallbackImpl";
    /**
     * Both runnables are overwritten by every actionState call, so runNext and runCancel act on
     * the most recent click; they stay null until the first call.
     */
    private Runnable nextCallback;
    private Runnable cancelCallback;
    /**
     * Last state passed to actionState; postInfo sends it together with the app key, so it is set
     * before postInfo runs.
     */
    private int state;

    /**
     * 下载中
     */
    private void showDownloading() {
        ToastUtil.showToastShort("下载中...");
    }

    /**
     * 跳转市场
     */
    private void jumpMarket(Map<String, String> data) {
        String appKey = data.get("appKey");
        // The position "7" is the same place code WeMediaManager.dispatch matches to find this
        // callback again, so a shown tip later resumes through runNext or runCancel; without a tip
        // the flow continues immediately.
        if (BizMarketTipHelper.getInstance().isShow(appKey, "7")) {
            BizMarketTipHelper.getInstance().show(appKey, data.get("appName"), "7");
        } else {
            runNext();
        }
    }

    /**
     * 上传信息
     */
    private void postInfo(Map<String, String> map) {
        //回调数据不正确
        if (CollectionUtil.isEmpty(map)) {
            LogUtil.i(TAG, "postWeMediaInfo map is null or empty");
            return;
        }
        String appKey = map.get("appKey");
        String json = JsonUtil.toJson(new WeMediaCallbackInfo(appKey, state));
        WeMediaInfoManager.getInstance().postWeMediaInfo(json);
    }

    /**
     * 下载
     */
    private void download(Map<String, String> map) {
        // Offline, the download state is neither posted nor continued, so nextCallback is not run.
        if (!NetUtil.isNetActive()) {
            ToastUtil.showToastShort("网络不给力，请检查网络设置");
            return;
        }
        postInfo(map);
        runNext();
    }

    @Override
    public void actionState(int state, Map<String, String> map, Runnable nextCallback, Runnable cancelCallback) {
        this.nextCallback = nextCallback;
        this.cancelCallback = cancelCallback;

        this.state = state;
        // State 4 is skipped here because download posts it only after its network check, which
        // keeps it from being sent twice.
        if (4 != state) {
            postInfo(map);
        }

        // Only states 2 and 3 always continue; 5, 6, 7 and unknown values call neither runNext nor
        // runCancel.
        switch (state) {
            case 1:
                LogUtil.i(TAG, "跳转市场");
                jumpMarket(map);
                break;
            case 2:
                LogUtil.i(TAG, "安装app");
                //直接进入下一步
                runNext();
                break;
            case 3:
                LogUtil.i(TAG, "打开app");
                //直接进入下一步
                runNext();
                break;
            case 4:
                LogUtil.i(TAG, "下载");
                download(map);
                break;
            case 5:
                LogUtil.i(TAG, "下载中");
                showDownloading();
                break;
            case 6:
                LogUtil.i(TAG, "下载完成");
                break;
            case 7:
                LogUtil.i(TAG, "安装完成");
                break;
            default:
                break;
        }
    }

    @Override
    public boolean filterCallback() {
        return false;
    }

    /**
     * 打开应用或跳转市场回调
     */
    public void runNext() {
        if (nextCallback != null) {
            nextCallback.run();
        }
    }

    /**
     * 取消点击跳转
     */
    public void runCancel() {
        if (cancelCallback != null) {
            cancelCallback.run();
        }
    }
}
