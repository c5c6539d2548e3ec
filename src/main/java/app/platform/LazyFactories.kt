package app.platform

/** Creates a [Lazy] implementation that is thread-safe. */
internal inline fun <T> lazyWithOwner(owner: Any? = null, noinline initializer: () -> T): Lazy<T> = SynchronizedLazy(initializer, owner)

/**
 * The first get call's argument decides the value; later arguments are ignored once a non-null
 * value exists.
 */
internal inline fun <A, T> lazyWithArg(owner: Any? = null, noinline initializer: (A) -> T): ParameterizedLazy<A, T> = ParameterizedLazy2(initializer, owner)

/** Creates a [Lazy] implementation that is thread-safe and holds a [WeakReference] to its value. */
internal inline fun <T> lazyWeak(owner: Any? = null, noinline initializer: () -> T): Lazy<T> = WeakLazy(initializer, owner)
