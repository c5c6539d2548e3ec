/*
 * Builds PermissionRequestHistoryViewModel for Dagger from a single PermissionRequestHistory
 * provider.
 */
package com.syrerex.companion.app.ui.onboarding;

import com.syrerex.util.PermissionRequestHistory;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PermissionRequestHistoryViewModel_Factory implements Factory<PermissionRequestHistoryViewModel> {
  private final Provider<PermissionRequestHistory> historyProvider;

  private PermissionRequestHistoryViewModel_Factory(
      Provider<PermissionRequestHistory> historyProvider) {
    this.historyProvider = historyProvider;
  }

  @Override
  public PermissionRequestHistoryViewModel get() {
    // The provider is queried on every call, so each new view model receives whatever the provider
    // returns at that moment.
    return newInstance(historyProvider.get());
  }

  public static PermissionRequestHistoryViewModel newInstance(PermissionRequestHistory history) {
    return new PermissionRequestHistoryViewModel(history);
  }
}
