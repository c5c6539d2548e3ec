/*
 * Exposes the query type through f_2, defaulting to g_2.Get.
 */
package com.zensaro.directus

import r6.g_2
import ww.f_2

interface DirectusQueryTypeRepository {

    companion object {
        val DEFAULT_METHOD: g_2 = g_2.Get
    }

    fun getQueryType(): f_2<g_2>
}
