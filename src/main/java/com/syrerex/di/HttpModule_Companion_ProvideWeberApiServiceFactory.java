package com.syrerex.di;

import com.syrerex.weberid.rest.WeberApiService;

import m80.Retrofit;

import rz.Factory;
import rz.Preconditions;
import rz.Provider;

public final class HttpModule_Companion_ProvideWeberApiServiceFactory implements Factory<WeberApiService> {
  private final Provider<Retrofit> retrofitProvider;

  private HttpModule_Companion_ProvideWeberApiServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public WeberApiService get() {
    // The Retrofit is requested anew on each call, and HttpModule.Companion derives the
    // WeberApiService from it.
    return provideWeberApiService(retrofitProvider.get());
  }

  public static WeberApiService provideWeberApiService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(HttpModule.Companion.provideWeberApiService(retrofit));
  }
}
