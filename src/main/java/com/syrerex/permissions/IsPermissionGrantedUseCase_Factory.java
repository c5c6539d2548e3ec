/*
 * Supplies IsPermissionGrantedUseCase objects, each built with the Android Context returned by the
 * held provider at the time get is called.
 */
package com.syrerex.permissions;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class IsPermissionGrantedUseCase_Factory implements Factory<IsPermissionGrantedUseCase> {
  private final Provider<Context> contextProvider;

  private IsPermissionGrantedUseCase_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * No check is made on the Context; whatever the provider returns goes straight to the
   * constructor.
   */
  @Override
  public IsPermissionGrantedUseCase get() {
    return newInstance(contextProvider.get());
  }

  public static IsPermissionGrantedUseCase newInstance(Context context) {
    return new IsPermissionGrantedUseCase(context);
  }
}
