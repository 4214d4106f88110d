/*
 * Serializable arguments for WarrantyCaseFragment, holding an offer id and an optional offer that
 * defaults to null.
 */
package ru.syneren.youfix.ui.warranty

import kotlinx.serialization.Serializable
import app.listing.FragmentBinding
import ru.syneren.youfix.entity.offer.Offer
import warranty.WarrantyCaseFragment

@Serializable
class WarrantyCaseArgs(
    val offerId: Int,
    val offer: Offer? = null,
) : FragmentBinding<WarrantyCaseFragment>()
