/*
 * Extension functions that wrap a raw String, Long or Float in the matching search-client model
 * type by passing the receiver straight to its constructor. For example, "products".toIndexName()
 * builds IndexName("products"). None of these functions validates or changes its input, so any
 * checks come only from the constructors.
 */
package app.cache

import com.algolia.search.model.APIKey
import com.algolia.search.model.Attribute
import com.algolia.search.model.IndexName
import com.algolia.search.model.ObjectID
import com.algolia.search.model.QueryID
import com.algolia.search.model.analytics.ABTestID
import com.algolia.search.model.insights.EventName
import com.algolia.search.model.insights.UserToken
import com.algolia.search.model.multicluster.ClusterName
import com.algolia.search.model.multicluster.UserID
import com.algolia.search.model.search.Cursor
import com.algolia.search.model.search.Point
import com.algolia.search.model.task.DictionaryTaskID
import com.algolia.search.model.task.TaskID

/**
 * The receiver becomes the first Point coordinate and the argument the second, so
 * 48.8f.toPoint(2.3f) builds Point(48.8f, 2.3f).
 */
public fun Float.toPoint(longitude: Float): Point = Point(this, longitude)
public fun Long.toABTestId(): ABTestID = ABTestID(this)
public fun String.toAPIKey(): APIKey = APIKey(this)
public fun String.toAttribute(): Attribute = Attribute(this)
public fun String.toClusterName(): ClusterName = ClusterName(this)
public fun String.toCursor(): Cursor = Cursor(this)
public fun Long.toDictionaryTaskId(): DictionaryTaskID = DictionaryTaskID(this)
public fun String.toEventName(): EventName = EventName(this)
public fun String.toIndexName(): IndexName = IndexName(this)
public fun String.toObjectId(): ObjectID = ObjectID(this)
public fun String.toQueryId(): QueryID = QueryID(this)
public fun Long.toTaskId(): TaskID = TaskID(this)
public fun String.toUserId(): UserID = UserID(this)
public fun String.toUserToken(): UserToken = UserToken(this)
