package app.sqlite;

import androidx.room.RoomDatabase;

import java.util.concurrent.atomic.AtomicBoolean;

import sqlite.SqlWriter;

/**
 * A statement compiled once from createQuery and shared: acquireWriter hands out the shared one while it is free, and
 * a freshly compiled one while another caller holds it; releaseWriter frees the shared one again.
 */
public abstract class EntityStatement {
    private final RoomDatabase database;
    private final AtomicBoolean inUse = new AtomicBoolean(false);
    private volatile SqlWriter statement;

    public EntityStatement(RoomDatabase database) {
        this.database = database;
    }

    /** The SQL to compile; values go in as "?" parameters. */
    protected abstract String createQuery();

    public SqlWriter acquireWriter() {
        if (inUse.compareAndSet(false, true)) {
            if (statement == null) {
                statement = database.compileStatement(createQuery());
            }
            return statement;
        }
        return database.compileStatement(createQuery());
    }

    public void releaseWriter(SqlWriter writer) {
        if (writer == statement) {
            inUse.set(false);
        }
    }
}
