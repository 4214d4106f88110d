package ru.syneren.youfix.entity.model

import app.offer.OfferSearchResult

import ru.syneren.youfix.entity.enums.UserRole
import ru.syneren.youfix.entity.enums.UserStatus
import ru.syneren.youfix.entity.offer.Offer

/**
 * Uses the company name whenever it is set; otherwise joins first and last name with one space.
 */
val User.fullName: String
    get() = companyName ?: firstName + " " + lastName

val User.hasNotApprovedDocuments: Boolean
    get() = status == UserStatus.DOCUMENTS_NOT_APPROVED

/**
 * The offer owner counts as client before the respond owner is checked, so an owner of both gets
 * CLIENT.
 */
fun User.getOfferRelativeRoleOrNull(offer: Offer): UserRole? = when {
    isOwnerOf(offer) -> UserRole.CLIENT
    offer.respond?.let(::isOwnerOf) == true -> UserRole.CONTRACTOR
    else -> null
}

/**
 * Null respondOwnerId means no contractor, so only CLIENT or null can result.
 */
fun User.getOfferRelativeRoleOrNull(offerOwnerId: Int, respondOwnerId: Int?): UserRole? = when {
    isOwnerOf(offerOwnerId as Int?) -> UserRole.CLIENT
    respondOwnerId != null && isOwnerOf(respondOwnerId) -> UserRole.CONTRACTOR
    else -> null
}

/**
 * Matches ids directly; a missing respond or owner gives null, not CONTRACTOR.
 */
fun User.getOfferRelativeRoleOrNull(offerSearchResult: OfferSearchResult): UserRole? = when {
    offerSearchResult.ownerId == id -> UserRole.CLIENT
    offerSearchResult.respond?.owner?.id == id -> UserRole.CONTRACTOR
    else -> null
}
