/*
 * Hosts a landscape web page for an activity card that arrives as JSON in the launching intent,
 * and links that page with native code. initData parses the card, wires the error and back views,
 * configures the WebView through initWebView and setupWebView (which ends by calling loadUrl), and
 * subscribes to share messages on the RxBus. Share results, download states and newly installed
 * packages go back into the page by loading javascript: URLs that call webShareInfo or
 * updateInstallState. The page calls native code through the JsBridge registered as "activity".
 * onResume, onPause and finish bracket the viewing time for analytics. installedPackages is shared
 * state: the bridge's download callback snapshots it, and collectInstalledApps diffs against it on
 * every resume.
 */
package com.jalnoren.plugin.googlewebview.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;
import com.ralbetec.jalnoren.baseservice.template.BaseActivity;
import com.jalnoren.base.BaseJsOperation;
import com.jalnoren.bean.AppInfoBean;
import com.jalnoren.bean.OpenAppBean;
import com.jalnoren.interfaces.OpenRecommendAppAdapter;
import com.jalnoren.plugin.googlewebview.R;
import com.jalnoren.plugin.googlewebview.analysis.RecommendAnalysis;
import com.jalnoren.plugin.googlewebview.base.apps.InstalledAppUtil;
import com.jalnoren.plugin.googlewebview.base.bean.ActivityCardInfoBean;
import com.jalnoren.plugin.googlewebview.base.bean.ShareActionBean;
import com.jalnoren.plugin.googlewebview.base.bean.WebViewActivityCardBean;
import com.jalnoren.umeng.UmengAnalytics;
import com.ralbetec.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.MD5;
import com.jalnoren.utils.MarketUtil;
import com.ralbetec.jalnoren.utils.NetUtil;
import com.ralbetec.jalnoren.utils.RxBus;
import com.ralbetec.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.deviceutils.DeviceUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

/**
 * 活动卡片对应的网页
 */
@SuppressLint("SetJavaScriptEnabled")
public class WebViewActivity extends BaseActivity {

    private String logTag = "WebViewActivity";

    private WebView webView = null;

    /**
     * Parsed from the acBeanStr extra in initData; if it stays null the activity finishes before
     * any view is looked up.
     */
    private WebViewActivityCardBean cardBean = null;

    private RelativeLayout errorLayout = null;

    /**
     * Observable registered on the RxBus under the SHARE_ACTION tag; a non-null value means
     * subscribeShareAction already ran, and onDestroy uses it to unregister.
     */
    private Observable<String> shareSubscription;

    /**
     * 网页上的标题
     */
    private String pageTitle;

    /**
     * Card id used as the label of the timing and share analytics events; it stays empty until
     * initData reads the card.
     */
    private String activityId = "";

    /**
     * Card type; handleShareMessage counts its extra share event only when this equals "0".
     */
    private String cardType;

    private RelativeLayout rootLayout;

    /**
     * Foreground time in milliseconds: each onPause adds the time since the last onResume, and
     * finish adds the running interval once more before reporting the total in whole seconds.
     */
    private Long totalDuration = 0L;

    /**
     * Timestamp of the latest onResume; finish treats zero as having no running interval.
     */
    private Long startTime = 0L;

    private String cardBeanJson;

    // 开始下载或跳转市场时记录的已安装app包名列表
    private List<String> installedPackages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the foreground interval that onPause closes.
        startTime = System.currentTimeMillis();
        /* 每次切回收集最新apk安装列表 */
        try {
            // Runs on every resume so that packages installed while the user was away, for example
            // through a market opened from the page, are reported to the page.
            collectInstalledApps();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Paired with endEvent in onPause under the same event key, with the card id as the label.
        AiolosAnalytics.get().startEvent("AA2F34B39BB289232A29236CFC7ACF00", activityId);
        AiolosAnalytics.get().viewActivating("活动页面");
    }

    @Override
    protected void onPause() {
        super.onPause();
        AiolosAnalytics.get().endEvent("AA2F34B39BB289232A29236CFC7ACF00");
        totalDuration += System.currentTimeMillis() - startTime;
    }

    @Override
    protected void onDestroy() {
        // The WebView is detached from its parent before destroy, and the field is nulled so that
        // queued UI-thread runnables, which check webView for null, stop touching it.
        if (rootLayout != null && webView != null) {
            rootLayout.removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
        // Unregisters under the same tag used in register, so share messages no longer reach this
        // activity.
        if (shareSubscription != null) {
            RxBus.get().unregister("SHARE_ACTION", shareSubscription);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Adds the interval since the last resume. For example, 40000 ms already summed plus 5999
        // ms since resume gives 45999 ms, which integer division by 1000 sends as "45".
        totalDuration = totalDuration + (startTime == 0 ? 0 : System.currentTimeMillis() - startTime);
        if (totalDuration != null) {
            // 统计打开时长
            UmengAnalytics.get().sendEventWithMap("AA2F34B39BB289232A29236CFC7ACF00", activityId, totalDuration / 1000 + "");
        }
    }

    @Override
    protected void setScreenRotation() {
        // Sensor landscape allows both landscape directions but never portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    @Override
    protected View initContentView() {
        return View.inflate(this, R.layout.activity_web_view, null);
    }

    @Override
    protected void initData() {
        super.initData();
        // Resets the counter so each initData starts timing from zero.
        totalDuration = 0L;
        LogUtil.t(logTag + " initData");
        Intent intent = getIntent();
        if (intent != null) {
            cardBeanJson = intent.getStringExtra("acBeanStr");
            LogUtil.t(logTag + "acBeanStr =" + cardBeanJson);

        }
        // An empty or missing extra skips parsing, which leaves cardBean null and leads to finish
        // below.
        if (!TextUtils.isEmpty(cardBeanJson)) {
            Gson gson = new Gson();
            cardBean = gson.fromJson(cardBeanJson, WebViewActivityCardBean.class);
            LogUtil.t(logTag + " acBean.toString 111=" + cardBean.toString());
        }
        // Without a card there is no URL or id, so the activity closes here, and return stops the
        // rest of the setup.
        if (cardBean == null) {
            LogUtil.t(logTag + " finish");
            finish();
            return;
        }
        activityId = cardBean.getId();
        cardType = cardBean.getType();
        rootLayout = (RelativeLayout) findViewById(R.id.rl_root);
        webView = (WebView) findViewById(R.id.web_view);
        errorLayout = (RelativeLayout) findViewById(R.id.rel_error);
        LogUtil.t(logTag + " initWebView 0000");
        // initWebView also triggers the first loadUrl, so the page starts loading before the error
        // and back listeners are attached.
        initWebView();
        LogUtil.t(logTag + " initWebView 1111");
        errorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries only when the network is up; otherwise the error layout stays visible
                // and a toast asks the user to check the network settings.
                if (!NetUtil.isNetActive()) {
                    ToastUtil.showToastShort(getString(R.string.setting_net));
                    return;
                }
                errorLayout.setVisibility(View.GONE);
                loadUrl();
            }
        });

        // 返回按钮
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBackOrFinish();
            }
        });

        // When offline at start, the error layout covers the page even though loadUrl has already
        // run with the cache-first mode set in initWebView.
        if (!NetUtil.isNetActive()) {
            errorLayout.setVisibility(View.VISIBLE);
        }

        subscribeShareAction();
    }

    @Override
    public void onBackPressed() {
        goBackOrFinish();
    }

    /**
     * Closes the activity while the error layout is showing or the network is down. Otherwise it
     * steps back through the WebView history and finishes only when there is no earlier page.
     */
    public void goBackOrFinish() {
        if (errorLayout != null && errorLayout.getVisibility() == View.VISIBLE) {
            finish();
        } else if (!NetUtil.isNetActive()) {
            finish();
        } else {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }
    }

    /**
     * 订阅分享事件
     */
    private void subscribeShareAction() {
        // Prevents a second observable from being registered on the bus if this method is called
        // again.
        if (shareSubscription != null) {
            return;
        }
        // Messages arrive as JSON strings, and each one is handled by handleShareMessage.
        shareSubscription = RxBus.get().register("SHARE_ACTION", String.class);
        shareSubscription.subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                handleShareMessage(s);
            }

            /**
             * 处理分享消息
             *
             * @param jsonStr json字符串
             */
            public void handleShareMessage(String jsonStr) {
                // The extra event below fires only for platform "1000" with action "3" on a card
                // of type "0". It is separate from the per-platform reporting in
                // handleShareAction.
                final ShareActionBean shareBean = new Gson().fromJson(jsonStr, ShareActionBean.class);
                if (TextUtils.equals("1000", shareBean.getPlatform())
                        && TextUtils.equals("3", shareBean.getAction())
                        && TextUtils.equals("0", cardType)) {
                    UmengAnalytics.get().sendEventWithMap("D86B905799AA65F94FC9A8CB987F19E9", "分享", activityId);
                }
                // 分享由网页发起时把结果回传给网页
                if (shareBean.isShareFromJs()) {
                    // Passes platform and action as two quoted string arguments to the page's
                    // webShareInfo; a null webView means onDestroy has already run.
                    UIUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (webView == null) {
                                return;
                            }
                            try {
                                webView.loadUrl("javascript:webShareInfo('" + shareBean.getPlatform() + "','" + shareBean.getAction() + "')");
                            } catch (Exception e) {
                            }
                        }
                    });
                }
                // Runs for every message, whether or not the share was started by the page.
                handleShareAction(shareBean);
            }
        });
    }

    /**
     * 处理分享结果
     *
     * @param shareActionBean 分享事件类
     */
    private void handleShareAction(ShareActionBean shareActionBean) {
        if (shareActionBean == null) {
            return;
        }
        // Platform "100" is the open-in-browser entry; it is counted on its own and never mapped
        // to a share channel.
        if (TextUtils.equals("100", shareActionBean.getPlatform())) {
            handleOpenInBrowser(shareActionBean.getAction());
            return;
        }
        String event = "";
        // Any platform not listed leaves event empty, so nothing is reported.
        switch (shareActionBean.getPlatform()) {
            case "1":     // 1:微信分享
                event = "微信";
                break;
            case "2":     // 2:微信朋友圈
                event = "微信朋友圈";
                break;
            case "3":   // 3. QQ好友
                event = "QQ";
                break;
            case "4":   // 4. QQ空间
                event = "QQ空间";
                break;
            case "5":   // 5. 新浪微博
                event = "新浪";
                break;
            default:
                break;
        }

        // On a known platform, only action "3" (click) and action "1" (success) are reported. For
        // example, platform "2" with action "1" sends a share-success event labelled 微信朋友圈.
        if (TextUtils.isEmpty(event) == false) {
            if ("3".equals(shareActionBean.getAction())) { // 点击事件
                reportClickEvent(event);
            } else if ("1".equals(shareActionBean.getAction())) { // 分享成功事件
                reportShareEvent(event);
            }
        }
    }

    /**
     * 记录在浏览器打开的事件
     *
     * @param action 操作 {@link ShareActionBean}
     */
    private void handleOpenInBrowser(String action) {
        // Only the click action "3" is reported; every other action is ignored.
        if ("3".equals(action)) {
            reportClickEvent("在浏览器打开");
        }
    }

    /**
     * 统计分享事件
     *
     * @param Channel 平台
     */
    private void reportShareEvent(String Channel) {
        // Sends the same event key, channel label and card id to both analytics singletons.
        UmengAnalytics.get().sendEventWithMap("5714D5AC9D4AB85C855AACBD2E9DBF84", Channel, activityId);
        AiolosAnalytics.get().recordEvent("5714D5AC9D4AB85C855AACBD2E9DBF84", Channel, activityId);
    }

    /**
     * 统计点击事件
     *
     * @param Channel 平台
     */
    private void reportClickEvent(String Channel) {
        // Same pair of calls as reportShareEvent, but under the click event key.
        UmengAnalytics.get().sendEventWithMap("D60C80E3969E4C5A2F722A9F180444AF", Channel, activityId);
        AiolosAnalytics.get().recordEvent("D60C80E3969E4C5A2F722A9F180444AF", Channel, activityId);
    }

    /**
     * 初始化webView，设置WebView属性
     */
    private void initWebView() {
        LogUtil.t(logTag + " initWebView");
        WebSettings webSettings = webView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 检测网络
        if (NetUtil.isNetActive()) {
            // Online, normal HTTP caching applies; offline, cached content is used even when
            // expired, and the network is tried only when no cached copy exists.
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        webSettings.setAllowFileAccess(false); // 禁用文件
        // The two file-URL settings exist only from API 16, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Lets media on the page start playing without a tap.
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        webSettings.setJavaScriptEnabled(true); // 设置支持javaScript脚本语言
        try { // removed from the SDK at API 33: called where the WebView still has it
            WebSettings.class.getMethod("setAppCacheEnabled", boolean.class).invoke(webSettings, true);
        } catch (ReflectiveOperationException ignored) {
        }
        // Wide viewport together with overview mode scales pages to fit the screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setDomStorageEnabled(true); // 启动DomStorage功能
        webSettings.setSupportZoom(true); // 设置可以支持缩放
        webSettings.setBuiltInZoomControls(false); // 不使用内置缩放工具
        webSettings.setLoadWithOverviewMode(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }

        // Called last so that all the settings above are in place before the bridge is added and
        // the URL is loaded.
        setupWebView();
    }

    /**
     * 设置WebView属性
     */
    @SuppressLint("AddJavascriptInterface")
    private void setupWebView() {
        // 添加javascript接口
        webView.addJavascriptInterface(new JsBridge(this), "activity");

        // 设置webView客户端
        webView.setWebViewClient(new WebViewClient() {
            // http and https URLs stay in the WebView (false). Any other scheme is handed to the
            // system as an ACTION_VIEW intent and skipped by the WebView (true), even when no app
            // can open it.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    return false;
                }
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    LogUtil.e("not http or https"); // 防止crash,如果用户手机没有安装可以打开以上类型的app
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Blanks the WebView so the default error page does not show beneath the error
                // layout; tapping the layout retries through loadUrl.
                view.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                errorLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });

        // 下载监听
        webView.setDownloadListener(new DownloadListener() {
            // The WebView does not download anything itself: the URL goes to whichever app can
            // view it, and the activity closes only if that start succeeds. When no app is found,
            // the activity stays open.
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                    finish();
                } catch (ActivityNotFoundException e) {
                    LogUtil.e("no app to view download url");
                }
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            // Stores the page title, which the bridge returns from getWebTitle.
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                pageTitle = title;
            }
        });

        // The first page load happens here, at the end of initWebView called from initData.
        loadUrl();
    }

    /**
     * 加载链接
     */
    public void loadUrl() {
        LogUtil.t(logTag + " loadUrl");
        LogUtil.t(logTag + "acBean =" + cardBean);
        LogUtil.t(logTag + " acBean.toString 222=" + cardBean.toString());
        // Called from setup and from the error-layout retry; an absent URL leaves the page blank.
        if (cardBean == null || TextUtils.isEmpty(cardBean.getUrl())) {
            LogUtil.t(logTag + "acBean = null");
            return;
        }
        String url;
        if (cardBean.getUrl().startsWith("http://") || cardBean.getUrl().startsWith("https://")) {
            url = cardBean.getUrl();
            LogUtil.t(logTag + "loadUrl 111= " + url);
        } else {
            url = "http://" + cardBean.getUrl();
            LogUtil.t(logTag + "loadUrl 222= " + url);
        }
        webView.loadUrl(url);
    }

    /**
     * 收集新安装的app并通知网页
     */
    private void collectInstalledApps() {
        // Only the packages returned by this ApkUtil call are considered, and an empty result
        // sends nothing.
        List<String> installedApps = ApkUtil.getInstalledJalnoRenAppPackageName();
        List<String> adds = new ArrayList<>();
        if (installedApps == null || installedApps.size() == 0) {
            return;
        }
        // If a snapshot was taken when a download or market jump began, only packages missing from
        // it are sent; without a snapshot, every listed package is sent. For example, snapshot [a,
        // b] and current [a, b, c] sends "c".
        if (installedPackages != null && installedPackages.size() > 0) {
            for (String packageName : installedApps) {
                if (!installedPackages.contains(packageName)) {
                    adds.add(packageName);
                }
            }
            sendInstalledApps(adds);
        } else {
            adds.addAll(installedApps);
            sendInstalledApps(adds);
        }
    }

    /**
     * 刷新安装列表
     *
     * @param addList 需要通知为已安装的包名列表
     */
    private void sendInstalledApps(List<String> addList) {
        // Joins the names with commas and no spaces, so [a, b, c] becomes "a,b,c", then reports
        // them all with state "3"; an empty list sends nothing.
        if (addList != null && addList.size() > 0) {
            StringBuilder appKeyStrLsit = new StringBuilder();
            for (int i = 0; i < addList.size(); i++) {
                if (i == addList.size() - 1) {
                    appKeyStrLsit.append(addList.get(i));
                } else {
                    appKeyStrLsit.append(addList.get(i));
                    appKeyStrLsit.append(",");
                }
            }
            LogUtil.e("webviewfragment str = " + appKeyStrLsit.toString());
            //  发送推荐列表是否安装状态
            pushInstallState(appKeyStrLsit.toString(), "3");
        }
    }

    /**
     * 更新网页中对应appKey的安装状态（支持多个appKey（使用","隔开））
     *
     * @param appKey 单个appKey或者","隔开的多个appKey
     * @param state  0 下载失败，1 开始下载， 2 下载完成, 3 安装（表示已安装）
     */
    private void pushInstallState(final String appKey, final String state) {
        // Posted to the UI thread because WebView methods must run there, and some callers are
        // bridge methods invoked by the page on a WebView background thread.
        UIUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.e("appKey = " + appKey);
                LogUtil.e("state = " + state);
                // A null webView means onDestroy has run, so the update is dropped.
                if (webView == null) {
                    return;
                }
                webView.loadUrl("javascript:updateInstallState('" + appKey + "','" + state + "')");
            }
        });
    }

    /**
     * Js操作
     */
    private class JsBridge extends BaseJsOperation {

        private Context context;

        /**
         * setupWebView passes the activity itself as the context.
         */
        JsBridge(Context context) {
            super(context);
            this.context = context;
        }

        /**
         * 关闭网页
         */
        @JavascriptInterface
        public void closePage() {
            // Page calls arrive on a WebView background thread, so finish is posted to the UI
            // thread.
            UIUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }

        /**
         * 获取活动卡片信息（含手机app安装列表）
         *
         * @return 封装ActivityCardInfoBean的字符串
         */
        @JavascriptInterface
        public String getActivityCardInfo() {
            // Builds the payload fresh on each call from the package names of all installed apps,
            // the device id, the Android id, the host package name and the card code.
            ActivityCardInfoBean activityCardInfoBean = new ActivityCardInfoBean();
            List<String> appInfoList = new ArrayList<>();
            List<AppInfoBean> installPackageNames = ApkUtil.getInstalledAppList();
            for (AppInfoBean appInfo : installPackageNames) {
                appInfoList.add(appInfo.getPackageName());
            }
            activityCardInfoBean.setAppInfoList(appInfoList);
            activityCardInfoBean.setDeviceId(DeviceUtil.getDeviceId(context));
            activityCardInfoBean.setAppkey(App.get().packName);
            activityCardInfoBean.setAndroidId(AiolosAnalytics.get().getAndroidId(context));
            activityCardInfoBean.setActivityCode(cardBean.getCode());
            /* MD5生成token，由设备id、appkey和code的MD5值组成 */
            String token = MD5.MD5Encode(activityCardInfoBean.getDeviceId() + activityCardInfoBean.getAppkey() + MD5.MD5Encode(cardBean.getCode()));
            activityCardInfoBean.setToken(token);
            Gson gson = new Gson();
            // Returned to the page as a JSON string serialised from the bean, token included.
            String json = gson.toJson(activityCardInfoBean);
            LogUtil.e("getActivityCardInfo");
            return json;
        }

        /**
         * Overrides the base bridge hook and sends state changes to the page through
         * pushInstallState.
         */
        @Override
        protected void updateInstallState(String appKey, String state) {
            pushInstallState(appKey, state);
        }

        @Override
        protected String getWebTitle() {
            return pageTitle;
        }

        @JavascriptInterface
        public void openRecommendApp(String jsonstr) {
            LogUtil.t("jsonstr = " + jsonstr);
            // Empty input, or a parsed bean without an appKey, is ignored.
            if (TextUtils.isEmpty(jsonstr)) {
                return;
            }
            OpenAppBean openAppBean = new Gson().fromJson(jsonstr, OpenAppBean.class);
            if (TextUtils.isEmpty(openAppBean.appKey)) {
                return;
            }
            // Sets fixed fields the page does not supply, and rewrites the URL through getUrl with
            // the bean's sk, before MarketUtil chooses to launch, install, download or open a
            // market.
            openAppBean.isNetUseTrafficToOpenMarket = true;
            openAppBean.type = "38";
            openAppBean.url = getUrl(openAppBean.url, openAppBean.sk);
            openAppBean.adType = "selfad";
            openAppBean.analysisBeanList = RecommendAnalysis.getAnalysisBeanList(openAppBean); // 初始化动态参数
            MarketUtil.openRecommendApp(openAppBean, new OpenRecommendAppAdapter() {

                @Override
                public void launchApp(OpenAppBean openAppBean) {
                    RecommendAnalysis.sendEvent(openAppBean.appKey, "打开");
                }

                @Override
                public void installLocalApp(OpenAppBean openAppBean) {
                    RecommendAnalysis.sendEvent(openAppBean.appKey, "安装");
                }

                @Override
                public void isNoNetActive(OpenAppBean openAppBean) {
                    // When offline, shows a toast and reports state "0" (download failed) to the
                    // page.
                    ToastUtil.showToastShort(getString(R.string.network_not_available));
                    updateInstallState(openAppBean.appKey, "0");
                }

                @Override
                public void isStartToDownloadApkOrOpenMarket(OpenAppBean openAppBean) {
                    // Snapshots the installed packages before the user leaves for a download or a
                    // market, so collectInstalledApps on return can report only the newer
                    // installs.
                    installedPackages = InstalledAppUtil.getInstalledPackages();
                }

                @Override
                public void openMarket(OpenAppBean openAppBean) {
                    RecommendAnalysis.sendEvent(openAppBean.appKey, "跳转渠道");
                }

                @Override
                public void download(OpenAppBean openAppBean) {
                    RecommendAnalysis.sendEvent(openAppBean.appKey, "下载");
                    // State "1" tells the page the download has started, downloadComplete follows
                    // with "2", and state "3" comes later from collectInstalledApps once the app
                    // is installed.
                    updateInstallState(openAppBean.appKey, "1");
                }

                @Override
                public void downloadComplete(OpenAppBean openAppBean) {
                    updateInstallState(openAppBean.appKey, "2");
                }

            });
        }
    }
}
