/*
 * Wraps SQLiteOpenHelper for one database whose row classes are fixed at construction. Creating or
 * upgrading the file runs CREATE TABLE IF NOT EXISTS for each class, then hands off to the
 * optional listener. save and update reflect fields into ContentValues; find reflects cursor
 * columns back into instances made through the no-arg constructor. table, column, columns,
 * sqlType, put and read must stay in step, so that what is stored can be read back.
 */
package com.ralbetec.android.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralbetec.android.db.annotation.Column;
import com.ralbetec.android.db.crud.DBSupport;
import com.ralbetec.android.db.table.port.IDatabaseListener;
import com.ralbetec.android.db.util.DBUtility;
import com.ralbetec.android.db.util.Utils;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.base.proxy.ThreadManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

/**
 * One module database. A row class maps to the table of its lower-case simple name, each field
 * (declared below DBSupport, neither static nor transient) to the column of its lower-case name,
 * plus the "id" key; a field's @Column makes its column NOT NULL / UNIQUE. Numbers, booleans and
 * strings are stored as such, any other value as JSON.
 */
public class DatabaseModule extends SQLiteOpenHelper implements IDatabase {
    private final List<Class<?>> classes;
    private final IDatabaseListener listener;

    /**
     * Only DatabaseManager builds these; the null factory makes SQLiteOpenHelper use its default
     * cursors, and version drives onCreate/onUpgrade.
     */
    DatabaseModule(Context context, String name, int version, List<Class<?>> classes, IDatabaseListener listener) {
        super(context, name, null, version);
        this.classes = classes;
        this.listener = listener;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
        if (listener != null) {
            listener.onCreate(db);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Existing tables are never altered, so a field added to a row class gets no column in a
        // table that already exists; only new tables are created.
        createTables(db);
        if (listener != null) {
            listener.onUpgrade(oldVersion, newVersion);
        }
    }

    private void createTables(SQLiteDatabase db) {
        for (Class<?> clazz : classes) {
            // For a class with int fields configID and isShow this yields, e.g., "CREATE TABLE IF
            // NOT EXISTS t (id INTEGER PRIMARY KEY AUTOINCREMENT, configid INTEGER, isshow
            // INTEGER)"; column order follows reflection order.
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table(clazz))
                    .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : columns(clazz)) {
                sql.append(", ").append(column(field)).append(' ').append(sqlType(field.getType()));
                Column constraint = field.getAnnotation(Column.class);
                if (constraint != null) {
                    // nullable true adds nothing; unique adds UNIQUE independently of nullability.
                    sql.append(constraint.nullable() ? "" : " NOT NULL").append(constraint.unique() ? " UNIQUE" : "");
                }
            }
            db.execSQL(sql.append(')').toString());
        }
    }

    /**
     * Inserts a new row or updates the stored one; true when a row was written.
     */
    public boolean save(DBSupport row) {
        ContentValues values = values(row);
        SQLiteDatabase db = getWritableDatabase();
        // An id above zero means the row came from an earlier save or find; it is updated by id
        // and never falls back to insert, so an id with no stored row returns false.
        if (row.getId() > 0) {
            return db.update(table(row.getClass()), values, "id = ?", new String[]{String.valueOf(row.getId())}) > 0;
        }
        // insert returns -1 on failure, and that is stored as the id, so the next save of this row
        // tries an insert again.
        long id = db.insert(table(row.getClass()), null, values);
        row.setId(id);
        return id > 0;
    }

    /**
     * Writes the row's values into every row that matches the where clause; returns their count.
     */
    public int update(DBSupport row, String where, String[] args) {
        // All columns are written, nulls included, while the id is not, so matching rows keep
        // their ids but take every other value of row.
        return getWritableDatabase().update(table(row.getClass()), values(row), where, args);
    }

    private static ContentValues values(DBSupport row) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(row.getClass())) {
                put(values, column(field), field.get(row));
            }
        } catch (IllegalAccessException e) {
            // Not expected, since columns already made each field accessible.
            throw new IllegalStateException(e);
        }
        return values;
    }

    /**
     * The matching rows; with columns, only those (and the id) are read, the other fields keep
     * their defaults.
     */
    public <T> List<T> find(Class<T> clazz, String[] columns, String where, String[] args) {
        List<T> rows = new ArrayList<>();
        String[] read = null;
        if (columns != null && columns.length > 0) {
            // The id is appended so setId always has a column; e.g. {"isshow"} becomes {"isshow",
            // "id"}. Names are column names, i.e. lower-case.
            read = Arrays.copyOf(columns, columns.length + 1);
            read[columns.length] = "id";
        }
        // Ordered by id, which with AUTOINCREMENT is insertion order.
        try (Cursor cursor = getReadableDatabase().query(table(clazz), read, where, args, null, null, "id")) {
            // The class needs a no-arg constructor, which may be private; without one the
            // NoSuchMethodException is wrapped in IllegalStateException.
            Constructor<T> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T row = constructor.newInstance();
                ((DBSupport) row).setId(cursor.getLong(cursor.getColumnIndexOrThrow("id")));
                for (Field field : columns(clazz)) {
                    int index = cursor.getColumnIndex(column(field));
                    // Columns not read or holding NULL leave the field at whatever the constructor
                    // set.
                    if (index >= 0 && !cursor.isNull(index)) {
                        field.set(row, read(cursor, index, field));
                    }
                }
                rows.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return rows;
    }

    @Override
    public int deleteAll(Class<?> clazz, String where, String... args) {
        // A null where deletes every row; the return is the number removed.
        return getWritableDatabase().delete(table(clazz), where, args);
    }

    @Override
    public int deleteAll(Class<?> clazz) {
        return getWritableDatabase().delete(table(clazz), null, null);
    }

    @Override
    public int updateAll(Class<?> clazz, ContentValues values, String where, String... args) {
        return getWritableDatabase().update(table(clazz), values, where, args);
    }

    @Override
    public int count(Class<?> clazz) {
        // queryNumEntries returns a long, narrowed to int here.
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), table(clazz));
    }

    @Override
    public boolean isTableExist(String tableName) {
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), "sqlite_master", "type = 'table' and name = ?", new String[]{tableName}) > 0;
    }

    @Override
    public Cursor findBySQL(String sql, String... args) {
        // The caller owns the returned cursor and must close it.
        return getReadableDatabase().rawQuery(sql, args);
    }

    @Override
    public void saveAll(Collection<? extends DBSupport> rows) {
        SQLiteDatabase db = getWritableDatabase();
        // One transaction for all rows; if any save throws, setTransactionSuccessful is skipped
        // and all are rolled back, though ids already set on earlier rows stay set in memory.
        db.beginTransaction();
        try {
            for (DBSupport row : rows) {
                save(row);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public AsyncTask saveAllAsync(List<? extends DBSupport> rows) {
        // Nothing is written when this returns; the save is queued on an I/O thread only when the
        // returned task is run.
        return () -> ThreadManager.runIO(() -> saveAll(rows));
    }

    private static String table(Class<?> clazz) {
        // This name is used for create, write, read and delete alike, so changing how it is
        // derived leaves existing tables behind.
        return Utils.changeCase(DBUtility.getTableNameByClassName(clazz.getName()));
    }

    private static String column(Field field) {
        // Locale.ROOT keeps lower-casing the same on every device locale, e.g. an "I" never turns
        // into a dotless i.
        return field.getName().toLowerCase(Locale.ROOT);
    }

    private static List<Field> columns(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        // Walks from the class up to, but not into, DBSupport, subclass fields first; the id
        // column comes from createTables, not from a field.
        for (Class<?> c = clazz; c != null && c != DBSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // Synthetic fields, such as an inner class's reference to its outer instance, are
                // skipped along with static and transient ones.
                if ((field.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0 && !field.isSynthetic()) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static String sqlType(Class<?> type) {
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        // Strings and every other type get TEXT, the latter holding JSON written by put.
        return "TEXT";
    }

    private static void put(ContentValues values, String column, Object value) {
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof Integer || value instanceof Long) {
            // Integer and Long are both stored as long; read narrows back by field type.
            values.put(column, ((Number) value).longValue());
        } else if (value instanceof Boolean) {
            // Stored as 1 or 0; read turns any non-zero value back into true.
            values.put(column, (Boolean) value ? 1 : 0);
        } else if (value instanceof Float || value instanceof Double) {
            values.put(column, ((Number) value).doubleValue());
        } else if (value instanceof String) {
            values.put(column, (String) value);
        } else {
            // Any other value is stored as its Gson JSON text.
            values.put(column, GsonUtils.toJson(value));
        }
    }

    private static Object read(Cursor cursor, int index, Field field) {
        Class<?> type = field.getType();
        if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        } else if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        } else if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(index) != 0;
        } else if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        } else if (type == double.class || type == Double.class) {
            return cursor.getDouble(index);
        } else if (type == String.class) {
            return cursor.getString(index);
        }
        // Non-String objects are parsed with the field's generic type, so a List<String> field
        // comes back as a list of strings.
        return GsonUtils.fromJson(cursor.getString(index), field.getGenericType());
    }
}
