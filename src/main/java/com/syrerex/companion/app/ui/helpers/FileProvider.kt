package com.syrerex.companion.app.ui.helpers

/**
 * App-specific subclass of [androidx.core.content.FileProvider].
 */
class FileProvider: androidx.core.content.FileProvider()
