/*
 * Runs the shop purchase flow as a lazily created singleton. toPay checks the network, then login,
 * then grants access without paying for VIP, already purchased or limit-free goods, and otherwise
 * hands off to ShopCallback.onPay, optionally after a verification step. Login and verification
 * run through ShopCallback with success and failure lambdas, and every outcome is recorded to the
 * analytics managers. getPayType turns the same inputs into a numeric type, and addedModules holds
 * module ids bought in this process, which are merged into the purchased list on international
 * builds.
 */
package com.ralbetec.jalnoren.eshop.manager;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.eshop.ShopCallback;
import com.ralbetec.jalnoren.eshop.ShopManager;
import com.ralbetec.jalnoren.eshop.analyse.EshopAioManager;
import com.ralbetec.jalnoren.eshop.analyse.EshopPurchaseTraceManager;
import com.ralbetec.jalnoren.eshop.analyse.SharjahEventManager;
import com.ralbetec.jalnoren.eshop.bean.EshopAnalyse;
import com.ralbetec.jalnoren.eshop.bean.EshopPayDataBean;
import com.ralbetec.jalnoren.eshop.bean.GameFreeConfigBean;
import com.ralbetec.jalnoren.eshop.data.account.AccountDataSource;
import com.ralbetec.jalnoren.eshop.data.factory.AccountDataFactory;
import com.ralbetec.jalnoren.eshop.data.factory.PayDataCreatorFactory;
import com.ralbetec.jalnoren.eshop.data.pay.PayDataCreator;
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil;
import com.ralbetec.jalnoren.utils.NetUtil;
import com.ralbetec.jalnoren.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 商城支付专用
 */
public class EshopPayManager {

    public final static String TAG = "EshopPayManager";

    /**
     * Created once with the singleton and shared by every login, VIP and payment check below.
     */
    public final AccountDataSource accountDataSource = AccountDataFactory.get().create();

    /**
     * Final, so it keeps whatever ShopManager returned when the singleton was built; a callback
     * set later is not seen here.
     */
    public final ShopCallback callback = ShopManager.INSTANCE.getCallback();

    //支付接口
    public PayDataCreator payDataSource = PayDataCreatorFactory.getInstance().create();

    //已经购买成功的模块ID
    public List<String> addedModules = new ArrayList<>();

    /**
     * Volatile so that double-checked locking in getInstance publishes a fully constructed object
     * to other threads.
     */
    public static volatile EshopPayManager instance;

    /**
     * The outer check skips locking once the instance exists, and the inner check stops two
     * threads that both saw null from creating two instances.
     */
    public static EshopPayManager getInstance() {
        if (instance == null) {
            synchronized (EshopPayManager.class) {
                if (instance == null) {
                    instance = new EshopPayManager();
                }
            }
        }
        return instance;
    }

    /**
     * 去支付
     */
    public void toPay(Activity activity, EshopPayDataBean payData,
                      EshopAnalyse analyse, boolean needVerify) {
        EshopLogUtil.d(TAG, "toPay() called with: activity = [" + activity + "], bean = [" + JsonUtil.toJson(payData)
                + "], analyse = [" + analyse + "], verify = [" + needVerify + "]");
        // The trace is created before the network check so that reportNetError's onNetError has
        // trace data to attach to.
        EshopPurchaseTraceManager.get().getImp().createTraceData(analyse);
        // When offline, the method shows a toast and records a failure, then stops, with no login
        // attempt and no callback.
        if (!NetUtil.isNetActive()) {
            reportNetError(analyse);
            return;
        }
        // loginThenPay re-enters toPay after a successful login, so the checks below run only for
        // a logged-in user.
        if (!accountDataSource.isLogin()) {
            //没有登录的情况下：先登录
            loginThenPay(activity, analyse, payData);
            return;
        }
        //已经登录的情况下走：继续支付
        if (accountDataSource.isVip()) {
            //如果是会员的情况下：直接提示购买成功并且走成功回调
            if (ShopManager.INSTANCE.isInternationalApp()) {
                // International builds show a localized string resource, and other builds show
                // fixed Chinese text.
                ToastUtil.showToastShort(R.string.eshop_purchase_success);
            } else {
                ToastUtil.showToastShort("已为您解锁该内容");
            }
            // With no callback, the user still sees the success toast but no pay callback fires.
            if (callback != null) {
                callback.onPayCallback(ShopCallback.PAY_STATE_VIP, true, "VIP解锁");
            }
        } else if (payData.getPayState() == 3) {
            if (ShopManager.INSTANCE.isInternationalApp()) {
                ToastUtil.showToastShort(R.string.eshop_purchase_success);
            } else {
                ToastUtil.showToastShort("您已购买过该内容");
            }
            if (callback != null) {
                callback.onPayCallback(ShopCallback.PAY_STATE_PURCHASED, true,
                        "已购买解锁");
            }
        } else if (payData.getOriginGoodsType() == 0 &&
                isLimitFreeAllowed(payData.isLimitFree(), payData.getUserType())) {
            if (ShopManager.INSTANCE.isInternationalApp()) {
                ToastUtil.showToastShort(R.string.eshop_purchase_success);
            } else {
                ToastUtil.showToastShort("已为您解锁该内容");
            }
            if (callback != null) {
                callback.onPayCallback(ShopCallback.PAY_STATE_LIMIT_FREE, true, "限免解锁");
            }
        } else {
            // With no callback, this branch does nothing: no toast, no verification and no
            // payment.
            if (callback != null) {
                if (needVerify) {
                    //需要支付前验证
                    EshopLogUtil.e(TAG, "支付-打开验证框");
                    // onPay is deferred until the verification success lambda runs.
                    verifyAndPay(activity, payData, analyse);
                } else {
                    callback.onPay(activity, payData, analyse);
                }
            }
        }
    }

    /**
     * For example, with a limit-free good on a domestic build, type 1 returns true only if the
     * account has never paid, type 2 only if it has, type 0 always, and any other type false.
     * International builds ignore type.
     */
    public boolean isLimitFreeAllowed(boolean isLimit, int type) {
        if (!isLimit) {
            return false;
        } else if (ShopManager.INSTANCE.isInternationalApp()) {
            return true;
        } else {
            switch (type) {
                case 0:
                    return true;
                case 1:
                    return !accountDataSource.hasPay();
                case 2:
                    return accountDataSource.hasPay();
                default:
                    return false;
            }
        }
    }

    /**
     * Domestic builds return the account list unchanged. International builds append addedModules
     * into the list returned by the account source, with no new list made, and a null list is
     * returned as null.
     */
    public List<String> getPurchasedModules() {
        if (!ShopManager.INSTANCE.isInternationalApp()) {
            return accountDataSource.getPurchasedModule();
        }
        List<String> modules = accountDataSource.getPurchasedModule();
        if (modules != null) {
            modules.addAll(addedModules);
        }
        EshopLogUtil.e(TAG, "谷歌-已经购买商品数据是->", JsonUtil.toJson(modules));
        return modules;
    }

    public final void reportNetError(EshopAnalyse analyse) {
        ToastUtil.showToastShort(R.string.eshop_net_error);
        // analyse must be non-null; the failure is recorded with the view source.
        SharjahEventManager.get().recordPayFail(analyse.getFromView(), analyse.getPayEventWithFailMsg("无网络"));
        EshopAioManager.recordPayFail("无网络");
        EshopPurchaseTraceManager.get().getImp().onNetError();
    }

    /**
     * 获取支付类型
     */
    public int getPayType(@Nullable EshopPayDataBean payData) {
        // Codes used here are 0 for no data, 2 for VIP or pay state 2, 3 for all bought, 1 for
        // limit free and 6 for trial; otherwise the raw pay state is returned.
        if (payData == null) {
            return 0;
        }

        // 是否VIP身份
        if (accountDataSource.isVip()) {
            EshopLogUtil.d(TAG, "是会员");
            return 2;
        }

        // 模块id为空
        if (payData.getModuleIdList().isEmpty()) {
            EshopLogUtil.d(TAG, "模块已经全部购买");
            return 3;
        }

        if (payData.getPayState() == 3) {
            EshopLogUtil.d(TAG, "模块已经全部购买");
            return 3;
        }

        if (payData.getPayState() == 2) {
            EshopLogUtil.d(TAG, "模块已经全部购买");
            return 2;
        }

        // contains is called on this list below, so it must be non-null here.
        List<String> myModuleList = getPurchasedModules();

        List<String> modules = payData.getModuleIdList();

        List<String> set = new ArrayList<>();

        // For example, modules [a, b] with purchased [a] leave [b], so the goods are not treated
        // as bought.
        for (String s : modules) {
            if (!myModuleList.contains(s)) {
                set.add(s);
            }
        }

        if (set.isEmpty()) {
            return 3;
        }

        // Continuing that example with origin type 0, no limit-free allowance and a config whose
        // freeType is 1, the result is 6.
        if (payData.getOriginGoodsType() == 0) {
            boolean limitFreeAllowed = isLimitFreeAllowed(payData.isLimitFree(), payData.getUserType());
            if (limitFreeAllowed) {
                EshopLogUtil.d(TAG, "限免");
                return 1;
            } else if (isFreeTrialAvailable(payData.getLocalFreeConfig())) {
                EshopLogUtil.d(TAG, "试玩");
                return 6;
            }
        }
        return payData.getPayState();
    }

    /**
     * 是否存在试玩
     */
    public final boolean isFreeTrialAvailable(@Nullable GameFreeConfigBean config) {
        // Only a null config or freeType -1 means no trial; any other value, including 0, counts
        // as available.
        return config != null && config.getFreeType() != -1;
    }

    /**
     * 支付前置验证
     */
    public final void verifyAndPay(Activity activity, EshopPayDataBean bean,
                              EshopAnalyse analyse) {
        // The first lambda runs on verification success and the second on failure; only success
        // reaches onPay.
        callback.onVerify(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                //支付前验证成功，去支付
                if (analyse.isHomePage()) {
                    SharjahEventManager.get().recordHomeItemClickFeedback(
                            analyse.getActionEvent("家长验证成功"));
                    EshopAioManager.recordHomeItemClickFeedback(analyse.getAioKey(), "家长验证成功");
                } else {
                    SharjahEventManager.get().recordDetailClickFeedback(analyse.getActionEvent("家长验证成功"));
                }
                callback.onPay(activity, bean, analyse);
                return null;
            }
        }, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                if (analyse.isHomePage()) {
                    SharjahEventManager.get().recordHomeItemClickFeedback(
                            analyse.getActionEvent("家长验证失败"));
                    EshopAioManager.recordHomeItemClickFeedback(analyse.getAioKey(), "家长验证失败");
                } else {
                    SharjahEventManager.get().recordDetailClickFeedback(analyse.getActionEvent("家长验证失败"));
                }
                // A failed verification is also counted as a pay failure in both trackers.
                SharjahEventManager.get().recordPayFail(analyse.getFromView(), analyse.getPayEventWithFailMsg("家长验证失败"));
                EshopAioManager.recordPayFail("家长验证失败");
                return null;
            }
        });
    }

    /**
     * 添加已经购买成功的模块ID
     */
    public void addModule(String moduleId) {
        try {
            // Skips empty ids and duplicates, so the list holds unique non-empty ids.
            if (!TextUtils.isEmpty(moduleId) && !addedModules.contains(moduleId)) {
                addedModules.add(moduleId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除已经添加的模块ID
     */
    public void clearAddedModules() {
        // Empties the ids added in this process; getPurchasedModules then returns only the account
        // source's list.
        try {
            addedModules.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 登录成功之后，走支付流程
     */
    public final void loginThenPay(Activity activity, EshopAnalyse analyse,
                              EshopPayDataBean payData) {
        EshopLogUtil.e(TAG, "开始登录");
        // doLogin takes a success lambda and a failure lambda, in that order.
        callback.doLogin(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                // refreshData is called before the pay data is fetched again below.
                ShopManager.INSTANCE.refreshData();
                // 登录成功
                if (analyse.isHomePage()) {
                    SharjahEventManager.get().recordHomeItemClickFeedback(
                            analyse.getActionEvent("登录成功"));
                    EshopAioManager.recordHomeItemClickFeedback(analyse.getAioKey(), "登录成功");
                } else {
                    SharjahEventManager.get().recordDetailClickFeedback(analyse.getActionEvent("登录成功"));
                }
                // The goods are looked up again by id so that toPay chooses its branch from data
                // fetched after login rather than the bean passed in.
                EshopPayDataBean bean = payDataSource.getPayDataByGoodsId(payData.getGoodId());
                // needVerify is false, so verification is skipped after login even if the first
                // call asked for it.
                toPay(activity, bean, analyse, false);
                return null;
            }
        }, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                if (analyse.isHomePage()) {
                    SharjahEventManager.get().recordHomeItemClickFeedback(
                            analyse.getActionEvent("登录失败"));
                    EshopAioManager.recordHomeItemClickFeedback(analyse.getAioKey(), "登录失败");
                } else {
                    SharjahEventManager.get().recordDetailClickFeedback(analyse.getActionEvent("登录失败"));
                }
                // This failure uses getFromPage, while the network and verification failures use
                // getFromView.
                SharjahEventManager.get().recordPayFail(analyse.getFromPage(),
                        analyse.getPayEventWithFailMsg("用户取消登录"));
                EshopAioManager.recordPayFail("用户取消登录");
                return null;
            }
        });
    }
}
