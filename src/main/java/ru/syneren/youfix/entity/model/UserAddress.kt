package ru.syneren.youfix.entity.model

import kotlinx.serialization.Serializable
import ru.syneren.youfix.entity.model.address.FullAddress

/**
 * One of the user's saved addresses; isExecutorAddress marks the one they work from.
 */
@Serializable
data class UserAddress(
    val address: FullAddress,
    val isExecutorAddress: Boolean,
)

/**
 * With requireDetails, keeps only addresses whose details are filled in, as an executor's address
 * needs them; otherwise keeps all.
 */
fun List<UserAddress>.filterForLorroVex(requireDetails: Boolean): List<UserAddress> =
    if (requireDetails) filter { !it.address.details.isNullOrBlank() } else this
