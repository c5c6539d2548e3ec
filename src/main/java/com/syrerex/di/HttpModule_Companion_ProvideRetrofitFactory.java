/*
 * Assembles the Retrofit instance from an OkHttpClient and a JSON Converter.Factory. Both are
 * fetched from their providers on each get() and passed to HttpModule.Companion.provideRetrofit.
 * Retrofit is also the input type of the WeberApiService factory in this package.
 */
package com.syrerex.di;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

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
    return provideRetrofit(okHttpClientProvider.get(), jsonConverterFactoryProvider.get());
  }

  public static Retrofit provideRetrofit(OkHttpClient okHttpClient,
      Converter.Factory jsonConverterFactory) {
    // A null Retrofit from the module raises a NullPointerException here instead of reaching
    // callers.
    return Preconditions.checkNotNullFromProvides(HttpModule.Companion.provideRetrofit(okHttpClient, jsonConverterFactory));
  }
}
