/*
 * Declares a marker annotation that has no members or parameters of its own.
 */
package com.syrerex.common.ui

annotation class SmallScreenPreviewLightDark
