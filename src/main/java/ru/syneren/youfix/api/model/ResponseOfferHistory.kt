/*
 * Describes one offer record decoded from JSON with kotlinx.serialization, nesting other model
 * types for its address, client and executor, photos, files, respond, balances, complaint status,
 * history and warranty. Dates, times and the timezone name stay raw strings, so any parsing or
 * zone handling is left to the code that reads them.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResponseOfferHistory (
	val id: Int,
	@SerialName("timezone_name") val timezoneName: String,
	@SerialName("relevance_start_date") val relevanceStartDate: String,
	@SerialName("relevance_finish_date") val relevanceFinishDate: String,
	@SerialName("relevance_times") val relevanceTimes: List<String>,
	@SerialName("invoice_") val invoice: Boolean? = null,
	val cid: Int,
	@SerialName("created_at") val createdAt: String,
	@SerialName("updated_at") val updatedAt: String,
	val datetime: String? = null,
	val uid: Int,
	val description: String,
	val address: ResponseAddress,
	val title: String,
	val status: String,
	@SerialName("start_price") val startPrice: Double? = null,
	@SerialName("minimal_price") val minimalPrice: Double,
	@SerialName("actual_price") val actualPrice: Double? = null,
	@SerialName("accept_job_requests_count") val acceptJobRequestsCount: Int? = null,
	val comment: String? = null,
	@SerialName("new_comment") val newComment: String? = null,
	val photos: List<ResponseOfferPhoto>,
	@SerialName("icon_png") val iconPng: String? = null,
	@SerialName("icon_svg") val iconSvg: String? = null,
	val client: ShortUser,
	val executor: ShortUser? = null,
	@SerialName("warranty_expire_date") val warrantyExpireDate: String? = null,
	@SerialName("start_datetime") val startDatetime: String? = null,
	@SerialName("finish_datetime") val finishDatetime: String? = null,
	val files: List<ResponseOfferFile>? = null,
	val respond: ResponseRespond? = null,
	@SerialName("actual_balances") val actualBalances: ResponseOfferActualBalances? = null,
	@SerialName("avail_pre_matches") val availPreMatches: Int,
	@SerialName("max_avail_pre_matches") val maxAvailPreMatches: Int,
	@SerialName("phone_unlock_price") val phoneUnlockPrice: Double,
	val phone: String? = null,
	@SerialName("required_statuses") val requiredStatuses: List<Int>? = null,
	@SerialName("remote_offer") val remoteOffer: Boolean,
	@SerialName("has_max_complaints") val hasMaxComplaints: Boolean,
	@SerialName("complaint_status") val complaintStatus: ComplaintStatusEnum? = null,
	@SerialName("is_complaint_sent") val isComplaintSent: Boolean,
	@SerialName("complaint_comment") val complaintComment: String? = null,
	val history: ResponseHistoryLifeCycle,
	val warranty: ResponseOfferWarranty? = null,
	@SerialName("responds_count") val respondsCount: Int
)
