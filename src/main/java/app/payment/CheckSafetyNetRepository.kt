/*
 * Asks the remote API for a root-check verdict and turns the outcome into an ApiResult of
 * RootCheckResult. requestPayment works in three stages: the network call, mapping the verdict,
 * and passing any failure through mapError. Each stage catches exceptions into ApiResult.Failure,
 * so the method returns a result instead of throwing.
 */
package app.payment

import com.NetworkException
import com.RootCheckException
import nv.Result as ApiResult
import network.SafetyNetApi
import retrofit2.HttpException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException

class CheckSafetyNetRepository(private val api: SafetyNetApi) : PaymentRepository {

    override suspend fun requestPayment(label: String, token: SafetyNetToken): ApiResult<RootCheckResult> {
        val response = try {
            // The label is sent with a "Mobile " prefix, so a label "Shop" goes out as "Mobile
            // Shop".
            ApiResult.Success(api.checkRoot("Mobile $label", token))
        } catch (e: Exception) {
            ApiResult.Failure(e)
        }

        val result =  when (response) {
            is ApiResult.Success -> {
                try {
                    val decodedToken = response.value.verdict()

                    // An unrecognised verdict becomes FAILED inside a Success. Only an exception
                    // thrown by verdict() produces a Failure here.
                    val execute = when (decodedToken) {
                        "1" -> RootCheckResult.SUCCESS
                        "2" -> RootCheckResult.MAYBE_ROOT
                        else -> RootCheckResult.FAILED
                    }

                    ApiResult.Success(execute)
                } catch (e: Exception) {
                    ApiResult.Failure(e)
                }
            }
            is ApiResult.Failure -> ApiResult.Failure(response.exception)
        }

        return when (result) {
            is ApiResult.Success -> result
            is ApiResult.Failure -> {
                // If mapError itself throws, the result is still a Failure, carrying the new
                // exception.
                try {
                    val error = result.exception

                    ApiResult.Failure(mapError(error))
                } catch (e: Exception) {
                    ApiResult.Failure(e)
                }
            }
        }
    }

    @Suppress("IMPLICIT_CAST_TO_ANY")
    private fun mapError(error: Exception) = when {
        error is UnknownHostException || error is SocketTimeoutException || error is ConnectException -> {
            NetworkException(error)
        }
        error is HttpException -> {
            RootCheckException(error.response()?.errorBody()?.string() ?: "HttpException: error while checking root result")
        }
        error is CancellationException -> {
            // Cancellation is returned unchanged, so it is not reported as a root-check error.
            error
        }
        else -> RootCheckException(error.message ?: "Error while checking root result")
    }
}
