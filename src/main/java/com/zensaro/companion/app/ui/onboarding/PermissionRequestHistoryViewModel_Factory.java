/*
 * Produces PermissionRequestHistoryViewModel instances by pulling one PermissionRequestHistory
 * from its provider on each get and passing it to the constructor through newInstance.
 */
package com.zensaro.companion.app.ui.onboarding;

import com.zensaro.companion.helpers.PermissionRequestHistory;

import provision.ValueProvider;

import injection.InstanceFactory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PermissionRequestHistoryViewModel_Factory implements InstanceFactory<PermissionRequestHistoryViewModel> {
  private final ValueProvider<PermissionRequestHistory> permissionRequestHistoryProvider;

  public PermissionRequestHistoryViewModel_Factory(
      ValueProvider<PermissionRequestHistory> permissionRequestHistoryProvider) {
    this.permissionRequestHistoryProvider = permissionRequestHistoryProvider;
  }

  @Override
  public PermissionRequestHistoryViewModel get() {
    return newInstance(permissionRequestHistoryProvider.get());
  }

  public static PermissionRequestHistoryViewModel newInstance(
      PermissionRequestHistory permissionRequestHistory) {
    return new PermissionRequestHistoryViewModel(permissionRequestHistory);
  }
}
