/*
 * Assembles a LogUploader from Config, the appliance serial number and software version, an ex.a_2
 * value, the LogDirRepository, a RegistrationManager, a DeviceModelProvider, CompanionDeviceData
 * and an mx.a_2 value. get() resolves all nine providers on each call in field order and hands
 * them to newInstance, which constructs a new LogUploader. create() is a static alias for the
 * constructor.
 */
package com.zensaro.sdk.cloud.logging;

import com.zensaro.config.Config;
import com.zensaro.sdk.cloud.framework.DeviceModelProvider;
import com.zensaro.sdk.cloud.models.CompanionDeviceData;
import com.zensaro.sdk.cloud.rest.RegistrationManager;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class LogUploader_Factory implements Factory<LogUploader> {
  private final Provider<Config> configProvider;

  /**
   * The serial number and software version are both Provider<String>, and the compiler cannot tell
   * them apart. Their positions in the constructor, create(), get() and newInstance must stay
   * aligned, or the two strings are silently swapped.
   */
  private final Provider<String> applianceSerialNumberProvider;

  private final Provider<String> softwareVersionProvider;

  /**
   * Written fully qualified because this class uses two distinct types named a_2, in packages ex
   * and mx, and only one of them could be imported by its simple name. ex.a_2 is the same type
   * that WriteTextToUploadAction receives.
   */
  private final Provider<ex.a_2> uploadMutexProvider;

  private final Provider<LogDirRepository> dirRepositoryProvider;

  private final Provider<RegistrationManager> registrationManagerProvider;

  private final Provider<DeviceModelProvider> deviceModelProvider;

  private final Provider<CompanionDeviceData> companionDeviceDataProvider;

  /**
   * mx.a_2 is the same type that CreateLogEventDataAction and WriteLogEventDataToUploadAction
   * receive.
   */
  private final Provider<mx.a_2> jsonFormatterProvider;

  public LogUploader_Factory(Provider<Config> configProvider,
      Provider<String> applianceSerialNumberProvider,
      Provider<String> softwareVersionProvider, Provider<ex.a_2> uploadMutexProvider,
      Provider<LogDirRepository> dirRepositoryProvider,
      Provider<RegistrationManager> registrationManagerProvider,
      Provider<DeviceModelProvider> deviceModelProvider,
      Provider<CompanionDeviceData> companionDeviceDataProvider,
      Provider<mx.a_2> jsonFormatterProvider) {
    this.configProvider = configProvider;
    this.applianceSerialNumberProvider = applianceSerialNumberProvider;
    this.softwareVersionProvider = softwareVersionProvider;
    this.uploadMutexProvider = uploadMutexProvider;
    this.dirRepositoryProvider = dirRepositoryProvider;
    this.registrationManagerProvider = registrationManagerProvider;
    this.deviceModelProvider = deviceModelProvider;
    this.companionDeviceDataProvider = companionDeviceDataProvider;
    this.jsonFormatterProvider = jsonFormatterProvider;
  }

  @Override
  public LogUploader get() {
    return newInstance(configProvider.get(), applianceSerialNumberProvider.get(), softwareVersionProvider.get(), uploadMutexProvider.get(), dirRepositoryProvider.get(), registrationManagerProvider.get(), deviceModelProvider.get(), companionDeviceDataProvider.get(), jsonFormatterProvider.get());
  }

  public static LogUploader_Factory create(Provider<Config> configProvider,
      Provider<String> applianceSerialNumberProvider,
      Provider<String> softwareVersionProvider, Provider<ex.a_2> uploadMutexProvider,
      Provider<LogDirRepository> dirRepositoryProvider,
      Provider<RegistrationManager> registrationManagerProvider,
      Provider<DeviceModelProvider> deviceModelProvider,
      Provider<CompanionDeviceData> companionDeviceDataProvider,
      Provider<mx.a_2> jsonFormatterProvider) {
    return new LogUploader_Factory(configProvider, applianceSerialNumberProvider, softwareVersionProvider, uploadMutexProvider, dirRepositoryProvider, registrationManagerProvider, deviceModelProvider, companionDeviceDataProvider, jsonFormatterProvider);
  }

  /**
   * The parameter named deviceModelProvider is a DeviceModelProvider instance, not a
   * javax.inject.Provider, so it is passed straight to the constructor without a get() call.
   */
  public static LogUploader newInstance(Config config, String applianceSerialNumber,
      String softwareVersion, ex.a_2 uploadMutex, LogDirRepository dirRepository,
      RegistrationManager registrationManager, DeviceModelProvider deviceModelProvider,
      CompanionDeviceData companionDeviceData, mx.a_2 jsonFormatter) {
    return new LogUploader(config, applianceSerialNumber, softwareVersion, uploadMutex, dirRepository, registrationManager, deviceModelProvider, companionDeviceData, jsonFormatter);
  }
}
