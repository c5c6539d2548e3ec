package app.device.info

/** The SDK screens' colour theme. */
enum class ColorTheme {
    InstabugColorThemeLight,
    InstabugColorThemeDark,
}
