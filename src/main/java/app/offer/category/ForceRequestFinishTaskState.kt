/*
 * Screen state for finishing a task: whether a loader is shown, plus the current step. Each step
 * object is a singleton that returns a fixed FinishTaskAction and a fixed retry flag. CancelStep
 * is the only step whose flag is false.
 */
package app.offer.category

data class ForceRequestFinishTaskState(
    val isLoadingShowed: Boolean,
    val state: FinishTaskStep,
) {
    sealed class FinishTaskStep {
        abstract val action: FinishTaskAction
        abstract val isRetryable: Boolean

        object ConfirmStep : FinishTaskStep() {
            override val action: FinishTaskAction
                get() = FinishTaskAction.CONFIRM
            override val isRetryable: Boolean
                get() = true
        }

        object RetryOnFailureStep : FinishTaskStep() {
            override val action: FinishTaskAction
                get() = FinishTaskAction.RETRY_ON_FAILURE
            override val isRetryable: Boolean
                get() = true
        }

        object TryAgainOnTimeoutStep : FinishTaskStep() {
            override val action: FinishTaskAction
                get() = FinishTaskAction.TRY_AGAIN_ON_TIMEOUT_EXPIRED
            override val isRetryable: Boolean
                get() = true
        }
        object CancelStep : FinishTaskStep() {
            override val action: FinishTaskAction
                get() = FinishTaskAction.CANCEL
            override val isRetryable: Boolean
                get() = false
        }
    }

    /**
     * Each value is returned by exactly one step object, through that object's action getter.
     */
    enum class FinishTaskAction {
        CONFIRM,
        RETRY_ON_FAILURE,
        TRY_AGAIN_ON_TIMEOUT_EXPIRED,
        CANCEL,
    }
}
