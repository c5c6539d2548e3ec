/*
 * Builds SetWhatsNewScreenShouldBeShown objects from two held fields. get() reads both, casts them
 * to Context and JuneSharedPreferences, and hands them to newInstance, which calls the
 * constructor, so each call yields a new object.
 */
package com.zensaro.companion.whatsnew;

import android.content.Context;

import com.zensaro.companion.helpers.JuneSharedPreferences;

import mt.a_2;

import xq.b_2;

public final class SetWhatsNewScreenShouldBeShown_Factory implements b_2 {
    private final a_2 contextProvider;
    private final a_2 preferencesProvider;

    public SetWhatsNewScreenShouldBeShown_Factory(a_2 contextProvider, a_2 preferencesProvider) {
        this.contextProvider = contextProvider;
        this.preferencesProvider = preferencesProvider;
    }

    public static SetWhatsNewScreenShouldBeShown newInstance(Context context, JuneSharedPreferences juneSharedPreferences) {
        return new SetWhatsNewScreenShouldBeShown(context, juneSharedPreferences);
    }

    @Override
    public SetWhatsNewScreenShouldBeShown get() {
        // The context field is read before the preferences field, matching the constructor's
        // argument order.
        return newInstance((Context) this.contextProvider.get(), (JuneSharedPreferences) this.preferencesProvider.get());
    }
}
