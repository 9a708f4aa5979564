/* Replacement for the DBFlow 2.x library (com.raizlabs.android.dbflow, not served here): the model adapter
 * that the hand-written db/X$Adapter classes extend; save, update and delete run through their SQL and
 * bindings on the database FlowManager opens, with values as bind arguments. */
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.builder.ConditionQueryBuilder;

public abstract class ModelAdapter<T> {

    public abstract String getCreationQuery();

    protected abstract String getInsertStatementQuery();

    public abstract String getTableName();

    public abstract void bindToStatement(SQLiteStatement statement, T model);

    public abstract void bindToInsertValues(ContentValues values, T model);

    public abstract void bindToContentValues(ContentValues values, T model);

    public abstract void updateAutoIncrement(T model, long id);

    public abstract long getAutoIncrementingId(T model);

    public abstract String getAutoIncrementingColumnName();

    public abstract void loadFromCursor(Cursor cursor, T model);

    public abstract boolean exists(T model);

    public abstract ConditionQueryBuilder<T> getPrimaryModelWhere(T model);

    public abstract ConditionQueryBuilder<T> createPrimaryModelWhere();

    public abstract T newInstance();

    public abstract Class<T> getModelClass();

    /**
     * Updates the model's row when it exists, else inserts it.
     */
    public void save(T model) {
        if (!exists(model) || !updateRow(model)) {
            insert(model);
        }
    }

    public void insert(T model) {
        SQLiteStatement statement = database().compileStatement(getInsertStatementQuery());
        try {
            bindToStatement(statement, model);
            long id = statement.executeInsert();
            if (id != -1) {
                updateAutoIncrement(model, id);
            }
        } finally {
            statement.close();
        }
    }

    public void update(T model) {
        updateRow(model);
    }

    public void delete(T model) {
        ConditionQueryBuilder<T> where = getPrimaryModelWhere(model);
        database().delete(getTableName(), where.getQuery(), where.getArgs());
    }

    private boolean updateRow(T model) {
        ContentValues values = new ContentValues();
        bindToContentValues(values, model);
        ConditionQueryBuilder<T> where = getPrimaryModelWhere(model);
        return database().update(getTableName(), values, where.getQuery(), where.getArgs()) > 0;
    }

    private SQLiteDatabase database() {
        return FlowManager.getWritableDatabase(getModelClass());
    }
}
