/*
 * Declares a parameterless marker annotation, here placed on the dark-theme preview composable.
 */
package com.zensaro.common.ui

annotation class MartiniDarkPreview
