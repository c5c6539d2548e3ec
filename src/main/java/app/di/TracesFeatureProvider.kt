/*
 * Supplies the session JSON contributor array, built by TracesFillersInitializer on first invoke
 * and reused on later calls.
 */
package app.di

import app.session.SessionJsonContributor

class TracesFeatureProvider : Provider<Array<SessionJsonContributor>> {

    private val lazyFillers = lazy(TracesFillersInitializer)

    private val fillers: Array<SessionJsonContributor> by lazyFillers

    override fun invoke(): Array<SessionJsonContributor> {
        return fillers
    }
}
