/*
 * Serializable screen arguments that wrap the reviews list parameters and are bound to
 * ReviewsFragment through FragmentBinding.
 */
package ru.syneren.youfix.ui.review

import kotlinx.serialization.Serializable
import app.listing.FragmentBinding
import review.ReviewsFragment

@Serializable
class ReviewsArgs(val params: ReviewsListPresenter.Params) : FragmentBinding<ReviewsFragment>()
