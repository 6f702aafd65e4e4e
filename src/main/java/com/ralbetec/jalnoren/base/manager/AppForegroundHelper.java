/*
 * Decides whether the app, and the current process, count as in the foreground. It combines the
 * last activity recorded in the main process with screen state and the system's process
 * importance. trackActivity records the active process and activity, then hands the activity to
 * addActivityToMainProcess, which is an IPC method tagged "Main" and reached through getInstance.
 * Each change of active process stores its time in Restore under ACTIVE_PROCESS_CHANGE_TIME_KEY.
 * getCurActiveProcessName compares that stored time with its local copy and fetches the name from
 * the main process again when they differ. Until an activity is tracked, answers come from
 * running-process checks that are cached after the first query.
 */
package com.ralbetec.jalnoren.base.manager;

import android.app.ActivityManager;
import android.content.Context;
import android.os.PowerManager;
import android.text.TextUtils;

import com.ralbetec.android.ipc.annotation.IPCMethod;
import com.ralbetec.jalnoren.base.BaseHelper;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.utils.ProcessUtils;
import com.ralbetec.jalnoren.graft.core.Restore;

import java.util.ArrayList;
import java.util.List;

public class AppForegroundHelper {

    /**
     * Created eagerly, so getInstance never returns null.
     */
    private static AppForegroundHelper instance = new AppForegroundHelper();
    /**
     * addActivityToMainProcess clears this list before each add, so it holds at most one name;
     * hasActivities reflects whether it is non-empty.
     */
    private final List<String> activities = new ArrayList<>();
    private boolean hasActivities;
    /**
     * Switches isAppOnForeground and isCurrentProcessForeground from process-importance checks to
     * activity-based checks. Nothing shown here sets it back to false.
     */
    private boolean activityTracked = false;
    private String activeProcessName;
    private String processName;
    private PowerManager powerManager;
    /**
     * Both caches are filled on first use while no activity is tracked, and no shown code clears
     * them.
     */
    private Boolean cachedMainProcessActive;
    private Boolean cachedForeground;
    /**
     * Local copy of the last change time, compared against the value in Restore to detect changes
     * made by other processes.
     */
    private long activeProcessChangeTime;
    public static final String ACTIVE_PROCESS_CHANGE_TIME_KEY = "curActiveProcessChangeTime";


    public static AppForegroundHelper getInstance() {
        return instance;
    }

    /**
     * An empty activity name changes nothing, not even the active process.
     */
    public void trackActivity(String processName, String name) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        setCurActiveProcess(processName);
        addActivityToMainProcess(processName, name);
        activityTracked = true;
    }

    /**
     * 获取当前应用是否处于前台
     */
    public boolean isCurrentProcessForeground() {
        // A main or graft process with no tracked activity answers from its own importance,
        // computed once and then reused.
        if (BaseHelper.isMainOrGraftProcess() && !activityTracked) {
            if (cachedMainProcessActive == null) {
                cachedMainProcessActive = isProcessForeground(BaseHelper.getProcessName());
            }
            return cachedMainProcessActive;
        }
        // Otherwise the answer is true only if this process is the active one and the app is on
        // the foreground.
        return isActiveProcess() && isAppOnForeground();
    }

    private boolean isProcessForeground(String processName) {
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = ProcessUtils.getRunningProcesses();
        for (ActivityManager.RunningAppProcessInfo runningProcess : runningProcesses) {
            if (TextUtils.equals(processName, runningProcess.processName)) {
                // The first entry with a matching name decides the result; if this process is not
                // listed, the result is false.
                return runningProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    public static boolean isActiveProcess() {
        String curProcessName = BaseHelper.getProcessName();
        String curActiveProcess = getInstance().getCurActiveProcessName();
        LogUtil.e(ForegroundStateManager.TAG, "isActiveProcess : " + curProcessName + "/" + curActiveProcess);
        return TextUtils.equals(curProcessName, curActiveProcess);
    }

    private void setCurActiveProcess(String processName) {
        LogUtil.e(ForegroundStateManager.TAG, BaseHelper.getProcessName() + ":设置当前活跃进程：" + processName);
        // Only a real change updates the timestamp, so repeating the same name writes nothing to
        // Restore.
        if (!TextUtils.equals(activeProcessName, processName)) {
            activeProcessName = processName;
            activeProcessChangeTime = System.currentTimeMillis();
            // 存储变更时间，供其他进程观察
            Restore.getInstance().putLong(ACTIVE_PROCESS_CHANGE_TIME_KEY, activeProcessChangeTime);
        }
    }

    private String getCurActiveProcessName() {
        long changeTime = Restore.getInstance().getLong(ACTIVE_PROCESS_CHANGE_TIME_KEY, 0L);
        // Both values start at 0, so the name is not fetched until some process stores a time. For
        // example, if the stored time is 1700 and the local time is 0, the name is fetched from
        // the main process and the local time becomes 1700.
        if (changeTime != activeProcessChangeTime) {
            // 跨进程获取主进程记录的活跃进程名
            activeProcessName = getCurActiveProcessNameFromMainProcess();
            activeProcessChangeTime = changeTime;
        }
        return activeProcessName;
    }

    /**
     * 判断APP是否处于前台
     */
    @IPCMethod(processTag = "Main", instance = "getInstance")
    public boolean isAppOnForeground() {
        //这里表明通过activity的方式判断,但是显式没有任何activity
        if (activityTracked && !hasActivities) {
            // Activity-based tracking is on but the last activity was removed, so the app counts
            // as background regardless of the screen.
            return false;
        }

        // Before the user agrees, the app reports foreground without querying processes or screen
        // state.
        if (!BaseHelper.isUserAgreed()) {
            return true;
        }

        // Without tracked activities, the first result of the process scan is cached and returned
        // from then on.
        if (!activityTracked) {
            if (cachedForeground == null) {
                cachedForeground = isForegroundProcessRunning();
            }
            return cachedForeground;
        }

        //通过activity集合的形式判断activity是否清空
        return isScreenOn() && hasActivities;
    }

    /**
     * Screen off gives false at once; otherwise any process at IMPORTANCE_FOREGROUND counts, not
     * only this app's own process name.
     */
    private boolean isForegroundProcessRunning() {
        if (!isScreenOn()) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = ProcessUtils.getRunningProcesses();

        for (ActivityManager.RunningAppProcessInfo runningProcess : runningProcesses) {
            if (runningProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                LogUtil.e("AppOnForeground：" + runningProcess.processName);
                return true;
            }
        }

        return false;
    }

    private boolean isScreenOn() {
        // Queried on each call, so a screen turned off is seen.
        return isScreenInteractive();
    }

    /**
     * The service is looked up lazily and kept; if it is unavailable the screen is treated as not
     * interactive.
     */
    private boolean isScreenInteractive() {
        if (powerManager == null) {
            powerManager = (PowerManager) BaseHelper.getContext().getSystemService(Context.POWER_SERVICE);
        }
        if (powerManager == null) {
            return false;
        }
        return powerManager.isInteractive();
    }

    /**
     * 跨进程方法
     */
    @IPCMethod(processTag = "Main", instance = "getInstance")
    public void addActivityToMainProcess(String processName, String name) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        try {
            // Returning here also skips setting activityTracked below. That line runs only after
            // the try block completes or an exception is caught.
            if (!BaseHelper.isMainOrGraftProcess()) {
                return;
            }
            setCurActiveProcess(processName);
            // A change counts only if a previous name exists and differs. For example, going from
            // "app:a" to "app:b" removes "app:a" and adds "app:b" in ProcessUtils, while the first
            // call, with no previous name, does neither.
            boolean isProcessChanged = !TextUtils.isEmpty(this.processName) && !TextUtils.equals(this.processName, processName);
            hasActivities = true;
            if (isProcessChanged) {
                ProcessUtils.removeProcess(this.processName);
                ProcessUtils.addProcess(processName);
            }
            this.processName = processName;
            // The list is replaced, so only the latest activity is kept.
            activities.clear();
            activities.add(name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        activityTracked = true;
    }

    /**
     * 移除activity
     */
    @IPCMethod(processTag = "Main", instance = "getInstance")
    public void removeActivity(String processName1, String activityName) {
        if (TextUtils.isEmpty(activityName)) {
            return;
        }
        try {
            // Removing a name that is not present leaves the list as it is, but hasActivities is
            // still recomputed before the background check runs.
            activities.remove(activityName);
            hasActivities = !activities.isEmpty();
            //检查应用是否退到后台
            ForegroundStateManager.getInstance().checkAppBackground();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 跨进程方法，返回主进程记录的当前活跃进程名
     */
    @IPCMethod(processTag = "Main", instance = "getInstance")
    public String getCurActiveProcessNameFromMainProcess() {
        // Returns this process's field; when the call is dispatched to the main process, that is
        // the main process's record.
        return activeProcessName;
    }
}
