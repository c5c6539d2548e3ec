package com.syrerex.pairing

/**
 * Interface to connect with the Alexa pairingUseCase callback.
 */
interface AlexaPairingCallback {
   /**
    * Receives the LWA URL as a plain string.
    */
   fun onLwaUrlReceived(lwaUrlStr: String)
   fun onError(error: Error)

   /**
    * Enum class defining different types of errors that could occur during Alexa pairingUseCase.
    */
   enum class Error {
      BLUETOOTH_UNAVAILABLE, //!< Bluetooth is unavailable
      APPLIANCE_ADDRESS,    //!< Unable to connect to the appliance
      PAIRING_IN_PROGRESS,   //!< Pairing already in progress
      TIMEOUT,             //!< Pairing timeout
      SDK_NEEDS_UPGRADE,    //!< Implies that the mobile SDKs need an upgrade
      UNKNOWN;              //!< Unknown error

      // Empty companion object so extension functions can be declared on Error.Companion.
      companion object
   }
}
