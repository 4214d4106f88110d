package com.ixrevan.sns.core.data.source.applicant

import com.ixrevan.sns.core.data.model.Agreement
import com.ixrevan.sns.core.data.model.SNSMessage
import com.ixrevan.sns.core.data.source.applicant.remote.QuestionnaireResponse
import com.ixrevan.sns.core.data.source.applicant.remote.QuestionnaireSubmitModel
import kotlinx.coroutines.flow.Flow

/** The verification server's live channel for one access token. */
interface ApplicantDataSource {
    fun observeSocket(token: String): Flow<SNSMessage.ServerMessage>
}

/** The server's answer to an upload: 1 when it took the data. */
data class UploadResult(val code: Int)

/** The verification server's requests about the applicant's own data. */
interface ApplicantRepository {
    suspend fun getQuestionnaire(documentId: String): QuestionnaireResponse

    suspend fun submitQuestionnaire(questionnaire: QuestionnaireSubmitModel): QuestionnaireResponse

    suspend fun sendAgreement(applicantId: String, agreement: Agreement)

    suspend fun uploadNfcData(applicantId: String, imageId: String, country: String, idDocType: String, data: List<String>): UploadResult
}
