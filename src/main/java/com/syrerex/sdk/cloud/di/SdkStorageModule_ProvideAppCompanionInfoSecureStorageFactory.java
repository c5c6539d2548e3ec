/*
 * Builds a CompanionInfoStorage via SdkStorageModule.createAppCompanionInfoStorage, passing it an
 * Android Context, a Jackson ObjectMapper and a KeyStoreCipher. create stores the module and one
 * provider per input. get() resolves all three in that order and hands them to the static proxy. A
 * null return from the module becomes a NullPointerException from checkNotNullFromProvides.
 */
package com.syrerex.sdk.cloud.di;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.syrerex.sdk.cloud.security.KeyStoreCipher;
import com.syrerex.sdk.cloud.storage.CompanionInfoStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class SdkStorageModule_ProvideAppCompanionInfoSecureStorageFactory implements Factory<CompanionInfoStorage> {
  private final SdkStorageModule module;

  private final Provider<Context> contextProvider;

  private final Provider<ObjectMapper> mapperProvider;

  private final Provider<KeyStoreCipher> cipherProvider;

  private SdkStorageModule_ProvideAppCompanionInfoSecureStorageFactory(SdkStorageModule module,
      Provider<Context> contextProvider, Provider<ObjectMapper> mapperProvider,
      Provider<KeyStoreCipher> cipherProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.mapperProvider = mapperProvider;
    this.cipherProvider = cipherProvider;
  }

  @Override
  public CompanionInfoStorage get() {
    // Providers are resolved left to right, so a failure in the context provider stops the mapper
    // and cipher from being requested.
    return proxyProvideAppCompanionInfoSecureStorage(module, contextProvider.get(), mapperProvider.get(), cipherProvider.get());
  }

  public static SdkStorageModule_ProvideAppCompanionInfoSecureStorageFactory create(
      SdkStorageModule module, Provider<Context> contextProvider,
      Provider<ObjectMapper> mapperProvider, Provider<KeyStoreCipher> cipherProvider) {
    return new SdkStorageModule_ProvideAppCompanionInfoSecureStorageFactory(module, contextProvider, mapperProvider, cipherProvider);
  }

  public static CompanionInfoStorage proxyProvideAppCompanionInfoSecureStorage(
      SdkStorageModule instance, Context context, ObjectMapper mapper, KeyStoreCipher cipher) {
    // This has the same inputs and return type as the factory calling
    // createAlexaCompanionInfoStorage; only the module method differs. Keep the call to
    // createAppCompanionInfoStorage here when editing either factory.
    return Preconditions.checkNotNullFromProvides(instance.createAppCompanionInfoStorage(context, mapper, cipher));
  }
}
