/*
 * Takes no dependencies; get() and newInstance both call the no-argument constructor, so each call
 * returns a new GetCookCavityInfoUseCase.
 */
package com.zensaro.cook;

import xq.b_2;

public final class GetCookCavityInfoUseCase_Factory implements b_2 {

    /**
     * Java creates this holder's single factory the first time the holder class is initialized.
     */
    private static final class InstanceHolder {
        private static final GetCookCavityInfoUseCase_Factory INSTANCE = new GetCookCavityInfoUseCase_Factory();
    }

    public static GetCookCavityInfoUseCase newInstance() {
        return new GetCookCavityInfoUseCase();
    }

    @Override
    public GetCookCavityInfoUseCase get() {
        return newInstance();
    }
}
