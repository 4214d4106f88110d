/*
 * Wraps an offer's review history points in one value that can be parcelled and serialized.
 */
package ru.syneren.youfix.entity.offer.history

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class OfferHistory(
    val reviewHistory: List<ReviewHistoryPoint>
) : Parcelable
