/*
 * Marker interface with no members, implemented by the Algolia client initializer.
 */
package com.syrerex.companion

interface AlgoliaClientInitializationRepository
