/*
 * Builds a graph with no inputs that exposes a Clock, a SchedulerFactory and an mx.a_2 value. In
 * initialize, each of the three providers comes from its own factory and is wrapped with xq.a_2.b.
 * Each getter casts that provider's get() result to its declared return type.
 */
package com.zensaro.sdk.cloud.di;

import com.zensaro.sdk.cloud.framework.AndroidSchedulerFactory_Factory;
import com.zensaro.sdk.cloud.framework.SchedulerFactory;

import java.time.Clock;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerCoreComponent {
  private DaggerCoreComponent() {
  }

  public static CoreComponent.Factory factory() {
    return new Factory();
  }

  private static final class Factory implements CoreComponent.Factory {
    @Override
    public CoreComponent create() {
      return new CoreComponentImpl();
    }
  }

  private static final class CoreComponentImpl implements CoreComponent {
    private final CoreComponentImpl coreComponentImpl = this;

    private mt.a_2 kotlinJsonProvider;

    private mt.a_2 androidSchedulerFactoryProvider;

    private mt.a_2 systemClockProvider;

    private CoreComponentImpl() {
      initialize();

    }

    /**
     * None of the three factories takes another provider, so these assignments can run in any
     * order. Every getter relies on initialize having run already, which the constructor ensures
     * before the instance escapes.
     */
    private void initialize() {

      this.kotlinJsonProvider = xq.a_2.b(CoreModule_Companion_KotlinJsonFactory.create());
      this.androidSchedulerFactoryProvider = xq.a_2.b(AndroidSchedulerFactory_Factory.create());
      this.systemClockProvider = xq.a_2.b(CoreModule_Companion_SystemClockFactory.create());
    }

    @Override
    public Clock getClock() {
      return (Clock) systemClockProvider.get();
    }

    @Override
    public SchedulerFactory getSchedulerFactory() {
      return (SchedulerFactory) androidSchedulerFactoryProvider.get();
    }

    @Override
    public mx.a_2 getKotlinJson() {
      return (mx.a_2) kotlinJsonProvider.get();
    }
  }
}
