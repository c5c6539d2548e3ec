package app.disposables

/** A subscription to events of type [T]; dispose it to stop receiving them. */
interface Subscription<T> : Subscription2
