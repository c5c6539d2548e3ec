/*
 * Builds a new GetWhatsNewItemsUseCase each time get() is called, passing the held field's value
 * cast to Context. newInstance builds one directly from a given Context.
 */
package com.zensaro.companion.whatsnew;

import android.content.Context;

import mt.a_2;

import xq.b_2;

public final class GetWhatsNewItemsUseCase_Factory implements b_2 {
    private final a_2 contextProvider;

    public GetWhatsNewItemsUseCase_Factory(a_2 contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static GetWhatsNewItemsUseCase newInstance(Context context) {
        return new GetWhatsNewItemsUseCase(context);
    }

    @Override
    public GetWhatsNewItemsUseCase get() {
        return newInstance((Context) this.contextProvider.get());
    }
}
