package app.db;

import android.content.Context;
import android.database.Cursor;

import androidx.annotation.NonNull;

import app.database.AppDatabase;
import app.model.SqlQuery;

/**
 * One or more tables that a writer replaces as a whole: the subclass names its tables and the
 * statement that creates them, and inserts its rows between createTable and countRows.
 */
public abstract class DatabaseTable {
    private final Context context;
    /** The first name is the table that countRows counts. */
    private String[] tableNames = new String[0];
    private SqlQuery createSql;

    public DatabaseTable(@NonNull Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public String[] getTableNames() {
        return tableNames;
    }

    public void setTableNames(String[] tableNames) {
        this.tableNames = tableNames;
    }

    public void setTables(String[] tableNames) {
        setTableNames(tableNames);
    }

    public SqlQuery getCreateSql() {
        return createSql;
    }

    public void setCreateSql(SqlQuery createSql) {
        this.createSql = createSql;
    }

    /** Rows that a writer of a single record leaves in its table. */
    public int getExpectedCount() {
        return 1;
    }

    public int expectedRowCount() {
        return getExpectedCount();
    }

    public void createTable(@NonNull AppDatabase db) {
        db.executeUpdate(createSql.sql(), null);
    }

    public void dropTable(@NonNull AppDatabase db) {
        for (String name : tableNames) {
            db.executeUpdate(String.format(SqlQuery.dropTable.sql(), name), null);
        }
    }

    /** Empties the tables by dropping them; createTable makes them again. */
    public void clearTable(@NonNull AppDatabase db) {
        dropTable(db);
    }

    public void deleteExisting(@NonNull AppDatabase db) {
        dropTable(db);
    }

    public void prepareInsert(@NonNull AppDatabase db) {
        createTable(db);
    }

    public boolean tableExists(@NonNull AppDatabase db) {
        Cursor cursor = db.rawQueryWithKey(SqlQuery.existsTable, SqlQuery.existsTable.sql(),
                new String[]{tableNames[0]});
        try {
            return cursor.moveToNext();
        } finally {
            cursor.close();
        }
    }

    public int countRows(@NonNull AppDatabase db) {
        String sql = String.format(SqlQuery.getTableRecords.sql(), tableNames[0]);
        Cursor cursor = db.rawQueryWithKey(SqlQuery.getTableRecords, sql, null);
        try {
            int count = 0;
            while (cursor.moveToNext()) {
                count = cursor.getInt(cursor.getColumnIndexOrThrow("count"));
            }
            return count;
        } finally {
            cursor.close();
        }
    }
}
