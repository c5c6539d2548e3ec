package com.syrerex.sdk.cloud.notifications;

import com.syrerex.pairing.FeatureSwitchRepository;
import com.syrerex.sdk.cloud.framework.Clock;

import rz.c_2;
import rz.g_2;

/**
 * Clock here is com.syrerex.sdk.cloud.framework.Clock, not the java.time.Clock used by the logging
 * factories. A source for one type does not satisfy the other.
 */
public final class PortableNotificationManagerImpl_Factory implements c_2 {
    private final g_2 clock;
    private final g_2 featureSwitchRepository;

    private PortableNotificationManagerImpl_Factory(g_2 clock, g_2 featureSwitchRepository) {
        this.clock = clock;
        this.featureSwitchRepository = featureSwitchRepository;
    }

    @Override
    public PortableNotificationManagerImpl get() {
        return newInstance((Clock) this.clock.get(), (FeatureSwitchRepository) this.featureSwitchRepository.get());
    }

    public static PortableNotificationManagerImpl_Factory create(g_2 clock, g_2 featureSwitchRepository) {
        return new PortableNotificationManagerImpl_Factory(clock, featureSwitchRepository);
    }

    public static PortableNotificationManagerImpl newInstance(Clock clock, FeatureSwitchRepository featureSwitchRepository) {
        return new PortableNotificationManagerImpl(clock, featureSwitchRepository);
    }
}
