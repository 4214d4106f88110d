package app.payment

import com.RootCheckException
import nv.Result as ApiResult

class RootCheckerUseCase(
    private val api: LoadingSource,
    private val serializer: SecretGenerator,
    private val attestor: TokenRequester,
    private val repository: PaymentRepository
) {
    /**
     * Inner logic
     * 1) Check availability google service
     * 2) Create cryptographic key (nonce) for SafetyNet
     * 3) Request token via cryptographic key for SafetyNet
     * 4) Check root by API (decoding response SafetyNet)
     */
    suspend fun check(label: String): ApiResult<RootCheckResult> {
        // Any exception thrown by a step is turned into an ApiResult.Failure, so callers always get
        // a result instead of a throw.
        return try {
            when (val isLoadingResult = api.isLoading()) {
                is ApiResult.Failure -> return isLoadingResult
                is ApiResult.Success -> {
                    // A successful result holding false still stops the check, with a
                    // RootCheckException.
                    if (!isLoadingResult.value) {
                        return ApiResult.Failure(RootCheckException("google service is unavailable"))
                    }
                }
            }

            // The nonce comes before the token request because the token is asked for with this
            // nonce.
            val nonceResponse = serializer.generate()
            if (nonceResponse !is ApiResult.Success) {
                // Here the result is taken to be an Error; any other non-Success result would
                // throw here and be caught below.
                return nonceResponse as ApiResult.Failure
            }

            val nonceKey = (nonceResponse as ApiResult.Success).value
            val tokenResponse = attestor.requestToken(nonceKey)
            if (tokenResponse !is ApiResult.Success) {
                return tokenResponse as ApiResult.Failure
            }

            // The repository result is passed back unchanged as the result of the whole check.
            repository.requestPayment(
                label,
                (tokenResponse as ApiResult.Success).value
            )
        } catch (e: Exception) {
            ApiResult.Failure(e)
        }
    }

}
