package eventbus

import events.MonitoringEvent
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import monitoring.MonitoringController

/** Carries monitoring events (screenshot analytics) to the session replay monitor. */
class AnalyticsEventBus {
    private val events = PublishSubject.create<MonitoringEvent>().toSerialized()

    fun post(event: MonitoringEvent) = events.onNext(event)

    fun subscribe(controller: MonitoringController): Disposable = events.subscribe { controller.recordEvent(it) }
}
