/*
 * Builds the screen state for an applicant who is still submitting documents.
 */
package com.ixrevan.sns.presentation.screen.verification

import com.ixrevan.sns.core.data.model.ApplicantStatus

internal suspend fun SNSApplicantStatusViewModel.showSubmittingStatusState(statusParams: SNSApplicantStatusViewModel.Params): ApplicantStatusState {
    return when {
        // Unlike the reviewing state, this one switches to the video-ident state on awaiting
        // review alone, without checking for unsubmitted documents.
        statusParams.applicant.isAwaitingReview() -> buildVideoIdentState(statusParams, ApplicantStatus.Submitting)
        else -> {
            val title = getString("sns_status_INCOMPLETE_title")
            val subtitle = getString("sns_status_INCOMPLETE_subtitle")
            val footer = getString("sns_status_INCOMPLETE_footerHtml")
            // Video-ident documents are merged in before mapping, so they are listed with the
            // regular documents.
            val documents = mergeVideoIdentDocuments(statusParams.documents, statusParams.applicant).map { document ->
                viewItemForDocument(document, ApplicantStatus.Submitting, params = statusParams)
            }
            // The continue label fills the button argument, which the reviewing state leaves null.
            val buttonText = getString("sns_status_INITIAL_action_continue")

            return ApplicantStatusState.ContentState(title, subtitle, footer, documents, buttonText)
        }
    }
}
