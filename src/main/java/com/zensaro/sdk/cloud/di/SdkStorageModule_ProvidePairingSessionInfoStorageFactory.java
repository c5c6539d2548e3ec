/*
 * Supplies a PairingSessionInfoStorage by delegating to
 * SdkStorageModule.providePairingSessionInfoStorage with a Context, an ObjectMapper and a
 * KeyStoreCipher. On each call, get() takes the three dependencies from their providers and passes
 * them, with the held module, to the static provideStorage. Callers that already hold those values
 * can call provideStorage directly. create() is a static alias for the constructor.
 */
package com.zensaro.sdk.cloud.di;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.zensaro.sdk.cloud.security.KeyStoreCipher;
import com.zensaro.sdk.cloud.storage.PairingSessionInfoStorage;

import javax.inject.Provider;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public final class SdkStorageModule_ProvidePairingSessionInfoStorageFactory implements Factory<PairingSessionInfoStorage> {
  private final SdkStorageModule module;

  private final Provider<Context> contextProvider;

  private final Provider<ObjectMapper> objectMapperProvider;

  private final Provider<KeyStoreCipher> keyStoreCipherProvider;

  public SdkStorageModule_ProvidePairingSessionInfoStorageFactory(SdkStorageModule module,
      Provider<Context> contextProvider, Provider<ObjectMapper> objectMapperProvider,
      Provider<KeyStoreCipher> keyStoreCipherProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.objectMapperProvider = objectMapperProvider;
    this.keyStoreCipherProvider = keyStoreCipherProvider;
  }

  public static SdkStorageModule_ProvidePairingSessionInfoStorageFactory create(
      SdkStorageModule module, Provider<Context> contextProvider,
      Provider<ObjectMapper> objectMapperProvider, Provider<KeyStoreCipher> keyStoreCipherProvider) {
    return new SdkStorageModule_ProvidePairingSessionInfoStorageFactory(module, contextProvider, objectMapperProvider, keyStoreCipherProvider);
  }

  public static PairingSessionInfoStorage provideStorage(SdkStorageModule instance,
      Context context, ObjectMapper objectMapper, KeyStoreCipher keyStoreCipher) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null storage never reaches a consumer.
    return Preconditions.checkNotNullFromProvides(instance.providePairingSessionInfoStorage(context, objectMapper, keyStoreCipher));
  }

  @Override
  public PairingSessionInfoStorage get() {
    // The providers are queried left to right on every call. Whether the same storage comes back
    // each time depends on the module method.
    return provideStorage(module, contextProvider.get(), objectMapperProvider.get(), keyStoreCipherProvider.get());
  }
}
