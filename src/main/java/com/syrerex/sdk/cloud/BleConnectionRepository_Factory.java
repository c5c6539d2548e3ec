package com.syrerex.sdk.cloud;

import android.content.Context;

import com.zensaro.sdk.cloud.security.BleEncryptorLocator;
import com.syrerex.connectivity.ResourceStateProvider;
import com.syrerex.sdk.cloud.framework.Clock;
import com.syrerex.sdk.cloud.framework.SchedulerFactory;

import m60.o0_2;

import rz.c_2;
import rz.g_2;

/**
 * Builds a BleConnectionRepository from six stored g_2 values. The BleEncryptorLocator and o0_2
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
public final class BleConnectionRepository_Factory implements c_2 {
  private final g_2 clockProvider;

  private final g_2 contextProvider;

  private final g_2 schedulerFactoryProvider;

  private final g_2 resourceStateProvider;

  private final g_2 bleEncryptorLocatorProvider;

  private final g_2 scopeProvider;

  private BleConnectionRepository_Factory(g_2 clockProvider,
      g_2 contextProvider, g_2 schedulerFactoryProvider,
      g_2 resourceStateProvider,
      g_2 bleEncryptorLocatorProvider,
      g_2 scopeProvider) {
    this.clockProvider = clockProvider;
    this.contextProvider = contextProvider;
    this.schedulerFactoryProvider = schedulerFactoryProvider;
    this.resourceStateProvider = resourceStateProvider;
    this.bleEncryptorLocatorProvider = bleEncryptorLocatorProvider;
    this.scopeProvider = scopeProvider;
  }

  // Every call constructs a new BleConnectionRepository. BtlePairingController_Factory and
  // ApplianceManager_Appliance_Factory each read one from their own g_2 value, so they share an
  // instance only if those values return the same object.
  @Override
  public BleConnectionRepository get() {
    return newInstance((Clock) clockProvider.get(), (Context) contextProvider.get(), (SchedulerFactory) schedulerFactoryProvider.get(), (ResourceStateProvider) resourceStateProvider.get(), (BleEncryptorLocator) bleEncryptorLocatorProvider.get(), (o0_2) scopeProvider.get());
  }

  // Returns a new factory on every call. All six parameters are g_2, so a swapped pair compiles
  // and fails only when get() runs.
  public static BleConnectionRepository_Factory create(g_2 clockProvider,
      g_2 contextProvider, g_2 schedulerFactoryProvider,
      g_2 resourceStateProvider,
      g_2 bleEncryptorLocatorProvider,
      g_2 scopeProvider) {
    return new BleConnectionRepository_Factory(clockProvider, contextProvider, schedulerFactoryProvider, resourceStateProvider, bleEncryptorLocatorProvider, scopeProvider);
  }

  public static BleConnectionRepository newInstance(Clock clock, Context context,
      SchedulerFactory schedulerFactory, ResourceStateProvider resourceStateProvider,
      BleEncryptorLocator bleEncryptorLocator, o0_2 scope) {
    return new BleConnectionRepository(clock, context, schedulerFactory, resourceStateProvider, bleEncryptorLocator, scope);
  }
}
