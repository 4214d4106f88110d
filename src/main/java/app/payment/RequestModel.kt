package app.payment

import com.google.gson.annotations.SerializedName

/** The request header of a payment request: its own id and the time it was made. */
data class RequestModel(
    @SerializedName("id") val id: String,
    @SerializedName("time") val time: String,
)
