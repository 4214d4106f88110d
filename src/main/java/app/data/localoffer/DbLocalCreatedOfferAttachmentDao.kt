/*
 * Gives Room-backed attachment storage for local offers. The generated insert and query methods
 * work on database rows. The overriding methods meet LocalOfferAttachmentDao by turning domain
 * attachments into rows on write and back into domain objects on read.
 */
package app.data.localoffer

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import java.util.UUID
import localoffer.LocalOfferAttachmentDao
import ru.syneren.youfix.domain.offer.creation.local.LocalCreatedOfferAttachment

@Dao
interface DbLocalCreatedOfferAttachmentDao : LocalOfferAttachmentDao {

    /**
     * A row whose id already exists in the table overwrites the old row. A null id lets Room
     * assign a new one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertDbAttachments(attachments: List<DbLocalCreatedOfferAttachment>)

    @Query("SELECT * FROM DbLocalCreatedOfferAttachment WHERE localOfferId = :offerId AND status =:status")
    suspend fun getDbAttachmentsByOfferIdAndStatus(
        offerId: UUID,
        status: LocalCreatedOfferAttachment.AttachmentStatus
    ): List<DbLocalCreatedOfferAttachment>

    @Query("SELECT * FROM DbLocalCreatedOfferAttachment WHERE localOfferId = :offerId")
    suspend fun getDbAttachmentsByOfferId(
        offerId: UUID
    ): List<DbLocalCreatedOfferAttachment>

    override suspend fun saveAll(attachments: List<LocalCreatedOfferAttachment>) {
        insertDbAttachments(attachments.map { it.toDbAttachment() })
    }

    /**
     * Filters on both the offer and the status, so attachments of other offers with the same
     * status are never returned.
     */
    override suspend fun getAttachmentsByStatus(
        offerId: UUID,
        status: LocalCreatedOfferAttachment.AttachmentStatus
    ): List<LocalCreatedOfferAttachment> {
        return getDbAttachmentsByOfferIdAndStatus(offerId, status).map { it.toLocalCreatedOfferAttachment() }
    }

    override suspend fun getAttachments(offerId: UUID): List<LocalCreatedOfferAttachment> {
        return getDbAttachmentsByOfferId(offerId).map { it.toLocalCreatedOfferAttachment() }
    }
}
