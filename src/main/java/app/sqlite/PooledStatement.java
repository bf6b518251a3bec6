/*
 * Keeps a shared pool of reusable statements keyed by capacity. acquire takes the smallest pooled
 * statement able to hold the requested binding count, or builds one sized exactly to it. Bind
 * calls record a kind and value for each 1-based index, and bindTo replays indices 1 to bindCount
 * onto another applier. release puts the statement back and trims the pool. Every pool access
 * happens while synchronized on the pool map itself.
 */
package app.sqlite;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import sqlite.BindingsApplier;
import sqlite.SqlProgram;

public class PooledStatement implements SqlProgram, BindingsApplier {
    /**
     * Holds at most one statement per capacity, because put replaces any entry with the same key.
     */
    static final TreeMap<Integer, PooledStatement> pool = new TreeMap<>();
    private volatile String sql;
    /**
     * Number of bindings in the current use; it can be below capacity when a larger pooled
     * statement is reused.
     */
    int bindCount;
    final int capacity;
    // Binding kind per index: 1 null, 2 long, 3 double, 4 string, 5 blob.
    private final int[] types;
    final long[] longArgs;
    final double[] doubleArgs;
    final String[] stringArgs;
    final byte[][] blobArgs;

    private PooledStatement(int capacity) {
        this.capacity = capacity;
        // Binding indices start at 1, so each array gets one extra slot and slot 0 is never read
        // by bindTo.
        int arrSize = capacity + 1;
        this.types = new int[arrSize];
        this.longArgs = new long[arrSize];
        this.doubleArgs = new double[arrSize];
        this.stringArgs = new String[arrSize];
        this.blobArgs = new byte[arrSize][];
    }

    public static PooledStatement acquire(String sql, int bindCount) {
        synchronized(pool) {
            // ceilingEntry gives the smallest capacity at or above bindCount. For example, with
            // capacities 3 and 8 pooled, a request for 5 gets the 8-slot statement, while a
            // request for 9 finds none.
            Map.Entry<Integer, PooledStatement> entry = pool.ceilingEntry(bindCount);
            if (entry != null) {
                // The entry is removed before it is handed out, so two callers cannot share one
                // instance.
                pool.remove(entry.getKey());
                PooledStatement stmt = entry.getValue();
                stmt.init(sql, bindCount);
                return stmt;
            }
        }
        // A new statement is built outside the lock, with capacity equal to the requested count.
        PooledStatement newStmt = new PooledStatement(bindCount);
        newStmt.init(sql, bindCount);
        return newStmt;
    }

    // Once the pool holds more than 15 statements, drops the largest ones until 10 remain.
    private static void trimPool() {
        if (pool.size() > 15) {
            int toRemove = pool.size() - 10;
            Iterator<Integer> iter = pool.descendingKeySet().iterator();
            // toRemove counts down once per pass, and keys are removed from the largest down. For
            // example, 16 entries give toRemove 6, so the six largest capacities go and 10 remain.
            // trimPool is only called from release, which already holds the pool lock.
            while(true) {
                int remaining = toRemove;
                toRemove = remaining - 1;
                if (remaining <= 0) {
                    return;
                }
                iter.next();
                iter.remove();
            }
        }
    }

    @Override
    public void bindString(int index, String value) {
        this.types[index] = 4;
        this.stringArgs[index] = value;
    }

    @Override
    public void bindDouble(int index, double value) {
        this.types[index] = 3;
        this.doubleArgs[index] = value;
    }

    @Override
    public void bindTo(BindingsApplier applier) {
        for (int i = 1; i <= this.bindCount; i++) {
            // A kind of 0, meaning the slot was never bound, matches no case and is skipped.
            switch (this.types[i]) {
                case 1:
                    applier.bindNull(i);
                    break;
                case 2:
                    applier.bindLong(i, this.longArgs[i]);
                    break;
                case 3:
                    applier.bindDouble(i, this.doubleArgs[i]);
                    break;
                case 4:
                    applier.bindString(i, this.stringArgs[i]);
                    break;
                case 5:
                    applier.bindBlob(i, this.blobArgs[i]);
                    break;
            }
        }
    }

    void init(String sql, int bindCount) {
        this.sql = sql;
        this.bindCount = bindCount;
    }

    public void release() {
        synchronized (pool) {
            // The key is the fixed capacity, not the last bindCount, so acquire can match the
            // statement against later requests.
            pool.put(this.capacity, this);
            trimPool();
        }
    }

    @Override
    public void close() {
    }

    @Override
    public void bindLong(int index, long value) {
        this.types[index] = 2;
        this.longArgs[index] = value;
    }

    @Override
    public void bindBlob(int index, byte[] value) {
        this.types[index] = 5;
        this.blobArgs[index] = value;
    }

    @Override
    public void bindNull(int index) {
        // Only the kind changes; the stored value arrays keep whatever they held before.
        this.types[index] = 1;
    }

    @Override
    public String getSql() {
        return this.sql;
    }
}
