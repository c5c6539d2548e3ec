package com.syrerex.di;

import j70.OkHttpClient;

import m80.Converter;
import m80.Retrofit;

import rz.Factory;
import rz.Preconditions;
import rz.Provider;

public final class HttpModule_Companion_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Converter.Factory> jsonConverterFactoryProvider;

  private HttpModule_Companion_ProvideRetrofitFactory(Provider<OkHttpClient> okHttpClientProvider,
      Provider<Converter.Factory> jsonConverterFactoryProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.jsonConverterFactoryProvider = jsonConverterFactoryProvider;
  }

  @Override
  public Retrofit get() {
    // Client and converter factory are resolved on each get(), so a new Retrofit is built per call
    // unless the providers or module share one.
    return provideRetrofit(okHttpClientProvider.get(), jsonConverterFactoryProvider.get());
  }

  /**
   * Static, so a Retrofit can be built from an existing client and converter without providers.
   */
  public static Retrofit provideRetrofit(OkHttpClient okHttpClient,
      Converter.Factory jsonConverterFactory) {
    return Preconditions.checkNotNullFromProvides(HttpModule.Companion.provideRetrofit(okHttpClient, jsonConverterFactory));
  }
}
