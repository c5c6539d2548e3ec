package com.syrerex.sdk.cloud.di;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.syrerex.sdk.cloud.security.KeyStoreCipher;
import com.syrerex.sdk.cloud.storage.SessionInfoStorage;

import rz.c_2;
import rz.f_2;
import rz.g_2;

/**
 * Builds SessionInfoStorage via createAlexaSessionInfoStorage. It takes the same three inputs as
 * the companion storage factories: Context, ObjectMapper and KeyStoreCipher.
 */
public final class SdkStorageModule_ProvideAlexaSessionInfoStorageFactory implements c_2<SessionInfoStorage> {
  private final SdkStorageModule module;

  private final g_2<Context> contextProvider;

  private final g_2<ObjectMapper> mapperProvider;

  private final g_2<KeyStoreCipher> cipherProvider;

  private SdkStorageModule_ProvideAlexaSessionInfoStorageFactory(SdkStorageModule module,
      g_2<Context> contextProvider, g_2<ObjectMapper> mapperProvider,
      g_2<KeyStoreCipher> cipherProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.mapperProvider = mapperProvider;
    this.cipherProvider = cipherProvider;
  }

  @Override
  public SessionInfoStorage get() {
    return proxyProvideAlexaSessionInfoStorage(module, contextProvider.get(), mapperProvider.get(), cipherProvider.get());
  }

  public static SdkStorageModule_ProvideAlexaSessionInfoStorageFactory create(SdkStorageModule module,
      g_2<Context> contextProvider, g_2<ObjectMapper> mapperProvider,
      g_2<KeyStoreCipher> cipherProvider) {
    return new SdkStorageModule_ProvideAlexaSessionInfoStorageFactory(module, contextProvider, mapperProvider, cipherProvider);
  }

  /**
   * Static entry point for callers that already hold all three inputs. Argument order follows the
   * module method.
   */
  public static SessionInfoStorage proxyProvideAlexaSessionInfoStorage(SdkStorageModule instance,
      Context context, ObjectMapper mapper, KeyStoreCipher cipher) {
    return f_2.d(instance.createAlexaSessionInfoStorage(context, mapper, cipher));
  }
}
