/*
 * Takes no dependencies; get() and newInstance both call the no-argument constructor, so each call
 * returns a new GetBurnerStatusUseCase.
 */
package com.zensaro.cook;

import xq.b_2;

public final class GetBurnerStatusUseCase_Factory implements b_2 {

    /**
     * Java creates this holder's single factory the first time the holder class is initialized.
     */
    private static final class InstanceHolder {
        private static final GetBurnerStatusUseCase_Factory INSTANCE = new GetBurnerStatusUseCase_Factory();
    }

    public static GetBurnerStatusUseCase newInstance() {
        return new GetBurnerStatusUseCase();
    }

    @Override
    public GetBurnerStatusUseCase get() {
        return newInstance();
    }
}
