package app.utils

/**
 * What EventBus.postEvent hands to the subscribed EventHandler; EventBus reads nothing from it.
 */
interface EventData
