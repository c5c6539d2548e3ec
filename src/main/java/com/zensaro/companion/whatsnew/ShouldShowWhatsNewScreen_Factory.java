/*
 * Builds ShouldShowWhatsNewScreen objects from two held fields. get() reads both, casts them to
 * Context and JuneSharedPreferences, and passes them to newInstance, which calls the constructor,
 * so every call returns a fresh object.
 */
package com.zensaro.companion.whatsnew;

import android.content.Context;

import com.zensaro.companion.helpers.JuneSharedPreferences;

import mt.a_2;

import xq.b_2;

public final class ShouldShowWhatsNewScreen_Factory implements b_2 {
    private final a_2 contextProvider;
    private final a_2 preferencesProvider;

    public ShouldShowWhatsNewScreen_Factory(a_2 contextProvider, a_2 preferencesProvider) {
        this.contextProvider = contextProvider;
        this.preferencesProvider = preferencesProvider;
    }

    public static ShouldShowWhatsNewScreen newInstance(Context context, JuneSharedPreferences juneSharedPreferences) {
        return new ShouldShowWhatsNewScreen(context, juneSharedPreferences);
    }

    @Override
    public ShouldShowWhatsNewScreen get() {
        // Casts must match what each field yields, or the call fails with a ClassCastException.
        return newInstance((Context) this.contextProvider.get(), (JuneSharedPreferences) this.preferencesProvider.get());
    }
}
