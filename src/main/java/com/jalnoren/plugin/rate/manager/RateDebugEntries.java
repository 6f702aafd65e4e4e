/*
 * Adds a debug page of four buttons for trying the rating feature by hand. The first opens the
 * rate dialog through a route protocol. The second shows the dialog directly after its own checks.
 * The third launches the Google review flow, and the fourth submits an internal comment.
 * registerDebugEntries must run for the page to exist, and init adds the buttons to it. Each
 * button only starts its call and reports the result through PluginRate.showLog.
 */
package com.jalnoren.plugin.rate.manager;

import com.jalnoren.bean.BaseRespBean;
import com.jalnoren.plugin.rate.PluginRate;
import com.jalnoren.plugins.pao.RatePao;
import com.jalnoren.route.BBRouteUtil;
import com.ralbetec.jalnoren.base.BaseHelper;
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver;
import com.ralbetec.jalnoren.ds.base.DebugLogger;
import com.ralbetec.jalnoren.ds.base.page.DsPageGroup;
import com.ralbetec.jalnoren.ds.base.widget.WidgetGroupBase;
import com.ralbetec.jalnoren.utils.NetUtil;

import kotlin.Unit;

import retrofit2.Response;

/**
 * Description: 评分的测试入口
 */
public class RateDebugEntries {
    public static void registerDebugEntries() {
        DebugLogger.getInstance().addPage(new DsPageGroup("评价", "评价调试入口") {

            @Override
            public void init() {
                addWidget(new WidgetGroupBase("路由打开好评弹窗") {

                    @Override
                    public void onClick() {
                        // The route string carries a JSON query with scene "1". Going through
                        // BBRouteUtil tests the protocol path rather than calling RatePao
                        // directly.
                        BBRouteUtil.openProtocol("babybus://business/openRateDialog?{\"scene\":\"1\"}");
                    }
                });

                addWidget(new WidgetGroupBase("打开弹窗") {

                    @Override
                    public void onClick() {
                        // The checks run in order, so an earlier recorded operation wins over a
                        // missing network: with both true, only the "already operated" message is
                        // logged.
                        if (RatePao.hasOperated()) {
                            PluginRate.showLog("已经操作过了，不再展示");
                        } else {
                            if (!NetUtil.isNetActive()) {
                                PluginRate.showLog("无网络，不展示");
                            } else {
                                // This is reached only when no operation was recorded and the
                                // network is active.
                                RatePao.showRateDialog("debug");
                            }
                        }
                    }
                });

                addWidget(new WidgetGroupBase("开启谷歌评论弹窗") {

                    @Override
                    public void onClick() {
                        // A new RateReviewManager is built on each click. Per its own message, the
                        // completion callback doesn't prove that the review was shown. It returns
                        // null because it stands in for a Kotlin function returning Unit.
                        new RateReviewManager().launchGoogleReview(BaseHelper.getApplication(), () -> {
                            PluginRate.showLog("展示完成，但是有可能因为谷歌的原因没有展示");
                            return null;
                        });
                    }
                });

                addWidget(new WidgetGroupBase("提交内部评论") {

                    @Override
                    public void onClick() {
                        // Sends the fixed text "debug test". Each override calls super first so
                        // the observer's base handling still runs before the log line.
                        new RateReviewManager().submitInnerComment("debug test", new BBResponseObserver<BaseRespBean<?>>() {
                            @Override
                            public void onCompleted() {
                                super.onCompleted();
                                PluginRate.showLog("提交内部评完成");
                            }

                            @Override
                            public void onFail(Response<BaseRespBean<?>> response, Throwable e) {
                                super.onFail(response, e);
                                PluginRate.showLog("提交内部评论失败 error is " + e);
                            }

                            @Override
                            public void onSuccess(Response<BaseRespBean<?>> response) {
                                super.onSuccess(response);
                                PluginRate.showLog("提交内部评论成功 response " + response.message());
                            }
                        });
                    }
                });
            }
        });
    }
}
