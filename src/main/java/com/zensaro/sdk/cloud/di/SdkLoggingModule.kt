/*
 * Supplies a KmOkHttpLogger at Debug level and two wrappers around it that are set up the same
 * way, both given NONE.
 */
package com.zensaro.sdk.cloud.di

import com.zensaro.connectivity.KmOkHttpLogger
import ey.a_2
import my.e_2

class SdkLoggingModule {
	fun createLoggingInterceptor(okHttpLogger: a_2.b_2) = a_2(okHttpLogger).apply { b(a_2.a_3.NONE) }

	/**
	 * This is the same setup as createLoggingInterceptor.
	 */
	fun createDefaultLoggingInterceptor(okHttpLogger: a_2.b_2) = a_2(okHttpLogger).apply { b(a_2.a_3.NONE) }

	fun createOkHttpLogger(): a_2.b_2 = KmOkHttpLogger(level = e_2.Debug)
}
