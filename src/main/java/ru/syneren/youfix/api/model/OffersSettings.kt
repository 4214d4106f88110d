/*
 * Holds offer-related settings decoded with kotlinx.serialization, each snake_case JSON key mapped
 * onto a Kotlin property through its SerialName annotation.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is nullable and defaults to null, so a key missing from the payload or sent as
 * JSON null yields null instead of a decoding error, and callers must handle null for each
 * setting. Properties typed Int accept only whole-number JSON values: 3 decodes, but 3.5 fails.
 * Double properties accept both 3 and 3.5. As a data class, two instances with equal values
 * compare equal, and copy can change single settings while keeping the rest.
 */
@Serializable
data class OffersSettings(
    @SerialName("min_price")
    val minPrice: Double? = null,
    @SerialName("warranty_days")
    val warrantyDays: Double? = null,
    @SerialName("respond_fee_type")
    val respondFeeType: String? = null,
    @SerialName("respond_fee_value")
    val respondFeeValue: Double? = null,
    @SerialName("max_avail_pre_matches")
    val maxAvailPreMatches: Double? = null,
    @SerialName("phone_unlock_price")
    val phoneUnlockPrice: Double? = null,
    @SerialName("high_concurrency_responds_count")
    val highConcurrencyRespondsCount: Int? = null,
    @SerialName("expiration_timer_days")
    val expirationTimerDays: Int? = null,
    @SerialName("expiration_notification_days")
    val expirationNotificationDays: Int? = null,
    @SerialName("mailing_system_2_cooldown")
    val mailingSystem2Cooldown: Int? = null,
    @SerialName("mailing_system_2_step_1_interval")
    val mailingSystem2Step1Interval: Int? = null,
    @SerialName("mailing_system_2_step_1_last_launch")
    val mailingSystem2Step1LastLaunch: Int? = null,
    @SerialName("mailing_system_2_step_2_interval")
    val mailingSystem2Step2Interval: Int? = null,
    @SerialName("mailing_system_2_step_2_last_launch")
    val mailingSystem2Step2LastLaunch: Int? = null,
    @SerialName("mailing_system_2_step_3_interval")
    val mailingSystem2Step3Interval: Int? = null,
    @SerialName("mailing_system_2_step_3_last_launch")
    val mailingSystem2Step3LastLaunch: Int? = null,
    @SerialName("mailing_system_2_step_4_interval")
    val mailingSystem2Step4Interval: Int? = null,
    @SerialName("mailing_system_2_step_4_last_launch")
    val mailingSystem2Step4LastLaunch: Int? = null,
    @SerialName("link_whats_app_user_verificated")
    val linkWhatsAppUserVerificated: String? = null,
    @SerialName("complaint_modaration_days")
    val complaintModarationDays: Double? = null,
    @SerialName("max_offer_complaints_count")
    val maxOfferComplaintsCount: Double? = null,
    @SerialName("recent_online_hours")
    val recentOnlineHours: Double? = null
)
