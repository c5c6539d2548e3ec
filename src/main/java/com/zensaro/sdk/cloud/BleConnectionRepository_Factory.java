/*
 * Builds BleConnectionRepository objects from six a_2 sources: a clock, the Android context, a
 * scheduler factory, a resource-state provider, a BLE encryptor locator and a coroutine scope.
 * get() reads each source once per call, casts the values, and passes them through
 * createBleConnectionRepository to the constructor, so every call produces a new repository.
 */
package com.zensaro.sdk.cloud;

import android.content.Context;

import com.zensaro.connectivity.ResourceStateProvider;
import com.zensaro.sdk.cloud.framework.Clock;
import com.zensaro.sdk.cloud.framework.SchedulerFactory;
import com.zensaro.sdk.cloud.security.BleEncryptorLocator;

import mt.a_2;

import tw.m0_2;

import xq.b_2;

public final class BleConnectionRepository_Factory implements b_2 {
  /**
   * Clock comes before context here, unlike the other factories in this package, to match this
   * constructor. The two types differ, so a swap would fail to compile in
   * createBleConnectionRepository.
   */
  private final a_2 clockProvider;

  private final a_2 contextProvider;

  private final a_2 schedulerFactoryProvider;

  /**
   * Unlike the other fields, this name carries no extra Provider suffix; it is the a_2 source
   * whose value get() casts to ResourceStateProvider.
   */
  private final a_2 resourceStateProvider;

  private final a_2 bleEncryptorLocatorProvider;

  private final a_2 coroutineScopeProvider;

  public BleConnectionRepository_Factory(a_2 clockProvider,
      a_2 contextProvider, a_2 schedulerFactoryProvider,
      a_2 resourceStateProvider,
      a_2 bleEncryptorLocatorProvider,
      a_2 coroutineScopeProvider) {
    this.clockProvider = clockProvider;
    this.contextProvider = contextProvider;
    this.schedulerFactoryProvider = schedulerFactoryProvider;
    this.resourceStateProvider = resourceStateProvider;
    this.bleEncryptorLocatorProvider = bleEncryptorLocatorProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  public static BleConnectionRepository_Factory newInstance(a_2 clockProvider,
      a_2 contextProvider, a_2 schedulerFactoryProvider,
      a_2 resourceStateProvider,
      a_2 bleEncryptorLocatorProvider,
      a_2 coroutineScopeProvider) {
    return new BleConnectionRepository_Factory(clockProvider, contextProvider, schedulerFactoryProvider, resourceStateProvider, bleEncryptorLocatorProvider, coroutineScopeProvider);
  }

  public static BleConnectionRepository createBleConnectionRepository(Clock clock, Context context,
      SchedulerFactory schedulerFactory, ResourceStateProvider resourceStateProvider,
      BleEncryptorLocator bleEncryptorLocator, m0_2 coroutineScope) {
    return new BleConnectionRepository(clock, context, schedulerFactory, resourceStateProvider, bleEncryptorLocator, coroutineScope);
  }

  @Override
  public BleConnectionRepository get() {
    return createBleConnectionRepository((Clock) clockProvider.get(), (Context) contextProvider.get(), (SchedulerFactory) schedulerFactoryProvider.get(), (ResourceStateProvider) resourceStateProvider.get(), (BleEncryptorLocator) bleEncryptorLocatorProvider.get(), (m0_2) coroutineScopeProvider.get());
  }
}
