package com.syrerex.sdk.cloud;

import android.content.Context;

import com.zensaro.sdk.cloud.security.BleEncryptorLocator;
import com.syrerex.connectivity.ResourceStateProvider;
import com.syrerex.sdk.cloud.framework.Clock;
import com.syrerex.sdk.cloud.framework.SchedulerFactory;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds a BleConnectionRepository from six stored Provider values. The BleEncryptorLocator and CoroutineScope
 * scope it takes are also passed to ApplianceManager by ApplianceManager_Factory.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class BleConnectionRepository_Factory implements Factory {
  private final Provider clockProvider;

  private final Provider contextProvider;

  private final Provider schedulerFactoryProvider;

  private final Provider resourceStateProvider;

  private final Provider bleEncryptorLocatorProvider;

  private final Provider scopeProvider;

  private BleConnectionRepository_Factory(Provider clockProvider,
      Provider contextProvider, Provider schedulerFactoryProvider,
      Provider resourceStateProvider,
      Provider bleEncryptorLocatorProvider,
      Provider scopeProvider) {
    this.clockProvider = clockProvider;
    this.contextProvider = contextProvider;
    this.schedulerFactoryProvider = schedulerFactoryProvider;
    this.resourceStateProvider = resourceStateProvider;
    this.bleEncryptorLocatorProvider = bleEncryptorLocatorProvider;
    this.scopeProvider = scopeProvider;
  }

  // Every call constructs a new BleConnectionRepository. BtlePairingController_Factory and
  // ApplianceManager_Appliance_Factory each read one from their own Provider value, so they share an
  // instance only if those values return the same object.
  @Override
  public BleConnectionRepository get() {
    return newInstance((Clock) clockProvider.get(), (Context) contextProvider.get(), (SchedulerFactory) schedulerFactoryProvider.get(), (ResourceStateProvider) resourceStateProvider.get(), (BleEncryptorLocator) bleEncryptorLocatorProvider.get(), (CoroutineScope) scopeProvider.get());
  }

  // Returns a new factory on every call. All six parameters are Provider, so a swapped pair compiles
  // and fails only when get() runs.
  public static BleConnectionRepository_Factory create(Provider clockProvider,
      Provider contextProvider, Provider schedulerFactoryProvider,
      Provider resourceStateProvider,
      Provider bleEncryptorLocatorProvider,
      Provider scopeProvider) {
    return new BleConnectionRepository_Factory(clockProvider, contextProvider, schedulerFactoryProvider, resourceStateProvider, bleEncryptorLocatorProvider, scopeProvider);
  }

  public static BleConnectionRepository newInstance(Clock clock, Context context,
      SchedulerFactory schedulerFactory, ResourceStateProvider resourceStateProvider,
      BleEncryptorLocator bleEncryptorLocator, CoroutineScope scope) {
    return new BleConnectionRepository(clock, context, schedulerFactory, resourceStateProvider, bleEncryptorLocator, scope);
  }
}
