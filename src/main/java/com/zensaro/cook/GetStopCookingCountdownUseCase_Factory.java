/*
 * Takes no dependencies; get() and newInstance both call the no-argument constructor, so each call
 * returns a new GetStopCookingCountdownUseCase object.
 */
package com.zensaro.cook;

import xq.b_2;

public final class GetStopCookingCountdownUseCase_Factory implements b_2 {

    /**
     * Java creates this holder's single factory the first time the holder class is initialized.
     */
    private static final class InstanceHolder {
        private static final GetStopCookingCountdownUseCase_Factory INSTANCE = new GetStopCookingCountdownUseCase_Factory();
    }

    public static GetStopCookingCountdownUseCase newInstance() {
        return new GetStopCookingCountdownUseCase();
    }

    @Override
    public GetStopCookingCountdownUseCase get() {
        return newInstance();
    }
}
