/*
 * Loads the current applicant, finds its questionnaire document and fetches that questionnaire. It
 * pairs the questionnaire with a submit model built from the applicant id and client id. The
 * secondary constructor takes both repositories from a ServiceLocator. invoke reports every
 * exception as Result.failure instead of throwing it.
 */
package com.ixrevan.sns.domain

import com.ixrevan.sns.core.ServiceLocator
import com.ixrevan.sns.core.data.model.DocumentType
import com.ixrevan.sns.core.data.source.applicant.ApplicantRepository
import com.ixrevan.sns.core.data.source.applicant.remote.QuestionnaireResponse
import com.ixrevan.sns.core.data.source.applicant.remote.QuestionnaireSubmitModel
import com.ixrevan.sns.core.data.source.dynamic.ApplicantDataSource2

internal class RequestQuestionnaireUseCase(
    private val applicantRepository: ApplicantRepository,
    private val dynamicRepository: ApplicantDataSource2
) {

    constructor(serviceLocator: ServiceLocator) : this(
        applicantRepository = serviceLocator.applicantRepository,
        dynamicRepository = serviceLocator.dynamicRepository,
    )

    data class QuestionnaireInfo(
        val questionnaireResponse: QuestionnaireResponse,
        val questionnaireSubmitModel: QuestionnaireSubmitModel?,
    )

    suspend operator fun invoke(): Result<QuestionnaireInfo>  {
        return try {
            val applicant = dynamicRepository.loadApplicant()

            val id = applicant.id
            // Prefers the document's id and falls back to sourceId. The value is null when the
            // applicant has no QUESTIONNAIRE document.
            val documentId = applicant.findDocument(DocumentType("QUESTIONNAIRE"))?.let { it.id ?: it.sourceId }
            // A null or empty id throws IllegalArgumentException here, before getQuestionnaire is
            // called. The catch below turns it into Result.failure.
            require(!documentId.isNullOrEmpty())

            val result = applicantRepository.getQuestionnaire(documentId)
            Result.success(QuestionnaireInfo(
                questionnaireResponse = result,
                questionnaireSubmitModel = QuestionnaireSubmitModel(id, applicant.clientId)
            ))
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
