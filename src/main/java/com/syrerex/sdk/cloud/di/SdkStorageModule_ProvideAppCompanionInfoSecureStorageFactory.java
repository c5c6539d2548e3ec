package com.syrerex.sdk.cloud.di;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.syrerex.sdk.cloud.security.KeyStoreCipher;
import com.syrerex.sdk.cloud.storage.CompanionInfoStorage;

import rz.c_2;
import rz.f_2;
import rz.g_2;

/**
 * Builds the app companion info storage via createAppCompanionInfoStorage. Its return type,
 * CompanionInfoStorage, is shared with the Alexa companion factory, so the type alone does not say
 * which storage a caller gets.
 */
public final class SdkStorageModule_ProvideAppCompanionInfoSecureStorageFactory implements c_2<CompanionInfoStorage> {
  private final SdkStorageModule module;

  private final g_2<Context> contextProvider;

  private final g_2<ObjectMapper> mapperProvider;

  private final g_2<KeyStoreCipher> cipherProvider;

  private SdkStorageModule_ProvideAppCompanionInfoSecureStorageFactory(SdkStorageModule module,
      g_2<Context> contextProvider, g_2<ObjectMapper> mapperProvider,
      g_2<KeyStoreCipher> cipherProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.mapperProvider = mapperProvider;
    this.cipherProvider = cipherProvider;
  }

  @Override
  public CompanionInfoStorage get() {
    return proxyProvideAppCompanionInfoSecureStorage(module, contextProvider.get(), mapperProvider.get(), cipherProvider.get());
  }

  public static SdkStorageModule_ProvideAppCompanionInfoSecureStorageFactory create(
      SdkStorageModule module, g_2<Context> contextProvider,
      g_2<ObjectMapper> mapperProvider, g_2<KeyStoreCipher> cipherProvider) {
    return new SdkStorageModule_ProvideAppCompanionInfoSecureStorageFactory(module, contextProvider, mapperProvider, cipherProvider);
  }

  /**
   * Arguments go to the module in the order context, mapper, cipher. Each call yields whatever
   * createAppCompanionInfoStorage returns, and nothing here caches it.
   */
  public static CompanionInfoStorage proxyProvideAppCompanionInfoSecureStorage(
      SdkStorageModule instance, Context context, ObjectMapper mapper, KeyStoreCipher cipher) {
    return f_2.d(instance.createAppCompanionInfoStorage(context, mapper, cipher));
  }
}
