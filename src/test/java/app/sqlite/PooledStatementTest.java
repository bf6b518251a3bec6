/*
 * Checks a pool of reusable statements keyed by capacity, through acquire, release, bind and
 * getSql. acquire takes the smallest pooled statement whose capacity fits the argument count and
 * gives it the new SQL. Bound values are replayed to a BindingsApplier in argument order. A
 * release can trim the pool to its ten smallest capacities.
 */
package app.sqlite;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import sqlite.BindingsApplier;

public class PooledStatementTest {
    @Before
    public void emptyPool() {
        // The pool is static and shared by every test. Clearing it first keeps statements released
        // by an earlier test from being handed out here.
        PooledStatement.pool.clear();
    }

    @Test
    public void acquiresSmallestThatFits() {
        PooledStatement three = PooledStatement.acquire("a", 3);
        PooledStatement eight = PooledStatement.acquire("b", 8);
        three.release();
        eight.release();
        // Capacity 5 does not fit in 3 but fits in 8, so the 8 is reused under the new SQL and
        // only the 3 stays pooled.
        PooledStatement taken = PooledStatement.acquire("SELECT ?", 5);
        assertSame(eight, taken);
        assertEquals("SELECT ?", taken.getSql());
        assertEquals(List.of(3), new ArrayList<>(PooledStatement.pool.keySet()));
    }

    @Test
    public void bindsAndReplaysInOrder() {
        PooledStatement stmt = PooledStatement.acquire("INSERT INTO t VALUES (?, ?, ?, ?, ?)", 5);
        stmt.bindNull(1);
        stmt.bindLong(2, 7L);
        stmt.bindDouble(3, 1.5);
        stmt.bindString(4, "x");
        stmt.bindBlob(5, new byte[] {1, 2});
        List<String> seen = new ArrayList<>();
        stmt.bindTo(new BindingsApplier() {
            public void bindNull(int i) { seen.add(i + ":null"); }
            public void bindLong(int i, long v) { seen.add(i + ":" + v); }
            public void bindDouble(int i, double v) { seen.add(i + ":" + v); }
            public void bindString(int i, String v) { seen.add(i + ":" + v); }
            public void bindBlob(int i, byte[] v) { seen.add(i + ":blob" + v.length); }
            public void close() { }
        });
        // Each value comes back with its index, in bind order. The blob shows only its length, 2.
        assertEquals(List.of("1:null", "2:7", "3:1.5", "4:x", "5:blob2"), seen);
    }

    @Test
    public void trimsToTenDroppingLargest() {
        for (int capacity = 1; capacity <= 15; capacity++) {
            PooledStatement.acquire("q", capacity).release();
        }
        // Fifteen released statements are all kept; no trimming has happened yet.
        assertEquals(15, PooledStatement.pool.size());
        // No pooled capacity fits 16, so a new statement is made. Releasing it leaves sixteen
        // entries, which are cut to keys 1 to 10 in ascending order.
        PooledStatement.acquire("q", 16).release();
        assertArrayEquals(new Object[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10}, PooledStatement.pool.keySet().toArray());
    }
}
