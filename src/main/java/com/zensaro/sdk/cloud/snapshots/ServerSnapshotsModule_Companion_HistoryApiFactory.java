/*
 * Exposes the HistoryService obtained from a JuneApi. get() resolves the JuneApi field and passes
 * it to newInstance. newInstance asks ServerSnapshotsModule.Companion.historyService for the
 * service, runs the result through d_2.d and casts it to HistoryService.
 */
package com.zensaro.sdk.cloud.snapshots;

import com.zensaro.sdk.cloud.rest.HistoryService;
import com.zensaro.sdk.cloud.rest.JuneApi;

import mt.a_2;

import xq.b_2;
import xq.d_2;

public final class ServerSnapshotsModule_Companion_HistoryApiFactory implements b_2 {
  private final a_2 juneApiProvider;

  public ServerSnapshotsModule_Companion_HistoryApiFactory(a_2 juneApiProvider) {
    this.juneApiProvider = juneApiProvider;
  }

  @Override
  public HistoryService get() {
    return newInstance((JuneApi) juneApiProvider.get());
  }

  public static ServerSnapshotsModule_Companion_HistoryApiFactory create(
      a_2 juneApiProvider) {
    return new ServerSnapshotsModule_Companion_HistoryApiFactory(juneApiProvider);
  }

  public static HistoryService newInstance(JuneApi juneApi) {
    return (HistoryService) d_2.d(ServerSnapshotsModule.Companion.historyService(juneApi));
  }
}
