/*
 * Builds an IsSiLabsServiceKitAppliance from three dependencies: a SKU use case, a capabilities
 * use case and the appliance details repository. get() reads each one from its provider, casts the
 * untyped result and hands all three to newInstance.
 */
package com.syrerex.usecase;

import com.syrerex.ApplianceDetailsRepository;
import com.syrerex.appliance.GetApplianceCapabilitiesUseCase;
import com.syrerex.appliance.GetApplianceSkuUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class IsSiLabsServiceKitAppliance_Factory implements Factory {

    private final Provider applianceCapabilitiesUseCaseProvider;
    private final Provider applianceDetailsRepositoryProvider;
    private final Provider applianceSkuUseCaseProvider;

    /**
     * Providers arrive in the order SKU, capabilities, details repository. The fields are declared
     * in a different order, so these assignments are what tie each provider to its field.
     */
    private IsSiLabsServiceKitAppliance_Factory(Provider provider, Provider provider2, Provider provider3) {
        this.applianceSkuUseCaseProvider = provider;
        this.applianceCapabilitiesUseCaseProvider = provider2;
        this.applianceDetailsRepositoryProvider = provider3;
    }

    public static IsSiLabsServiceKitAppliance newInstance(GetApplianceSkuUseCase getApplianceSkuUseCase, GetApplianceCapabilitiesUseCase getApplianceCapabilitiesUseCase, ApplianceDetailsRepository applianceDetailsRepository) {
        return new IsSiLabsServiceKitAppliance(getApplianceSkuUseCase, getApplianceCapabilitiesUseCase, applianceDetailsRepository);
    }

    @Override
    public IsSiLabsServiceKitAppliance get() {
        return newInstance((GetApplianceSkuUseCase) this.applianceSkuUseCaseProvider.get(), (GetApplianceCapabilitiesUseCase) this.applianceCapabilitiesUseCaseProvider.get(), (ApplianceDetailsRepository) this.applianceDetailsRepositoryProvider.get());
    }
}
