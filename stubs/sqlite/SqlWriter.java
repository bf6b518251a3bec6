// Stand-in for androidx.sqlite's SupportSQLiteStatement: a compiled statement that is bound, then executed.
package sqlite;

public interface SqlWriter extends BindingsApplier {
    void execute();
}
