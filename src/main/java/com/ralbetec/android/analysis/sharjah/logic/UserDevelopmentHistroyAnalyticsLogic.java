/*
 * Aggregates video and audio play records into per-album play counts and total play times, then
 * writes those totals onto album entries already stored in the database.
 * syncFilterDevelopmentHistoryToList collects records, skipping page jumps and replacing matching
 * cached records. When the list reaches the configured maximum, it calls coerceUploadReport. That
 * method empties the list into the aggregation map through filtrateAlbumInfoToSave, then
 * syncDevelopmentHistory saves the totals on a new thread and clears the map. Both the map updates
 * and the sync hold this object's monitor, so they do not interleave.
 */
package com.ralbetec.android.analysis.sharjah.logic;

import android.text.TextUtils;

import com.ralbetec.android.analysis.sharjah.BBSharjahAnalysis;
import com.ralbetec.android.analysis.sharjah.bean.UserAudioEntry;
import com.ralbetec.android.analysis.sharjah.bean.UserBehaviorEntry;
import com.ralbetec.android.analysis.sharjah.bean.UserDevelopmentHistoryAssembleEntry;
import com.ralbetec.android.analysis.sharjah.bean.UserReadEntry;
import com.ralbetec.android.analysis.sharjah.bean.UserVideoEntry;
import com.ralbetec.android.analysis.sharjah.db.SharjahDBManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class UserDevelopmentHistroyAnalyticsLogic extends BaseLogic {

    /**
     * The collected records waiting to be aggregated. They are read only through
     * getDevelopmentHistroyList, which creates the list lazily.
     */
    private CopyOnWriteArrayList<UserBehaviorEntry> developmentHistroyList;

    /**
     * Separates the album ID from the video play type in map keys, such as "123#0". "#" has no
     * regex meaning, so split treats it literally.
     */
    private final String APPEND_FLAG = "#";

    /**
     * Totals keyed by album ID for audio, and by album ID plus "#0" or "#1" for video. The map is
     * created on the first aggregated record.
     */
    private HashMap<String, UserDevelopmentHistoryAssembleEntry> developmentHistoryAssembleMap;

    /**
     * 同步发展历程数据存储 MediaType  0 视频 1声音
     */
    private void syncDevelopmentHistory() {
        // Nothing is scheduled when no totals have been gathered.
        if (developmentHistoryAssembleMap == null || developmentHistoryAssembleMap.isEmpty()) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                // This uses the same monitor as filtrateAlbumInfoToSave, so the map cannot change
                // while it is iterated.
                synchronized (UserDevelopmentHistroyAnalyticsLogic.this) {
                try {
                    Set<Map.Entry<String,UserDevelopmentHistoryAssembleEntry>> entries = developmentHistoryAssembleMap.entrySet();
                    for (Map.Entry<String,UserDevelopmentHistoryAssembleEntry> entry : entries) {
                        String keyStr = entry.getKey();
                        if (TextUtils.isEmpty(keyStr)) {
                            continue;
                        }

                        int albumId;
                        // The album ID is the part before "#", or the whole key for audio. For
                        // example, "123#1" gives 123. A non-numeric ID throws, which is caught
                        // below.
                        if (keyStr.indexOf(APPEND_FLAG) > -1) {
                            String[] keyArray = keyStr.split(APPEND_FLAG);
                            albumId = Integer.parseInt(keyArray[0]);
                        } else {
                            albumId = Integer.parseInt(entry.getKey());
                        }

                        UserDevelopmentHistoryAssembleEntry assembleEntry = entry.getValue();
                        if (assembleEntry != null) {
                            if(assembleEntry.getMediaType() == 0){
                                // The stored entry is looked up by play type, creation date and
                                // album. Its name, subtitle and image are reused with the new time
                                // and count.
                                UserVideoEntry videoEntry = SharjahDBManager.getInstance().getUserVideoEntry(assembleEntry.getPlayType(),assembleEntry.getCreateDate(),albumId);
                                // If no entry is stored for that key, its totals are discarded
                                // when the map is cleared.
                                if(videoEntry != null){
                                    BBSharjahAnalysis.saveUserVideoEntry(assembleEntry.getPlayType(),
                                            assembleEntry.getCreateDate(), albumId, videoEntry.getAlbumName(),
                                            videoEntry.getSubTitle(), videoEntry.getImg(), assembleEntry.getPlayTime(),
                                            assembleEntry.getPlayCount());
                                }
                            }else if(assembleEntry.getMediaType() == 1){
                                UserAudioEntry audioEntry = SharjahDBManager.getInstance().getUserAudioEntry(assembleEntry.getCreateDate(),albumId);
                                if(audioEntry != null){
                                    BBSharjahAnalysis.saveUserAudioEntry(assembleEntry.getCreateDate(), albumId,
                                            audioEntry.getAlbumName(), audioEntry.getSubTitle(), audioEntry.getImg(),
                                            assembleEntry.getPlayTime(), assembleEntry.getPlayCount());
                                }
                            }
                        }

                    }
                    // The map is cleared only after the whole loop succeeds. After an exception,
                    // the remaining totals stay for the next sync, although entries saved before
                    // the failure are already written.
                    developmentHistoryAssembleMap.clear();
                    e.onNext(true);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    e.onNext(false);
                }
                }
                e.onComplete();
            }
        }).subscribeOn(Schedulers.newThread()).subscribe();
    }

    /**
     * This override is empty because no session state is kept here.
     */
    @Override
    public void updateSessionDataMethod() {

    }

    /**
     * This override is empty, so data leaves only through coerceUploadReport.
     */
    @Override
    public void uploadRecodeInfo() {

    }

    @Override
    public void coerceUploadReport() {
        // The list is copied and then cleared, so the records collected during aggregation start a
        // new list.
        List<UserBehaviorEntry> tempList = new ArrayList<>();
        tempList.addAll(getDevelopmentHistroyList());
        getDevelopmentHistroyList().clear();

        for (UserBehaviorEntry behaviorEntry : tempList) {
            String eventCode = behaviorEntry.getEventCode();
            if(TextUtils.isEmpty(eventCode)){
                continue;
            }

            // Codes are compared exactly, including case. Codes other than these three are dropped
            // without being aggregated.
            if(eventCode.equals("视频播放") || eventCode.equals("视频听声音")){
                //视频播放或视频听声音
                filtrateAlbumInfoToSave(behaviorEntry,0);
            }else if(eventCode.equals("音频播放")){
                //音频播放
                filtrateAlbumInfoToSave(behaviorEntry,1);
            }
        }

        syncDevelopmentHistory();
    }

    /**
     * 把数据记录添加到数据缓存列表
     * @param behaviorEntry 行为数据
     * @param behaviorType 行为类型
     */
    public void syncFilterDevelopmentHistoryToList(UserBehaviorEntry behaviorEntry, String behaviorType) {
        // Page jumps are never collected for the development history.
        if (behaviorType.equalsIgnoreCase("event_type_page_jump")) {
            return;
        }

        if (behaviorType.equalsIgnoreCase("event_type_play") || behaviorType.equalsIgnoreCase("event_type_download") || behaviorType.equalsIgnoreCase("event_type_data_check")) {
            for (UserBehaviorEntry cacheUserBehaviorEntry : getDevelopmentHistroyList()) {
                if (cacheUserBehaviorEntry == null) {
                    continue;
                }

                if (behaviorType.equalsIgnoreCase("event_type_play")) {
                    if (!TextUtils.isEmpty(cacheUserBehaviorEntry.getSessionID()) && cacheUserBehaviorEntry.getSessionID().equalsIgnoreCase(behaviorEntry.getSessionID())
                            && !TextUtils.isEmpty(cacheUserBehaviorEntry.getSharjahId()) && cacheUserBehaviorEntry.getSharjahId().equalsIgnoreCase(behaviorEntry.getSharjahId())
                            && cacheUserBehaviorEntry.getCreateDate() == behaviorEntry.getCreateDate()
                    ) {
                        //合并同一条播放记录的阅读时长
                        UserReadEntry readEntry = behaviorEntry.getRead();
                        if(readEntry != null){
                            // This expects the cached record to carry a read entry with numeric
                            // seconds. Otherwise an exception is thrown. For example, cached "30"
                            // plus new "15" gives "45".
                            readEntry.setReadSecond(String.valueOf(Integer.valueOf(cacheUserBehaviorEntry.getRead().getReadSecond()).intValue() + Integer.valueOf(readEntry.getReadSecond()).intValue()));
                            behaviorEntry.setRead(readEntry);
                        }
                        getDevelopmentHistroyList().remove(cacheUserBehaviorEntry);
                        break;
                    }
                } else if (behaviorType.equalsIgnoreCase("event_type_download")) {
                    // Like the play case, but the creation time is not compared.
                    if (!TextUtils.isEmpty(cacheUserBehaviorEntry.getSessionID()) && cacheUserBehaviorEntry.getSessionID().equalsIgnoreCase(behaviorEntry.getSessionID())
                            && !TextUtils.isEmpty(cacheUserBehaviorEntry.getSharjahId()) && cacheUserBehaviorEntry.getSharjahId().equalsIgnoreCase(behaviorEntry.getSharjahId())
                    ) {
                        getDevelopmentHistroyList().remove(cacheUserBehaviorEntry);
                        break;
                    }
                } else if(behaviorType.equalsIgnoreCase("event_type_data_check")){
                    if (!TextUtils.isEmpty(cacheUserBehaviorEntry.getEventCode()) && (cacheUserBehaviorEntry.getEventCode().equalsIgnoreCase(behaviorEntry.getEventCode())) && cacheUserBehaviorEntry.getCreateDate() == behaviorEntry.getCreateDate() ) {
                        getDevelopmentHistroyList().remove(cacheUserBehaviorEntry);
                        break;
                    }
                }

            }
        }

        // Every collected type is appended, whether it replaced a cached record or not.
        getDevelopmentHistroyList().add(behaviorEntry);

        // Reaching the configured maximum aggregates and syncs everything collected so far.
        if (getDevelopmentHistroyList().size() >= BBSharjahAnalysis.getAnalysisModuleConfigBuildBean().getAnalyticsRecordMaxNum()) {
            this.coerceUploadReport();
        }
    }

    /**
     * 过滤专辑信息并保存  mediaType 0 视频 1 声音
     * @param behaviorEntry 行为数据
     * @param mediaType 媒体类型
     */
    private synchronized void filtrateAlbumInfoToSave(UserBehaviorEntry behaviorEntry, int mediaType){

        // The record must have event arguments. A missing or empty "AlbumID" skips the record.
        String albumId = behaviorEntry.getEventArg().getArgs().get("AlbumID");

        if(TextUtils.isEmpty(albumId)){
            return;
        }

        if(developmentHistoryAssembleMap == null){
            developmentHistoryAssembleMap = new HashMap<>();
        }

        String keyStr = albumId;
        // Video keys get "#0" for a play and "#1" for any other video code. Audio keys are the
        // bare album ID.
        if(mediaType == 0){
            if(behaviorEntry.getEventCode().equals("视频播放")){
                keyStr += APPEND_FLAG + "0";
            }else{
                keyStr += APPEND_FLAG + "1";
            }
        }

        // The first record for a key sets the count to 1 and keeps that record's creation date and
        // read seconds.
        if(!developmentHistoryAssembleMap.containsKey(keyStr)){
            UserDevelopmentHistoryAssembleEntry developmentHistoryAssembleEntry = new UserDevelopmentHistoryAssembleEntry();
            developmentHistoryAssembleEntry.setMediaType(mediaType);
            if(mediaType == 0){
                if(behaviorEntry.getEventCode().equals("视频播放")){
                    developmentHistoryAssembleEntry.setPlayType(0);
                }else{
                    developmentHistoryAssembleEntry.setPlayType(1);
                }

            }
            developmentHistoryAssembleEntry.setCreateDate(behaviorEntry.getCreateDate());
            if(behaviorEntry.getRead() != null){
                developmentHistoryAssembleEntry.setPlayTime(Integer.parseInt(behaviorEntry.getRead().getReadSecond()));
            }
            developmentHistoryAssembleEntry.setPlayCount(1);
            developmentHistoryAssembleMap.put(keyStr,developmentHistoryAssembleEntry);
        }else{
            UserDevelopmentHistoryAssembleEntry developmentHistoryAssembleEntry = developmentHistoryAssembleMap.get(keyStr);
            if(developmentHistoryAssembleEntry != null){
                // Later records for the same key add 1 to the count and add their seconds. For
                // example, two plays of album 7 lasting 30 and 45 seconds give key "7#0" with
                // count 2 and time 75.
                developmentHistoryAssembleEntry.setPlayCount(developmentHistoryAssembleEntry.getPlayCount()+1);
                if(behaviorEntry.getRead() != null) {
                    developmentHistoryAssembleEntry.setPlayTime(developmentHistoryAssembleEntry.getPlayTime() + Long.parseLong(behaviorEntry.getRead().getReadSecond()));
                }
                developmentHistoryAssembleMap.put(keyStr,developmentHistoryAssembleEntry);
            }
        }

    }

    private CopyOnWriteArrayList<UserBehaviorEntry> getDevelopmentHistroyList() {
        // The list is created on first use, so callers never see null.
        if(developmentHistroyList == null){
            developmentHistroyList = new CopyOnWriteArrayList<>();
        }
        return developmentHistroyList;
    }
}
