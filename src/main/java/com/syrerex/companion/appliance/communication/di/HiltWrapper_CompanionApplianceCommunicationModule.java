/*
 * Declares an empty final class with no fields or methods of its own.
 */
package com.syrerex.companion.appliance.communication.di;

public final class HiltWrapper_CompanionApplianceCommunicationModule {
}
