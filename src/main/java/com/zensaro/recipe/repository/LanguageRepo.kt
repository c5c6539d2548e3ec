/*
 * Marker annotation kept at runtime, so reflection can read it on compiled code.
 */
package com.zensaro.recipe.repository

@Retention(AnnotationRetention.RUNTIME)
annotation class LanguageRepo
