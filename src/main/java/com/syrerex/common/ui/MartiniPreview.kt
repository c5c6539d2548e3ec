/*
 * A marker annotation with no members, kept at runtime so reflection can see it.
 */
package com.syrerex.common.ui

@Retention(AnnotationRetention.RUNTIME)
annotation class MartiniPreview
