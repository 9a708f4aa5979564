/* Replacement for the DBFlow 2.x library (com.raizlabs.android.dbflow, not served here): one condition on a
 * column; its value is passed to SQLite as a bind argument. */
package com.raizlabs.android.dbflow.sql.builder;

public class Condition {

    private final String columnName;

    private Object value;

    private Condition(String columnName) {
        this.columnName = columnName;
    }

    public static Condition column(String columnName) {
        return new Condition(columnName);
    }

    public Condition is(Object value) {
        this.value = value;
        return this;
    }

    String getColumnName() {
        return columnName;
    }

    Object getValue() {
        return value;
    }
}
