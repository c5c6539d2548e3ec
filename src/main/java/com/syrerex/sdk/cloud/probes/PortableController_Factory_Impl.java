/*
 * Adapts PortableController_Factory to the PortableController.Factory interface by forwarding
 * create to createController with the same three arguments.
 */
package com.syrerex.sdk.cloud.probes;

import com.syrerex.sdk.cloud.AppliancePairingInternal;

import kotlinx.coroutines.CoroutineScope;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class PortableController_Factory_Impl implements PortableController.Factory {
    private final PortableController_Factory delegateFactory;

    @Override // com.syrerex.sdk.cloud.probes.PortableController.Factory
    public PortableController create(AppliancePairingInternal appliancePairingInternal, String bleAddress, CoroutineScope coroutineScope) {
        return this.delegateFactory.createController(appliancePairingInternal, bleAddress, coroutineScope);
    }

    PortableController_Factory_Impl(PortableController_Factory delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    public static Provider asProvider(PortableController_Factory delegateFactory) {
        // InstanceFactory wraps a single Impl object, so every get() on the returned provider
        // gives that same adapter. Each create call on the adapter still builds a new
        // PortableController.
        return InstanceFactory.create(new PortableController_Factory_Impl(delegateFactory));
    }
}
