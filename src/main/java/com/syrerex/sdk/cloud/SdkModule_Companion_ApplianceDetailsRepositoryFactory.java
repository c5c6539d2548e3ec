/*
 * Supplies an ApplianceDetailsRepository by calling
 * SdkModule.Companion.applianceDetailsRepository() and rejecting a null result. get() delegates to
 * the static provider, so both paths share one null check and fail the same way.
 */
package com.syrerex.sdk.cloud;

import com.syrerex.ApplianceDetailsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SdkModule_Companion_ApplianceDetailsRepositoryFactory implements Factory<ApplianceDetailsRepository> {
  @Override
  public ApplianceDetailsRepository get() {
    return provideApplianceDetailsRepository();
  }

  public static ApplianceDetailsRepository provideApplianceDetailsRepository() {
    // checkNotNullFromProvides throws a NullPointerException when the module method returns null,
    // so a caller never receives null from this factory.
    return Preconditions.checkNotNullFromProvides(SdkModule.Companion.applianceDetailsRepository());
  }

  private static final class InstanceHolder {
    static final SdkModule_Companion_ApplianceDetailsRepositoryFactory INSTANCE = new SdkModule_Companion_ApplianceDetailsRepositoryFactory();
  }
}
