/*
 * Converts attachments between the domain model and the database row in both directions, and also
 * from a row to an OfferAttachment. The row's kind field carries the File/Image split: writing
 * sets it from the subtype, and reading branches on it to pick which subtype to build. Fields
 * owned by only one subtype are null in the row for the other. Reading a FILE row throws if its
 * name or size is missing.
 */
package app.data.localoffer

import ru.syneren.youfix.domain.offer.creation.local.LocalCreatedOfferAttachment
import ru.syneren.youfix.entity.offer.OfferAttachment
import ru.syneren.youfix.entity.offer.OfferAttachmentLinks

// из LocalCreatedOfferAttachment в DbLocalCreatedOfferAttachment
fun LocalCreatedOfferAttachment.toDbAttachment(): DbLocalCreatedOfferAttachment {
    // This is null for images, so their size and name are stored as null.
    val fileAttachment = this as? LocalCreatedOfferAttachment.File
    return DbLocalCreatedOfferAttachment(
        id = this.id,
        uri = this.links.uri,
        url = this.links.url,
        selectedAt = this.selectedAt,
        status = this.status,
        size = fileAttachment?.size,
        name = fileAttachment?.name,
        componentId = this.componentId,
        localOfferId = this.localOfferId,
        kind = when (this) {
            is LocalCreatedOfferAttachment.File -> DbLocalCreatedOfferAttachment.AttachmentKind.FILE
            is LocalCreatedOfferAttachment.Image -> DbLocalCreatedOfferAttachment.AttachmentKind.IMAGE
        },
        mayContainsPhoneNumber = this.mayContainsPhoneNumber
    )
}

// из DbLocalCreatedOfferAttachment в LocalCreatedOfferAttachment
fun DbLocalCreatedOfferAttachment.toLocalCreatedOfferAttachment(): LocalCreatedOfferAttachment {
    // In every branch, if OfferAttachmentLinks.create returns null for the row's url and uri,
    // requireNotNull throws IllegalArgumentException and the whole read fails.
    return when (this.kind) {
        DbLocalCreatedOfferAttachment.AttachmentKind.FILE -> LocalCreatedOfferAttachment.File(
            id = this.id,
            localOfferId = this.localOfferId,
            componentId = this.componentId,
            links = requireNotNull(OfferAttachmentLinks.create(this.url, this.uri)),
            selectedAt = this.selectedAt,
            status = this.status,
            size = requireNotNull(this.size),
            name = requireNotNull(this.name)
        )

        // Any size or name present in the row is ignored for images.
        DbLocalCreatedOfferAttachment.AttachmentKind.IMAGE -> LocalCreatedOfferAttachment.Image(
            id = this.id,
            localOfferId = this.localOfferId,
            componentId = this.componentId,
            links = requireNotNull(OfferAttachmentLinks.create(this.url, this.uri)),
            selectedAt = this.selectedAt,
            status = this.status,
            mayContainsPhoneNumber = this.mayContainsPhoneNumber
        )
    }
}

/**
 * Drops id, localOfferId, componentId and status, keeping only the fields that OfferAttachment
 * carries.
 */
fun DbLocalCreatedOfferAttachment.toOfferAttachment(): OfferAttachment {
    return when (this.kind) {
        DbLocalCreatedOfferAttachment.AttachmentKind.FILE -> {
            OfferAttachment.File(
                links = requireNotNull(OfferAttachmentLinks.create(this.url, this.uri)),
                name = requireNotNull(this.name),
                size = requireNotNull(this.size),
                selectedAt = selectedAt
            )
        }

        DbLocalCreatedOfferAttachment.AttachmentKind.IMAGE -> {
            OfferAttachment.Image(
                links = requireNotNull(OfferAttachmentLinks.create(this.url, this.uri)),
                selectedAt = selectedAt,
                mayContainsPhoneNumber = mayContainsPhoneNumber
            )
        }
    }
}
