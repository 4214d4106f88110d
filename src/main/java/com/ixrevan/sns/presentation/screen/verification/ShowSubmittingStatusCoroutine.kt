package com.ixrevan.sns.presentation.screen.verification

import com.ixrevan.sns.core.data.model.ApplicantStatus

private suspend fun SNSApplicantStatusViewModel.showSubmittingStatus(statusParams: SNSApplicantStatusViewModel.Params): ApplicantStatusState {
    return when {
        // An applicant awaiting review gets the shared status screen with Submitting, without the
        // canShowStatus check the reviewing path uses.
        statusParams.applicant.isAwaitingReview() -> buildStatusState(statusParams, ApplicantStatus.Submitting)
        else -> {
            val title = loadString("sns_status_INCOMPLETE_title")
            val subtitle = loadString("sns_status_INCOMPLETE_subtitle")
            val footer = loadString("sns_status_INCOMPLETE_footerHtml")
            val documents = loadDocuments(statusParams.contentList, statusParams.applicant).map { document ->
                documentItem(document, ApplicantStatus.Submitting, statusParams = statusParams)
            }
            // Only this branch gets a continue button, since the applicant still has documents to
            // finish; the reviewing screen passes null.
            val buttonText = loadString("sns_status_INITIAL_action_continue")

            return ApplicantStatusState.ContentState(title, subtitle, footer, documents, buttonText)
        }
    }
}
