/*
 * Stores local offer drafts in the CreationOfferDraft table and reads them back with their
 * attachments. Reads go through LocalOfferWithAttachments, whose relation loads attachment rows by
 * localOfferId, and then map the result to LocalCreatedOffer. Writes first turn the offer into a
 * DbLocalCreatedOffer. saveWithAttachments writes the offer and its attachments in one
 * transaction, so a failure in either insert rolls both back.
 */
package app.data.localoffer

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import java.util.UUID
import localoffer.LocalOfferDao
import ru.syneren.youfix.domain.offer.creation.local.LocalCreatedOfferAttachment
import ru.syneren.youfix.entity.offer.LocalCreatedOffer

@Dao
interface DbLocalCreatedOfferDao : LocalOfferDao {
    /**
     * The transaction keeps the offer query and the extra attachment query that Room runs for the
     * relation consistent with each other.
     */
    @Transaction
    @Query("SELECT * FROM CreationOfferDraft")
    suspend fun getAllLocalCreatedOffers(): List<LocalOfferWithAttachments>

    @Transaction
    @Query("SELECT * FROM CreationOfferDraft WHERE localId = :id")
    suspend fun getLocalCreatedOfferById(id: UUID): LocalOfferWithAttachments?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAttachments(attachments: List<DbLocalCreatedOfferAttachment>)

    @Transaction
    override suspend fun saveWithAttachments(
        offer: LocalCreatedOffer,
        attachments: List<LocalCreatedOfferAttachment>
    ) {
        // Сначала вставляем оффер
        insertOfferOnly(offer.toLocalOfferDraft())
        // Затем вставляем attachments
        insertAttachments(attachments.map { it.toDbAttachment() })
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOfferOnly(offer: DbLocalCreatedOffer)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOffer(offer: DbLocalCreatedOffer)

    override suspend fun getAll(): List<LocalCreatedOffer> {
        return getAllLocalCreatedOffers().map { it.toLocalCreatedOffer() }
    }

    override suspend fun findById(id: UUID): LocalCreatedOffer? {
        return getLocalCreatedOfferById(id)?.toLocalCreatedOffer()
    }

    // insert local offer
    override suspend fun save(offer: LocalCreatedOffer) {
        // Writes only the offer row; attachments have to be written separately, for example
        // through saveWithAttachments.
        insertOffer(offer.toLocalOfferDraft())
    }
}
