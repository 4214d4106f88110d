package com.ixrevan.sns.core.presentation.base.adapter

import com.ixrevan.sns.core.data.model.Document
import com.ixrevan.sns.core.widget.SNSStepState

/** One row of the status screen's document list. */
interface SNSDocumentItem

/** A document's row: its state, name and status line, and whether it offers a retry. */
data class SNSDocumentViewItem(
    val state: SNSStepState,
    val title: CharSequence?,
    val subtitle: CharSequence?,
    val isButtonVisible: Boolean,
    val typeInfo: SNSDocumentViewTypeInfo,
) : SNSDocumentItem

/** Which document a row stands for: the document itself or the video call that checks several. */
data class SNSDocumentViewTypeInfo(val type: Type, val document: Document) {
    enum class Type { DOCUMENT, VIDEO_IDENTIFICATION }
}

/** The moderator's comment above the rejected documents. */
data class SNSDocumentsModeratorCommentViewItem(val comment: CharSequence) : SNSDocumentItem

/** A large picture by its icon name. */
data class SNSHugeIconViewItem(val iconName: String) : SNSDocumentItem

data class SNSTitleViewItem(val title: CharSequence?) : SNSDocumentItem

data class SNSTextViewItem(val text: CharSequence?) : SNSDocumentItem
