/*
 * Chooses the SDK theme style resource for a color theme: light for the light theme and dark for
 * anything else, null included, with custom-font variants when the CUSTOM_FONT feature is enabled.
 */
package app.platform;

import app.device.info.ColorTheme;
import app.screenshot.state.ErrorReporter;

import com.instabug.library.R;

public abstract class ThemeResolver {
    public static final int getTheme(ColorTheme colorTheme) {
        return !ErrorReporter.isFeatureEnabled("CUSTOM_FONT") ? (colorTheme == ColorTheme.InstabugColorThemeLight ? R.style.InstabugSdkTheme_Light : R.style.InstabugSdkTheme_Dark) : getCustomFontTheme(colorTheme);
    }

    private static final int getCustomFontTheme(ColorTheme colorTheme) {
        return colorTheme == ColorTheme.InstabugColorThemeLight ? R.style.InstabugSdkTheme_Light_CustomFont : R.style.InstabugSdkTheme_Dark_CustomFont;
    }
}
