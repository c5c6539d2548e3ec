/*
 * Incoming appliance message holding an image URL and source appliance id.
 */
package com.zensaro.sdk.cloud.socket

class VideoFrame(private val imageUrl: String, private val fromApplianceId: String)
	: IncomingApplianceMessage()
