/*
 * Declares suspend storage operations for locally created offers keyed by UUID. An offer can be
 * saved alone or together with its attachments, found by local id, or have its local id looked up
 * from an integer global id. It also reads the creation time, updates sync status with or without
 * the creation time, and deletes by id.
 */
package localoffer

import app.offer.SyncStatus
import org.threeten.bp.ZonedDateTime as DateTime
import java.util.UUID
import ru.syneren.youfix.domain.offer.creation.local.LocalCreatedOfferAttachment
import ru.syneren.youfix.entity.offer.LocalCreatedOffer

interface LocalOfferDao {

    suspend fun saveWithAttachments(localCreatedOffer: LocalCreatedOffer, attachments: List<LocalCreatedOfferAttachment>)

    suspend fun findById(id: UUID): LocalCreatedOffer?

    suspend fun updateStatusAndCreatedAt(id: UUID?, status: SyncStatus, createdAt: DateTime)

    suspend fun getAll(): List<LocalCreatedOffer>

    suspend fun getCreatedAt(id: UUID): DateTime?

    suspend fun findIdByGlobalId(globalId: Int): UUID?

    suspend fun updateStatus(id: UUID, status: SyncStatus)

    suspend fun save(localCreatedOffer: LocalCreatedOffer)

    suspend fun deleteById(id: UUID)
}
