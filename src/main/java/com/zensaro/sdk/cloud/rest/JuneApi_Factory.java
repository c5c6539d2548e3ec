/*
 * Constructs the JuneApi REST client from a Config, three separate values of type z_2, a device
 * name source, companion device data and a Jackson ObjectMapper. create() and the constructor only
 * store the seven arguments. get() resolves the fields in parameter order and forwards them to
 * newInstance, which calls the JuneApi constructor, so a new JuneApi comes out of every get()
 * call.
 */
package com.zensaro.sdk.cloud.rest;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.zensaro.config.Config;
import com.zensaro.sdk.cloud.framework.DeviceNameProvider;
import com.zensaro.sdk.cloud.models.CompanionDeviceData;

import mt.a_2;

import px.z_2;

import xq.b_2;

public final class JuneApi_Factory implements b_2 {
  private final a_2 configProvider;

  /**
   * The three z_2 fields are kept apart and passed in this exact order. Because they share a type,
   * no cast can catch a mix-up, so the order in the constructor, create(), get() and newInstance
   * must stay aligned.
   */
  private final a_2 okHttpClientProvider;

  private final a_2 juneAuthOkHttpClientProvider;

  private final a_2 juneAuthLessLoggingOkHttpClientProvider;

  private final a_2 deviceNameProvider;

  private final a_2 companionDeviceDataProvider;

  private final a_2 objectMapperProvider;

  public JuneApi_Factory(a_2 configProvider,
      a_2 okHttpClientProvider,
      a_2 juneAuthOkHttpClientProvider,
      a_2 juneAuthLessLoggingOkHttpClientProvider,
      a_2 deviceNameProvider,
      a_2 companionDeviceDataProvider,
      a_2 objectMapperProvider) {
    this.configProvider = configProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.juneAuthOkHttpClientProvider = juneAuthOkHttpClientProvider;
    this.juneAuthLessLoggingOkHttpClientProvider = juneAuthLessLoggingOkHttpClientProvider;
    this.deviceNameProvider = deviceNameProvider;
    this.companionDeviceDataProvider = companionDeviceDataProvider;
    this.objectMapperProvider = objectMapperProvider;
  }

  @Override
  public JuneApi get() {
    // A field that yields an object of the wrong type throws ClassCastException here. The three
    // z_2 casts cannot detect a swap between those three fields.
    return newInstance((Config) configProvider.get(), (z_2) okHttpClientProvider.get(), (z_2) juneAuthOkHttpClientProvider.get(), (z_2) juneAuthLessLoggingOkHttpClientProvider.get(), (DeviceNameProvider) deviceNameProvider.get(), (CompanionDeviceData) companionDeviceDataProvider.get(), (ObjectMapper) objectMapperProvider.get());
  }

  public static JuneApi_Factory create(a_2 configProvider,
      a_2 okHttpClientProvider,
      a_2 juneAuthOkHttpClientProvider,
      a_2 juneAuthLessLoggingOkHttpClientProvider,
      a_2 deviceNameProvider,
      a_2 companionDeviceDataProvider,
      a_2 objectMapperProvider) {
    return new JuneApi_Factory(configProvider, okHttpClientProvider, juneAuthOkHttpClientProvider, juneAuthLessLoggingOkHttpClientProvider, deviceNameProvider, companionDeviceDataProvider, objectMapperProvider);
  }

  public static JuneApi newInstance(Config config,
      z_2 okHttpClient, z_2 juneAuthOkHttpClient,
      z_2 juneAuthLessLoggingOkHttpClient,
      DeviceNameProvider deviceNameProvider,
      CompanionDeviceData companionDeviceData,
      ObjectMapper objectMapper) {
    return new JuneApi(config, okHttpClient, juneAuthOkHttpClient, juneAuthLessLoggingOkHttpClient, deviceNameProvider, companionDeviceData, objectMapper);
  }
}
