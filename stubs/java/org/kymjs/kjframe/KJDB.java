// Working replacement for KJFrame's KJDB (org.kymjs.kjframe is not served): SQLite, one table per entity
// class with a column per field; the field named "id" (or "_id") is the primary key.
package org.kymjs.kjframe;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import org.kymjs.kjframe.utils.KJLoger;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class KJDB {

    public interface DbUpdateListener {
        void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
    }

    private final SQLiteDatabase db;
    private final boolean debug;
    private final Set<Class<?>> checked = new HashSet<>();

    private KJDB(Context context, String name, boolean debug, int version, final DbUpdateListener listener) {
        this.debug = debug;
        db = new SQLiteOpenHelper(context, name, null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                if (listener != null) {
                    listener.onUpgrade(db, oldVersion, newVersion);
                }
            }
        }.getWritableDatabase();
    }

    public static KJDB create(Context context, String dbName, boolean debug, int version, DbUpdateListener listener) {
        return new KJDB(context, dbName, debug, version, listener);
    }

    public static KJDB create(Context context, String dir, String dbName, boolean debug, int version,
                              DbUpdateListener listener) {
        new File(dir).mkdirs();
        return new KJDB(context, new File(dir, dbName).getAbsolutePath(), debug, version, listener);
    }

    /** Saves one entity, or each element of a collection. */
    public void save(Object entity) {
        if (entity instanceof Collection) {
            for (Object o : (Collection<?>) entity) {
                save(o);
            }
            return;
        }
        Class<?> c = entity.getClass();
        checkTable(c);
        ContentValues values = values(entity);
        Field id = idField(c);
        if (id != null && isNumeric(id.getType()) && isUnset(get(id, entity))) {
            values.remove(id.getName());
        }
        long rowId = db.insertOrThrow(table(c), null, values);
        log("save " + table(c) + " " + values);
        if (id != null && isNumeric(id.getType()) && isUnset(get(id, entity))) {
            set(id, entity, rowId);
        }
    }

    /** Updates the row whose id equals the entity's id. */
    public void update(Object entity) {
        Class<?> c = entity.getClass();
        checkTable(c);
        Field id = idField(c);
        if (id == null) {
            throw new IllegalStateException(c.getName() + " has no id field");
        }
        Object idVal = get(id, entity);
        ContentValues values = values(entity);
        values.remove(id.getName());
        int n = db.update(table(c), values, id.getName() + "=?", new String[]{String.valueOf(idVal)});
        log("update " + table(c) + " id=" + idVal + " rows=" + n);
    }

    public <T> List<T> findAll(Class<T> clazz) {
        checkTable(clazz);
        return query(clazz, null, null);
    }

    public <T> T findById(Object id, Class<T> clazz) {
        checkTable(clazz);
        Field idField = idField(clazz);
        if (idField == null) {
            throw new IllegalStateException(clazz.getName() + " has no id field");
        }
        List<T> list = query(clazz, idField.getName() + "=?", new String[]{String.valueOf(id)});
        return list.isEmpty() ? null : list.get(0);
    }

    /** Deletes the rows matching the SQL condition; null or empty deletes all. */
    public void deleteByWhere(Class<?> clazz, String strWhere) {
        checkTable(clazz);
        int n = db.delete(table(clazz), TextUtils.isEmpty(strWhere) ? null : strWhere, null);
        log("delete " + table(clazz) + " where " + strWhere + " rows=" + n);
    }

    private <T> List<T> query(Class<T> clazz, String where, String[] args) {
        List<T> list = new ArrayList<>();
        Cursor cursor = db.query(table(clazz), null, where, args, null, null, null);
        try {
            List<Field> fields = fields(clazz);
            while (cursor.moveToNext()) {
                T entity = clazz.newInstance();
                for (Field f : fields) {
                    int i = cursor.getColumnIndex(f.getName());
                    if (i >= 0 && !cursor.isNull(i)) {
                        set(f, entity, read(cursor, i, f.getType()));
                    }
                }
                list.add(entity);
            }
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(clazz.getName() + " needs a public no-arg constructor", e);
        } finally {
            cursor.close();
        }
        return list;
    }

    private synchronized void checkTable(Class<?> clazz) {
        if (checked.contains(clazz)) {
            return;
        }
        Field id = idField(clazz);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table(clazz)).append(" (");
        boolean first = true;
        for (Field f : fields(clazz)) {
            if (!first) {
                sql.append(", ");
            }
            first = false;
            sql.append(f.getName()).append(' ').append(sqlType(f.getType()));
            if (f.equals(id)) {
                sql.append(isNumeric(f.getType()) ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
            }
        }
        sql.append(')');
        log(sql.toString());
        db.execSQL(sql.toString());
        checked.add(clazz);
    }

    private static String table(Class<?> clazz) {
        return clazz.getName().replace('.', '_').replace('$', '_');
    }

    private static List<Field> fields(Class<?> clazz) {
        List<Field> list = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && sqlType(f.getType()) != null) {
                    f.setAccessible(true);
                    list.add(f);
                }
            }
        }
        return list;
    }

    private static Field idField(Class<?> clazz) {
        for (Field f : fields(clazz)) {
            if (f.getName().equals("id") || f.getName().equals("_id")) {
                return f;
            }
        }
        return null;
    }

    private static String sqlType(Class<?> t) {
        if (isNumeric(t) || t == boolean.class || t == Boolean.class) {
            return "INTEGER";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        if (t == String.class) {
            return "TEXT";
        }
        return null;
    }

    private static boolean isNumeric(Class<?> t) {
        return t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class;
    }

    private static boolean isUnset(Object id) {
        return id == null || ((Number) id).longValue() == 0;
    }

    private static ContentValues values(Object entity) {
        ContentValues v = new ContentValues();
        for (Field f : fields(entity.getClass())) {
            Object o = get(f, entity);
            if (o == null) {
                v.putNull(f.getName());
            } else if (o instanceof Boolean) {
                v.put(f.getName(), (Boolean) o ? 1 : 0);
            } else if (o instanceof Float || o instanceof Double) {
                v.put(f.getName(), ((Number) o).doubleValue());
            } else if (o instanceof Number) {
                v.put(f.getName(), ((Number) o).longValue());
            } else {
                v.put(f.getName(), o.toString());
            }
        }
        return v;
    }

    private static Object read(Cursor c, int i, Class<?> t) {
        if (t == String.class) return c.getString(i);
        if (t == int.class || t == Integer.class) return c.getInt(i);
        if (t == long.class || t == Long.class) return c.getLong(i);
        if (t == short.class || t == Short.class) return c.getShort(i);
        if (t == boolean.class || t == Boolean.class) return c.getInt(i) != 0;
        if (t == float.class || t == Float.class) return c.getFloat(i);
        return c.getDouble(i);
    }

    private static Object get(Field f, Object o) {
        try {
            return f.get(o);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field f, Object o, Object value) {
        try {
            Class<?> t = f.getType();
            if (value instanceof Long && (t == int.class || t == Integer.class)) {
                value = ((Long) value).intValue();
            } else if (value instanceof Long && (t == short.class || t == Short.class)) {
                value = ((Long) value).shortValue();
            }
            f.set(o, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private void log(String msg) {
        if (debug) {
            KJLoger.debug("KJDB: " + msg);
        }
    }
}
