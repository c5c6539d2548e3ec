/*
 * Builds JuneApi objects for Dagger from seven dependencies: a configuration, two OkHttp clients,
 * a device name source, a server registration, a Jackson ObjectMapper and a resource state source.
 * create() stores the seven providers without resolving them. get() resolves all of them and hands
 * the results to newInstance(). newInstance() calls the JuneApi constructor directly, so code that
 * already holds the values can skip the providers.
 */
package com.syrerex.sdk.cloud.rest;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.syrerex.config.Config;
import com.syrerex.connectivity.ResourceStateProvider;
import com.syrerex.sdk.cloud.framework.DeviceNameProvider;
import com.syrerex.sdk.cloud.models.ServerRegistration;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class JuneApi_Factory implements Factory<JuneApi> {
  private final Provider<Config> configProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  /**
   * This field has the same OkHttpClient type as okHttpClientProvider, so the two are told apart
   * only by their position in each parameter list. Swapping them still compiles, but JuneApi then
   * receives the wrong client.
   */
  private final Provider<OkHttpClient> juneAuthOkHttpClientProvider;

  private final Provider<DeviceNameProvider> deviceNameProvider;

  private final Provider<ServerRegistration> serverRegistrationProvider;

  private final Provider<ObjectMapper> objectMapperProvider;

  private final Provider<ResourceStateProvider> networkStateProvider;

  private JuneApi_Factory(Provider<Config> configProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<OkHttpClient> juneAuthOkHttpClientProvider,
      Provider<DeviceNameProvider> deviceNameProvider,
      Provider<ServerRegistration> serverRegistrationProvider,
      Provider<ObjectMapper> objectMapperProvider,
      Provider<ResourceStateProvider> networkStateProvider) {
    this.configProvider = configProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.juneAuthOkHttpClientProvider = juneAuthOkHttpClientProvider;
    this.deviceNameProvider = deviceNameProvider;
    this.serverRegistrationProvider = serverRegistrationProvider;
    this.objectMapperProvider = objectMapperProvider;
    this.networkStateProvider = networkStateProvider;
  }

  /**
   * Every call resolves each provider again, left to right in parameter order, and constructs a
   * separate JuneApi. Whether the dependencies are shared between those objects depends only on
   * what the providers return.
   */
  @Override
  public JuneApi get() {
    return newInstance(configProvider.get(), okHttpClientProvider.get(), juneAuthOkHttpClientProvider.get(), deviceNameProvider.get(), serverRegistrationProvider.get(), objectMapperProvider.get(), networkStateProvider.get());
  }

  /**
   * The constructor is private, so this is the only way to get a factory. The providers are
   * stored, not queried, so nothing is built and no provider failure shows up until get() runs.
   */
  public static JuneApi_Factory create(Provider<Config> configProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<OkHttpClient> juneAuthOkHttpClientProvider,
      Provider<DeviceNameProvider> deviceNameProvider,
      Provider<ServerRegistration> serverRegistrationProvider,
      Provider<ObjectMapper> objectMapperProvider,
      Provider<ResourceStateProvider> networkStateProvider) {
    return new JuneApi_Factory(configProvider, okHttpClientProvider, juneAuthOkHttpClientProvider, deviceNameProvider, serverRegistrationProvider, objectMapperProvider, networkStateProvider);
  }

  public static JuneApi newInstance(Config config, OkHttpClient okHttpClient,
      OkHttpClient juneAuthOkHttpClient, DeviceNameProvider deviceNameProvider,
      ServerRegistration serverRegistration, ObjectMapper objectMapper,
      ResourceStateProvider networkStateProvider) {
    return new JuneApi(config, okHttpClient, juneAuthOkHttpClient, deviceNameProvider, serverRegistration, objectMapper, networkStateProvider);
  }
}
