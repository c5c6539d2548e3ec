package com.syrerex.sdk.cloud.di;

import com.syrerex.security.Cipher;

import rz.c_2;

public final class SdkGenericModule_CipherFactoryFactory implements c_2 {
    private final SdkGenericModule module;

    private SdkGenericModule_CipherFactoryFactory(SdkGenericModule sdkGenericModule) {
        this.module = sdkGenericModule;
    }

    @Override
    public Cipher get() {
        return provideCipher(this.module);
    }

    public static SdkGenericModule_CipherFactoryFactory create(SdkGenericModule sdkGenericModule) {
        return new SdkGenericModule_CipherFactoryFactory(sdkGenericModule);
    }

    /**
     * Calls the module's provideCipher on every get(). This factory keeps no Cipher of its own.
     */
    public static Cipher provideCipher(SdkGenericModule sdkGenericModule) {
        return (Cipher) rz.f_2.d(sdkGenericModule.provideCipher());
    }
}
