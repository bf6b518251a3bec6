// Stand-in for Room's RoomDatabase (androidx.room:room-runtime is an AAR, which Maven cannot put on the compile class
// path): it wraps a real android.database.sqlite database and compiles statements on it.
package androidx.room;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import sqlite.SqlWriter;

/**
 * Unlike Room, which throws IllegalStateException here on the main thread unless main-thread
 * queries are allowed, this stub compiles on any thread.
 */
public class RoomDatabase {
    private final SQLiteDatabase database;

    public RoomDatabase(SQLiteDatabase database) {
        this.database = database;
    }

    public SqlWriter compileStatement(String sql) {
        SQLiteStatement statement = database.compileStatement(sql);
        return new SqlWriter() {
            @Override
            public void execute() {
                statement.execute();
            }

            @Override
            public void bindNull(int index) {
                statement.bindNull(index);
            }

            @Override
            public void bindLong(int index, long value) {
                statement.bindLong(index, value);
            }

            @Override
            public void bindDouble(int index, double value) {
                statement.bindDouble(index, value);
            }

            @Override
            public void bindString(int index, String value) {
                statement.bindString(index, value);
            }

            @Override
            public void bindBlob(int index, byte[] value) {
                statement.bindBlob(index, value);
            }

            @Override
            public void close() {
                statement.close();
            }
        };
    }
}
