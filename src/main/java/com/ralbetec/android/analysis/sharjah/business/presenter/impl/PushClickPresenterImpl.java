/*
 * Sends a push-click payload to the server through PushClickModel and uses a process-wide flag in
 * FlagCache to stop uploads from overlapping. reportPushClick drops empty payloads and drops new
 * ones while the flag is set. Otherwise it stores the payload as pending, sets the flag, and
 * uploads only when device init info is present. retryPendingUpload resends whatever is still
 * pending. The response handler clears the flag on an answer or an error, and clears the pending
 * payload only after a successful answer for the same string.
 */
package com.ralbetec.android.analysis.sharjah.business.presenter.impl;

import android.text.TextUtils;

import com.ralbetec.android.analysis.helper.SharjahAssistHelper;
import com.ralbetec.android.analysis.sharjah.bean.PushClickEntry;
import com.ralbetec.android.analysis.sharjah.business.model.PushClickModel;
import com.ralbetec.android.analysis.sharjah.business.presenter.PushClickPresenter;
import com.ralbetec.android.analysis.sharjah.util.FlagCache;
import com.ralbetec.android.base.util.Logger;
import com.ralbetec.jalnoren.network.BaseResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class PushClickPresenterImpl implements PushClickPresenter {

    /**
     * Key in FlagCache that marks a push-click upload in flight; reportPushClick ignores new
     * payloads while it is set.
     */
    private static final String PUSH_CLICK_TAG = "com.ralbetec.android.analysis.sharjah.business.presenter.impl.a";

    private PushClickModel model = new PushClickModel();
    /**
     * Last accepted payload, kept until a successful upload of the same string empties it, so
     * retryPendingUpload can send it again.
     */
    private String pendingPushData;

    private void uploadPushClick(final String jsonData) {
        model.pushClick(jsonData)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.newThread())
                .subscribe(new Observer<BaseResponse<PushClickEntry>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseResponse<PushClickEntry> pushClickEntryd) {
                        // The flag is cleared before the success check, so the next report gets
                        // through whether or not this one was accepted.
                        FlagCache.getInstance().setFlag(PUSH_CLICK_TAG, false);
                        if (pushClickEntryd.isSuccess()) {
                            Logger.logFormat("bb_sharjah"
                                    , "PushCLickPresenterImpl数据提交完成");
                            // The flag is already clear, so a later reportPushClick may have
                            // replaced the pending payload; only the payload that was actually
                            // sent is dropped, and a newer one stays pending.
                            if (TextUtils.equals(jsonData, pendingPushData)) {
                                onUploadSuccess(PushClickPresenterImpl.this);
                            }
                            return;
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        FlagCache.getInstance().setFlag(PUSH_CLICK_TAG, false);
                        Logger.logFormat("bb_sharjah",
                                "PushCLickPresenterImpl数据onError" + t.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void clearPendingData() {
        // An empty string counts as nothing pending for the TextUtils.isEmpty check in
        // retryPendingUpload.
        pendingPushData = "";
    }

    private static void onUploadSuccess(PushClickPresenterImpl pushClickPresenter) {
        pushClickPresenter.clearPendingData();
    }

    /**
     * Resends the stored payload if there is one; unlike reportPushClick, it neither checks nor
     * sets the in-flight flag.
     */
    public void retryPendingUpload() {
        if (TextUtils.isEmpty(pendingPushData)) {
            return;
        }
        uploadPushClick(pendingPushData);
    }

    @Override
    public void reportPushClick(String jsonObject) {
        if (TextUtils.isEmpty(jsonObject)) {
            return;
        }
        // While an upload is in flight the new payload is dropped, not queued.
        if (FlagCache.getInstance().isFlagSet(PUSH_CLICK_TAG)) {
            return;
        }
        FlagCache.getInstance().setFlag(PUSH_CLICK_TAG, true);
        // Stored before the device check, so the payload survives when init info is missing and
        // can be sent later by retryPendingUpload.
        pendingPushData = jsonObject;
        if (!TextUtils.isEmpty(SharjahAssistHelper.getDeviceInitInfo())) {
            uploadPushClick(jsonObject);
        }
    }
}
