/*
 * Maps the "account" route actions onto payment, membership, shop and account calls.
 * registerRoutes binds each action name to a handler through BBRoute.addIPCAction. Each handler
 * reads its parameters from the BBRouteRequest with defaults, calls into the purchase, goods or
 * subscription managers, and returns a BBRouteResponse. Several handlers only start work, such as
 * a UI-thread payment, a page opening or a history query, and answer success at once. For those,
 * the response means the request was accepted, not that the work finished.
 */
package com.jalnoren.route.routetable;

import android.text.TextUtils;
import android.util.Log;

import com.jalnoren.app.App;
import com.jalnoren.app.AppConfig;
import com.jalnoren.bean.OwnPurchaseBean;
import com.jalnoren.helper.BBPayHelper;
import com.jalnoren.managers.OverseaAgreementManager;
import com.jalnoren.managers.OwnPurchaseManager;
import com.jalnoren.managers.SubscribeManager;
import com.jalnoren.managers.paymethod.PayMethod;
import com.jalnoren.plugins.helper.AccountHelper;
import com.jalnoren.plugins.interfaces.ShopService;
import com.jalnoren.plugins.pao.GoodsController;
import com.jalnoren.plugins.pao.GoodsOrderManager;
import com.jalnoren.plugins.pao.PaoRouter;
import com.jalnoren.route.BBRouteUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.base.route.BBRoute;
import com.ralbetec.jalnoren.base.route.BBRouteFunction;
import com.ralbetec.jalnoren.base.route.BBRouteRequest;
import com.ralbetec.jalnoren.base.route.BBRouteResponse;
import com.ralbetec.jalnoren.subscribe.base.bean.SubscribeSourceRouteBean;
import com.ralbetec.jalnoren.utils.HandlerUtil;

import java.lang.reflect.Type;
import java.util.List;

import jonathanfinerty.once.Once;

/**
 * 支付登录路由表
 */
public class AccountRouteTable {


    /**
     * Registers fifteen action names, all in the "account" group. The name a caller sends can
     * differ from the handler's name, as with queryHistoryPurchasesAsync.
     */
    public static void registerRoutes() {
        addAccountAction("isMembers",AccountRouteTable::handleIsMembers);
        addAccountAction("getSkuDetails",AccountRouteTable::handleGetSkuDetails);
        addAccountAction("isRegularMembers",AccountRouteTable::handleIsRegularMembers);//普通订阅
        addAccountAction("isSuperRegularMembers",AccountRouteTable::handleIsSuperRegularMembers);//超级订阅
        addAccountAction("inAppPurchase",AccountRouteTable::handleInAppPurchase);
        addAccountAction("alreadyPayList",AccountRouteTable::handleAlreadyPayList);
        addAccountAction("showOverseaAgreement",AccountRouteTable::handleShowOverseaAgreement);
        addAccountAction("toMemberCenter",AccountRouteTable::handleToMemberCenter);
        addAccountAction("isSupportInApp",AccountRouteTable::handleIsSupportInApp);
        addAccountAction("openGoodsPage",AccountRouteTable::handleOpenGoodsPage);
        addAccountAction("openGoodsDetail",AccountRouteTable::handleOpenGoodsDetail);
        addAccountAction("queryHistoryPurchasesAsync",AccountRouteTable::handleQueryHistoryPurchases);
        addAccountAction("getUserCenterDomain",AccountRouteTable::handleGetUserCenterDomain);
        addAccountAction("logout",AccountRouteTable::handleLogout);
        addAccountAction("isPlayPassMember", request -> {
            return handleIsPlayPassMember(request);
        });
    }




    public static BBRouteResponse handleLogout(BBRouteRequest request) {
        //登出游戏账户接口
        AccountHelper.getInstance().logout();
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse handleIsMembers(BBRouteRequest request) {
        String channelCode = App.getInstance().channelCode;
        //A024渠道始终视为会员
        if ("A024".equals(channelCode)) {
            return BBRoute.getRequestSuccess(true);
        }
        // Outside the A024 channel, either the forced-member config flag or a real membership from
        // BBPayHelper gives true; for example, forceMember false and no subscription gives false.
        return BBRoute.getRequestSuccess(AppConfig.forceMember || BBPayHelper.isMembers());
    }

    private static BBRouteResponse handleIsPlayPassMember(BBRouteRequest request) {
        // Answers with GoodsController's isSupported() flag rather than a BBPayHelper membership
        // check.
        return BBRoute.getRequestSuccess(GoodsController.INSTANCE.isSupported());
    }


    public static BBRouteResponse handleIsRegularMembers(BBRouteRequest request) {
        // Unlike handleIsMembers, this applies neither the A024 channel rule nor
        // AppConfig.forceMember.
        return BBRoute.getRequestSuccess(BBPayHelper.isMembers());
    }

    public static BBRouteResponse handleGetSkuDetails(BBRouteRequest request) {
        // The TypeToken keeps the List<String> element type that erasure would otherwise drop, so
        // getListParam can parse moduleIDList.
        Type fromType = new TypeToken<List<String>>() {}.getType();
        List<String> moduleIdList = request.getListParam("moduleIDList",fromType );
        // Only stores the module ids on OwnPurchaseManager; the response carries no SKU details.
        OwnPurchaseManager.INSTANCE.setModuleIds(moduleIdList);
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse handleIsSuperRegularMembers(BBRouteRequest request) {
        // Gives the same value as handleIsRegularMembers.
        return BBRoute.getRequestSuccess(BBPayHelper.isMembers());
    }

    public static BBRouteResponse handleGetUserCenterDomain(BBRouteRequest request) {
        // The tag is wrapped in literal double quotes, so tag abc comes back as "abc" and an empty
        // tag as two quote characters.
        return BBRoute.getRequestSuccess("\""+AccountHelper.getInstance().getModuleTag()+"\"");
    }

    public static BBRouteResponse handleQueryHistoryPurchases(BBRouteRequest request) {
        // Type defaults to inapp. The response carries no purchases; it only confirms that
        // GoodsController received the query along with the caller's callback type and name.
        String type = request.getStringParam("type", "inapp");
        String callBackType = BBRouteUtil.getCallBackType(request);
        String callBackName = BBRouteUtil.getCallBackName(request);
        GoodsController.INSTANCE.queryHistoryPurchases(type,callBackType,callBackName);
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse handleShowOverseaAgreement(BBRouteRequest request) {
        OverseaAgreementManager.showAgreement(App.getInstance().getContext());
        return BBRoute.getRequestSuccess();
    }

    private static void addAccountAction(String actionName, BBRouteFunction action) {
        BBRoute.addIPCAction("account", actionName, action);
    }


    public static BBRouteResponse handleToMemberCenter(BBRouteRequest request) {
        // Parameter names map unevenly: source becomes the content type, name the content, and
        // extra the product id. Any non-zero showReward shows the product list, and the caller's
        // platform number, as text, becomes the subscription source.
        String contentType = request.getStringParam("source", "");
        String content = request.getStringParam("name", "");
        String productId = request.getStringParam("extra", "");
        boolean showProductList = request.getIntParam("showReward",0) != 0;
        String source = request.getPlatform() + "" ;
        SubscribeSourceRouteBean sourceBean = SubscribeManager.Companion.buildSourceBean(
                source,
                contentType,
                content,
                productId
        );
        PaoRouter.Companion.openSubscribe(App.getInstance().getContext(), sourceBean, showProductList);
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse handleIsSupportInApp(BBRouteRequest request) {
        // True only when goods data and a billing client both exist; handleInAppPurchase refuses
        // payment on the same condition.
        return BBRoute.getRequestSuccess(
                GoodsController.INSTANCE.getGoodsData() != null &&
                OwnPurchaseManager.INSTANCE.getBillingClient() != null
        );
    }

    public static BBRouteResponse handleInAppPurchase(BBRouteRequest request) {
        String moduleId = request.getStringParam("moduleId", "");
        // An empty or absent moduleId is a format error, and this is checked before billing
        // readiness.
        if (TextUtils.isEmpty(moduleId)) {
            return BBRoute.getRequestFormatError();
        }
        OwnPurchaseManager manager = OwnPurchaseManager.INSTANCE;
        // A missing billing client or missing goods data gives a failure with an empty message,
        // not a format error.
        if (manager.getBillingClient() == null || GoodsController.INSTANCE.getGoodsData() == null) {
            return BBRoute.getRequestFailed("");
        }
            // The manager's pay method for this id is used first; PayMethod.fromModuleId builds
            // one only when none is found.
            PayMethod payMethod = manager.getPayMethod(moduleId);
        if (payMethod == null) {
            payMethod = PayMethod.fromModuleId(moduleId);
        }
        // The lambda needs an effectively final copy because payMethod may be reassigned above.
        PayMethod finalPayMethod = payMethod;
        // Payment starts on the UI thread, so the success returned here means the purchase was
        // started, not completed.
        HandlerUtil.runOnUiThread(() -> OwnPurchaseManager.INSTANCE.payWithMethod(finalPayMethod));
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse handleOpenGoodsDetail(BBRouteRequest request) {
        // A second call within 500 ms of the last marked one is rejected. The mark is set before
        // the parameters are validated, so even a request that then fails the format check starts
        // a new window.
        if (Once.beenDone(500L,"openGoodsDetail")) {
            return BBRoute.getRequestFailed("");
        }
        Once.markDone("openGoodsDetail");

        String moduleId = request.getStringParam("moduleId", "");
        int propsTotalNum = request.getIntParam("propsTotalNum", 0);
        String goodsId = request.getStringParam("goodsId", "");
        String freeConfig = request.getStringParam("freeConfig", "");
        String showReward = request.getStringParam("showReward", "0");
        String source = request.getStringParam("source", "其它");
        boolean showPreview = request.getBooleanParam("showPreview",false);

        // Either id is enough; the request is rejected only when both are empty.
        if (TextUtils.isEmpty(moduleId) && TextUtils.isEmpty(goodsId)) {
            return BBRoute.getRequestFormatError();
        }

        String previewJson = "";
        // Builds a one-element JSON array; for example, moduleId m1 with an empty goodsId gives
        // [{"moduleID":"m1","goodsID":"","showPreview":true}]. Without showPreview, an empty
        // string is passed on.
        if (showPreview) {
            JsonObject previewJsonObj = new JsonObject();
            previewJsonObj.addProperty("moduleID", moduleId);
            previewJsonObj.addProperty("goodsID", goodsId);
            previewJsonObj.addProperty("showPreview", showPreview);
            JsonArray previewJsonList = new JsonArray();
            previewJsonList.add(previewJsonObj);
            previewJson = previewJsonList.toString();
        }

        ShopService.ShopOptions shopOptions = new ShopService.ShopOptions();
        shopOptions.setGoodsId(goodsId);
        shopOptions.setModuleId(moduleId);
        shopOptions.setPropsTotalNum(propsTotalNum);
        shopOptions.setGameFreeConfig(freeConfig);
        shopOptions.setSharjahSource(source);
        // The preview JSON travels in the currency field of ShopOptions.
        shopOptions.setCurrency(previewJson);
        // Only the exact string 1 enables the reward; 0, true or an empty value do not.
        shopOptions.setShowReward(TextUtils.equals(showReward,"1"));

        GoodsOrderManager.Companion.openGoodsDetail(App.getInstance().getContext(), shopOptions);

        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse handleAlreadyPayList(BBRouteRequest request) {
        GoodsOrderManager.Companion orderManager = GoodsOrderManager.Companion;
        // In local mode, purchases come from GoodsOrderManager instead of the OwnPurchaseManager
        // query.
        List<OwnPurchaseBean> purchaseList = orderManager.isLocalMode() ? orderManager.getLocalPurchases() : OwnPurchaseManager.INSTANCE.queryPurchases();
        // A null list is returned as an empty string instead of a JSON array, while an empty list
        // gives [], so callers see two forms of "nothing".
        return BBRoute.getJsonResult(purchaseList == null ? "" : new Gson().toJson(purchaseList));
    }

    public static BBRouteResponse handleOpenGoodsPage(BBRouteRequest request) {
        int propsTotalNum = request.getIntParam("propsTotalNum", 0);
        String freeConfig = request.getStringParam("freeConfig", "");
        // Source defaults to 4 here, unlike the text default used in handleOpenGoodsDetail.
        String source = request.getStringParam("source", "4");
        String giftConfig = request.getStringParam("giftConfig", "");
        Log.e("GameCallback","giftConfig"+giftConfig);
        String productExtendConfig = request.getStringParam("productExtendConfig", "");

        ShopService.ShopOptions shopOptions = new ShopService.ShopOptions();
        shopOptions.setPropsTotalNum(propsTotalNum);
        shopOptions.setGameFreeConfig(freeConfig);
        shopOptions.setSharjahSource(source);
        // giftConfig travels in the price field and productExtendConfig in the currency field of
        // ShopOptions.
        shopOptions.setPrice(giftConfig);
        shopOptions.setCurrency(productExtendConfig);

        GoodsOrderManager.Companion.openGoodsPage(App.getInstance().getContext(), shopOptions);
        return BBRoute.getRequestSuccess();
    }
}
