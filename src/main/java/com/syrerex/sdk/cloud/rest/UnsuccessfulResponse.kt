package com.syrerex.sdk.cloud.rest

import java.io.IOException
import m80.w_2

/**
 * The exception message is the response's toString text.
 */
class UnsuccessfulResponse(val response: w_2<*>) : IOException("$response")
