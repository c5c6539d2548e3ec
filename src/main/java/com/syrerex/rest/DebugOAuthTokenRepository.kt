package com.syrerex.rest

/**
 * Marker interface for the debug token repository.
 */
interface DebugOAuthTokenRepository
