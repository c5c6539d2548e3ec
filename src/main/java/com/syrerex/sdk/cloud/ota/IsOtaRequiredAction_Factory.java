/*
 * Builds IsOtaRequiredAction objects: get() takes a DispatcherProvider and a
 * GetMinimumApplianceSoftwareVersionAction from the providers stored by create and passes them to
 * newInstance, which calls the constructor.
 */
package com.syrerex.sdk.cloud.ota;

import com.syrerex.util.DispatcherProvider;
import com.syrerex.version.GetMinimumApplianceSoftwareVersionAction;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class IsOtaRequiredAction_Factory implements Factory {
    private final Provider dispatcherProvider;
    private final Provider minVersionAction;

    private IsOtaRequiredAction_Factory(Provider dispatcherProvider, Provider minVersionAction) {
        this.dispatcherProvider = dispatcherProvider;
        this.minVersionAction = minVersionAction;
    }

    @Override
    public IsOtaRequiredAction get() {
        return newInstance((DispatcherProvider) this.dispatcherProvider.get(), (GetMinimumApplianceSoftwareVersionAction) this.minVersionAction.get());
    }

    /**
     * The first argument must supply the DispatcherProvider and the second the
     * GetMinimumApplianceSoftwareVersionAction. Both are raw Provider, so reversing them compiles
     * and only fails later, in get().
     */
    public static IsOtaRequiredAction_Factory create(Provider dispatcherProvider, Provider minVersionAction) {
        return new IsOtaRequiredAction_Factory(dispatcherProvider, minVersionAction);
    }

    public static IsOtaRequiredAction newInstance(DispatcherProvider dispatcherProvider, GetMinimumApplianceSoftwareVersionAction minVersionAction) {
        return new IsOtaRequiredAction(dispatcherProvider, minVersionAction);
    }
}
