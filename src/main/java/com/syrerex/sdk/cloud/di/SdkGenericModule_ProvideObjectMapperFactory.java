/*
 * Supplies an ObjectMapper by having get() pass the held SdkGenericModule to the static proxy,
 * which calls provideObjectMapper. Nothing is cached, so each get() asks the module again.
 */
package com.syrerex.sdk.cloud.di;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SdkGenericModule_ProvideObjectMapperFactory implements Factory<ObjectMapper> {
  private final SdkGenericModule module;

  private SdkGenericModule_ProvideObjectMapperFactory(SdkGenericModule module) {
    this.module = module;
  }

  @Override
  public ObjectMapper get() {
    return proxyProvideObjectMapper(module);
  }

  public static SdkGenericModule_ProvideObjectMapperFactory create(SdkGenericModule module) {
    return new SdkGenericModule_ProvideObjectMapperFactory(module);
  }

  public static ObjectMapper proxyProvideObjectMapper(SdkGenericModule instance) {
    // If provideObjectMapper returns null, checkNotNullFromProvides throws NullPointerException
    // instead of passing the null on.
    return Preconditions.checkNotNullFromProvides(instance.provideObjectMapper());
  }
}
