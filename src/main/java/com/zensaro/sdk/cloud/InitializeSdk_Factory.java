/*
 * Builds InitializeSdk objects from ten a_2 sources: the Application, an app session, common app
 * settings, a log-sequence repository, an SDK config resolver, a dispatcher provider, a non-fatal
 * error reporter, build properties, an SDK usage type and appliance communication. The public
 * constructor is the only way to create this factory. get() resolves all ten sources, casts them,
 * and passes them through createInitializeSdk to the InitializeSdk constructor, giving a new
 * object on each call.
 */
package com.zensaro.sdk.cloud;

import android.app.Application;

import com.zensaro.BuildProperties;
import com.zensaro.NonFatalErrorReporter;
import com.zensaro.appliance.communication.interfaces.ApplianceCommunication;
import com.zensaro.config.SdkConfigResolver;
import com.zensaro.config.SdkUsageType;
import com.zensaro.logging.LogSequenceRepository;
import com.zensaro.settings.CommonAppSettingsRepository;
import com.zensaro.util.AppSession;
import com.zensaro.util.DispatcherProvider;

import mt.a_2;

import xq.b_2;

@SuppressWarnings("ALL")
public final class InitializeSdk_Factory implements b_2 {
  private final a_2 applicationProvider;

  private final a_2 appSessionProvider;

  /**
   * get() casts this value to CommonAppSettingsRepository for the third constructor argument.
   */
  private final a_2 commonAppSettingsProvider;

  private final a_2 logSequenceRepositoryProvider;

  private final a_2 sdkConfigResolverProvider;

  private final a_2 dispatcherProvider;

  private final a_2 nonFatalErrorReporterProvider;

  private final a_2 buildPropertiesProvider;

  /**
   * Cast to SdkUsageType and passed as the ninth constructor argument with no check here.
   */
  private final a_2 sdkUsageTypeProvider;

  private final a_2 applianceCommunicationProvider;

  /**
   * Keeps the sources only; none is read until get() runs.
   */
  public InitializeSdk_Factory(a_2 applicationProvider,
      a_2 appSessionProvider,
      a_2 commonAppSettingsProvider,
      a_2 logSequenceRepositoryProvider,
      a_2 sdkConfigResolverProvider,
      a_2 dispatcherProvider,
      a_2 nonFatalErrorReporterProvider,
      a_2 buildPropertiesProvider,
      a_2 sdkUsageTypeProvider,
      a_2 applianceCommunicationProvider) {
    this.applicationProvider = applicationProvider;
    this.appSessionProvider = appSessionProvider;
    this.commonAppSettingsProvider = commonAppSettingsProvider;
    this.logSequenceRepositoryProvider = logSequenceRepositoryProvider;
    this.sdkConfigResolverProvider = sdkConfigResolverProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.nonFatalErrorReporterProvider = nonFatalErrorReporterProvider;
    this.buildPropertiesProvider = buildPropertiesProvider;
    this.sdkUsageTypeProvider = sdkUsageTypeProvider;
    this.applianceCommunicationProvider = applianceCommunicationProvider;
  }

  /**
   * Takes values that are already resolved, in the InitializeSdk constructor's argument order. All
   * ten types differ, so a swapped pair would not compile.
   */
  public static InitializeSdk createInitializeSdk(Application application, AppSession appSession,
      CommonAppSettingsRepository commonAppSettings,
      LogSequenceRepository logSequenceRepository, SdkConfigResolver sdkConfigResolver,
      DispatcherProvider dispatcherProvider, NonFatalErrorReporter nonFatalErrorReporter,
      BuildProperties buildProperties, SdkUsageType sdkUsageType,
      ApplianceCommunication applianceCommunication) {
    return new InitializeSdk(application, appSession, commonAppSettings, logSequenceRepository, sdkConfigResolver, dispatcherProvider, nonFatalErrorReporter, buildProperties, sdkUsageType, applianceCommunication);
  }

  @Override
  public InitializeSdk get() {
    // Sources are read in field order, applicationProvider first. A wrong binding shows up here as
    // a ClassCastException, and no InitializeSdk is created.
    return createInitializeSdk((Application) applicationProvider.get(), (AppSession) appSessionProvider.get(), (CommonAppSettingsRepository) commonAppSettingsProvider.get(), (LogSequenceRepository) logSequenceRepositoryProvider.get(), (SdkConfigResolver) sdkConfigResolverProvider.get(), (DispatcherProvider) dispatcherProvider.get(), (NonFatalErrorReporter) nonFatalErrorReporterProvider.get(), (BuildProperties) buildPropertiesProvider.get(), (SdkUsageType) sdkUsageTypeProvider.get(), (ApplianceCommunication) applianceCommunicationProvider.get());
  }
}
