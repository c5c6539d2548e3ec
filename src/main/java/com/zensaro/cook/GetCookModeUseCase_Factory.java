/*
 * Takes no dependencies; every get() or newInstance call builds a new GetCookModeUseCase with its
 * no-argument constructor.
 */
package com.zensaro.cook;

import xq.b_2;

public final class GetCookModeUseCase_Factory implements b_2 {

    /**
     * Java creates this holder's factory when the holder class is first initialized.
     */
    private static final class InstanceHolder {
        private static final GetCookModeUseCase_Factory INSTANCE = new GetCookModeUseCase_Factory();
    }

    public static GetCookModeUseCase newInstance() {
        return new GetCookModeUseCase();
    }

    @Override
    public GetCookModeUseCase get() {
        return newInstance();
    }
}
