/* Replacement for the DBFlow 2.x library (com.raizlabs.android.dbflow, not served here): the WHERE part of
 * a statement, as SQL with "?" placeholders and its bind arguments. */
package com.raizlabs.android.dbflow.sql.builder;

import java.util.ArrayList;
import java.util.List;

public class ConditionQueryBuilder<T> {

    private final StringBuilder query = new StringBuilder();

    private final List<String> args = new ArrayList<>();

    public ConditionQueryBuilder(Class<T> table, Condition... conditions) {
        for (Condition condition : conditions) {
            if (query.length() > 0) {
                query.append(" AND ");
            }
            query.append('`').append(condition.getColumnName()).append('`');
            if (condition.getValue() == null) {
                query.append(" IS NULL");
            } else {
                query.append("=?");
                args.add(String.valueOf(condition.getValue()));
            }
        }
    }

    /**
     * The conditions joined by AND, or null when there are none.
     */
    public String getQuery() {
        return query.length() == 0 ? null : query.toString();
    }

    public String[] getArgs() {
        return args.toArray(new String[0]);
    }
}
