package app.platform;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Looks up string resources in the given locale, written as Locale.toString() ("en" or "en_US").
 */
public final class StringLocalizer {

    private StringLocalizer() {
    }

    public static String localize(String locale, int stringId, Context context) {
        return localizedContext(locale, context).getString(stringId);
    }

    public static String localizeFormatted(String locale, int stringId, Context context, Object... formatArgs) {
        return localizedContext(locale, context).getString(stringId, formatArgs);
    }

    private static Context localizedContext(String locale, Context context) {
        String[] parts = locale.split("_");
        Locale target = parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(target);
        return context.createConfigurationContext(configuration);
    }
}
