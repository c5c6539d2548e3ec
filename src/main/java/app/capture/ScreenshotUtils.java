/*
 * Case-insensitive checks that decide whether a file path and a display name look like
 * screenshots.
 */
package app.capture;

import java.util.Locale;
import java.util.regex.Pattern;

public abstract class ScreenshotUtils {

    /**
     * Finds a screenshot/ or screenshots/ folder segment anywhere in the lowercased path.
     */
    private static final Pattern screenshotPattern = Pattern.compile("screenshot(s?| |$)\\/");

    protected static boolean isScreenshotPath(String path) {
        return screenshotPattern.matcher(path.toLowerCase(Locale.getDefault())).find();
    }

    /**
     * The lowercased name must begin with screenshot.
     */
    protected static boolean isScreenshotName(String name) {
        return name.toLowerCase(Locale.getDefault()).startsWith("screenshot");
    }

}
