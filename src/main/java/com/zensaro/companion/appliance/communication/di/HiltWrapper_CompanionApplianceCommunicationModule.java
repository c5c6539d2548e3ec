package com.zensaro.companion.appliance.communication.di;

/**
 * Hilt wrapper for class CompanionApplianceCommunicationModule.
 */
public final class HiltWrapper_CompanionApplianceCommunicationModule {
}
