/*
 * Produces the WeberApiService by passing a Retrofit, fetched from retrofitProvider on each get(),
 * to HttpModule.Companion.provideWeberApiService. This factory can only work if Retrofit can be
 * supplied, and Retrofit in turn needs an OkHttpClient and a converter factory.
 */
package com.syrerex.di;

import com.syrerex.weberid.rest.WeberApiService;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class HttpModule_Companion_ProvideWeberApiServiceFactory implements Factory<WeberApiService> {
  private final Provider<Retrofit> retrofitProvider;

  private HttpModule_Companion_ProvideWeberApiServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public WeberApiService get() {
    return provideWeberApiService(retrofitProvider.get());
  }

  public static WeberApiService provideWeberApiService(Retrofit retrofit) {
    // If the module returns null, this check throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(HttpModule.Companion.provideWeberApiService(retrofit));
  }
}
