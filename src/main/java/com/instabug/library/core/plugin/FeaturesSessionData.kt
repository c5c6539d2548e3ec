package com.instabug.library.core.plugin

import app.sessions3.SessionDataProvider
import app.sessions3.SessionRepository
import java.util.concurrent.CopyOnWriteArrayList

/** The features that keep data of their own for each session, so it can go with the session. */
object FeaturesSessionData {
    private val providers = CopyOnWriteArrayList<SessionDataProvider>()

    @JvmStatic
    fun register(provider: SessionDataProvider) {
        providers.addIfAbsent(provider)
    }

    @JvmStatic
    fun getFeaturesSessionDataControllers(): List<SessionRepository> = providers.map { it.sessionDataController }
}
