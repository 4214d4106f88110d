package com.ixrevan.sns.presentation.screen.verification

import com.ixrevan.sns.core.presentation.base.adapter.SNSDocumentViewItem

/**
 * Open so that other screen states can extend it; ContentState is the one shown here.
 */
open class ApplicantStatusState {

    /**
     * Texts are nullable because string lookups may return nothing.
     */
    class ContentState(
        val title: CharSequence?,
        val subtitle: CharSequence?,
        val footer: CharSequence?,
        val documents: List<SNSDocumentViewItem>,
        val buttonText: CharSequence?,
    ): ApplicantStatusState()
}
