package com.ixrevan.sns.core.data.model

/** The values a step hands in when the applicant submits it. */
data class SubmitPayload(val values: Map<String, String>)
