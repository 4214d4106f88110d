/*
 * Offer models an offer as decoded by kotlinx serialization, using the string serializers this
 * file registers for all its classes, and carries it between Android components as a Parcelable.
 * writeToParcel writes the fields one after another, and Creator.createFromParcel reads them back
 * in that same order, passing them by position to the constructor. A change to one side must be
 * mirrored in the other, or every later field is read from the wrong bytes. Nullable numbers,
 * nested objects and enums go behind an int presence flag. ExecutionPeriod follows the same
 * scheme, with a length prefix for its list.
 */
@file:UseSerializers(ParsedStringSerializer::class, ValueStringSerializer::class, TokenStringSerializer::class)

package ru.syneren.youfix.entity.offer

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.UseSerializers
import kotlinx.parcelize.parcelableCreator
import serializers2.ParsedStringSerializer
import serializers2.TokenStringSerializer
import serializers2.ValueStringSerializer
import app.offer.OfferModerationStatus
import ru.syneren.youfix.entity.model.Respond
import ru.syneren.youfix.entity.model.address.FullAddress
import ru.syneren.youfix.entity.offer.history.OfferHistory
import ru.syneren.youfix.entity.offer.history.ReviewHistoryPoint
import app.order.model.TaskStatus
import org.threeten.bp.LocalDate as TimeOfDay
import org.threeten.bp.LocalTime as AcceptableHour
import org.threeten.bp.ZonedDateTime as DateTime
import app.util.emptyString

/**
 * @property warrantyExpiresAt Дата окончания гарантийного срока
 */
@Serializable
data class Offer(
    val id: Int,
    val syncId: String? = emptyString(),
    val categoryId: Int,
    val createdAt: DateTime,
    val acceptedTo: DateTime? = null,
    val finishedAt: DateTime? = null,
    val ownerId: Int,
    val owner: OfferActor,
    val description: String,
    val address: FullAddress,
    val title: String,
    val status: TaskStatus,
    val startPrice: Double? = null,
    val actualPrice: Double?,
    val categoryIconUrl: String? = null,
    val warrantyExpiresAt: DateTime? = null,
    val history: OfferHistory? = null,
    val warranty: Warranty? = null,
    val approvementComment: String? = null,
    val executionPeriod: ExecutionPeriod,
    val executor: OfferActor? = null,
    val respond: Respond? = null,
    val resourceChangeComment: String? = null,
    val expectedCachePayment: Double? = null,
    val minimalCategoryPrice: Double = 0.0,
    val maxPrematchesCount: Int = 0,
    val remainingPrematchesCount: Int = 0,
    val clientPhoneNumber: String? = null,
    val phoneUnlockPrice: Double? = null,
    val overallRespondPrice: Double? = null,
    val isRemote: Boolean = true,
    val isInOfferSearchFilterRadius: Boolean = false,
    val acceptJobRequestsCount: Int = 0,
    val contactsCount: Int = 0,
    val hasMaxComplaints: Boolean = false,
    val complaintStatus: OfferModerationStatus? = null,
    val isComplaintSent: Boolean = false,
    val complaintComment: String? = null,
    @SerialName("respondsCount") val respondsCountValue: Int? = null,
    // Показывает, оплачена ли заявка
    val isPaid: Boolean? = null,
) : java.io.Serializable, Parcelable {

    /** The offer's server id, under the name the offer's users read it by. */
    val offerId: Int get() = id

    // Gives an empty list instead of null when no history was received, so callers can iterate
    // without null checks.
    val reviewHistory: List<ReviewHistoryPoint>
        get() = history?.reviewHistory ?: listOf()

    // The JSON key "respondsCount" is bound to respondsCountValue, so this getter supplies the
    // public name and turns an absent count into 0.
    val respondsCount: Int
        get() = this.respondsCountValue ?: 0

    // Returns 0 because no flagged special contents such as file descriptors are declared here.
    override fun describeContents(): Int {
        return 0
    }

    // The write order here defines the parcel layout that Creator.createFromParcel depends on,
    // field for field.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        // writeString accepts null and readString returns it as null, so nullable strings need no
        // presence flag.
        parcel.writeString(syncId)
        parcel.writeInt(categoryId)
        // Date-times travel as Java Serializable objects, and a null is read back as null through
        // the nullable cast.
        parcel.writeSerializable(createdAt)
        parcel.writeSerializable(acceptedTo)
        parcel.writeSerializable(finishedAt)
        parcel.writeInt(ownerId)
        // Owner is non-null, so it is written inline with no flag, and OfferActor.CREATOR reads it
        // back directly.
        owner.writeToParcel(parcel, flags)
        parcel.writeString(description)
        address.writeToParcel(parcel, flags)
        parcel.writeString(title)
        // The enum is stored by name and restored with valueOf, so renaming a TaskStatus constant
        // breaks reading parcels written earlier.
        parcel.writeString(status.name)
        // The pattern is a presence flag followed by the value. A startPrice of 250.0 writes 1 and
        // then 250.0, while null writes only 0. The reader skips the double when it sees 0.
        if (startPrice == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeDouble(startPrice)
        }
        // The reader tests this flag with "!= 0" rather than "== 0", which means the same thing
        // for the 0/1 written here.
        if (actualPrice == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(actualPrice)
        }
        parcel.writeString(categoryIconUrl)
        parcel.writeSerializable(warrantyExpiresAt)
        // Nested parcelables are written behind a flag and read back through parcelableCreator for
        // their type.
        if (history == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            history.writeToParcel(parcel, flags)
        }
        if (warranty == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            warranty.writeToParcel(parcel, flags)
        }
        parcel.writeString(approvementComment)
        // The execution period is required, so its own writeToParcel writes it inline with no
        // flag.
        executionPeriod.writeToParcel(parcel, flags)
        if (executor == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            executor.writeToParcel(parcel, flags)
        }
        // Respond is written as a Serializable with no flag, and a null round-trips as null.
        parcel.writeSerializable(respond)
        parcel.writeString(resourceChangeComment)

        if (expectedCachePayment == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(expectedCachePayment)
        }
        // minimalCategoryPrice is non-null with a default of 0.0, so it is written as a bare
        // double.
        parcel.writeDouble(minimalCategoryPrice)
        parcel.writeInt(maxPrematchesCount)
        parcel.writeInt(remainingPrematchesCount)
        parcel.writeString(clientPhoneNumber)
        if (phoneUnlockPrice == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(phoneUnlockPrice)
        }
        if (overallRespondPrice == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(overallRespondPrice)
        }
        // Booleans are stored as 1 or 0 and decoded with "!= 0".
        parcel.writeInt(if (isRemote) 1 else 0)
        parcel.writeInt(if (isInOfferSearchFilterRadius) 1 else 0)
        parcel.writeInt(acceptJobRequestsCount)
        parcel.writeInt(contactsCount)
        parcel.writeInt(if (hasMaxComplaints) 1 else 0)
        // The optional enum uses a flag followed by its name, and is decoded with
        // OfferModerationStatus.valueOf.
        if (complaintStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(complaintStatus.name)
        }
        parcel.writeInt(if (isComplaintSent) 1 else 0)
        parcel.writeString(complaintComment)
        if (respondsCountValue == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(respondsCountValue)
        }
        // isPaid has three states and takes two ints. Null writes 0, false writes 1 then 0, and
        // true writes 1 then 1.
        if (isPaid == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isPaid) 1 else 0)
        }
    }

    // ExecutionPeriod holds a start date, an end date and the acceptable hours, and is both
    // JSON-serializable and parcelable.
    @Serializable
    data class ExecutionPeriod(
        val start: TimeOfDay,
        val end: TimeOfDay,
        val acceptableHours: List<AcceptableHour>
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes start and end as Serializables, then the hours list with its length in front.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeSerializable(start)
            parcel.writeSerializable(end)
            // The length prefix tells the reader how many entries follow. Two hours write 2 and
            // then two serialized times.
            parcel.writeInt(acceptableHours.size)
            acceptableHours.forEach { hour -> parcel.writeSerializable(hour) }
        }

        /**
         * Reads start and end, then reads the count and uses it to build a list of exactly that
         * many times, in write order.
         */
        class Creator : Parcelable.Creator<ExecutionPeriod> {
            override fun createFromParcel(parcel: Parcel): ExecutionPeriod {
                return ExecutionPeriod(
                    parcel.readSerializable() as TimeOfDay,
                    parcel.readSerializable() as TimeOfDay,
                    MutableList(parcel.readInt()) { parcel.readSerializable() as AcceptableHour }
                )
            }

            /**
             * Creates an array of the requested size filled with nulls, for the Parcelable
             * contract.
             */
            override fun newArray(size: Int): Array<ExecutionPeriod?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ExecutionPeriod> = Creator()
        }

    }

    // Each read mirrors the matching write in writeToParcel and lines up with constructor
    // parameters by position. Non-null strings such as description and title are made non-null
    // with orEmpty.
    class Creator : Parcelable.Creator<Offer> {
        override fun createFromParcel(parcel: Parcel): Offer {
            return Offer(
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readSerializable() as DateTime,
                parcel.readSerializable() as DateTime?,
                parcel.readSerializable() as DateTime?,
                parcel.readInt(),
                OfferActor.CREATOR.createFromParcel(parcel),
                parcel.readString().orEmpty(),
                parcelableCreator<FullAddress>().createFromParcel(parcel),
                parcel.readString().orEmpty(),
                TaskStatus.valueOf(parcel.readString().orEmpty()),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                parcel.readString(),
                parcel.readSerializable() as DateTime?,
                if (parcel.readInt() == 0) null else parcelableCreator<OfferHistory>().createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcelableCreator<Warranty>().createFromParcel(parcel),
                parcel.readString(),
                ExecutionPeriod.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else OfferActor.CREATOR.createFromParcel(parcel),
                parcel.readSerializable() as Respond?,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readDouble(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else OfferModerationStatus.valueOf(parcel.readString().orEmpty()),
                parcel.readInt() != 0,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        /**
         * Supplies an array of nulls of the given size when the framework unparcels Offer arrays.
         */
        override fun newArray(size: Int): Array<Offer?> {
            return arrayOfNulls(size)
        }
    }

    // The static CREATOR field lets Android and the nested parcelableCreator calls unparcel Offer.
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Offer> = Creator()
    }


}
