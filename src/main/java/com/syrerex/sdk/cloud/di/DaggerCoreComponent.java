/*
 * Builds a graph that needs no inputs and exposes a SchedulerFactory and a java.time.Clock. Both
 * are wrapped in DoubleCheck, so each component instance builds each object at most once, on first
 * request, and returns that same object afterwards, even across threads. Two components made by
 * separate create() calls hold separate instances.
 */
package com.syrerex.sdk.cloud.di;

import com.syrerex.sdk.cloud.framework.AndroidSchedulerFactory_Factory;
import com.syrerex.sdk.cloud.framework.SchedulerFactory;

import java.time.Clock;

import dagger.internal.DoubleCheck;

public final class DaggerCoreComponent {
    public static CoreComponent.Factory factory() {
        return new Factory();
    }

    private DaggerCoreComponent() {
    }

    private static final class Factory implements CoreComponent.Factory {
        @Override // com.syrerex.sdk.cloud.di.CoreComponent.Factory
        public CoreComponent create() {
            return new CoreComponentImpl();
        }
    }

    private static final class CoreComponentImpl implements CoreComponent {
        dagger.internal.Provider clockProvider;
        private final CoreComponentImpl coreComponentImpl;
        dagger.internal.Provider schedulerFactoryProvider;

        @Override // com.syrerex.sdk.cloud.di.CoreComponent
        public SchedulerFactory getSchedulerFactory() {
            return (SchedulerFactory) this.schedulerFactoryProvider.get();
        }

        @Override // com.syrerex.sdk.cloud.di.CoreComponent
        public Clock getClock() {
            // This Clock is java.time.Clock, not the com.syrerex.sdk.cloud.framework.Clock that the
            // local appliance component takes.
            return (Clock) this.clockProvider.get();
        }

        CoreComponentImpl() {
            this.coreComponentImpl = this;
            initialize();
        }

        private void initialize() {
            // AndroidSchedulerFactory_Factory supplies the SchedulerFactory. The order of these
            // two lines does not matter, because neither provider depends on the other.
            this.schedulerFactoryProvider = DoubleCheck.provider(AndroidSchedulerFactory_Factory.create());
            this.clockProvider = DoubleCheck.provider(CoreModule_Companion_SystemClockFactory.create());
        }
    }
}
