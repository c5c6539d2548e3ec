/*
 * Builds OtaManager instances for Dagger's Factory interface from seven Provider objects, one per
 * constructor argument. The constructor and the static create method only store the providers;
 * nothing is resolved until get() is called. get() then pulls one value from each provider, casts
 * it to the expected type and hands the set to createOtaManager, which calls the OtaManager
 * constructor.
 */
package com.syrerex.sdk.cloud;

import android.content.Context;

import com.syrerex.config.Config;
import com.syrerex.pairing.FeatureSwitchRepository;
import com.syrerex.sdk.cloud.rest.JuneApi;
import com.syrerex.util.DispatcherProvider;

import java.io.File;

import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;

@SuppressWarnings("ALL")
public final class OtaManager_Factory implements Factory {
  /**
   * The providers are raw, untyped Providers, so their element types are enforced only by the
   * casts in get().
   */
  private final Provider contextProvider;

  private final Provider configProvider;

  private final Provider cacheDirectoryProvider;

  private final Provider dispatcherProvider;

  private final Provider apiProvider;

  private final Provider downloaderClientProvider;

  private final Provider featureSwitchRepositoryProvider;

  /**
   * Stores the providers without calling them, so building a factory triggers no provider work.
   */
  public OtaManager_Factory(Provider contextProvider, Provider configProvider,
      Provider cacheDirectoryProvider, Provider dispatcherProvider,
      Provider apiProvider, Provider downloaderClientProvider, Provider featureSwitchRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
    this.cacheDirectoryProvider = cacheDirectoryProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.apiProvider = apiProvider;
    this.downloaderClientProvider = downloaderClientProvider;
    this.featureSwitchRepositoryProvider = featureSwitchRepositoryProvider;
  }

  /**
   * Same result as calling the constructor, with the arguments kept in the same order.
   */
  public static OtaManager_Factory create(Provider contextProvider,
      Provider configProvider, Provider cacheDirectoryProvider,
      Provider dispatcherProvider, Provider apiProvider,
      Provider downloaderClientProvider, Provider featureSwitchRepositoryProvider) {
    return new OtaManager_Factory(contextProvider, configProvider, cacheDirectoryProvider, dispatcherProvider, apiProvider, downloaderClientProvider, featureSwitchRepositoryProvider);
  }

  /**
   * Takes already-resolved values and skips the providers, so it can be called without a factory
   * instance.
   */
  public static OtaManager createOtaManager(Context context, Config config, File cacheDirectory,
      DispatcherProvider dispatcherProvider, JuneApi api, OkHttpClient downloaderClient,
      FeatureSwitchRepository featureSwitchRepository) {
    return new OtaManager(context, config, cacheDirectory, dispatcherProvider, api, downloaderClient, featureSwitchRepository);
  }

  /**
   * Builds a new OtaManager per call. Providers run in parameter order, context first and
   * featureSwitchRepository last.
   */
  @Override
  public OtaManager get() {
    // A provider that returns an object of the wrong type fails here with a ClassCastException,
    // before OtaManager is constructed.
    return createOtaManager((Context) contextProvider.get(), (Config) configProvider.get(), (File) cacheDirectoryProvider.get(), (DispatcherProvider) dispatcherProvider.get(), (JuneApi) apiProvider.get(), (OkHttpClient) downloaderClientProvider.get(), (FeatureSwitchRepository) featureSwitchRepositoryProvider.get());
  }
}
