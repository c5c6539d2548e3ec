/*
 * Supplies CompanionDeviceData built by SdkGenericModule.provideCompanionDeviceData from an
 * AppVersionRepository. The module is fixed at construction, while the repository comes from its
 * provider on each get(). Whether each build sees the same repository object is therefore decided
 * by how the repository binding is scoped.
 */
package com.zensaro.sdk.cloud.di;

import com.zensaro.sdk.cloud.models.CompanionDeviceData;
import com.zensaro.util.AppVersionRepository;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SdkGenericModule_ProvideCompanionDeviceDataFactory implements Factory<CompanionDeviceData> {
  private final SdkGenericModule module;

  /**
   * Held as a Provider rather than an instance, so the repository is resolved when get() runs and
   * not when the factory is built.
   */
  private final Provider<AppVersionRepository> appVersionRepositoryProvider;

  public SdkGenericModule_ProvideCompanionDeviceDataFactory(SdkGenericModule module,
      Provider<AppVersionRepository> appVersionRepositoryProvider) {
    this.module = module;
    this.appVersionRepositoryProvider = appVersionRepositoryProvider;
  }

  @Override
  public CompanionDeviceData get() {
    return companionDeviceData(module, appVersionRepositoryProvider.get());
  }

  public static SdkGenericModule_ProvideCompanionDeviceDataFactory create(SdkGenericModule module,
      Provider<AppVersionRepository> appVersionRepositoryProvider) {
    return new SdkGenericModule_ProvideCompanionDeviceDataFactory(module, appVersionRepositoryProvider);
  }

  public static CompanionDeviceData companionDeviceData(SdkGenericModule instance,
      AppVersionRepository appVersionRepository) {
    // A null from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideCompanionDeviceData(appVersionRepository));
  }
}
