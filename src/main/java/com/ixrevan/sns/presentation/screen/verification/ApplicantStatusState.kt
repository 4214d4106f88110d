/*
 * Holds the screen states that the applicant status view model publishes. Every variant carries
 * the same title, subtitle, footer, list rows and button text, and the variants differ only in
 * which of these their constructor fills. The documents field is mutable, so builders can create a
 * state first and attach its rows afterwards.
 */
package com.ixrevan.sns.presentation.screen.verification

import com.ixrevan.sns.core.presentation.base.SNSViewModel
import com.ixrevan.sns.core.presentation.base.adapter.SNSDocumentItem
import com.ixrevan.sns.core.presentation.base.adapter.SNSModeratorCommentViewItem

/**
 * Base constructor defaults every field to null or an empty list, so a subclass passes only what
 * it shows.
 */
internal sealed class ApplicantStatusState(
    val title: CharSequence? = null,
    val subtitle: CharSequence? = null,
    val footer: CharSequence? = null,
    var documents: List<SNSDocumentItem> = emptyList(),
    val buttonText: CharSequence? = null
) : SNSViewModel.SNSViewModelState {

    class ContentState(
        title: CharSequence?,
        subtitle: CharSequence?,
        footer: CharSequence?,
        documents: List<SNSDocumentItem>,
        buttonText: CharSequence?
    ) : ApplicantStatusState(title, subtitle, footer, documents, buttonText)

    class DocumentsState(
        title: CharSequence?,
        subtitle: CharSequence?,
        footer: CharSequence?,
        documents: List<SNSDocumentItem>,
        buttonText: CharSequence?
    ) : ApplicantStatusState(title, subtitle, footer, documents, buttonText)

    /**
     * The moderator comment item becomes the only list row, and title, subtitle and button text
     * stay null.
     */
    class ModeratorCommentState(viewItem: SNSModeratorCommentViewItem, footer: CharSequence?) : ApplicantStatusState(footer = footer, documents = listOf(viewItem))

    /**
     * Every field keeps its default, so the screen starts blank until the first bundle is
     * rendered.
     */
    class EmptyState : ApplicantStatusState()

    companion object {

        fun createEmptyState(): ApplicantStatusState {
            return EmptyState()
        }
    }
}
