package com.zensaro.companion.app.ui.helpers

/**
 * Subclass of the AndroidX FileProvider that adds nothing of its own.
 */
class FileProvider : androidx.core.content.FileProvider()
