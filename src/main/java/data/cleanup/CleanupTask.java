/*
 * Pairs a retention policy with a query over one table. create builds a task whose query reads the
 * given id and timestamp columns.
 */
package data.cleanup;

import java.util.Collections;
import java.util.List;

public abstract class CleanupTask {

    public abstract RetentionPolicy2 getPolicy();

    public abstract Query2 getQuery();

    public static CleanupTask create(final String table, final String id, final String createdAt, final RetentionPolicy2 policy) {
        return new CleanupTask() {
            @Override
            public Query2 getQuery() {
                return new Query2.QueryFactory().create(table, id, createdAt);
            }

            @Override
            public RetentionPolicy2 getPolicy() {
                return policy;
            }
        };
    }

    /**
     * This empty default makes CacheCleaner treat no row as excluded.
     */
    public List getExcludes() {
        return Collections.emptyList();
    }
}
