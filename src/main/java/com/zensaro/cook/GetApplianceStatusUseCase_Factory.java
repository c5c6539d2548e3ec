/*
 * Builds a new GetApplianceStatusUseCase on each get() call, casting the single held field's value
 * to TemperatureUnitHelper and passing it through newInstance to the constructor.
 */
package com.zensaro.cook;

import com.zensaro.model.TemperatureUnitHelper;

import mt.a_2;

import xq.b_2;

public final class GetApplianceStatusUseCase_Factory implements b_2 {
    private final a_2 temperatureUnitHelperProvider;

    public GetApplianceStatusUseCase_Factory(a_2 temperatureUnitHelperProvider) {
        this.temperatureUnitHelperProvider = temperatureUnitHelperProvider;
    }

    public static GetApplianceStatusUseCase newInstance(TemperatureUnitHelper temperatureUnitHelper) {
        return new GetApplianceStatusUseCase(temperatureUnitHelper);
    }

    @Override
    public GetApplianceStatusUseCase get() {
        // A fresh helper value is read from the field on every call.
        return newInstance((TemperatureUnitHelper) this.temperatureUnitHelperProvider.get());
    }
}
