/* Replacement for the DBFlow 2.x library (com.raizlabs.android.dbflow, not served here): SELECT * from a
 * model's table. */
package com.raizlabs.android.dbflow.sql.language;

public class Select {

    public <T> From<T> from(Class<T> table) {
        return new From<>(table);
    }
}
