/*
 * Builds PortableNotificationManagerImpl objects from two providers: each get() call reads a Clock
 * and a FeatureSwitchRepository and passes them to newInstance, which calls the constructor.
 */
package com.syrerex.sdk.cloud.notifications;

import com.syrerex.pairing.FeatureSwitchRepository;
import com.syrerex.sdk.cloud.framework.Clock;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Clock here is com.syrerex.sdk.cloud.framework.Clock, not the java.time.Clock used by the logging
 * factories. A source for one type does not satisfy the other.
 */
public final class PortableNotificationManagerImpl_Factory implements Factory {
    private final Provider clock;
    private final Provider featureSwitchRepository;

    private PortableNotificationManagerImpl_Factory(Provider clock, Provider featureSwitchRepository) {
        this.clock = clock;
        this.featureSwitchRepository = featureSwitchRepository;
    }

    @Override
    public PortableNotificationManagerImpl get() {
        // Both values are fetched on every call, so each manager receives whatever instances the
        // two bindings hand out at that moment. A provider of another type fails here with a
        // ClassCastException.
        return newInstance((Clock) this.clock.get(), (FeatureSwitchRepository) this.featureSwitchRepository.get());
    }

    public static PortableNotificationManagerImpl_Factory create(Provider clock, Provider featureSwitchRepository) {
        return new PortableNotificationManagerImpl_Factory(clock, featureSwitchRepository);
    }

    public static PortableNotificationManagerImpl newInstance(Clock clock, FeatureSwitchRepository featureSwitchRepository) {
        return new PortableNotificationManagerImpl(clock, featureSwitchRepository);
    }
}
