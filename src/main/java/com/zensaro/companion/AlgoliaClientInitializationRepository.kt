/*
 * Marker interface with no members, implemented by AlgoliaClientInitializer alongside
 * ApplicationInitializer.
 */
package com.zensaro.companion

interface AlgoliaClientInitializationRepository
