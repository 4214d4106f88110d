package com.ixrevan.sns.core.data.model

/**
 * Where the verification stands, as the SDK tells the host app: before and while loading, the
 * applicant's review status, an action's end, or why it failed.
 */
sealed class SNSSDKState {

    val name: String get() = javaClass.simpleName

    object Initial : SNSSDKState()
    object Ready : SNSSDKState()
    object Incomplete : SNSSDKState()
    object Pending : SNSSDKState()
    object TemporarilyDeclined : SNSSDKState()
    object FinallyRejected : SNSSDKState()
    object Approved : SNSSDKState()

    data class ActionCompleted(val actionId: String, val answer: String?) : SNSSDKState()

    sealed class Failed(open val message: String?, open val exception: Throwable?) : SNSSDKState() {
        data class ApplicantNotFound(override val message: String?) : Failed(message, null)
        data class ApplicantMisconfigured(override val message: String?) : Failed(message, null)
        data class InitialLoadingFailed(override val exception: Throwable?) : Failed(exception?.message, exception)
        data class InvalidParameters(override val message: String?) : Failed(message, null)
        data class NetworkError(override val message: String?, override val exception: Throwable?) : Failed(message, exception)
        data class Unauthorized(override val exception: Throwable?) : Failed(exception?.message, exception)
        data class Unknown(override val exception: Throwable?) : Failed(exception?.message, exception)
    }
}

/** Why a liveness check ended without a result. */
enum class SNSLivenessReason { UserCancelled, VerificationFailed, CompletedUnsuccessfully }

/** How the SDK's screens were left: by the user or the flow's end, or by an error. */
sealed class SNSCompletionResult {
    data class SuccessTermination(val reason: SNSLivenessReason? = null) : SNSCompletionResult()

    data class AbnormalTermination(val error: Throwable? = null) : SNSCompletionResult() {
        val exception: Throwable? get() = error
    }
}
