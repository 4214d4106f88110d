/*
 * Retrofit API for binding a card: one suspending POST sends the Authorization header and the
 * request body, and returns the parsed response.
 */
package app.cardbinding

import app.payment.BindCardRequest
import app.payment.BindCardResponse
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface CardBindingApi {

    @POST("api/mobile/cardbinding")
    suspend fun bindCard(
        @Header("Authorization") token: String,
        @Body cardBindingRequest: BindCardRequest
    ): BindCardResponse

}
