/*
 * Models the places the app can route a user to as a serializable sealed hierarchy: a registration
 * referral code, in-app content screens, and server or local push payloads. The companion's
 * fromURI reads a URI path segment by segment from the front and returns a
 * RegistrationReferralCode or AppContent variant. It returns null when the path is unknown or
 * malformed. fromURI never produces the ByPush variants.
 */
package ru.syneren.youfix.entity.model

import app.order.model.NotificationType as PushType
import serializers2.UuidSerializer
import kotlinx.serialization.Serializable
import ru.syneren.youfix.entity.offer.Offer
import java.net.URI
import java.util.UUID

@Serializable
sealed class DeepLink {

    @Serializable
    data class RegistrationReferralCode(
        val referralCode: String
    ) : DeepLink()

    @Serializable
    sealed class AppContent : DeepLink() {

        @Serializable
        data class OfferCard(
            val offerId: Int,
            val referralCode: String? = null,
        ) : AppContent()

        @Serializable
        data class ForceMatchCard(
            val offerId: Int
        ) : AppContent()

        @Serializable
        object ClientOffers : AppContent()

        @Serializable
        data class AddRespond(
            val offer: Offer,
        ) : AppContent()

        @Serializable
        object SearchScreen : AppContent()

        @Serializable
        object AllTasksScreen : AppContent()
    }

    @Serializable
    sealed class ByPush : DeepLink() {

        @Serializable
        data class Server(
            val pushType: PushType,
            val offerId: Int? = null,
            val respondId: Int? = null,
            val welcomeBonusesAmount: Double? = null,
            val wakeUpCall: WakeUpCall? = null,
        ) : ByPush()

        @Serializable
        data class Local(
            @Serializable(with = UuidSerializer::class)
            val offerId: UUID
        ) : ByPush()
    }

    companion object {
        /**
         * Only the URI path is read; scheme, host and query are ignored. For example,
         * "/task/42/referral/ABC" yields OfferCard(offerId = 42, referralCode = "ABC").
         */
        fun fromURI(uri: URI): DeepLink? {
            // Path segments are consumed from the front as they are parsed
            val path = uri.path
                ?.removePrefix("/")
                ?.split("/")
                ?.takeIf { it.isNotEmpty() }
                ?.toList()
                ?.toMutableList()

            // The first segment is removed and picks the branch; a null path falls through to else
            // and gives null.
            return when (path?.removeFirstOrNull()) {
                "referral" -> {
                    // "/referral" with no following segment gives null rather than an empty code.
                    path.removeFirstOrNull()?.let { ReferralCode ->
                        RegistrationReferralCode(referralCode = ReferralCode)
                    }
                }
                "open" -> {
                    // Only the final segment counts here, so "/open/x/search_screen" still maps to
                    // SearchScreen.
                    when (path.lastOrNull()) {
                        "search_screen" -> AppContent.SearchScreen
                        "all_tasks_screen" -> AppContent.AllTasksScreen
                        else -> null
                    }
                }
                "task" -> {
                    val param = path.removeFirstOrNull()

                    // A missing or non-integer id makes fromURI itself return null, not just this
                    // branch.
                    val number = param
                        ?.toIntOrNull()
                        ?: return null

                    val referralParam = if (path.removeFirstOrNull() == "referral") {
                        // A code of "0" means no referral, so "/task/42/referral/0" gives
                        // referralCode = null.
                        path.removeFirstOrNull()?.takeIf { it != "0" }
                    } else {
                        null
                    }

                    AppContent.OfferCard(offerId = number, referralCode = referralParam)
                }

                "force_match_list" -> {
                    // "/force_match_list/7" gives ForceMatchCard(7), while a missing or
                    // non-integer segment gives null.
                    path.removeFirstOrNull()
                        ?.let { forceMatchParam ->
                            forceMatchParam.toIntOrNull()
                                ?.let { number ->
                                    AppContent.ForceMatchCard(offerId = number)
                                }
                        }
                }
                else -> null
            }
        }
    }
}
