/*
 * Supplies a BleEncryptorLocator by calling provideBleEncryptorLocator on the SdkGenericModule
 * instance passed to create(), so unlike the companion-based factories it needs that module
 * object.
 */
package com.syrerex.sdk.cloud.di;

import com.zensaro.sdk.cloud.security.BleEncryptorLocator;

import dagger.internal.Factory;

public final class SdkGenericModule_BleEncryptorLocatorFactory implements Factory {
    /**
     * Fixed for the factory's lifetime; every get() calls into this same module instance.
     */
    private final SdkGenericModule module;

    private SdkGenericModule_BleEncryptorLocatorFactory(SdkGenericModule sdkGenericModule) {
        this.module = sdkGenericModule;
    }

    @Override
    public BleEncryptorLocator get() {
        return provideBleEncryptorLocator(this.module);
    }

    public static SdkGenericModule_BleEncryptorLocatorFactory create(SdkGenericModule sdkGenericModule) {
        return new SdkGenericModule_BleEncryptorLocatorFactory(sdkGenericModule);
    }

    public static BleEncryptorLocator provideBleEncryptorLocator(SdkGenericModule sdkGenericModule) {
        // No caching: each call reaches the module again, and a null result throws
        // NullPointerException.
        return dagger.internal.Preconditions.checkNotNullFromProvides(sdkGenericModule.provideBleEncryptorLocator());
    }
}
