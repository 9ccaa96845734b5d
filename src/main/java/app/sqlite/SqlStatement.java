/*
 * Supplies SQL text and binds its arguments through a SqlBinder.
 */
package app.sqlite;

public interface SqlStatement {
    void bindTo(SqlBinder sqlBinder);

    String getSql();
}
