/*
 * Wraps the InstallUtil singleton for installed-app queries and decides whether the installed-app
 * list may be collected. init connects InstallUtil to app-side checks and to foreground changes
 * once. Like destroy, it does nothing while BBGraftManager is enabled. isInstalled fills
 * InstallUtil's per-package cache from ApkUtil on a miss. isEnableToGetInstallAppList runs a
 * config-driven day rule once and keeps the answer in getInfoState until restState clears it.
 */
package com.ralbetec.jalnoren.utils;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import androidx.core.util.Consumer;

import com.ralbetec.android.util.InstallListenerCheck;
import com.ralbetec.android.util.InstallUtil;
import com.ralbetec.jalnoren.base.manager.ForegroundStateManager;
import com.ralbetec.jalnoren.baseservice.BBAppHelper;
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;
import com.ralbetec.jalnoren.baseservice.plugins.helper.BizBase;
import com.ralbetec.jalnoren.graft.BBGraftManager;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class BBInstallUtil{

  //region init

  private BBInstallUtil() {
  }

  /**
   * Set only after the BBGraftManager check passes, so calls made while that is enabled leave it
   * false and a later call can still initialise.
   */
  private boolean isInit = false;

  public static BBInstallUtil get() {
    return Holder.getInstance();
  }

  public void init() {
    showLog("init, isInit=" + isInit);
    if (BBGraftManager.getInstance().enable() || isInit) {
      return;
    }
    isInit = true;
    showLog("init");
    InstallUtil.get()
        .init(
            new InstallUtil.InstallAppListener() {
              @Override
              public boolean isJalnoRenPackage(String packageName) {
                return ApkUtil.isJalnoRenPackage(packageName);
              }

              @Override
              public boolean isStrictModeOfCheck() {
                return BizBase.getInstance().installAppInfoIsStrictModeOfCheck();
              }

              @Override
              public boolean isSupportRegisterAppStatusBroadCast() {
                return InstallListenerCheck.checkInstallListener(this);
              }
            });
    //前后台切换
    ForegroundStateManager.getInstance()
        .addListener(
            new ForegroundStateManager.ForegroundStateListener() {
              @Override
              public void onAppForegroundStateChange(boolean isForEground) {
                // Both branches log and pass the new state straight to InstallUtil; process-level
                // changes below are ignored.
                if (isForEground) {
                  logMessage("在前台");
                  InstallUtil.get().updateDataOnAppForegroundStateChange(true);
                } else {
                  logMessage("进入后台");
                  InstallUtil.get().updateDataOnAppForegroundStateChange(false);
                }
              }

              @Override
              public void onProcessForegroundStateChange(boolean isForEground) {

              }
            });
  }

  public void destroy() {
    if (BBGraftManager.getInstance().enable()) {
      return;
    }
    InstallUtil.get().destroy();
  }

  public List<String> getInstalledApps() {
    return InstallUtil.get().getInstalledAppList();
  }

  public boolean isInstalled(String packageName) {
          Boolean appInstallStatus = InstallUtil.get().getAppInstallStatus(packageName);
          // A null status means InstallUtil has no cached answer for the package; the ApkUtil
          // result is stored so later calls for the same package skip that check.
          if(appInstallStatus ==null){
            boolean installed = ApkUtil.isInstalled(packageName);
            appInstallStatus =installed;
            InstallUtil.get().setAppInstallStatus(packageName,installed);
          }
          return appInstallStatus;
  }

  private static class Holder {

    private static final BBInstallUtil INSTANCE = new BBInstallUtil();

    static BBInstallUtil getInstance() {
      return INSTANCE;
    }
  }

  /**
   * Memo for isEnableToGetInstallAppList: 0 means not yet evaluated, 1 allowed, -1 refused;
   * restState sets it back to 0.
   */
  int getInfoState=0;

  private boolean isEnableToGetInstallAppListImpl() {
    // The config "time" value (fallback 1) picks the rule: -1 never, 0 always, 1 from the day
    // after first start, a larger N from N calendar days after it.
    int time = ConfigManager.getInstance().getConfig("matrix_GET_INSTALLED_APPS_Request_Control", "time" , 1);
    if(time ==-1){
      showLog("isEnableToGetInstallAppListImpl 不申请");
      return  false;
    }
    if(time ==0){
      showLog("isEnableToGetInstallAppListImpl 可以申请");
      return true;
    }
    // Today's midnight in the default time zone, so the rules count calendar days rather than
    // 24-hour spans.
    Calendar instance = Calendar.getInstance();
    instance.set(Calendar.HOUR_OF_DAY, 0);
    instance.set(Calendar.SECOND, 0);
    instance.set(Calendar.MINUTE, 0);
    instance.set(Calendar.MILLISECOND, 0);
    long todayZeroTimestamps = instance.getTimeInMillis();
    if(time ==1){
      //安装一天后申请
      showLog("isEnableToGetInstallAppListImpl 安装一天后申请");
      return  BBAppHelper.getAppStartInfo().getFirstStartTime()<todayZeroTimestamps;
    }
    //安装几天后申请
    boolean res = (todayZeroTimestamps -BBAppHelper.getAppStartInfo().getFirstStartTime() )> TimeUnit.DAYS.toMillis(time-1);
    showLog("isEnableToGetInstallAppListImpl 可以申请="+res);
    return res;
  }


  public void restState() {
    showLog("restState");
    getInfoState=0;
  }
  /**
   * 是否允许采集数据
   */
  public boolean isEnableToGetInstallAppList() {
    boolean isEnable =false;
    // Only the first call, or the first after restState, runs the rule; later calls reuse the
    // stored result even if the config or the date changes.
    if(getInfoState ==0){
      isEnable = isEnableToGetInstallAppListImpl();
      getInfoState = isEnable ?1:-1;
    }
    isEnable = getInfoState==1;
    if(isEnable){
      showLog("isEnableToGetInstallAppList 最终可以申请");
    }else{
      showLog("isEnableToGetInstallAppList 最终不可以申请");
    }
    return isEnable;
  }

  public static void showInfo(BroadcastReceiver receiver, IntentFilter intentFilter) {
    if(intentFilter==null || receiver==null){
      return;
    }
    if(intentFilter.hasAction(Intent.ACTION_PACKAGE_REMOVED)
        || intentFilter.hasAction(Intent.ACTION_PACKAGE_ADDED)
    ){
      showLog("检测到注册安装/卸载广播接收者");
      showLog("receiver:"+receiver);
    }
  }
  static void logMessage(String message) {
    showLog(message);
  }

  private static void showLog(String msg){
    Log.e("installedApp","BBInstallUtil, "+ msg);
  }

  public void getAppInstalledForMassData(List<String> packageNames, Consumer<List<String>> callback) {
    InstallUtil.get().getAppInstalledForMassData(packageNames, callback);
  }
  //endregion
}
