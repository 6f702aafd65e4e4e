/*
 * Reports user behavior events to the server, either one event at a time or in batches read from
 * the local database through SharjahDBManager. Each path has its own UserBehaviorModel.
 * reportBehavior sends an event at once when device init info is present and no immediate send is
 * in flight, or whenever forced immediate mode is on; otherwise it inserts the event into the
 * database, and a failed immediate send is inserted as well. uploadCachedBehaviors takes a
 * FlagCache lock, queries stored events, optionally drops those outside the time window, sorts
 * them by creation date and sends them in concurrent chunks. Each answered chunk counts down
 * pendingBatches, and the last one releases the lock through finishUpload.
 */
package com.ralbetec.android.analysis.sharjah.business.presenter.impl;

import android.text.TextUtils;

import com.ralbetec.android.analysis.helper.SharjahAssistHelper;
import com.ralbetec.android.analysis.sharjah.BBSharjahAnalysis;
import com.ralbetec.android.analysis.sharjah.bean.UserBehaviorEntry;
import com.ralbetec.android.analysis.sharjah.business.model.UserBehaviorModel;
import com.ralbetec.android.analysis.sharjah.business.presenter.RequestStatusCallback;
import com.ralbetec.android.analysis.sharjah.business.presenter.UserBehaviorPresenter;
import com.ralbetec.android.analysis.sharjah.db.SharjahDBManager;
import com.ralbetec.android.analysis.sharjah.util.DeviceAppInfo;
import com.ralbetec.android.analysis.sharjah.util.FlagCache;
import com.ralbetec.android.base.util.Logger;
import com.ralbetec.android.db.interfaces.QueryResultListener;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.network.BaseResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class UserBehaviorPresenterImpl implements UserBehaviorPresenter {
    /**
     * FlagCache key marking a single-event send in flight; while it is set, reportBehavior stores
     * new events instead of sending them, unless forced immediate mode is on.
     */
    private static final String IMMEDIATE_UPLOAD_KEY = "Immediately_upload";
    /**
     * FlagCache key used as the lock for a stored-batch round; uploadCachedBehaviors and
     * uploadBatch set it, and only finishUpload clears it.
     */
    private static final String USER_BEHAVIOR_TAG = "com.ralbetec.android.analysis.sharjah.business.presenter.impl.b";
    private static final int MAX_RETRY_COUNT = 3;

    /**
     * Reset to 3 when a round starts; blocked calls count it down to 2, then 1, and the third
     * blocked call reaches 0 and forces the lock open.
     */
    private int retryCount = MAX_RETRY_COUNT;
    /**
     * Number of batches in the current round still waiting for an answer; uploadInBatches sets it
     * once per round and onBatchAnswered counts it down.
     */
    private final AtomicInteger pendingBatches = new AtomicInteger();
    private UserBehaviorModel batchModel = new UserBehaviorModel();
    private UserBehaviorModel immediateModel = new UserBehaviorModel();
    /**
     * Optional listener set through setCallback; it is notified after each answered batch and when
     * a round ends early.
     */
    private RequestStatusCallback callback;

    /**
     * Every path that ends a batch round comes here, including an empty query, missing init info,
     * the time-window cleanup and the forced release.
     */
    private void finishUpload() {
        FlagCache.getInstance().setFlag(USER_BEHAVIOR_TAG, false);
        if (callback != null) {
            callback.onceRequestOverStatusCallBack();
        }
    }

    private void uploadInBatches(CopyOnWriteArrayList<UserBehaviorEntry> entries
            , boolean enableTimeWindow) {
        // With nothing to send, the round ends at once and no request is made.
        if (entries == null || entries.isEmpty()) {
            finishUpload();
            return;
        }

        if (BBSharjahAnalysis.getAnalysisModuleConfigBuildBean().isDebugMode()) {
            for (UserBehaviorEntry entry : entries) {
                Logger.logDebug("bb_sharjah"
                        , "上报事件数据 ："
                                + GsonUtils.toJson(entry));
            }
        }

        // Sorting and slicing a copy leaves the caller's list as it was.
        List<UserBehaviorEntry> list = new ArrayList();
        list.addAll(entries);
        sortByCreateDate(list);
        // Chunk size comes from the config and must be positive for the division below.
        int batchSize = BBSharjahAnalysis.getAnalysisModuleConfigBuildBean().getAnalyticeOnceUploadMaxNum();
        // Ceiling division: 250 entries with a chunk size of 100 gives (250 + 99) / 100 = 3. The
        // count is set before any request, so early answers cannot reach zero while batches are
        // still being sent.
        pendingBatches.set((list.size() + batchSize - 1) / batchSize);
        for (int start = 0; start < list.size(); start += batchSize) {
            int end = start + batchSize;
            // The last chunk takes the rest: with 250 entries and size 100, starts 0, 100 and 200
            // give chunks of 100, 100 and 50.
            List<UserBehaviorEntry> sublist = (end < list.size())
                    ? list.subList(start, end)
                    : list.subList(start, list.size());
            if (sublist == null || sublist.isEmpty()) {
                continue;
            }
            // Each batch gets its own list because uploadBatch clears it after the answer;
            // clearing a subList view would also remove those entries from list.
            List<UserBehaviorEntry> paging = new ArrayList<>();
            paging.clear();
            paging.addAll(sublist);
            // Batches are sent without waiting for each other. Each one that answers notifies
            // the callback, and the last one to answer ends the round with finishUpload.
            uploadBatch(paging);
        }
    }

    /**
     * Sends one chunk on the io scheduler. On success the chunk's rows are deleted from the
     * database, and the list is cleared after any answer.
     */
    private void uploadBatch(List<UserBehaviorEntry> entries) {
        Logger.logDebug("bb_sharjah", "数据上报");
        // Set again for each batch; it stays set until finishUpload.
        FlagCache.getInstance().setFlag(USER_BEHAVIOR_TAG, true);
        batchModel.uploadUserBehavior(entries)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<BaseResponse<UserBehaviorEntry>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseResponse<UserBehaviorEntry> response) {
                        Logger.logDebug("bb_sharjah"
                                , "userBehaviorPresenterImpl数据提交状态："
                                        + response.isSuccess());
                        // Only a successful answer deletes the rows; anything else leaves them
                        // stored for a later round.
                        if (response.isSuccess() && entries != null) {
                            SharjahDBManager.getInstance()
                                    .deleteTransactionForUserBehaviorInfo(entries);
                        }
                        // Cleared only after the delete, which needs the entries.
                        if (entries != null && !entries.isEmpty()) {
                            entries.clear();
                        }
                        onBatchAnswered();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.logDebug("bb_sharjah"
                                , "userBehaviorPresenterImpl数据onError："
                                        + String.valueOf(e.getMessage()).toLowerCase());
                        // Errors keep the rows stored and still count as answered.
                        onBatchAnswered();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Sends the event list on a new thread and clears the in-flight flag on any answer or error,
     * so the next reportBehavior can send at once.
     */
    private void uploadImmediately(List<UserBehaviorEntry> entries) {
        Logger.logDebug("bb_sharjah", "立即数据上报");
        FlagCache.getInstance().setFlag(IMMEDIATE_UPLOAD_KEY, true);
        immediateModel.uploadUserBehavior(entries)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.newThread())
                .subscribe(new Observer<BaseResponse<UserBehaviorEntry>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseResponse<UserBehaviorEntry> response) {
                        Logger.logDebug("bb_sharjah"
                                , "立即上报，userBehaviorPresenterImpl数据提交状态："
                                        + response.isSuccess());
                        // A response that is not successful puts the events in the database, as
                        // onError does.
                        FlagCache.getInstance().setFlag(IMMEDIATE_UPLOAD_KEY, false);
                        // An unsuccessful answer stores the events, so a later batch round can
                        // pick them up.
                        if (!response.isSuccess() && entries != null && !entries.isEmpty()) {
                            SharjahDBManager.getInstance()
                                    .insertTransactionForUserBehaviorInfo(entries);
                        }
                        if (entries != null && !entries.isEmpty()) {
                            entries.clear();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.logDebug("bb_sharjah"
                                , "立即上报，userBehaviorPresenterImpl数据onError："
                                        + String.valueOf(e.getMessage()).toLowerCase());

                        FlagCache.getInstance().setFlag(IMMEDIATE_UPLOAD_KEY, false);
                        if (entries != null && !entries.isEmpty()) {
                            SharjahDBManager.getInstance()
                                    .insertTransactionForUserBehaviorInfo(entries);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void uploadStoredBehaviors(boolean enableTimeWindow) {
        // When the time window is on and cleanupDbIfNeeded returns true, the round ends here
        // without reading the database.
        if (enableTimeWindow && DeviceAppInfo.getInstance().cleanupDbIfNeeded()) {
            Logger.logDebug("bb_sharjah", "24小时内有累计数据达到200条到数据");
            finishUpload();
            return;
        }

        SharjahDBManager.getInstance()
                .getUserBehaviorEntryListForSubsection(new QueryResultListener<UserBehaviorEntry>() {
                    @Override
                    public void onQueryResult(List<UserBehaviorEntry> entries) {
                        // Nothing stored, so the lock taken by uploadCachedBehaviors is released.
                        if (entries == null || entries.isEmpty()) {
                            onBatchUploadDone(UserBehaviorPresenterImpl.this);
                            return;
                        }
                        if (entries.isEmpty()) {
                            return;
                        }
                        // A CopyOnWriteArrayList because that is the type uploadInBatches accepts.
                        CopyOnWriteArrayList<UserBehaviorEntry> uploads = new CopyOnWriteArrayList<>();
                        // With the window on, entries created outside it are deleted
                        // asynchronously and not sent; with it off, every queried entry is sent.
                        if (enableTimeWindow) {
                            List<UserBehaviorEntry> expired = new ArrayList<>();
                            for (UserBehaviorEntry entry : entries) {
                                if (DeviceAppInfo.getInstance()
                                        .isWithinTimeWindow(entry.getCreateDate())) {
                                    uploads.add(entry);
                                } else {
                                    expired.add(entry);
                                }
                            }
                            if (!expired.isEmpty()) {
                                SharjahDBManager.getInstance()
                                        .asynDeleteTransactionForUserBehaviorInfo(expired);
                            }
                        } else {
                            uploads.addAll(entries);
                        }
                        uploadQueriedBatches(UserBehaviorPresenterImpl.this, uploads, enableTimeWindow);
                    }
                });
    }

    /**
     * Sorts in ascending creation date with nulls last, using only the sign of the difference:
     * dates 30, 10 and a null entry become 10, 30, null.
     */
    private void sortByCreateDate(List<UserBehaviorEntry> data) {
        Collections.sort(data, new Comparator<UserBehaviorEntry>() {
            @Override
            public int compare(UserBehaviorEntry first, UserBehaviorEntry second) {
                if (first == null && second == null) {
                    return 0;
                }

                if (first == null) {
                    return 1;
                }
                if (second == null) {
                    return -1;
                }

                if (first.getCreateDate() - second.getCreateDate() > 0) {
                    return 1;
                } else if (first.getCreateDate() - second.getCreateDate() < 0) {
                    return -1;
                }
                return 0;
            }
        });
    }
    private static void onBatchUploadDone(UserBehaviorPresenterImpl presenter) {
        presenter.finishUpload();
    }

    /**
     * With 3 batches, the first two answers only notify the callback. The third takes the counter
     * to 0 and calls finishUpload, which notifies it too, so the callback hears once per batch.
     */
    private void onBatchAnswered() {
        if (pendingBatches.decrementAndGet() <= 0) {
            finishUpload();
        } else if (callback != null) {
            callback.onceRequestOverStatusCallBack();
        }
    }

    private static void uploadQueriedBatches(UserBehaviorPresenterImpl presenter
            , CopyOnWriteArrayList<UserBehaviorEntry> entries
            , boolean enableTimeWindow) {
        presenter.uploadInBatches(entries, enableTimeWindow);
    }
    @Override
    public void reportBehavior(UserBehaviorEntry entry) {
        // A null event is ignored.
        if (entry == null) {
            return;
        }
        List<UserBehaviorEntry> list = new ArrayList();
        list.add(entry);
        // Forced mode sends whenever init info is present, even while another immediate send is in
        // flight; without init info the event is stored.
        if (BBSharjahAnalysis.getAnalysisModuleConfigBuildBean().isForeImmediately()) {
            if (TextUtils.isEmpty(SharjahAssistHelper.getDeviceInitInfo())) {
                SharjahDBManager.getInstance().insertTransactionForUserBehaviorInfo(list);
            } else {
                uploadImmediately(list);
            }
            return;
        }

        // The flag is set before the init-info check and cleared again if info is missing, so at
        // most one immediate send runs at a time in this mode and other events go to the database.
        if (!FlagCache.getInstance().isFlagSet(IMMEDIATE_UPLOAD_KEY)) {
            FlagCache.getInstance().setFlag(IMMEDIATE_UPLOAD_KEY, true);
            if (TextUtils.isEmpty(SharjahAssistHelper.getDeviceInitInfo())) {
                FlagCache.getInstance().setFlag(IMMEDIATE_UPLOAD_KEY, false);
                SharjahDBManager.getInstance()
                        .insertTransactionForUserBehaviorInfo(list);
            } else {
                uploadImmediately(list);
            }
        } else {
            SharjahDBManager.getInstance().insertTransactionForUserBehaviorInfo(list);
        }
    }

    @Override
    public void uploadCachedBehaviors(boolean enableTimeWindow) {
        // Takes the batch lock and resets the retry budget for this round.
        if (!FlagCache.getInstance().isFlagSet(USER_BEHAVIOR_TAG)) {
            FlagCache.getInstance().setFlag(USER_BEHAVIOR_TAG, true);
            retryCount = MAX_RETRY_COUNT;
            // Without device init info, the round ends at once and releases the lock it just took.
            if (TextUtils.isEmpty(SharjahAssistHelper.getDeviceInitInfo())) {
                finishUpload();
                return;
            }
            uploadStoredBehaviors(enableTimeWindow);
            return;
        }

        // The lock is held by another round. The third such call releases it and resets the
        // counter but starts no round itself, so the next call can start one.
        if (--retryCount <= 0) {
            Logger.logDebug("bb_sharjah"
                    , "多次请求被拒绝，网络堵塞或者被锁定了，主动释放锁");
            finishUpload();
            retryCount = MAX_RETRY_COUNT;
        }
    }

    /**
     * The callback may be null; every use checks for that.
     */
    public void setCallback(RequestStatusCallback callback) {
        this.callback = callback;
    }
}
