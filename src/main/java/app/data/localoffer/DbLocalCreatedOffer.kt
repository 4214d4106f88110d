/*
 * Keyed by a UUID, so the row exists before any server id does; offerId defaults to null, and
 * offer and error may be null too.
 */
package app.data.localoffer

import androidx.room.Entity
import androidx.room.PrimaryKey
import app.offer.SyncStatus
import java.util.UUID
import org.threeten.bp.ZonedDateTime as DateTime
import ru.syneren.youfix.data.db.template.DbOfferComponents
import ru.syneren.youfix.entity.offer.ChooseCommunicationTypeComponent
import ru.syneren.youfix.entity.offer.Offer

/**
 * Room row of a locally created offer (table DbLocalCreatedOffer); its attachments refer to it by id.
 */
@Entity(tableName = "DbLocalCreatedOffer")
data class DbLocalCreatedOffer(
    @PrimaryKey val id: UUID,
    val createdAt: DateTime,
    val action: OfferAction,
    val chooseCommunicationTypeComponent: ChooseCommunicationTypeComponent,
    val components: DbOfferComponents,
    val categoryId: Int,
    val syncStatus: SyncStatus,
    val creationSchemaSig: String?,
    val offerId: Int? = null,
    val offer: Offer?,
    val error: String?,
) {
    /**
     * Tells whether the row stands for a new offer or for changes to an existing one.
     */
    enum class OfferAction { CREATE, UPDATE }
}
