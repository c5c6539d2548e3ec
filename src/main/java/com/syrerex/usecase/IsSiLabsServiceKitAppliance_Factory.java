package com.syrerex.usecase;

import com.syrerex.ApplianceDetailsRepository;
import com.syrerex.appliance.GetApplianceCapabilitiesUseCase;
import com.syrerex.appliance.GetApplianceSkuUseCase;

import rz.c_2;
import rz.g_2;

public final class IsSiLabsServiceKitAppliance_Factory implements c_2 {

    private final g_2 applianceCapabilitiesUseCaseProvider;
    private final g_2 applianceDetailsRepositoryProvider;
    private final g_2 applianceSkuUseCaseProvider;

    /**
     * Providers must arrive as SKU, capabilities, details repository; get() casts in that order,
     * and a swap would fail those casts at runtime.
     */
    private IsSiLabsServiceKitAppliance_Factory(g_2 provider, g_2 provider2, g_2 provider3) {
        this.applianceSkuUseCaseProvider = provider;
        this.applianceCapabilitiesUseCaseProvider = provider2;
        this.applianceDetailsRepositoryProvider = provider3;
    }

    public static IsSiLabsServiceKitAppliance newInstance(GetApplianceSkuUseCase getApplianceSkuUseCase, GetApplianceCapabilitiesUseCase getApplianceCapabilitiesUseCase, ApplianceDetailsRepository applianceDetailsRepository) {
        return new IsSiLabsServiceKitAppliance(getApplianceSkuUseCase, getApplianceCapabilitiesUseCase, applianceDetailsRepository);
    }

    @Override
    public IsSiLabsServiceKitAppliance get() {
        // A new instance per call; all three providers are read each time, in constructor order.
        return newInstance((GetApplianceSkuUseCase) this.applianceSkuUseCaseProvider.get(), (GetApplianceCapabilitiesUseCase) this.applianceCapabilitiesUseCaseProvider.get(), (ApplianceDetailsRepository) this.applianceDetailsRepositoryProvider.get());
    }
}
