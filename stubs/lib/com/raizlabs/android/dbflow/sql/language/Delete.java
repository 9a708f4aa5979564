/* Replacement for the DBFlow 2.x library (com.raizlabs.android.dbflow, not served here): DELETE of every
 * row of a model's table. */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;

public class Delete {

    public static <T> void table(Class<T> table) {
        FlowManager.getWritableDatabase(table).delete(FlowManager.getModelAdapter(table).getTableName(), null, null);
    }
}
