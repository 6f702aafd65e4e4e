package com.ralbetec.android.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralbetec.android.db.crud.DBSupport;
import com.ralbetec.android.db.table.port.IDatabaseListener;
import com.ralbetec.android.util.GsonUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * One module database. A row class maps to the table of its lower-case simple name, each field
 * (declared below DBSupport, neither static nor transient) to the column of its lower-case name,
 * plus the "id" key. Numbers, booleans and strings are stored as such, any other value as JSON.
 */
public class DatabaseModule extends SQLiteOpenHelper implements IDatabase {
    private final List<Class<?>> classes;
    private final IDatabaseListener listener;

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
        createTables(db);
        if (listener != null) {
            listener.onUpgrade(oldVersion, newVersion);
        }
    }

    private void createTables(SQLiteDatabase db) {
        for (Class<?> clazz : classes) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table(clazz))
                    .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : columns(clazz)) {
                sql.append(", ").append(column(field)).append(' ').append(sqlType(field.getType()));
            }
            db.execSQL(sql.append(')').toString());
        }
    }

    /**
     * Inserts a new row or updates the stored one; true when a row was written.
     */
    public boolean save(DBSupport row) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(row.getClass())) {
                put(values, column(field), field.get(row));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        SQLiteDatabase db = getWritableDatabase();
        if (row.getId() > 0) {
            return db.update(table(row.getClass()), values, "id = ?", new String[]{String.valueOf(row.getId())}) > 0;
        }
        long id = db.insert(table(row.getClass()), null, values);
        row.setId(id);
        return id > 0;
    }

    public <T> List<T> find(Class<T> clazz, String where, String[] args) {
        List<T> rows = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query(table(clazz), null, where, args, null, null, "id")) {
            Constructor<T> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T row = constructor.newInstance();
                ((DBSupport) row).setId(cursor.getLong(cursor.getColumnIndexOrThrow("id")));
                for (Field field : columns(clazz)) {
                    int index = cursor.getColumnIndex(column(field));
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
        return getWritableDatabase().delete(table(clazz), where, args);
    }

    private static String table(Class<?> clazz) {
        return clazz.getSimpleName().toLowerCase(Locale.ROOT);
    }

    private static String column(Field field) {
        return field.getName().toLowerCase(Locale.ROOT);
    }

    private static List<Field> columns(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != DBSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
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
        return "TEXT";
    }

    private static void put(ContentValues values, String column, Object value) {
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof Integer || value instanceof Long) {
            values.put(column, ((Number) value).longValue());
        } else if (value instanceof Boolean) {
            values.put(column, (Boolean) value ? 1 : 0);
        } else if (value instanceof Float || value instanceof Double) {
            values.put(column, ((Number) value).doubleValue());
        } else if (value instanceof String) {
            values.put(column, (String) value);
        } else {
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
        return GsonUtils.fromJson(cursor.getString(index), field.getGenericType());
    }
}
