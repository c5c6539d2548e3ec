/*
 * An eagerly created singleton; the private constructor keeps other code from creating more.
 */
package app.config;

import app.disposables.DisposableBase;

public final class DefaultConfig extends DisposableBase {
    /**
     * Singleton instance of {@code  DefaultConfig}.
     */
    public static final DefaultConfig instance = new DefaultConfig();

    private DefaultConfig() { }
}
