package com.syrerex.sdk.cloud.di;

import com.syrerex.WebSocketConnectionRepository;
import com.syrerex.sdk.cloud.WebSocketConnectionRepositoryImpl;

import rz.c_2;

/**
 * Binds the WebSocketConnectionRepository interface. The implementation comes from implProvider
 * and is passed through the module's provideWebSocketConnectionRepository, whatever the WiFi names
 * of this class suggest.
 */
public final class SdkGenericModule_GetWiFiCommunicationRepositoryFactory implements c_2 {
    private final rz.g_2 implProvider;
    private final SdkGenericModule module;

    private SdkGenericModule_GetWiFiCommunicationRepositoryFactory(SdkGenericModule sdkGenericModule, rz.g_2 provider) {
        this.module = sdkGenericModule;
        this.implProvider = provider;
    }

    @Override
    public WebSocketConnectionRepository get() {
        return provideWiFiCommunicationRepository(this.module, (WebSocketConnectionRepositoryImpl) this.implProvider.get());
    }

    public static SdkGenericModule_GetWiFiCommunicationRepositoryFactory create(SdkGenericModule sdkGenericModule, rz.g_2 provider) {
        return new SdkGenericModule_GetWiFiCommunicationRepositoryFactory(sdkGenericModule, provider);
    }

    public static WebSocketConnectionRepository provideWiFiCommunicationRepository(SdkGenericModule sdkGenericModule, WebSocketConnectionRepositoryImpl webSocketConnectionRepositoryImpl) {
        return (WebSocketConnectionRepository) rz.f_2.d(sdkGenericModule.provideWebSocketConnectionRepository(webSocketConnectionRepositoryImpl));
    }
}
