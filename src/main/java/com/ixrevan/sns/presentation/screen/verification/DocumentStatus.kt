/*
 * Turns verification data into display values: an applicant result's moderation comment becomes
 * rejection text, and a document's submission flag and review answer become a step state.
 */
package com.ixrevan.sns.presentation.screen.verification

import com.ixrevan.sns.core.data.model.Applicant
import com.ixrevan.sns.core.data.model.Document
import com.ixrevan.sns.core.data.model.ReviewAnswerType
import com.ixrevan.sns.core.widget.SNSStepState

fun Applicant.Result.rejectedStatus(): CharSequence? {
    fun dropTrailingEmptyLines(input: String?): String? {
        return input?.dropLastWhile { it == '\n' }
    }

    // Trailing newlines are cut before the trim, and a null comment gives a null result.
    return dropTrailingEmptyLines(moderationComment)?.trim()
}

/**
 * The order of branches decides the state: an unsubmitted document stays INIT whatever its answer,
 * and an explicit Red or Green answer wins over the rejected and approved flags.
 */
internal fun Document.stepState(): SNSStepState {
    return when {
        !isSubmitted() -> SNSStepState.INIT
        reviewAnswer == ReviewAnswerType.Red.value -> SNSStepState.REJECTED
        reviewAnswer == ReviewAnswerType.Green.value -> SNSStepState.APPROVED
        isRejected() -> SNSStepState.REJECTED
        isApproved() -> SNSStepState.APPROVED
        // A submitted document with no answer and no decision is shown as pending.
        isSubmitted() -> SNSStepState.PENDING
        isReviewing() -> SNSStepState.PENDING
        else -> SNSStepState.INIT
    }
}
