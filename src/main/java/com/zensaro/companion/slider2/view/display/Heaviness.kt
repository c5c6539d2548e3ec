/*
 * Declares an empty singleton object with no members or behavior.
 */
package com.zensaro.companion.slider2.view.display

internal object Heaviness
