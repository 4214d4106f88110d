package app.payment

import com.google.gson.annotations.SerializedName

/** The success and failure pages the gateway sends the user back to, as the requests carry them. */
data class ReturnUrls(
    @SerializedName("success_url") val success: String,
    @SerializedName("fail_url") val fail: String,
)
