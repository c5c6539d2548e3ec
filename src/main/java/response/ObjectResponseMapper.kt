/*
 * Builds Apollo normalized-cache keys from the key fields declared on the field's raw type,
 * joining __typename with each key field's value in declared order. Returning null leaves Apollo
 * to its default key.
 */
package response

import com.apollographql.apollo.api.keyFields
import com.apollographql.apollo.cache.normalized.api.CacheKey
import com.apollographql.apollo.cache.normalized.api.CacheKeyGenerator
import com.apollographql.apollo.cache.normalized.api.CacheKeyGeneratorContext

object ObjectResponseMapper : CacheKeyGenerator {

    override fun cacheKeyForObject(obj: Map<String, Any?>, context: CacheKeyGeneratorContext): CacheKey? {
        val key = context.field.type.rawType().keyFields()
        return if(key.isNotEmpty()) {
            val recordType = obj["__typename"].toString()
            // An absent key field becomes the string "null" rather than failing.
            val recordId = key.map { obj[it].toString() }

            CacheKey(recordType, recordId)
        } else {
            null
        }
    }
}
