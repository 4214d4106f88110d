package app.payment

import com.google.gson.annotations.SerializedName

/** One line of the merchant order as the requests carry it (mapped from [Item]). */
data class OrderItem(
    @SerializedName("count") val count: Int?,
    @SerializedName("description") val description: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("price") val price: Double?,
)
