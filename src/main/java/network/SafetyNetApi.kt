package network

import app.payment.SafetyNetToken
import com.google.gson.annotations.SerializedName
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/** The payment gateway's root check: it reads the device attestation and answers its verdict. */
interface SafetyNetApi {

    @POST("api/mobile/safetynet")
    suspend fun checkRoot(
        @Header("Authorization") token: String,
        @Body request: SafetyNetToken
    ): RootCheckResponse

    /** The gateway's verdict on the attestation: "1" passed, "2" maybe rooted, anything else failed. */
    class RootCheckResponse(@SerializedName("verdict") private val verdict: String?) {
        fun verdict(): String? = verdict
    }
}
