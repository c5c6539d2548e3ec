/*
 * Keeps a Provider and Configurations in private fields, but no behavior uses them.
 */
package app.display

import app.di.Provider
import app.webview.Configurations

class ScreenConfig(
    private val screenDisplayMetricProvider: Provider,
    private val configurations: Configurations,
) {

}
