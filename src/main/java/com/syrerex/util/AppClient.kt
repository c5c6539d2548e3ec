package com.syrerex.util

/**
 * The app's client registration with the server, known by its installation id.
 */
data class AppClient(val installationId: String)
