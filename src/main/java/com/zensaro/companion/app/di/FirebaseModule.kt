/*
 * An empty abstract class with no members, so it holds no bindings or behaviour.
 */
package com.zensaro.companion.app.di

abstract class FirebaseModule
