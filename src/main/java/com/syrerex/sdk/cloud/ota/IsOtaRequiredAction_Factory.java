package com.syrerex.sdk.cloud.ota;

import com.syrerex.util.DispatcherProvider;
import com.syrerex.version.GetMinimumApplianceSoftwareVersionAction;

import rz.c_2;
import rz.g_2;

/**
 * Builds IsOtaRequiredAction from a DispatcherProvider and the action that supplies the minimum
 * appliance software version. Every get() returns a new instance.
 */
public final class IsOtaRequiredAction_Factory implements c_2 {
    private final g_2 dispatcherProvider;
    private final g_2 minVersionAction;

    private IsOtaRequiredAction_Factory(g_2 dispatcherProvider, g_2 minVersionAction) {
        this.dispatcherProvider = dispatcherProvider;
        this.minVersionAction = minVersionAction;
    }

    @Override
    public IsOtaRequiredAction get() {
        // A source that returns the wrong type throws ClassCastException here, on first use rather
        // than at create().
        return newInstance((DispatcherProvider) this.dispatcherProvider.get(), (GetMinimumApplianceSoftwareVersionAction) this.minVersionAction.get());
    }

    public static IsOtaRequiredAction_Factory create(g_2 dispatcherProvider, g_2 minVersionAction) {
        return new IsOtaRequiredAction_Factory(dispatcherProvider, minVersionAction);
    }

    public static IsOtaRequiredAction newInstance(DispatcherProvider dispatcherProvider, GetMinimumApplianceSoftwareVersionAction minVersionAction) {
        return new IsOtaRequiredAction(dispatcherProvider, minVersionAction);
    }
}
