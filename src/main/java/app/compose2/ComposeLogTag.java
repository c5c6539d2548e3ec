/*
 * Singleton that returns the fixed log tag used for Compose-related logging.
 */
package app.compose2;

public final class ComposeLogTag {
    public static final ComposeLogTag INSTANCE = new ComposeLogTag();

    private static final String tag = "IBG-Compose";

    private ComposeLogTag() {
    }

    public final String getTag() {
        return tag;
    }
}
