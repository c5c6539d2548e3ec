/*
 * Declares a ConfigProvider implementation that adds nothing but an empty companion object.
 */
package app.display

class ConfigProviderImpl : ConfigProvider {

    companion object
}
