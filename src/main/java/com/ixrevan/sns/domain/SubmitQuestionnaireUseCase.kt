/*
 * Submits a filled questionnaire through ApplicantRepository and wraps the returned
 * QuestionnaireResponse in a Result. Any exception is converted into Result.failure instead of
 * reaching the caller.
 */
package com.ixrevan.sns.domain

import com.ixrevan.sns.core.data.source.applicant.ApplicantRepository
import com.ixrevan.sns.core.data.source.applicant.remote.QuestionnaireResponse
import com.ixrevan.sns.core.data.source.applicant.remote.QuestionnaireSubmitModel

internal class SubmitQuestionnaireUseCase(
    private val applicantRepository: ApplicantRepository
) {

    suspend operator fun invoke(questionnaire: QuestionnaireSubmitModel): Result<QuestionnaireResponse>  {
        return try {
            val result = applicantRepository.submitQuestionnaire(questionnaire)
            Result.success(result)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
