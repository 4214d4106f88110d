package com.ixrevan.sns.core.data.source.applicant.remote

/** A questionnaire to fill: its id and its questions by id. */
data class QuestionnaireResponse(val id: String, val questions: Map<String, String>, val answers: Map<String, String> = emptyMap())

/** The answers the applicant gives to a questionnaire. */
data class QuestionnaireSubmitModel(val applicantId: String, val clientId: String?, val answers: Map<String, String> = emptyMap())
