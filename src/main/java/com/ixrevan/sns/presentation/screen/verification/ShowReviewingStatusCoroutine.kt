/*
 * Builds the screen state for an applicant under review. An applicant who is awaiting review with
 * every document submitted gets the video-ident state. Otherwise the pending texts are loaded, and
 * each document becomes a view item after the video-ident documents are merged in.
 */
package com.ixrevan.sns.presentation.screen.verification

import com.ixrevan.sns.core.data.model.ApplicantStatus

internal suspend fun SNSApplicantStatusViewModel.showReviewingStatusState(statusParams: SNSApplicantStatusViewModel.Params): ApplicantStatusState {
    return when {
        statusParams.applicant.isAwaitingReview() && !hasUnsubmittedDocuments(statusParams) -> buildVideoIdentState(statusParams, ApplicantStatus.Reviewing)
        else -> {
            val title = getString("sns_status_PENDING_title")
            val subtitle = getString("sns_status_PENDING_subtitle")
            val footer = getString("sns_status_PENDING_footerHtml")
            val documents = mergeVideoIdentDocuments(statusParams.documents, statusParams.applicant).map { document ->
                viewItemForDocument(document, ApplicantStatus.Reviewing, params = statusParams)
            }

            // The null last argument leaves the pending screen without an action button.
            ApplicantStatusState.ContentState(title, subtitle, footer, documents, null)
        }
    }
}
