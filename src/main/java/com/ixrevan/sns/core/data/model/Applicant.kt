package com.ixrevan.sns.core.data.model

import com.ixrevan.sns.core.data.source.dynamic.ApplicantDataSource2
import java.io.Serializable

/** The kind of a document the applicant gives, e.g. "IDENTITY", "SELFIE" or "QUESTIONNAIRE". */
data class DocumentType(val value: String) : Serializable {
    val isSelfie: Boolean get() = value == "SELFIE"

    val isVideoIdent: Boolean get() = value == "VIDEO_IDENT"

    /** A rejected document of this type shows the moderator's comment when it has one. */
    val isCommentOptional: Boolean get() = false

    /** The type's name in the applicant's language; [step] names the screen it is shown on. */
    fun localizedName(strings: ApplicantDataSource2.LocalizedStrings, step: String? = null): CharSequence =
        strings.getFirstString(*listOfNotNull(step?.let { "sns_step_${value}_${it}_title" }, "sns_step_${value}_title").toTypedArray())
            .ifEmpty { value }
}

/** An identity document kind the level accepts ("PASSPORT", "ID_CARD"...). */
fun String.toIdType(): DocumentType = DocumentType(this)

fun DocumentType.localized(strings: ApplicantDataSource2.LocalizedStrings): String =
    strings.getString("sns_iddoctype_$value") ?: value

/** One document of the applicant: its type and, once uploaded, its ids and review answer. */
data class Document(
    val type: DocumentType,
    val id: String? = null,
    val sourceId: String? = null,
    val reviewAnswer: String? = null,
    val moderationComment: String? = null,
) : Serializable {
    /** The moderator's answer to this document, once it has one. */
    val review: Applicant.Result? get() = reviewAnswer?.let { Applicant.Result(it, moderationComment) }

    /** Uploaded: the server gave the document its id. */
    fun isSubmitted(): Boolean = id != null

    fun isApproved(): Boolean = reviewAnswer == ReviewAnswerType.Green.value

    fun isRejected(): Boolean = reviewAnswer == ReviewAnswerType.Red.value

    /** Uploaded and not answered yet. */
    fun isReviewing(): Boolean = isSubmitted() && reviewAnswer == null
}

/** A review's answer as the server writes it. */
enum class ReviewAnswerType(val value: String) { Green("GREEN"), Red("RED") }

/** Where the applicant's review stands, as the server writes it. */
enum class ReviewStatusType(val value: String) { Init("init"), Pending("pending"), Queued("queued"), OnHold("onHold"), Completed("completed") }

/** A rejection the applicant may answer with new documents (Retry), or not (Final). */
enum class ReviewRejectType(val value: String) { Retry("RETRY"), Final("FINAL") }

/** What the status screen shows of the applicant. */
enum class ApplicantStatus { None, Submitting, Reviewing, Reviewed, Skip }

/**
 * The documents the level asks for: when [isEnabled], each one of a type not in [allowedTypes]
 * is required; [allowedDocs] gives the identity document kinds each type accepts, and
 * [videoIdent] the types checked in one video call.
 */
data class RequiredDocs(
    val isEnabled: Boolean = false,
    val allowedTypes: List<String>? = null,
    val allowedDocs: List<AllowedDoc> = emptyList(),
    val videoIdent: List<String> = emptyList(),
) : Serializable

data class AllowedDoc(val type: DocumentType, val types: List<String>, val hasGeolocation: Boolean = false) : Serializable

/** The person being verified, as the verification server knows them. */
data class Applicant(
    val id: String,
    val clientId: String?,
    val levelName: String?,
    val reviewStatus: String,
    val reviewAnswer: String?,
    val documents: List<Document>,
    val rejectType: String? = null,
    val moderationComment: String? = null,
    val requiredDocs: RequiredDocs = RequiredDocs(),
    val isAutoSkipAllowed: Boolean = false,
) {
    fun findDocument(type: DocumentType): Document? = documents.firstOrNull { it.type == type }

    fun findDocumentType(type: DocumentType): AllowedDoc? = requiredDocs.allowedDocs.firstOrNull { it.type == type }

    fun containsDocumentType(type: String): Boolean = type in requiredDocs.videoIdent

    /** The level's video call is still to come. */
    fun isAwaitingReview(): Boolean = requiredDocs.videoIdent.isNotEmpty()

    val review: Review get() = Review(ReviewStatusType.values().firstOrNull { it.value == reviewStatus }, reviewAnswer?.let { Result(it, moderationComment, rejectType) })

    val isApproved: Boolean get() = reviewAnswer == ReviewAnswerType.Green.value

    val isRejected: Boolean get() = reviewAnswer == ReviewAnswerType.Red.value

    val isFinalRejected: Boolean get() = isRejected && rejectType == ReviewRejectType.Final.value

    data class Review(val status: ReviewStatusType?, val result: Result?)

    /** The outcome of a review. */
    data class Result(val answer: String?, val moderationComment: String?, val rejectType: String? = null)
}

/** The SDK's state the host app is told once the applicant's review has ended. */
fun sdkStateOf(applicant: Applicant, documents: List<Document>): SNSSDKState? = when {
    applicant.review.status != ReviewStatusType.Completed -> null
    applicant.isApproved -> SNSSDKState.Approved
    applicant.isFinalRejected -> SNSSDKState.FinallyRejected
    documents.any { it.isRejected() } || applicant.isRejected -> SNSSDKState.TemporarilyDeclined
    else -> SNSSDKState.Pending
}

/** Whether the status screen is left out when the review is completed, pending or under way. */
fun skipOnCompleted(config: AppConfig): Boolean = config.settings["skipOnCompleted"] == "true"

fun skipOnPending(config: AppConfig): Boolean = config.settings["skipOnPending"] == "true"

fun skipOnReviewing(config: AppConfig): Boolean = config.settings["skipOnReviewing"] == "true"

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
