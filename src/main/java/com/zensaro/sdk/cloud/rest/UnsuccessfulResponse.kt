/*
 * IOException that carries a failed x_2 response and uses its toString() as the message.
 */
package com.zensaro.sdk.cloud.rest

import java.io.IOException

import xy.x_2

class UnsuccessfulResponse(
    /**
     * Failed response.
     */
    val response: x_2<*>
) : IOException(response.toString())
