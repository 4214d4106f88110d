package ru.syneren.youfix.domain.offer.creation.local

import datetime.DateTime
import serializers.DateTimeSerializer
import serializers.UuidSerializer
import kotlinx.serialization.Serializable
import ru.syneren.youfix.entity.offer.OfferAttachmentLinks
import java.util.UUID

/**
 * Sealed and serializable, so serialized forms record whether they are Image or File.
 */
@Serializable
sealed class LocalCreatedOfferAttachment {


    abstract val localOfferId: UUID
    /**
     * Null until a value is assigned; both subclasses default it to null.
     */
    abstract val id: Long?
    abstract val componentId: Int
    abstract val status: Status
    abstract val selectedAt: @Serializable(with = DateTimeSerializer::class) DateTime?
    abstract val links: OfferAttachmentLinks
    abstract val mayContainsPhoneNumber: Boolean

    /**
     * Throws IllegalArgumentException while id is still null; call it only where an id is
     * required.
     */
    fun requireId(): Long = requireNotNull(id)

    @Serializable
    data class Image(
        override val id: Long? = null,
        override val localOfferId: @Serializable(with = UuidSerializer::class) UUID,
        override val componentId: Int,
        override val links: OfferAttachmentLinks,
        override val selectedAt: @Serializable(with = DateTimeSerializer::class) DateTime?,
        override val status: Status,
        override val mayContainsPhoneNumber: Boolean
    ) : LocalCreatedOfferAttachment()

    @Serializable
    data class File(
        override val id: Long? = null,
        override val localOfferId: @Serializable(with = UuidSerializer::class) UUID,
        override val componentId: Int,
        override val links: OfferAttachmentLinks,
        override val selectedAt: @Serializable(with = DateTimeSerializer::class) DateTime?,
        override val status: Status,
        val size: Float,
        val name: String
    ) : LocalCreatedOfferAttachment() {

        // Declared as a getter rather than a constructor parameter, so it is always false for
        // files and is not written to or read from the serialized form.
        override val mayContainsPhoneNumber: Boolean
            get() = false
    }

    enum class Status {
        AWAIT_UPLOADING,
        UPLOADED
    }

    override fun toString(): String {
        // A link that is null is left out entirely, so a fresh local image prints only its uri
        // part.
        val remoteUrl = links.remoteUrl?.let { "url=$it," }.orEmpty()
        val localUri = links.localUri?.let { "uri=$it," }.orEmpty()

        return "Attachment($localUri$remoteUrl\\offerId=${localOfferId},status=$status)"
    }
}
