/*
 * Immutable display data for one executor's respond: profile, prices, contact, actions and
 * verification details.
 */
package velmemex

import ru.syneren.youfix.entity.model.ExecutorPortfolioPreview
import ru.syneren.youfix.entity.model.VerificationLevel
import ru.syneren.youfix.entity.offer.OfferActor

/**
 * Rating, prices, comment, phone, photo, portfolio and the company contact person's name are
 * nullable. Each of primaryActionType and secondaryActionType holds either an ExecutorActionType
 * or null.
 */
data class RespondInfo(
    val photoUrl: String?,
    val executorName: String,
    val dealsCount: OfferActor.DealsCount,
    val rating: Double?,
    val workPrice: Double?,
    val diagnosticsPrice: Double?,
    val comment: String?,
    val phoneNumber: String?,
    val primaryActionType: ExecutorActionType?,
    val secondaryActionType: ExecutorActionType?,
    val portfolio: ExecutorPortfolioPreview?,
    val isLocalExecutionInfoShowed: Boolean,
    val isAccountVerified: Boolean,
    val isFacebookAccountAttached: Boolean,
    val isCompany: Boolean,
    val companyContactPersonName: String?,
    val verificationLevel: VerificationLevel,
)
