/*
 * Marker annotation retained at runtime, so it stays visible to reflection.
 */
package com.syrerex.recipe.repository

@Retention(AnnotationRetention.RUNTIME)
annotation class LanguageRepo
