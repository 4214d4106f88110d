/*
 * Declares Retrofit suspend endpoints that list payment methods and create payments. Each call
 * passes the Authorization header value exactly as the caller supplies it.
 */
package app.payment.api

import app.payment.PayPalPaymentRequest
import app.payment.PaymentMethods
import app.payment.PaymentRequest
import app.payment.PaymentResponse
import app.payment.TokenPaymentRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

interface PaymentApi {
  @GET("api/mobile/payment_methods")
  suspend fun getPaymentMethods(
    @Header("Authorization") token: String,
    @Header("Content-Type") contentType: String = "application/json"
  ): PaymentMethods

  @POST("api/mobile/payment")
  suspend fun createPaymentByWallet(
    @Header("Authorization") token: String,
    @Body request: PaymentRequest
  ): PaymentResponse

  /**
   * The three creation calls share one path and differ only in the body type they serialize, which
   * can be wallet, card token or PayPal.
   */
  @POST("api/mobile/payment")
  suspend fun createPaymentByCard(
    @Header("Authorization") token: String,
    @Body request: TokenPaymentRequest
  ): PaymentResponse

  @POST("api/mobile/payment")
  suspend fun createPayment(
    @Header("Authorization") token: String,
    @Body request: PayPalPaymentRequest
  ): PaymentResponse
}
