package com.ixrevan.sns.core.presentation.base.adapter

/** One row of the status screen's document list. */
interface SNSDocumentItem
