/*
 * Reject dialog state: a loading flag plus one of two confirmation states, each of which fixes its
 * own decision and cancelability.
 */
package app.review

data class RejectForceMatchState(
    val isLoadingShowed: Boolean,
    val state: ConfirmationState
) {
    enum class RejectDecision {
        CONFIRM, RETRY_ON_FAILURE,
    }

    /**
     * Because the class is sealed, a when over ConfirmationState is exhaustive with Confirm and
     * RetryOnFailure; both report isCancelable as true.
     */
    sealed class ConfirmationState {
        object Confirm : ConfirmationState() {
            override val decision = RejectDecision.CONFIRM
            override val isCancelable = true
        }

        object RetryOnFailure : ConfirmationState() {
            override val decision = RejectDecision.RETRY_ON_FAILURE
            override val isCancelable = true
        }

        abstract val decision: RejectDecision
        abstract val isCancelable: Boolean
    }
}
