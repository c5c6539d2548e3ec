/*
 * Supplies the Jackson ObjectMapper made by SdkGenericModule.provideObjectMapper. This is the same
 * type that SdkGenericModule_ProvidePairingSessionMapperFactory takes as input, and the module
 * instance is fixed when the factory is built.
 */
package com.zensaro.sdk.cloud.di;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SdkGenericModule_ProvideObjectMapperFactory implements Factory<ObjectMapper> {
  private final SdkGenericModule module;

  public SdkGenericModule_ProvideObjectMapperFactory(SdkGenericModule module) {
    this.module = module;
  }

  @Override
  public ObjectMapper get() {
    return objectMapper(module);
  }

  public static SdkGenericModule_ProvideObjectMapperFactory create(SdkGenericModule module) {
    return new SdkGenericModule_ProvideObjectMapperFactory(module);
  }

  public static ObjectMapper objectMapper(SdkGenericModule instance) {
    // A null mapper throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideObjectMapper());
  }
}
