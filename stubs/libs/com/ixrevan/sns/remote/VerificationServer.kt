// Stand-in for the identity-verification vendor's server, which the embedded verification SDK
// (com.ixrevan) talks to and which can't be had here. It keeps applicants in memory, one per access
// token the app's backend handed out: their documents (and the pictures uploaded of them), review status,
// questionnaire answers, the SDK's texts and terms, and the events the SDK sends. Tests may make it unreachable.
package com.ixrevan.sns.remote

import com.ixrevan.sns.core.TokenProvider
import com.ixrevan.sns.core.data.model.Agreement
import com.ixrevan.sns.core.data.model.AppConfig
import com.ixrevan.sns.core.data.model.Applicant
import com.ixrevan.sns.core.data.model.ApplicantResponse
import com.ixrevan.sns.core.data.model.Document
import com.ixrevan.sns.core.data.model.DocumentType
import com.ixrevan.sns.core.data.model.SNSException
import com.ixrevan.sns.core.data.model.SNSMessage
import com.ixrevan.sns.core.data.model.SNSTrackEvents
import com.ixrevan.sns.core.data.source.analythic.AnalyticsDataSource
import com.ixrevan.sns.core.data.source.applicant.ApplicantDataSource
import com.ixrevan.sns.core.data.source.applicant.ApplicantRepository
import com.ixrevan.sns.core.data.source.applicant.UploadResult
import com.ixrevan.sns.core.data.source.applicant.remote.QuestionnaireResponse
import com.ixrevan.sns.core.data.source.applicant.remote.QuestionnaireSubmitModel
import com.ixrevan.sns.core.data.source.common.CommonFeatureFlagsSource
import com.ixrevan.sns.core.data.source.common.RemoteFeatureFlag
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

object VerificationServer {

    /** False makes every request fail as if the network were down. */
    @Volatile
    var reachable: Boolean = true

    private const val LEVEL = "basic-kyc-level"
    private val REQUIRED = listOf("IDENTITY", "SELFIE", "QUESTIONNAIRE")

    private val applicantsByToken = ConcurrentHashMap<String, Applicant>()
    private val questionnaires = ConcurrentHashMap<String, QuestionnaireResponse>()
    private val agreements = ConcurrentHashMap<String, Agreement>()
    private val nfcData = ConcurrentHashMap<String, List<String>>()
    private val pictures = ConcurrentHashMap<String, ByteArray>()
    val events: MutableList<SNSTrackEvents> = java.util.Collections.synchronizedList(mutableListOf())

    private val texts = mapOf(
        "sns_tos_action_accept" to "Accept and continue",
        "sns_oops_network_title" to "No connection",
        "sns_oops_network_html" to "Check your internet connection and try again.",
        "sns_oops_action_retry" to "Try again",
        "sns_status_INITIAL_title" to "Verify your identity",
        "sns_status_INITIAL_action_continue" to "Continue",
        "sns_status_INCOMPLETE_title" to "Some documents are missing",
        "sns_status_INCOMPLETE_subtitle" to "Upload the rest to finish the verification.",
        "sns_status_APPROVED_title" to "Your identity is verified",
        "sns_status_PENDING_title" to "Your documents are being reviewed",
        "sns_status_PENDING_subtitle" to "This usually takes a few minutes.",
        "sns_iddoc_status_reviewing" to "Reviewing",
        "sns_iddoc_status_submitted" to "Submitted",
        "sns_step_IDENTITY_title" to "Identity document",
        "sns_step_SELFIE_title" to "Selfie",
        "sns_step_QUESTIONNAIRE_title" to "Questionnaire",
    )

    private const val TERMS = "By continuing you agree that your documents and photos are processed to verify your identity."

    fun session(tokens: TokenProvider<String>): Session = Session(tokens)

    /** The applicant of an access token; a token seen for the first time gets a new one. */
    fun applicantOf(token: String): Applicant {
        if (token.isBlank()) throw SNSException.Api(401, "Invalid access token")
        return applicantsByToken.getOrPut(token) {
            val id = UUID.randomUUID().toString()
            Applicant(
                id = id,
                clientId = null,
                levelName = LEVEL,
                reviewStatus = "init",
                reviewAnswer = null,
                documents = REQUIRED.map { type -> Document(DocumentType(type), id = if (type == "QUESTIONNAIRE") "$id-q" else null) },
            )
        }
    }

    /** The vendor's moderators' decision on the applicant of [token]; tests act as the moderators. */
    fun review(token: String, status: String, answer: String? = null) {
        applicantsByToken[token] = applicantOf(token).copy(reviewStatus = status, reviewAnswer = answer)
    }

    class Session internal constructor(private val tokens: TokenProvider<String>) :
        CommonFeatureFlagsSource, ApplicantDataSource, ApplicantRepository, AnalyticsDataSource {

        private fun applicant(): Applicant {
            if (!reachable) throw SNSException.Network(java.io.IOException("verification server unreachable"))
            return applicantOf(tokens.getToken())
        }

        suspend fun applicantId(): String = applicant().id

        override suspend fun getApplicantResponse(applicantId: String): Applicant =
            applicant().takeIf { it.id == applicantId } ?: throw SNSException.Api(404, "Applicant not found")

        override suspend fun getRequiredIdDocStatus(preScreenDocs: Boolean): ApplicantResponse =
            applicant().let { ApplicantResponse(it.reviewStatus, it.documents) }

        override suspend fun getConfig(reload: Boolean): AppConfig =
            applicant().let { AppConfig(flowName = "msdk-$LEVEL", levelName = it.levelName) }

        override suspend fun getStrings(lang: String): Map<String, Any> = applicant().let { texts }

        override suspend fun getAgreement(): Agreement = applicant().let { Agreement(TERMS) }

        override suspend fun load(flags: List<String>): Map<String, RemoteFeatureFlag> =
            applicant().let { flags.associateWith { RemoteFeatureFlag(enabled = false, value = null) } }

        override fun observeSocket(token: String): Flow<SNSMessage.ServerMessage> = flow {
            emit(SNSMessage.ServerStatus("en"))
            awaitCancellation()
        }

        override suspend fun getQuestionnaire(documentId: String): QuestionnaireResponse {
            val applicant = applicant()
            if (applicant.documents.none { it.id == documentId }) throw SNSException.Api(404, "No such questionnaire")
            return questionnaires[documentId] ?: QuestionnaireResponse(documentId, mapOf("occupation" to "Occupation"))
        }

        override suspend fun submitQuestionnaire(questionnaire: QuestionnaireSubmitModel): QuestionnaireResponse {
            val applicant = applicant()
            if (questionnaire.applicantId != applicant.id) throw SNSException.Api(403, "Not this applicant's questionnaire")
            val documentId = applicant.findDocument(DocumentType("QUESTIONNAIRE"))?.id ?: throw SNSException.Api(404, "No questionnaire")
            val stored = getQuestionnaire(documentId).copy(answers = questionnaire.answers)
            questionnaires[documentId] = stored
            return stored
        }

        override suspend fun sendAgreement(applicantId: String, agreement: Agreement) {
            if (applicant().id != applicantId) throw SNSException.Api(403, "Not this applicant")
            agreements[applicantId] = agreement
        }

        override suspend fun uploadNfcData(applicantId: String, imageId: String, country: String, idDocType: String, data: List<String>): UploadResult {
            if (applicant().id != applicantId) return UploadResult(0)
            nfcData["$applicantId/$imageId"] = data
            return UploadResult(1)
        }

        /**
         * A picture of the applicant's document of [type]: the document is submitted with it (a new id, no answer yet);
         * once every document the level asks for is in, the applicant waits for the moderators (pending).
         */
        fun uploadDocument(type: DocumentType, picture: ByteArray): Applicant {
            val applicant = applicant()
            val id = UUID.randomUUID().toString().also { pictures[it] = picture }
            val documents = applicant.documents.map { if (it.type == type) it.copy(id = id, reviewAnswer = null) else it }
            return applicant.copy(reviewStatus = if (documents.all { it.isSubmitted() }) "pending" else applicant.reviewStatus, documents = documents)
                .also { applicantsByToken[tokens.getToken()] = it }
        }

        override suspend fun sendEvents(events: List<SNSTrackEvents>) {
            applicant()
            VerificationServer.events += events
        }
    }
}
