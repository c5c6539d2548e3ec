/*
 * Routes screen state changes to one of two use cases on the executor. An Idle state triggers the
 * background use case. An Active state triggers the foreground use case only when the previous
 * state was null or Idle, so a move between two Active states runs nothing. Events with no current
 * state are ignored, and use cases that their providers return as null are skipped.
 */
package app.instrumentation

import app.di.Provider
import app.util.callback.Callback
import app.screen.ScreenEventListener
import app.screen.ScreenEvents
import app.screen.state.ScreenEventState
import java.util.concurrent.Executor

class EventDispatcher(
    private val foregroundUseCaseProvider: Provider<Callback<Pair<ScreenEventState.Active, ScreenEventState?>>>,
    private val backgroundUseCaseProvider: Provider<Callback<Unit>>,
    private val executor: Executor
) : ScreenEventListener {

    private fun handleEvent(events: ScreenEvents, dispatcher: EventDispatcher) {
        val state = events.getState() ?: return
        if (state is ScreenEventState.Idle) {
            dispatcher.backgroundUseCaseProvider()?.invoke(Unit)
        } else if (state is ScreenEventState.Active) {
            runForegroundUseCase(
                events.getPreviousState(),
                state
            )
        }
    }

    override fun onEvents(events: ScreenEvents) {
        executor.execute {
            handleEvent(
                events,
                this
            )
        }
    }

    private fun runForegroundUseCase(
        state: ScreenEventState?,
        active: ScreenEventState.Active
    ) {
        // For example, Idle followed by Active runs the use case with Pair(active, Idle), while
        // Active followed by Active runs nothing.
        val shouldRunForegroundUseCase =
            state == null || state is ScreenEventState.Idle

        if (shouldRunForegroundUseCase) {
            val useCase = foregroundUseCaseProvider()
            if (useCase != null) {
                val pair = Pair(
                    active,
                    state
                )
                useCase(pair)
            }
        }
    }
}
