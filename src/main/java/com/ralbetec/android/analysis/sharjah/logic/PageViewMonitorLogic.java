/*
 * Tracks which page of the app is on screen and records each move between pages through
 * BBSharjahAnalysis.pagePathRecord, together with how many whole seconds the previous page stayed
 * visible. Activity lifecycle calls drive it: onPause stores the activity being left, and onResume
 * reports the move on a worker thread. A main-thread runnable, re-armed at 500 or 1500 ms, catches
 * fragment switches inside a single activity. Page identity comes from findActivePageInfo, which
 * reads the added fragments by reflection, picks the visible one, descends to its visible child
 * and resolves codes through fetchPathInfo. The polling runnable and the reporting task each run
 * inside a block synchronized on this instance.
 */
package com.ralbetec.android.analysis.sharjah.logic;

import android.app.Activity;
import android.content.Context;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ralbetec.android.analysis.sharjah.BBSharjahAnalysis;
import com.ralbetec.android.analysis.sharjah.BusinessLogicManager;
import com.ralbetec.android.analysis.sharjah.annotation.ClassFilter;
import com.ralbetec.android.analysis.sharjah.bean.PagePathDataEntry;
import com.ralbetec.android.analysis.sharjah.port.IPagerAnalytics;
import com.ralbetec.android.analysis.sharjah.util.DeviceAppInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PageViewMonitorLogic extends BaseLogic implements IPagerAnalytics
{
    private Map<String, List<SoftReference<Fragment>>> fragmentMap;//key:当前class名,value:当前的Fragment集合
    /**
     * The page last reported as current; the polling runnable compares each fresh lookup against
     * its page code to decide whether a move happened.
     */
    private PagePathDataEntry currentPagePathDataEntry = null;
    /**
     * Set in onPause and read as the page being left when the next resume or poll records a move;
     * weak, so a finished activity can still be collected.
     */
    private WeakReference<Activity> lastActivity;
    private WeakReference<Activity> currentActivity;//当前Activity
    /**
     * Cache from page class name to resolved codes, filled by fetchPathInfo; entries whose page
     * code comes from a "*" method are never stored because their code depends on the instance.
     */
    private Map<String, PagePathDataEntry> pagePathDataMap;
    /**
     * Set only when findActivePage builds a fresh list containing a DialogFragment;
     * findActivePageInfo clears it on its next use, so it reverses the order of one scan only.
     */
    private boolean flashback;//是否回溯,当碰到DialogFragment的时候开启
    /**
     * Bound to the main looper, so the polling runnable runs on the main thread whichever thread
     * constructs this object.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Start of timing for the current page; every recorded move resets it, so each duration covers
     * only the interval since the previous record.
     */
    private long pageStartTime = System.currentTimeMillis();
    /**
     * Set by reportData and cleared by a resume that skips reporting, so two resumes of the same
     * activity instance in a row produce one report.
     */
    private boolean filterPageTotal;
    /**
     * Set by jumpOutOfPager so the next resume reports even for the same activity and, in
     * reportData, starts from the virtual desktop entry instead of lastActivity.
     */
    private boolean jumpOutOfPager;

    /**
     * Polls the current activity for a page change that has no lifecycle call, such as switching
     * tabs; it does not re-post itself, but findActivePageInfo and fetchPathInfo re-arm it while a
     * visible fragment or a "%ViewsMonitor%" nav code is found.
     */
    private Runnable runnable = new Runnable()
    {
        @Override
        public void run()
        {
            synchronized (PageViewMonitorLogic.this)
            {
            // Looking up the page may re-arm or cancel this runnable as a side effect, which is
            // what keeps the polling going or ends it.
            PagePathDataEntry entry = findActivePageInfo(getCurrentActivity(PageViewMonitorLogic.this) != null ? (Activity) getCurrentActivity(PageViewMonitorLogic.this).get() : null);
            if (entry != null)
            {
                // Only a change of page code counts as a move; a lookup that yields the same code
                // leaves timing and the current entry untouched.
                if (getCurrentPagePathDataEntry(PageViewMonitorLogic.this) != null && !getCurrentPagePathDataEntry(PageViewMonitorLogic.this).getPageCode().equals(entry.getPageCode()))
                {
                    // Duration is whole seconds, truncated; 2999 ms gives 2. pageStartTime is
                    // reset here, so the next page counts from this transition.
                    int duration = (int) ((System.currentTimeMillis() - getPageStartTime(PageViewMonitorLogic.this)) / 1000L);
                    setPageStartTime(PageViewMonitorLogic.this, System.currentTimeMillis());
                    // Records with the intent flag true, the current and last activity class names
                    // (empty when cleared or collected), and the old and new entries.
                    BBSharjahAnalysis.pagePathRecord(true, getCurrentActivity(PageViewMonitorLogic.this) != null && getCurrentActivity(PageViewMonitorLogic.this).get() != null ? getCurrentActivity(PageViewMonitorLogic.this).get().getClass().getName() : ""
                            , getLastActivity(PageViewMonitorLogic.this) != null && getLastActivity(PageViewMonitorLogic.this).get() != null ? getLastActivity(PageViewMonitorLogic.this).get().getClass().getName() : "", "", getCurrentPagePathDataEntry(PageViewMonitorLogic.this), entry, duration);
                    setCurrentPagePathDataEntry(PageViewMonitorLogic.this, entry);
                }
            }
            else
            {
                // A null entry only comes back when there is no current activity, so polling stops
                // until a lookup arms it again.
                getHandler(PageViewMonitorLogic.this).removeCallbacks(getRunnable(PageViewMonitorLogic.this));
            }
            }
        }
    };

    @Override
    public void onCreate(Context context)
    {

    }

    @Override
    public void onResume(Context context)
    {
        // The resumed context must be an Activity; the cast fails otherwise.
        currentActivity = new WeakReference<>((Activity) context);
        // toString is compared rather than the class name, so two instances of the same activity
        // class normally count as different pages.
        String currentActivityClassName = currentActivity.get() != null ? currentActivity.get().toString() : "";
        String lastActivityClassName = lastActivity != null && lastActivity.get() != null ? lastActivity.get().toString() : "";
        // Example: first resume of activity A with the flag false reports and sets the flag;
        // pausing A and resuming the same A again finds equal strings and a true flag, so it skips
        // and clears the flag instead.
        if (isJumpOutOfPager(PageViewMonitorLogic.this) || !currentActivityClassName.equals(lastActivityClassName) || !isFilterPageTotal())
        {
            reportData(context);
        }
        else
        {
            setFilterPageTotal(false);
        }
    }

    @Override
    public void onPause(Context context)
    {
        lastActivity = new WeakReference<Activity>((Activity) context);
    }

    @Override
    public void onStart(Context context)
    {

    }

    @Override
    public void onStop(Context context)
    {

    }

    @Override
    public void updateSessionDataMethod()
    {

    }

    @Override
    public void uploadRecodeInfo()
    {

    }

    @Override
    public void coerceUploadReport()
    {
        // Drops all tracking state and stops polling; pageStartTime is not reset, so the next
        // recorded duration counts from the last move before this call.
        lastActivity = null;
        currentActivity = null;
        if (fragmentMap != null)
        {
            fragmentMap.clear();
            fragmentMap = null;
        }

        if (pagePathDataMap != null)
        {
            pagePathDataMap.clear();
            pagePathDataMap = null;
        }

        currentPagePathDataEntry = null;

        if (handler != null)
        {
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * 提取页面路径信息
     *
     * @param className page名称
     * @param object    传进来实例对象
     * @return 路径信息
     */
    @SuppressWarnings("ConstantConditions")
    public PagePathDataEntry fetchPathInfo(String className, Object object)
    {
        // Resolves the section, page, area and nav codes for a page class, using the cache first;
        // it returns a non-null entry in every path.
        PagePathDataEntry pagePathDataEntry = null;
        if (pagePathDataMap != null && pagePathDataMap.containsKey(className))
        {
            pagePathDataEntry = pagePathDataMap.get(className);
            // On a cache hit the nav code is compared trimmed, as in the fresh lookup below.
            if (!TextUtils.isEmpty(pagePathDataEntry.getNavCode()) && pagePathDataEntry.getNavCode().trim().equalsIgnoreCase("%ViewsMonitor%"))
            {
                handler.removeCallbacks(runnable);
                handler.postDelayed(runnable, 500);
            }
            return pagePathDataEntry;
        }
        boolean isSave = true;
        try
        {
            // Codes come from a companion class named after the page plus "Analysis", e.g.
            // "com.example.HomeFragment" looks up "com.example.HomeFragmentAnalysis"; a missing
            // class only prints the stack trace and falls to the default entry below.
            Class<?> clazz = Class.forName(className + "Analysis");
            pagePathDataEntry = getPagePathDataEntry(clazz.getMethods(), clazz.newInstance());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        if (pagePathDataEntry != null)
        {
            String pageCode = pagePathDataEntry.getPageCode();
            if (!TextUtils.isEmpty(pageCode))
            {
                // The trimmed copy is used only for the checks below; the entry keeps the code as
                // the companion returned it.
                pageCode = pageCode.trim();
            }
            if (!TextUtils.isEmpty(pageCode))
            {
                //判断pageCode值是否以*开头
                if (pageCode.startsWith("*"))
                {
                    isSave = false;
                    // A code such as "*getTitle" names a public no-argument method on the page
                    // object whose String result becomes the page code; every "*" is removed, not
                    // just the first.
                    String methodName = pageCode.replace("*", "");
                    try
                    {
                        if (object == null)
                        {
                            // Without a live object a new instance is made through the no-argument
                            // constructor, so the computed code reflects a fresh object, not the
                            // page on screen.
                            object = Class.forName(className).newInstance();
                        }

                        if (object != null)
                        {
                            // The superclass is searched first, then the catch block below retries
                            // on the object's own class.
                            Method method = object.getClass().getSuperclass().getMethod(methodName);
                            if (method != null)
                            {
                                pagePathDataEntry.setPageCode((String) method.invoke(object));
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        //补偿机制，如果父类获取不了相关方法，那么再从object自身的类查找目标方法
                        if (object != null)
                        {
                            try
                            {
                                Method method = object.getClass().getMethod(methodName);
                                if (method != null)
                                {
                                    pagePathDataEntry.setPageCode((String) method.invoke(object));
                                }
                            }
                            catch (Exception ex)
                            {
                                ex.printStackTrace();
                            }
                        }
                    }
                    // If both lookups fail or return nothing, the class name stands in as the page
                    // code.
                    if (TextUtils.isEmpty(pagePathDataEntry.getPageCode()) || pagePathDataEntry.getPageCode().startsWith("*"))
                    {
                        pagePathDataEntry.setPageCode(className);
                    }
                }
            }
            else
            {
                pagePathDataEntry.setPageCode(className);
            }

            if (TextUtils.isEmpty(pagePathDataEntry.getSectionCode()))
            {
                // Any page without a section code gets the same default section label, also used
                // for pages with no companion class.
                pagePathDataEntry.setSectionCode("其他频道");
            }

            if (!TextUtils.isEmpty(pagePathDataEntry.getNavCode()) && pagePathDataEntry.getNavCode().trim().equalsIgnoreCase("%ViewsMonitor%"))
            {
                handler.removeCallbacks(runnable);
                handler.postDelayed(runnable, 500);
            }
        }
        else
        {
            pagePathDataEntry = new PagePathDataEntry();
            pagePathDataEntry.setPageCode(className);
            pagePathDataEntry.setSectionCode("其他频道");
        }

        if (pagePathDataMap == null)
        {
            pagePathDataMap = new HashMap<>();
        }

        // An existing cache entry is never overwritten.
        if (isSave && !pagePathDataMap.containsKey(className))
        {
            pagePathDataMap.put(className, pagePathDataEntry);
        }

        return pagePathDataEntry;
    }

    /**
     * 找出当前页面上的fragment
     *
     * @param activity 需要传递进来的Activity对象
     * @return 可见的Fragment
     */
    public List<SoftReference<Fragment>> findActivePage(final Activity activity)
    {
        // Returns the app's fragments added to the activity, or null when the activity is not a
        // FragmentActivity, has no active fragments or the reflection fails.
        if (activity instanceof FragmentActivity)
        {
            try
            {
                Class<?> fragmentActivityClazz;
                boolean androidxFlag;
                try
                {
                    // The androidx class is tried first; the support-library class is only used
                    // when androidx is absent, and the flag picks the matching field layout below.
                    fragmentActivityClazz = Class.forName("androidx.fragment.app.FragmentActivity");
                    androidxFlag = true;
                }
                catch (ClassNotFoundException ex)
                {
                    fragmentActivityClazz = Class.forName("android.support.v4.app.FragmentActivity");
                    androidxFlag = false;
                }
                // Reads the activity's fragment controller and asks it for the active fragment
                // count, which also validates the per-activity cache.
                Field fragmentActivityField = fragmentActivityClazz.getDeclaredField("mFragments");
                fragmentActivityField.setAccessible(true);
                Object fragmentActivity = fragmentActivityField.get(activity);
                Method fragmentCountMethod = fragmentActivity.getClass().getMethod("getActiveFragmentsCount");
                int fragmentCount = (int) fragmentCountMethod.invoke(fragmentActivity);
                if (fragmentMap != null && fragmentMap.containsKey(activity.getClass().getName()))
                {
                    List<SoftReference<Fragment>> fragmentSoftReferenceList = fragmentMap.get(activity.getClass().getName());
                    // The cached list is reused only while its size equals the active count; any
                    // difference drops it and the list is rebuilt.
                    if (fragmentSoftReferenceList.size() == fragmentCount)
                    {
                        return fragmentSoftReferenceList;
                    }
                    else
                    {
                        fragmentMap.remove(activity.getClass().getName());
                    }
                }

                if (fragmentCount > 0)
                {
                    Field fragmentHostField = fragmentActivity.getClass().getDeclaredField("mHost");
                    fragmentHostField.setAccessible(true);
                    Object fragmentHostObj = fragmentHostField.get(fragmentActivity);
                    // The fragment manager lives on the host's superclass, and in androidx the
                    // added list sits in a separate fragment store on the manager's superclass.
                    Field fragmentManagerField = fragmentHostObj.getClass().getSuperclass().getDeclaredField("mFragmentManager");
                    fragmentManagerField.setAccessible(true);
                    Object fragmentManagerObj = fragmentManagerField.get(fragmentHostObj);
                    ArrayList<Fragment> objectArrayList;
                    if (androidxFlag)
                    {
                        Field fragmentStoreField = fragmentManagerObj.getClass().getSuperclass().getDeclaredField("mFragmentStore");
                        fragmentStoreField.setAccessible(true);
                        Object fragmentStoreObj = fragmentStoreField.get(fragmentManagerObj);
                        Field activeFragmentsField = fragmentStoreObj.getClass().getDeclaredField("mAdded");
                        activeFragmentsField.setAccessible(true);
                        objectArrayList = (ArrayList<Fragment>) activeFragmentsField.get(fragmentStoreObj);
                    }
                    else
                    {
                        Field activeFragmentsField = fragmentManagerObj.getClass().getDeclaredField("mAdded");
                        activeFragmentsField.setAccessible(true);
                        objectArrayList = (ArrayList<Fragment>) activeFragmentsField.get(fragmentManagerObj);
                    }

                    List<SoftReference<Fragment>> fragments = new ArrayList<>();
                    if (objectArrayList.size() > 0)
                    {
                        String prefixPackName = getPrefixPackName();
                        for (Fragment fragment : objectArrayList)
                        {
                            // Only fragments whose class name starts with the app prefix are kept,
                            // so library fragments never become a page.
                            if (fragment.getClass().getName().startsWith(prefixPackName))
                            {
                                if (fragment instanceof DialogFragment)
                                {
                                    // A dialog fragment is added after the page beneath it, so the
                                    // reversed scan in findActivePageInfo meets the dialog first.
                                    flashback = true;
                                }
                                fragments.add(new SoftReference<>(fragment));
                            }
                        }

                        if (fragmentMap == null)
                        {
                            fragmentMap = new HashMap<>();
                        }

                        //加入fragmentMap的条件是activity没有ClassFilter注解，且fragments内存在元素
                        if (activity.getClass().getAnnotation(ClassFilter.class) == null && fragmentMap != null && !fragments.isEmpty())
                        {
                            fragmentMap.put(activity.getClass().getName(), fragments);
                        }
                    }

                    // An empty list is returned, not null, when nothing is added or nothing
                    // matches the prefix.
                    return fragments;
                }
            }
            catch (ClassNotFoundException e)
            {
                e.printStackTrace();
            }
            catch (NoSuchFieldException e)
            {
                e.printStackTrace();
            }
            catch (IllegalAccessException e)
            {
                e.printStackTrace();
            }
            catch (NoSuchMethodException e)
            {
                e.printStackTrace();
            }
            catch (InvocationTargetException e)
            {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Stands for the app being in the background; both codes use the same fixed desktop label and
     * a new entry is built on each call.
     */
    private PagePathDataEntry createVirtualPagePathData()
    {
        PagePathDataEntry entry = new PagePathDataEntry();
        entry.setSectionCode("系统桌面");
        entry.setPageCode("系统桌面");
        return entry;
    }

    /**
     * 找到当前活动页的路径信息
     *
     * @param activity 页面对应的典型activity
     * @return 路径信息
     */
    public PagePathDataEntry findActivePageInfo(final Activity activity)
    {
        // Chooses which fragment, or the activity itself, defines the current page, and arms or
        // cancels the polling runnable accordingly; null only for a null activity.
        if (activity == null)
        {
            return null;
        }
        if (activity instanceof FragmentActivity)
        {
            List<SoftReference<Fragment>> softReferenceList = findActivePage(activity);
            if (softReferenceList != null && !softReferenceList.isEmpty())
            {
                List<SoftReference<Fragment>> tempList = new ArrayList<>();
                if (flashback)
                {
                    flashback = false;
                    // Reversing puts the most recently added fragments, such as an open dialog, at
                    // the front of the scan.
                    for (int i = softReferenceList.size() - 1; i >= 0; i--)
                    {
                        tempList.add(softReferenceList.get(i));
                    }

                }
                else
                {
                    tempList.addAll(softReferenceList);
                }
                PagePathDataEntry tmp = null;

                //关于DialogFragment的显示坐标
                int dfCount = -1;//DialogFragment计数器
                // dfCount starts at -1, so the first ClassFilter fragment has index 0 and
                // recordDfCount only becomes positive once a visible one is seen at index 1 or
                // later.
                int recordDfCount = 0;//记录可见DialogFragment的计数
                int skipCount = 0;//已跳过的可见Fragment计数器
                for (SoftReference<Fragment> softReference : tempList)
                {
                    if (softReference.get() == null)
                    {
                        continue;
                    }
                    ClassFilter filter = softReference.get().getClass().getAnnotation(ClassFilter.class);
                    if (filter != null)
                    {
                        dfCount++;
                        if (softReference.get() != null && softReference.get().getUserVisibleHint())
                        {
                            recordDfCount = dfCount;
                        }
                    }
                    else
                    {
                        // Example: list [D1 visible, D2 visible, A visible, B visible] where D1
                        // and D2 carry ClassFilter gives recordDfCount 1, so A is skipped
                        // (skipCount becomes 1) and B is chosen.
                        if (recordDfCount > 0)
                        {
                            if (softReference.get() != null)
                            {
                                if (softReference.get().getUserVisibleHint())
                                {
                                    if (recordDfCount != skipCount)
                                    {
                                        skipCount++;
                                        continue;
                                    }

                                    // The chosen fragment is descended into its visible child
                                    // fragments, so a tab inside a container is reported instead
                                    // of the container.
                                    Fragment fragment = traversal(softReference.get());
                                    tmp = fetchPathInfo(fragment.getClass().getName(), fragment);
                                    handler.removeCallbacks(runnable);
                                    // While a visible fragment defines the page, polling continues
                                    // every 500 ms to notice the next switch.
                                    handler.postDelayed(runnable, 500);
                                    break;
                                }
                            }
                        }
                        else
                        {
                            if (softReference.get() != null)
                            {
                                if (softReference.get().getUserVisibleHint())
                                {
                                    Fragment fragment = traversal(softReference.get());
                                    tmp = fetchPathInfo(fragment.getClass().getName(), fragment);
                                    handler.removeCallbacks(runnable);
                                    handler.postDelayed(runnable, 500);
                                    break;
                                }
                            }
                        }
                    }

                }
                if (tmp == null)
                {
                    handler.removeCallbacks(runnable);
                    // When fragments exist but none qualifies, the activity is used and polling
                    // slows to 1500 ms in case one becomes visible later.
                    handler.postDelayed(runnable, 1500);
                    return fetchPathInfo(activity.getComponentName().getClassName(), activity);
                }

                return tmp;
            }
            else
            {
                // With no fragments the activity alone is the page, so polling stops, though
                // fetchPathInfo re-arms it for a "%ViewsMonitor%" nav code.
                handler.removeCallbacks(runnable);
                return fetchPathInfo(activity.getComponentName().getClassName(), activity);
            }
        }
        else
        {
            handler.removeCallbacks(runnable);
            return fetchPathInfo(activity.getComponentName().getClassName(), activity);
        }
    }

    public boolean isFilterPageTotal()
    {
        return filterPageTotal;
    }

    public void setFilterPageTotal(boolean filterPageTotal)
    {
        this.filterPageTotal = filterPageTotal;
    }

    public void jumpOutOfPager()
    {
        // Records leaving the app as a move from the current page to the virtual desktop entry and
        // stops polling; the flag makes the next resume report the return from the desktop.
        jumpOutOfPager = true;
        handler.removeCallbacks(runnable);
        // Math.abs keeps the duration non-negative if the clock moved backwards, e.g. 65,400 ms
        // elapsed gives 65 seconds.
        int duration = (int) (Math.abs(System.currentTimeMillis() - pageStartTime) / 1000);
        pageStartTime = System.currentTimeMillis();
        BBSharjahAnalysis.pagePathRecord(true, currentActivity != null && currentActivity.get() != null ? currentActivity.get().getClass().getName() : ""
                , lastActivity != null && lastActivity.get() != null ? lastActivity.get().getClass().getName() : "", "", currentPagePathDataEntry, createVirtualPagePathData(), duration);
    }

    /**
     * Only public methods named sectionCode, pageCode, areaCode or navCode are read, each invoked
     * with no arguments and cast to String; a code the companion does not define stays unset.
     */
    private static PagePathDataEntry getPagePathDataEntry(Method[] methods, Object obj) throws IllegalAccessException, InvocationTargetException
    {
        PagePathDataEntry pagePathDataEntry = new PagePathDataEntry();
        for (Method method : methods)
        {
            if (method.getName().equals("sectionCode"))
            {
                pagePathDataEntry.setSectionCode((String) method.invoke(obj));
            }
            else if (method.getName().equals("pageCode"))
            {
                pagePathDataEntry.setPageCode((String) method.invoke(obj));
            }
            else if (method.getName().equals("areaCode"))
            {
                pagePathDataEntry.setAreaCode((String) method.invoke(obj));
            }
            else if (method.getName().equals("navCode"))
            {
                pagePathDataEntry.setNavCode((String) method.invoke(obj));
            }
        }
        return pagePathDataEntry;
    }

    private String getPrefixPackName()
    {
        // A configured prefix wins; otherwise the package name minus its last segment is used,
        // e.g. "com.example.app" gives "com.example".
        String prefixPackName = BBSharjahAnalysis.getAnalysisModuleConfigBuildBean().getPrefixPageNameFilter();

        if (TextUtils.isEmpty(prefixPackName))
        {
            String packageName = DeviceAppInfo.getInstance().getPackageName2();
            if (!TextUtils.isEmpty(packageName))
            {
                prefixPackName = packageName.substring(0, packageName.lastIndexOf("."));
            }

            if (TextUtils.isEmpty(prefixPackName))
            {
                // Last fallback when neither the configuration nor the package name yields a
                // prefix.
                prefixPackName = "com.ralbetec.jalnoren";
            }
        }
        return prefixPackName;
    }

    @SuppressWarnings({"TryFinallyCanBeTryWithResources", "ConstantConditions"})
    private void reportData(final Context context)
    {
        // Set on the calling thread before the worker starts, so a second resume arriving at once
        // already sees the flag.
        setFilterPageTotal(true);
        //最基本的操作放在工作线程
        Observable.create(new ObservableOnSubscribe<Boolean>()
        {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e)
            {
                synchronized (PageViewMonitorLogic.this)
                {
                try
                {
                    String pagePath = "";
                    boolean isFromIntent = false;

                    // Intent extras are read only when this resumed activity is also the one
                    // BusinessLogicManager reports as current, and isFromIntent becomes true then
                    // even if there are no extras.
                    if (getCurrentActivity(PageViewMonitorLogic.this) != null && getCurrentActivity(PageViewMonitorLogic.this).get() != null && BusinessLogicManager.getInstance().currentActivity() == getCurrentActivity(PageViewMonitorLogic.this).get())
                    {
                        BaseBundle intentBundle = ((Activity) context).getIntent().getExtras();
                        isFromIntent = true;
                        if (intentBundle != null)
                        {
                            Iterator<String> iterator = intentBundle.keySet().iterator();
                            while (iterator.hasNext())
                            {
                                String next = iterator.next();
                                Object value = intentBundle.get(next);
                                // The key is matched ignoring case, and its value, converted with
                                // String.valueOf, becomes the area code of the page being left.
                                if (next.equalsIgnoreCase("sharjah_analysis_tag"))
                                {
                                    pagePath = String.valueOf(value);
                                    break;
                                }
                            }
                        }
                    }

                    PagePathDataEntry tmp = null;
                    // After jumpOutOfPager the previous page is the desktop, so the lookup on
                    // lastActivity is skipped and the flag is consumed here.
                    if (!jumpOutOfPager)
                    {
                        if (lastActivity != null && lastActivity.get() != null)
                        {
                            tmp = findActivePageInfo(lastActivity.get());
                        }
                    }
                    else
                    {
                        jumpOutOfPager = false;
                    }

                    if (tmp != null)
                    {
                        // Cloned so setting the area code does not change the entry held in
                        // pagePathDataMap.
                        tmp = (PagePathDataEntry) tmp.clone();
                    }
                    if (!TextUtils.isEmpty(pagePath) && tmp != null)
                    {
                        tmp.setAreaCode(pagePath);
                    }

                    // Also runs on the worker thread; findActivePageInfo posts to the main-looper
                    // handler, which may be done from any thread.
                    currentPagePathDataEntry = findActivePageInfo((Activity) context);

                    long tempStartTime = System.currentTimeMillis();
                    int duration = (int) (Math.abs(tempStartTime - pageStartTime) / 1000);
                    pageStartTime = tempStartTime;
                    if (tmp == null)
                    {
                        // No previous page, either on the first resume or after leaving the app,
                        // is recorded as coming from the virtual desktop entry.
                        tmp = getVirtualPagePathData(PageViewMonitorLogic.this);
                    }

                    BBSharjahAnalysis.pagePathRecord(isFromIntent, ((Activity) context).getClass().getName(), lastActivity != null && lastActivity.get() != null ? lastActivity.get().getClass().getName() : ""
                            , "", tmp, currentPagePathDataEntry, duration);
                    e.onNext(Boolean.TRUE);
                }
                catch (Throwable throwable)
                {
                    throwable.printStackTrace();
                    // A failure is swallowed and reported as FALSE; the stream still completes
                    // below, and nothing subscribes to these values.
                    e.onNext(Boolean.FALSE);
                }
                }

                e.onComplete();
            }
        }).subscribeOn(Schedulers.newThread()).subscribe();
    }

    /**
     * 遍历通过ChildFragmentManager添加到当前Fragment中的Fragment
     *
     * @param fragment Fragment
     * @return 通过ChildFragmentManager添加了Fragment的Fragment
     */
    public Fragment traversal(Fragment fragment)
    {
        // Returns the deepest visible descendant within the app prefix, or the fragment itself
        // when it has no such child.
        Fragment tmpF = fragment;
        // getChildFragmentManager needs an attached fragment, so a fragment that is not added is
        // returned as it is.
        if (!tmpF.isAdded())
        {
            return tmpF;
        }
        List<Fragment> childFragment = tmpF.getChildFragmentManager().getFragments();
        if (childFragment != null && !childFragment.isEmpty())
        {
            String prefixPackName = getPrefixPackName();
            for (Fragment f : childFragment)
            {
                ClassFilter filter = f.getClass().getAnnotation(ClassFilter.class);
                if (filter != null)
                {
                    // A ClassFilter child ends the search at once, so children listed after it are
                    // never examined and the current fragment is returned.
                    break;
                }
                if (f.getClass().getName().startsWith(prefixPackName))
                {
                    if (f.getUserVisibleHint())
                    {
                        tmpF = traversal(f);
                        break;
                    }
                }

            }
        }

        return tmpF;
    }

    /**
     * Package-level static accessors through which the anonymous runnable reads and updates this
     * instance's fields.
     */
    static boolean isJumpOutOfPager(PageViewMonitorLogic pageViewMonitorLogic)
    {
        return pageViewMonitorLogic.jumpOutOfPager;
    }

    static Handler getHandler(PageViewMonitorLogic pageViewMonitorLogic)
    {
        return pageViewMonitorLogic.handler;
    }

    static Runnable getRunnable(PageViewMonitorLogic pageViewMonitorLogic)
    {
        return pageViewMonitorLogic.runnable;
    }

    static WeakReference getLastActivity(PageViewMonitorLogic pageViewMonitorLogic)
    {
        return pageViewMonitorLogic.lastActivity;
    }

    static WeakReference getCurrentActivity(PageViewMonitorLogic pageViewMonitorLogic)
    {
        return pageViewMonitorLogic.currentActivity;
    }

    static PagePathDataEntry getCurrentPagePathDataEntry(PageViewMonitorLogic pageViewMonitorLogic)
    {
        return pageViewMonitorLogic.currentPagePathDataEntry;
    }

    static void setCurrentPagePathDataEntry(PageViewMonitorLogic pageViewMonitorLogic, PagePathDataEntry entry)
    {
        pageViewMonitorLogic.currentPagePathDataEntry = entry;
    }

    static void setJumpOutOfPager(PageViewMonitorLogic pageViewMonitorLogic, boolean jump)
    {
        pageViewMonitorLogic.jumpOutOfPager = jump;
    }

    static long getPageStartTime(PageViewMonitorLogic pageViewMonitorLogic)
    {
        return pageViewMonitorLogic.pageStartTime;
    }

    static void setPageStartTime(PageViewMonitorLogic pageViewMonitorLogic, long startTime)
    {
        pageViewMonitorLogic.pageStartTime = startTime;
    }

    static PagePathDataEntry getVirtualPagePathData(PageViewMonitorLogic pageViewMonitorLogic)
    {
        return pageViewMonitorLogic.createVirtualPagePathData();
    }
}
