/*
 * Supplies a Cipher by calling provideCipher on the SdkGenericModule instance captured at
 * create(), and turns a null result into a NullPointerException.
 */
package com.syrerex.sdk.cloud.di;

import com.syrerex.security.Cipher;

import dagger.internal.Factory;

public final class SdkGenericModule_CipherFactoryFactory implements Factory {
    private final SdkGenericModule module;

    private SdkGenericModule_CipherFactoryFactory(SdkGenericModule sdkGenericModule) {
        this.module = sdkGenericModule;
    }

    @Override
    public Cipher get() {
        // Each get() asks the module again. Whether callers share one Cipher depends on the module
        // method or on a memoizing wrapper, not on this factory.
        return provideCipher(this.module);
    }

    public static SdkGenericModule_CipherFactoryFactory create(SdkGenericModule sdkGenericModule) {
        return new SdkGenericModule_CipherFactoryFactory(sdkGenericModule);
    }

    public static Cipher provideCipher(SdkGenericModule sdkGenericModule) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(sdkGenericModule.provideCipher());
    }
}
