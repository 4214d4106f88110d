/*
 * Models an offer attachment as either an image or a file, each with links and an optional
 * selection time that ParsedStringSerializer converts to and from a string.
 */
package ru.syneren.youfix.entity.offer

import org.threeten.bp.ZonedDateTime as DateTime
import serializers2.ParsedStringSerializer
import kotlinx.serialization.Serializable

@Serializable
sealed class OfferAttachment {
    /**
     * Each variant must override this, so callers can read links without checking the variant.
     */
    abstract val links: OfferAttachmentLinks

    @Serializable
    data class Image(
        override val links: OfferAttachmentLinks,
        @Serializable(with = ParsedStringSerializer::class) val selectedAt: DateTime?,
        val mayContainsPhoneNumber: Boolean
    ) : OfferAttachment()

    @Serializable
    data class File(
        override val links: OfferAttachmentLinks,
        val name: String,
        val size: Float,
        @Serializable(with = ParsedStringSerializer::class) val selectedAt: DateTime?
    ) : OfferAttachment()
}
