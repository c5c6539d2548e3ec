/*
 * Switches the core's view node factory between a compose-aware transformer and the default
 * gesture target transformer, following the interactions tracking flag. init reads the flag from
 * the secondary provider and installs the bridge transformer only when it is on. start subscribes
 * to core events, and stop disposes that subscription. Each features-fetched event updates the
 * primary provider with the response, then rechecks the flag and swaps the factory only when it
 * differs from the state last applied.
 */
package com.instabug.compose

import android.content.Context
import app.accessibility.GestureTargetTransformers
import app.compose2.BridgeTransformers
import app.compose2.ComposeLogTag
import app.compose2.InteractionsExperiment
import composetracking.ServiceLocator
import core.CoreServiceLocator
import app.disposables.CompositeDisposable
import disposables.Subscription
import app.dorvatra.Event
import app.dorvatra.SubscriptionFactory
import app.platform.Logger
import com.instabug.library.core.plugin.Plugin

class ComposePlugin : Plugin() {

    private val disposables by lazy { CompositeDisposable() }
    /**
     * Tracking state last applied to the factory; holds the experiment's default until init
     * overwrites it.
     */
    private var isLastEnabled: Boolean = InteractionsExperiment.flag.defaultValue

    fun handleSDKCoreEvent(event: Event) {
        when (event) {
            is Event.FeaturesFetchedEvent -> {
                // Updated before the recheck below; every other event type is ignored.
                ServiceLocator.primaryProvider.update(event.response)
                handleConfigurationsChange()
            }
            else -> {}
        }
    }

    override fun getLastActivityTime(): Long = -1L

    override fun init(context: Context?) {
        Logger.log(
            ComposeLogTag.tag,
            "Initializing Compose Plugin",
        )

        isLastEnabled = ServiceLocator.secondaryProvider.isEnabled()

        Logger.log(
            ComposeLogTag.tag,
            "Interactions tracking initialization state is $isLastEnabled",
        )

        // When tracking is off, the factory is left as it is; the default is installed only after
        // a later change from on to off.
        if (isLastEnabled) CoreServiceLocator.setViewNodeFactory(BridgeTransformers.viewTransformer)

        super.init(context)
    }

    override fun isFeatureEnabled(): Boolean {
        return true
    }

    override fun sleep() = Unit

    override fun start(context: Context?) {
        subscribeOnZennoNor()
    }

    override fun stop() {
        disposeCoreEventsSubscription()
    }

    fun subscribeOnZennoNor() {
        // The subscription is held in the composite until stop disposes it.
        disposables += subscribeToIBGCoreEvents()
    }

    private fun subscribeToIBGCoreEvents(): Subscription {
        return SubscriptionFactory.create { event: Event -> handleSDKCoreEvent(event) }
    }

    override fun wake() = Unit

    private fun handleConfigurationsChange() {
        Logger.log(
            ComposeLogTag.tag,
            "Handling configurations change ...",
        )

        val isInteractionsTrackingEnabled = ServiceLocator.secondaryProvider.isEnabled()

        // Example: isLastEnabled true and the flag still true after a fetch returns here, leaving
        // the factory untouched.
        if (isInteractionsTrackingEnabled == isLastEnabled) return

        Logger.log(
            ComposeLogTag.tag,
            "Interactions tracking state changed to $isInteractionsTrackingEnabled",
        )

        // Example: the flag turns false while isLastEnabled is true, so takeIf gives null and the
        // default gesture transformer is installed.
        CoreServiceLocator.setViewNodeFactory(
            BridgeTransformers.viewTransformer.takeIf { isInteractionsTrackingEnabled }
                ?: GestureTargetTransformers.default,
        )

        isLastEnabled = isInteractionsTrackingEnabled
    }

    private fun disposeCoreEventsSubscription() {
        // The composite is lazy, so stopping before any start creates it only to dispose it.
        disposables.dispose()
    }
}
