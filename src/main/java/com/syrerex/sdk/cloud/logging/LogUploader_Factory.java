/*
 * Supplies LogUploader objects through the Factory interface. create stores nine providers, and
 * each get() call reads all nine, casts each result to LogUploader's parameter type and forwards
 * them to newInstance, which calls the constructor. newInstance can also be called directly with
 * ready values when no providers are involved. The factory holds no other state, so repeated get()
 * calls differ only in what the providers return.
 */
package com.syrerex.sdk.cloud.logging;

import com.syrerex.config.Config;
import com.syrerex.connectivity.ResourceStateProvider;
import com.syrerex.sdk.cloud.framework.DeviceModelProvider;
import com.syrerex.sdk.cloud.models.ServerRegistration;
import com.syrerex.sdk.cloud.rest.RegistrationManager;

import kotlinx.serialization.json.Json;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.sync.Mutex;

public final class LogUploader_Factory implements Factory {
    private final Provider config;
    private final Provider jsonInstance;
    private final Provider logDirRepository;
    private final Provider deviceModelProvider;
    private final Provider registrationManager;
    private final Provider resourceStateProvider;
    private final Provider serverRegistration;
    /**
     * This provider must yield a String, and its value goes second to the constructor even though
     * the field is declared near the end of the list.
     */
    private final Provider localApplianceSerialNumber;
    /**
     * Whether the same Mutex object also reaches other classes is decided by the provider passed
     * to create, not by this factory.
     */
    private final Provider mutex;

    /**
     * Only create calls this constructor, and its parameter order matches both create and
     * newInstance, so providers must be passed to create in exactly this order.
     */
    private LogUploader_Factory(Provider config, Provider localApplianceSerialNumber, Provider mutex, Provider logDirRepository, Provider registrationManager, Provider deviceModelProvider, Provider serverRegistration, Provider jsonInstance, Provider resourceStateProvider) {
        this.config = config;
        this.localApplianceSerialNumber = localApplianceSerialNumber;
        this.mutex = mutex;
        this.logDirRepository = logDirRepository;
        this.registrationManager = registrationManager;
        this.deviceModelProvider = deviceModelProvider;
        this.serverRegistration = serverRegistration;
        this.jsonInstance = jsonInstance;
        this.resourceStateProvider = resourceStateProvider;
    }

    @Override
    public LogUploader get() {
        // localApplianceSerialNumber is the only String argument and every other argument has a distinct type. A
        // misrouted source therefore mostly shows up as ClassCastException at this call.
        return newInstance((Config) this.config.get(), (String) this.localApplianceSerialNumber.get(), (Mutex) this.mutex.get(), (LogDirRepository) this.logDirRepository.get(), (RegistrationManager) this.registrationManager.get(), (DeviceModelProvider) this.deviceModelProvider.get(), (ServerRegistration) this.serverRegistration.get(), (Json) this.jsonInstance.get(), (ResourceStateProvider) this.resourceStateProvider.get());
    }

    /**
     * No provider is invoked here; values are first requested when get() runs, so create itself
     * does not fail on a bad binding.
     */
    public static LogUploader_Factory create(Provider config, Provider localApplianceSerialNumber, Provider mutex, Provider logDirRepository, Provider registrationManager, Provider deviceModelProvider, Provider serverRegistration, Provider jsonInstance, Provider resourceStateProvider) {
        return new LogUploader_Factory(config, localApplianceSerialNumber, mutex, logDirRepository, registrationManager, deviceModelProvider, serverRegistration, jsonInstance, resourceStateProvider);
    }

    /**
     * Argument order must match LogUploader's constructor exactly: config, localApplianceSerialNumber,
     * mutex, logDirRepository, registrationManager, deviceModelProvider,
     * serverRegistration, jsonInstance, resourceStateProvider.
     */
    public static LogUploader newInstance(Config config, String localApplianceSerialNumber, Mutex mutex, LogDirRepository logDirRepository, RegistrationManager registrationManager, DeviceModelProvider deviceModelProvider, ServerRegistration serverRegistration, Json jsonInstance, ResourceStateProvider resourceStateProvider) {
        return new LogUploader(config, localApplianceSerialNumber, mutex, logDirRepository, registrationManager, deviceModelProvider, serverRegistration, jsonInstance, resourceStateProvider);
    }
}
