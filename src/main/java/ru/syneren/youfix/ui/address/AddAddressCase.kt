/*
 * Serializable value holding a user type and referrer screen, plus an optional input type and
 * colony state.
 */
package ru.syneren.youfix.ui.address

import address.AddAddressCaseInputType
import address.AddAddressCaseReferrerScreen
import address.AddAddressCaseUserType
import address.ColonyState
import kotlinx.serialization.Serializable

/**
 * The last two fields default to null and may be omitted.
 */
@Serializable
data class AddAddressCase(
    val userType: AddAddressCaseUserType,
    val referrerScreen: AddAddressCaseReferrerScreen,
    val inputType: AddAddressCaseInputType? = null,
    val colonyState: ColonyState? = null,
)
