/*
 * Buffers user behavior records in memory, merges repeated records, and moves them in batches into
 * the local database for upload. writeUserBehaviorToList is the entry point. For play, download,
 * page-jump and data-check types, it finds a matching cached record, carries that record's data
 * and event code number into the new record, and removes the cached one. It then either hands the
 * record straight to the presenter or appends it to the cache. When the cache holds seven records,
 * or when coerceUploadReport is called, the batch is moved out and a background task inserts it
 * into the database. That task asks the presenter to upload when the upload is forced or when the
 * table has reached the configured maximum.
 */
package com.ralbetec.android.analysis.sharjah.logic;

import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.ralbetec.android.analysis.sharjah.BBSharjahAnalysis;
import com.ralbetec.android.analysis.sharjah.BusinessLogicManager;
import com.ralbetec.android.analysis.sharjah.SharjahConstants;
import com.ralbetec.android.analysis.sharjah.bean.ArgsEntry;
import com.ralbetec.android.analysis.sharjah.bean.EventArgsEntry;
import com.ralbetec.android.analysis.sharjah.bean.PagePathDataEntry;
import com.ralbetec.android.analysis.sharjah.bean.UserBehaviorEntry;
import com.ralbetec.android.analysis.sharjah.bean.UserPathDataEntry;
import com.ralbetec.android.analysis.sharjah.bean.UserReadEntry;
import com.ralbetec.android.analysis.sharjah.business.presenter.RequestStatusCallback;
import com.ralbetec.android.analysis.sharjah.business.presenter.impl.UserBehaviorPresenterImpl;
import com.ralbetec.android.analysis.sharjah.db.SharjahDBManager;
import com.ralbetec.android.analysis.sharjah.util.AsyncTaskHelper;
import com.ralbetec.android.analysis.sharjah.util.ProcessHelper;
import com.ralbetec.android.base.ModuleManager;
import com.ralbetec.android.base.util.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class UserBehaviorAnalyticsLogic extends BaseLogic implements RequestStatusCallback {

    /**
     * Holds the most recent batch moved out of the cache and handed to executeWork. It is replaced
     * by a new list for every batch, so a batch still being written in the background is never
     * refilled or cleared.
     */
    private CopyOnWriteArrayList<UserBehaviorEntry> dbProcessDataList;

    /**
     * The in-memory cache that incoming records are merged against. It is created lazily by
     * getUserBehaviorEntries, so read it only through that method.
     */
    private CopyOnWriteArrayList<UserBehaviorEntry> userBehaviorEntries;

    /**
     * 执行业务流程，写入数据库，上报阈值点
     * @param forceUpload 是否强制上报
     * @param entries 写入数据列表
     */
    @WorkerThread
    private void executeWork(final boolean forceUpload,final CopyOnWriteArrayList<UserBehaviorEntry> entries){
        // The database insert and the count query run on the helper's background task, not on the
        // calling thread.
        AsyncTaskHelper.execute(new AsyncTaskHelper.BackgroundTask<Object>() {
            @Override
            public Object doInBackground() throws Throwable {
                // Both branches insert the batch first. A forced call then always uploads, while a
                // normal call uploads only once the stored row count is at least the configured
                // maximum.
                if (forceUpload) {
                   //强制上报
                    SharjahDBManager.getInstance().insertTransactionForUserBehaviorInfo(entries);
                    Logger.logFormat("bb_sharjah","强制上报");
                    uploadRecodeInfo();
                } else {
                    //写入数据库后再判断是否达到上报阈值
                    SharjahDBManager.getInstance().insertTransactionForUserBehaviorInfo(entries);
                    //查询数据库记录数，达到阈值则上报
                    if (SharjahDBManager.getInstance().getTableRecordCount(UserBehaviorEntry.class) >= BBSharjahAnalysis.getAnalysisModuleConfigBuildBean().getAnalyticsRecordMaxNum()) {
                        Logger.logFormat("bb_sharjah","20条上报 ");
                        uploadRecodeInfo();
                    }
                }
                // The result is not used, because onSuccess does nothing with it.
                return null;
            }
            @Override
            public void onSuccess(Object result) {

            }
        });

    }

    /***
     * 初始化存储行为数据列表
     */
    private CopyOnWriteArrayList<UserBehaviorEntry> getUserBehaviorEntries() {
        // The list is created on first use, so callers never see null.
        if(userBehaviorEntries == null){
            userBehaviorEntries = new CopyOnWriteArrayList<>();
        }
        return userBehaviorEntries;
    }

    public void uploadRecodeInfo(boolean enableTimeWindow) {
        // If the presenter is not available, the upload is skipped without any error.
        UserBehaviorPresenterImpl userBehaviorPresenter = BusinessLogicManager.getInstance().userBehaviorPresenter();
        if(userBehaviorPresenter != null){
            userBehaviorPresenter.uploadCachedBehaviors(enableTimeWindow);
        }
    }


    /**
     * This override is empty because this logic keeps no session state to refresh.
     */
    @Override
    public void updateSessionDataMethod() {

    }
    /**
     * 预数据存储，uploadRecodeInfo
     */
    private void uploadPreProcess (final boolean forceUpload) {
        // The list is made non-null before either branch runs.
        if (dbProcessDataList == null) {
            dbProcessDataList = new CopyOnWriteArrayList<>();
        }
        if (forceUpload) {
            // The batch is copied into a new list before the cache is cleared. Because of this,
            // later records go into the emptied cache while the copy travels to the background
            // task.
            dbProcessDataList = new CopyOnWriteArrayList<>();
            dbProcessDataList.addAll(getUserBehaviorEntries());
            getUserBehaviorEntries().clear();
            executeWork(true, dbProcessDataList);
        } else {
            // Without forcing, the batch is flushed only once seven records have built up. For
            // example, the seventh added record triggers a write, and the cache is then empty
            // again.
            if (getUserBehaviorEntries().size() >= 7) {
                Logger.logFormat("bb_sharjah","7条数据写入数据库");
                dbProcessDataList = new CopyOnWriteArrayList<>();
                dbProcessDataList.addAll(getUserBehaviorEntries());
                getUserBehaviorEntries().clear();
                executeWork(false, dbProcessDataList);
            }
        }
    }
    /**
     * Flushes whatever is cached, even fewer than seven records, and always ends in an upload
     * request.
     */
    @Override
    public void coerceUploadReport() {
        //强制上报
        uploadPreProcess(true);
    }

    /**
     * 强制应用推出时  行为数据 写入本地数据库
     */
    public void forceExitInsertDB() {
        // The insert runs synchronously on the caller's thread. The cache is not cleared
        // afterwards.
        if (this.getUserBehaviorEntries() != null && !this.getUserBehaviorEntries().isEmpty()) {
            SharjahDBManager.getInstance().insertTransactionForUserBehaviorInfo(this.getUserBehaviorEntries());
        }
    }

    @Override
    public void uploadRecodeInfo() {
        // The time window is disabled when the upload is triggered through the callback interface.
        this.uploadRecodeInfo(false);
    }

    @Override
    public void onceRequestOverStatusCallBack() {
        // Forwards the end of a request to the exit listener held by the base class, if one is
        // set.
        String msg = "UserBehaviorAnalyticsLogic 执行结束";
        Logger.logFormat("bb_sharjah", msg);
        if (getRequestOverForExitListener() != null) {
            getRequestOverForExitListener().iRequestCallBackForExit();
        }
    }

    /**
     * 把行为数据插入内部缓存列表
     * @param behaviorEntry 行为数据
     * @param behaviorType 行为类型
     * @param inLoop 是否直接交给上报处理
     */
    public void writeUserBehaviorToList(UserBehaviorEntry behaviorEntry, String behaviorType, boolean inLoop) {
        // A null record is ignored. behaviorType must not be null, because it is compared without
        // a null check.
        if (behaviorEntry == null) {
            return;
        }
        //判断行为类型
        if (behaviorType.equalsIgnoreCase("event_type_play") || behaviorType.equalsIgnoreCase("event_type_download") || behaviorType.equalsIgnoreCase("event_type_page_jump") || behaviorType.equalsIgnoreCase("event_type_data_check")) {
            // A CopyOnWriteArrayList iterates over a snapshot, so removing a cached record inside
            // this loop does not throw ConcurrentModificationException.
            for (UserBehaviorEntry cacheUserBehaviorEntry : getUserBehaviorEntries()) {
                if (cacheUserBehaviorEntry == null) {
                    continue;
                }
                //判断
                if (behaviorType.equalsIgnoreCase("event_type_play")) {
                    // A play record matches a cached one only if the session ID and ID agree
                    // (ignoring case) and the creation time is exactly equal. A cached record with
                    // an empty ID never matches.
                    if (!TextUtils.isEmpty(cacheUserBehaviorEntry.getSessionID()) && cacheUserBehaviorEntry.getSessionID().equalsIgnoreCase(behaviorEntry.getSessionID())
                            && !TextUtils.isEmpty(cacheUserBehaviorEntry.getSharjahId()) && cacheUserBehaviorEntry.getSharjahId().equalsIgnoreCase(behaviorEntry.getSharjahId())
                            && cacheUserBehaviorEntry.getCreateDate() == behaviorEntry.getCreateDate()
                    ) {
                        //合并同一条播放记录的阅读时长
                        UserReadEntry readEntry = behaviorEntry.getRead();
                        // A missing read entry or empty seconds on the cached side count as "0".
                        UserReadEntry cacheUserReadEntry = cacheUserBehaviorEntry.getRead();
                        String cacheUserReadEntrySecond = "0";
                        if(cacheUserReadEntry!=null){
                            if(!TextUtils.isEmpty(cacheUserBehaviorEntry.getRead().getReadSecond())){
                                cacheUserReadEntrySecond = cacheUserBehaviorEntry.getRead().getReadSecond();
                            }
                        }
                        //这里填充阅读时间，因为缓存里已经有这条记录
                        if(readEntry!=null){
                            String readSecond = "0";
                            if(!TextUtils.isEmpty(readEntry.getReadSecond())){
                                readSecond = readEntry.getReadSecond();
                            }
                            // The cached and new read seconds are summed as integers. For example,
                            // cached "12" plus new "5" gives "17". A non-numeric value throws
                            // NumberFormatException. If the new record has no read entry, nothing
                            // is summed.
                            readEntry.setReadSecond(String.valueOf(Integer.valueOf(cacheUserReadEntrySecond)+Integer.valueOf(readSecond)));
                            behaviorEntry.setRead(readEntry);
                        }
                        //用缓存记录的页面路径替换
                        behaviorEntry.setPathData(cacheUserBehaviorEntry.getPathData());
                        //先看事件行为
                        if(cacheUserBehaviorEntry.getEventArg()!=null){
                            if(cacheUserBehaviorEntry.getEventArg().getArgs()!=null){
                                //遍历行为参数数据
                                Map<String, String> args = cacheUserBehaviorEntry.getEventArg().getArgs();
                                // Cached arguments are merged only when they are non-empty.
                                if(args!=null&&!args.isEmpty()){
                                    if(behaviorEntry.getEventArg()!=null){
                                        if(behaviorEntry.getEventArg().getArgs()!=null){
                                            Map<String, String> argsEntry = behaviorEntry.getEventArg().getArgs();
                                            if(argsEntry==null){
                                                argsEntry = new HashMap<>();
                                            }
                                            //如果当前参数为空，直接复制缓存参数
                                            if(argsEntry.isEmpty()){
                                                argsEntry.putAll(args);
                                            }else{
                                                // On a key clash, the new record's value wins. Only
                                                // keys missing from it are copied. For example, new
                                                // {a=1} with cached {a=0, b=2} becomes {a=1, b=2}.
                                                for(Map.Entry<String, String>item:args.entrySet()){
                                                    if(!argsEntry.containsKey(item.getKey())){
                                                        argsEntry.put(item.getKey(), item.getValue());
                                                    }
                                                }
                                            }
                                            EventArgsEntry eventArgsEntry = new EventArgsEntry();
                                            eventArgsEntry.setArgs(argsEntry);
                                            behaviorEntry.setEventArg(eventArgsEntry);
                                        }else{
                                            //如果被对比的值是空，对比的值有值，把对比值复制给被对比值
                                            EventArgsEntry eventArgsEntry = new EventArgsEntry();
                                            // If the new record has no argument map, the cached
                                            // map itself is reused, not copied.
                                            eventArgsEntry.setArgs(args);
                                            behaviorEntry.setEventArg(eventArgsEntry);
                                        }
                                    }else{
                                        EventArgsEntry eventArgsEntry = new EventArgsEntry();
                                        eventArgsEntry.setArgs(args);
                                        behaviorEntry.setEventArg(eventArgsEntry);

                                    }
                                }
                            }
                        }

                        // The cached event code number is kept only when it is valid, so a merged
                        // record does not lose the number already assigned.
                        if (cacheUserBehaviorEntry.getEventCodeNumber() != SharjahConstants.invalidCode) {
                            behaviorEntry.setEventCodeNumber(cacheUserBehaviorEntry.getEventCodeNumber());
                        }

                        // The cached record is dropped and the merged record is appended later. In
                        // effect, the replacement moves to the end of the cache.
                        getUserBehaviorEntries().remove(cacheUserBehaviorEntry);
                        break;
                    }
                } else if (behaviorType.equalsIgnoreCase("event_type_download")) {
                    // A download matches on session ID and ID alone. The creation time is not
                    // compared.
                    if (!TextUtils.isEmpty(cacheUserBehaviorEntry.getSessionID()) && cacheUserBehaviorEntry.getSessionID().equalsIgnoreCase(behaviorEntry.getSessionID())
                            && !TextUtils.isEmpty(cacheUserBehaviorEntry.getSharjahId()) && cacheUserBehaviorEntry.getSharjahId().equalsIgnoreCase(behaviorEntry.getSharjahId())
                    ) {
                        if (cacheUserBehaviorEntry.getEventCodeNumber() != SharjahConstants.invalidCode) {
                            behaviorEntry.setEventCodeNumber(cacheUserBehaviorEntry.getEventCodeNumber());
                        }
                        getUserBehaviorEntries().remove(cacheUserBehaviorEntry);
                        break;
                    }
                } else if (behaviorType.equalsIgnoreCase("event_type_page_jump")) {
                    //移除1秒内路径相同的重复页面跳转（视频播放、音频播放除外）
                    String cacheUserBehaviorEventCode = cacheUserBehaviorEntry.getEventCode();
                    // Cached records with an empty event code, or with the code "视频播放" or "音频播放",
                    // are never removed as duplicate jumps.
                    if (!TextUtils.isEmpty(cacheUserBehaviorEventCode) && (!cacheUserBehaviorEventCode.equalsIgnoreCase("视频播放") &&
                            !cacheUserBehaviorEventCode.equalsIgnoreCase("音频播放"))
                    ) {
                        // A null path compares as an empty string, so two records without a path
                        // count as the same path.
                        String cacheUserBehaviorPathData = "";
                        if (cacheUserBehaviorEntry.getPathData() != null) {
                            cacheUserBehaviorPathData = cacheUserBehaviorEntry.getPathData().toString();
                        }
                        String behaviorEntryPathData = "";
                        if (behaviorEntry.getPathData() != null) {
                            behaviorEntryPathData = behaviorEntry.getPathData().toString();
                        }

                        if (cacheUserBehaviorPathData.equalsIgnoreCase(behaviorEntryPathData)) {
                            // Integer division turns the gap into whole seconds, and only a gap
                            // below 1 counts as a duplicate. For example, 999 ms gives 0 and is
                            // removed, while 1500 ms gives 1 and is kept.
                            long distance = Math.abs(cacheUserBehaviorEntry.getCreateDate() - behaviorEntry.getCreateDate()) / 1000L;
                            if (distance < 1L) {
                                if (cacheUserBehaviorEntry.getEventCodeNumber() != SharjahConstants.invalidCode) {
                                    behaviorEntry.setEventCodeNumber(cacheUserBehaviorEntry.getEventCodeNumber());
                                }
                                // This branch has no break, so every cached record that matches is
                                // removed, not just the first.
                                getUserBehaviorEntries().remove(cacheUserBehaviorEntry);
                            }
                        }
                    }
                }else if(behaviorType.equalsIgnoreCase("event_type_data_check")){
                    // A data check matches on the same event code (ignoring case) and exactly the
                    // same creation time.
                    if (!TextUtils.isEmpty(cacheUserBehaviorEntry.getEventCode()) && (cacheUserBehaviorEntry.getEventCode().equalsIgnoreCase(behaviorEntry.getEventCode())) && cacheUserBehaviorEntry.getCreateDate() == behaviorEntry.getCreateDate() ) {
                        if (cacheUserBehaviorEntry.getEventCodeNumber() != SharjahConstants.invalidCode) {
                            behaviorEntry.setEventCodeNumber(cacheUserBehaviorEntry.getEventCodeNumber());
                        }
                        getUserBehaviorEntries().remove(cacheUserBehaviorEntry);
                        break;
                    }
                }
            }

        }
        // A record that still has no event code number gets -1 when its event code is empty.
        // Otherwise it keeps the invalid code.
        if (behaviorEntry.getEventCodeNumber() == SharjahConstants.invalidCode) {
            //事件编号未设置时，事件名为空则编号置为-1
            if (!TextUtils.isEmpty(behaviorEntry.getEventCode())) {
                UserPathDataEntry userPathDataEntry = behaviorEntry.getPathData();
                if(userPathDataEntry!=null){
                    PagePathDataEntry sourceEntry =  userPathDataEntry.getSource();
                    PagePathDataEntry targeEntry =  userPathDataEntry.getTarget();
                    if(sourceEntry!=null&&!sourceEntry.isEmpty()){
                        sourceEntry.toString();
                    }
                    if(targeEntry!=null&&!targeEntry.isEmpty()){
                        targeEntry.toString();
                    }
                }
                ArgsEntry eventArg = behaviorEntry.getEventArg();
                if(eventArg!=null){
                    Map<String, String> argsEntries = eventArg.getArgs();
                    if(argsEntries!=null&&!argsEntries.isEmpty()){
                        for(Map.Entry<String, String> item:argsEntries.entrySet()){
                            String key = item.getKey();
                            String value = item.getValue();
                        }
                    }
                }

            } else {
                behaviorEntry.setEventCodeNumber(-1);
            }
        }
        //有上报处理时直接交给它，否则写入缓存列表
        if(inLoop){
            UserBehaviorPresenterImpl userBehaviorPresenter = BusinessLogicManager.getInstance().userBehaviorPresenter();
            if(userBehaviorPresenter !=null){
                userBehaviorPresenter.reportBehavior(behaviorEntry);
                return;
            }

        }
        //收集行为数据
        getUserBehaviorEntries().add(behaviorEntry);
        //如果是多进程的子进程将运行数据存入sqlite上报
        if (!ProcessHelper.isMainProcess(ModuleManager.getContext()) && behaviorType.equalsIgnoreCase("event_type_unlimited_report")) {
            SharjahDBManager.getInstance().insertUserBehaviorInfo(behaviorEntry);
        } else {
            uploadPreProcess(false);
        }
    }
}
