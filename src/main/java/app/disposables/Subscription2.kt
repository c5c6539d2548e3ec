package app.disposables

/** Something that can be stopped, like a subscription. */
interface Subscription2 {
    fun dispose()
}
