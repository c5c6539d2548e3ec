/*
 * Supplies a DeviceModelProvider by calling provideDeviceModelProvider on the SdkGenericModule
 * instance stored at create(); checkNotNullFromProvides rejects a null result.
 */
package com.syrerex.sdk.cloud.di;

import com.syrerex.sdk.cloud.framework.DeviceModelProvider;

import dagger.internal.Factory;

public final class SdkGenericModule_ProvideDeviceModelProviderFactory implements Factory {
    private final SdkGenericModule module;

    private SdkGenericModule_ProvideDeviceModelProviderFactory(SdkGenericModule sdkGenericModule) {
        this.module = sdkGenericModule;
    }

    public static SdkGenericModule_ProvideDeviceModelProviderFactory create(SdkGenericModule sdkGenericModule) {
        return new SdkGenericModule_ProvideDeviceModelProviderFactory(sdkGenericModule);
    }

    /**
     * A caller that already holds a module can skip the factory through this static form. get()
     * delegates here with the stored module, and neither path caches.
     */
    public static DeviceModelProvider provideDeviceModelProvider(SdkGenericModule sdkGenericModule) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(sdkGenericModule.provideDeviceModelProvider());
    }

    @Override
    public DeviceModelProvider get() {
        return provideDeviceModelProvider(this.module);
    }
}
