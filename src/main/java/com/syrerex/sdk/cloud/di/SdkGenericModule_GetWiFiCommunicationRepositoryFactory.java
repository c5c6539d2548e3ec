/*
 * Binds the WebSocketConnectionRepository interface to an implementation. get() pulls a
 * WebSocketConnectionRepositoryImpl from the injected provider and passes it through the module's
 * provideWebSocketConnectionRepository, whose non-null result becomes the repository. The module
 * instance and the implementation provider are both fixed at create().
 */
package com.syrerex.sdk.cloud.di;

import com.syrerex.WebSocketConnectionRepository;
import com.syrerex.sdk.cloud.WebSocketConnectionRepositoryImpl;

import dagger.internal.Factory;

public final class SdkGenericModule_GetWiFiCommunicationRepositoryFactory implements Factory {
    /**
     * Yields the concrete implementation. get() casts its value to
     * WebSocketConnectionRepositoryImpl, so a provider of another type fails there with
     * ClassCastException.
     */
    private final dagger.internal.Provider implProvider;
    private final SdkGenericModule module;

    private SdkGenericModule_GetWiFiCommunicationRepositoryFactory(SdkGenericModule sdkGenericModule, dagger.internal.Provider provider) {
        this.module = sdkGenericModule;
        this.implProvider = provider;
    }

    @Override
    public WebSocketConnectionRepository get() {
        // The implementation is fetched before the module call, so the provider's own scoping
        // decides whether each get() wraps a new or a shared implementation.
        return provideWiFiCommunicationRepository(this.module, (WebSocketConnectionRepositoryImpl) this.implProvider.get());
    }

    public static SdkGenericModule_GetWiFiCommunicationRepositoryFactory create(SdkGenericModule sdkGenericModule, dagger.internal.Provider provider) {
        return new SdkGenericModule_GetWiFiCommunicationRepositoryFactory(sdkGenericModule, provider);
    }

    public static WebSocketConnectionRepository provideWiFiCommunicationRepository(SdkGenericModule sdkGenericModule, WebSocketConnectionRepositoryImpl webSocketConnectionRepositoryImpl) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(sdkGenericModule.provideWebSocketConnectionRepository(webSocketConnectionRepositoryImpl));
    }
}
