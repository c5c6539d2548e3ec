package com.syrerex.connect.usecase

/**
 * One task of the app that takes [P] and gives [R]. Calling the use case runs [execute].
 */
abstract class UseCase<P, R> {

    abstract suspend fun execute(params: P): R

    suspend operator fun invoke(params: P): R = execute(params)
}
