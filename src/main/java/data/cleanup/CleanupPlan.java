/*
 * Collects CollectionProvider instances into a plan. buildPlan merges the items of all providers
 * into one StoppableGroup. The builder keeps providers in a HashSet, so adding the same provider
 * twice stores it once. build hands over that same set, so add calls made after build also change
 * the plan already built. createDefault separately assembles the default CacheCleaner.
 */
package data.cleanup;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import retention.CollectionProvider;
import retention.Stoppable;

public final class CleanupPlan {
    /**
     * All the cleaners we're requested to run.
     */
    @NonNull
    final Set<CollectionProvider> cleaners;

    CleanupPlan(@NonNull Set<CollectionProvider> cleaners) {
        this.cleaners = cleaners;
    }

    @NonNull
    public static Builder builder() {
        return new Builder();
    }

    @NonNull
    public static CacheCleaner createDefault() {
        List<CleanupTask> defaultTasks = new ArrayList<>();
        // The default task comes first, followed by the list that f_2.k() returns.
        defaultTasks.add(policies.CleanupTasks.getDefault());
        defaultTasks.addAll(com.instabug.library.core.plugin.f_2.k());
        return new CacheCleaner(defaultTasks);
    }

    @NonNull
    public Stoppable buildPlan() {
        Collection<Stoppable> stoppables = new LinkedList<>();

        for (final CollectionProvider cleaner: cleaners) {
            // Items are appended in the set's iteration order, which a HashSet leaves unspecified.
            stoppables.addAll(cleaner.getItems());
        }

        return new Stoppable.StoppableGroup(stoppables);
    }


    public static class Builder {
        /**
         * All the cleaners we're requested to run.
         */
        @NonNull private final Set<CollectionProvider> cleaners;

        Builder() {
            this.cleaners = new HashSet<>();
        }

        public Builder add(CollectionProvider cleaner) {
            cleaners.add(cleaner);
            return this;
        }

        public CleanupPlan build() { return new CleanupPlan(cleaners); }
    }
}
