/*
 * Describes a dashboard action as a title plus a type that is decoded from JSON with
 * kotlinx.serialization. The nested enum maps each snake_case string from the payload to one
 * constant, so callers can switch on the type instead of comparing raw strings.
 */
package ru.syneren.youfix.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResponseDashboardAction(
    val title: String,
    val type: Type
) {

    /**
     * Only the SerialName strings appear in JSON. Renaming a constant leaves the wire format
     * unchanged, but editing a SerialName changes which payload value it matches.
     */
    @Serializable
    enum class Type {
        @SerialName("launch_onboarding_payment")
        LAUNCHONBOARDINGPAYMENT,
        @SerialName("move_to_offer_screen")
        MOVETOOFFERSCREEN,
        @SerialName("move_to_my_responds_screen")
        MOVETOMYRESPONDSSCREEN,
        @SerialName("move_to_my_offers_screen")
        MOVETOMYOFFERSSCREEN,
        @SerialName("move_to_common_offers_list_screen")
        MOVETOCOMMONOFFERSLISTSCREEN,
        @SerialName("move_to_common_offers_map_screen")
        MOVETOCOMMONOFFERSMAPSCREEN,
        @SerialName("move_to_transactions_history")
        MOVETOTRANSACTIONSHISTORY,
        @SerialName("move_to_top_up_screen")
        MOVETOTOPUPSCREEN,
        @SerialName("move_to_create_offer_screen")
        MOVETOCREATEOFFERSCREEN,
        @SerialName("move_to_profile_screen")
        MOVETOPROFILESCREEN,
        @SerialName("close_bottom_sheet")
        CLOSEBOTTOMSHEET,
        @SerialName("open_url")
        OPENURL
    }

}
