/*
 * Builds an EntityInserter for an in-memory team table, inserts rows through it and reads them
 * back with a raw query. Between inserts it checks that the writer from acquireWriter is the same
 * object after an insert has failed inside bind. So a failure leaves the writer reusable, and the
 * next insert still succeeds.
 */
package app.sqlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.RoomDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sqlite.SqlWriter;

/** Inserts rows into a real SQLite database (Robolectric's) through EntityInserter. */
@RunWith(RobolectricTestRunner.class)
public class EntityInserterTest {
    @Test
    public void insertWritesRowAndHandsStatementBack() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE team (code TEXT, rating REAL)");
        EntityInserter<String[]> inserter = new EntityInserter<String[]>(new RoomDatabase(db)) {
            @Override
            protected String createQuery() {
                return "INSERT INTO team (code, rating) VALUES (?, ?)";
            }

            @Override
            protected void bind(SqlWriter stmt, String[] team) {
                stmt.bindString(1, team[0]);
                stmt.bindDouble(2, Double.parseDouble(team[1]));
            }
        };
        inserter.insert(new String[] {"AHL", "88.5"});
        SqlWriter shared = inserter.acquireWriter();
        inserter.releaseWriter(shared);
        // Double.parseDouble throws on "not a number" during bind, and the NumberFormatException
        // reaches the caller.
        try {
            inserter.insert(new String[] {"ZAM", "not a number"});
            fail();
        } catch (NumberFormatException expected) {
        }
        assertSame(shared, inserter.acquireWriter());
        inserter.releaseWriter(shared);
        inserter.insert(new String[] {"ZAM", "85"});

        // Two rows, with AHL first under ORDER BY code, show that the failed insert added no row.
        try (Cursor c = db.rawQuery("SELECT code, rating FROM team ORDER BY code", null)) {
            assertEquals(2, c.getCount());
            c.moveToFirst();
            assertEquals("AHL", c.getString(0));
            assertEquals(88.5, c.getDouble(1), 0);
            c.moveToNext();
            assertEquals("ZAM", c.getString(0));
        }
    }
}
