/*
 * Creates an AndroidAppVersionRepository bound to the Android Application that the stored provider
 * returns on each get(); a provider result that is not an Application fails the cast.
 */
package com.zensaro.util;

import android.app.Application;

import injection.Factory;

import provider.Provider;

public final class AndroidAppVersionRepository_Factory implements Factory {
  private final Provider applicationProvider;

  public AndroidAppVersionRepository_Factory(Provider applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AndroidAppVersionRepository get() {
    return newInstance((Application) applicationProvider.get());
  }

  public static AndroidAppVersionRepository newInstance(Application application) {
    return new AndroidAppVersionRepository(application);
  }
}
