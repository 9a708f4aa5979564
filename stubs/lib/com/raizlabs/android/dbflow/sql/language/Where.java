/* Replacement for the DBFlow 2.x library (com.raizlabs.android.dbflow, not served here): a SELECT with its
 * conditions (as bind arguments) and order, read into models through the table's adapter. */
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.builder.Condition;
import com.raizlabs.android.dbflow.sql.builder.ConditionQueryBuilder;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.ArrayList;
import java.util.List;

public class Where<T> {

    private final Class<T> table;

    private final ConditionQueryBuilder<T> conditions;

    private final List<String> orderBy = new ArrayList<>();

    Where(Class<T> table, Condition... conditions) {
        this.table = table;
        this.conditions = new ConditionQueryBuilder<>(table, conditions);
    }

    public Where<T> orderBy(boolean ascending, String columnName) {
        orderBy.add("`" + columnName + "`" + (ascending ? " ASC" : " DESC"));
        return this;
    }

    public T querySingle() {
        List<T> list = query(" LIMIT 1");
        return list.isEmpty() ? null : list.get(0);
    }

    public List<T> queryList() {
        return query("");
    }

    private List<T> query(String limit) {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(table);
        StringBuilder sql = new StringBuilder("SELECT * FROM `").append(adapter.getTableName()).append('`');
        if (conditions.getQuery() != null) {
            sql.append(" WHERE ").append(conditions.getQuery());
        }
        for (int i = 0; i < orderBy.size(); i++) {
            sql.append(i == 0 ? " ORDER BY " : ", ").append(orderBy.get(i));
        }
        sql.append(limit);
        List<T> models = new ArrayList<>();
        Cursor cursor = FlowManager.getWritableDatabase(table).rawQuery(sql.toString(), conditions.getArgs());
        try {
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                models.add(model);
            }
        } finally {
            cursor.close();
        }
        return models;
    }
}
