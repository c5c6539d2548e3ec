package com.syrerex.sdk.cloud.probes;

import com.syrerex.sdk.cloud.AppliancePairingInternal;

import m60.o0_2;

import rz.d_2;
import rz.g_2;

/**
 * Implements PortableController.Factory on top of the delegate. create forwards all three
 * arguments unchanged.
 */
public final class PortableController_Factory_Impl implements PortableController.Factory {
    private final PortableController_Factory delegateFactory;

    @Override // com.syrerex.sdk.cloud.probes.PortableController.Factory
    public PortableController create(AppliancePairingInternal appliancePairingInternal, String bleAddress, o0_2 coroutineScope) {
        return this.delegateFactory.createController(appliancePairingInternal, bleAddress, coroutineScope);
    }

    /**
     * The constructor is package-private, so code outside this package reaches an instance through
     * asProvider.
     */
    PortableController_Factory_Impl(PortableController_Factory delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    public static g_2 asProvider(PortableController_Factory delegateFactory) {
        return d_2.a(new PortableController_Factory_Impl(delegateFactory));
    }
}
