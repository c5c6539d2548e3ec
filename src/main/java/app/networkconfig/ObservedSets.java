/*
 * Holds two sets that CollectionUtils creates once in the static initializer. They are shared
 * process-wide through static getters that return the same instances on every call.
 */
package app.networkconfig;

import collections.CollectionUtils;

import java.util.Set;

public abstract class ObservedSets {
    private static final Set primarySet;
    private static final Set secondarySet;

    static {
        Set samples = CollectionUtils.createSet();

        primarySet = samples;
        Set secondary = CollectionUtils.createSet();

        secondarySet = secondary;
    }

    /**
     * No copy is made here, so every caller receives the same set object.
     */
    public static final Set getPrimarySet() {
        return primarySet;
    }

    public static final Set getSecondarySet() {
        return secondarySet;
    }
}
