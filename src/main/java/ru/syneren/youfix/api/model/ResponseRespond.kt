/*
 * Serializable respond record pairing an executor with optional prices, comment, warranty days,
 * phone and portfolio; SerialName maps the snake_case JSON keys.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Fields without defaults (id, status, sig, executor and the three booleans) must appear in the
 * JSON, or decoding fails.
 */
@Serializable
data class ResponseRespond (
    val id : Int,
    @SerialName("executor_price") val executorPrice : Double? = null,
    @SerialName("diagnostics_price") val diagnosticsPrice : Double? = null,
    val comment : String? = null,
    @SerialName("accept_job_request") val acceptJobRequest : RespondAcceptJobRequest? = null,
    val status : String,
    val sig : String,
    val executor : ShortUserExecutor,
    @SerialName("extended_warranty_days") val extendedWarrantyDays : Int? = null,
    val phone : String? = null,
    val portfolio: ResponsePortfolioInfo? = null,
    @SerialName("remote_can_arrive") val remoteCanArrive : Boolean,
    @SerialName("is_category_added") val isCategoryAdded : Boolean,
    @SerialName("is_allowed_to_finish") val isAllowedToFinish : Boolean
)
