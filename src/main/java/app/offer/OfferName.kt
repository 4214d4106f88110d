package app.offer

import ru.syneren.youfix.entity.enums.UserRole

/**
 * The name of the other party of an offer, with the role that party plays in it.
 */
data class OfferName(
    val role: UserRole,
    val name: String
)
