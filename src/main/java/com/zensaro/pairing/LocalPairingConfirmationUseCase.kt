package com.zensaro.pairing

/**
 * Use case for confirming a local pairing request.
 */
class LocalPairingConfirmationUseCase {
}
