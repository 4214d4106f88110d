package app.review

/**
 * Holds the reject dialog state; setState replaces it whole.
 */
interface RejectStateHolder {
    val state: RejectForceMatchState
    fun setState(state: RejectForceMatchState)
}
