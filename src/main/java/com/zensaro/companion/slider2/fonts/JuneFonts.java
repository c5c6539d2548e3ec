/*
 * Loads five typeface assets and a matching substitution font for each into one static map on the
 * first lookup, then answers every later lookup from that map. Only the application context's
 * assets are read, so any Context works, and a typeface that is not one of the five keys maps to
 * null.
 */
package com.zensaro.companion.slider2.fonts;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

import io.github.inflationx.calligraphy3.TypefaceUtils;

import java.util.LinkedHashMap;
import java.util.Map;

// Maps the DIN Next typefaces to their June substitution fonts, loaded lazily on first use.
final class JuneFonts {
    /**
     * Shared by all callers and never cleared; an empty map is the only sign that the fonts have
     * not been loaded yet.
     */
    private static final Map<Typeface, Typeface> substitutionMap = new LinkedHashMap<>();

    public static Typeface getSubstitutedTypeface(Context context, Typeface typeface) {
        Map<Typeface, Typeface> map = substitutionMap;
        if (map.isEmpty()) {
            Context applicationContext = context.getApplicationContext();
            AssetManager assets = applicationContext.getAssets();
            String substitutionPrefix = "fonts/JuneSubstitutions-";
            map.put(TypefaceUtils.load(assets, "fonts/DINNextLTPro-Condensed.otf"), TypefaceUtils.load(assets, substitutionPrefix + "Condensed.otf"));
            map.put(TypefaceUtils.load(assets, "fonts/DINNextLTPro-LightCondensed.otf"), TypefaceUtils.load(assets, substitutionPrefix + "LightCondensed.otf"));
            map.put(TypefaceUtils.load(assets, "fonts/DINNextLTPro-Light.otf"), TypefaceUtils.load(assets, substitutionPrefix + "Light.otf"));
            map.put(TypefaceUtils.load(assets, "fonts/DINNextLTPro-Regular.otf"), TypefaceUtils.load(assets, substitutionPrefix + "Regular.otf"));
            map.put(TypefaceUtils.load(assets, "fonts/DINNextLTPro-Medium.otf"), TypefaceUtils.load(assets, substitutionPrefix + "Medium.otf"));
        }
        // The given Typeface is the lookup key, so only one equal to a loaded key finds a
        // substitute.
        return map.get(typeface);
    }
}
