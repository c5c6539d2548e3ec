package vote

/** Told how a comment or vote sent to the backend ended. */
interface VoteCallback {
    fun onSuccess(response: Any?)

    fun onError(error: Throwable)
}
