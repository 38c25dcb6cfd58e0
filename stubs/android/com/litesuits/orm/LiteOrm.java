// Stand-in for LiteOrm: stores objects as SQLite rows, one table per @Table class and one column per @Column/@PrimaryKey field.
package com.litesuits.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class LiteOrm {
    private static final String TAG = "LiteOrm";

    private final SQLiteOpenHelper mHelper;
    private boolean mDebugged;

    private LiteOrm(Context context, String dbName) {
        mHelper = new SQLiteOpenHelper(context, dbName, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static LiteOrm newCascadeInstance(Context context, String dbName) {
        return new LiteOrm(context, dbName);
    }

    public void setDebugged(boolean debugged) {
        mDebugged = debugged;
    }

    public long save(Object entity) {
        Class<?> claxx = entity.getClass();
        SQLiteDatabase db = open(claxx);
        ContentValues values = new ContentValues();
        Field key = null;
        try {
            for (Field f : fields(claxx)) {
                Object value = f.get(entity);
                if (f.isAnnotationPresent(PrimaryKey.class)) {
                    key = f;
                    if (value == null) {
                        continue;
                    }
                }
                put(values, columnName(f), value);
            }
            long rowId = db.insertWithOnConflict(tableName(claxx), null, values, SQLiteDatabase.CONFLICT_REPLACE);
            if (key != null && key.get(entity) == null && rowId != -1) {
                if (key.getType() == Long.class || key.getType() == long.class) {
                    key.set(entity, rowId);
                } else {
                    key.set(entity, (int) rowId);
                }
            }
            debug("save " + tableName(claxx) + " row " + rowId);
            return rowId;
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } finally {
            // The database is closed after every call here, whereas LiteOrm keeps it open until
            // its own close is called.
            mHelper.close();
        }
    }

    public <T> int deleteAll(Class<T> claxx) {
        int count;
        try {
            count = open(claxx).delete(tableName(claxx), "1", null);
        } finally {
            mHelper.close();
        }
        debug("deleteAll " + tableName(claxx) + ": " + count);
        return count;
    }

    public <T> ArrayList<T> query(Class<T> claxx) {
        ArrayList<T> result = new ArrayList<T>();
        List<Field> fields = fields(claxx);
        Cursor c = open(claxx).query(tableName(claxx), null, null, null, null, null, null);
        try {
            while (c.moveToNext()) {
                T entity = claxx.getDeclaredConstructor().newInstance();
                for (Field f : fields) {
                    int i = c.getColumnIndex(columnName(f));
                    if (i >= 0) {
                        read(c, i, f, entity);
                    }
                }
                result.add(entity);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        } finally {
            c.close();
            mHelper.close();
        }
        debug("query " + tableName(claxx) + ": " + result.size());
        return result;
    }

    // Each call opens the database, makes sure the table exists, and the caller closes it again when done.
    private SQLiteDatabase open(Class<?> claxx) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        // Only a missing table is created here; LiteOrm also adds columns for fields that are new
        // to an existing table, which this statement does not do.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(tableName(claxx)).append("\" (");
        String sep = "";
        for (Field f : fields(claxx)) {
            sql.append(sep).append('"').append(columnName(f)).append("\" ").append(sqlType(f.getType()));
            PrimaryKey key = f.getAnnotation(PrimaryKey.class);
            if (key != null) {
                sql.append(" PRIMARY KEY").append(key.value() == AssignType.AUTO_INCREMENT ? " AUTOINCREMENT" : "");
            }
            sep = ", ";
        }
        db.execSQL(sql.append(')').toString());
        return db;
    }

    private static String tableName(Class<?> claxx) {
        Table table = claxx.getAnnotation(Table.class);
        return table != null ? table.value() : claxx.getSimpleName();
    }

    private static String columnName(Field f) {
        Column column = f.getAnnotation(Column.class);
        return column != null ? column.value() : f.getName();
    }

    private static List<Field> fields(Class<?> claxx) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c = claxx; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers())
                        && (f.isAnnotationPresent(Column.class) || f.isAnnotationPresent(PrimaryKey.class))) {
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
        }
        return fields;
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
            return "REAL";
        }
        return "INTEGER";
    }

    private static void put(ContentValues values, String column, Object value) {
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof Boolean) {
            values.put(column, (Boolean) value ? 1 : 0);
        } else if (value instanceof Integer) {
            values.put(column, (Integer) value);
        } else if (value instanceof Long) {
            values.put(column, (Long) value);
        } else if (value instanceof Number) {
            values.put(column, ((Number) value).doubleValue());
        } else {
            // Field types not handled above are stored as their string form here, whereas LiteOrm
            // serializes such values into a blob.
            values.put(column, String.valueOf(value));
        }
    }

    private static void read(Cursor c, int i, Field f, Object entity) throws IllegalAccessException {
        Class<?> type = f.getType();
        if (c.isNull(i)) {
            if (!type.isPrimitive()) {
                f.set(entity, null);
            }
        } else if (type == String.class) {
            f.set(entity, c.getString(i));
        } else if (type == boolean.class || type == Boolean.class) {
            f.set(entity, c.getInt(i) != 0);
        } else if (type == int.class || type == Integer.class) {
            f.set(entity, c.getInt(i));
        } else if (type == long.class || type == Long.class) {
            f.set(entity, c.getLong(i));
        } else if (type == float.class || type == Float.class) {
            f.set(entity, c.getFloat(i));
        } else if (type == double.class || type == Double.class) {
            f.set(entity, c.getDouble(i));
        }
    }

    private void debug(String msg) {
        if (mDebugged) {
            Log.d(TAG, msg);
        }
    }
}
