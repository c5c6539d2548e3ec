/*
 * Supplies new DefaultDispatcherProvider instances, which need no dependencies, from a factory
 * that keeps no state.
 */
package com.syrerex.util;

import dagger.internal.Factory;

public final class DefaultDispatcherProvider_Factory implements Factory<DefaultDispatcherProvider> {

    private static final class InstanceHolder {

        /**
         * Built only when InstanceHolder is first loaded.
         */
        static final DefaultDispatcherProvider_Factory INSTANCE = new DefaultDispatcherProvider_Factory();
    }

    public static DefaultDispatcherProvider newInstance() {
        return new DefaultDispatcherProvider();
    }

    @Override
    public DefaultDispatcherProvider get() {
        return newInstance();
    }
}
