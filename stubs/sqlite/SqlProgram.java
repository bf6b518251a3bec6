// Stand-in for androidx.sqlite's SupportSQLiteQuery (without getArgCount): SQL text with bindings it can replay onto
// a program.
package sqlite;

public interface SqlProgram {
    String getSql();

    void bindTo(BindingsApplier applier);
}
