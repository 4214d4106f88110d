/*
 * Defines the Room row for one attachment of a locally created offer. The row is linked to its
 * offer by localOfferId, and its kind decides which optional fields must be filled.
 */
package app.data.localoffer

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import org.threeten.bp.ZonedDateTime as s
import java.util.UUID
import ru.syneren.youfix.domain.offer.creation.local.LocalCreatedOfferAttachment.AttachmentStatus

@Entity(tableName = "DbLocalCreatedOfferAttachment")
@TypeConverters(
    converters.TypeConverters::class
)
data class DbLocalCreatedOfferAttachment(
    @PrimaryKey(autoGenerate = true) val id: Long?,
    val uri: String?,
    val url: String?,
    val selectedAt: s?,
    val localOfferId: UUID,
    val componentId: Int,
    val kind: AttachmentKind,
    val status: AttachmentStatus,

    val size: Float?,
    val name: String?,
    val mayContainsPhoneNumber: Boolean
) {

    /**
     * FILE rows must have size and name when they are read back, but IMAGE rows need neither.
     */
    enum class AttachmentKind {
        FILE, IMAGE
    }
}
