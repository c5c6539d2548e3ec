/*
 * Builds AndroidBleScanningApi objects. get() pulls a Context from the stored a_2 and passes it to
 * newInstance, so each call yields a new instance, while create() and the constructor only store
 * that a_2.
 */
package com.zensaro.sdk.cloud.ble;

import android.content.Context;

import mt.a_2;

import xq.b_2;

public final class AndroidBleScanningApi_Factory implements b_2 {
  private final a_2 provider;

  public AndroidBleScanningApi_Factory(a_2 provider) {
    this.provider = provider;
  }

  public static AndroidBleScanningApi_Factory create(a_2 provider) {
    return new AndroidBleScanningApi_Factory(provider);
  }

  public static AndroidBleScanningApi newInstance(Context context) {
    return new AndroidBleScanningApi(context);
  }

  @Override
  public AndroidBleScanningApi get() {
    return newInstance((Context) provider.get());
  }
}
