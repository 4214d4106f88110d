/*
 * Holds one offer's full details as read from a JSON payload, decoded by kotlinx.serialization
 * into a single data class with read-only properties. Each property is bound to its wire key by
 * SerialName. Renaming a Kotlin property leaves the JSON contract unchanged, but editing a
 * SerialName string changes which key is read. Nested objects such as the address, client, history
 * and photos are decoded in the same pass by their own serializers.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Properties with no default are required. If such a key is absent, the decoder throws instead of
 * building the object, and an explicit JSON null for a non-nullable type such as uid or
 * minimal_price also fails. Properties declared nullable with a null default may be omitted, so a
 * payload without phone yields phone == null. Dates and times stay as raw strings and are not
 * parsed here. The wire key for invoice is invoice_ with its trailing underscore and must match
 * exactly. Because this is a data class, equality, hashCode and copy cover every property listed.
 */
@Serializable
data class ResponseOfferFull(
        @SerialName("id")
        val id: Int,
        @SerialName("timezone_name")
        val timezoneName: String,
        @SerialName("relevance_start_date")
        val relevanceStartDate: String,
        @SerialName("relevance_finish_date")
        val relevanceFinishDate: String,
        @SerialName("relevance_times")
        val relevanceTimes: List<String>,
        @SerialName("invoice_")
        val invoice: Boolean? = null,
        @SerialName("cid")
        val cid: Int,
        @SerialName("created_at")
        val createdAt: String,
        @SerialName("updated_at")
        val updatedAt: String,
        @SerialName("datetime")
        val datetime: String? = null,
        @SerialName("uid")
        val uid: Int,
        @SerialName("description")
        val description: String,
        @SerialName("address")
        val address: ResponseAddress,
        @SerialName("title")
        val title: String,
        @SerialName("status")
        val status: String,
        @SerialName("start_price")
        val startPrice: Double? = null,
        @SerialName("minimal_price")
        val minimalPrice: Double,
        @SerialName("actual_price")
        val actualPrice: Double? = null,
        @SerialName("accept_job_requests_count")
        val acceptJobRequestsCount: Int? = null,
        @SerialName("comment")
        val comment: String? = null,
        @SerialName("new_comment")
        val newComment: String? = null,
        @SerialName("photos")
        val photos: List<ResponseOfferPhoto>,
        @SerialName("icon_png")
        val iconPng: String? = null,
        @SerialName("icon_svg")
        val iconSvg: String? = null,
        @SerialName("client")
        val client: ShortUser,
        @SerialName("executor")
        val executor: ShortUser? = null,
        @SerialName("warranty_expire_date")
        val warrantyExpireDate: String? = null,
        @SerialName("start_datetime")
        val startDatetime: String? = null,
        @SerialName("finish_datetime")
        val finishDatetime: String? = null,
        @SerialName("files")
        val files: List<ResponseOfferFile>? = null,
        @SerialName("respond")
        val respond: ResponseRespond? = null,
        @SerialName("actual_balances")
        val actualBalances: ResponseOfferActualBalances? = null,
        @SerialName("avail_pre_matches")
        val availPreMatches: Int,
        @SerialName("max_avail_pre_matches")
        val maxAvailPreMatches: Int,
        @SerialName("phone_unlock_price")
        val phoneUnlockPrice: Double,
        @SerialName("phone")
        val phone: String? = null,
        @SerialName("required_statuses")
        val requiredStatuses: List<Int>? = null,
        @SerialName("remote_offer")
        val remoteOffer: Boolean,
        @SerialName("has_max_complaints")
        val hasMaxComplaints: Boolean,
        @SerialName("complaint_status")
        val complaintStatus: ComplaintStatusEnum? = null,
        @SerialName("is_complaint_sent")
        val isComplaintSent: Boolean,
        @SerialName("complaint_comment")
        val complaintComment: String? = null,
        @SerialName("is_in_radius")
        val isInRadius: Boolean,
        @SerialName("suspicious_attempt")
        val suspiciousAttempt: Boolean,
        @SerialName("history")
        val history: ResponseHistoryLifeCycle,
        @SerialName("warranty")
        val warranty: ResponseOfferWarranty? = null,
        @SerialName("approvement")
        val approvement: ResponseOfferApprovement? = null,
        @SerialName("responds_count")
        val respondsCount: Int,
        @SerialName("payment_method")
        val paymentMethod: PaymentMethodWithCard? = null,
        @SerialName("respond_price")
        val respondPrice: Double? = null,
        @SerialName("sync_id")
        val syncId: String? = null,
        @SerialName("contacts_counter")
        val contactsCounter: Int,
        @SerialName("is_paid")
        val isPaid: Boolean? = null
)
