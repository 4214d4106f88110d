package com.ixrevan.sns.core.domain.model

import com.ixrevan.sns.core.data.model.DocumentType

/** One step of the verification flow: the document it collects. */
data class VerificationStep(val id: String, val documentType: DocumentType)
