// Stand-in for androidx.sqlite's SupportSQLiteProgram (without clearBindings): binds values to a program's "?"
// parameters, numbered from 1.
package sqlite;

import java.io.Closeable;

public interface BindingsApplier extends Closeable {
    void bindNull(int index);

    void bindLong(int index, long value);

    void bindDouble(int index, double value);

    void bindString(int index, String value);

    void bindBlob(int index, byte[] value);
}
