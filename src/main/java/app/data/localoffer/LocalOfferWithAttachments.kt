/*
 * A Room result that pairs one offer draft row with every attachment row whose localOfferId equals
 * its localId.
 */
package app.data.localoffer

import androidx.room.Embedded
import androidx.room.Relation

data class LocalOfferWithAttachments(
    @Embedded val localCreatedOffer: DbLocalCreatedOffer,
    @Relation(
        parentColumn = "localId",
        entityColumn = "localOfferId"
    )
    val attachments: List<DbLocalCreatedOfferAttachment>
)
