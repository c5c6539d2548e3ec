package com.zensaro.companion.widgets

/**
 * Marks a preview function; runtime retention keeps it readable by reflection.
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class CombinedPreview
