/*
 * Empty abstract class with no annotations, members or bindings.
 */
package com.syrerex.companion.app.di

internal abstract class LocaleModule
