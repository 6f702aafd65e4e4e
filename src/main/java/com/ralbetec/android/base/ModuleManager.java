/*
 * Acts as a static front end to the module registry: init stores the application context and debug
 * flag, addModule and putModule register modules by name, and getModule looks them up and verifies
 * each module's declared dependencies on access. Storage goes to a ModuleRegistry created lazily
 * as a ModuleMap on first use, so modules can be registered before init. Passing results are
 * cached per module, so later lookups of a checked module skip the check.
 */
package com.ralbetec.android.base;

import android.content.Context;
import android.text.TextUtils;

import com.ralbetec.android.base.util.Logger;

import java.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 模块管理
 */
public class ModuleManager {
    private static Context context;
    private static ModuleRegistry registry;
    private static boolean debugEnabled;
    /**
     * Maps a module to whether its dependency list passed; a module with a null or empty list is
     * never entered and simply skips the check on every lookup.
     */
    private static Map<IModule,Boolean> dependencyCheckedFlags = new ConcurrentHashMap<>();

    private ModuleManager() {
        throw new UnsupportedOperationException("can't instantiate ...");
    }

    public static boolean isDebug(){
        return debugEnabled;
    }

    /**
     * Throws until init or setContext has supplied a non-null context.
     */
    public static Context getContext() {
        if(context == null){
            throw new IllegalStateException("请先初始化BBModuleManager： BBModuleManager.init(context)");
        }
        return context;
    }

    public static String[] getModuleNames() {
        ModuleRegistry reg = getRegistry();
        return reg.getNames();
    }

    public static void removeModule(String name) {
        ModuleRegistry reg = getRegistry();
        reg.remove(name);
    }

    public static IModule putModule(String name,IModule module) {
        ModuleRegistry reg = getRegistry();
        return reg.put(name,module);
    }

    /**
     * A null context is ignored, leaving any earlier context in place.
     */
    public static void init(Context context) {
        if(context != null){
            ModuleManager.context = context.getApplicationContext();
        }
    }

    public static IModule getModule(String name) throws ModuleDependencyException {
        ModuleRegistry reg = getRegistry();

        IModule module = reg.get(name);

        // When checkDependencies throws, the exception leaves getModule before any flag is stored,
        // so the next lookup of that module runs the check again.
        if(module!= null && dependencyCheckedFlags != null){
            boolean isChecked = dependencyCheckedFlags.containsKey(module) ? dependencyCheckedFlags.get(module) : false;

            if(!isChecked){
                String[] dependencies = module.listDependencies();
                // check dependencies
                if(dependencies != null && dependencies.length>0){
                    boolean noError = ModuleManager.checkDependencies(dependencies);
                    if(noError){
                        dependencyCheckedFlags.put(module,true);
                    }else{
                        dependencyCheckedFlags.put(module,false);
                    }
                }
            }
        }

        return module;
    }

    /**
     * debugEnabled is set even when context is null.
     */
    public static void init(Context context, boolean debug) {
        if(context != null){
            ModuleManager.context = context.getApplicationContext();
        }
        debugEnabled = debug;
    }

    /**
     * Unlike putModule, which replaces and returns the previous entry, this rejects a name already
     * present.
     */
    public static void addModule(String name,IModule module) throws DuplicateModuleException {
        getRegistry().add(name,module);
        if(debugEnabled){
            Logger.logDebug("BBModuleManager","BBModuleManager add module :[ "+name+" ], "+module);
        }
    }

    /**
     * The built-in names base, util, ipc and network count as satisfied, and every other name must
     * be registered. Example: ["base", "log", "share"] with only "log" registered leaves ["share"]
     * and throws, while blank names such as " " are ignored. List.remove drops only the first
     * occurrence, so a second "base" stays in the list.
     */
    private static boolean checkDependencies(String[] dependencies) throws ModuleDependencyException {
        List<String> regModuleNames = new ArrayList<>(Arrays.asList(getModuleNames()));
        List<String> deps = new ArrayList<>(Arrays.asList(dependencies));

        deps.remove(ModuleNames.base);
        deps.remove("util");
        deps.remove("ipc");
        deps.remove(ModuleNames.network);

        deps.removeAll(regModuleNames);

        for(String name : deps){
            if(!TextUtils.isEmpty(name.trim())){
                throw new ModuleDependencyException("some needed module not register, please check module name " + deps.toString());
            }
        }
        return true;
    }

    /**
     * Unlike init, stores the context as given rather than its application context.
     */
    public static void setContext(Context context) {
        if(context != null){
            ModuleManager.context = context;
        }
    }

    /**
     * Not synchronized: two threads may each create a ModuleMap, but its map is static, so both
     * see the same entries.
     */
    private static ModuleRegistry getRegistry() {
        ModuleRegistry reg = registry;
        if (reg != null) {
            return reg;
        }
        return (registry = new ModuleMap());
    }

}
