/*
 * Holds one user's offer to act as executor on a request, with names, status, rating, contacts and
 * verification levels. It supports kotlinx.serialization, java.io.Serializable and Android Parcel.
 * writeToParcel writes the Parcel format by hand and CREATOR reads it back, so both must keep the
 * same field order.
 */
package ru.syneren.youfix.entity.offer

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import ru.syneren.youfix.entity.enums.UserStatus
import ru.syneren.youfix.entity.model.VerificationLevel

/**
 * User pretending to be an executor to a particular request
 */
@Serializable
data class OfferActor(
        val id: Int,
        val firstName: String,
        val lastName: String,
        val companyName: String? = null,
        val status: UserStatus,
        val ratingContractor: Double? = null,
        val photoUrl: String? = null,
        val phone: String? = null,
        val contractorOffersCount: Int? = null,
        val isFacebookAccountAttached: Boolean = false,
        val verificationLevel: VerificationLevel = VerificationLevel.ZERO,
        val expectedVerificationLevel: VerificationLevel = VerificationLevel.ZERO
) : java.io.Serializable, Parcelable {

    /**
     * Returns true for any non-null company name, even an empty one, which getDisplayName would
     * then return.
     */
    fun hasCompanyName(): Boolean = companyName != null

    /**
     * Falls back to first and last name joined by a space, so firstName "A" and lastName "B" give
     * "A B". The result is never null despite the declared type.
     */
    fun getDisplayName(): String? {
        return companyName ?: run {
            "$firstName $lastName"
        }
    }

    @Serializable
    sealed class DealsCount {

        @Serializable
        data class Defined(val count: Int) : DealsCount()

        @Serializable
        object NewExecutor : DealsCount()
    }

    override fun describeContents(): Int = 0

    /**
     * Field order here is the wire format that createFromParcel reads in the same sequence, so any
     * added or moved field must change in both places.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(companyName)
        parcel.writeString(status.name)
        // A 0/1 presence flag comes before each nullable number, and the value follows only when
        // the flag is 1.
        if (ratingContractor == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(ratingContractor)
        }
        parcel.writeString(photoUrl)
        parcel.writeString(phone)
        if (contractorOffersCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(contractorOffersCount)
        }
        parcel.writeInt(if (isFacebookAccountAttached) 1 else 0)
        // Enums are written by constant name, and valueOf throws on read if that name matches no
        // constant.
        parcel.writeString(verificationLevel.name)
        parcel.writeString(expectedVerificationLevel.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OfferActor> = object : Parcelable.Creator<OfferActor> {
            override fun createFromParcel(parcel: Parcel): OfferActor {
                return OfferActor(
                        id = parcel.readInt(),
                        firstName = parcel.readString()!!,
                        lastName = parcel.readString()!!,
                        companyName = parcel.readString(),
                        status = UserStatus.valueOf(parcel.readString()!!),
                        ratingContractor = if (parcel.readInt() == 0) null else parcel.readDouble(),
                        photoUrl = parcel.readString(),
                        phone = parcel.readString(),
                        contractorOffersCount = if (parcel.readInt() == 0) null else parcel.readInt(),
                        isFacebookAccountAttached = parcel.readInt() != 0,
                        verificationLevel = VerificationLevel.valueOf(parcel.readString()!!),
                        expectedVerificationLevel = VerificationLevel.valueOf(parcel.readString()!!)
                )
            }

            override fun newArray(size: Int): Array<OfferActor?> {
                return arrayOfNulls(size)
            }
        }
    }
}
