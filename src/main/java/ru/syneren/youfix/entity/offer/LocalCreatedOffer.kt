/*
 * A serializable record pairing a UUID and creation time with category, sync status, form
 * components and an optional error, plus params that either create or update an offer.
 */
package ru.syneren.youfix.entity.offer

import serializers2.ParsedStringSerializer as DateTimeSerializer
import serializers2.UuidSerializer
import org.threeten.bp.ZonedDateTime as DateTime
import app.offer.SyncStatus
import java.util.UUID
import kotlinx.serialization.Serializable

/**
 * Both UUID and ZonedDateTime fields need the named custom serializers.
 */
@Serializable
data class LocalCreatedOffer(
    @Serializable(UuidSerializer::class)
    val localId: UUID,
    @Serializable(DateTimeSerializer::class)
    val createdAt: DateTime,
    val categoryId: Int,
    val syncStatus: SyncStatus,
    val params: Params,
    val components: List<CreationOfferComponent>,
    val chooseCommunicationTypeComponent: ChooseCommunicationTypeComponent,
    val error: String?
) {

    @Serializable
    sealed class Params {

        /**
         * Create allows a null offer, while Update narrows it to non-null.
         */
        abstract val offer: Offer?

        @Serializable
        data class Create(
            val sig: String,
            override val offer: Offer?
        ) : Params()

        @Serializable
        data class Update(override val offer: Offer) : Params()
    }
}
