/*
 * Declares suspend storage operations for attachments of locally created offers. It can read an
 * offer's attachments, with or without a status filter, save and delete them in bulk, and update
 * one attachment's URL and status together.
 */
package localoffer

import java.util.UUID
import ru.syneren.youfix.domain.offer.creation.local.LocalCreatedOfferAttachment

interface LocalOfferAttachmentDao {

    suspend fun getAttachments(offerId: UUID): List<LocalCreatedOfferAttachment>

    suspend fun getAttachmentsByStatus(
        offerId: UUID,
        status: LocalCreatedOfferAttachment.AttachmentStatus
    ): List<LocalCreatedOfferAttachment>

    suspend fun saveAll(attachments: List<LocalCreatedOfferAttachment>)

    suspend fun deleteByIds(ids: List<Long>)

    suspend fun updateAttachmentStatus(id: Long, url: String, status: LocalCreatedOfferAttachment.AttachmentStatus)
}
