/*
 * Describes one dashboard entry as decoded from JSON by kotlinx.serialization. The id, action,
 * status and created_at fields must be present. The suspicious photos, offer, rejection comment,
 * rejected avatar URL, custom info and target uid fields fall back to null when their keys are
 * absent. The nested enums turn snake_case wire strings into constants.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The generated serializer reads action and status under their property names, since they carry no
 * SerialName, and keeps created_at as an unparsed string.
 */
@Serializable

data class DashboardInfo (

    @SerialName(value = "id")
    val id: kotlin.Int,

    
    val action: DashboardInfo.Action,

    
    val status: DashboardInfo.Status,

    @SerialName(value = "created_at")
    val createdAt: kotlin.String,

    @SerialName(value = "suspicious_photos")
    val suspiciousPhotos: SuspiciousPhotos? = null,

    
    val offer: ResponseOfferMinimalDashboard? = null,

    @SerialName(value = "comment_rejection")
    val commentRejection: kotlin.String? = null,

    @SerialName(value = "rejected_avatar_url")
    val rejectedAvatarUrl: kotlin.String? = null,

    @SerialName(value = "custom_info")
    val customInfo: ResponseDashboardCustomInfo? = null,

    @SerialName(value = "target_uid")
    val targetUid: kotlin.Int? = null

) {

    /**
     * Values: OFFERFINISH,NOMATCHES,FORCEMATCH,SUSPICIOUSATTEMPT,AVATARCHANGED,RATEEXECUTOR,UPLOADDOCUMENTS,CONFIRMDATA,CONFIRMEMAIL,CUSTOM
     */
    @Serializable
    
    enum class Action {
    
        /**
         * Each constant decodes only from its exact SerialName string, for example "offer_finish";
         * with default Json settings any other action string fails decoding.
         */
        @SerialName(value = "offer_finish") OFFERFINISH,
    
        @SerialName(value = "no_matches") NOMATCHES,
    
        @SerialName(value = "force_match") FORCEMATCH,
    
        @SerialName(value = "suspicious_attempt") SUSPICIOUSATTEMPT,
    
        @SerialName(value = "avatar_changed") AVATARCHANGED,
    
        @SerialName(value = "rate_executor") RATEEXECUTOR,
    
        @SerialName(value = "upload_documents") UPLOADDOCUMENTS,
    
        @SerialName(value = "confirm_data") CONFIRMDATA,
    
        @SerialName(value = "confirm_email") CONFIRMEMAIL,
    
        @SerialName(value = "custom") CUSTOM
    }
    /**
     * Values: FORCLIENT,FOREXECUTOR,ARCHIVED
     */
    @Serializable
    
    enum class Status {
    
        @SerialName(value = "for_client") FORCLIENT,
    
        @SerialName(value = "for_executor") FOREXECUTOR,
    
        @SerialName(value = "archived") ARCHIVED
    }
}
