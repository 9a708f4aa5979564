/* Replacement for the DBFlow 2.x library (com.raizlabs.android.dbflow, not served here): the FROM part of a
 * SELECT; without a where() it reads every row. */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.builder.Condition;

import java.util.List;

public class From<T> {

    private final Class<T> table;

    From(Class<T> table) {
        this.table = table;
    }

    public Where<T> where(Condition... conditions) {
        return new Where<>(table, conditions);
    }

    public T querySingle() {
        return where().querySingle();
    }

    public List<T> queryList() {
        return where().queryList();
    }
}
