/*
 * Declares a marker annotation with no members or retention settings.
 */
package com.syrerex.util

annotation class CommonCoroutineScope
