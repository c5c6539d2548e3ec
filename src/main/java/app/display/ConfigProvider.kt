package app.display

/**
 * Gives the display configuration; ConfigProviderImpl is the one the service locator creates.
 */
interface ConfigProvider
