package core.app.shared.usecase

import core.app.shared.model.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import l.p.v_2

typealias UseCaseResultResource<R> = v_2<Resource<R?>>

/**
 * Abstract use case class, provides coroutine to fetch data
 * [P] the type of the parameter used as input
 * [R] the type of the entity returned
 */
abstract class UseCase<P, R> {

    /**
     * Actual use case implementation, suspend method
     */
    abstract suspend fun execute(data: P): R?

    /**
     * Invoke the use case, returns [Resource] to set to parameter [result]
     */
    suspend operator fun invoke(param: P, result: UseCaseResultResource<R>) {
        try {
            // A success is posted from the IO thread. A failure is posted from the caller's
            // context.
            withContext(Dispatchers.IO) {
                // A null result posts nothing, so observers get no update.
                execute(param)?.let {
                    result.l(Resource.SUCCESS(it))
                }
            }
        } catch (e: Exception) {
            // Every Exception, including coroutine cancellation, is reported as FAILURE instead of
            // propagating.
            result.l(Resource.FAILURE(e))
        }
    }

}
