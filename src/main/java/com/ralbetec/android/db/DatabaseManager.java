package com.ralbetec.android.db;

import com.ralbetec.android.base.ModuleManager;
import com.ralbetec.android.db.crud.DBQuery;
import com.ralbetec.android.db.table.port.IDatabaseListener;
import com.ralbetec.jalnoren.utils.AssetsUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The modules' SQLite databases. A module opens its database by the name of its config, the
 * asset "&lt;config&gt;.json": {"dbName": "db_x.db", "version": 1, "tables": ["row class", ...]}.
 * Each row class (a DBSupport) has one table in the database whose config lists it.
 */
public class DatabaseManager {
    private static final DatabaseManager INSTANCE = new DatabaseManager();
    private final Map<String, DatabaseModule> modules = new ConcurrentHashMap<>();
    private final Map<Class<?>, DatabaseModule> tables = new ConcurrentHashMap<>();

    public static DatabaseManager getInstance() {
        return INSTANCE;
    }

    /**
     * Opening a config twice keeps the first database.
     */
    public synchronized void initModule(String cfgName, IDatabaseListener listener)
            throws IOException, JSONException, ClassNotFoundException {
        String text = AssetsUtil.getAssetsString(ModuleManager.getContext(), cfgName + ".json");
        if (text == null) {
            throw new IOException("no asset " + cfgName + ".json");
        }
        JSONObject config = new JSONObject(text);
        String dbName = config.getString("dbName");
        if (modules.containsKey(dbName)) {
            return;
        }
        JSONArray names = config.getJSONArray("tables");
        List<Class<?>> classes = new ArrayList<>();
        for (int i = 0; i < names.length(); i++) {
            classes.add(Class.forName(names.getString(i)));
        }
        DatabaseModule module = new DatabaseModule(ModuleManager.getContext(), dbName, config.getInt("version"), classes, listener);
        modules.put(dbName, module);
        for (Class<?> clazz : classes) {
            tables.put(clazz, module);
        }
    }

    public static DBQuery where(String... conditions) {
        return new DBQuery(conditions);
    }

    /**
     * A query reading only these columns; its conditions follow with where().
     */
    public static DBQuery select(String... columns) {
        return new DBQuery().columns(columns);
    }

    /**
     * The database opened under this file name, or null.
     */
    public IDatabase getIDatabaseModule(String dbName) {
        return modules.get(dbName);
    }

    public int deleteAll(Class<?> clazz, String where, String... args) {
        return getModuleForClass(clazz).deleteAll(clazz, where, args);
    }

    public IDatabase getIDatabaseForClass(Class<?> clazz) {
        return tables.get(clazz);
    }

    /**
     * The database of a row class; a class that no opened config lists has none.
     */
    public DatabaseModule getModuleForClass(Class<?> clazz) {
        DatabaseModule module = tables.get(clazz);
        if (module == null) {
            throw new IllegalStateException("no database holds " + clazz.getName());
        }
        return module;
    }
}
