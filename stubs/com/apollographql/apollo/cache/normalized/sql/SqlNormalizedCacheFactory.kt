// Stand-in for SqlNormalizedCacheFactory of Apollo's Android SQLite cache
// (com.apollographql.apollo:apollo-normalized-cache-sqlite-android, not served here; the JVM
// artifact that is served has no Context constructor). It keeps the normalized records of the
// named database in memory for the life of the process instead of in a SQLite file.
package com.apollographql.apollo.cache.normalized.sql

import android.content.Context
import com.apollographql.apollo.cache.normalized.api.MemoryCacheFactory
import com.apollographql.apollo.cache.normalized.api.NormalizedCache
import com.apollographql.apollo.cache.normalized.api.NormalizedCacheFactory

class SqlNormalizedCacheFactory(context: Context, private val name: String? = "apollo.db") :
    NormalizedCacheFactory() {
    override fun create(): NormalizedCache = MemoryCacheFactory().create()
}
