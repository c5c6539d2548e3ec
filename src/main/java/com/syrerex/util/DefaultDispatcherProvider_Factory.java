package com.syrerex.util;

import rz.c_2;

public final class DefaultDispatcherProvider_Factory implements c_2 {

    private static final class InstanceHolder {

        static final DefaultDispatcherProvider_Factory INSTANCE = new DefaultDispatcherProvider_Factory();
    }

    /**
     * No dependencies; a new dispatcher provider is created per call.
     */
    public static DefaultDispatcherProvider newInstance() {
        return new DefaultDispatcherProvider();
    }

    @Override
    public DefaultDispatcherProvider get() {
        return newInstance();
    }
}
