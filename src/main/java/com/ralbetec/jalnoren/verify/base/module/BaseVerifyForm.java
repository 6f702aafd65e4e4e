/*
 * Launches a verification screen or a password dialog for one verification library, selected by
 * the library name given to the constructor. It takes its settings from the per-library
 * VerifyConfig, and the caller's IVerify.Builder is passed to the static builder fields of several
 * managers. The refusal, avoid-verification and lock checks run on the calling thread. The screen
 * or dialog itself is then built and shown inside HandlerUtil.runOnUiThread. Subclasses provide
 * the resource setup (initResConfig) and the analytics listener for a place.
 */
package com.ralbetec.jalnoren.verify.base.module;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.ralbetec.jalnoren.base.BBModule;
import com.ralbetec.jalnoren.base.BaseHelper;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.constants.VerifyConstants;
import com.ralbetec.jalnoren.baseservice.module.verify.IVerifyFailListener;
import com.ralbetec.jalnoren.baseservice.plugins.interfaces.IVerify;
import com.ralbetec.jalnoren.utils.HandlerUtil;
import com.ralbetec.jalnoren.utils.ToastUtil;
import com.ralbetec.jalnoren.verify.base.BuildConfig;
import com.ralbetec.jalnoren.verify.base.IVerifyForm;
import com.ralbetec.jalnoren.verify.base.R;
import com.ralbetec.jalnoren.verify.base.analytics.Analytics;
import com.ralbetec.jalnoren.verify.base.interfaces.IVerifyBase;
import com.ralbetec.jalnoren.verify.base.listener.AnalyticListener;
import com.ralbetec.jalnoren.verify.base.manager.VerifyActivityManager;
import com.ralbetec.jalnoren.verify.base.manager.VerifyAdManager;
import com.ralbetec.jalnoren.verify.base.manager.VerifyCustomViewManager;
import com.ralbetec.jalnoren.verify.base.manager.VerifyFeedbackManager;
import com.ralbetec.jalnoren.verify.base.manager.VerifyResultManager;
import com.ralbetec.jalnoren.verify.base.manager.VerifyTypeManager;
import com.ralbetec.jalnoren.verify.base.util.VerifyConfig;
import com.ralbetec.jalnoren.verify.base.util.VerifyLogUtils;

import java.lang.ref.WeakReference;

public abstract class BaseVerifyForm extends BBModule<IVerifyForm> implements IVerifyForm {

    /**
     * Looked up once, in the constructor, by libName. Every later check (isOnce, avoidVerify,
     * isLock, verify type, orientation, voice) reads this instance.
     */
    private final VerifyConfig config;
    @VerifyConstants.VerifyLibrary
    private final String libName;

    public BaseVerifyForm(@VerifyConstants.VerifyLibrary String libName) {
        this.libName = libName;
        this.config = VerifyConfig.get(libName);
    }

    protected abstract void initResConfig();

    protected abstract AnalyticListener getAnalyticImp(String place);

    @Override
    protected IVerifyForm getModuleImpl() {
        return this;
    }

    @Override
    public void destroy() {
        VerifyActivityManager.get().destroy();
    }

    @Override
    public String getModuleName() {
        return libName;
    }

    @Override
    public int getVersionCode() {
        return BuildConfig.sdkVersionCode;
    }

    @Override
    public String getVersionName() {
        return "1.4.0.3";
    }

    @Override
    public String desc() {
        return "验证框的描述：" + libName;
    }

    @Override
    public void release() {

    }

    @Override
    public String[] listDependencies() {
        return new String[0];
    }

    @Override
    public boolean showVerify(Activity activity, IVerify.Builder builder) {
        if (builder == null) {
            return false;
        }
        try {
            boolean isOnce = config.isOnce();
            // The request goes ahead only if the config allows it (isOnce) or no builder is stored
            // in VerifyResultManager yet. Otherwise it returns false without calling any fail
            // listener, unlike showPwdDialog.
            if (!(isOnce || VerifyResultManager.builder == null)) {
                return false;
            }
            //设置弱引用
            if (builder.getWeakReference() == null || builder.getWeakReference().get() == null) {
                // A reference that is missing or already cleared is replaced with one to the given
                // activity. If activity is null, the new reference also holds null.
                builder.setWeakReference(new WeakReference<>(activity));
            }
            //管理类，设置参数
            {
                // The builder is stored before the outcome calls below, so VerifyResultManager
                // already holds it when success or failure is reported.
                VerifyResultManager.builder = builder;
                VerifyFeedbackManager.builder = builder;
                VerifyAdManager.builder = builder;
                VerifyCustomViewManager.builder = builder;
            }
            //判断结果不需要再验证
            if (!builder.forceShow && config.avoidVerify()) {
                VerifyLogUtils.logDebug("设置了免验时间，直接返回成功");
                VerifyResultManager.onVerifyNoValidation();
                return true;
            }
            if (activity == null) {
                VerifyResultManager.onVerifyFail();
                return false;
            }
            //判断验证是否已锁
            if (config.isLock()) {
                VerifyResultManager.onVerifyFail();
                // A lock reports failure and also shows a long toast using the application context
                // from BaseHelper.
                ToastUtil.showToastLong(BaseHelper.getContext().getString(R.string.verify_google_check_error_2_much));
                return false;
            }
            //首先覆盖资源配置
            initResConfig();

            // The launch runs on the UI thread, so the true returned below only means the work was handed
            // over, not that the screen opened.
            HandlerUtil.runOnUiThread(() -> {
                //解析验证框类型：传进来的优先，为 0 时使用配置
                int verifyType = builder.verifyType == 0 ? config.getVerifyType() : builder.verifyType;
                // Example: builder.verifyType 0 with a config type of 2 asks the manager for type
                // 2. A non-zero builder type is used as is.
                IVerifyBase verifyBase = VerifyTypeManager.get().getVerify(libName, verifyType);
                //判断验证框类型支不支持
                if (!verifyBase.isSupport()) {
                    LogUtil.e("不支持的验证框类型");
                    // The fallback's own type replaces verifyType, so the VERIFY_TYPE extra
                    // matches the activity that is actually started.
                    verifyBase = VerifyTypeManager.get().getSupportVerify(libName);
                    verifyType = verifyBase.getVerifyType();
                }
                // IS_VERTICAL takes the builder's vertical when set, otherwise the config's
                // orientation.
                boolean vertical = builder.vertical == null ? config.isVertical() : builder.vertical;
                // A positive config voice id overrides the builder's. Example: builder 5 with
                // config 3 gives 3, and builder 5 with config 0 gives 5.
                int voiceId = builder.voiceId;
                if (config.getVoiceId() > 0) {
                    voiceId = config.getVoiceId();
                }
                config.setTempPostTime(builder.postResultType);

                Intent intent = new Intent(activity, verifyBase.getTargetAct());
                // The CharSequence title wins when it is non-empty. Otherwise the plain title is
                // sent under the same "TITLE" key.
                if (TextUtils.isEmpty(builder.charSequenceTitle)) {
                    intent.putExtra("TITLE", builder.title);
                } else {
                    intent.putExtra("TITLE", builder.charSequenceTitle);
                }
                intent.putExtra("SUB_TITLE", builder.subTitle);
                intent.putExtra("PLACE", builder.place);
                intent.putExtra("IS_VERTICAL", vertical);
                // CLOSE_ROTATE and IS_GOOGLE are always sent as false from this launcher.
                intent.putExtra("CLOSE_ROTATE", false);
                intent.putExtra("REQUEST_CODE", builder.requestCode);
                intent.putExtra("IS_GOOGLE", false);
                intent.putExtra("FORCE_SHOW", builder.forceShow);
                intent.putExtra("TITLE_KIND", builder.titleKind);
                intent.putExtra("VERIFY_TYPE", verifyType);
                intent.putExtra("REQUEST_VOICE", builder.requestVoice);
                intent.putExtra("REQUEST_EXTRA", builder.extra);
                intent.putExtra("VOICE_ID", voiceId);
                intent.putExtra("KEY_SHOW_CLOSE", builder.showAgeClose);
                intent.putExtra("KEY_AGE", builder.minAge);
                intent.putExtra("KEY_IS_AGE_FILTER_MODE", builder.isAgeFilterMode);
                //这里初始化下数据传送器
                Analytics.get().register(getAnalyticImp(builder.place));
                int requestCode = builder.requestCode;
                // A negative request code starts the screen with no result expected. Zero or above
                // uses startActivityForResult, so the caller gets the result in onActivityResult.
                // Both paths turn off the transition animation.
                if (requestCode < 0) {
                    activity.startActivity(intent);
                    activity.overridePendingTransition(0, 0);
                } else {
                    activity.startActivityForResult(intent, requestCode);
                    activity.overridePendingTransition(0, 0);
                }
            });
            return true;
        } catch (Exception e) {
            VerifyLogUtils.logException(e);
            // A caught exception is only logged. No fail callback is made, and the managers keep
            // the builder stored above.
            return false;
        }
    }

    @Override
    public void showPwdDialog(Activity activity, IVerify.Builder builder) {
        if (builder == null) {
            return;
        }
        try {
            boolean isOnce = config.isOnce();
            // Same refusal rule as showVerify. Here the builder's own fail listener, if any, is
            // told onVerifyFail(false) instead of returning a value.
            if (!(isOnce || VerifyResultManager.builder == null)) {
                IVerifyFailListener failListener = builder.failListener;
                if (failListener != null) {
                    failListener.onVerifyFail(false);
                }
                return;
            }
            // Only VerifyResultManager receives the builder here. Unlike showVerify, there is no
            // weak-reference setup, avoid-verification check or lock check.
            VerifyResultManager.builder = builder;
            //这里初始化下数据传送器
            Analytics.get().register(getAnalyticImp(builder.place));
            //首先覆盖资源配置
            initResConfig();
            HandlerUtil.runOnUiThread(() -> {
                // The dialog type is always DIALOG, whatever verifyType the builder carries. An
                // unsupported dialog reports failure instead of falling back to another type.
                IVerifyBase verifyBase = VerifyTypeManager.get().getVerify(libName, VerifyConstants.VerifyType.DIALOG);
                if (verifyBase.isSupport()) {
                    verifyBase.getTargetDialog(activity, builder).show();
                } else {
                    VerifyResultManager.onVerifyFail();
                    LogUtil.e("不支持的验证框类型");
                }
            });
        } catch (Exception e) {
            VerifyLogUtils.logException(e);
            // Unlike showVerify, a caught exception is also reported as a verification failure.
            VerifyResultManager.onVerifyFail();
        }
    }
}
