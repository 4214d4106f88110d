package com.ixrevan.sns.core.presentation.base.adapter

import com.ixrevan.sns.core.widget.SNSStepState

/** The moderator's verdict row: a title, the comment, and the state its icon shows. */
data class SNSModeratorCommentViewItem(
    val title: CharSequence?,
    val subtitle: CharSequence?,
    val state: SNSStepState,
) : SNSDocumentItem
