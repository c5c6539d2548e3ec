/*
 * Log upload endpoints: a multipart file upload tagged with a report trigger, and a JSON event
 * upload whose body JuneApi prepares.
 */
package com.zensaro.sdk.cloud.rest

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

internal interface LogService {
    @Multipart
    @POST("/files/1/logs/")
    fun uploadLog(
        @Part file: MultipartBody.Part,
        @Part("device_tag_report_trigger") reportTrigger: String
    ): Call<LogUploadResult>

    /**
     * A null contentEncoding leaves the header out; JuneApi passes "gzip" together with a body run
     * through gzip().
     */
    @POST("/data-pipeline-server/1/events/json")
    fun uploadJsonLog(
        @Header("Content-Encoding") contentEncoding: String? = null,
        @Body body: RequestBody
    ): Call<ResponseBody>
}
