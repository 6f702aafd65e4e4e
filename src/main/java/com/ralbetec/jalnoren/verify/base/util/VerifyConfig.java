package com.ralbetec.jalnoren.verify.base.util;

import com.ralbetec.jalnoren.base.sp.DefaultSpUtil;
import com.ralbetec.jalnoren.baseservice.constants.VerifyConstants;
import com.ralbetec.jalnoren.verify.base.callback.VerifyConfigCallback;
import com.ralbetec.jalnoren.verify.base.listener.IVerifyBusiness;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The settings of one verify library, and its persisted state: the wrong answers in a row with the
 * time the lock started, and the time of the last pass (for the avoid-verify window).
 */
public class VerifyConfig {
    private static final Map<String, VerifyConfig> CONFIGS = new ConcurrentHashMap<>();

    private final String libName;
    private boolean once;
    private boolean google;
    private boolean avoidVerify;
    private long avoidVerifyTime;
    private int maxErrorTimes = 3;
    private long lockTime = 5 * 60 * 1000L;
    private int defaultVerifyType = VerifyConstants.VerifyType.ACTIVITY;
    private int verifyType;
    private String verifyTypeJson;
    private boolean vertical;
    private int voiceId;
    private int postTime;
    private int tempPostTime;
    private CharSequence title;
    private boolean showForget;
    private IVerifyBusiness business;
    private VerifyConfigCallback configCallback;

    private VerifyConfig(String libName) {
        this.libName = libName;
    }

    public static VerifyConfig get(String libName) {
        VerifyConfig config = CONFIGS.get(libName);
        if (config == null) {
            config = new VerifyConfig(libName);
            VerifyConfig old = CONFIGS.putIfAbsent(libName, config);
            if (old != null) {
                config = old;
            }
        }
        return config;
    }

    private String key(String name) {
        return "BBVerify_" + libName + "_" + name;
    }

    /**
     * Whether a new verify may start while another one has not reported yet.
     */
    public boolean isOnce() {
        return once;
    }

    /**
     * True inside the avoid-verify window: enabled, and the last pass is less than
     * avoidVerifyTime ago.
     */
    public boolean avoidVerify() {
        if (!avoidVerify) {
            return false;
        }
        long passTime = DefaultSpUtil.getInstance().getLong(key("PassTime"), 0);
        return passTime > 0 && System.currentTimeMillis() - passTime < avoidVerifyTime;
    }

    /**
     * Locked once maxErrorTimes wrong answers came in a row, for lockTime from the last of them;
     * when the time is over the count starts again.
     */
    public boolean isLock() {
        DefaultSpUtil sp = DefaultSpUtil.getInstance();
        if (sp.getInt(key("ErrorCount"), 0) < maxErrorTimes) {
            return false;
        }
        if (System.currentTimeMillis() - sp.getLong(key("LockStart"), 0) < lockTime) {
            return true;
        }
        sp.putInt(key("ErrorCount"), 0);
        return false;
    }

    /**
     * Counts a wrong answer; the one that reaches maxErrorTimes starts the lock.
     */
    public void onVerifyError() {
        DefaultSpUtil sp = DefaultSpUtil.getInstance();
        int count = sp.getInt(key("ErrorCount"), 0) + 1;
        sp.putInt(key("ErrorCount"), count);
        if (count >= maxErrorTimes) {
            sp.putLong(key("LockStart"), System.currentTimeMillis());
        }
    }

    /**
     * A right answer clears the wrong ones and opens the avoid-verify window.
     */
    public void onVerifyPass() {
        DefaultSpUtil sp = DefaultSpUtil.getInstance();
        sp.putInt(key("ErrorCount"), 0);
        sp.putLong(key("PassTime"), System.currentTimeMillis());
    }

    public int getVerifyType() {
        if (verifyType > 0) {
            return verifyType;
        }
        return configCallback != null ? configCallback.getVerifyType(defaultVerifyType) : defaultVerifyType;
    }

    public boolean isVertical() {
        return vertical;
    }

    public int getVoiceId() {
        return voiceId;
    }

    public CharSequence getTitle() {
        return title;
    }

    public boolean isGoogle() {
        return google;
    }

    public void setTempPostTime(int tempPostTime) {
        this.tempPostTime = tempPostTime;
    }

    public void setGoogle(boolean google) {
        this.google = google;
    }

    public void setAvoidVerify(boolean avoidVerify) {
        this.avoidVerify = avoidVerify;
    }

    public void setAvoidVerifyTime(long avoidVerifyTime) {
        this.avoidVerifyTime = avoidVerifyTime;
    }

    public void setMaxErrorTimes(int maxErrorTimes) {
        this.maxErrorTimes = maxErrorTimes;
    }

    public void setLockTime(long lockTime) {
        this.lockTime = lockTime;
    }

    public void setDefaultVerifyType(int defaultVerifyType) {
        this.defaultVerifyType = defaultVerifyType;
    }

    public void setVerifyType(int verifyType, String verifyTypeJson) {
        this.verifyType = verifyType;
        this.verifyTypeJson = verifyTypeJson;
    }

    public void setVertical(boolean vertical) {
        this.vertical = vertical;
    }

    public void setVoiceId(int voiceId) {
        this.voiceId = voiceId;
    }

    public void setPostTime(int postTime) {
        this.postTime = postTime;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public void setShowForget(boolean showForget) {
        this.showForget = showForget;
    }

    public void setBusiness(IVerifyBusiness business) {
        this.business = business;
    }

    public void setConfigCallback(VerifyConfigCallback configCallback) {
        this.configCallback = configCallback;
    }
}
