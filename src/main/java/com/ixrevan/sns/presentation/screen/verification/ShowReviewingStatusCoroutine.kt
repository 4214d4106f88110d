package com.ixrevan.sns.presentation.screen.verification

import com.ixrevan.sns.core.data.model.ApplicantStatus

private suspend fun SNSApplicantStatusViewModel.showReviewingStatus(statusParams: SNSApplicantStatusViewModel.Params): ApplicantStatusState {
    return when {
        // An applicant awaiting review is shown the shared status screen, but only when
        // canShowStatus allows it; otherwise the pending document list below is built.
        statusParams.applicant.isAwaitingReview() && canShowStatus(statusParams) -> buildStatusState(statusParams, ApplicantStatus.None)
        else -> {
            val title = loadString("sns_status_PENDING_title")
            val subtitle = loadString("sns_status_PENDING_subtitle")
            val footer = loadString("sns_status_PENDING_footerHtml")
            // Every document is marked Reviewing, whatever its own state, so the list reads as
            // pending.
            val documents = loadDocuments(statusParams.contentList, statusParams.applicant).map { document ->
                documentItem(document, ApplicantStatus.Reviewing, statusParams = statusParams)
            }

            ApplicantStatusState.ContentState(title, subtitle, footer, documents, null)
        }
    }
}
