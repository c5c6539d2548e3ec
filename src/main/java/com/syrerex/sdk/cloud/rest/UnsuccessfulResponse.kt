/*
 * IOException carrying the failed Retrofit response, whose toString becomes the message.
 */
package com.syrerex.sdk.cloud.rest

import java.io.IOException
import retrofit2.Response

class UnsuccessfulResponse(val response: Response<*>) : IOException("$response")
