package com.syrerex.sdk.cloud.logging;

import com.syrerex.config.Config;
import com.syrerex.connectivity.ResourceStateProvider;
import com.syrerex.sdk.cloud.framework.DeviceModelProvider;
import com.syrerex.sdk.cloud.models.ServerRegistration;
import com.syrerex.sdk.cloud.rest.RegistrationManager;

import e70.b_2;

import rz.c_2;
import rz.g_2;

import x60.a_2;

/**
 * Nine sources feed one LogUploader. Fields are declared in a different order from the constructor
 * parameters, so match arguments by name, not by position.
 */
public final class LogUploader_Factory implements c_2 {
    private final g_2 config;
    private final g_2 dispatcher;
    private final g_2 logDirRepository;
    private final g_2 deviceModelProvider;
    private final g_2 registrationManager;
    private final g_2 resourceStateProvider;
    private final g_2 serverRegistration;
    private final g_2 serverUrl;
    private final g_2 uploadScheduler;

    private LogUploader_Factory(g_2 config, g_2 serverUrl, g_2 uploadScheduler, g_2 logDirRepository, g_2 registrationManager, g_2 deviceModelProvider, g_2 serverRegistration, g_2 dispatcher, g_2 resourceStateProvider) {
        this.config = config;
        this.serverUrl = serverUrl;
        this.uploadScheduler = uploadScheduler;
        this.logDirRepository = logDirRepository;
        this.registrationManager = registrationManager;
        this.deviceModelProvider = deviceModelProvider;
        this.serverRegistration = serverRegistration;
        this.dispatcher = dispatcher;
        this.resourceStateProvider = resourceStateProvider;
    }

    @Override
    public LogUploader get() {
        // serverUrl is the only String argument and every other argument has a distinct type. A
        // misrouted source therefore mostly shows up as ClassCastException at this call.
        return newInstance((Config) this.config.get(), (String) this.serverUrl.get(), (a_2) this.uploadScheduler.get(), (LogDirRepository) this.logDirRepository.get(), (RegistrationManager) this.registrationManager.get(), (DeviceModelProvider) this.deviceModelProvider.get(), (ServerRegistration) this.serverRegistration.get(), (b_2) this.dispatcher.get(), (ResourceStateProvider) this.resourceStateProvider.get());
    }

    public static LogUploader_Factory create(g_2 config, g_2 serverUrl, g_2 uploadScheduler, g_2 logDirRepository, g_2 registrationManager, g_2 deviceModelProvider, g_2 serverRegistration, g_2 dispatcher, g_2 resourceStateProvider) {
        return new LogUploader_Factory(config, serverUrl, uploadScheduler, logDirRepository, registrationManager, deviceModelProvider, serverRegistration, dispatcher, resourceStateProvider);
    }

    /**
     * Argument order must match LogUploader's constructor exactly: config, serverUrl,
     * uploadScheduler, logDirRepository, registrationManager, deviceModelProvider,
     * serverRegistration, dispatcher, resourceStateProvider.
     */
    public static LogUploader newInstance(Config config, String serverUrl, a_2 uploadScheduler, LogDirRepository logDirRepository, RegistrationManager registrationManager, DeviceModelProvider deviceModelProvider, ServerRegistration serverRegistration, b_2 dispatcher, ResourceStateProvider resourceStateProvider) {
        return new LogUploader(config, serverUrl, uploadScheduler, logDirRepository, registrationManager, deviceModelProvider, serverRegistration, dispatcher, resourceStateProvider);
    }
}
