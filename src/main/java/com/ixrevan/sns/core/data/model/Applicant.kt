package com.ixrevan.sns.core.data.model

import java.io.Serializable

/** The kind of a document the applicant gives, e.g. "IDENTITY", "SELFIE" or "QUESTIONNAIRE". */
data class DocumentType(val value: String) : Serializable

/** One document of the applicant: its type and, once uploaded, its ids and review answer. */
data class Document(
    val type: DocumentType,
    val id: String? = null,
    val sourceId: String? = null,
    val reviewAnswer: String? = null,
) : Serializable {
    /** Uploaded: the server gave the document its id. */
    fun isSubmitted(): Boolean = id != null

    fun isApproved(): Boolean = reviewAnswer == ReviewAnswerType.Green.value

    fun isRejected(): Boolean = reviewAnswer == ReviewAnswerType.Red.value

    /** Uploaded and not answered yet. */
    fun isReviewing(): Boolean = isSubmitted() && reviewAnswer == null
}

/** A review's answer as the server writes it. */
enum class ReviewAnswerType(val value: String) { Green("GREEN"), Red("RED") }

/** The person being verified, as the verification server knows them. */
data class Applicant(
    val id: String,
    val clientId: String?,
    val levelName: String?,
    val reviewStatus: String,
    val reviewAnswer: String?,
    val documents: List<Document>,
) {
    fun findDocument(type: DocumentType): Document? = documents.firstOrNull { it.type == type }

    /** The outcome of a review. */
    data class Result(val answer: String?, val moderationComment: String?)
}

/** The documents the applicant's level asks for, and their review status. */
data class ApplicantResponse(
    val status: String?,
    val documents: List<Document>,
) {
    /** Some document is still being checked, so its status is worth asking for again. */
    val hasActiveDocuments: Boolean get() = status == "pending" || status == "queued"
}

/** The flow's settings for this applicant: its name, level and options. */
data class AppConfig(
    val flowName: String,
    val levelName: String?,
    val settings: Map<String, String> = emptyMap(),
)

/** The terms the applicant accepts before the checks, with the privacy policy's text or address. */
data class Agreement(
    val text: String?,
    val privacyPolicyHtml: String? = null,
    val privacyPolicyUrl: String? = null,
)

/** The host app's settings for one launch: texts that replace the server's ones. */
data class SNSInitConfig(
    val email: String? = null,
    val phone: String? = null,
    val strings: Map<String, String>? = null,
)

/** Messages of the verification server's live channel. */
sealed class SNSMessage {
    sealed class ServerMessage : SNSMessage() {
        data class Payload(val key: String?)

        object Disconnected : ServerMessage()
        object Ping : ServerMessage()
        data class DocumentUpdated(val payload: Payload?) : ServerMessage()
        data class ApplicantUpdated(val payload: Payload?) : ServerMessage()
        data class ReviewUpdated(val payload: Payload?) : ServerMessage()
    }

    /** The channel's hello: the language it speaks. */
    data class ServerStatus(val lang: String?) : ServerMessage()
}
