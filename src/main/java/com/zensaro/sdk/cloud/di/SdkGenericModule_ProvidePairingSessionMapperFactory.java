/*
 * Supplies a PairingSessionMapper from SdkGenericModule.providePairingSessionMapper, given a
 * Jackson ObjectMapper resolved from mapperProvider on each get(). The static pairingSessionMapper
 * method takes both inputs directly, so component code can call it without building a factory.
 */
package com.zensaro.sdk.cloud.di;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.zensaro.sdk.cloud.serialization.PairingSessionMapper;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SdkGenericModule_ProvidePairingSessionMapperFactory implements Factory<PairingSessionMapper> {
  private final SdkGenericModule module;

  /**
   * Because the ObjectMapper is fetched per call, whether each PairingSessionMapper shares one
   * mapper depends on how the ObjectMapper binding is scoped.
   */
  private final Provider<ObjectMapper> mapperProvider;

  public SdkGenericModule_ProvidePairingSessionMapperFactory(SdkGenericModule module,
      Provider<ObjectMapper> mapperProvider) {
    this.module = module;
    this.mapperProvider = mapperProvider;
  }

  @Override
  public PairingSessionMapper get() {
    return pairingSessionMapper(module, mapperProvider.get());
  }

  public static SdkGenericModule_ProvidePairingSessionMapperFactory create(SdkGenericModule module,
      Provider<ObjectMapper> mapperProvider) {
    return new SdkGenericModule_ProvidePairingSessionMapperFactory(module, mapperProvider);
  }

  public static PairingSessionMapper pairingSessionMapper(SdkGenericModule instance,
      ObjectMapper mapper) {
    return Preconditions.checkNotNullFromProvides(instance.providePairingSessionMapper(mapper));
  }
}
