/*
 * Builds a CompanionInfoStorage through SdkStorageModule.createAlexaCompanionInfoStorage from an
 * Android Context, a Jackson ObjectMapper and a KeyStoreCipher. create keeps the module with one
 * provider per input. get() resolves them in that order and passes them to the static proxy, which
 * calls the module and throws NullPointerException if it returns null.
 */
package com.syrerex.sdk.cloud.di;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.syrerex.sdk.cloud.security.KeyStoreCipher;
import com.syrerex.sdk.cloud.storage.CompanionInfoStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class SdkStorageModule_ProvideAlexaCompanionInfoSecureStorageFactory implements Factory<CompanionInfoStorage> {
  private final SdkStorageModule module;

  private final Provider<Context> contextProvider;

  private final Provider<ObjectMapper> mapperProvider;

  /**
   * This is the cipher handed to the storage; which KeyStoreCipher instance arrives depends on the
   * component's binding for it.
   */
  private final Provider<KeyStoreCipher> cipherProvider;

  private SdkStorageModule_ProvideAlexaCompanionInfoSecureStorageFactory(SdkStorageModule module,
      Provider<Context> contextProvider, Provider<ObjectMapper> mapperProvider,
      Provider<KeyStoreCipher> cipherProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.mapperProvider = mapperProvider;
    this.cipherProvider = cipherProvider;
  }

  @Override
  public CompanionInfoStorage get() {
    // Each get() resolves all three providers and calls the module again, so repeated calls need
    // not return the same storage object.
    return proxyProvideAlexaCompanionInfoSecureStorage(module, contextProvider.get(), mapperProvider.get(), cipherProvider.get());
  }

  public static SdkStorageModule_ProvideAlexaCompanionInfoSecureStorageFactory create(
      SdkStorageModule module, Provider<Context> contextProvider,
      Provider<ObjectMapper> mapperProvider, Provider<KeyStoreCipher> cipherProvider) {
    return new SdkStorageModule_ProvideAlexaCompanionInfoSecureStorageFactory(module, contextProvider, mapperProvider, cipherProvider);
  }

  public static CompanionInfoStorage proxyProvideAlexaCompanionInfoSecureStorage(
      SdkStorageModule instance, Context context, ObjectMapper mapper, KeyStoreCipher cipher) {
    // The factory calling createAppCompanionInfoStorage also produces a CompanionInfoStorage from
    // the same input types. The component must keep the two apart by binding, not by type.
    return Preconditions.checkNotNullFromProvides(instance.createAlexaCompanionInfoStorage(context, mapper, cipher));
  }
}
