package ru.syneren.youfix.entity.offer

import android.os.Parcelable
import app.order.model.RequestStatus
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import serializers2.ParsedStringSerializer
import org.threeten.bp.ZonedDateTime

/**
 * The warranty of a finished offer: term is when it runs out, null when not known.
 */
@Parcelize
@Serializable
data class Warranty(
    val id: Int,
    @Serializable(with = ParsedStringSerializer::class)
    val term: ZonedDateTime?,
    val status: RequestStatus,
    val comment: String?,
    val photos: List<Photo>,
    val commentExecutor: String?,
) : Parcelable {

    @Parcelize
    @Serializable
    data class Photo(
        val id: Int,
        val url: String,
    ) : Parcelable
}
