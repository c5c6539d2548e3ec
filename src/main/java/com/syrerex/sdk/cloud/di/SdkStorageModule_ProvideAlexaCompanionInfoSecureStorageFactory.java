package com.syrerex.sdk.cloud.di;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.syrerex.sdk.cloud.security.KeyStoreCipher;
import com.syrerex.sdk.cloud.storage.CompanionInfoStorage;

import rz.c_2;
import rz.f_2;
import rz.g_2;

/**
 * Builds the Alexa companion info storage from Context, ObjectMapper and KeyStoreCipher. It
 * returns the same CompanionInfoStorage type as the App companion factory. Only the module method,
 * createAlexaCompanionInfoStorage, tells them apart, so wiring must pick the right factory.
 */
public final class SdkStorageModule_ProvideAlexaCompanionInfoSecureStorageFactory implements c_2<CompanionInfoStorage> {
  private final SdkStorageModule module;

  private final g_2<Context> contextProvider;

  private final g_2<ObjectMapper> mapperProvider;

  private final g_2<KeyStoreCipher> cipherProvider;

  private SdkStorageModule_ProvideAlexaCompanionInfoSecureStorageFactory(SdkStorageModule module,
      g_2<Context> contextProvider, g_2<ObjectMapper> mapperProvider,
      g_2<KeyStoreCipher> cipherProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.mapperProvider = mapperProvider;
    this.cipherProvider = cipherProvider;
  }

  @Override
  public CompanionInfoStorage get() {
    // Providers are resolved in the order context, mapper, cipher on each call.
    return proxyProvideAlexaCompanionInfoSecureStorage(module, contextProvider.get(), mapperProvider.get(), cipherProvider.get());
  }

  public static SdkStorageModule_ProvideAlexaCompanionInfoSecureStorageFactory create(
      SdkStorageModule module, g_2<Context> contextProvider,
      g_2<ObjectMapper> mapperProvider, g_2<KeyStoreCipher> cipherProvider) {
    return new SdkStorageModule_ProvideAlexaCompanionInfoSecureStorageFactory(module, contextProvider, mapperProvider, cipherProvider);
  }

  public static CompanionInfoStorage proxyProvideAlexaCompanionInfoSecureStorage(
      SdkStorageModule instance, Context context, ObjectMapper mapper, KeyStoreCipher cipher) {
    return f_2.d(instance.createAlexaCompanionInfoStorage(context, mapper, cipher));
  }
}
