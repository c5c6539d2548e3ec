/*
 * Takes no dependencies; get() and newInstance both call the no-argument constructor, so each call
 * returns a new GetSimpleIntensityUseCase.
 */
package com.zensaro.cook;

import xq.b_2;

public final class GetSimpleIntensityUseCase_Factory implements b_2 {

    /**
     * Java creates this holder's single factory the first time the holder class is initialized.
     */
    private static final class InstanceHolder {
        private static final GetSimpleIntensityUseCase_Factory INSTANCE = new GetSimpleIntensityUseCase_Factory();
    }

    public static GetSimpleIntensityUseCase newInstance() {
        return new GetSimpleIntensityUseCase();
    }

    @Override
    public GetSimpleIntensityUseCase get() {
        return newInstance();
    }
}
