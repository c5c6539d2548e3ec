/*
 * Builds FcmManagerImplementation objects from thirteen a_2 sources. They include a
 * FcmManagerImplementation.Server value, the REST API, bundle verification and zip extraction, a
 * downloader, an h_2 value, the registration manager, a Jackson ObjectMapper, SDK storage and a
 * coroutine scope. get() reads every source on each call, casts each value, and hands them to
 * createFcmManagerImplementation, which constructs the object, so each call yields a new instance.
 */
package com.zensaro.sdk.cloud;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.zensaro.sdk.cloud.bundle.BundleVerifier;
import com.zensaro.sdk.cloud.bundle.ZipExtractor;
import com.zensaro.sdk.cloud.db.SdkStorageRepository;
import com.zensaro.sdk.cloud.framework.SchedulerFactory;
import com.zensaro.sdk.cloud.rest.Downloader;
import com.zensaro.sdk.cloud.rest.JuneApi;
import com.zensaro.sdk.cloud.rest.RegistrationManager;
import com.zensaro.util.DispatcherProvider;

import ls.h_2;

import mt.a_2;

import tw.m0_2;

import xq.b_2;

@SuppressWarnings("ALL")
public final class FcmManagerImplementation_Factory implements b_2 {
  private final a_2 contextProvider;

  /**
   * Cast in get() to the nested type FcmManagerImplementation.Server, which becomes the second
   * constructor argument.
   */
  private final a_2 serverProvider;

  private final a_2 apiProvider;

  private final a_2 schedulerFactoryProvider;

  private final a_2 bundleVerifierProvider;

  private final a_2 zipExtractorProvider;

  private final a_2 downloaderProvider;

  private final a_2 bleGattClientProvider;

  private final a_2 registrationManagerProvider;

  private final a_2 mapperProvider;

  private final a_2 sdkStorageRepositoryProvider;

  private final a_2 coroutineScopeProvider;

  /**
   * The dispatcher source comes last here, after the coroutine scope, whereas the other factories
   * in this package that take one list it earlier. The constructor call must keep this position.
   */
  private final a_2 dispatcherProvider;

  /**
   * Stores the thirteen sources and calls none of them.
   */
  public FcmManagerImplementation_Factory(a_2 contextProvider,
      a_2 serverProvider, a_2 apiProvider,
      a_2 schedulerFactoryProvider,
      a_2 bundleVerifierProvider,
      a_2 zipExtractorProvider, a_2 downloaderProvider,
      a_2 bleGattClientProvider,
      a_2 registrationManagerProvider,
      a_2 mapperProvider,
      a_2 sdkStorageRepositoryProvider,
      a_2 coroutineScopeProvider,
      a_2 dispatcherProvider) {
    this.contextProvider = contextProvider;
    this.serverProvider = serverProvider;
    this.apiProvider = apiProvider;
    this.schedulerFactoryProvider = schedulerFactoryProvider;
    this.bundleVerifierProvider = bundleVerifierProvider;
    this.zipExtractorProvider = zipExtractorProvider;
    this.downloaderProvider = downloaderProvider;
    this.bleGattClientProvider = bleGattClientProvider;
    this.registrationManagerProvider = registrationManagerProvider;
    this.mapperProvider = mapperProvider;
    this.sdkStorageRepositoryProvider = sdkStorageRepositoryProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Static route to a new factory over the given sources; nothing is cached between calls.
   */
  public static FcmManagerImplementation_Factory newInstance(a_2 contextProvider,
      a_2 serverProvider, a_2 apiProvider,
      a_2 schedulerFactoryProvider,
      a_2 bundleVerifierProvider,
      a_2 zipExtractorProvider, a_2 downloaderProvider,
      a_2 bleGattClientProvider,
      a_2 registrationManagerProvider,
      a_2 mapperProvider,
      a_2 sdkStorageRepositoryProvider,
      a_2 coroutineScopeProvider,
      a_2 dispatcherProvider) {
    return new FcmManagerImplementation_Factory(contextProvider, serverProvider, apiProvider, schedulerFactoryProvider, bundleVerifierProvider, zipExtractorProvider, downloaderProvider, bleGattClientProvider, registrationManagerProvider, mapperProvider, sdkStorageRepositoryProvider, coroutineScopeProvider, dispatcherProvider);
  }

  /**
   * Passes its arguments to the FcmManagerImplementation constructor by position. bundleVerifier,
   * zipExtractor and downloader are three distinct types, so any reordering among them is caught
   * at compile time.
   */
  public static FcmManagerImplementation createFcmManagerImplementation(Context context,
      FcmManagerImplementation.Server server, JuneApi api, SchedulerFactory schedulerFactory,
      BundleVerifier bundleVerifier, ZipExtractor zipExtractor, Downloader downloader,
      h_2 bleGattClient, RegistrationManager registrationManager, ObjectMapper mapper,
      SdkStorageRepository sdkStorageRepository, m0_2 coroutineScope,
      DispatcherProvider dispatcherProvider) {
    return new FcmManagerImplementation(context, server, api, schedulerFactory, bundleVerifier, zipExtractor, downloader, bleGattClient, registrationManager, mapper, sdkStorageRepository, coroutineScope, dispatcherProvider);
  }

  @Override
  public FcmManagerImplementation get() {
    // Java evaluates these thirteen arguments left to right, so serverProvider is read before
    // apiProvider and dispatcherProvider is read last. An exception from any read discards the
    // values already resolved, and nothing is created. Two calls mean 26 source reads.
    return createFcmManagerImplementation((Context) contextProvider.get(), (FcmManagerImplementation.Server) serverProvider.get(), (JuneApi) apiProvider.get(), (SchedulerFactory) schedulerFactoryProvider.get(), (BundleVerifier) bundleVerifierProvider.get(), (ZipExtractor) zipExtractorProvider.get(), (Downloader) downloaderProvider.get(), (h_2) bleGattClientProvider.get(), (RegistrationManager) registrationManagerProvider.get(), (ObjectMapper) mapperProvider.get(), (SdkStorageRepository) sdkStorageRepositoryProvider.get(), (m0_2) coroutineScopeProvider.get(), (DispatcherProvider) dispatcherProvider.get());
  }
}
