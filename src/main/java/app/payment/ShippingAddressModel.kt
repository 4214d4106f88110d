package app.payment

import com.google.gson.annotations.SerializedName

/** The shipping address as the requests carry it (mapped from [ShippingAddress]). */
data class ShippingAddressModel(
    @SerializedName("addr_line_1") val addressLine1: String?,
    @SerializedName("addr_line_2") val addressLine2: String?,
    @SerializedName("city") val city: String?,
    @SerializedName("country") val country: String?,
    @SerializedName("phone") val phone: String?,
    @SerializedName("state") val state: String?,
    @SerializedName("zip") val zip: String?,
)
