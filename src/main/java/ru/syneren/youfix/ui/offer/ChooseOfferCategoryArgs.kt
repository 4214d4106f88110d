/*
 * Serializable arguments that pass an offer title to ChooseOfferCategoryFragment through
 * FragmentBinding.
 */
package ru.syneren.youfix.ui.offer

import app.listing.FragmentBinding
import app.offer.category.ChooseOfferCategoryFragment
import kotlinx.serialization.Serializable

@Serializable
class ChooseOfferCategoryArgs(val offerTitle: String) : FragmentBinding<ChooseOfferCategoryFragment>()
