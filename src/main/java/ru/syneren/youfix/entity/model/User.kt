/*
 * Holds a serializable user profile with nested balance, subscription and rating types, and adds
 * extensions that work out how a user relates to an offer. Each role helper checks offer ownership
 * before respond ownership, so a user who owns both gets CLIENT.
 */
package ru.syneren.youfix.entity.model

import app.offer.OfferSearchResult
import ru.syneren.youfix.entity.enums.UserRole
import kotlinx.serialization.Serializable
import ru.syneren.youfix.entity.enums.UserStatus
import ru.syneren.youfix.entity.offer.Offer
import java.io.Serializable as JavaSerializable

@Serializable
data class User(
        val id: Int,
        val firstName: String,
        val lastName: String,
        val companyName: String? = null,
        val phone: String,
        val status: UserStatus,
        val email: String? = null,
        val isEmailConfirmed: Boolean = true,
        val photoUrl: String? = null,
        val isFacebookConnected: Boolean = false,
        val isGoogleConnected: Boolean = false,
        val registerIsFinished: Boolean = false,
        val referralCode: String? = null,
        val rejectionComment: String? = null,
        val verificationLevel: VerificationLevel = VerificationLevel.ZERO,
        val expectedVerificationLevel: VerificationLevel = VerificationLevel.ZERO
) : JavaSerializable 
{

    // Only companies have a contact person, built from first and last name, such as "Ann Lee"; it
    // is null when companyName is null.
    val companyContactPersonName: String?
        get() = if (companyName != null) "$firstName $lastName" else null
    val isCompany get() = companyName != null

    fun isOwnerOf(offer: Offer) = offer.ownerId == id
    // A null owner id returns false instead of being compared.
    fun isOwnerOf(offerOwnerId: Int?) = offerOwnerId != null && offerOwnerId == id
    // A respond belongs to its contractor, so ownership is matched on the contractor's id.
    fun isOwnerOf(respond: Respond) = respond.contractor.id == id
    fun isOwnerOf(respondOwnerId: Int) = respondOwnerId == id

    @Serializable
    data class Balance(
            val account: Double = 0.0,
            val freeResponds: Int = 0,

            val userSubscriptionInfo: UserSubscriptionInfo = UserSubscriptionInfo(false, null)
    ) : JavaSerializable

    @Serializable
    data class UserSubscriptionInfo(
            val isActive: Boolean = false,
            val finishedAt: String?
    ) : JavaSerializable

    @Serializable
    data class Rating(
            val ratingAsClient: Double? = null,
            val ratingAsContractor: Double? = null
    ) : JavaSerializable

}

/**
 * The company name wins; a user without one gets "first last".
 */
val User.fullName: String
    get() = companyName ?: firstName + " " + lastName

val User.hasNotApprovedDocuments: Boolean
    get() = status == UserStatus.DOCUMENTS_NOT_APPROVED

fun User.getOfferRelativeRoleOrNull(offer: Offer): UserRole? = when {
    isOwnerOf(offer) -> UserRole.CLIENT
    // A missing respond yields null, which is not true, so the branch falls through to a null
    // role.
    offer.respond?.let(::isOwnerOf) == true -> UserRole.CONTRACTOR
    else -> null
}

fun User.getOfferRelativeRoleOrNull(offerOwnerId: Int, respondOwnerId: Int?): UserRole? = when {
    // The cast selects the nullable-Int overload rather than the respond-id one.
    isOwnerOf(offerOwnerId as Int?) -> UserRole.CLIENT
    respondOwnerId != null && isOwnerOf(respondOwnerId) -> UserRole.CONTRACTOR
    else -> null
}

fun User.getOfferRelativeRoleOrNull(offerSearchResult: OfferSearchResult): UserRole? = when {
    offerSearchResult.ownerId == id -> UserRole.CLIENT
    // Any null along the chain gives null, which never equals the Int id.
    offerSearchResult.respond?.executor?.id == id -> UserRole.CONTRACTOR
    else -> null
}
