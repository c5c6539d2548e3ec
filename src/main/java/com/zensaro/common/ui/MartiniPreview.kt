/*
 * Declares a parameterless marker annotation, here placed on the light-theme preview composable.
 */
package com.zensaro.common.ui

annotation class MartiniPreview
