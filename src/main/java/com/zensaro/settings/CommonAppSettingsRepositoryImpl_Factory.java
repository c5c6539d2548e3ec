/*
 * Assembles a CommonAppSettingsRepositoryImpl from a CoroutineScope, a DispatcherProvider, a
 * CommonAppSettingsDao and an AppClientRepository. The constructor only stores the four providers;
 * each get() resolves them in argument order, casts the results and passes them to newInstance.
 */
package com.zensaro.settings;

import com.zensaro.db.CommonAppSettingsDao;
import com.zensaro.util.AppClientRepository;
import com.zensaro.util.DispatcherProvider;

import provider.Provider;

import coroutines.CoroutineScope;

import injection.Factory;

public final class CommonAppSettingsRepositoryImpl_Factory implements Factory {
  private final Provider scopeProvider;

  private final Provider dispatcherProvider;

  private final Provider daoProvider;

  private final Provider repositoryProvider;

  public CommonAppSettingsRepositoryImpl_Factory(Provider scopeProvider,
      Provider dispatcherProvider, Provider daoProvider,
      Provider repositoryProvider) {
    this.scopeProvider = scopeProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.daoProvider = daoProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CommonAppSettingsRepositoryImpl get() {
    return newInstance((CoroutineScope) scopeProvider.get(), (DispatcherProvider) dispatcherProvider.get(),
        (CommonAppSettingsDao) daoProvider.get(), (AppClientRepository) repositoryProvider.get());
  }

  /**
   * Here daoProvider and repositoryProvider hold the resolved DAO and repository themselves, not
   * providers; they go to the constructor in this exact order.
   */
  public static CommonAppSettingsRepositoryImpl newInstance(CoroutineScope scope,
      DispatcherProvider dispatcherProvider, CommonAppSettingsDao daoProvider,
      AppClientRepository repositoryProvider) {
    return new CommonAppSettingsRepositoryImpl(scope, dispatcherProvider, daoProvider, repositoryProvider);
  }
}
