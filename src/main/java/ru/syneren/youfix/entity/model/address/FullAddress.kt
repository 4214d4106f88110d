/*
 * Models an address with optional text parts and required coordinates, serializable as
 * "full_address" and parcelable. Display strings are built once at construction by joining chosen
 * parts with ", ". They are skipped when parcelling and rebuilt from the constructor values.
 */
package ru.syneren.youfix.entity.model.address

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import app.util.formatCoordinates

@Serializable
@SerialName("full_address")
@Parcelize
data class FullAddress(
    override val id: Int?,
    override val country: String? = null,
    override val state: String? = null,
    override val postcode: String?,
    override val area: String? = null,
    override val colony: String? = null,
    override val details: String? = null,
    override val latitude: Double,
    override val longitude: Double,
    override val description: String? = null,
    override val formattedAddress: String? = null,
) : Address(), Parcelable {
    @IgnoredOnParcel
    val degreesCoordinates: String =
        formatCoordinates(latitude, longitude)

    /**
     * Uses the helper isEmptyAddressField, so only fields it accepts are shown, unlike the
     * blank-only filters below.
     */
    @IgnoredOnParcel
    val detailDisplayingAddress: String =
        setOfNotNull(area, colony)
            .filterIncorrectAddressFields()
            .joinToString()

    /**
     * setOfNotNull drops nulls and duplicate values, so an area of "Centro" with a colony of
     * "Centro" gives just "Centro".
     */
    @IgnoredOnParcel
    val hiddenDisplayingAddress: String =
        setOfNotNull(area, colony)
            .filterNot { it.isNullOrBlank() }
            .joinToString()

    @IgnoredOnParcel
    val detailDisplayingSavedAddress: String =
        setOfNotNull(state, area)
            .filterNot { it.isNullOrBlank() }
            .joinToString()

    /**
     * A null state falls back to area, but a blank state does not; the blank state is then
     * filtered out, leaving only details.
     */
    @IgnoredOnParcel
    val filterDisplayingAddress: String =
        setOfNotNull(state ?: area, details)
            .filterNot { it.isNullOrBlank() }
            .joinToString()

    /**
     * Keeps the set's insertion order, so area comes before colony.
     */
    private fun Set<String>.filterIncorrectAddressFields(): List<String> {
        val addresses = mutableListOf<String>()
        for (address in this) {
            if (address.isEmptyAddressField()) continue
            addresses.add(address)
        }

        return addresses
    }
}
