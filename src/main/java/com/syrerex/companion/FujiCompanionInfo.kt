package com.syrerex.companion

import com.syrerex.util.hexToBytes

/**
 *	Defines information for a companion app to interact with a Fuji appliance.
 */
data class FujiCompanionInfo(
	val id: String,
	private val password: String,
	val displayName: String
) {

	// for the data class we don't want this included in the hash code or comparisons (copy etc).
	// data classes only use fields that are created in the primary constructor.
	val idBytes: ByteArray = id.hexToBytes()
}
