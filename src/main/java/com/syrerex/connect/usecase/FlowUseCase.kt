package com.syrerex.connect.usecase

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn

/**
 * A stream of the app's state of type [T]. Calling the use case gives [execute]'s flow, with its
 * work done on [ioDispatcher].
 */
abstract class FlowUseCase<T>(private val ioDispatcher: CoroutineDispatcher) {

    abstract fun execute(): Flow<T>

    operator fun invoke(): Flow<T> = execute().flowOn(ioDispatcher)
}
