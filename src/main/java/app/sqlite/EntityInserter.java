/*
 * Inserts one entity: it takes a writer from the base statement, lets the subclass bind the
 * entity's values, executes it, and releases the writer in a finally block even when binding or
 * executing throws.
 */
package app.sqlite;

import androidx.room.RoomDatabase;

import sqlite.SqlWriter;

public abstract class EntityInserter<T> extends EntityStatement {
    public EntityInserter(RoomDatabase db) {
        super(db);
    }

    protected abstract void bind(SqlWriter stmt, T entity);

    public final void insert(T entity) {
        SqlWriter stmt = acquireWriter();
        try {
            bind(stmt, entity);
            stmt.execute();
        } finally {
            releaseWriter(stmt);
        }
    }
}
