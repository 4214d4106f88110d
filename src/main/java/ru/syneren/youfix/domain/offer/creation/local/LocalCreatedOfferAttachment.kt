/*
 * Models an attachment chosen for a locally created offer as a serializable sealed type with an
 * image variant and a file variant. Both share the offer UUID, component, links, selection time
 * and upload status.
 */
package ru.syneren.youfix.domain.offer.creation.local

import org.threeten.bp.ZonedDateTime as DateTime
import serializers2.ParsedStringSerializer
import serializers2.UuidSerializer
import kotlinx.serialization.Serializable
import ru.syneren.youfix.entity.offer.OfferAttachmentLinks
import java.util.UUID

@Serializable
sealed class LocalCreatedOfferAttachment {


    abstract val localOfferId: UUID
    /**
     * Null until the attachment has an id, and both variants default it to null.
     */
    abstract val id: Long?
    abstract val componentId: Int
    abstract val status: AttachmentStatus
    abstract val selectedAt: @Serializable(with = ParsedStringSerializer::class) DateTime?
    abstract val links: OfferAttachmentLinks
    abstract val mayContainsPhoneNumber: Boolean

    /**
     * Throws IllegalArgumentException while id is still null.
     */
    fun requireId(): Long = requireNotNull(id)

    @Serializable
    data class Image(
        override val id: Long? = null,
        override val localOfferId: @Serializable(with = UuidSerializer::class) UUID,
        override val componentId: Int,
        override val links: OfferAttachmentLinks,
        override val selectedAt: @Serializable(with = ParsedStringSerializer::class) DateTime?,
        override val status: AttachmentStatus,
        override val mayContainsPhoneNumber: Boolean
    ) : LocalCreatedOfferAttachment()

    @Serializable
    data class File(
        override val id: Long? = null,
        override val localOfferId: @Serializable(with = UuidSerializer::class) UUID,
        override val componentId: Int,
        override val links: OfferAttachmentLinks,
        override val selectedAt: @Serializable(with = ParsedStringSerializer::class) DateTime?,
        override val status: AttachmentStatus,
        val size: Float,
        val name: String
    ) : LocalCreatedOfferAttachment() {

        // This is a computed property with no backing field, so files always report false and the
        // value is left out of the serialized form.
        override val mayContainsPhoneNumber: Boolean
            get() = false
    }

    enum class AttachmentStatus {
        AWAIT_UPLOADING,
        UPLOADED
    }

    override fun toString(): String {
        // A link that is null gives an empty part, so the text lists only the links that are
        // present.
        val remoteUrl = links.url?.let { "url=$it," }.orEmpty()
        val localUri = links.uri?.let { "uri=$it," }.orEmpty()

        return "Attachment($localUri$remoteUrl\\offerId=${localOfferId},status=$status)"
    }
}
