package com.syrerex.directus

/**
 * Declares no members, so implementing it adds no behavior.
 */
interface DirectusClientInitializationRepository
