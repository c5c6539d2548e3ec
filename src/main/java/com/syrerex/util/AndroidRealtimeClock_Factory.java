package com.syrerex.util;

import rz.c_2;

public final class AndroidRealtimeClock_Factory implements c_2 {

    private static final class InstanceHolder {

        static final AndroidRealtimeClock_Factory INSTANCE = new AndroidRealtimeClock_Factory();
    }

    /**
     * No dependencies; every call returns a new clock.
     */
    public static AndroidRealtimeClock newInstance() {
        return new AndroidRealtimeClock();
    }

    @Override
    public AndroidRealtimeClock get() {
        // Never returns a shared instance.
        return newInstance();
    }
}
