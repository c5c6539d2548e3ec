package com.syrerex.directus

import kotlinx.coroutines.flow.Flow
import net.jalvovia.i_2

interface DirectusQueryTypeRepository {
    fun getQueryType(): Flow<i_2>

    companion object {
        val httpMethod = i_2.Get
    }
}
