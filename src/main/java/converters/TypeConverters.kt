/*
 * Tells Room how to store types it cannot hold directly, and every converter maps null to null in
 * both directions. Enums are saved by their constant name, and UUIDs and dates are saved as
 * strings. Offer, DbOfferComponents and ChooseCommunicationTypeComponent are stored as JSON text
 * through one shared kotlinx.serialization instance.
 */
package converters

import org.threeten.bp.ZonedDateTime as DateTime
import app.data.localoffer.DbLocalCreatedOffer
import app.data.localoffer.DbLocalCreatedOfferAttachment
import app.offer.SyncStatus
import app.util.parseDate
import androidx.room.TypeConverter
import kotlinx.serialization.json.Json
import java.util.UUID
import ru.syneren.youfix.data.db.template.DbOfferComponents
import ru.syneren.youfix.domain.offer.creation.local.LocalCreatedOfferAttachment
import ru.syneren.youfix.entity.model.VerificationLevel
import ru.syneren.youfix.entity.offer.ChooseCommunicationTypeComponent
import ru.syneren.youfix.entity.offer.Offer

class TypeConverters {

    /**
     * Unknown keys are skipped on decode, so JSON written while a class had extra fields still
     * loads. A required field that is absent from the stored JSON still fails.
     */
    private val json = Json { ignoreUnknownKeys = true }

    @TypeConverter
    fun toTimestamp(value: String?) = value?.let {
        parseDate(it)
    }

    @TypeConverter
    fun fromUuid(value: UUID?) = value?.toString()

    @TypeConverter
    fun toUuid(value: String?) = value?.let { UUID.fromString(value) }

    @TypeConverter
    fun fromTimestamp(value: DateTime?) = value?.toString()

    @TypeConverter
    fun fromOffer(value: Offer?): String? {
        if (value == null) {
            return null
        }

        return json.encodeToString(Offer.serializer(), value)
    }

    @TypeConverter
    fun toOffer(value: String?): Offer? {
        if (value == null) {
            return null
        }

        // Throws a SerializationException if the stored text is not valid JSON for Offer; the
        // other JSON readers below behave the same.
        return json.decodeFromString(Offer.serializer(), value)
    }

    @TypeConverter
    fun fromVerificationLevel(value: VerificationLevel?) = value?.name

    @TypeConverter
    fun toVerificationLevel(value: String?) = value?.let {
        // valueOf throws IllegalArgumentException when the stored name matches no constant.
        // Renaming an enum constant therefore breaks reading rows saved under the old name, and
        // the same holds for every enum converter below.
        VerificationLevel.valueOf(value)
    }

    @TypeConverter
    fun fromRequestStatus(value: SyncStatus?) = value?.name

    @TypeConverter
    fun toRequestStatus(value: String?) = value?.let {
        SyncStatus.valueOf(value)
    }

    @TypeConverter
    fun fromContactKind(value: DbLocalCreatedOfferAttachment.AttachmentKind?) = value?.name

    @TypeConverter
    fun toContactKind(value: String?) = value?.let {
        DbLocalCreatedOfferAttachment.AttachmentKind.valueOf(value)
    }

    @TypeConverter
    fun fromAttachmentType(value: LocalCreatedOfferAttachment.AttachmentStatus?) = value?.name

    @TypeConverter
    fun toAttachmentType(value: String?) = value?.let {
        LocalCreatedOfferAttachment.AttachmentStatus.valueOf(value)
    }

    @TypeConverter
    fun fromOfferStatusEnum(value: DbLocalCreatedOffer.OfferAction?) = value?.name

    @TypeConverter
    fun toOfferStatusEnum(value: String?) = value?.let {
        DbLocalCreatedOffer.OfferAction.valueOf(value)
    }

    @TypeConverter
    fun fromDbOfferComponents(value: DbOfferComponents?): String? {
        if (value == null) {
            return null
        }

        return json.encodeToString(DbOfferComponents.serializer(), value)
    }

    @TypeConverter
    fun toDbOfferComponents(value: String?): DbOfferComponents? {
        if (value == null) {
            return null
        }

        return json.decodeFromString(DbOfferComponents.serializer(), value)
    }

    @TypeConverter
    fun fromChooseCommunicationTypeComponent(value: ChooseCommunicationTypeComponent?): String? {
        if (value == null) {
            return null
        }

        return json.encodeToString(ChooseCommunicationTypeComponent.serializer(), value)
    }

    @TypeConverter
    fun toChooseCommunicationTypeComponent(value: String?): ChooseCommunicationTypeComponent? {
        if (value == null) {
            return null
        }

        return json.decodeFromString(ChooseCommunicationTypeComponent.serializer(), value)
    }
}
