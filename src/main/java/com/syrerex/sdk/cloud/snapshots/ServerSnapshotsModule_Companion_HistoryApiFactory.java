/*
 * Supplies the HistoryService for Dagger. It passes a JuneApi, taken from its provider, to
 * ServerSnapshotsModule.Companion.provideHistoryService().
 */
package com.syrerex.sdk.cloud.snapshots;

import com.syrerex.sdk.cloud.rest.HistoryService;
import com.syrerex.sdk.cloud.rest.JuneApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ServerSnapshotsModule_Companion_HistoryApiFactory implements Factory<HistoryService> {
  private final Provider<JuneApi> juneApiProvider;

  private ServerSnapshotsModule_Companion_HistoryApiFactory(Provider<JuneApi> juneApiProvider) {
    this.juneApiProvider = juneApiProvider;
  }

  @Override
  public HistoryService get() {
    return provideHistoryService(juneApiProvider.get());
  }

  public static ServerSnapshotsModule_Companion_HistoryApiFactory create(
      Provider<JuneApi> juneApiProvider) {
    return new ServerSnapshotsModule_Companion_HistoryApiFactory(juneApiProvider);
  }

  public static HistoryService provideHistoryService(JuneApi juneApi) {
    // Dagger's checkNotNullFromProvides throws NullPointerException if the module returns null. A
    // null service therefore fails here rather than later in whatever uses it.
    return Preconditions.checkNotNullFromProvides(ServerSnapshotsModule.Companion.provideHistoryService(juneApi));
  }
}
