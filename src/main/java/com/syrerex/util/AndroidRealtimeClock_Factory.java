/*
 * Supplies AndroidRealtimeClock instances, which need no dependencies. The factory keeps no state
 * and each get() builds a new clock.
 */
package com.syrerex.util;

import dagger.internal.Factory;

public final class AndroidRealtimeClock_Factory implements Factory<AndroidRealtimeClock> {

    private static final class InstanceHolder {

        /**
         * The holder class puts off creating this shared factory until the holder is first loaded.
         */
        static final AndroidRealtimeClock_Factory INSTANCE = new AndroidRealtimeClock_Factory();
    }

    public static AndroidRealtimeClock newInstance() {
        return new AndroidRealtimeClock();
    }

    @Override
    public AndroidRealtimeClock get() {
        return newInstance();
    }
}
